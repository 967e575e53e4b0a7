// Stand-in for the alternative-hypothesis type of the jsc statistics library, which no registry
// here serves; only the member the project calls.
package jsc.tests;

/**
 * The alternative hypothesis of a test.
 */
public enum H1 {
	/**
	 * jsc also defines LESS_THAN and NOT_EQUAL.
	 */
	GREATER_THAN
}
