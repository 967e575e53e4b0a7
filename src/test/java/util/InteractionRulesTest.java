/*
 * Checks two rules for building interaction networks. An edge is kept only when its weight is
 * strictly above the threshold. Interaction types are copied onto network edges, taken first from
 * the edge's own node pair and otherwise from the pair of KOGs its ends are linked to.
 */
package util;

import static org.junit.Assert.assertEquals;

import edu.uci.ics.jung.graph.DirectedSparseGraph;
import edu.uci.ics.jung.graph.UndirectedSparseGraph;

import gnu.trove.map.hash.THashMap;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class InteractionRulesTest {
	private final utils u = new utils();

	private static ArrayList<String> rows(String... rows) {
		return new ArrayList<>(Arrays.asList(rows));
	}

	@Test
	public void aWeightEqualToTheThresholdIsNotAnEdge() {
		UndirectedSparseGraph<Node, Edge> net = u.defineNet(new UndirectedSparseGraph<Node, Edge>(),
				rows("AT1\tAT2\t0.5", "AT1\tAT3\t0.75"), 0.5f, "GREATERTHAN");
		assertEquals(1, net.getEdgeCount());
		assertEquals(0.75, net.findEdge(new Node("AT1"), new Node("AT3")).getWeight(), 0.0);
	}

	/** An edge's own type wins over its KOG pair's; an edge with neither is left out. */
	@Test
	public void typesComeFromTheEdgeFirstThenFromItsKogPair() {
		// Each AT node is linked to one KOG: AT1 to K1, AT2 to K2, AT3 to K3.
		DirectedSparseGraph<Node, Edge> kogs = u.createAnnotationGraph(rows("K1\tKOG\tAT1\tTair\t1",
				"K2\tKOG\tAT2\tTair\t1", "K3\tKOG\tAT3\tTair\t1"));
		UndirectedSparseGraph<Node, Edge> merged = u.defineNet(new UndirectedSparseGraph<Node, Edge>(),
				rows("AT1\tAT2\t1", "AT2\tAT3\t1", "AT1\tAT3\t1"), 0f, "GREATERTHAN");
		// AT1–AT2 has both its own type and K1–K2's; AT2–AT3 has only K2–K3's; neither AT1–AT3 nor
		// K1–K3 has a type, so that edge gets no entry.
		THashMap<String, String> types = u.create_Interact_Type(rows("K1\tK2\tbinding", "AT1\tAT2\tactivation",
				"K2\tK3\tinhibition"));
		THashMap<String, String> transferred = u.transferInteractTypes(merged, types, kogs);
		assertEquals(2, transferred.size());
		// Keys join the two node names with a tab.
		assertEquals("activation", transferred.get("AT1\tAT2"));
		assertEquals("inhibition", transferred.get("AT2\tAT3"));
	}
}
