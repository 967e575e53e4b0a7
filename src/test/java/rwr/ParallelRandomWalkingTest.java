package rwr;

import static org.junit.Assert.assertEquals;

import java.util.LinkedList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CyclicBarrier;

import org.junit.Test;

import util.Edge;
import util.Node;

public class ParallelRandomWalkingTest {

	/**
	 * Keys are fresh Node objects on each call, so the adjacency builds up only if Node equality
	 * goes by name; the one Edge goes into both end nodes' lists.
	 */
	private static void link(ConcurrentHashMap<Node, LinkedList<Edge>> graph, String a, String b, double w) {
		Node x = new Node(a), y = new Node(b);
		Edge e = new Edge(x, y, w);
		graph.computeIfAbsent(x, k -> new LinkedList<>()).add(e);
		graph.computeIfAbsent(y, k -> new LinkedList<>()).add(e);
	}

	/**
	 * The walks converge at different paces; a walker that leaves the loop on another pass than
	 * the other leaves it waiting at the barrier, so the test times out. Repeated, as the threads'
	 * timing varies.
	 */
	@Test(timeout = 30000)
	public void walkersSharingOneBarrierAllEndAndStoreTheirScores() throws Exception {
		ConcurrentHashMap<Node, LinkedList<Edge>> graph = new ConcurrentHashMap<>();
		link(graph, "A", "B", 1.0);
		link(graph, "A", "C", 2.0);
		link(graph, "B", "C", 1.0);
		link(graph, "C", "D", 1.0);
		link(graph, "D", "E", 1.0);
		link(graph, "E", "F", 1.0);
		link(graph, "E", "G", 2.0);
		link(graph, "F", "G", 1.0);
		link(graph, "G", "H", 1.0);
		for (int run = 0; run < 4; run++) {
			// New maps and a new barrier each run, so no score or barrier state carries over
			// between runs.
			ConcurrentHashMap<Long, Double> scores = new ConcurrentHashMap<>();
			ConcurrentHashMap<Node, Double> nodeScores = new ConcurrentHashMap<>();
			// Two parties, one per walker: each await holds until the other walker reaches it too.
			CyclicBarrier barrier = new CyclicBarrier(2);
			Thread[] walkers = new Thread[2];
			String[][] roots = { { "A", "B" }, { "E", "F" } };
			for (int i = 0; i < 2; i++) {
				LinkedList<Node> rootNodes = new LinkedList<>();
				for (String r : roots[i]) {
					rootNodes.add(new Node(r));
				}
				ParallelRandomWalking walk = new ParallelRandomWalking(graph, scores, nodeScores, 1e-3, 200,
						rootNodes, barrier);
				walkers[i] = new Thread(() -> {
					try {
						walk.startwalking();
					} catch (Exception e) {
						// Runnable cannot throw checked exceptions; a thread's exception does not
						// fail the test by itself, only the assertions below do.
						throw new RuntimeException(e);
					}
				});
				// Daemon threads, so a walker stuck at the barrier does not keep the JVM alive
				// once the timeout fails the test.
				walkers[i].setDaemon(true);
				walkers[i].start();
			}
			for (Thread t : walkers) {
				t.join();
			}
			// A, B, C from the first walk and D, E, F, G from the second, each walk summing to 1
			assertEquals(7, nodeScores.size());
			assertEquals(2.0, nodeScores.values().stream().mapToDouble(Double::doubleValue).sum(), 1e-9);
		}
	}
}
