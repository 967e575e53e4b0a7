package rwr;

import edu.uci.ics.jung.graph.UndirectedSparseGraph;

import gnu.trove.map.hash.TDoubleIntHashMap;
import gnu.trove.map.hash.THashMap;
import gnu.trove.map.hash.TObjectDoubleHashMap;
import gnu.trove.set.hash.THashSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import util.ClusterMember;
import util.Edge;
import util.Node;
import util.Query;
import util.utils;

/**
 * Clusters one network by random walks with restart from root sets (queries or node lists), then
 * gives each cluster member an empirical p-value from walks of random root sets of the same size.
 * The walks run one after another.
 */
public class ClusterbyRandomWalking {
	/**
	 * Keyed by Node, whose equality uses the name only. Vertices with one name share a single
	 * entry whatever their types.
	 */
	private final ConcurrentHashMap<Node, LinkedList<Edge>> Graph = new ConcurrentHashMap<Node, LinkedList<Edge>>();
	/**
	 * Insertion order is kept, so RunClustering walks root sets in query or list order.
	 */
	private final LinkedHashMap<String, THashSet<Node>> RootSets = new LinkedHashMap<String, THashSet<Node>>();
	private final double Cutoff;
	private final int LoopThreshold;
	private final int Stepsize;
	private final ConcurrentHashMap<String, TObjectDoubleHashMap<Node>> Scores = new ConcurrentHashMap<String, TObjectDoubleHashMap<Node>>();
	// random-walk populations keyed by query id (queries) and by root set size (lists)
	private final ConcurrentHashMap<String, TDoubleIntHashMap> IdPopulation = new ConcurrentHashMap<String, TDoubleIntHashMap>();
	private final ConcurrentHashMap<Integer, TDoubleIntHashMap> SizePopulation = new ConcurrentHashMap<Integer, TDoubleIntHashMap>();
	private final THashMap<String, LinkedList<ClusterMember>> Clusters = new THashMap<String, LinkedList<ClusterMember>>();
	private final utils u = new utils();

	/** Each query's nodes are a root set, under the query's id. */
	public ClusterbyRandomWalking(LinkedList<Query> queries, UndirectedSparseGraph<Node, Edge> net, double cutoff,
			int loopThreshold, int stepsize) {
		this(net, cutoff, loopThreshold, stepsize);
		for (Query q : queries) {
			// A later query with the same id replaces the earlier root set.
			RootSets.put(String.valueOf(q.getId()), new THashSet<Node>(q.getqueries()));
		}
	}

	/** Each set is a root set, under its index in the list. */
	public ClusterbyRandomWalking(List<THashSet<Node>> lists, UndirectedSparseGraph<Node, Edge> net, double cutoff,
			int loopThreshold, Integer stepsize) {
		this(net, cutoff, loopThreshold, stepsize.intValue());
		for (int i = 0; i < lists.size(); i++) {
			// The set itself is stored, not copied. Ids are the list indexes 0, 1, 2 and so on,
			// which EstimateStatisticsfromLists looks up again.
			RootSets.put(String.valueOf(i), lists.get(i));
		}
	}

	private ClusterbyRandomWalking(UndirectedSparseGraph<Node, Edge> net, double cutoff, int loopThreshold,
			int stepsize) {
		// the adjacency map the walkers read: every edge under both its ends
		for (Node n : net.getVertices()) {
			Graph.put(n, new LinkedList<Edge>(net.getIncidentEdges(n)));
		}
		Cutoff = cutoff;
		LoopThreshold = loopThreshold;
		Stepsize = stepsize;
	}

	public void RunClustering() {
		// Walks run one at a time in root set order, each with its own root set and id.
		for (String id : RootSets.keySet()) {
			new RandomWalking(Graph, Scores, IdPopulation, Cutoff, LoopThreshold, RootSets.get(id), id)
					.PageRankwithrestart(Stepsize);
		}
	}

	public THashMap<String, TObjectDoubleHashMap<Node>> returnClusterMaps() {
		THashMap<String, TObjectDoubleHashMap<Node>> clusterMaps = new THashMap<String, TObjectDoubleHashMap<Node>>();
		// This is a shallow copy: each per-cluster score map is the same object held in Scores.
		clusterMaps.putAll(Scores);
		return clusterMaps;
	}

	public void EstimateStatisticsfromQueries(THashMap<String, TObjectDoubleHashMap<Node>> clusterMaps,
			LinkedList<Query> queries, int replicates) {
		for (Query q : queries) {
			String id = String.valueOf(q.getId());
			for (int r = 0; r < replicates; r++) {
				// Each replicate gets a new random root set with as many nodes as the query, plus
				// a fresh AtomicInteger.
				new RandomWalkingforStat(Graph, IdPopulation, Cutoff, LoopThreshold, randomRoots(q.getqueries().size()),
						id, new AtomicInteger()).PageRankwithPriors(Stepsize);
			}
			// clusterMaps must hold a score map under this id. A missing one throws
			// NullPointerException in addMembers.
			addMembers(id, clusterMaps.get(id), IdPopulation.get(id));
		}
	}

	public void EstimateStatisticsfromLists(THashMap<String, TObjectDoubleHashMap<Node>> clusterMaps,
			LinkedList<THashSet<Node>> lists, int replicates) {
		for (int i = 0; i < lists.size(); i++) {
			// All lists of one size share one population, and it keeps growing. With two lists of
			// size 1 at 5 replicates each, the second list's p-values rest on all 10 walks and the
			// first list's on its own 5.
			int size = lists.get(i).size();
			for (int r = 0; r < replicates; r++) {
				new RWStats(Graph, SizePopulation, Cutoff, LoopThreshold, randomRoots(size), size)
						.PageRankwithPriors(Stepsize);
			}
			addMembers(String.valueOf(i), clusterMaps.get(String.valueOf(i)), SizePopulation.get(size));
		}
	}

	private THashSet<Node> randomRoots(int size) {
		ArrayList<Node> nodes = new ArrayList<Node>(Graph.keySet());
		Collections.shuffle(nodes);
		// Nodes are drawn without replacement. A size above the vertex count throws
		// IndexOutOfBoundsException, and size 0 gives an empty root set.
		return new THashSet<Node>(nodes.subList(0, size));
	}

	private void addMembers(String id, TObjectDoubleHashMap<Node> scores, TDoubleIntHashMap population) {
		LinkedList<ClusterMember> members = new LinkedList<ClusterMember>();
		for (Node n : scores.keySet()) {
			double score = scores.get(n);
			members.add(new ClusterMember(n, score, u.estimate_pvalue(score, population)));
		}
		// This replaces any members stored earlier under the same id.
		Clusters.put(id, members);
	}

	/**
	 * A member's species-specific membership is its score over the highest score among its
	 * cluster's members of its species (node type); members at or above the cutoff stay.
	 */
	public THashMap<String, LinkedList<ClusterMember>> getClusterfilteredbySpeciesSpecificMembership(Double cutoff) {
		THashMap<String, LinkedList<ClusterMember>> filtered = new THashMap<String, LinkedList<ClusterMember>>();
		for (String id : Clusters.keySet()) {
			HashMap<String, Double> speciesMax = new HashMap<String, Double>();
			for (ClusterMember m : Clusters.get(id)) {
				speciesMax.merge(m.getNode().getType(), m.getScore(), Math::max);
			}
			LinkedList<ClusterMember> kept = new LinkedList<ClusterMember>();
			for (ClusterMember m : Clusters.get(id)) {
				// Example: type maxima 0.2 with scores 0.2 and 0.05 give ratios 1.0 and 0.25, and
				// cutoff 0.3 keeps only the first. If a type's maximum is 0, 0/0 is NaN and every
				// member of that type drops. A null cutoff throws on unboxing.
				if (m.getScore() / speciesMax.get(m.getNode().getType()) >= cutoff) {
					kept.add(m);
				}
			}
			filtered.put(id, kept);
		}
		return filtered;
	}

	public ConcurrentHashMap<Integer, TDoubleIntHashMap> getpop() {
		// Only the list walks fill this map. The query walks use IdPopulation, so after
		// EstimateStatisticsfromQueries it stays empty. This returns the live map.
		return SizePopulation;
	}

	/** Rows of cluster id TAB member name TAB type TAB score TAB p-value. */
	public ArrayList<String> getResults() {
		ArrayList<String> results = new ArrayList<String>();
		// THashMap iteration order is not insertion order, so the order of clusters in the rows is
		// not fixed.
		for (String id : Clusters.keySet()) {
			for (ClusterMember m : Clusters.get(id)) {
				results.add(id + "\t" + m.getNode().getName() + "\t" + m.getNode().getType() + "\t" + m.getScore()
						+ "\t" + m.getPvalue());
			}
		}
		return results;
	}
}
