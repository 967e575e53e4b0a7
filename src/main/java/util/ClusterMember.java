package util;

/**
 * One member of a random-walk cluster: the node, its walk score and the empirical p-value of that
 * score.
 */
public class ClusterMember {
	/**
	 * All fields are final. The p-value is stored as given, with no range check.
	 */
	private final Node node;
	private final double score;
	private final double pvalue;

	public ClusterMember(Node node, double score, double pvalue) {
		this.node = node;
		this.score = score;
		this.pvalue = pvalue;
	}

	public Node getNode() {
		return node;
	}

	public double getScore() {
		return score;
	}

	public double getPvalue() {
		return pvalue;
	}
}
