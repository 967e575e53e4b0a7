// Stand-in for Fisher's exact test of the jsc statistics library, which no registry here serves;
// only the members the project calls. The hypergeometric law comes from commons-math3.
package jsc.contingencytables;

import jsc.tests.H1;

import org.apache.commons.math3.distribution.HypergeometricDistribution;

/**
 * One-sided Fisher's exact test of a 2x2 table: the chance of a count at least as large as the
 * table's first cell under the hypergeometric law with the table's margins.
 */
public class FishersExactTest {
	private final ContingencyTable2x2 table;
	private final double sp;

	/**
	 * Ignores alternative, always upper tail; jsc follows the given alternative.
	 */
	public FishersExactTest(ContingencyTable2x2 table, H1 alternative) {
		this.table = table;
		int n = table.a + table.b + table.c + table.d;
		HypergeometricDistribution law = new HypergeometricDistribution(n, table.a + table.c, table.a + table.b);
		this.sp = law.upperCumulativeProbability(table.a);
	}

	public double getSP() {
		return sp;
	}

	public double getTestStatistic() {
		return table.a;
	}

	public double getChiSquared() {
		double a = table.a, b = table.b, c = table.c, d = table.d;
		double diff = a * d - b * c;
		return (a + b + c + d) * diff * diff / ((a + b) * (c + d) * (a + c) * (b + d));
	}
}
