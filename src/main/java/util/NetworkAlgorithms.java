/*
 * Splits an undirected graph into its connected components by breadth-first search, and combines
 * two networks into one that holds only edges present in both. The component search starts from
 * any remaining vertex and records every vertex the BFS reaches as one component. It then keeps
 * only the unreached vertices and repeats until none remain. The stored graph is replaced after
 * each pass, so the graph given to the constructor is consumed. The no-argument constructor leaves
 * it null, which suits only the AND operation.
 */
package util;

import edu.uci.ics.jung.algorithms.shortestpath.BFSDistanceLabeler;
import edu.uci.ics.jung.graph.Graph;
import edu.uci.ics.jung.graph.SparseGraph;
import edu.uci.ics.jung.graph.UndirectedSparseGraph;

import filtering.FilterNets;

import gnu.trove.set.hash.THashSet;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;

public class NetworkAlgorithms< V extends Node , E extends EdgeFormat<V>> {

    
    //Input and output graphs
    private UndirectedSparseGraph<V, E> Graph;
    
    /**
     * Formats the completion time printed at the end of the AND operation.
     */
    SimpleDateFormat ft = new SimpleDateFormat ("E yyyy.MM.dd 'at' hh:mm:ss a zzz");
        
    private utils u = new utils();
    
    public NetworkAlgorithms(UndirectedSparseGraph<V,E> G ){
        
        Graph=G;
        
    }
    
    public NetworkAlgorithms(){
    	Graph=null;
    }
    
    
    public LinkedList<THashSet<V>> getConnectedComponents(){
        
        LinkedList<THashSet<V>> SetofSets = new LinkedList<THashSet<V>>();
        
        FilterNets<V,E> FN=new FilterNets<V,E>(Graph);
        
        BFSDistanceLabeler<V,E> Labeler = new BFSDistanceLabeler<V,E>();
        
        THashSet<V> AllNodes = new THashSet<V>();
        
        AllNodes.addAll(Graph.getVertices());
        
        // The graph must have at least one vertex, since calling next() on an empty set's iterator
        // throws NoSuchElementException.
        Iterator<V> itr = AllNodes.iterator();
        
        THashSet<V> root = new THashSet<V> ();
        
        // The seed is whichever vertex the hash set yields first, so the order of components in
        // the result is not fixed.
        root.add(itr.next());
        
        itr = null;
        
        Labeler.labelDistances(Graph, root);
        
        THashSet<V> set = new THashSet<V>();
        
        set.addAll(Labeler.getVerticesInOrderVisited());
        
        SetofSets.add(set);
        
        // Keeping only the unvisited vertices leaves exactly those outside the component just
        // found; e.g. for an edge a-b plus a lone vertex c, seeding a visits a and b, leaving c.
        AllNodes.retainAll(Labeler.getUnvisitedVertices());
        
        // The stored graph is replaced by the FilterNets result for the remaining vertices before
        // the next BFS runs.
        Graph=FN.Filterwithinvertices(Graph,AllNodes);
        
        int s=0;
        
        // Each pass removes at least its seed, since a BFS always visits its root, so the loop
        // ends.
        while(AllNodes.size()>0){
            
            System.out.println(AllNodes.size() +" remaining at step "+s);
            
            s++;
            
            itr = AllNodes.iterator();
            
            root = new THashSet<V> ();
            
            root.add(itr.next());
            
            itr = null;
            
            Labeler.labelDistances(Graph, root);
            
            set = new THashSet<V>();
            
            set.addAll(Labeler.getVerticesInOrderVisited());
            
            SetofSets.add(set);

            AllNodes.retainAll(Labeler.getUnvisitedVertices());
            
            Graph=FN.Filterwithinvertices(Graph,AllNodes);
            
        }
        
        
        
        return(SetofSets);
        
    }

    //Keeps the edges present in both networks whose geometric mean weight reaches pred_cutoff
    public Graph<V,EdgeFormat<V>> NetworkANDoperation(Graph<V,E> net1, Graph<V,E> net2,double pred_cutoff ) {

        LinkedList<EdgeFormat<V>> MergedEdges=new LinkedList<EdgeFormat<V>>();
        
        LinkedList<V> nodeset = new LinkedList<V>();
        
        nodeset.addAll(net1.getVertices());
        
        System.out.println("Net 1 has "+nodeset.size());
        
        System.out.println("Net 2 has "+net2.getVertices().size());
        
        //Get common vertices between two networks
        nodeset.retainAll(net2.getVertices());

        System.out.println("Net 1 and 2 has "+nodeset.size() +" in common");
       
        LinkedList<V> sharedneighbors = new LinkedList<V>();
        
        // A neighbor counts only if it is adjacent to n in both networks; such a neighbor is
        // itself a common vertex, so each shared pair is met from both ends and yields two edge
        // objects.
        for(V n:nodeset){
               
           sharedneighbors = new LinkedList<V>();
            
           sharedneighbors.addAll(net1.getNeighbors(n));
            
            System.out.println("n has "+sharedneighbors.size() +" neighbors in net1 ");
           
            System.out.println("n has "+net2.getNeighbors(n).size() +" neighbors in net2 ");
            
            sharedneighbors.retainAll(net2.getNeighbors(n));
            
            System.out.println("n has "+sharedneighbors.size() +" neighbors common between bet1 and net2 ");
            
            
            if(!sharedneighbors.isEmpty()){
               
                for(V target:sharedneighbors ){
                    
                 // Taking absolute values makes the sign of a weight irrelevant. The score is
                 // their geometric mean, e.g. weights -0.5 and 0.8 give sqrt(0.4) ≈ 0.632, which
                 // is kept for a cutoff of 0.6.
                 double net1edgeweight=Math.abs(u.getEdge(n,target,net1).getlength());
                 double net2edgeweight=Math.abs(u.getEdge(n, target, net2).getlength());

                 double score=Math.pow(net1edgeweight*net2edgeweight,0.5);
	                if(score>=pred_cutoff){
	                	//Add to the Graph
	                    MergedEdges.add(new EdgeFormat<V>(score,n,target));
	                    System.out.println("Added:");
	                    System.out.println(n.getName()+"\t"+target.getName()+"\t"+net1edgeweight+"\t"+net2edgeweight+"\t"+score);
	                }
	                else{
	                	//Reject the Edge from the net
	                	System.out.println("Rejected:");
	                    System.out.println(n.getName()+"\t"+target.getName()+"\t"+net1edgeweight+"\t"+net2edgeweight+"\t"+score);
	                }
                    
                }
                
                
            }
        
        }
        
        // The result holds only vertices touched by kept edges; common vertices with no kept edge
        // are left out.
        Graph<V,EdgeFormat<V>> net3 = new SparseGraph<V,EdgeFormat<V>>();
        
        for(EdgeFormat<V> e:MergedEdges){
            
            net3.addEdge(e, e.getSource(),e.getDest());
            
        }
        
       
        
        System.out.println("Completed AND operation at "+ft.format(new Date().getTime()));
        
        
        return net3;
        
    }

}
