/*
 * Builds one undirected graph of Node and Edge objects from annotation map files for the Tair,
 * Zmays and Oryza datasets, covering EC, pathway, GO, KOG, Names, Panther and Pfam, then writes it
 * out twice. A Tair-to-loci table is read first because two Tair loads, GO and Panther, go through
 * addEdges3 with that table, while every other load uses addEdges2. Each call receives the graph
 * built so far, and its return value becomes the graph for the next call. The full graph and the
 * result of FilterAnnotations on it go to two files in the same directory.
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

public class CreateAnnotationNetworkCorn {
	
	public static void main(String[] args) throws IOException {
		
		utils utilities = new utils();
		
		// Inputs and outputs sit under files/SourceAnnotations in the working directory, so the
		// program must be started from the directory that holds files/.
		String Directory = System.getProperty("user.dir") + "/files/SourceAnnotations/";
		System.out.println(Directory);
		String EC = Directory + "ECMappings/";
		String Pfam = Directory + "PfamMappings/";
		String Panther = Directory+ "PANTHERMappings/";
        String KOG = Directory+ "KOGMappings/";
        String GO = Directory+ "GOMappings/";
        String Names = Directory+ "Names/";
        String Biocyc = Directory+"Biocyc/";
        
        String Tair_EC_path = EC + "Tair_EC.map";
        String Zmays_EC_path = EC + "Zmays_EC.map";
        String Oryza_EC_path = EC + "Osativa_EC.map";
        
        String Tair_GO_path = GO + "Tair_GO.map";
        String Zmays_GO_path = GO + "Zmays_GO.map";
        String Oryza_GO_path = GO + "Osativa_GO.map";
        
        String Tair_KOG_path = KOG + "Tair_KOG.map";
        String Zmays_KOG_path = KOG + "Zmays_KOG.map";
        String Oryza_KOG_path = KOG + "Osativa_KOG.map";
        
        String Tair_Names_path = Names + "Tair_Names.map";
        
        String Tair_Panther_path = Panther + "Tair_Panther.map";
        
        String Tair_Pfam_path = Pfam + "Tair_Pfam.map";
        String Zmays_Pfam_path = Pfam + "Zmays_PF.map";
        String Oryza_Pfam_path = Pfam + "Osativa_PF.map";
        
        String Tair_biocyc_path = Biocyc + "/pathwaymaps/Tair_Pathway.map";
        String Zmays_biocyc_path = Biocyc + "pathwaymaps/Zmays_Pathway.map";
        String Oryza_biocyc_path = Biocyc + "pathwaymaps/Osativa_Pathway.map";
        
        
        // Starts empty and is the only graph in this method; all seventeen loads below feed it.
        UndirectedSparseGraph<Node,Edge> Graph = new UndirectedSparseGraph<Node,Edge>();
		
        //Read and store Tair to Loci
        ReadFile reader = new ReadFile();
        // The reader is built without a path and given one on each OpenFile call, so a single
        // reader serves every file below.
        ArrayList<String> rows = reader.OpenFile(Directory + "CrossMappings/Tair_Loci_ID.map"); 
        // Read once, before any edge is added, and passed only to the addEdges3 calls for Tair GO
        // and Tair Panther.
        final HashMap<String,LinkedList<String>> TairLociMap = utilities.addTair_Loci(rows);
       
		//Process Corn annotations
        
		rows = reader.OpenFile(Zmays_EC_path);
		// Every call passes its arguments in the same order: dataset label, annotation kind,
		// source label, then "ANNOT", which is identical in all calls. Assigning the return value
		// back to Graph means the next call always works on what this one returned.
		Graph = utilities.addEdges2(Graph,rows,"Zmays","EC","JGI","ANNOT");
		
		//Tair Proessing
		rows = reader.OpenFile(Tair_EC_path);
		Graph = utilities.addEdges2(Graph,rows,"Tair","EC","JGI","ANNOT");
		
		
		//Oryza Processing
		rows = reader.OpenFile(Oryza_EC_path);
		Graph = utilities.addEdges2(Graph,rows,"Oryza","EC","JGI","ANNOT");
     
        //Process Tair annotations
		rows = reader.OpenFile(Tair_biocyc_path);
		// Biocyc is the source label only for the three pathway loads; every other load passes
		// JGI.
		Graph = utilities.addEdges2(Graph,rows,"Tair","pathway","Biocyc","ANNOT");
        
        //Process Corn annotations
        rows = reader.OpenFile(Zmays_biocyc_path);
		Graph = utilities.addEdges2(Graph,rows,"Zmays","pathway","Biocyc","ANNOT");
        
        rows = reader.OpenFile(Oryza_biocyc_path);
		Graph = utilities.addEdges2(Graph,rows,"Oryza","pathway","Biocyc","ANNOT");
        
        rows = reader.OpenFile(Oryza_GO_path);
		Graph = utilities.addEdges2(Graph,rows,"Oryza","GO","JGI","ANNOT");
		
        //Process Corn annotations
        rows = reader.OpenFile(Zmays_GO_path);
		Graph = utilities.addEdges2(Graph,rows,"Zmays","GO","JGI","ANNOT");
		
		//Process Tair
		rows = reader.OpenFile(Tair_GO_path);
		// Tair GO rows go through addEdges3 with the loci table, unlike the Tair EC, pathway, KOG,
		// Names and Pfam loads, which use addEdges2.
		Graph = utilities.addEdges3(Graph,rows,TairLociMap,"Tair","GO","JGI","ANNOT");
         
        
        //Process Corn KOG
        rows = reader.OpenFile(Zmays_KOG_path);
		Graph = utilities.addEdges2(Graph,rows,"Zmays","KOG","JGI","ANNOT");
        
        rows = reader.OpenFile(Oryza_KOG_path);
		Graph = utilities.addEdges2(Graph,rows,"Oryza","KOG","JGI","ANNOT");
			
        //Process Tair KOG
        rows = reader.OpenFile(Tair_KOG_path);
		Graph = utilities.addEdges2(Graph,rows,"Tair","KOG","JGI","ANNOT");
		
		//Process Tair Names
        rows = reader.OpenFile(Tair_Names_path);
		Graph = utilities.addEdges2(Graph,rows,"Tair","Names","JGI","ANNOT");
        
        //Process Tair Panther
		rows = reader.OpenFile(Tair_Panther_path);
		// Panther is loaded for Tair only, again through the loci table.
		Graph = utilities.addEdges3(Graph,rows,TairLociMap,"Tair","Panther","JGI","ANNOT");
        
		//Process Tair PFAM
		rows = reader.OpenFile(Tair_Pfam_path);
		Graph = utilities.addEdges2(Graph,rows,"Tair","Pfam","JGI","ANNOT");
		
		//Process OryzaPFAM
		rows = reader.OpenFile(Oryza_Pfam_path);
		Graph = utilities.addEdges2(Graph,rows,"Oryza","Pfam","JGI","ANNOT");
		        
        //Process Corn PFAM
		rows = reader.OpenFile(Zmays_Pfam_path);
		Graph = utilities.addEdges2(Graph,rows,"Zmays","Pfam","JGI","ANNOT");

        writeFile writer = new writeFile();
		// writetoFile and writeToFile are two distinct methods on writeFile; this one takes the
		// graph itself, written only after every load has run.
		writer.writetoFile(Graph,Directory + "CreatedGraph.Tian.txt");
		
		// FilterAnnotations runs on the finished graph, so the second file reflects all seventeen
		// loads.
		writer.writeToFile(utilities.FilterAnnotations(Graph),Directory + "SourceAnnotationsGraph.Tian.txt");
	}

}
