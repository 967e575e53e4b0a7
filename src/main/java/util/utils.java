/*
 * Turns tab- and space-delimited text rows into JUNG graphs of Node and Edge, into maps of
 * annotations, names and expression values, and into report rows. It also runs graph and
 * statistics helpers over those structures. Most parsers split each row and read fixed columns,
 * and a node's type comes either from a caller-given label or from getSpecies and its name-prefix
 * chains. The cluster methods form a pipeline: splitFlowMapbySpecies groups cluster members by
 * node type, and estimateGeneSetStats and createPathwayMap then read that grouping, so the same
 * species list must feed each step. The only instance state is the reader file1, which the
 * annotation loaders reassign before every file they read.
 */
package util;

import annotations.GeneSetEnrichment;

import cern.colt.matrix.impl.DenseDoubleMatrix1D;

import edu.uci.ics.jung.algorithms.shortestpath.BFSDistanceLabeler;
import edu.uci.ics.jung.graph.DirectedSparseGraph;
import edu.uci.ics.jung.graph.Graph;
import edu.uci.ics.jung.graph.UndirectedSparseGraph;

import gnu.trove.iterator.TDoubleIterator;
import gnu.trove.map.hash.TDoubleIntHashMap;
import gnu.trove.map.hash.THashMap;
import gnu.trove.map.hash.TObjectDoubleHashMap;
import gnu.trove.map.hash.TObjectIntHashMap;
import gnu.trove.set.hash.THashSet;

import io.ReadFile;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class utils {
	/**
	 * Reassigned before every OpenFile call in the loaders below, so after a call it holds the
	 * reader of the last file opened.
	 */
	ReadFile file1;

	/**
	 * Orders edges by ascending weight, so sorting a list with it puts weights 0.2, 0.9, 0.5 in
	 * the order 0.2, 0.5, 0.9; Double.compare also gives NaN and -0.0 a fixed place.
	 */
	public static final Comparator<Edge> EdgeCompare = new Comparator<Edge>() {
		@Override
		public int compare(Edge o1, Edge o2) {
			// lighter edges first
			return Double.compare(o1.getWeight(), o2.getWeight());
		}
	};

	/*
	 * Function to parse Lines and Add edges to a network. All of Which follow
	 * a tabdelimited format in which only the nodenames need to extracted.
	 */
	public UndirectedSparseGraph<Node, Edge> addEdges(
			UndirectedSparseGraph<Node, Edge> net, ArrayList<String> rows,
			String node1type, String node2type, String edgetype) {
		// Each row is split on tabs, and columns 0 and 1 become the two endpoints, typed node1type
		// and node2type, joined by an edge of weight 1.0. A row with no tab throws
		// ArrayIndexOutOfBoundsException when it reads arr[1].
		Iterator<String> it = rows.iterator();
		while (it.hasNext()) {
			String cur_row = it.next();
			String[] arr = cur_row.split("\t");

			Node src = new Node(arr[0], node1type);
			Node des = new Node(arr[1], node2type);
			net.addVertex(src);
			net.addVertex(des);

			net.addEdge(new Edge(src, des,1.0), src, des);
		}

		return net;
	}

	/**
	 * Reads the same two-column rows as addEdges and adds a weight-1.0 edge per row, but passes
	 * the endpoints straight to addEdge without adding them as vertices first.
	 */
	public UndirectedSparseGraph<Node, Edge> addEdges2(
			UndirectedSparseGraph<Node, Edge> net, ArrayList<String> rows,
			String node1type, String node2type, String edgedata, String edgetype) {

		Iterator<String> it = rows.iterator();
		while (it.hasNext()) {
			String cur_row = it.next();
			String[] arr = cur_row.split("\t");

			Node src = new Node(arr[0], node1type);
			Node des = new Node(arr[1], node2type);
			net.addEdge(new Edge(src, des,1.0), src, des);
		}

		return net;
	}

	/**
	 * Rows look like "key TAB a,b,c" and become key -> {a, b, c}; for example "c1\tx,y" gives c1
	 * -> {x, y}. Rows without a tab are skipped, columns after 1 are ignored, and a repeated key
	 * replaces the earlier set.
	 */
	public HashMap<String, HashSet<String>> defineMap(ArrayList<String> rows) {
		HashMap<String, HashSet<String>> hm = new HashMap<String, HashSet<String>>();
		Iterator<String> it = rows.iterator();
		while (it.hasNext()) {
			String cur_row = it.next();
			String[] arr = cur_row.split("\t");
			if (arr.length > 1) {
				String[] hits = arr[1].split(",");
				HashSet<String> Hits = new HashSet<String>();
				for (String h : hits) {
					Hits.add(h);
				}
				hm.put(arr[0], Hits);

			}

		}
		return hm;
	}

	/**
	 * Joins two one-to-many maps: contig -> source hits, then hit -> terms. If c1 maps to {s1,
	 * s2}, s1 maps to {T1} and s2 has no entry, the result is c1 -> {T1}. Contigs whose hits give
	 * no terms at all get no entry.
	 */
	public HashMap<String, HashSet<String>> transferAnnotations(
			String Contig_Source_path, String Source_GO_path)
			throws IOException {
		file1 = new ReadFile(Contig_Source_path);
		ArrayList<String> rows1 = file1.OpenFile();
		file1 = new ReadFile(Source_GO_path);
		ArrayList<String> rows2 = file1.OpenFile();
		HashMap<String, HashSet<String>> contig_Source = this.defineMap(rows1);
		HashMap<String, HashSet<String>> Source_GO = this.defineMap(rows2);
		HashMap<String, HashSet<String>> contig_GO = new HashMap<String, HashSet<String>>();
		for (String con : contig_Source.keySet()) {
			HashSet<String> go_terms = new HashSet<String>();
			for (String h : contig_Source.get(con)) {
				if (Source_GO.containsKey(h)) {
					go_terms.addAll(Source_GO.get(h));
				}
			}
			if (!go_terms.isEmpty()) {
				contig_GO.put(con, go_terms);
			}

		}
		return contig_GO;
	}

	/**
	 * Fills contig_GO only for the given contigs that appear in the contig-to-source file, and
	 * stores a set even when it is empty. The put replaces any set contig_GO already held for that
	 * contig, and the same map is returned.
	 */
	public HashMap<String, HashSet<String>> addAnnotations(
			HashSet<String> remaining_contigs, String contig_Source_path,
			String Source_GO_path, HashMap<String, HashSet<String>> contig_GO)
			throws IOException {
		file1 = new ReadFile(Source_GO_path);
		ArrayList<String> rows3 = file1.OpenFile();

		file1 = new ReadFile(contig_Source_path);
		ArrayList<String> rows4 = file1.OpenFile();

		HashMap<String, HashSet<String>> contig_Source = this.defineMap(rows4);
		HashMap<String, HashSet<String>> Source_GO = this.defineMap(rows3);
		// The copy lets retainAll narrow the set without changing the caller's remaining_contigs.
		HashSet<String> Remaining_contigs = new HashSet<String>(
				remaining_contigs);
		Remaining_contigs.retainAll(contig_Source.keySet());
		for (String contig : Remaining_contigs) {
			HashSet<String> go_terms = new HashSet<String>();
			for (String h : contig_Source.get(contig)) {
				if (Source_GO.containsKey(h)) {
					go_terms.addAll(Source_GO.get(h));
				}
			}
			contig_GO.put(contig, go_terms);
		}
		return contig_GO;
	}

	/**
	 * Same two-hop lookup for every contig in the contig-to-source file, but it merges: a contig
	 * already in contig_GO gets the new terms added to its existing set rather than replacing it.
	 */
	public HashMap<String, HashSet<String>> addAnnotations(
			String contig_Source_path, String Source_GO_path,
			HashMap<String, HashSet<String>> contig_GO) throws IOException {
		file1 = new ReadFile(Source_GO_path);
		ArrayList<String> rows3 = file1.OpenFile();

		file1 = new ReadFile(contig_Source_path);
		ArrayList<String> rows4 = file1.OpenFile();

		HashMap<String, HashSet<String>> contig_Source = this.defineMap(rows4);
		HashMap<String, HashSet<String>> Source_GO = this.defineMap(rows3);

		Set<String> Contigs = contig_Source.keySet();
		for (String contig : Contigs) {
			if (contig_Source.get(contig) != null) {
				HashSet<String> go_terms = new HashSet<String>();
				for (String h : contig_Source.get(contig)) {
					if (Source_GO.containsKey(h)) {
						go_terms.addAll(Source_GO.get(h));
					}

				}
				if (!contig_GO.keySet().contains(contig)) {
					contig_GO.put(contig, go_terms);
				} else {
					// The set stored in contig_GO is changed in place, so any other holder of that
					// set sees the added terms too.
					HashSet<String> terms = contig_GO.get(contig);
					terms.addAll(go_terms);
					contig_GO.put(contig, terms);
				}
			}
		}

		return contig_GO;
	}

	/**
	 * A record parser for "TAG TAB value" rows. "ID" starts a new record, "AC", "HP" and "HI" fill
	 * it, "SY" keeps a synonym aside, and "//" closes the record. Other tags are ignored. Rows
	 * before the first ID fill the PathO created here, and two "//" rows with no ID between them
	 * add the same object twice.
	 */
	public LinkedList<PathO> createPathobjects(ArrayList<String> rows) {

		LinkedList<PathO> pathways = new LinkedList<PathO>();
		Iterator<String> it = rows.iterator();
		PathO curpath = new PathO();
		String Syn = "";
		while (it.hasNext()) {
			String curr_row = it.next();
			String[] arr = curr_row.split("\t");

			switch (arr[0]) {

			case "ID":
				curpath = new PathO();
				curpath.setID(arr[1]);
				// Clearing the synonym at each ID keeps one record's SY from producing a synonym
				// entry for the next record.
				Syn = "";
				break;
			case "AC":
				curpath.setAC(arr[1]);
				break;
			case "SY":
				Syn = arr[1];
				break;
			case "HP":
				curpath.setHP(arr[1]);
				break;
			case "HI":
				curpath.setHI(arr[1]);
				break;
			case "//":
				System.out.println("ID: " + curpath.getID());
				System.out.println("AC: " + curpath.getAC());
				System.out.println("HI: " + curpath.getHI());
				System.out.println("HP: " + curpath.getHP());

				// A record with a synonym yields two entries: first a copy whose ID is the synonym
				// and which carries the same AC, HI and HP, then the record itself.
				if (!Syn.equals("")) {

					PathO symnode = new PathO();
					symnode.setID(Syn);
					symnode.setAC(curpath.getAC());
					symnode.setHI(curpath.getHI());
					symnode.setHP(curpath.getHP());

					System.out.println("ID: " + symnode.getID());
					System.out.println("AC: " + symnode.getAC());
					System.out.println("HI: " + symnode.getHI());
					System.out.println("HP: " + symnode.getHP());
					pathways.add(symnode);
				}
				pathways.add(curpath);

			}

		}
		return pathways;
	}

	/**
	 * Writes four rows per pathway in the fixed order ID, AC, HI, HP, with no separator, so a
	 * reader must go by position.
	 */
	public ArrayList<String> pathwaystorows(LinkedList<PathO> pathways) {
		ArrayList<String> text = new ArrayList<String>();
		for (PathO p : pathways) {
			text.add(p.getID());
			text.add(p.getAC());
			text.add(p.getHI());
			text.add(p.getHP());
		}
		return text;
	}

	/**
	 * Names each requested contig from its best hit, checking the chlamy, tair and uniprot best
	 * hits in that order. The value is "name TAB source". A contig with no best hit in any of the
	 * three gets "--".
	 */
	public HashMap<String, String> assignNames(String contig_Tair_Name_Path,
			String contig_Chlamy_Name_Path, String contig_Uniprot_Name_Path,
			String contig_Chlamy_besthitpath, String contig_Tair_besthitpath,
			String contig_Uniprot_besthitpath, HashSet<String> contigs)
			throws IOException {
		HashMap<String, String> contig_names = new HashMap<String, String>();
		file1 = new ReadFile(contig_Chlamy_besthitpath);
		ArrayList<String> rows3 = file1.OpenFile();

		file1 = new ReadFile(contig_Tair_besthitpath);
		ArrayList<String> rows4 = file1.OpenFile();

		file1 = new ReadFile(contig_Uniprot_besthitpath);
		ArrayList<String> rows5 = file1.OpenFile();

		HashMap<String, String> contig_Chlamy = this.definenameMap(rows3);
		HashMap<String, String> contig_Tair = this.definenameMap(rows4);
		HashMap<String, String> contig_Uniprot = this.definenameMap(rows5);

		// arraylist with the names assigned to genes
		file1 = new ReadFile(contig_Tair_Name_Path);
		ArrayList<String> rows1 = file1.OpenFile();
		file1 = new ReadFile(contig_Chlamy_Name_Path);
		ArrayList<String> rows2 = file1.OpenFile();
		file1 = new ReadFile(contig_Uniprot_Name_Path);
		ArrayList<String> rows6 = file1.OpenFile();
		HashMap<String, String> TairName = this.definenameMap(rows1);
		HashMap<String, String> ChlamyName = this.definenameMap(rows2);
		HashMap<String, String> UniprotName = this.definenameMap(rows6);
		HashMap<String, String> contig_namemap = new HashMap<String, String>();
		for (String contig : contigs) {
			// The else-if chain picks only the first source that has a best hit. If that hit has
			// no name, the contig gets no entry at all, and the next source is not tried.
			if (contig_Chlamy.containsKey(contig)) {
				if (ChlamyName.containsKey(contig_Chlamy.get(contig))) {
					contig_namemap.put(contig,
							ChlamyName.get(contig_Chlamy.get(contig))
									+ "\tchlamy");
				}
			} else if (contig_Tair.containsKey(contig)) {
				if (TairName.containsKey(contig_Tair.get(contig))) {
					contig_namemap.put(contig,
							TairName.get(contig_Tair.get(contig)) + "\ttair");
				}
			} else if (contig_Uniprot.containsKey(contig)) {
				if (UniprotName.containsKey(contig_Uniprot.get(contig))) {
					contig_namemap.put(
							contig,
							UniprotName.get(contig_Uniprot.get(contig))
									+ "\tuniprot");
				}
			} else {
				contig_namemap.put(contig, "--");
			}
		}

		return contig_namemap;

	}

	/**
	 * Keeps the first two tab columns of each row as key -> value, printing each pair. Rows
	 * without a tab are skipped, and a repeated key keeps its last value.
	 */
	private HashMap<String, String> definenameMap(ArrayList<String> rows) {
		HashMap<String, String> hm = new HashMap<String, String>();
		Iterator<String> it = rows.iterator();
		while (it.hasNext()) {
			String cur_row = it.next();
			String[] arr = cur_row.split("\t");
			if (arr.length > 1) {
				System.out.println(arr[0] + "\t" + arr[1]);
				hm.put(arr[0], arr[1]);
			}

		}
		return hm;
	}

	/**
	 * Returns the query IDs named by the command-line arguments. There must be exactly one
	 * argument: a name containing ".txt" is read as a file of IDs under the working directory, and
	 * anything else is taken as a single ID.
	 */
	public ArrayList<String> utilfetchQueries(String[] args)
			throws IOException {
		ArrayList<String> Ids = new ArrayList<String>();

		ReadFile rf = new ReadFile();
		// Java reads this as (args.length == 1) != true, so it is true whenever the count is not
		// exactly one, and then null is returned.
		if (args.length == 1 != true) {
			System.out
					.println("Run this program in the format in the format \n\njava -jar FetchAnnotation.jar Query\n\nQuery can be Braunii,Tair or Chlamy IDs\nor A file with a list of queries in File_Name.txt file \n ");
			return null;
		}
		// Always true at this point, since the check above has already returned for any other
		// count.
		if (args.length == 1) {
			if (args[0].contains(".txt")) {
				System.out
						.println("The query is a file with a list of query ids "
								+ System.getProperty("user.dir") + "/"
								+ args[0]);
				Ids = rf.OpenFile(System.getProperty("user.dir") + "/"
						+ args[0]);
			} else {
				// The prefix only changes the message printed; the ID is added whatever it starts
				// with.
				if (args[0].startsWith("comp")) {
					System.out.println("The query is a braunii ID " + args[0]);
				} else if (args[0].startsWith("AT")) {
					System.out.println("The query is a Arabidopsis Thaliana "
							+ args[0]);
				} else if (args[0].startsWith("Cre")) {
					System.out
							.println("The query is a Chlamydomonas reinhardtii "
									+ args[0]);
				} else {
					System.out
							.println("Query not Braunii, Chlamy or Arabidopsis "
									+ args[0]);
				}
				Ids.add(args[0]);
			}

		}
		return Ids;
	}

	public ArrayList<String> FindType(ArrayList<String> queries) {
		ArrayList<String> queries_update = new ArrayList<String>();
		for (String s : queries) {

		}
		return null;
	}

	/**
	 * Column 0 is the key, and the other columns are joined back with tabs; for example "g\t1\t2"
	 * gives g -> "1\t2". A row with no tab maps to "", and String.split drops trailing empty
	 * columns.
	 */
	public HashMap<String, String> createExpressionMap(ArrayList<String> rows) {
		HashMap<String, String> expression = new HashMap<String, String>();
		Iterator<String> it = rows.iterator();
		while (it.hasNext()) {
			String cur_row = it.next();
			String[] arr = cur_row.split("\t");

			String entry = arr[0];
			String value = "";
			for (int i = 1; i < arr.length; i++) {
				value += (i > 1 ? "\t" : "") + arr[i];

			}
			expression.put(entry, value);
		}

		return expression;
	}

	/**
	 * Reads NAME, ACC and DESC rows, each with a tab before its data, and removes the first space
	 * from the data. NAME sets the value and ACC the key. DESC appends ":desc", stores the entry
	 * and resets both, so for example rows NAME " K", ACC " P1", DESC " d" store P1 -> "K:d". A
	 * DESC row before any ACC stores under "".
	 */
	public HashMap<String, String> createPfamMap(ArrayList<String> rows) {
		HashMap<String, String> PfamMap = new HashMap<String, String>();
		String key = "";
		String value = "";
		Iterator<String> it = rows.iterator();
		while (it.hasNext()) {
			String[] arr = it.next().split("\t");
			String cur_row = arr[0];
			String row_data = arr[1].replaceFirst(" ", "");
			if (cur_row.startsWith("NAME")) {
				value = row_data;
			}
			if (cur_row.startsWith("ACC")) {
				key = row_data;
			}
			if (cur_row.startsWith("DESC")) {
				value = value + ":" + row_data;
				PfamMap.put(key, value);
				key = "";
				value = "";
			}
		}

		return PfamMap;
	}

	/**
	 * Linear scan over the vertices that matches data and type ignoring case, and returns the
	 * first match in the graph's iteration order, or null when none matches.
	 */
	public Node FetchNode(String data, String type, Graph<Node, Edge> G) {

		Node res = null;
		for (Node node : G.getVertices()) {
			if (node.getData().equalsIgnoreCase(data)
					&& node.getType().equalsIgnoreCase(type)) {
				res = node;
				break;
			}
		}

		return res;
	}

	/**
	 * Builds one " data(type)" line per non-null node and prints them together once at the end.
	 */
	public void printNodeNames(Collection<Node> set) {
		Iterator<Node> itr = set.iterator();
		String s = "";
		while (itr.hasNext()) {
			Node cur_node = itr.next();
			if (cur_node != null) {
				s += " " + cur_node.getData() + "("
						+ cur_node.getType() + ")\n";
			}

		}
		System.out.println(s);
	}

	/**
	 * Splits on single spaces. An "ID" row sets the key to its last token, and other rows are
	 * appended after a newline, each token prefixed by a space. A "//" row appends "\n //" and
	 * stores the record. For example "ID A", "DE b c", "//" gives A -> "\n DE b c\n //".
	 */
	public HashMap<String, String> createEC_Details_Map(ArrayList<String> rows) {
		HashMap<String, String> EC_Details = new HashMap<String, String>();
		Iterator<String> it = rows.iterator();
		String ID = "";
		String Value = "";

		while (it.hasNext()) {
			String cur_row = it.next();
			String[] arr = cur_row.split(" ");

			String entry = arr[0];
			String value = "";
			if (entry.equalsIgnoreCase("ID")) {
				for (int i = 1; i < arr.length; i++) {
					value = arr[i];

				}
				ID = value;
			} else if (entry.equalsIgnoreCase("//")) {
				Value += "\n //";
				EC_Details.put(ID, Value);
				// Only the text is reset here; ID keeps its value until the next ID row, so a
				// record without an ID row is stored under the previous key.
				Value = "";
			} else {
				for (int i = 0; i < arr.length; i++) {
					value += " " + arr[i];

				}
				Value = Value + "\n" + value;

			}

		}

		return EC_Details;
	}

	/**
	 * Each row needs at least five tab columns. Column 0's prefix sets the member's type, and the
	 * member is joined by a weight-1.0 edge to a "ClusterID" node named by column 4. This prefix
	 * chain differs from getSpecies ("Emi" gives "Eh" here, and there is no "Thaps3"), so nodes
	 * built here can carry other types than those built with getSpecies.
	 */
	public UndirectedSparseGraph<Node, Edge> addClusterEdges(
			UndirectedSparseGraph<Node, Edge> graph, ArrayList<String> rows) {
		// column 0 holds the node name, column 4 the cluster id
		Iterator<String> it = rows.iterator();
		String ID = "";
		String Value = "";

		while (it.hasNext()) {
			String cur_row = it.next();
			String[] arr = cur_row.split("\t");

			String Name = arr[0];
			String Cluster = arr[4];
			String Label = "{" + arr[1] + "(" + arr[3] + ")}";
			String Species = "";

			// Order matters: the checks for "F", "KA" and "GU" come after the longer prefixes, and
			// a name matching none keeps the type "" after the message is printed.
			if (Name.startsWith("comp")) {
				Species = "Br";
			} else if (Name.startsWith("AT")) {
				Species = "Tair";
			} else if (Name.startsWith("Cre")) {
				Species = "Chlamy";
			} else if (Name.startsWith("Emi")) {
				Species = "Eh";
			} else if (Name.startsWith("Coc")) {
				Species = "Coco";
			} else if (Name.startsWith("Vo")) {
				Species = "Volvox";
			} else if (Name.startsWith("ChlNC")) {
				Species = "Chlor";
			} else if (Name.startsWith("Phatr2")) {
				Species = "Phatr";
			} else if ((Name.startsWith("F") || Name.startsWith("KA") || Name
					.startsWith("GU"))) {
				Species = "Br";
			} else if (Name.startsWith("gi_")) {
				Species = "Eh";
			} else {
				System.out.println("No Species name Assigned");
				System.out.println(Name);
			}

			Node src = new Node(Name, Species);
			Node des = new Node(Cluster, "ClusterID");

			graph.addEdge(new Edge(src, des,1.0), src, des);
		}

		return graph;
	}

	/**
	 * Same prefix chain and weight-1.0 edges as addClusterEdges, but the partner is a "CliqueID"
	 * node from column 1, so two columns are enough.
	 */
	public UndirectedSparseGraph<Node, Edge> addCliqueEdges(
			UndirectedSparseGraph<Node, Edge> graph, ArrayList<String> rows) {
		// column 0 holds the node name, column 1 the clique id
		Iterator<String> it = rows.iterator();
		String Name = "";
		String Clique = "";

		while (it.hasNext()) {
			String cur_row = it.next();
			String[] arr = cur_row.split("\t");

			Name = arr[0];
			Clique = arr[1];

			String Species = "";

			if (Name.startsWith("comp")) {
				Species = "Br";
			} else if (Name.startsWith("AT")) {
				Species = "Tair";
			} else if (Name.startsWith("Cre")) {
				Species = "Chlamy";
			} else if (Name.startsWith("Emi")) {
				Species = "Eh";
			} else if (Name.startsWith("Coc")) {
				Species = "Coco";
			} else if (Name.startsWith("Vo")) {
				Species = "Volvox";
			} else if (Name.startsWith("ChlNC")) {
				Species = "Chlor";
			} else if (Name.startsWith("Phatr2")) {
				Species = "Phatr";
			} else if ((Name.startsWith("F") || Name.startsWith("KA") || Name
					.startsWith("GU"))) {
				Species = "Br";
			} else if (Name.startsWith("gi_")) {
				Species = "Eh";
			} else {
				System.out.println("No Species name Assigned");
				System.out.println(Name);
			}

			Node src = new Node(Name, Species);
			Node des = new Node(Clique, "CliqueID");

			graph.addEdge(new Edge(src, des,1.0), src, des);
		}

		return graph;
	}

	/**
	 * Groups column 1 values under their column 0 key in row order and keeps duplicates; for
	 * example "a\tx" and "a\ty" give a -> [x, y].
	 */
	public HashMap<String, LinkedList<String>> addTair_Loci(ArrayList<String> rows) {

		HashMap<String, LinkedList<String>> tair_loci_id = new HashMap<String, LinkedList<String>>();

		Iterator<String> it = rows.iterator();
		LinkedList<String> cur = new LinkedList<String>();
		while (it.hasNext()) {
			String cur_row = it.next();
			String[] arr = cur_row.split("\t");

			if (tair_loci_id.containsKey(arr[0])) {
				cur = tair_loci_id.get(arr[0]);
			} else {
				cur = new LinkedList<String>();
			}
			cur.add(arr[1]);
			tair_loci_id.put(arr[0], cur);
		}
		return tair_loci_id;

	}

	/**
	 * Each row holds two data/type pairs in columns 0-1 and 2-3, joined by an undirected
	 * weight-1.0 edge.
	 */
	public UndirectedSparseGraph<Node, Edge> createAnnotationNetwork(
			ArrayList<String> rows) {
		UndirectedSparseGraph<Node, Edge> graph = new UndirectedSparseGraph<>();
		Iterator<String> it = rows.iterator();
		while (it.hasNext()) {
			String cur_row = it.next();
			String[] arr = cur_row.split("\t");
			Node src = new Node(arr[0], arr[1]);
			Node des = new Node(arr[2], arr[3]);

			graph.addEdge(new Edge(src, des,1.0), src, des);
		}

		return graph;
	}

	/**
	 * Each row becomes its own one-element set holding the node from columns 0 and 1, in row
	 * order; rows are never grouped together.
	 */
	public LinkedList<THashSet<Node>> ParseCliqueList(ArrayList<String> rows) {
		LinkedList<THashSet<Node>> Cliques = new LinkedList<THashSet<Node>>();
		THashSet<Node> currentSet = new THashSet<Node>();
		String cur_row = "";
		Iterator<String> it = rows.iterator();
		while (it.hasNext()) {
			cur_row = it.next();

			currentSet = new THashSet<Node>();
			String[] arr = cur_row.split("\t");
			Node n = new Node(arr[0], arr[1]);
			currentSet.add(n);
			Cliques.add(currentSet);
		}
		return Cliques;
	}

	/**
	 * Labels distances from all sources at once, so each vertex gets the hop count to its nearest
	 * source. Every vertex of subnet is asked for a distance, so each gets one entry.
	 */
	public TObjectIntHashMap<Node> getDistance(
			UndirectedSparseGraph<Node, Edge> subnet, THashSet<Node> sources) {
		TObjectIntHashMap<Node> stepdistance = new TObjectIntHashMap<>();

		BFSDistanceLabeler<Node, Edge> BFSD = new BFSDistanceLabeler<>();

		BFSD.labelDistances(subnet, sources);
		for (Node n : subnet.getVertices()) {
			Number stepdist = BFSD.getDistance(subnet, n);
			stepdistance.putIfAbsent(n, stepdist.intValue());
		}
		return stepdistance;

	}

	/**
	 * Writes each edge as "dest data, dest type, source data, source type, weight", the column
	 * order that createAnnotationGraph reads. The sort is on whole strings, so rows group by their
	 * first column and weights are not ordered as numbers.
	 */
	public ArrayList<String> FilterAnnotations(
			UndirectedSparseGraph<Node, Edge> graph) {
		ArrayList<String> rows = new ArrayList<>();
		for (Edge e : graph.getEdges()) {
			String row = e.getDest().getData() + "\t" + e.getDest().getType()
					+ "\t" + e.getSource().getData() + "\t"
					+ e.getSource().getType() + "\t" + e.getWeight();
			rows.add(row);

		}
		Collections.sort(rows);
		return rows;
	}

	/**
	 * Column 0 is looked up in the locus map, and each mapped locus is joined to the column 1
	 * node. With a -> [x, y] and row "a\tb" this adds edges x-b and y-b. Rows whose key is not in
	 * the map add nothing.
	 */
	public UndirectedSparseGraph<Node, Edge> addEdges3(
			UndirectedSparseGraph<Node, Edge> net, ArrayList<String> rows,
			HashMap<String, LinkedList<String>> tairLociMap, String node1type,
			String node2type, String edgedata, String edgetype) {
		Iterator<String> it = rows.iterator();
		while (it.hasNext()) {

			String cur_row = it.next();
			String[] arr = cur_row.split("\t");

			LinkedList<String> sources = new LinkedList<>();
			if (tairLociMap.containsKey(arr[0])) {
				sources = tairLociMap.get(arr[0]);
			}
			for (String s : sources) {
				Node src = new Node(s, node1type);
				Node des = new Node(arr[1], node2type);

				net.addEdge(new Edge(src, des,1.0), src, des);
			}

		}

		return net;

	}

	/*
	 * Takes a list of rows with the target id and type, the source id and type
	 * and a weight, and adds a weighted edge from source to target
	 */
	public DirectedSparseGraph<Node, Edge> createAnnotationGraph(
			ArrayList<String> rows) {
		// Directed edges run from the columns 2-3 node to the columns 0-1 node, and column 4 is
		// parsed as the weight. A non-numeric weight throws NumberFormatException.
		DirectedSparseGraph<Node, Edge> graph = new DirectedSparseGraph<>();
		Iterator<String> it = rows.iterator();
		while (it.hasNext()) {
			String cur_row = it.next();
			String[] arr = cur_row.split("\t");
			Node des = new Node(arr[0], arr[1]);
			Node src = new Node(arr[2], arr[3]);

			graph.addEdge(new Edge(src, des, Double.valueOf(arr[4])), src, des);
		}

		return graph;
	}

	public DirectedSparseGraph<Node, Edge> createClusterGraph(
			ArrayList<String> rows) {
		// Directed edge from the member (column 0, typed by this method's own prefix chain) to a
		// "Cluster" node from column 4, weighted by column 1. This chain checks "Thaps3" and puts
		// "gi_" before "F", "KA" and "GU".
		DirectedSparseGraph<Node, Edge> graph = new DirectedSparseGraph<>();

		// column 0 holds the node name, column 1 the edge weight and
		// column 4 the cluster id

		Iterator<String> it = rows.iterator();
		String Name = "";

		while (it.hasNext()) {
			String cur_row = it.next();
			String[] arr = cur_row.split("\t");

			Name = arr[0];
			String Species = "";

			if (Name.startsWith("comp")) {
				Species = "Br";
			} else if (Name.startsWith("AT")) {
				Species = "Tair";
			} else if (Name.startsWith("Cre")) {
				Species = "Chlamy";
			} else if (Name.startsWith("Emi")) {
				Species = "Eh";
			} else if (Name.startsWith("Coc")) {
				Species = "Coco";
			} else if (Name.startsWith("Vo")) {
				Species = "Volvox";
			} else if (Name.startsWith("ChlNC")) {
				Species = "Chlor";
			} else if (Name.startsWith("Phatr2")) {
				Species = "Phatr";
			} else if (Name.startsWith("Thaps3")) {
				Species = "Thap";
			} else if (Name.startsWith("gi_")) {
				Species = "Eh";
			} else if ((Name.startsWith("F") || Name.startsWith("KA") || Name
					.startsWith("GU"))) {
				Species = "Br";
			} else {
				System.out.println("No Species name Assigned");
				System.out.println(Name);
			}
			String Cluster = arr[4];

			Node src = new Node(Name, Species);

			Node des = new Node(Cluster, "Cluster");

			graph.addEdge(new Edge(src, des, Double.valueOf(arr[1])), src, des);

		}
		return graph;
	}

	public HashMap<Edge, String> createClusterEdgeMap(ArrayList<String> rows) {
		// Builds the same member-to-cluster edges as createClusterGraph without a graph, and
		// labels each edge "{col1(col3)}". For example "g\t0.5\tx\t3\tC7" gives edge g->C7 with
		// weight 0.5 and label "{0.5(3)}". The label keeps column 1's raw text, the same text that
		// is parsed as the weight.
		HashMap<Edge, String> edgemap = new HashMap<>();

		// column 0 holds the node name, column 1 the edge weight and
		// column 4 the cluster id

		Iterator<String> it = rows.iterator();
		String Name = "";
		String Clique = "";

		while (it.hasNext()) {
			String cur_row = it.next();
			String[] arr = cur_row.split("\t");

			Name = arr[0];
			Clique = arr[1];

			String Species = "";

			if (Name.startsWith("comp")) {
				Species = "Br";
			} else if (Name.startsWith("AT")) {
				Species = "Tair";
			} else if (Name.startsWith("Cre")) {
				Species = "Chlamy";
			} else if (Name.startsWith("Emi")) {
				Species = "Eh";
			} else if (Name.startsWith("Coc")) {
				Species = "Coco";
			} else if (Name.startsWith("Vo")) {
				Species = "Volvox";
			} else if (Name.startsWith("ChlNC")) {
				Species = "Chlor";
			} else if (Name.startsWith("Phatr2")) {
				Species = "Phatr";
			} else if (Name.startsWith("Thaps3")) {
				Species = "Thap";
			} else if ((Name.startsWith("F") || Name.startsWith("KA") || Name
					.startsWith("GU"))) {
				Species = "Br";
			} else if (Name.startsWith("gi_")) {
				Species = "Eh";
			} else {
				System.out.println("No Species name Assigned");
				System.out.println(Name);
			}
			String Cluster = arr[4];
			Node des = new Node(Cluster, "Cluster");

			Node src = new Node(Name, Species);
			Node des1 = new Node(Cluster, "Cluster");
			edgemap.put(new Edge(src, des1, Double.valueOf(arr[1])), "{"
					+ arr[1] + "(" + arr[3] + ")}");

		}

		return edgemap;
	}

	/**
	 * Column 0 is the key, and the other columns are joined by single spaces; for example
	 * "K\ta\tb" gives K -> "a b".
	 */
	public HashMap<String, String> createGO_Map(ArrayList<String> rows) {
		HashMap<String, String> Go_Map = new HashMap<String, String>();
		String key = "";
		String value = "";
		Iterator<String> it = rows.iterator();
		while (it.hasNext()) {
			String[] arr = it.next().split("\t");
			key = arr[0];
			value = arr[1];
			for (int i = 2; i < arr.length; i++) {
				value = value + " " + arr[i];

			}
			Go_Map.put(key, value);
		}

		return Go_Map;
	}

	/**
	 * Returns a LinkedHashMap ordered by descending value; for example {a:1, b:3} gives b, a.
	 * Collections.sort is stable, so equal values keep the input map's order. A null value throws
	 * during the compare.
	 */
	public <K, V extends Comparable<? super V>> Map<K, V> SortbyValue(
			Map<K, V> map) {
		List<Map.Entry<K, V>> entries = new ArrayList<Map.Entry<K, V>>(map
				.entrySet().size());
		entries.addAll(map.entrySet());
		Collections.sort(entries, new Comparator<Map.Entry<K, V>>() {
			@Override
			public int compare(Map.Entry<K, V> arg0, Map.Entry<K, V> arg1) {
				return arg1.getValue().compareTo(arg0.getValue());
			}
		});
		Map<K, V> sortedMap = new LinkedHashMap<K, V>();
		for (Map.Entry<K, V> entry : entries) {
			sortedMap.put(entry.getKey(), entry.getValue());
		}
		return sortedMap;
	}

	/**
	 * Finds the Most Common SubString string in the list of Strings
	 */
	public String FindMostCommonSubString(ArrayList<String> strings) {
		// Weights each run's count by its word count and returns the top one as "run(score)".
		Map<String, Integer> map = FindSubStringCountMap(strings);
		int val = 0;
		// correct the count of the Map to be count* totalwords in the selected
		// string
		for (String st : map.keySet()) {
			// Runs start with a space, so " a b".split(" ") gives ["", "a", "b"], and length - 1
			// is the real word count 2. A count of 3 then becomes 6.
			val = map.get(st) * (st.split(" ").length - 1);
			map.replace(st, val);
		}
		Map<String, Integer> map2 = SortbyValue(map);

		// With no input strings the map is empty, and taking element 0 throws
		// ArrayIndexOutOfBoundsException.
		Object top = map2.keySet().toArray()[0];

		return top + "(" + map2.get(top) + ")";

	}

	/**
	 * Finds the count of all the sub strings in Hashmap
	 */
	public Map<String, Integer> FindSubStringCountMap(ArrayList<String> strings) {
		// Counts every run of consecutive words, start to end inclusive, across all strings, once
		// per occurrence. A string of n words gives n(n+1)/2 runs; for example "a b" gives " a", "
		// a b" and " b". Each key starts with a space, and pairs with end < start build "" and are
		// skipped.
		HashMap<String, Integer> map = new HashMap<String, Integer>();
		for (String s : strings) {
			String[] arr = s.split(" ");
			int wordcount = arr.length;
			String str = "";
			Integer localcount = 0;
			for (int start = 0; start < wordcount; start++) {
				for (int end = 0; end < wordcount; end++) {
					str = "";
					for (int i = start; i <= end; i++) {
						str = str + " " + arr[i];
					}
					if (!str.isEmpty()) {
						if (map.containsKey(str)) {

							localcount = map.get(str);
							localcount++;
							map.put(str, localcount);
						}

						else {
							map.put(str, 1);
						}

					}

				}
			}
		}

		return SortbyValue(map);

	}

	/**
	 * Splits on single spaces and maps token 0 to the remaining tokens, each prefixed by a space,
	 * so values start with a space. The passed map is filled in place and returned.
	 */
	public HashMap<String, String> AddtoNameMap(ArrayList<String> rows,
			HashMap<String, String> name_Map, String string) {
		Iterator<String> it = rows.iterator();
		String key = "";
		String value = "";
		while (it.hasNext()) {
			// AT1G21750 60s_ribosomal_protein_L23a__containing_protein
			String cur_row = it.next();
			String[] arr = cur_row.split(" ");

			key = arr[0];
			value = "";

			for (int i = 1; i < arr.length; i++) {
				value += " " + arr[i];

			}

			name_Map.put(arr[0], value);
		}

		return name_Map;

	}

	/**
	 * Creates a Flow Graph with normalized or non normalized values
	 * 
	 * @param type
	 *            Any one of the three types : "AllNorm","SpeciesNorm" or
	 *            "NoNorm"; any other type gives an empty graph
	 */
	public DirectedSparseGraph<Node, Edge> createFlowGraph(List<String> rows,
			String type) {

		// The type picks the weight column: 3 for AllNorm, 4 for SpeciesNorm, 2 for NoNorm.
		DirectedSparseGraph<Node, Edge> graph = new DirectedSparseGraph<>();
		Iterator<String> it = rows.iterator();
		if (type.equals("AllNorm")) {
			graph = addEdgestoGraph(graph, it, 3);
		} else if (type.equals("SpeciesNorm")) {
			graph = addEdgestoGraph(graph, it, 4);
		} else if (type.equals("NoNorm")) {
			graph = addEdgestoGraph(graph, it, 2);
		}

		return graph;

	}

	private DirectedSparseGraph<Node, Edge> addEdgestoGraph(
			DirectedSparseGraph<Node, Edge> graph, Iterator<String> it,
			int column) {
		// Uses up the iterator. Columns 0 and 1 become source and target, typed by getSpecies, and
		// the given column is parsed as the directed edge's weight.
		String Source = "";
		String Target = "";

		while (it.hasNext()) {
			String cur_row = it.next();
			String[] arr = cur_row.split("\t");

			Source = arr[0];
			Target = arr[1];
			Node src = new Node(Source, getSpecies(Source));

			Node des = new Node(Target, getSpecies(Target));

			// edge weight is directly transferred to the graph
			graph.addEdge(new Edge(src, des, Double.valueOf(arr[column])),
					src, des);

		}

		return graph;
	}

	/**
	 * Creates a flow graph with no normalization
	 */
	public DirectedSparseGraph<Node, Edge> createFlowGraph(
			ArrayList<String> rows) {
		// Produces the same graph as createFlowGraph(rows, "NoNorm"): getSpecies types and column
		// 2 as the weight.
		DirectedSparseGraph<Node, Edge> graph = new DirectedSparseGraph<>();

		Iterator<String> it = rows.iterator();
		String Source = "";
		String Target = "";

		String SSpecies = "";
		String TSpecies = "";
		while (it.hasNext()) {
			String cur_row = it.next();
			String[] arr = cur_row.split("\t");

			Source = arr[0];
			Target = arr[1];
			SSpecies = getSpecies(Source);
			TSpecies = getSpecies(Target);

			Node src = new Node(Source, SSpecies);
			Node des = new Node(Target, TSpecies);

			graph.addEdge(new Edge(src, des, Double.valueOf(arr[2])), src, des);
		}
		return graph;
	}

	/**
	 * Checks the prefixes in order, case-sensitively, and the first match wins. "AF" gives "Zea"
	 * before the later "F" check is reached, "ChlNC" comes before "Chr", and "Emi" gives "Ehux"
	 * while "gi_" gives "Eh". A name matching nothing returns "" after printing a message, and a
	 * null name throws.
	 */
	public String getSpecies(String Name) {

		String Species = "";

		if (Name.startsWith("comp")) {
			Species = "Br";
		} else if (Name.startsWith("AT")) {
			Species = "Tair";
		} else if (Name.startsWith("Cre")) {
			Species = "Chlamy";
		} else if (Name.startsWith("Emi")) {
			Species = "Ehux";
		} else if (Name.startsWith("Coc")) {
			Species = "Coco";
		} else if (Name.startsWith("Vo")) {
			Species = "Volvox";
		} else if (Name.startsWith("ChlNC")) {
			Species = "Chlor";
		} else if (Name.startsWith("Phatr2")) {
			Species = "Phatr";
		} else if (Name.startsWith("Thaps3")) {
			Species = "Thap";
		} else if (Name.startsWith("gi_")) {
			Species = "Eh";
		} else if ((Name.startsWith("GRM") || Name.startsWith("AC")
				|| Name.startsWith("AF") || Name.startsWith("EF") || Name
					.startsWith("AY"))) {
			Species = "Zea";
		} else if (Name.startsWith("LOC") || Name.startsWith("Chr")) {
			Species = "Oryz";
		} else if (Name.startsWith("17767")) {
			Species = "Pea";
		} else if (Name.startsWith("Mo17")) {
			Species = "MO17";
		} else if (Name.startsWith("w64")) {
			Species = "W64";
		} else if (Name.startsWith("Med")) {
			Species = "Med";
		} else if (Name.startsWith("Gly")) {
			Species = "Gly";
		} else if ((Name.startsWith("F") || Name.startsWith("KA") || Name
				.startsWith("GU"))) {
			Species = "Br";
		} else {
			System.out.println("No Species name Assigned");
			System.out.println(Name);
		}
		return Species;

	}

	/**
	 * Creates a Flow Graph Edge- cluster edge map
	 * 
	 * @return edge map with labels in the format {column2(column3)}
	 */
	public HashMap<Edge, String> createFlowEdgeMap(ArrayList<String> rows) {

		// Keys each flow edge (column 2 as weight) to the label "{col2(col3)}"; for example
		// "a\tb\t0.25\t7" gives edge a->b labelled "{0.25(7)}".
		Iterator<String> it = rows.iterator();
		String Source = "";
		String Target = "";

		String SSpecies = "";
		String TSpecies = "";
		HashMap<Edge, String> edge_map = new HashMap<>();
		while (it.hasNext()) {
			String cur_row = it.next();
			String[] arr = cur_row.split("\t");

			Source = arr[0];
			Target = arr[1];
			SSpecies = getSpecies(Source);
			TSpecies = getSpecies(Target);

			Node src = new Node(Source, SSpecies);
			Node des = new Node(Target, TSpecies);

			edge_map.put(new Edge(src, des, Double.valueOf(arr[2])), "{"
					+ arr[2] + "(" + arr[3] + ")}");
		}
		return edge_map;
	}

	/**
	 * Each row is passed to Query together with its 0-based position in the list.
	 */
	public LinkedList<Query> GetQueries(ArrayList<String> mappings) {
		LinkedList<Query> queries = new LinkedList<Query>();
		System.out.println("Number of rows" + mappings.size());
		int i = 0;
		for (String row : mappings) {

			queries.add(new Query(row, i));
			i++;

		}
		return queries;
	}

	public <E, V> THashMap<E, V> getSample(THashMap<E, V> node_Statistics,
			Integer qsize) {
		// Draws qsize distinct keys without replacement by shuffling all the keys and taking the
		// first qsize, so the result changes from call to call. A qsize larger than the map makes
		// subList throw IndexOutOfBoundsException, and a null qsize throws on unboxing.
		THashMap<E, V> Samplestats = new THashMap<E, V>();
		List<E> Allkeys = new LinkedList<>();

		Allkeys.addAll(node_Statistics.keySet());

		Collections.shuffle(Allkeys);
		List<E> Samplekeys = new LinkedList<>();
		Samplekeys.addAll(Allkeys.subList(0, qsize));

		for (E key : Samplekeys) {
			Samplestats.put(key, node_Statistics.get(key));
		}

		return Samplestats;

	}

	/**
	 * A plain comparison rather than Math.max: with NaN the second argument is returned, so
	 * max(NaN, 1) is 1 and max(1, NaN) is NaN.
	 */
	public double max(double first, double second) {
		if (first > second) {
			return first;
		} else {
			return second;
		}
	}

	/**
	 * Ties return the second argument, which matters only for 0.0 against -0.0; as with max, a NaN
	 * first argument returns the second.
	 */
	public double min(double first, double second) {
		if (first < second) {
			return first;
		} else {
			return second;
		}
	}

	/**
	 * z-score against a table of value -> count; for example with {1:1, 3:1} the mean is 2 and the
	 * sample sd is sqrt(2) ≈ 1.414, so a score of 4 gives about 1.414.
	 */
	public double standerdize(double score,
			TDoubleIntHashMap pop_geneset) {
		double meanval = findmean(pop_geneset);
		return (score - meanval) / findsd(pop_geneset, meanval);
	}

	/**
	 * Sample standard deviation weighted by count, dividing by the total count minus one. With one
	 * observation in total this is 0.0/0, which gives NaN.
	 */
	private double findsd(TDoubleIntHashMap pop_geneset,
			double mean) {
		TDoubleIterator Values = pop_geneset.keySet().iterator();
		double val = 0.0;
		int count = 0;
		double sum_of_sq = 0;
		int val_count = 0;

		while (Values.hasNext()) {
			val = Values.next();
			val_count = pop_geneset.get(val);

			sum_of_sq += Math.pow((val - mean), 2) * val_count;
			count += val_count;
		}

		return Math.sqrt(sum_of_sq / (count - 1));
	}

	/**
	 * Count-weighted mean. An empty table gives 0.0/0, which is NaN.
	 */
	private double findmean(TDoubleIntHashMap pop_geneset) {
		TDoubleIterator Values = pop_geneset.keySet().iterator();

		double val = 0.0;
		int count = 0;
		double sum = 0;
		int val_count = 0;

		while (Values.hasNext()) {
			val = Values.next();
			val_count = pop_geneset.get(val);
			sum += (val * val_count);
			count += val_count;
		}

		return sum / count;
	}

	/**
	 * Fraction of the population strictly above score, and ties are not counted; for example with
	 * {1:2, 5:3} a score of 1 gives 3/5 = 0.6 and a score of 5 gives 0. An empty table gives NaN.
	 */
	public double estimate_pvalue(double score,
			TDoubleIntHashMap pop_geneset) {
		TDoubleIterator Values = pop_geneset.keySet().iterator();
		int count_gt_score = 0;
		int val_count = 0;
		int count_sum = 0;
		double val = 0.0;

		while (Values.hasNext()) {
			val = Values.next();
			val_count = pop_geneset.get(val);
			count_sum += val_count;
			if (val > score) {
				count_gt_score += val_count;
			}
		}

		return ((double) count_gt_score / count_sum);
	}

	/**
	 * Skips any row containing "Contigs" anywhere, and maps column 0 to the other columns rejoined
	 * with tabs. Every other row needs a tab, or reading arr[1] throws.
	 */
	public static HashMap<String, String> getHashMap(ArrayList<String> stats) {
		HashMap<String, String> Stats = new HashMap<String, String>();
		for (String s : stats) {
			if (!s.contains("Contigs")) {
				String[] arr = s.split("\t");
				String s1 = arr[1];
				if (arr.length > 2) {
					for (int i = 2; i < arr.length; i++) {
						s1 = s1.concat("\t").concat(arr[i]);
					}
				}
				Stats.put(arr[0], s1);
			}

		}
		return Stats;
	}

	public HashMap<String, String> summarizeExternalAnnotations(
			HashMap<String, String> contig_Transdecode,
			HashMap<String, String> transdecode_Type,
			HashMap<String, String> transdecode_Pfam,
			HashMap<String, String> transdecode_TargetP) {
		// For each contig, its comma-separated transcript IDs become "id[type;targetP;pfam;]"
		// entries, with "--" for any lookup that is missing, and each entry is followed by a
		// comma. For example t1 with only a type "full" gives "t1[full;--;--;],". The order of
		// fields differs from the order of the parameters.
		HashMap<String, String> maps = new HashMap<String, String>();
		String value = "";
		String transdetails = "";
		for (String contig : contig_Transdecode.keySet()) {
			value = "";
			for (String trans : contig_Transdecode.get(contig).split(",")) {
				transdetails = trans + "[";
				// add type
				if (transdecode_Type.containsKey(trans)) {
					transdetails += transdecode_Type.get(trans) + ";";

				} else {
					{
						transdetails += "--;";
					}
				}
				// add peptide info
				if (transdecode_TargetP.containsKey(trans)) {
					transdetails += transdecode_TargetP.get(trans) + ";";

				} else {
					{
						transdetails += "--;";
					}
				}
				// add domain info
				if (transdecode_Pfam.containsKey(trans)) {
					transdetails += transdecode_Pfam.get(trans) + ";";

				} else {
					{
						transdetails += "--;";
					}
				}

				value += transdetails + "],";
			}
			maps.put(contig, value);

		}
		return maps;
	}

	public ArrayList<String> mergeContigData(
			HashMap<String, String> name_Map,
			HashMap<Node, HashMap<String, String>> annotationSummary,
			HashMap<String, String> contig_externalAnnotations,
			HashMap<String, String> contig_expression,
			HashMap<String, String> contig_closestSources,
			HashMap<String, String> contig_closestUniprots) {
		// Builds a 15-column table: the header, then one row per annotated node in HashMap
		// iteration order. The expression entry must hold four tab-separated fields (LowHC,
		// HighHC, FC, p.adj) for each row to line up with the header.
		ArrayList<String> rows = new ArrayList<>();
		// add the Label as the first row
		String Label = "ID"
				+ "\t"
				+ "Description"
				+ "\t"
				+ "ClosestSourceGenes(evalue)"
				+ "\t"
				+ "ClosestUniprots(evalue)"
				+ "\t"
				+ "EC-ID"
				+ "\t"
				+ "LowHC"
				+ "\t"
				+ "HighHC"
				+ "\t"
				+ "FC"
				+ "\t"
				+ "p.adj"
				+ "\t"
				+ "Transdecode-Annotations"
				+ "\t"
				+ "pathways"
				+ "\t"
				+ "GO"
				+ "\t"
				+ "Pfam"
				+ "\t"
				+ "Panther" 
				+ "\t" + "KOG";

		rows.add(Label);
		String row = "";
		String contname = "";
		for (Node contig : annotationSummary.keySet()) {
			row = "";
			contname = contig.getData();
			row += contname;

			HashMap<String, String> cur_annot = annotationSummary.get(contig);
			row = row.concat("\t").concat(getvalue(cur_annot, "Names"));
			row = row.concat("\t").concat(
					getvalue(contig_closestSources, contname));
			row = row.concat("\t").concat(
					getvalue(contig_closestUniprots, contname));
			row = row.concat("\t").concat(getvalue(cur_annot, "EC"));
			// a contig without expression gets "--" under each of the four expression labels
			row = row.concat("\t").concat(contig_expression.containsKey(contname)
					? contig_expression.get(contname) : "--\t--\t--\t--");

			// add transdecode-annotation
			row = row.concat("\t").concat(
					getvalue(contig_externalAnnotations, contname));

			row = row.concat("\t").concat(getvalue(cur_annot, "pathway"));

			// add go-annotation
			row = row.concat("\t").concat(getvalue(cur_annot, "GO"));

			// add pfam domain names
			row = row.concat("\t").concat(getvalue(cur_annot, "Pfam"));

			// add panther
			row = row.concat("\t").concat(getvalue(cur_annot, "Panther"));

			// add KOG
			row = row.concat("\t").concat(getvalue(cur_annot, "KOG"));

			rows.add(row);

		}

		return rows;
	}

	/**
	 * Gives "--" for a missing key, so each absent annotation still fills its column.
	 */
	private String getvalue(HashMap<String, String> cur_annot, String key) {
		String val = "";
		if (cur_annot.containsKey(key)) {
			val = cur_annot.get(key);
		} else {
			val = "--";
		}

		return val;
	}

	/**
	 * Multiplies all the values, then takes the size-th root; for example [2, 8] gives sqrt(16) =
	 * 4. An empty array gives pow(1, Infinity), which is NaN. A long array can overflow or
	 * underflow the product before the root is taken.
	 */
	public double geometricMean(double[] val) {
		int size = val.length;
		double prod = 1.0;

		for (int i = 0; i < size; i++) {
			prod *= val[i];
		}

		return Math.pow(prod, 1.0 / size);
	}

	/**
	 * Each whole row is a gene name, typed by getSpecies.
	 */
	public LinkedList<Node> createGeneList(ArrayList<String> rows) {
		LinkedList<Node> genelist = new LinkedList<>();
		for (String s : rows) {
			genelist.add(new Node(s, getSpecies(s)));
		}
		return genelist;
	}

	public THashMap<Node, Double> createGlobalAnnotationMap(
			ArrayList<String> rows) {
		// Column 1 becomes the node's data and column 0 its type, the reverse of the column order,
		// and column 2 the value.
		THashMap<Node, Double> GAM = new THashMap<>();
		for (String row : rows) {
			String[] tabs = row.split("\t");
			GAM.put(new Node(tabs[1], tabs[0]), Double.valueOf(tabs[2]));
		}

		return GAM;
	}

	/**
	 * Reads rows of name TAB name TAB weight into net. With mode "GREATERTHAN" a row becomes an
	 * edge when its weight is above the threshold.
	 */
	public UndirectedSparseGraph<Node, Edge> defineNet(
			UndirectedSparseGraph<Node, Edge> net, ArrayList<String> rows,
			float threshold, String mode) {
		// Column 2 is parsed before the mode is checked, so a bad number throws in any mode. Only
		// "GREATERTHAN" adds edges, and only for weights strictly above the threshold, so with a
		// threshold of 0.5 a weight of 0.5 is left out.
		for (String row : rows) {
			String[] arr = row.split("\t");
			double weight = Double.valueOf(arr[2]);
			if (mode.equals("GREATERTHAN") && weight > threshold) {
				Node src = new Node(arr[0], getSpecies(arr[0]));
				Node des = new Node(arr[1], getSpecies(arr[1]));
				net.addEdge(new Edge(src, des, weight), src, des);
			}
		}
		return net;
	}

	/**
	 * Rows of name TAB name TAB type, keyed by "name TAB name".
	 */
	public THashMap<String, String> create_Interact_Type(ArrayList<String> rows) {
		// The key keeps its direction, so "a TAB b" and "b TAB a" are separate entries, and a
		// repeated pair keeps its last type.
		THashMap<String, String> types = new THashMap<String, String>();
		for (String row : rows) {
			String[] arr = row.split("\t");
			types.put(arr[0] + "\t" + arr[1], arr[2]);
		}
		return types;
	}

	/**
	 * The species network's edges whose two ends are both in the KOG-to-species annotation graph.
	 */
	public UndirectedSparseGraph<Node, Edge> trimInteractionNetworkfromSpecies(
			UndirectedSparseGraph<Node, Edge> speciesNet,
			DirectedSparseGraph<Node, Edge> kogSpecies) {
		return trimInteractionNetworkfromKOG(speciesNet, kogSpecies.getVertices());
	}

	/**
	 * The network's edges whose two ends are both in vertices.
	 */
	public UndirectedSparseGraph<Node, Edge> trimInteractionNetworkfromKOG(
			UndirectedSparseGraph<Node, Edge> kogNet, Collection<Node> vertices) {
		// Only edges are added, so vertices with no kept edge are dropped, and the edge objects
		// themselves are shared with kogNet.
		UndirectedSparseGraph<Node, Edge> trimmed = new UndirectedSparseGraph<Node, Edge>();
		for (Edge e : kogNet.getEdges()) {
			if (vertices.contains(e.getSource()) && vertices.contains(e.getDest())) {
				trimmed.addEdge(e, e.getSource(), e.getDest());
			}
		}
		return trimmed;
	}

	/**
	 * The type of each merged edge a-b: the one stored for "a TAB b", else the one stored for a
	 * pair of their KOGs (annotation-graph neighbours) "ka TAB kb". Edges with no type are left out.
	 */
	public THashMap<String, String> transferInteractTypes(
			UndirectedSparseGraph<Node, Edge> merged,
			THashMap<String, String> types,
			DirectedSparseGraph<Node, Edge> kogSpecies) {
		// Keys use getName in source-to-dest order, and the reversed pair is never tried. When
		// falling back, the first KOG pair with a stored type wins in neighbour iteration order,
		// and later pairs are looked at without overwriting it.
		THashMap<String, String> transferred = new THashMap<String, String>();
		for (Edge e : merged.getEdges()) {
			String key = e.getSource().getName() + "\t" + e.getDest().getName();
			String type = types.get(key);
			if (type == null) {
				for (Node ka : kogSpecies.getNeighbors(e.getSource())) {
					for (Node kb : kogSpecies.getNeighbors(e.getDest())) {
						if (type == null) {
							type = types.get(ka.getName() + "\t" + kb.getName());
						}
					}
				}
			}
			if (type != null) {
				transferred.put(key, type);
			}
		}
		return transferred;
	}

	/**
	 * Tab-separated rows: the first column is the key, the rest of the row's columns, joined by
	 * tabs, the value.
	 */
	public HashMap<String, String> AddtoNameMap(ArrayList<String> rows,
			HashMap<String, String> name_Map) {
		// A limit of 2 keeps the rest of the row whole, tabs included; for example "k\ta\tb" gives
		// k -> "a\tb", and a row with no tab gives k -> "". The map is filled in place.
		for (String row : rows) {
			String[] arr = row.split("\t", 2);
			name_Map.put(arr[0], arr.length > 1 ? arr[1] : "");
		}
		return name_Map;
	}

	/**
	 * Rows of member TAB cluster (KOG) id; each id lists its members in file order.
	 */
	public HashMap<String, LinkedList<Node>> createKOGMap(ArrayList<String> rows) {
		HashMap<String, LinkedList<Node>> kogMap = new HashMap<String, LinkedList<Node>>();
		for (String row : rows) {
			String[] arr = row.split("\t");
			kogMap.computeIfAbsent(arr[1], id -> new LinkedList<Node>()).add(
					new Node(arr[0], getSpecies(arr[0])));
		}
		return kogMap;
	}

	/**
	 * Joins the names with commas; an empty list gives "".
	 */
	public String getNodeNames(LinkedList<Node> nodes) {
		ArrayList<String> names = new ArrayList<String>();
		for (Node n : nodes) {
			names.add(n.getName());
		}
		return String.join(",", names);
	}

	/**
	 * Narrows each query's node set to the network's vertices and keeps the queries left with a
	 * node.
	 */
	public LinkedList<Query> trimQueries(LinkedList<Query> queries, Collection<Node> vertices) {
		// retainAll is called on what getqueries returns, for every query, including those then
		// dropped for being left empty.
		LinkedList<Query> trimmed = new LinkedList<Query>();
		for (Query q : queries) {
			q.getqueries().retainAll(vertices);
			if (!q.getqueries().isEmpty()) {
				trimmed.add(q);
			}
		}
		return trimmed;
	}

	/**
	 * A header row whose columns after the first are condition labels, then rows of a name and a
	 * value per label.
	 */
	public HashMap<Node, TObjectDoubleHashMap<String>> createExpression(ArrayList<String> rows) {
		// The header's first column is ignored, and column i of each row is stored under header
		// label i. A row longer than the header throws on labels[i], a non-numeric value throws,
		// and an empty list throws at rows.get(0).
		HashMap<Node, TObjectDoubleHashMap<String>> expression = new HashMap<Node, TObjectDoubleHashMap<String>>();
		String[] labels = rows.get(0).split("\t");
		for (String row : rows.subList(1, rows.size())) {
			String[] arr = row.split("\t");
			TObjectDoubleHashMap<String> values = new TObjectDoubleHashMap<String>();
			for (int i = 1; i < arr.length; i++) {
				values.put(labels[i], Double.valueOf(arr[i]));
			}
			expression.put(new Node(arr[0], getSpecies(arr[0])), values);
		}
		return expression;
	}

	/**
	 * Every node of both; a node in both gets the labels of both, b's value for a shared label.
	 */
	public HashMap<Node, TObjectDoubleHashMap<String>> mergeExpression(
			HashMap<Node, TObjectDoubleHashMap<String>> a,
			HashMap<Node, TObjectDoubleHashMap<String>> b) {
		// a is merged first and b second, so b's value wins for a shared label. Each node gets a
		// new map, so neither input map is changed.
		HashMap<Node, TObjectDoubleHashMap<String>> merged = new HashMap<Node, TObjectDoubleHashMap<String>>();
		for (HashMap<Node, TObjectDoubleHashMap<String>> expression : Arrays.asList(a, b)) {
			for (Node n : expression.keySet()) {
				merged.computeIfAbsent(n, k -> new TObjectDoubleHashMap<String>()).putAll(expression.get(n));
			}
		}
		return merged;
	}

	/**
	 * For each named species, each cluster's members of that species (node type); clusters with
	 * none are left out.
	 */
	public THashMap<String, THashMap<String, LinkedList<ClusterMember>>> splitFlowMapbySpecies(
			THashMap<String, LinkedList<ClusterMember>> clusters, LinkedList<String> species) {
		// Every listed species gets an entry, even when none of its clusters has a member. Types
		// are compared with case-sensitive equals.
		THashMap<String, THashMap<String, LinkedList<ClusterMember>>> split = new THashMap<String, THashMap<String, LinkedList<ClusterMember>>>();
		for (String sp : species) {
			THashMap<String, LinkedList<ClusterMember>> speciesClusters = new THashMap<String, LinkedList<ClusterMember>>();
			for (String id : clusters.keySet()) {
				LinkedList<ClusterMember> members = new LinkedList<ClusterMember>();
				for (ClusterMember m : clusters.get(id)) {
					if (m.getNode().getType().equals(sp)) {
						members.add(m);
					}
				}
				if (!members.isEmpty()) {
					speciesClusters.put(id, members);
				}
			}
			split.put(sp, speciesClusters);
		}
		return split;
	}

	/**
	 * For each cluster, its members with expression and their mean value per label; clusters with
	 * no such member are left out.
	 */
	public HashMap<String, Expression> TransferExpression(
			HashMap<Node, TObjectDoubleHashMap<String>> expression,
			THashMap<String, LinkedList<ClusterMember>> clusters) {
		// The mean for each label counts only members that have that label; for example {x:2} and
		// {x:4, y:1} give x = 3 and y = 1. adjustOrPutValue adds to a label's running total, or
		// starts it at the given value.
		HashMap<String, Expression> transferred = new HashMap<String, Expression>();
		for (String id : clusters.keySet()) {
			LinkedList<ClusterMember> members = new LinkedList<ClusterMember>();
			TObjectDoubleHashMap<String> sums = new TObjectDoubleHashMap<String>();
			TObjectIntHashMap<String> counts = new TObjectIntHashMap<String>();
			for (ClusterMember m : clusters.get(id)) {
				TObjectDoubleHashMap<String> values = expression.get(m.getNode());
				if (values != null) {
					members.add(m);
					for (String label : values.keySet()) {
						sums.adjustOrPutValue(label, values.get(label), values.get(label));
						counts.adjustOrPutValue(label, 1, 1);
					}
				}
			}
			if (!members.isEmpty()) {
				TObjectDoubleHashMap<String> profile = new TObjectDoubleHashMap<String>();
				for (String label : sums.keySet()) {
					profile.put(label, sums.get(label) / counts.get(label));
				}
				transferred.put(id, new Expression(profile, members));
			}
		}
		return transferred;
	}

	/** Per cluster: Shannon entropy TAB average expression. */
	public HashMap<String, String> ExtractMIfromExpression(HashMap<String, Expression> expressions) {
		// Stores "entropy TAB average" for each cluster, both rounded to three decimals by
		// Expression.
		HashMap<String, String> mi = new HashMap<String, String>();
		for (String id : expressions.keySet()) {
			Expression e = expressions.get(id);
			mi.put(id, e.getShannonEntropy() + "\t" + e.getAverageExpression());
		}
		return mi;
	}

	/** Per node, the Shannon entropy of its expression values. */
	public THashMap<Node, Double> estimateMI(HashMap<Node, TObjectDoubleHashMap<String>> expression) {
		// Wraps each node's values in an Expression with no members, only so that its entropy
		// method can be used.
		THashMap<Node, Double> mi = new THashMap<Node, Double>();
		for (Node n : expression.keySet()) {
			mi.put(n, new Expression(expression.get(n), null).getShannonEntropy());
		}
		return mi;
	}

	/** Per species, the enrichment of each cluster's members with a node statistic. */
	public HashMap<String, HashMap<String, String>> estimateGeneSetStats(
			THashMap<String, THashMap<String, LinkedList<ClusterMember>>> splitFlowMaps,
			THashMap<Node, Double> nodeMI) {
		// Converts each cluster's members to their nodes, then scores each species' clusters with
		// geneSetStats. Its input is the output of splitFlowMapbySpecies.
		HashMap<String, HashMap<String, String>> stats = new HashMap<String, HashMap<String, String>>();
		for (String species : splitFlowMaps.keySet()) {
			THashMap<String, LinkedList<Node>> sets = new THashMap<String, LinkedList<Node>>();
			for (String id : splitFlowMaps.get(species).keySet()) {
				sets.put(id, getMemberNodes(splitFlowMaps.get(species).get(id)));
			}
			stats.put(species, geneSetStats(sets, nodeMI));
		}
		return stats;
	}

	private LinkedList<Node> getMemberNodes(LinkedList<ClusterMember> members) {
		LinkedList<Node> nodes = new LinkedList<Node>();
		for (ClusterMember m : members) {
			nodes.add(m.getNode());
		}
		return nodes;
	}

	/**
	 * Per species, the member nodes of each query's cluster gathered once under the query's pathway.
	 */
	public HashMap<String, THashMap<String, LinkedList<Node>>> createPathwayMap(
			LinkedList<Query> queries,
			THashMap<String, THashMap<String, LinkedList<ClusterMember>>> splitFlowMaps,
			LinkedList<String> species) {
		// Clusters are looked up under String.valueOf(q.getId()). splitFlowMaps must hold every
		// listed species, or get(sp) gives null and throws. Queries that share a pathway pool
		// their nodes, and contains() drops duplicates. A pathway gets an entry only when one of
		// its queries has members.
		HashMap<String, THashMap<String, LinkedList<Node>>> pathways = new HashMap<String, THashMap<String, LinkedList<Node>>>();
		for (String sp : species) {
			THashMap<String, LinkedList<Node>> pathwayNodes = new THashMap<String, LinkedList<Node>>();
			for (Query q : queries) {
				LinkedList<ClusterMember> members = splitFlowMaps.get(sp).get(String.valueOf(q.getId()));
				if (members != null) {
					LinkedList<Node> nodes = pathwayNodes.computeIfAbsent(q.getpathway(), p -> new LinkedList<Node>());
					for (Node n : getMemberNodes(members)) {
						if (!nodes.contains(n)) {
							nodes.add(n);
						}
					}
				}
			}
			pathways.put(sp, pathwayNodes);
		}
		return pathways;
	}

	/** Per species, the enrichment of each pathway's nodes with a node statistic. */
	public HashMap<String, HashMap<String, String>> EstimatePathwayStats(
			HashMap<String, THashMap<String, LinkedList<Node>>> pathwayMap,
			THashMap<Node, Double> nodeMI) {
		// Scores each species' pathway node lists with geneSetStats.
		HashMap<String, HashMap<String, String>> stats = new HashMap<String, HashMap<String, String>>();
		for (String species : pathwayMap.keySet()) {
			stats.put(species, geneSetStats(pathwayMap.get(species), nodeMI));
		}
		return stats;
	}

	/**
	 * GeneSetEnrichment (10 randomisations, 1 permutation) of each set's nodes that have a
	 * statistic: score TAB p-value per set; sets with no such node are left out.
	 */
	private HashMap<String, String> geneSetStats(THashMap<String, LinkedList<Node>> sets,
			THashMap<Node, Double> nodeStats) {
		// Keeps only the nodes that have a statistic, and drops sets left empty, before scoring.
		// Estimate_Enrichment runs before the results are read, and only the kept set IDs are
		// looked up in the results.
		THashMap<String, LinkedList<Node>> measured = new THashMap<String, LinkedList<Node>>();
		for (String id : sets.keySet()) {
			LinkedList<Node> nodes = new LinkedList<Node>();
			for (Node n : sets.get(id)) {
				if (nodeStats.containsKey(n)) {
					nodes.add(n);
				}
			}
			if (!nodes.isEmpty()) {
				measured.put(id, nodes);
			}
		}
		GeneSetEnrichment<String> gse = new GeneSetEnrichment<String>(measured, nodeStats, 10, 1);
		gse.Estimate_Enrichment();
		HashMap<String, String> stats = new HashMap<String, String>();
		for (String id : measured.keySet()) {
			stats.put(id, gse.GetEnrichmentResults().get(id).getScore() + "\t"
					+ gse.GetEnrichmentResults().get(id).getPval());
		}
		return stats;
	}

	/** The edge between a and b. */
	public <V, E> E getEdge(V a, V b, Graph<V, E> graph) {
		// JUNG's findEdge, which returns null when a and b are not joined.
		return graph.findEdge(a, b);
	}

	/**
	 * A new network with every vertex and the edges whose ends are of different species (node
	 * type).
	 */
	public UndirectedSparseGraph<Node, Edge> RemoveParalogs(Graph<Node, Edge> net) {
		// All vertices are added first, so a node whose only edges joined same-type nodes stays in
		// the graph with no edges. The kept edges are the same objects as in net.
		UndirectedSparseGraph<Node, Edge> ortho = new UndirectedSparseGraph<Node, Edge>();
		for (Node n : net.getVertices()) {
			ortho.addVertex(n);
		}
		for (Edge e : net.getEdges()) {
			if (!e.getSource().getType().equals(e.getDest().getType())) {
				ortho.addEdge(e, e.getSource(), e.getDest());
			}
		}
		return ortho;
	}

	/**
	 * For each node and each other species among its neighbours, an edge from the node to that
	 * species' neighbour with the longest edge, its best hit.
	 */
	public DirectedSparseGraph<Node, Edge> createBestHitGraph(Graph<Node, Edge> ortho) {
		// For each node and each other type among its neighbours, keeps the edge with the largest
		// getlength; the strict > lets the first one seen win a tie. For example n with b1 (B,
		// 0.3), b2 (B, 0.7) and c1 (C, 0.2) gets n->b2 and n->c1. Nodes with no other-type
		// neighbour never enter bestHits.
		DirectedSparseGraph<Node, Edge> bestHits = new DirectedSparseGraph<Node, Edge>();
		for (Node n : ortho.getVertices()) {
			HashMap<String, Edge> best = new HashMap<String, Edge>();
			for (Node neighbor : ortho.getNeighbors(n)) {
				if (!neighbor.getType().equals(n.getType())) {
					double length = getEdge(n, neighbor, ortho).getlength();
					Edge current = best.get(neighbor.getType());
					if (current == null || length > current.getlength()) {
						// A new edge is built here with the length as its third argument, not the
						// edge from ortho.
						best.put(neighbor.getType(), new Edge(n, neighbor, length));
					}
				}
			}
			for (Edge e : best.values()) {
				bestHits.addEdge(e, e.getSource(), e.getDest());
			}
		}
		return bestHits;
	}

	/** into, holding every vertex and edge of from. */
	public Graph<Node, Edge> copyNet(Graph<Node, Edge> from, Graph<Node, Edge> into) {
		// Vertices are added first so isolated ones are copied too; the edges are the same
		// objects, and into is changed and returned.
		for (Node n : from.getVertices()) {
			into.addVertex(n);
		}
		for (Edge e : from.getEdges()) {
			into.addEdge(e, e.getSource(), e.getDest());
		}
		return into;
	}

	/**
	 * Returns null for a graph with no edges; with equal lengths the first edge in iteration order
	 * is kept.
	 */
	public Edge longestEdge(DirectedSparseGraph<Node, Edge> graph) {
		Edge longest = null;
		for (Edge e : graph.getEdges()) {
			if (longest == null || e.getlength() > longest.getlength()) {
				longest = e;
			}
		}
		return longest;
	}

	/** No node of the set has n's species (type). */
	public boolean isnewSpecies(Node n, HashSet<Node> set) {
		// An empty set gives true.
		for (Node s : set) {
			if (s.getType().equals(n.getType())) {
				return false;
			}
		}
		return true;
	}

	/** Every node of the set has its best-hit edge to n in the best-hit graph. */
	public boolean is_nod_besthit_of_all_nodes_in_orthoset(Node n, HashSet<Node> set,
			DirectedSparseGraph<Node, Edge> bestHits) {
		// findEdge here follows direction, s to n only. An empty set gives true.
		for (Node s : set) {
			if (bestHits.findEdge(s, n) == null) {
				return false;
			}
		}
		return true;
	}

	/** The graph without the set's vertices and their edges. */
	public Graph<Node, Edge> trimGraph(DirectedSparseGraph<Node, Edge> graph, HashSet<Node> set) {
		// Changes the passed graph in place; removeVertex also takes out each removed vertex's
		// edges.
		for (Node n : set) {
			graph.removeVertex(n);
		}
		return graph;
	}

	/** Copies of the sets with at least min members. */
	public ArrayList<Set<Node>> getCluster(ArrayList<Set<Node>> sets, int min) {
		// A min of 0 or less keeps every set.
		ArrayList<Set<Node>> clusters = new ArrayList<Set<Node>>();
		for (Set<Node> set : sets) {
			if (set.size() >= min) {
				clusters.add(new HashSet<Node>(set));
			}
		}
		return clusters;
	}

	/** The network's vertices in none of the sets that getCluster keeps. */
	public ArrayList<Node> getCandidates(ArrayList<Set<Node>> sets, Graph<Node, Edge> net, int min) {
		// Every node in any kept set is excluded, then the rest of the vertices are returned in
		// iteration order.
		HashSet<Node> clustered = new HashSet<Node>();
		for (Set<Node> set : getCluster(sets, min)) {
			clustered.addAll(set);
		}
		return new ArrayList<Node>(SetDiff(net.getVertices(), clustered));
	}

	/** The network neighbours of the cluster's members. */
	public Set<Node> getNeighbors(Set<Node> cluster, Graph<Node, Edge> net) {
		// Members that are adjacent to each other also appear in the result.
		HashSet<Node> neighbors = new HashSet<Node>();
		for (Node n : cluster) {
			neighbors.addAll(net.getNeighbors(n));
		}
		return neighbors;
	}

	/** a's nodes that are not in b. */
	public Collection<Node> SetDiff(Collection<Node> a, Set<Node> b) {
		// Keeps a's iteration order and any duplicates in a.
		LinkedList<Node> diff = new LinkedList<Node>();
		for (Node n : a) {
			if (!b.contains(n)) {
				diff.add(n);
			}
		}
		return diff;
	}

	/**
	 * Holds one expression profile (label -> value) and the cluster members that contributed to
	 * it. It is an inner class, so it is built from within a utils instance.
	 */
	public class Expression {
		private TObjectDoubleHashMap<String> expression;
		private LinkedList<ClusterMember> neighborswithexpression;

		public Expression(TObjectDoubleHashMap<String> expression,
				LinkedList<ClusterMember> neighborswithexpression) {
			setExpression(expression);
			setNeighborswithexpression(neighborswithexpression);
		}

		public TObjectDoubleHashMap<String> getExpression() {
			return expression;
		}

		public void setExpression(TObjectDoubleHashMap<String> expression) {
			this.expression = expression;
		}

		public LinkedList<ClusterMember> getNeighborswithexpression() {
			return neighborswithexpression;
		}

		public void setNeighborswithexpression(
				LinkedList<ClusterMember> neighborswithexpression) {
			this.neighborswithexpression = neighborswithexpression;
		}

		/**
		 * Labels come in the map's iteration order, the same order gettabdelimData uses, so the
		 * two lines line up while the map is unchanged. An empty map makes substring(0, -1) throw
		 * StringIndexOutOfBoundsException.
		 */
		public String gettabdelimLabels() {
			String label = "";

			for (String lab : expression.keySet()) {

				label += lab + "\t";
			}
			label = label.substring(0, label.length() - 1);
			return label;
		}

		/**
		 * Reset at the start of every gettabdelimData call, so it holds only the last result.
		 */
		String Data = "";

		public String gettabdelimData() {
			this.Data = "";
			for (String key : expression.keySet()) {
				// Each value is rounded to 3 decimals, e.g. 1.23456 becomes 1.235.
				this.Data += (Math.round(expression.get(key) * 1000) / 1000.0)
						+ "\t";
			}
			this.Data = Data.substring(0, Data.length() - 1);

			return Data;
		}

		/**
		 * Gets the shannon Entropy for the expression of genes
		 */
		public Double getShannonEntropy() {

			// Entropy of how often each distinct value occurs, not of the values themselves: [1,
			// 1, 2, 3] has frequencies 0.5, 0.25, 0.25, giving 0.5·1 + 0.25·2 + 0.25·2 = 1.5 bits.
			// All-equal values give 0, and an empty profile gives 0.0. Double keys count 0.0 and
			// -0.0 as different values.
			double[] values = expression.values();
			HashMap<Double, Integer> map = new HashMap<Double, Integer>();
			// count the occurrences of each value
			for (int i = 0; i < values.length; i++) {
				if (!map.containsKey(values[i])) {
					map.put(values[i], 0);
				}
				map.put(values[i], map.get(values[i]) + 1);
			}

			// calculate the entropy
			Double result = 0.0;
			for (Double sequence : map.keySet()) {
				Double frequency = (double) map.get(sequence) / values.length;
				result -= frequency * (Math.log(frequency) / Math.log(2));
			}

			return Math.round(result * 1000) / 1000.0;
		}

		public Double getAverageExpression() {
			DenseDoubleMatrix1D expr = new DenseDoubleMatrix1D(
					expression.values());

			// Colt's cardinality counts only non-zero cells, so zeros add nothing to the sum or
			// the divisor: [0, 2, 4] gives 6 / 2 = 3. An all-zero profile gives NaN, which
			// Math.round turns into 0.
			return Math.round((expr.zSum() * 1000 / (expr.cardinality()))) / 1000.0;
		}

	}

}
