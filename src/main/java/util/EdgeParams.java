package util;

/**
 * Drawing parameters of an edge: the evalue of the hit it stands for.
 */
public class EdgeParams {
	/**
	 * Final, so an instance's evalue never changes after construction.
	 */
	private final double evalue;

	public EdgeParams(double evalue) {
		this.evalue = evalue;
	}

	public double getevalue() {
		return evalue;
	}
}
