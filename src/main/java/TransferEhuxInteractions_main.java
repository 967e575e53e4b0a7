/*
 * Transfers interactions from one network onto the nodes of a flow graph and writes them with
 * their types. Both networks are loaded with their own thresholds. For each interaction whose two
 * endpoints are in the flow graph, an edge of the same length is added between every neighbour of
 * the source and every neighbour of the destination. A type is carried over when the type map has
 * the interaction's source-then-destination key. Results go to two fixed file names in the working
 * directory.
 */
import edu.uci.ics.jung.graph.UndirectedSparseGraph;

import gnu.trove.map.hash.THashMap;

import io.ReadFile;
import io.writeFile;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedList;

import util.Edge;
import util.Node;
import util.utils;

public class TransferEhuxInteractions_main {
	
	public static void main(String args[]) throws IOException
	{
		 SimpleDateFormat ft = new SimpleDateFormat ("E yyyy.MM.dd 'at' hh:mm:ss a zzz");
		   System.out.println("Program started running at "+ft.format(new Date().getTime()));
		   utils helper=new utils();
		   writeFile wf=new writeFile();
		   String Directory=System.getProperty("user.dir").concat("/");
		   String InteractionNetworkfile=Directory+args[0];
		   float InteractionNetworkthreshold=Float.valueOf(args[1]);
		   String FlowGraphFile=Directory+args[2];
		   float flow_trim_weight=Float.valueOf(args[3]);
		   String InteractionTypefile=Directory+args[4];
		   ReadFile reader;
		   reader=new ReadFile(InteractionNetworkfile);
		   ArrayList<String> rows=reader.OpenFile();
		   UndirectedSparseGraph<Node, Edge> InteractionNetwork=new UndirectedSparseGraph<Node, Edge>();
		   InteractionNetwork=helper.defineNet(InteractionNetwork, rows, InteractionNetworkthreshold, "GREATERTHAN");
		   reader=new ReadFile(FlowGraphFile);
		   rows=reader.OpenFile();
		   UndirectedSparseGraph<Node, Edge> FlowGraph=new UndirectedSparseGraph<Node, Edge>();
		   FlowGraph=helper.defineNet(FlowGraph, rows, flow_trim_weight, "GREATERTHAN");
		   
		   UndirectedSparseGraph<Node, Edge> InteractionResults=new UndirectedSparseGraph<Node, Edge>();
		   Collection<Edge> src_neighs=new LinkedList<Edge>();
		   Collection<Edge> des_neighs=new LinkedList<Edge>();
		   reader=new ReadFile(InteractionTypefile);
		   rows=reader.OpenFile();
		   LinkedList<String> interactions=new LinkedList<String>();
		   LinkedList<String> interaction_types=new LinkedList<String>();
		   THashMap<String, String> type_Map=helper.create_Interact_Type(rows);
		   // transfer each interaction onto every pair of flow graph neighbours of its endpoints
		   for(Edge e:InteractionNetwork.getEdges())
		   {
			   
			  // Only interactions with both endpoints present in the flow graph are transferred.
			  if(FlowGraph.containsVertex(e.getSource()) && FlowGraph.containsVertex(e.getDest()))
			  {
				  Node src=e.getSource();
				  Node dest=e.getDest();
				  src_neighs=FlowGraph.getOutEdges(src);
				  des_neighs=FlowGraph.getOutEdges(dest);
				  for(Edge es:src_neighs)
				  {
					  for(Edge ed:des_neighs)
					  {
						  // In an undirected JUNG graph the out-edges of a vertex are its incident
						  // edges, so getOpposite yields each neighbour. Given A–B, A's neighbours
						  // X and Y and B's neighbour Z, edges X–Z and Y–Z are added, each with
						  // A–B's length.
						  Node s=FlowGraph.getOpposite(src,es), d=FlowGraph.getOpposite(dest,ed);
						  InteractionResults.addEdge(new Edge(e.getlength(),s,d), s,d);
						  // The key uses source then destination only, so a type stored under
						  // "B\tA" is not matched for an edge with source A and destination B. One
						  // type line is added per neighbour pair.
						  if(type_Map.contains(e.getSource().getName()+"\t"+e.getDest().getName()))
						  {
							  interaction_types.add(s.getName()+"\t"+d.getName()+"\t"+
									  type_Map.get(e.getSource().getName()+"\t"+e.getDest().getName()));
							  
						  }
					  }
				  }
			  }
		   }
		   
		   for(Edge e:InteractionResults.getEdges())
		   {
			   interactions.add(e.getSource().getName()+"\t"+e.getDest().getName()+"\t"+
			   e.getlength());
		   }
		   
		   wf.writetoFile(interactions,Directory+"TransferedInteractions.txt");
		   wf.writetoFile(interaction_types,Directory+"TransferedInteractions_types.txt");
		   
		   
	}			
}
