package util;

import edu.uci.ics.jung.graph.DirectedSparseGraph;
import edu.uci.ics.jung.graph.Graph;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

/**
 * Greedy clustering over a cross-organism best hit graph: seeds each set with the longest
 * remaining edge and grows it with nodes of new species.
 */
public class Greedy {

	utils u=null;
	DirectedSparseGraph<Node,Edge> DSG=new DirectedSparseGraph<Node,Edge>();
	public Greedy(){
		u=new utils();
	}
	public LinkedList<Set<Node>> findBestHitSets(Graph<Node, Edge> Net) {
		       
		//Need to identify paralogs
		Graph<Node,Edge> ortho=u.RemoveParalogs(Net);	
		System.out.println("After Removing Paralogs");
		System.out.println("The number of Vertices"+ortho.getVertexCount());
		System.out.println("The number of Edges"+ortho.getEdgeCount());

		
		//Build the cross-organism best hit graph
		DirectedSparseGraph<Node,Edge> BHG=u.createBestHitGraph(ortho);	
		System.out.println("Details of the Cross-Organism BestHitGraph network");
		System.out.println("The number of Vertices"+BHG.getVertexCount());
		System.out.println("The number of Edges"+BHG.getEdgeCount());

		
		// DSG is a field, so the graph left by an earlier call is passed to copyNet again here.
		DSG=(DirectedSparseGraph<Node,Edge>)u.copyNet(BHG,DSG);
	
		
		LinkedList<Set<Node>> AL=new LinkedList<Set<Node>>();
		
		// Terminates only if trimGraph removes at least the seed edge each round; a graph whose
		// nodes have no edges yields an empty list.
		while(DSG.getEdgeCount()!=0){
			
			Edge longest=u.longestEdge(DSG);
			HashSet<Node> OrthoSet=new HashSet<Node>();
			// Both endpoints of the longest edge form the seed, so every returned set holds at
			// least two nodes.
			OrthoSet.add(longest.getSource());
			OrthoSet.add(longest.getDest());
			//run the expand set algorithm
			//For a node to be merged to a node set it has to be of a new species
			//and be the best hit of all nodes in the set
			HashSet<Node> updatedSet=new HashSet<Node>(OrthoSet);
			
			// Expansion reads DSG before trimming, so already-clustered nodes are gone and cannot
			// join a later set.
			updatedSet=this.ExpandSet(DSG,ortho,updatedSet);
			
			AL.add(updatedSet);
			// Removing the chosen set from DSG is what shrinks the edge count toward zero.
			DSG=(DirectedSparseGraph<Node,Edge>)u.trimGraph(DSG,updatedSet);
			
		}
	return AL;
	}

	/**
	 * Returns a new set and leaves orthoSet unchanged; the best hit test is against the original
	 * seed, not the growing set.
	 */
	public HashSet<Node> ExpandSet(DirectedSparseGraph<Node,Edge> DSG,Graph<Node, Edge> ortho, HashSet<Node> orthoSet) {
		HashSet<Node> newSet=new HashSet<Node>();
		newSet.addAll(orthoSet);
		// Nodes are tested in DSG's vertex order, so which of two same-species nodes is added
		// first depends on that order.
		for(Node nod:DSG.getVertices()){
			//Check if the node has to added to the cluster (newset)
            if(u.isnewSpecies(nod, newSet)){
            	//for any new node to be added, it has to be the best hit of all the nodes in the cluster
            	if(u.is_nod_besthit_of_all_nodes_in_orthoset(nod, orthoSet,DSG)){
            			newSet.add(nod);	
            		}
            	
            	}
           
            }
			return newSet;
	}
	
	
	/**
	 * Assigns candidate nodes of the network to the cluster with the highest score.
	 * 
	 * @param orthosets: Sets obtained based on closed neighborhood
	 */
	public ArrayList<Set<Node>> extendOrthologs(ArrayList<Set<Node>> orthosets, Graph<Node, Edge> Net, int neighbor_cutoff) {

		System.out.println("****Extending the best Hit set using heuristics****");
		System.out.println("Network has:"+ Net.getVertexCount()+"\tVertices");
		// Candidates and clusters both use the fixed value 3 from utils.
		ArrayList<Node> new_Nodes= u.getCandidates(orthosets,Net,3);
        System.out.println("There are:"+new_Nodes.size()+"new candidates");
        ArrayList<Set<Node>> clusters=u.getCluster(orthosets,3);
        System.out.println("There are:"+clusters.size()+"candidate clusters");
        
        //dummy cluster holding the new nodes, kept at the last index
        Set<Node> new_node_set=new HashSet<Node>();
        new_node_set.addAll(new_Nodes);
        // The dummy set must stay last: the scoring loop stops before it and it is removed before
        // returning.
        clusters.add(new_node_set);
        
        
        Map<Node,bestCluster> Score_Map=new HashMap<Node,bestCluster>();
        //add candidates
        for(Node n:new_Nodes){
        	// Every candidate starts in the dummy cluster with score 0, so a node with no positive
        	// score elsewhere stays there and is dropped.
        	Score_Map.put(n, new bestCluster(clusters.size()-1,0));
        }
        
        // Stops before the dummy cluster so candidates are never scored against themselves.
        for(int index=0;index<clusters.size()-1;index++){
        	Set<Node> curr_clust=clusters.get(index);
        	//retain the neighbors that are new
        	Set<Node> neighbors=u.getNeighbors(curr_clust,Net);
			neighbors.retainAll(new_Nodes);
			// For each of the outside neighbors
        	for(Node n:neighbors)
        	{      
        		float score=Estimate_Score(n,curr_clust,Net,neighbor_cutoff);
        		//check if the node is a known candidate
        		if(Score_Map.get(n)!=null)
        		{
        			// Strictly greater keeps the first cluster on ties; a score of 0 never moves a
        			// node out of the dummy cluster.
        			if(score>Score_Map.get(n).getScore())
        			{
        				Score_Map.remove(n);
        				Score_Map.put(n, new bestCluster(index,score));
        			}
        			
        		}
        		else
        		{
        			// Reached only for neighbors kept by retainAll but missing from the map, which
        			// the setup above does not produce.
        			System.out.println("Not in Map"+n.getName());
        		}
        	}
        	
        }
     
        //now add every one to the set with the highest score
        for(Node n:Score_Map.keySet()){
        	Score_Map.get(n).getScore();
        	clusters.get(Score_Map.get(n).getIndex()).add(n);
        }
        // Removing the dummy cluster discards candidates that no cluster scored above 0.
        clusters.remove(clusters.size()-1);
		return clusters ;
	}

	/**
	 * Estimate_Score: sums the weights of the edges from n to its neighbors outside the cluster,
	 * provided there are at least neighbor_cutoff such neighbors; otherwise the score is 0.
	 */
	private float Estimate_Score(Node n, Set<Node> curr_clust, Graph<Node, Edge> Net, int neighbor_cutoff) {
		
		Collection<Node> neighs=Net.getNeighbors(n);
		neighs=u.SetDiff(neighs,curr_clust);
		double weight=0;
		// Example: with neighbor_cutoff 2 and outside edge lengths 0.5 and 0.7, the score is 1.2;
		// with only one outside neighbor it is 0.
		if(neighs.size()>=neighbor_cutoff){
			for(Node ne:neighs){
				weight+=u.getEdge(n, ne, Net).getlength();
			}
		}
		return (float) weight;
	}
	/**
	 * Holds the cluster index a candidate currently belongs to and the score that put it there.
	 */
	private class bestCluster{
		int index=0;
		float Score=0;
		private bestCluster(int i,float S)
		{
			index=i;
			Score=S;
		}
		public int getIndex()
		{
			return index;
		}
		public float getScore()
		{
			return Score;
		}
	}
	//Assigns candidate nodes to clusters for paralog extension
	public  ArrayList<Set<Node>> extendParalogs(ArrayList<Set<Node>> orthosets,	Graph<Node, Edge> Net) {
		System.out.println("****Extending the best Hit set using paralogs****");
		System.out.println("Network has:"+ Net.getVertexCount()+"\tVertices");
		ArrayList<Node> new_Nodes= u.getCandidates(orthosets,Net,3);
        System.out.println("There are:"+new_Nodes.size()+"new candidates");
        ArrayList<Set<Node>> clusters=u.getCluster(orthosets,3);
        System.out.println("There are:"+clusters.size()+"clusters");
        
        
        
        //dummy cluster holding the new nodes, kept at the last index
        Set<Node> new_node_set=new HashSet<Node>();
        new_node_set.addAll(new_Nodes);
        clusters.add(new_node_set);
        
        
        Map<Node,bestCluster> Score_Map=new HashMap<Node,bestCluster>();
        //add candidates
        for(Node n:new_Nodes){
        	Score_Map.put(n, new bestCluster(clusters.size()-1,0));
        }
        
        for(int index=0;index<clusters.size()-1;index++){
        	Set<Node> curr_clust=clusters.get(index);
        	//retain the neighbors that are new
        	Set<Node> neighbors=u.getNeighbors(curr_clust,Net);
			neighbors.retainAll(new_Nodes);
			for(Node n:neighbors)
        	{      
        		// The score is fixed at 0, and 0 is never greater than the starting score of 0, so
        		// the map keeps every candidate at the dummy index.
        		float score=0;
        		//check if the node is a known candidate
        		if(Score_Map.get(n)!=null)
        		{
        			if(score>Score_Map.get(n).getScore())
        			{
        				Score_Map.remove(n);
        				Score_Map.put(n, new bestCluster(index,score));
        			}
        		}
        		else
        		{
        			System.out.println("Not in Map"+n.getName());
        		}
        	}
        	
        }
     
        //now add every one to the set with the highest score
        for(Node n:Score_Map.keySet()){
        	clusters.get(Score_Map.get(n).getIndex()).add(n);
        }
        // With the dummy cluster removed, the returned clusters equal those from getCluster.
        clusters.remove(clusters.size()-1);
		return clusters ;
	}
	
}
