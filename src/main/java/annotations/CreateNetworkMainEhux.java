/*
 * Builds an undirected Node/Edge graph from annotation map files under files/SourceAnnotations/ in
 * the working directory for Chlamy, Ehux, Phatr, Tair and Thaps3, then writes it out twice. A Tair
 * loci table from CrossMappings/ is read first and passed only to the addEdges3 calls for Tair GO
 * and Tair Panther. Every other file goes through addEdges2 with a species label, an annotation
 * kind and the tags "JGI" and "ANNOT". Each call's returned graph replaces Graph, and pathway maps
 * are merged last. The full graph and the FilterAnnotations result are then written to two text
 * files.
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

public class CreateNetworkMainEhux {
	public static void main(String[] args) throws IOException{
		utils u= new utils();
		String dir= System.getProperty("user.dir");
		// The root differs from the other builder's files/. As a result, CreatedGraph.txt written
		// here lands under SourceAnnotations/ and does not overwrite that one.
		String Directory= dir + "/files/SourceAnnotations/";
		String EC = Directory+"ECMappings/";
		String Pfam = Directory+"PfamMappings/";
        String Panther = Directory+"PANTHERMappings/";
        String KOG = Directory+"KOGMappings/";
        String GO = Directory+"GOMappings/";
        String IPR = Directory+"IPRMappings/";
        String Names = Directory+"Names/";
        // Pathway maps come from Biocyc/pathwaymaps/; the Chlamy file is named
        // Chlamy_Pathways.map, with a plural, unlike the Tair one.
        String Pathways = Directory+"Biocyc/pathwaymaps/";
        String Chlamy_Paths_path=Pathways+"Chlamy_Pathways.map";
        String Tair_Paths_path=Pathways+"Tair_Pathway.map";
        
        
        String Chlamy_EC_path=EC+"Chlamy_EC.map";
		String Ehux_EC_path=EC+"Ehux_EC.map";
		String Phatr_EC_path=EC+"Phatr2_EC.map";
		String Tair_EC_path=EC+"Tair_EC.map";
		// Thaps3 files are merged under the species label "Thap", not "Thaps3"; keep that label
		// consistent across EC, GO, IPR and KOG.
		String Thaps3_EC_path=EC+"Thaps3_EC.map";
		String Chlamy_GO_path=GO+"Chlamy_GO.map";
		String Ehux_GO_path=GO+"Ehux_GO.map";
		String Phatr_GO_path=GO+"Phatr2_GO.map";
		String Tair_GO_path=GO+"Tair_GO.map";
		String Thaps3_GO_path=GO+"Thaps3_GO.map";
		String Phatr_IPR_path=IPR+"Phatr2_IPR.map";
		String Thaps3_IPR_path=IPR+"Thaps3_IPR.map";
		String Chlamy_KOG_path=KOG+"Chlamy_KOG.map";
		String Ehux_KOG_path=KOG+"Ehux_KOG.map";
		String Phatr_KOG_path=KOG+"Phatr2_KOG.map";
		String Tair_KOG_path=KOG+"Tair_KOG.map";
		String Thaps3_KOG_path=KOG+"Thaps3_KOG.map";
		String Chlamy_Names_path=Names+"Chlamy_Names.map";
		String Tair_Names_path=Names+"Tair_Names.map";
		
		
		String Chlamy_Panther_path=Panther+"Chlamy_Panther.map";
		String Tair_Panther_path=Panther+"Tair_Panther.map";
		String Chlamy_Pfam_path=Pfam+"Chlamy_Pfam.map";
		String Phatr_Pfam_path=Pfam+"Phatr2_Pfam.map";
		String Tair_Pfam_path=Pfam+"Tair_Pfam.map";
		String Br=Directory+"Braunii/";
		String BlastHitDirectory1 = Br+"BlastHits/";
		UndirectedSparseGraph<Node, Edge> Graph= new UndirectedSparseGraph<Node, Edge>();
		ReadFile file1=new ReadFile();
		ArrayList <String>rows;
		// The loci map must be built before the first addEdges3 call, the Tair GO merge below.
		rows=file1.OpenFile(Directory+"CrossMappings/Tair_Loci_ID.map");
		HashMap<String, LinkedList<String>> TairLociMap=u.addTair_Loci(rows);
		rows=file1.OpenFile(Chlamy_EC_path);
		Graph=u.addEdges2(Graph, rows, "Chlamy", "EC", "JGI", "ANNOT");
		rows=file1.OpenFile(Ehux_EC_path);
		Graph=u.addEdges2(Graph, rows, "Ehux", "EC", "JGI", "ANNOT");
		rows=file1.OpenFile(Phatr_EC_path);
		Graph=u.addEdges2(Graph, rows, "Phatr", "EC", "JGI", "ANNOT");
		rows=file1.OpenFile(Tair_EC_path);
		Graph=u.addEdges2(Graph, rows, "Tair", "EC", "JGI", "ANNOT");
		rows=file1.OpenFile(Thaps3_EC_path);
		Graph=u.addEdges2(Graph, rows, "Thap", "EC", "JGI", "ANNOT");
		rows=file1.OpenFile(Chlamy_GO_path);
		Graph=u.addEdges2(Graph, rows, "Chlamy", "GO", "JGI", "ANNOT");
		rows=file1.OpenFile(Ehux_GO_path);
		Graph=u.addEdges2(Graph, rows, "Ehux", "GO", "JGI", "ANNOT");
		rows=file1.OpenFile(Phatr_GO_path);
		Graph=u.addEdges2(Graph, rows, "Phatr", "GO", "JGI", "ANNOT");
		rows=file1.OpenFile(Tair_GO_path);
		// Tair GO uses addEdges3 with TairLociMap, while the Thaps3 GO file right after it uses
		// plain addEdges2.
		Graph=u.addEdges3(Graph, rows, TairLociMap,"Tair", "GO", "JGI", "ANNOT");
		rows=file1.OpenFile(Thaps3_GO_path);
		Graph=u.addEdges2(Graph, rows, "Thap", "GO", "JGI", "ANNOT");
		rows=file1.OpenFile(Phatr_IPR_path);
		Graph=u.addEdges2(Graph, rows, "Phatr", "IPR", "JGI", "ANNOT");
		rows=file1.OpenFile(Thaps3_IPR_path);
		Graph=u.addEdges2(Graph, rows, "Thap", "IPR", "JGI", "ANNOT");
		rows=file1.OpenFile(Chlamy_KOG_path);
		Graph = u.addEdges2(Graph, rows, "Chlamy", "KOG", "JGI", "ANNOT");
		rows=file1.OpenFile(Ehux_KOG_path);
		Graph=u.addEdges2(Graph, rows, "Ehux", "KOG", "JGI", "ANNOT");
		rows=file1.OpenFile(Phatr_KOG_path);
		Graph=u.addEdges2(Graph, rows, "Phatr", "KOG", "JGI", "ANNOT");
		rows=file1.OpenFile(Tair_KOG_path);
		Graph=u.addEdges2(Graph, rows, "Tair", "KOG", "JGI", "ANNOT");
		rows=file1.OpenFile(Thaps3_KOG_path);
		Graph=u.addEdges2(Graph, rows, "Thap", "KOG", "JGI", "ANNOT");
		rows=file1.OpenFile(Chlamy_Names_path);
		Graph=u.addEdges2(Graph, rows, "Chlamy", "Names", "JGI", "ANNOT");
		rows=file1.OpenFile(Tair_Names_path);
		Graph=u.addEdges2(Graph, rows, "Tair", "Names", "JGI", "ANNOT");
		rows=file1.OpenFile(Chlamy_Panther_path);
        Graph=u.addEdges2(Graph, rows, "Chlamy", "Panther", "JGI", "ANNOT");
        rows=file1.OpenFile(Tair_Panther_path);
        Graph=u.addEdges3(Graph, rows, TairLociMap,"Tair", "Panther", "JGI", "ANNOT");
        rows=file1.OpenFile(Chlamy_Pfam_path);
        Graph=u.addEdges2(Graph, rows, "Chlamy", "Pfam", "JGI", "ANNOT");
        rows=file1.OpenFile(Phatr_Pfam_path);
        Graph=u.addEdges2(Graph, rows, "Phatr", "Pfam", "JGI", "ANNOT");
        rows=file1.OpenFile(Tair_Pfam_path);
        Graph=u.addEdges2(Graph, rows, "Tair", "Pfam", "JGI", "ANNOT");
        //Annotations have been loaded      
        rows=file1.OpenFile(Chlamy_Paths_path);
        Graph=u.addEdges2(Graph, rows, "Chlamy", "Pathway", "JGI", "ANNOT");
        rows=file1.OpenFile(Tair_Paths_path);
        Graph=u.addEdges2(Graph, rows, "Tair", "Pathway", "JGI", "ANNOT");

		writeFile wf= new writeFile();
		wf.writetoFile(Graph, Directory+"CreatedGraph.txt");
		//Remove Gene to Gene Nodes including edges
		wf.writeToFile(u.FilterAnnotations(Graph), Directory+"AnnotationsGraph.Ehux.txt");  
	}
}
