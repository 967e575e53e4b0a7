package util;

/**
 * A vertex of the annotation, flow and interaction networks: a name and a type (a species, or an
 * annotation kind such as GO or KOG). Two nodes are equal when their names are, whatever their
 * types.
 */
public class Node {
	private final String name;
	private final String type;

	public Node(String name) {
		this(name, "");
	}

	public Node(String name, String type) {
		this.name = name;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public String getData() {
		return name;
	}

	public String getType() {
		return type;
	}

	@Override
	public boolean equals(Object o) {
		// Type plays no part. Node("AT1", "Tair") equals Node("AT1", "Chlamy"), so hash sets and
		// maps keep only one of them.
		return o instanceof Node && name.equals(((Node) o).name);
	}

	@Override
	public int hashCode() {
		return name.hashCode();
	}

	@Override
	public String toString() {
		return name;
	}
}
