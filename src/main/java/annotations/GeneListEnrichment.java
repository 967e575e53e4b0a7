/*
 * Tests a gene list for over-represented annotations. The constructor sums the global annotation
 * weights once into gsum. estimateEnrichment then takes each gene's incoming edges in the
 * annotation graph and sums their weights per source annotation into a local map. It runs a
 * one-sided Fisher's exact test for each annotation whose local count is above one. Result rows
 * are tab-joined strings mapped to their chi-squared value, ordered by utils.SortbyValue and
 * returned as a list.
 */
package annotations;

import edu.uci.ics.jung.graph.DirectedSparseGraph;

import gnu.trove.map.hash.THashMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import jsc.contingencytables.ContingencyTable2x2;
import jsc.contingencytables.FishersExactTest;
import jsc.tests.H1;

import util.Edge;
import util.Node;
import util.utils;

public class GeneListEnrichment {

	private DirectedSparseGraph<Node, Edge> AnnotationGraph;
	private LinkedList<Node> Genelist;
	private THashMap<Node, Double> GlobalAnnotationMap;
	private int gsum = 0;
	private utils u = new utils();

	public GeneListEnrichment(DirectedSparseGraph<Node, Edge> annotationGraph,
			THashMap<Node, Double> globalAnnotationMap) {
		AnnotationGraph = annotationGraph;
		Genelist = new LinkedList<Node>();
		GlobalAnnotationMap = globalAnnotationMap;
		for (double val : GlobalAnnotationMap.values()) {
			// Each weight is cut to an int before it is added, so weights 2.7 and 1.5 add 3 to
			// gsum, not 4.2.
			gsum += (int) val;
		}
	}

	public ArrayList<String> estimateEnrichment(LinkedList<Node> genelists,
			HashMap<String, String> Descriptions)
	{
		// The field is replaced on every call, so the list from the last call stays held by the
		// object.
		Genelist = genelists;
		Collection<Edge> inedges = new LinkedList<Edge>();
		THashMap<Node, Double> LocalAnnotationMap = new THashMap<Node, Double>();
		for (Node node : Genelist) {
			// A fresh list for each gene means that a gene with no vertex in the graph adds no
			// annotations.
			inedges = new LinkedList<Edge>();
			// parse the annotation graph to create the local annotation map
			if (!AnnotationGraph.containsVertex(node)) {
				System.out.println(node.getData()
						+ " does not have annotation");
			} else {
				inedges.addAll(AnnotationGraph.getInEdges(node));
			}
			System.out.println("there are " + inedges.size()
					+ " annotations for " + node.getData());
			// The same map object is passed in and returned, so counts add up over all genes in
			// the list.
			LocalAnnotationMap = addtoLocalAnnotationMap(inedges,
					LocalAnnotationMap);
		}

		// estimate the size of the local collection
		int lsum = 0;
		for (double d : LocalAnnotationMap.values()) {
			lsum += (int) d;
		}
		System.out.println("local annotation has " + LocalAnnotationMap.size()
				+ "members and sum to " + lsum);
		for (Node n : LocalAnnotationMap.keySet()) {
			System.out.println(n.getData() + "\t" + LocalAnnotationMap.get(n));
		}

		THashMap<String, Double> FishertestResults = new THashMap<String, Double>();

		// loop through all the local annotations for fishers exact test
		for (Node n : LocalAnnotationMap.keySet()) {
			System.out.println("Current node is " + n.getData());
			int lcount = (int) LocalAnnotationMap.get(n).doubleValue(); // local count
			// Every annotation in the local map must also be a key in the global map, or unboxing
			// the null from get throws a NullPointerException.
			int gcount = (int) GlobalAnnotationMap.get(n).doubleValue(); // global count

			System.out.println("Contingency table " + (lcount - 1) + " "
					+ gcount + " " + (lsum - lcount) + " " + (gsum - gcount));
			System.out.println("sums " + lsum + " " + gsum);
			// Annotations seen once or less are skipped. For lcount 5, gcount 40, lsum 100 and
			// gsum 1000, the table cells are 4, 40, 95 and 960.
			if (lcount > 1) {
				FishersExactTest FET = new FishersExactTest(
						new ContingencyTable2x2((lcount - 1), gcount,
								(lsum - lcount), (gsum - gcount)),
						H1.GREATER_THAN);
				String descr  = "--";
				if (Descriptions.containsKey(n.getData())) { descr= Descriptions.get(n.getData());}
				System.out.println(n.getType() + "\t" + n.getData() + "\t" +descr+"\t"+ FET.getTestStatistic()
						+ "\t" + FET.getSP());

				// The key holds type, id, description, local/global count, and chi-squared and
				// p-value rounded to three decimals, e.g. 0.12345 becomes 0.123. The chi-squared
				// value is what the rows are sorted by. Identical keys overwrite one another.
				FishertestResults.put(
						n.getType() + "\t" + n.getData() + "\t" +descr+"\t"+lcount + "/" + gcount + "\t"
								+ Math.round(FET.getChiSquared() * 1000)
								/ 1000.0 + "\t"
								+ Math.round(FET.getSP() * 1000) / 1000.0,
						FET.getChiSquared());
			}
		}

		Map<String, Double> SortedMap = u.SortbyValue(FishertestResults);
		ArrayList<String> results = new ArrayList<String>();
		for (String s : SortedMap.keySet()) {
			results.add(s);
		}
		return results;
	}

	/**
	 * Adds each edge's weight under its source node, so weights 1.0 and 0.5 from the same
	 * annotation give 1.5.
	 */
	private THashMap<Node, Double> addtoLocalAnnotationMap(
			Collection<Edge> inedges, THashMap<Node, Double> LocalAnnotationMap) {
		for (Edge e : inedges) {
			Double score = 0.0;
			if (LocalAnnotationMap.containsKey(e.getSource())) {
				score = LocalAnnotationMap.get(e.getSource()) + e.getWeight();
				LocalAnnotationMap.replace(e.getSource(), score);
				System.out.println("Local value updated "+e.getSource().getData()+"\t"+score);
			} else {
				score = e.getWeight();
				LocalAnnotationMap.put(e.getSource(), score);
				System.out.println("Local value created "+e.getSource().getData()+"\t"+score);
			}
		}
		return LocalAnnotationMap;
	}

}
