/*
 * Checks that the sorter works only inside the half-open range [from, to) and rejects a range
 * whose start lies past its end.
 */
package org.pelvonia.alg.sort;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class InsertionSorterTest {

	@Test
	public void sortsAndReversesTheHalfOpenRange() {
		DefaultSorter sorter = new InsertionSorter();
		int[] ints = { 9, 3, 1, 2, 0 };
		sorter.sort(ints, 1, 4);
		// Indices 1 to 3 become 1, 2, 3, while the 9 at index 0 and the 0 at index 4 stay where
		// they were.
		assertArrayEquals(new int[] { 9, 1, 2, 3, 0 }, ints);
		double[] doubles = { 0.5, 2.5, -1.0 };
		sorter.reverse(doubles, 0, 3);
		assertArrayEquals(new double[] { 2.5, 0.5, -1.0 }, doubles, 0.0);
	}

	@Test(expected = IllegalArgumentException.class)
	public void rejectsAReversedRange() {
		new InsertionSorter().sort(new byte[] { 1, 2 }, 2, 1);
	}
}
