/*
 * Builds one undirected graph of Node and Edge objects from per-species annotation map files under
 * files/ in the working directory, then writes it out twice. A Tair loci table is read first into
 * a map from string to list of strings. The rest of main is a fixed run of read-then-merge steps:
 * each file's rows go to the utils object with a species label, an annotation kind and the fixed
 * tags "JGI" and "ANNOT", and the returned graph replaces the current one. When every file is
 * merged, the full graph and the result of FilterAnnotations are written to two text files.
 */
package annotations;

import edu.uci.ics.jung.graph.UndirectedSparseGraph;

import io.ReadFile;
import io.writeFile;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

import util.Edge;
import util.Node;
import util.utils;

public class CreateNetworkMain {
	public static void main(String[] args) throws IOException{
		utils u= new utils();
		// Every path below is built from user.dir, so the program has to be started from the
		// directory that holds files/, or each OpenFile call points somewhere else.
		String dir= System.getProperty("user.dir");
		String Directory= dir + "/files/";
		String EC = Directory+"ECMappings/";
		String Pfam = Directory+"PfamMappings/";
        String Panther = Directory+"PANTHERMappings/";
        String KOG = Directory+"KOGMappings/";
        String GO = Directory+"GOMappings/";
        String IPR = Directory+"IPRMappings/";
        String Names = Directory+"Names/";
        String Pathway = Directory+"Pathways/";
        String Tair_Paths_path=Pathway+"Tair_Pathway.map";
        String Chlamy_Paths_path=Pathway+"Chlamy_Pathway.map";
        
        
        // File name prefixes can differ from the species label later passed to the utils calls;
        // for example, Phatr2_EC.map is loaded under the label "Phatr".
        String Chlamy_EC_path=EC+"Chlamy_EC.map";
		String Chlor_EC_path=EC+"Chlor_EC.map";
		String Coco_EC_path=EC+"Coco_EC.map";
		String Ehux_EC_path=EC+"Ehux_EC.map";
		String Phatr_EC_path=EC+"Phatr2_EC.map";
		String Tair_EC_path=EC+"Tair_EC.map";
		String Volvox_EC_path=EC+"Volvox_EC.map";
		String Chlamy_GO_path=GO+"Chlamy_GO.map";
		String Chlor_GO_path=GO+"Chlorella_GO.map";
		String Coco_GO_path=GO+"Cocomyxa_GO.map";
		String Ehux_GO_path=GO+"Ehux_GO.map";
		String Phatr_GO_path=GO+"Phatr2_GO.map";
		String Tair_GO_path=GO+"Tair_GO.map";
		String Chlor_IPR_path=IPR+"Chlor_IPR.map";
		String Phatr_IPR_path=IPR+"Phatr2_IPR.map";
		String Chlamy_KOG_path=KOG+"Chlamy_KOG.map";
		String Chlor_KOG_path=KOG+"Chlor_KOG.map";
		String Ehux_KOG_path=KOG+"Ehux_KOG.map";
		String Phatr_KOG_path=KOG+"Phatr2_KOG.map";
		String Tair_KOG_path=KOG+"Tair_KOG.map";
		String Volvox_KOG_path=KOG+"Volvox_KOG.map";
		String Chlamy_Names_path=Names+"Chlamy_Names.map";
		String Tair_Names_path=Names+"Tair_Names.map";
		
		
		String Chlamy_Panther_path=Panther+"Chlamy_Panther.map";
		String Tair_Panther_path=Panther+"Tair_Panther.map";
		String Volvox_Panther_path=Panther+"Volvox_PANTHER.map";
		String Chlamy_Pfam_path=Pfam+"Chlamy_Pfam.map";
		String Phatr_Pfam_path=Pfam+"Phatr2_Pfam.map";
		String Tair_Pfam_path=Pfam+"Tair_Pfam.map";
		String Volvox_Pfam_path=Pfam+"Volvox_Pfam.map";
		String Chlor_Pfam_path=Pfam+"Chlor_Pfam.map";
		String Br=Directory+"Braunii/";
		String BlastHitDirectory1 = Br+"BlastHits/";
		// Every merge step assigns its result back to Graph, so each call builds on the graph the
		// previous call returned.
		UndirectedSparseGraph<Node, Edge> Graph= new UndirectedSparseGraph<Node, Edge>();
		ReadFile file1=new ReadFile();
		// rows is reused for every file; each OpenFile result is consumed by the merge call right
		// after it, before the next read replaces it.
		ArrayList <String>rows;
		// The Tair loci map has to exist before the two addEdges3 calls that take it (Tair GO and
		// Tair Panther). Tair EC, KOG, Names and Pfam rows go through addEdges2 and do not use it.
		rows=file1.OpenFile(Directory+"Tair_Loci_ID.map");
		HashMap<String, LinkedList<String>> TairLociMap=u.addTair_Loci(rows);
		rows=file1.OpenFile(Chlamy_EC_path);
		Graph=u.addEdges2(Graph, rows, "Chlamy", "EC", "JGI", "ANNOT");
		rows=file1.OpenFile(Chlor_EC_path);
		Graph=u.addEdges2(Graph, rows, "Chlor", "EC", "JGI", "ANNOT");
		rows=file1.OpenFile(Coco_EC_path);
		Graph=u.addEdges2(Graph, rows, "Coco", "EC", "JGI", "ANNOT");
		rows=file1.OpenFile(Ehux_EC_path);
		Graph=u.addEdges2(Graph, rows, "Ehux", "EC", "JGI", "ANNOT");
		rows=file1.OpenFile(Phatr_EC_path);
		Graph=u.addEdges2(Graph, rows, "Phatr", "EC", "JGI", "ANNOT");
		rows=file1.OpenFile(Tair_EC_path);
		Graph=u.addEdges2(Graph, rows, "Tair", "EC", "JGI", "ANNOT");
		rows=file1.OpenFile(Volvox_EC_path);
		Graph=u.addEdges2(Graph, rows, "Volvox", "EC", "JGI", "ANNOT");
		rows=file1.OpenFile(Chlamy_GO_path);
		Graph=u.addEdges2(Graph, rows, "Chlamy", "GO", "JGI", "ANNOT");
		rows=file1.OpenFile(Chlor_GO_path);
		Graph=u.addEdges2(Graph, rows, "Chlor", "GO", "JGI", "ANNOT");
		rows=file1.OpenFile(Coco_GO_path);
		Graph=u.addEdges2(Graph, rows, "Coco", "GO", "JGI", "ANNOT");
		rows=file1.OpenFile(Ehux_GO_path);
		Graph=u.addEdges2(Graph, rows, "Ehux", "GO", "JGI", "ANNOT");
		rows=file1.OpenFile(Phatr_GO_path);
		Graph=u.addEdges2(Graph, rows, "Phatr", "GO", "JGI", "ANNOT");
		rows=file1.OpenFile(Tair_GO_path);
		// Tair GO is the one GO file merged through addEdges3 with TairLociMap; the other species'
		// GO files use addEdges2 with no lookup map.
		Graph=u.addEdges3(Graph, rows, TairLociMap,"Tair", "GO", "JGI", "ANNOT");
		
		
		rows=file1.OpenFile(Chlor_IPR_path);
		Graph=u.addEdges2(Graph, rows, "Chlor", "IPR", "JGI", "ANNOT");
		rows=file1.OpenFile(Phatr_IPR_path);
		Graph=u.addEdges2(Graph, rows, "Phatr", "IPR", "JGI", "ANNOT");
		rows=file1.OpenFile(Chlamy_KOG_path);
		Graph=u.addEdges2(Graph, rows, "Chlamy", "KOG", "JGI", "ANNOT");
		rows=file1.OpenFile(Chlor_KOG_path);
		Graph=u.addEdges2(Graph, rows, "Chlor", "KOG", "JGI", "ANNOT");
		
		rows=file1.OpenFile(Ehux_KOG_path);
		Graph=u.addEdges2(Graph, rows, "Ehux", "KOG", "JGI", "ANNOT");
		rows=file1.OpenFile(Phatr_KOG_path);
		Graph=u.addEdges2(Graph, rows, "Phatr", "KOG", "JGI", "ANNOT");
		rows=file1.OpenFile(Tair_KOG_path);
		Graph=u.addEdges2(Graph, rows, "Tair", "KOG", "JGI", "ANNOT");
		rows=file1.OpenFile(Volvox_KOG_path);
		Graph=u.addEdges2(Graph, rows, "Volvox", "KOG", "JGI", "ANNOT");

		rows=file1.OpenFile(Chlamy_Names_path);
		Graph=u.addEdges2(Graph, rows, "Chlamy", "Names", "JGI", "ANNOT");
		
		rows=file1.OpenFile(Tair_Names_path);
		Graph=u.addEdges2(Graph, rows, "Tair", "Names", "JGI", "ANNOT");
		
		
		rows=file1.OpenFile(Chlamy_Panther_path);
        Graph=u.addEdges2(Graph, rows, "Chlamy", "Panther", "JGI", "ANNOT");
        rows=file1.OpenFile(Tair_Panther_path);
        // Tair Panther also goes through addEdges3 with the loci map, while Chlamy and Volvox
        // Panther use addEdges2.
        Graph=u.addEdges3(Graph, rows, TairLociMap,"Tair", "Panther", "JGI", "ANNOT");
        rows=file1.OpenFile(Volvox_Panther_path);
        Graph=u.addEdges2(Graph, rows, "Volvox", "Panther", "JGI", "ANNOT");
        rows=file1.OpenFile(Chlamy_Pfam_path);
        Graph=u.addEdges2(Graph, rows, "Chlamy", "Pfam", "JGI", "ANNOT");
        rows=file1.OpenFile(Phatr_Pfam_path);
        Graph=u.addEdges2(Graph, rows, "Phatr", "Pfam", "JGI", "ANNOT");
        rows=file1.OpenFile(Tair_Pfam_path);
        Graph=u.addEdges2(Graph, rows, "Tair", "Pfam", "JGI", "ANNOT");
        rows=file1.OpenFile(Volvox_Pfam_path);
        Graph=u.addEdges2(Graph, rows, "Volvox", "Pfam", "JGI", "ANNOT");
        rows=file1.OpenFile(Chlor_Pfam_path);
        Graph=u.addEdges2(Graph, rows, "Chlor", "Pfam", "JGI", "ANNOT");
        //Annotations have been loaded
        
		writeFile wf= new writeFile();
		// The unfiltered graph is written first. FilterAnnotations is then applied to the same
		// Graph object, and its result goes to a separate file.
		wf.writetoFile(Graph, Directory+"CreatedGraph.txt");
		//Remove Gene to Gene Nodes including edges
		wf.writeToFile(u.FilterAnnotations(Graph), Directory+"AnnotationsGraph.txt");  
	}
}
