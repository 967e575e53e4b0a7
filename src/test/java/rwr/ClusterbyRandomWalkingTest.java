package rwr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import edu.uci.ics.jung.graph.UndirectedSparseGraph;

import gnu.trove.map.hash.THashMap;
import gnu.trove.map.hash.TObjectDoubleHashMap;
import gnu.trove.set.hash.THashSet;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Locale;

import org.junit.Test;

import util.ClusterMember;
import util.Edge;
import util.Node;
import util.Query;

/**
 * The path A(Tair) - B(Chlamy) - C(Tair) walked from A: a pass moves each node's score to its
 * neighbours and restarts a third at A, so two passes give A 5/9, B 2/9, C 2/9.
 */
public class ClusterbyRandomWalkingTest {
	private final Node a = new Node("A", "Tair"), b = new Node("B", "Chlamy"), c = new Node("C", "Tair");
	private final LinkedList<THashSet<Node>> roots = new LinkedList<>(Arrays.asList(new THashSet<>(Arrays.asList(a))));

	private UndirectedSparseGraph<Node, Edge> net() {
		UndirectedSparseGraph<Node, Edge> net = new UndirectedSparseGraph<>();
		net.addEdge(new Edge(a, b, 1.0), a, b);
		net.addEdge(new Edge(b, c, 1.0), b, c);
		return net;
	}

	private ClusterbyRandomWalking walk(int loops) {
		ClusterbyRandomWalking crw = new ClusterbyRandomWalking(roots, net(), 1e-12, loops, 2);
		crw.RunClustering();
		return crw;
	}

	@Test
	public void eachPassOfTheWalkCounts() {
		TObjectDoubleHashMap<Node> two = walk(2).returnClusterMaps().get("0");
		assertEquals(5.0 / 9, two.get(a), 1e-3);
		assertEquals(2.0 / 9, two.get(b), 1e-3);
		assertEquals(2.0 / 9, two.get(c), 1e-3);
		// A third pass gives A 2/27 + 1/3 = 11/27, about 0.41, far from 5/9, about 0.56.
		assertNotEquals(two.get(a), walk(3).returnClusterMaps().get("0").get(a), 1e-3);
	}

	/** C has 2/5 of the best Tair score and goes; B is the only Chlamy member and stays. */
	@Test
	public void membershipIsMeasuredWithinEachSpecies() {
		ClusterbyRandomWalking crw = walk(2);
		THashMap<String, TObjectDoubleHashMap<Node>> clusters = crw.returnClusterMaps();
		crw.EstimateStatisticsfromLists(clusters, roots, 2);
		HashSet<Node> kept = new HashSet<>();
		for (ClusterMember m : crw.getClusterfilteredbySpeciesSpecificMembership(0.9).get("0")) {
			kept.add(m.getNode());
		}
		assertEquals(new HashSet<>(Arrays.asList(a, b)), kept);
	}

	/** Population scores are counted under a comma decimal locale too: three nodes a walk. */
	@Test
	public void populationsAreCountedWhateverTheLocale() {
		Locale old = Locale.getDefault();
		// Germany writes decimals with a comma, so any score formatted and parsed back through the
		// default locale would break here.
		Locale.setDefault(Locale.GERMANY);
		try {
			ClusterbyRandomWalking crw = walk(2);
			crw.EstimateStatisticsfromLists(crw.returnClusterMaps(), roots, 2);
			int counted = 0;
			for (int n : crw.getpop().get(1).values()) {
				counted += n;
			}
			assertEquals(6, counted);
			// The query's last field names A, so this walk starts from the same root as the
			// root-set walks.
			LinkedList<Query> queries = new LinkedList<>(Arrays.asList(new Query("P\tE\tS\t1.1.1.1\tA", 0)));
			ClusterbyRandomWalking byQuery = new ClusterbyRandomWalking(queries, net(), 1e-12, 2, 2);
			byQuery.RunClustering();
			byQuery.EstimateStatisticsfromQueries(byQuery.returnClusterMaps(), queries, 2);
			assertEquals(3, byQuery.getResults().size());
		} finally {
			// Restored in finally, so a failed assertion does not leave later tests under the
			// German locale.
			Locale.setDefault(old);
		}
	}
}
