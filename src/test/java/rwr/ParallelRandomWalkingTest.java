package rwr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CyclicBarrier;

import org.junit.Test;

import util.Edge;
import util.Node;

public class ParallelRandomWalkingTest {

	private static void link(ConcurrentHashMap<Node, LinkedList<Edge>> graph, Node a, Node b, double w) {
		Edge e = new Edge(a, b, w);
		graph.computeIfAbsent(a, k -> new LinkedList<>()).add(e);
		graph.computeIfAbsent(b, k -> new LinkedList<>()).add(e);
	}

	@Test(timeout = 20000)
	public void twoWalkersShareOneBarrier() throws Exception {
		Node a = new Node("A"), b = new Node("B"), c = new Node("C"), d = new Node("D");
		ConcurrentHashMap<Node, LinkedList<Edge>> graph = new ConcurrentHashMap<>();
		link(graph, a, b, 1.0);
		link(graph, b, c, 1.0);
		link(graph, a, c, 2.0);
		link(graph, c, d, 1.0);
		ConcurrentHashMap<Long, Double> scores = new ConcurrentHashMap<>();
		ConcurrentHashMap<Node, Double> nodeScores = new ConcurrentHashMap<>();
		CyclicBarrier barrier = new CyclicBarrier(2);
		// a negative cutoff leaves the loop limit alone to end the walks, so both threads pass the
		// barrier the same number of times
		Thread[] walkers = new Thread[2];
		Node[] roots = { a, b };
		Exception[] failure = new Exception[1];
		for (int i = 0; i < 2; i++) {
			ParallelRandomWalking walk = new ParallelRandomWalking(graph, scores, nodeScores, -1, 4,
					new LinkedList<>(Arrays.asList(roots[i])), barrier);
			walkers[i] = new Thread(() -> {
				try {
					walk.startwalking();
				} catch (Exception e) {
					failure[0] = e;
				}
			});
			walkers[i].start();
		}
		for (Thread t : walkers) {
			t.join();
		}
		assertEquals(null, failure[0]);
		assertEquals(2, scores.size());
		assertEquals(3, nodeScores.size());
		for (double s : nodeScores.values()) {
			assertTrue(s >= 0 && s <= 1);
		}
	}
}
