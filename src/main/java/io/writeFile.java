package io;

import edu.uci.ics.jung.graph.UndirectedSparseGraph;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import util.Edge;
import util.Node;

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
		for (String key : map.keySet()) {
			rows.add(key + "\t" + String.join(",", map.get(key)));
		}
		writeToFile(rows, path);
	}

	public void writeToFile(List<String> rows, String path) throws IOException {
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

	/** An edge a line: source name TAB dest name TAB weight. */
	public void writetoFile(UndirectedSparseGraph<Node, Edge> graph, String path) throws IOException {
		ArrayList<String> rows = new ArrayList<String>();
		for (Edge e : graph.getEdges()) {
			rows.add(e.getSource().getName() + "\t" + e.getDest().getName() + "\t" + e.getWeight());
		}
		writeToFile(rows, path);
	}
}
