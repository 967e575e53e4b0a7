// Stand-in for the 2x2 contingency table of the jsc statistics library, which no registry here
// serves; only the member the project calls.
package jsc.contingencytables;

/**
 * The 2x2 table [[a, b], [c, d]].
 */
public class ContingencyTable2x2 {
	final int a, b, c, d;

	public ContingencyTable2x2(int a, int b, int c, int d) {
		this.a = a;
		this.b = b;
		this.c = c;
		this.d = d;
	}
}
