package util;

import java.util.Objects;

/**
 * An edge from source to dest with a length. Two edges are equal when their source and dest are,
 * in that order; the length takes no part.
 */
public class EdgeFormat<V> {
	private final double length;
	private final V source;
	private final V dest;

	public EdgeFormat(double length, V source, V dest) {
		this.length = length;
		this.source = source;
		this.dest = dest;
	}

	public V getSource() {
		return source;
	}

	public V getDest() {
		return dest;
	}

	public double getlength() {
		return length;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof EdgeFormat)) {
			return false;
		}
		EdgeFormat<?> e = (EdgeFormat<?>) o;
		// Direction counts: an edge from a to b does not equal one from b to a. A null source
		// throws NullPointerException here.
		return source.equals(e.source) && dest.equals(e.dest);
	}

	@Override
	public int hashCode() {
		// Matches equals: the same source and dest always give the same hash.
		return Objects.hash(source, dest);
	}
}
