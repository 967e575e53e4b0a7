package util;

/**
 * An edge between two nodes; its weight and its length are one value.
 */
public class Edge extends EdgeFormat<Node> {

	public Edge(Node source, Node dest, double weight) {
		super(weight, source, dest);
	}

	/**
	 * Argument order picks the overload, and both set the same field.
	 */
	public Edge(double length, Node source, Node dest) {
		super(length, source, dest);
	}

	public double getWeight() {
		return getlength();
	}
}
