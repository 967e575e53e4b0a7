package io;

import edu.uci.ics.jung.graph.UndirectedSparseGraph;

import gnu.trove.map.hash.TDoubleIntHashMap;
import gnu.trove.set.hash.THashSet;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import util.Edge;
import util.Node;
import util.Query;
import util.utils;

/**
 * Writes maps, row lists and networks as tab-separated text, a line per entry; each call creates
 * or overwrites its file.
 */
public class writeFile {

	public writeFile() {
	}

	/** key TAB values joined by commas: the layout utils.defineMap reads. */
	public void writeToFile(HashMap<String, HashSet<String>> map, String path) throws IOException {
		ArrayList<String> rows = new ArrayList<String>();
		// Rows follow HashMap iteration order, which is unspecified. Values join in their set's
		// iteration order, so neither order is fixed between runs.
		for (String key : map.keySet()) {
			rows.add(key + "\t" + String.join(",", map.get(key)));
		}
		writeToFile(rows, path);
	}

	public void writeToFile(List<String> rows, String path) throws IOException {
		// PrintWriter(path) creates or truncates the file, and println ends each row with the
		// platform line separator.
		try (PrintWriter out = new PrintWriter(path)) {
			for (String row : rows) {
				out.println(row);
			}
		}
	}

	public void writetoFile(List<String> rows, String path) throws IOException {
		writeToFile(rows, path);
	}

	public void writetoFile(HashMap<String, String> map, String path) throws IOException {
		writeToFile((Map<String, String>) map, path);
	}

	/** key TAB value a line. */
	public void writeToFile(Map<String, String> map, String path) throws IOException {
		ArrayList<String> rows = new ArrayList<String>();
		for (String key : map.keySet()) {
			rows.add(key + "\t" + map.get(key));
		}
		writeToFile(rows, path);
	}

	/** Every node of the sets a line, name TAB type: the layout utils.ParseCliqueList reads. */
	public void writeToFile(LinkedList<THashSet<Node>> sets, String path) throws IOException {
		ArrayList<String> rows = new ArrayList<String>();
		for (THashSet<Node> set : sets) {
			for (Node n : set) {
				// The file does not record which set a node came from. Rows of all sets follow one
				// another, each set in THashSet iteration order.
				rows.add(n.getName() + "\t" + n.getType());
			}
		}
		writeToFile(rows, path);
	}

	/** A random-walk population, root set size TAB score TAB count a line. */
	public void writeToFile(ConcurrentHashMap<Integer, TDoubleIntHashMap> population, String path) throws IOException {
		ArrayList<String> rows = new ArrayList<String>();
		for (Integer size : population.keySet()) {
			TDoubleIntHashMap counts = population.get(size);
			// Each distinct score is written once, as a double, with its count from the map.
			for (double value : counts.keys()) {
				rows.add(size + "\t" + value + "\t" + counts.get(value));
			}
		}
		writeToFile(rows, path);
	}

	/**
	 * A file per species, header_species_queries.txt: per query with a cluster there, its id,
	 * pathway, enzyme, symbol and EC id, the cluster's MI and enrichment texts and its expression
	 * profile (labels, then values).
	 */
	public void writeToFile(HashMap<String, HashMap<String, utils.Expression>> expressionBySpecies,
			LinkedList<Query> queries, HashMap<String, HashMap<String, String>> miBySpecies,
			HashMap<String, HashMap<String, String>> statsBySpecies, String header) throws IOException {
		for (String species : expressionBySpecies.keySet()) {
			ArrayList<String> rows = new ArrayList<String>();
			for (Query q : queries) {
				String id = String.valueOf(q.getId());
				// Queries with no profile in this species get no row, so species files can hold
				// different queries. miBySpecies and statsBySpecies must have an entry for every
				// species here, or get throws NullPointerException.
				utils.Expression profile = expressionBySpecies.get(species).get(id);
				if (profile != null) {
					rows.add(id + "\t" + q.getpathway() + "\t" + q.getenzyme() + "\t" + q.getSymbol() + "\t"
							+ q.getECid() + "\t" + miBySpecies.get(species).get(id) + "\t"
							+ statsBySpecies.get(species).get(id) + "\t" + profile.gettabdelimLabels() + "\t"
							+ profile.gettabdelimData());
				}
			}
			// For example, header out and species Tair give out_Tair_queries.txt.
			writeToFile(rows, header + "_" + species + "_queries.txt");
		}
	}

	/** A file per species, header_species_pathways.txt: pathway TAB stats a line. */
	public void writeToFile(String header, HashMap<String, HashMap<String, String>> stats) throws IOException {
		for (String species : stats.keySet()) {
			// For example, header out and species Chlamy give out_Chlamy_pathways.txt.
			writeToFile((Map<String, String>) stats.get(species), header + "_" + species + "_pathways.txt");
		}
	}

	/** An edge a line: source name TAB dest name TAB weight. */
	public void writetoFile(UndirectedSparseGraph<Node, Edge> graph, String path) throws IOException {
		ArrayList<String> rows = new ArrayList<String>();
		for (Edge e : graph.getEdges()) {
			// Only edges are written, so vertices without an edge never reach the file. Ends come
			// in the Edge's source/dest order.
			rows.add(e.getSource().getName() + "\t" + e.getDest().getName() + "\t" + e.getWeight());
		}
		writeToFile(rows, path);
	}
}
