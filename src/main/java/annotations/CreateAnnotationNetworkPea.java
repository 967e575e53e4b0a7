/*
 * Builds one undirected graph of Node and Edge objects from annotation map files for the Tair,
 * Gmax and Med datasets, then writes the graph and a filtered form of it. A Tair-to-loci table is
 * read before any edge is added because the Tair GO and Tair Panther loads go through addEdges3
 * with it, while the other fifteen loads use addEdges2. Every load takes the graph built so far
 * and returns the graph that the next load receives. EC and pathway data come only for Tair and
 * Gmax, Names only for Tair, and GO, KOG, Panther and Pfam for all three.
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

public class CreateAnnotationNetworkPea {
    public static void main(String[] args) throws IOException {
        
    	utils utilities = new utils();
    	
        // Inputs are read from SourceAnnotations directly under the working directory, with no
        // files/ level in between, and both outputs are written back into it.
        String Directory = System.getProperty("user.dir") + "/SourceAnnotations/";
        String EC = Directory + "ECMappings/";
        String Pfam = Directory + "PfamMappings/";
        String Panther = Directory+ "PANTHERMappings/";
        String KOG = Directory+ "KOGMappings/";
        String GO = Directory+ "GOMappings/";
        String Names = Directory+ "Names/";
        String Biocyc = Directory+"Biocyc/";
        
        String Tair_EC_path = EC + "Tair_EC.map";
        String Gmax_EC_path = EC + "Gmax_EC.map";
        
        String Tair_GO_path = GO + "Tair_GO.map";
        String Gmax_GO_path = GO + "Gmax_GO.map";
        // Every file under the Medicago_ names is loaded with the label Med.
        String Med_GO_path = GO + "Medicago_GO.map";
        
        String Tair_KOG_path = KOG + "Tair_KOG.map";
        String Gmax_KOG_path = KOG + "Gmax_KOG.map";
        String Med_KOG_path = KOG + "Medicago_KOG.map";
        
        String Tair_Names_path = Names + "Tair_Names.map";
        
        String Tair_Panther_path = Panther + "Tair_Panther.map";
        String Gmax_Panther_path = Panther + "Gmax_Panther.map";
        String Med_Panther_path = Panther + "Medicago_PTHR.map";
        
        String Tair_Pfam_path = Pfam + "Tair_Pfam.map";
        String Gmax_Pfam_path = Pfam + "Gmax_Pfam.map";
        String Med_Pfam_path = Pfam + "Medicago_Pfam.map";
        
        String Tair_biocyc_path = Biocyc + "Tair_Pathway.map";
        // The Gmax pathway load reads Soy_Pathway.map; both Biocyc files sit directly in the
        // Biocyc folder.
        String Gmax_biocyc_path = Biocyc + "Soy_Pathway.map";
        
        UndirectedSparseGraph<Node,Edge> Graph = new UndirectedSparseGraph<Node,Edge>();
        
        //Read and store Tair to Loci
        ReadFile reader = new ReadFile();
        // One reader without a fixed path serves every file; each OpenFile call names its own
        // file.
        ArrayList<String> rows = reader.OpenFile(Directory + "CrossMappings/Tair_Loci_ID.map"); 
        // Kept final and used only by the two addEdges3 calls below.
        final HashMap<String,LinkedList<String>> TairLociMap = utilities.addTair_Loci(rows);
       
        //Process Gmax annotations
		rows = reader.OpenFile(Gmax_EC_path);
		// Argument order in every load: dataset label, annotation kind, source label, then
		// "ANNOT", which is the same in each call.
		Graph = utilities.addEdges2(Graph,rows,"Gmax","EC","JGI","ANNOT");
		
		//Tair Proessing
		rows = reader.OpenFile(Tair_EC_path);
		Graph = utilities.addEdges2(Graph,rows,"Tair","EC","JGI","ANNOT");
     
        //Process Tair annotations
		rows = reader.OpenFile(Tair_biocyc_path);
		// The two pathway loads are the only ones labelled Biocyc as source; every other load
		// passes JGI.
		Graph = utilities.addEdges2(Graph,rows,"Tair","pathway","Biocyc","ANNOT");
        
        //Process Gmax annotations
        rows = reader.OpenFile(Gmax_biocyc_path);
		Graph = utilities.addEdges2(Graph,rows,"Gmax","pathway","Biocyc","ANNOT");
		
        
        rows = reader.OpenFile(Med_GO_path);
		Graph = utilities.addEdges2(Graph,rows,"Med","GO","JGI","ANNOT");
		
        //Process Gmax annotations
        rows = reader.OpenFile(Gmax_GO_path);
		Graph = utilities.addEdges2(Graph,rows,"Gmax","GO","JGI","ANNOT");
		
		//Process Tair
		rows = reader.OpenFile(Tair_GO_path);
		// Tair GO is resolved through the loci table, while the Med and Gmax GO rows above go
		// straight to addEdges2.
		Graph = utilities.addEdges3(Graph,rows,TairLociMap,"Tair","GO","JGI","ANNOT");
         
        
        //Process Gmax KOG
        rows = reader.OpenFile(Gmax_KOG_path);
		Graph = utilities.addEdges2(Graph,rows,"Gmax","KOG","JGI","ANNOT");
        
        rows = reader.OpenFile(Med_KOG_path);
		Graph = utilities.addEdges2(Graph,rows,"Med","KOG","JGI","ANNOT");
        
        //Process Tair KOG
        rows = reader.OpenFile(Tair_KOG_path);
		Graph = utilities.addEdges2(Graph,rows,"Tair","KOG","JGI","ANNOT");
		
		//Process Tair Names
        rows = reader.OpenFile(Tair_Names_path);
		Graph = utilities.addEdges2(Graph,rows,"Tair","Names","JGI","ANNOT");
        
        //Process Gmax Panther
        rows = reader.OpenFile(Gmax_Panther_path);
		// Gmax and Med Panther rows are added without the loci table; only the Tair Panther load
		// uses addEdges3.
		Graph = utilities.addEdges2(Graph,rows,"Gmax","Panther","JGI","ANNOT");
        
        //Process Tair Panther
		rows = reader.OpenFile(Tair_Panther_path);
		Graph = utilities.addEdges3(Graph,rows,TairLociMap,"Tair","Panther","JGI","ANNOT");
		
		rows = reader.OpenFile(Med_Panther_path);
		Graph = utilities.addEdges2(Graph,rows,"Med","Panther","JGI","ANNOT");
		
		//Process Tair PFAM
		rows = reader.OpenFile(Tair_Pfam_path);
		Graph = utilities.addEdges2(Graph,rows,"Tair","Pfam","JGI","ANNOT");
		
		rows = reader.OpenFile(Med_Pfam_path);
		Graph = utilities.addEdges2(Graph,rows,"Med","Pfam","JGI","ANNOT");
		
        //Process Gmax PFAM
		rows = reader.OpenFile(Gmax_Pfam_path);
		Graph = utilities.addEdges2(Graph,rows,"Gmax","Pfam","JGI","ANNOT");

        writeFile writer = new writeFile();
		// The full graph is written only after all seventeen loads, through writetoFile, a method
		// distinct from writeToFile below.
		writer.writetoFile(Graph,Directory + "CreatedGraph.txt");
		
		// FilterAnnotations works on the finished graph, and only its output file is named for
		// this dataset group.
		writer.writeToFile(utilities.FilterAnnotations(Graph),Directory + "SourceAnnotationsGraph.Pea.txt");

    }
}
