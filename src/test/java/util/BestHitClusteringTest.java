/*
 * Tests best-hit clustering on a small network of three species. It covers greedy best-hit sets
 * and how they are extended, paralog removal followed by the directed best-hit graph, and the AND
 * of two networks along with connected components. Nodes carry a species label, and the only
 * same-species edge, AT1–AT2, is the one that paralog removal drops.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import edu.uci.ics.jung.graph.DirectedSparseGraph;
import edu.uci.ics.jung.graph.Graph;
import edu.uci.ics.jung.graph.UndirectedSparseGraph;

import gnu.trove.set.hash.THashSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

import org.junit.Test;

public class BestHitClusteringTest {
	private final Node at1 = new Node("AT1", "Tair"), at2 = new Node("AT2", "Tair"), cre1 = new Node("Cre1", "Chlamy"),
			cre2 = new Node("Cre2", "Chlamy"), comp1 = new Node("comp1", "Br"), comp2 = new Node("comp2", "Br");
	private final utils u = new utils();

	/**
	 * Adds the edge between its own source and destination, so the endpoints need not be passed
	 * twice.
	 */
	private static <V, E extends EdgeFormat<V>> void link(Graph<V, E> g, E e) {
		g.addEdge(e, e.getSource(), e.getDest());
	}

	/** AT1-AT2 is a paralog pair; AT2-Cre1 is weaker than AT2-Cre2. */
	private UndirectedSparseGraph<Node, Edge> network() {
		UndirectedSparseGraph<Node, Edge> net = new UndirectedSparseGraph<>();
		link(net, new Edge(at1, cre1, 0.9));
		link(net, new Edge(at1, comp1, 0.8));
		link(net, new Edge(cre1, comp1, 0.85));
		link(net, new Edge(at2, cre2, 0.7));
		link(net, new Edge(at2, cre1, 0.3));
		link(net, new Edge(cre2, comp2, 0.6));
		link(net, new Edge(at1, at2, 0.95));
		return net;
	}

	private static Set<Node> set(Node... nodes) {
		return new HashSet<>(Arrays.asList(nodes));
	}

	@Test
	public void greedyFindsBestHitSetsAndExtendsThem() {
		Greedy greedy = new Greedy();
		UndirectedSparseGraph<Node, Edge> net = network();
		LinkedList<Set<Node>> sets = greedy.findBestHitSets(net);
		// The sets come back in this order: the triangle AT1, Cre1, comp1 first, then the pair
		// AT2, Cre2; comp2 is in neither.
		assertEquals(Arrays.asList(set(at1, cre1, comp1), set(at2, cre2)), sets);
		// AT2 neighbours the first set and has one edge leaving it, enough for a cutoff of 1
		assertEquals(Arrays.asList(set(at1, cre1, comp1, at2)), greedy.extendOrthologs(new ArrayList<>(sets), net, 1));
		// With a cutoff of 2, AT2 is not added, and, as with a cutoff of 1, only the first set is
		// returned.
		assertEquals(Arrays.asList(set(at1, cre1, comp1)), greedy.extendOrthologs(new ArrayList<>(sets), net, 2));
		// No paralog is added here, and again only the first set comes back.
		assertEquals(Arrays.asList(set(at1, cre1, comp1)), greedy.extendParalogs(new ArrayList<>(sets), net));
	}

	@Test
	public void bestHitsCrossSpeciesAndTakeTheLongestEdgePerSpecies() {
		// All six nodes stay even though the AT1–AT2 edge is removed.
		UndirectedSparseGraph<Node, Edge> ortho = u.RemoveParalogs(network());
		assertEquals(6, ortho.getVertexCount());
		assertNull(ortho.findEdge(at1, at2));
		DirectedSparseGraph<Node, Edge> bestHits = u.createBestHitGraph(ortho);
		// From AT2, only the heavier Chlamy edge, to Cre2 at 0.7, survives; Cre1 at 0.3 does not.
		assertNotNull(bestHits.findEdge(at2, cre2));
		assertNull(bestHits.findEdge(at2, cre1));
		assertEquals(0.9, bestHits.findEdge(cre1, at1).getlength(), 0.0);
		// Cre1 keeps one out-edge per other species: AT1 for Tair (0.9 over AT2's 0.3) and comp1
		// for Br.
		assertEquals(2, bestHits.getOutEdges(cre1).size());
	}

	@Test
	public void componentsAndTheNetworkAnd() {
		Node a = new Node("A"), b = new Node("B"), c = new Node("C"), d = new Node("D"), e = new Node("E"),
				f = new Node("F");
		UndirectedSparseGraph<Node, Edge> net1 = new UndirectedSparseGraph<>();
		link(net1, new Edge(a, b, 0.8));
		link(net1, new Edge(b, c, 0.5));
		link(net1, new Edge(d, e, 1.0));
		net1.addVertex(f);
		UndirectedSparseGraph<Node, Edge> net2 = new UndirectedSparseGraph<>();
		link(net2, new Edge(a, b, 0.2));
		link(net2, new Edge(c, b, -0.9));
		link(net2, new Edge(c, d, 1.0));

		// B–C sits in both networks at 0.5 and -0.9 and comes out with length sqrt(0.5 × 0.9) ≈
		// 0.67. A–B, at 0.8 and 0.2, is not kept, and edges found in only one network are absent.
		// So the result holds only B and C.
		Graph<Node, EdgeFormat<Node>> and = new NetworkAlgorithms<Node, Edge>(net1).NetworkANDoperation(net1, net2, 0.5);
		assertEquals(set(b, c), new HashSet<>(and.getVertices()));
		assertEquals(1, and.getEdgeCount());
		assertEquals(Math.sqrt(0.45), and.getEdges().iterator().next().getlength(), 1e-9);

		LinkedList<THashSet<Node>> components = new NetworkAlgorithms<Node, Edge>(net1).getConnectedComponents();
		// F was added with no edges and forms a component of its own; the components are compared
		// as a set, so their order does not matter.
		assertEquals(new HashSet<>(Arrays.asList(set(a, b, c), set(d, e), set(f))), new HashSet<Set<Node>>(components));
	}
}
