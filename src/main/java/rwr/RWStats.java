/*
 * Runs a single-threaded weighted random walk from a set of root nodes over a k-hop neighbourhood
 * of the shared graph and records how the resulting probabilities are spread. PageRankwithPriors
 * gathers nodes and edges outward from the roots, builds a row-normalised symmetric matrix, and
 * starts from a uniform vector on the roots. It iterates until the squared change falls to
 * norm_threshold or itercutoff steps pass. Update_Results then rounds each probability to four
 * decimals and counts how often each rounded value occurs, storing the counts in pop_global under
 * cliquesize, a map several instances may share. The remaining methods are standalone helpers over
 * edges and graphs.
 */
package rwr;

import cern.colt.matrix.impl.SparseDoubleMatrix1D;
import cern.colt.matrix.impl.SparseDoubleMatrix2D;
import cern.jet.math.Functions;

import gnu.trove.map.hash.TDoubleIntHashMap;
import gnu.trove.map.hash.THashMap;
import gnu.trove.map.hash.TObjectIntHashMap;
import gnu.trove.set.hash.THashSet;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import org.jblas.DoubleMatrix;

import util.Edge;
import util.Node;
import util.utils;

public class RWStats {

	private final ConcurrentHashMap<Node, LinkedList<Edge>> Graph;
	/**
	 * For each cliquesize key, counts how many walk entries rounded to each value.
	 */
	private ConcurrentHashMap<Integer, TDoubleIntHashMap> pop_global;
	private final double norm_threshold;
	private final int itercutoff;
	private final THashSet<Node> rootNodes;
	private int cliquesize;
	/**
	 * Locale.ROOT fixes '.' as the decimal separator, so Double.valueOf can parse the formatted
	 * text.
	 */
	private final DecimalFormat df = new DecimalFormat("###.####", DecimalFormatSymbols.getInstance(Locale.ROOT));
	utils u = new utils();

	public RWStats(ConcurrentHashMap<Node, LinkedList<Edge>> graph2,
			ConcurrentHashMap<Integer, TDoubleIntHashMap> pop_global2, double cutoff, int itercutoff2,
			THashSet<Node> roots,int rootsetId) {
		this.Graph = graph2;
		this.norm_threshold = cutoff;
		this.itercutoff = itercutoff2;
		this.rootNodes = roots;
		// The rootsetId argument becomes the pop_global key used by Update_Results.
		this.cliquesize = rootsetId;
		this.pop_global = pop_global2;
	}

	// Page Rank

	public void PageRankwithPriors(int k) {

		int source_size = rootNodes.size();
		/* Expand the node set k steps out from the root nodes */
		int loops = 0;
		SparseDoubleMatrix2D Adj;
		SparseDoubleMatrix1D p_old;
		SparseDoubleMatrix1D p_new;
		int dim;

		TObjectIntHashMap<Node> Node_int_Map = new TObjectIntHashMap<Node>();
		LinkedList<Edge> Alledges = new LinkedList<Edge>();
		LinkedList<Edge> edges = new LinkedList<Edge>();
		THashSet<Node> sourcenodes = new THashSet<Node>();
		sourcenodes.addAll(rootNodes);
		THashSet<Node> newnodes = new THashSet<Node>();
		Node key;
		int v = 0;

		// Each pass scans sourcenodes and numbers every unseen neighbour; with k = 2 the roots'
		// neighbours are scanned on the second pass, so nodes two hops out get indices but their
		// own edges are not gathered.
		for (int i = 0; i < k; i++) {
			newnodes = new THashSet<Node>();
			Iterator<Node> itr = sourcenodes.iterator();
			while (itr.hasNext()) {
				key = itr.next();

				if (Graph.containsKey(key)) {
					if (!Node_int_Map.contains(key)) {
						Node_int_Map.put(key, v);
						v++;
					}

					edges = Graph.get(key);
					Alledges.addAll(edges);
					for (Edge ee : edges) {
						if (ee.getSource().equals(key)) {
							if (!Node_int_Map.contains(ee.getDest())) {
								Node_int_Map.put(ee.getDest(), v);
								// Only nodes numbered for the first time join newnodes, so
								// discovery never queues a node twice.
								newnodes.add(ee.getDest());
								v++;
							}

						} else {
							if (!Node_int_Map.contains(ee.getSource())) {
								Node_int_Map.put(ee.getSource(), v);
								newnodes.add(ee.getSource());
								v++;
							}
						}
					}

				} else {
					System.out.println("Graph does not contains key " + key.getName());
				}
			}
			sourcenodes.addAll(newnodes);
			// Roots are scanned only in the first pass; earlier non-root nodes stay in sourcenodes
			// and are scanned again, re-adding their edges, which the set calls below simply
			// overwrite.
			sourcenodes.removeAll(rootNodes);
		}

		dim = Node_int_Map.keySet().size();
		System.out.println("Dim " + dim);
		Adj = new SparseDoubleMatrix2D(dim, dim);

		for (Edge ee : Alledges) {
			Adj.set(Node_int_Map.get(ee.getDest()), Node_int_Map.get(ee.getSource()), ee.getlength());
			Adj.set(Node_int_Map.get(ee.getSource()), Node_int_Map.get(ee.getDest()), ee.getlength());
		}
		for (int i = 0; i < dim; i++) {
			// Scales each row to sum to 1, the same weighting the walk step uses when it applies
			// the matrix transposed.
			Adj.viewRow(i).assign(Functions.div(Adj.viewRow(i).zSum()));
		}
		p_old = new SparseDoubleMatrix1D(dim);
		p_new = new SparseDoubleMatrix1D(dim);

		int normsize = 0;
		for (Node n : this.rootNodes) {
			if (Node_int_Map.containsKey(n)) {
				p_old.set(Node_int_Map.get(n), 1);
				normsize++;
			}
		}

		// Divides by the number of roots actually numbered, so 4 such roots start at 0.25 each and
		// the vector sums to 1.
		p_old.assign(Functions.div(normsize));
		// With p_new all zero this starts score at 1/normsize, 0.25 in that example; the score is
		// a squared distance compared to norm_threshold without a square root.
		double score = p_new.aggregate(p_old, Functions.plus, Functions.chain(Functions.square, Functions.minus));

		while (score > this.norm_threshold && loops < this.itercutoff) {

			// The first pass walks from the prior; later passes walk from the previous result.
			if (loops != 0) {
				p_old = (SparseDoubleMatrix1D) p_new.copy();
			}
			// Computes p_new = Adj transposed times p_old, replacing p_new's old contents.
			Adj.zMult(p_old, p_new, 1, 0, true);
			p_new.assign(Functions.div(p_new.aggregate(Functions.plus, Functions.identity)));

			score = p_new.aggregate(p_old, Functions.plus, Functions.chain(Functions.square, Functions.minus));
			loops++;
		}
		Update_Results(p_new, this.cliquesize);

	}

	/**
	 * Returns the other endpoint of e; if n is neither endpoint, the source is returned.
	 */
	public Node getOpposite(Node n, Edge e) {
		if (e.getSource().equals(n)) {
			return e.getDest();
		} else {
			return e.getSource();
		}
	}

	private THashSet<Node> getNodes(THashSet<Edge> kstepEdges) {

		Edge e;
		THashSet<Node> nodes = new THashSet<Node>();
		Iterator<Edge> itr = kstepEdges.iterator();
		while (itr.hasNext()) {
			e = itr.next();
			if (!nodes.contains(e.getSource())) {
				nodes.add(e.getSource());
			}
			if (!nodes.contains(e.getDest())) {
				nodes.add(e.getDest());
			}
		}
		return nodes;
	}

	/**
	 * Scans every edge once per root, so cost grows with roots times edges; a root touching no
	 * edge maps to an empty list.
	 */
	private THashMap<Node, LinkedList<Edge>> getIncidentEdges(THashSet<Node> rootNodes, THashSet<Edge> kstepEdges) {
		THashMap<Node, LinkedList<Edge>> edgemap = new THashMap<Node, LinkedList<Edge>>();
		LinkedList<Edge> edges = new LinkedList<Edge>();
		for (Node n : rootNodes) {
			edges = new LinkedList<Edge>();
			for (Edge ee : kstepEdges) {
				if (ee.getSource().equals(n) || ee.getDest().equals(n)) {
					edges.add(ee);
				}

			}
			edgemap.put(n, edges);
		}
		return edgemap;

	}

	private THashSet<Node> getEndNodes(THashMap<Node, LinkedList<Edge>> edges_l) {

		THashSet<Node> nodes = new THashSet<Node>();
		for (LinkedList<Edge> e : edges_l.values()) {
			for (Edge ed : e) {
				nodes.add(ed.getDest());
				nodes.add(ed.getSource());
			}

		}
		return nodes;
	}

	/**
	 * Locks the shared pop_global, so calls from different RWStats objects sharing it are
	 * serialised.
	 */
	private void Update_Results(SparseDoubleMatrix1D p_new,Integer cliquesize) {
		synchronized (pop_global) {
		if (pop_global.containsKey(cliquesize)) {
			TDoubleIntHashMap pop_global_current = pop_global.get(cliquesize);

			int target = 0;
			double current = 0;
			for (int j = 0; j < p_new.size(); j++) {
				target = 0;
				// For example, 0.123456 formats as "0.1235" and 0.0 as "0"; entries that are equal
				// after rounding share one counter.
				current = Double.valueOf(df.format(p_new.get(j)));
				if (pop_global_current.containsKey(current)) {
					target = pop_global_current.get(current);
					target++;
					pop_global_current.put(current, target);
				} else {
					pop_global_current.put(current, 1);
				}
			}

			// The map was changed in place, so this stores the same object again.
			pop_global.replace(cliquesize, pop_global_current);

		} else {
			TDoubleIntHashMap pop_global_current = new TDoubleIntHashMap();
			int target = 0;
			double current = 0;
			for (int j = 0; j < p_new.size(); j++) {
				target = 0;
				current = Double.valueOf(df.format(p_new.get(j)));
				if (pop_global_current.containsKey(current)) {
					target = pop_global_current.get(current);
					target++;
					pop_global_current.put(current, target);
				} else {
					pop_global_current.put(current, 1);
				}
			}

			// No other update runs under the lock, so no map for this key is overwritten.
			pop_global.put(cliquesize, pop_global_current);
		}
		}
	}

	/**
	 * Returns a new empty map on every call.
	 */
	public THashMap<String, String> getResults() {
		THashMap<String, String> results = new THashMap<String, String>();
		return results;
	}

	/**
	 * Builds a dense matrix sized by graph's key count and puts each edge length only at [dest
	 * index][source index]; node_Map must give every edge endpoint an index below that size.
	 */
	public DoubleMatrix CreateMatrix(HashMap<Node, LinkedList<Edge>> graph, TObjectIntHashMap<Node> node_Map) {

		int nvertices = graph.keySet().size();

		DoubleMatrix ADJ = DoubleMatrix.zeros(nvertices, nvertices);

		for (Node n : graph.keySet()) {

			for (Edge e : graph.get(n)) {
				ADJ.put(node_Map.get(e.getDest()), node_Map.get(e.getSource()), e.getlength());
			}
		}

		return ADJ;
	}
}
