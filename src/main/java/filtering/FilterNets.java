package filtering;

import edu.uci.ics.jung.graph.UndirectedSparseGraph;
import edu.uci.ics.jung.graph.util.Pair;

import gnu.trove.set.hash.THashSet;

/**
 * Filters of one network.
 */
public class FilterNets<V, E> {
	private final UndirectedSparseGraph<V, E> Net;

	public FilterNets(UndirectedSparseGraph<V, E> net) {
		Net = net;
	}

	/**
	 * A new network of the kept vertices and g's edges between them.
	 */
	public UndirectedSparseGraph<V, E> Filterwithinvertices(UndirectedSparseGraph<V, E> g, THashSet<V> keep) {
		UndirectedSparseGraph<V, E> filtered = new UndirectedSparseGraph<V, E>();
		// Every kept vertex is added first, so one with no edge inside the set still appears as an
		// isolated vertex.
		for (V v : keep) {
			filtered.addVertex(v);
		}
		for (E e : g.getEdges()) {
			Pair<V> ends = g.getEndpoints(e);
			// An edge of g is copied only when both of its ends are in keep.
			if (keep.contains(ends.getFirst()) && keep.contains(ends.getSecond())) {
				filtered.addEdge(e, ends);
			}
		}
		return filtered;
	}
}
