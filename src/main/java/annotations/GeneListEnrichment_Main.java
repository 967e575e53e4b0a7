/*
 * Command-line entry point that resolves four arguments against the working directory: the
 * annotation graph, the global annotation weights, the gene list and the output path. It builds
 * the graph, weight map and gene list through utils, then merges description maps from fixed files
 * under SourceAnnotations/Descriptions. It runs GeneListEnrichment and writes the returned rows to
 * the results file.
 */
package annotations;

import edu.uci.ics.jung.graph.DirectedSparseGraph;

import gnu.trove.map.hash.THashMap;

import io.ReadFile;
import io.writeFile;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

import util.Edge;
import util.Node;
import util.utils;

public class GeneListEnrichment_Main {

	public static void main(String[] args) throws IOException {
		utils u = new utils();
		/*
		 * arg[0] = InterGenomicJccard-overlap graph arg[1] = Total Annotation
		 * Weights Arg[2] = Gene Candiate File Arg[3] = EnrichmentResults
		 */
		String Directory = System.getProperty("user.dir") + "/";
		// At least four arguments are needed; with fewer, args throws
		// ArrayIndexOutOfBoundsException.
		String AnnotationGraphFile = Directory + args[0];
		String GlobalAnnotationMapfile = Directory + args[1];
		String GeneListFile = Directory + args[2];
		String ResultsFile = Directory + args[3];
		String SourceAnnotationDir = Directory + "SourceAnnotations/";

		ReadFile file = new ReadFile();
		DirectedSparseGraph<Node, Edge> AnnotationGraph;
		THashMap<Node, Double> GlobalAnnotationMap;
		LinkedList<Node> genelist;

		ArrayList<String> rows = file.OpenFile(AnnotationGraphFile);
		AnnotationGraph = u.createAnnotationGraph(rows);

		rows = file.OpenFile(GlobalAnnotationMapfile);
		GlobalAnnotationMap = u.createGlobalAnnotationMap(rows);

		rows = file.OpenFile(GeneListFile);
		genelist = u.createGeneList(rows);

		HashMap<String, String> Descriptions = new HashMap<String, String>();
		
		rows = file.OpenFile(SourceAnnotationDir+ "Descriptions/Pfam.names.formatted.txt");
		// Only the Pfam file goes through createPfamMap; the other five use createGO_Map. Because
		// putAll runs in this order, a later file overwrites an earlier entry with the same key.
		Descriptions.putAll(u.createPfamMap(rows));
		rows = file.OpenFile(SourceAnnotationDir+ "Descriptions/EC_Descriptions.txt");
		Descriptions.putAll(u.createGO_Map(rows));
		rows = file.OpenFile(SourceAnnotationDir+ "Descriptions/GO_Descriptions.txt");
		Descriptions.putAll(u.createGO_Map(rows));
		rows = file.OpenFile(SourceAnnotationDir+ "Descriptions/IPR_Names.txt");
		Descriptions.putAll(u.createGO_Map(rows));
		rows = file.OpenFile(SourceAnnotationDir+ "Descriptions/KOG.description.txt");
		Descriptions.putAll(u.createGO_Map(rows));
		rows = file.OpenFile(SourceAnnotationDir+ "Descriptions/Panther10.0_classifications.txt");
		Descriptions.putAll(u.createGO_Map(rows));
		
		
		GeneListEnrichment GLE = new GeneListEnrichment(AnnotationGraph,
				GlobalAnnotationMap);
		
		// Descriptions are looked up by each annotation node's data string.
		ArrayList<String> formattedenrichments = GLE.estimateEnrichment(genelist,Descriptions);

		writeFile wf = new writeFile();
		wf.writetoFile(formattedenrichments, ResultsFile);
	}

}
