package org.pelvonia.alg.sort;

/**
 * Base of the sorters: sort arranges the range from f up to but not including e in ascending
 * order, reverse in descending order.
 */
public abstract class DefaultSorter
{
	/**
	 * On {1, 3, 2} with f = 0 and e = 2, sort keeps {1, 3, 2} and reverse gives {3, 1, 2}. The
	 * element at index e is never touched.
	 */
	public abstract void sort(byte[] A, int f, int e);

	public abstract void reverse(byte[] A, int f, int e);

	public abstract void sort(char[] A, int f, int e);

	public abstract void reverse(char[] A, int f, int e);

	public abstract void sort(short[] A, int f, int e);

	public abstract void reverse(short[] A, int f, int e);

	public abstract void sort(int[] A, int f, int e);

	public abstract void reverse(int[] A, int f, int e);

	public abstract void sort(long[] A, int f, int e);

	public abstract void reverse(long[] A, int f, int e);

	public abstract void sort(float[] A, int f, int e);

	public abstract void reverse(float[] A, int f, int e);

	public abstract void sort(double[] A, int f, int e);

	public abstract void reverse(double[] A, int f, int e);
}
