/*
 * Runs one thread's share of a weighted random walk over the shared graph and publishes the
 * result. startwalking numbers the root nodes and their direct neighbours, builds a row-normalised
 * symmetric adjacency matrix and a starting vector on the roots, then repeats matrix-vector steps.
 * After each step the thread records its squared change in Global_Score under its thread id and
 * meets the other threads at the shared CyclicBarrier. EstimateScore combines those entries into
 * one stopping test, and at the end each numbered node's probability is written into
 * Global_Node_Score.
 */
package rwr;

import cern.colt.matrix.impl.SparseDoubleMatrix1D;
import cern.colt.matrix.impl.SparseDoubleMatrix2D;
import cern.jet.math.Functions;

import gnu.trove.map.hash.TObjectIntHashMap;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CyclicBarrier;

import util.Edge;
import util.Node;
import util.utils;

public class ParallelRandomWalking {
	/**
	 * The loops below treat an edge in a node's list as touching that node at either end, taking
	 * the other end as the neighbour.
	 */
	private final ConcurrentHashMap<Node, LinkedList<Edge>> Graph;
	/**
	 * Holds one entry per walking thread, keyed by thread id, with that thread's latest sum of
	 * squared changes.
	 */
	private ConcurrentHashMap<Long, Double> Global_Score;
	/**
	 * Receives the final probabilities from every thread; a node numbered by several threads keeps
	 * the value of whichever thread writes last.
	 */
	private ConcurrentHashMap<Node, Double> Global_Node_Score;
	private final LinkedList<Node> Roots;
	private final double Cutoff;
	private final int Itercutoff;
	utils u = new utils();
	/**
	 * Every thread calling startwalking awaits once before the loop and twice per pass, so the
	 * barrier's party count must match the number of such threads.
	 */
	private final CyclicBarrier barrier;
	SimpleDateFormat ft = new SimpleDateFormat ("E yyyy.MM.dd 'at' hh:mm:ss a zzz");

	public ParallelRandomWalking(ConcurrentHashMap<Node, LinkedList<Edge>> graph,
			ConcurrentHashMap<Long, Double> score, ConcurrentHashMap<Node, Double> global_node_score, double cut_off,
			int itercut_off, LinkedList<Node> rootnodes, CyclicBarrier bar) {
		this.Graph = graph;
		this.Global_Score = score;
		this.Global_Node_Score = global_node_score;
		this.Roots = rootnodes;
		this.Cutoff = cut_off;
		this.Itercutoff = itercut_off;
		this.barrier = bar;
	}

	public void startwalking() throws InterruptedException, BrokenBarrierException {

		Long thread_id = Thread.currentThread().getId();
		// Gives each node a matrix row and column index from 0 to dim-1; only roots and their
		// direct neighbours are numbered.
		TObjectIntHashMap<Node> Node_int_Map = new TObjectIntHashMap<Node>();
		LinkedList<Edge> Alledges = new LinkedList<Edge>();
		LinkedList<Edge> edges = new LinkedList<Edge>();
		int v = 0;
		System.out.println("inside walking on thread " + thread_id);

		/*
		 * Create Matrix
		 */
		Iterator<Node> itr = Roots.iterator();
		// Indices follow visit order: a root first, then each new neighbour, so a node reached
		// from several roots keeps its first index.
		while (itr.hasNext()) {

			Node key = itr.next();
			if (Graph.containsKey(key)) {
				if (!Node_int_Map.contains(key)) {
					Node_int_Map.put(key, v);
					v++;
				}

				edges = Graph.get(key);
				Alledges.addAll(edges);
				for (Edge e : edges) {
					if (e.getSource().equals(key)) {
						if (!Node_int_Map.contains(e.getDest())) {
							Node_int_Map.put(e.getDest(), v);
							v++;
						}

					} else {
						if (!Node_int_Map.contains(e.getSource())) {
							Node_int_Map.put(e.getSource(), v);
							v++;
						}
					}
				}

			} else {
				System.out.println("Graph does not contains key " + key.getName());
			}
		}
		int dim = Node_int_Map.keySet().size();
		System.out.println("Dim of matrix " + dim + " in thread " + thread_id);
		SparseDoubleMatrix2D Adj = new SparseDoubleMatrix2D(dim, dim);

		System.out.println("Thread " + thread_id + " has " + Alledges.size() + " edges");
		for (Edge e : Alledges) {

			// Both directions get the edge length, so the matrix is symmetric; a repeated edge
			// overwrites its cell rather than adding to it.
			Adj.set(Node_int_Map.get(e.getDest()), Node_int_Map.get(e.getSource()), e.getlength());
			Adj.set(Node_int_Map.get(e.getSource()), Node_int_Map.get(e.getDest()), e.getlength());
		}
		for (int i = 0; i < dim; i++) {
			// Each row is divided by its sum so it sums to 1; a node with edges of length 2 and 6
			// gets 0.25 and 0.75.
			Adj.viewRow(i).assign(Functions.div(Adj.viewRow(i).zSum()));
		}
		SparseDoubleMatrix1D p_old = new SparseDoubleMatrix1D(dim);
		SparseDoubleMatrix1D p_new = new SparseDoubleMatrix1D(dim);
		double score;

		for (Node r : Roots) {
			if (Node_int_Map.containsKey(r))
				p_old.set(Node_int_Map.get(r), 1.0);
		}
		// Divides by the size of the whole graph, not the root count: 3 roots in a 10-node graph
		// start at 0.1 each, summing to 0.3, and the normalisation after the first step brings the
		// sum back to 1.
		p_old.assign(Functions.div(Graph.keySet().size()));

		/*
		 * Loops Initialized
		 */
		System.out.println("******* the loops starts********");

		int loops = 0;

		// p_new is still all zero, so this score is the sum of squares of p_old, 0.03 in the
		// example above.
		score = p_new.aggregate(p_old, Functions.plus, Functions.chain(Functions.square, Functions.minus));
		Global_Score.put(thread_id, score);
		System.out.println("Global_Score updated in thread " + thread_id + " for loop "+loops);
		System.out.println("Thread " + thread_id + " started waiting for loop "+loops + " at "  +ft.format(new Date().getTime()));
		Thread.sleep((int)(100*Math.random()));
		barrier.await();
		System.out.println("Thread " + thread_id + " ended waiting for loop "+loops + " at "  +ft.format(new Date().getTime()));
		loops++;
		// Each pass repeats until the combined change of all threads falls to Cutoff or Itercutoff
		// passes are done; every thread reads the same map after the barrier, so all threads leave
		// on the same pass.
		while (EstimateScore() > Cutoff && loops < Itercutoff) {
			System.out.println("Inside while " + loops + " in thread " + thread_id + " at "
					+ ft.format(new Date().getTime()));
			if (loops > 1) { // the first pass starts from the initial distribution
				p_old = (SparseDoubleMatrix1D) p_new.copy();
			}
			System.out.println(thread_id + " mult started at loop " + loops);
			// With transposeA true this computes p_new = Adj transposed times p_old, so each node
			// passes its mass to its neighbours in proportion to its row weights; beta 0 discards
			// p_new's old contents.
			Adj.zMult(p_old, p_new, 1, 0, true);
			System.out.println(thread_id + " mult ended at loop " + loops);
			
			p_new.assign(Functions.div(p_new.aggregate(Functions.plus, Functions.identity)));
			// Normalize so that sum of all values is equal to 1
			score = p_new.aggregate(p_old, Functions.plus, Functions.chain(Functions.square, Functions.minus));
			System.out.println("Thread " + thread_id + " started waiting for loop "+loops + " at "  +ft.format(new Date().getTime()));
			Thread.sleep((int)(100*Math.random())); //wait for a random time from 0 to 100 ms 
			barrier.await();
			System.out.println("Thread " + thread_id + " ended waiting for loop "+loops + " at "  +ft.format(new Date().getTime()));
			
			// The score is published after the barrier, and all threads wait once more so that the
			// next EstimateScore of every thread sees this pass's change of all threads.
			Global_Score.put(thread_id, score);
			System.out.println("Global_Score updated in thread " + thread_id +" for loop "+loops);
			barrier.await();

			loops++;

		}
		
		System.out.println("Thread " + thread_id + " started waiting for loop "+loops + " at "  +ft.format(new Date().getTime()));
		System.out.println("Thread " + thread_id + " ended waiting after loop "+loops + " at "  +ft.format(new Date().getTime()));
		// Stores the last p_new; if the loop body never ran, p_new is still all zero and every
		// node gets 0.
		Update_Global_Node_Score(Node_int_Map, p_new);
		System.out.println("Global_Node_Scores updated in thread " + thread_id + " and returned at "
				+ ft.format(new Date().getTime()));

		return;
	}

	private void Update_Global_Node_Score(TObjectIntHashMap<Node> node_int_Map, SparseDoubleMatrix1D p_new) {
		
		for (Node n : node_int_Map.keySet()) {
			Global_Node_Score.put(n, p_new.get(node_int_Map.get(n)));
		}

	}

	/**
	 * Takes the square root of the summed squared changes of all threads, giving the Euclidean
	 * length of their combined change.
	 */
	private double EstimateScore() {
		double sum = 0.0;
		for (Long id : Global_Score.keySet()) {
			sum += Global_Score.get(id);
		}
		return Math.sqrt(sum);

	}

}
