/*
 * Builds a merged interaction network from two thresholded networks, one of KOG-level interactions
 * and one of species-level interactions, and writes it along with predicted interaction types. A
 * KOG-to-species map is read into a directed annotation graph. Both networks are trimmed against
 * that graph, and then the trimmed KOG edges are copied into the trimmed species network.
 * Interaction types are transferred onto that merged network through the same annotation graph.
 * Arguments 0 to 6 are the KOG network file, its threshold, the map file, the species network
 * file, its threshold, the interaction type file and the output path.
 */
import edu.uci.ics.jung.graph.DirectedSparseGraph;
import edu.uci.ics.jung.graph.UndirectedSparseGraph;

import gnu.trove.map.hash.THashMap;

import io.ReadFile;
import io.writeFile;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import util.Edge;
import util.Node;
import util.utils;

public class MergeInteractions {
	
	public static void main(String[] args) throws IOException
	{
	   SimpleDateFormat ft = new SimpleDateFormat ("E yyyy.MM.dd 'at' hh:mm:ss a zzz");
	   System.out.println("Program started running at "+ft.format(new Date().getTime()));
	   utils helper=new utils();
	   writeFile wf=new writeFile();
	   
	   //Load local parameters KOG interaction file
	   String Directory=System.getProperty("user.dir").concat("/");
	   String InteractionNetworkfileKOG=Directory+args[0];
	   float InteractionNetworkthresholdKOG=Float.valueOf(args[1]);
	   ReadFile reader;
	   ArrayList<String> rows;
	   reader = new ReadFile(InteractionNetworkfileKOG);
	   rows =reader.OpenFile();
	   UndirectedSparseGraph<Node, Edge> InteractionNetworkKOG=new UndirectedSparseGraph<Node, Edge>();
	   // defineNet receives the empty graph and returns the graph that is kept, so the variable is
	   // reassigned rather than relying on the argument being filled in.
	   InteractionNetworkKOG=helper.defineNet(InteractionNetworkKOG, rows, InteractionNetworkthresholdKOG, "GREATERTHAN");
	   
	   // KOG Species Map file
	   String KOG_Map_file=Directory+args[2];
	   reader = new ReadFile(KOG_Map_file);
       rows =reader.OpenFile();
       
       DirectedSparseGraph<Node, Edge> KOG_Species_Network=helper.createAnnotationGraph(rows);
       
       //SpeciesNetwork
       String InteractionNetworkfileSpecies=Directory+args[3];
	   float InteractionNetworkthresholdSpecies=Float.valueOf(args[4]);
	   reader=new ReadFile(InteractionNetworkfileSpecies);
	   rows=reader.OpenFile();
	   /*
	    * the KOG interaction network and species interaction network are combined to produce
	    * KOG interactions with partners found possible in the species Interaction network
	    */
	   UndirectedSparseGraph<Node, Edge> InteractionNetworkSpecies=new UndirectedSparseGraph<Node, Edge>();
	   InteractionNetworkSpecies=helper.defineNet(InteractionNetworkSpecies, rows, InteractionNetworkthresholdSpecies, "GREATERTHAN");
	   
	   // The species network is trimmed against the whole annotation graph, while the KOG network
	   // below is trimmed against only its vertex set.
	   UndirectedSparseGraph<Node, Edge> trimmedSpeciesInteract_Net=
			   helper.trimInteractionNetworkfromSpecies(InteractionNetworkSpecies,KOG_Species_Network);
	   
	   UndirectedSparseGraph<Node, Edge> trimmedKOGInteract_Net=
			   helper.trimInteractionNetworkfromKOG(InteractionNetworkKOG,KOG_Species_Network.getVertices());
	   
	   // Edges are added into the trimmed species network itself, so from here on it holds the
	   // merged network that is written and typed below.
	   for(Edge e:trimmedKOGInteract_Net.getEdges())
	   {
		   trimmedSpeciesInteract_Net.addEdge(e, e.getSource(), e.getDest());
	   }
	   
	   // write the merged network
	   
	   wf.writetoFile(trimmedSpeciesInteract_Net, Directory+args[6]);
	   // load interaction types
	   String Interactiontypefile=Directory+args[5];
	   reader=new ReadFile(Interactiontypefile);
	   rows=reader.OpenFile();
	   // Types are transferred only after the merge loop, so KOG-derived edges are included. The
	   // result is written next to the network file, using the args[6] path with a "_types.txt"
	   // suffix.
	   THashMap<String, String> Intr_type=helper.create_Interact_Type(rows);
	   // transfer interaction types onto the merged network
	   THashMap<String, String> predictedtypes=helper.transferInteractTypes(trimmedSpeciesInteract_Net,Intr_type,
			   KOG_Species_Network);
	   // interactions types
	   wf.writeToFile(predictedtypes, (Directory+args[6])+"_types.txt");
	}
	
}
