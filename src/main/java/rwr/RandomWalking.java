/*
 * Scores the nodes around a root set by a random walk over the undirected, weighted neighbourhood
 * reached in K expansion rounds, then stores the score map in the shared Values map under the
 * root-set id. Both walk methods index the reached nodes and build a symmetric matrix from edge
 * lengths, scaling each row to sum 1. They then iterate from a vector spread evenly over the roots
 * until the squared change falls to norm_threshold or itercutoff passes have run; the restart
 * variant mixes the start vector back in on each pass. The constructor totals each histogram in
 * pop_global once, and Estimatep_value reads those totals to turn a score into an upper-tail
 * fraction.
 */
package rwr;

import cern.colt.matrix.impl.SparseDoubleMatrix1D;
import cern.colt.matrix.impl.SparseDoubleMatrix2D;

import gnu.trove.iterator.TDoubleIterator;
import gnu.trove.map.hash.TDoubleIntHashMap;
import gnu.trove.map.hash.THashMap;
import gnu.trove.map.hash.TObjectDoubleHashMap;
import gnu.trove.map.hash.TObjectIntHashMap;
import gnu.trove.set.hash.THashSet;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.ConcurrentHashMap;

import org.jblas.DoubleMatrix;

import util.Edge;
import util.Node;

/*-----------------------------------------------------------------------------
* Class for Partial Random walk (with and without restart) on the k-step
* neighbourhood of a root node set
* - pair wise edges were used to compute the probability values
*/
public class RandomWalking{
   
	/**
	 * Result maps keyed by root-set id, shared with the caller; within this class they are written
	 * only through Update_Results.
	 */
	private ConcurrentHashMap<String, TObjectDoubleHashMap<Node>> Values;
	/**
	 * Adjacency lists per node; an edge in a node's list may hold that node as source or as
	 * destination, and the expansion loops take whichever end is not the node as the neighbour.
	 */
	private final ConcurrentHashMap<Node, LinkedList<Edge>> Graph;
	private final double norm_threshold;
    private final int itercutoff;
    private final THashSet<Node> rootNodes;
    private String id;
    /**
     * Per id, a histogram from rounded score to how many times that score was seen.
     */
    private final ConcurrentHashMap<String,TDoubleIntHashMap> pop_global;
    /**
     * Total count of each pop_global histogram, taken once in the constructor, so counts added to
     * pop_global later are not in these totals.
     */
    private final ConcurrentHashMap<String,Integer> pop_sums;
    
  public RandomWalking(ConcurrentHashMap<Node, LinkedList<Edge>>graph, ConcurrentHashMap<String, TObjectDoubleHashMap<Node>>values,ConcurrentHashMap<String,TDoubleIntHashMap> pop_Global, double Cutoff, int iterCutoff, THashSet<Node> roots,String rootsetid){
    
	  this.Graph=graph;
	  this.Values=values;
	  this.norm_threshold=Cutoff;
      this.itercutoff=iterCutoff;
      this.rootNodes=roots;
	  this.id=rootsetid;
	  this.pop_global=pop_Global;
	  this.pop_sums=new ConcurrentHashMap<String,Integer>();
	  int sum=0;
	// Sums every count of each histogram; counts of 5, 3 and 2 give a stored total of 10.
	for(String i:pop_global.keySet()){
		int[] freq= pop_global.get(i).values();
		sum=0;
		for( int f=0;f<freq.length;f++){
			sum=sum+freq[f];
		}
		pop_sums.putIfAbsent(i,sum);
	}
  }
  
  
  // PageRank without restart on the k-step neighbourhood of the root nodes
  
  public void PageRankwithoutrestart(int K){
	 
	 int kstep_nodesize=rootNodes.size();
	 TObjectIntHashMap <Node> Node_int_Map = new TObjectIntHashMap<Node>();
	 LinkedList<Edge>Alledges=new LinkedList<Edge>();
	 LinkedList<Edge> edges=new LinkedList<Edge>();
	 THashSet<Node>sourcenodes=new THashSet<Node>();
	 sourcenodes.addAll(rootNodes);
	 THashSet<Node> newnodes=new THashSet<Node>(); 
	 int v=0; 
	 // Breadth-first expansion for K rounds. Each frontier node known to the graph gets an index,
	 // all its edges are collected, and each other end not yet indexed gets the next index and
	 // joins the next frontier. Indices follow first sight, so they run 0..dim-1 without gaps.
	 // Nodes found in the last round are indexed but not expanded, and with K=0 nothing is
	 // indexed, so dim is 0.
	 for (int k=0; k<K; k++){
		 newnodes=new THashSet<Node>();
		 Iterator<Node> itr = sourcenodes.iterator();
		 while (itr.hasNext()) { 
	 			      Node key=itr.next();
	 			      if (Graph.containsKey(key)){
	 			    	  if (!Node_int_Map.contains(key)){
	 			    		  Node_int_Map.put(key, v);
	 			    		  v=v+1;}
	 			    	   edges=Graph.get(key);
	 			    	   Alledges.addAll(edges);
	 			    	   for (Edge e:edges) {
	 			    		   if (e.getSource().equals(key)){
	 			    			   if (!Node_int_Map.contains(e.getDest())){
	 			    			   Node_int_Map.put(e.getDest(), v);
	 			    			   newnodes.add(e.getDest());
	 			    			   v++;}  
	 			    		   }
	 			    		   else{if(!Node_int_Map.contains(e.getSource())){    
	 			    			   Node_int_Map.put(e.getSource(), v);
	 			    			   newnodes.add(e.getSource());
	 			    			   v++;}}
       
	 			    	   }
	 			      }
	 			      else{System.out.println("Graph does not contains key "+ key.getName());}
		 			      }
		 // Earlier frontier nodes stay in the set and are walked again next round, adding their
		 // edges to Alledges again; roots leave after the first round. Repeated edges do not
		 // change the matrix, because set overwrites a cell rather than adding to it.
		 sourcenodes.addAll(newnodes);
		 sourcenodes.removeAll(rootNodes); 
	  }
	 int dim=Node_int_Map.keySet().size();
       SparseDoubleMatrix2D Adj=new SparseDoubleMatrix2D(dim,dim);
        // Each edge is written in both directions with its length as weight, so the matrix is
        // symmetric.
        for (Edge e:Alledges){
     	  Adj.set(Node_int_Map.get(e.getDest()),Node_int_Map.get(e.getSource()),e.getlength());
     	  Adj.set(Node_int_Map.get(e.getSource()),Node_int_Map.get(e.getDest()),e.getlength());
       }
 
        // After scaling, row i holds the share of i's mass sent to each neighbour: edges of length
        // 1 and 3 give shares of 0.25 and 0.75.
        for(int i=0;i<dim;i++){
       	 // divide each row by its row sum so that every row adds to 1.0
       	 Adj.viewRow(i).assign(cern.jet.math.Functions.div(Adj.viewRow(i).zSum()));
        } 
 
         SparseDoubleMatrix1D p_old = new SparseDoubleMatrix1D(dim);
         SparseDoubleMatrix1D p_new = new SparseDoubleMatrix1D(dim);
         SparseDoubleMatrix1D p_temp = new SparseDoubleMatrix1D(dim);
         int normsize=0;
        
         // Only roots that received an index count towards normsize, so with 3 of 4 roots indexed
         // each starts with 1/3.
         for(Node r :rootNodes){
        	if (Node_int_Map.containsKey(r)){
         	p_old.set(Node_int_Map.get(r), 1.0);
    	   	normsize=normsize+1;}
        }
        p_old.assign(cern.jet.math.Functions.div(normsize));
        
        
       int loops=0;
        // On entry p_new is all zero, so the first test compares the threshold with the start
        // vector's squared mass, for example 1/3 for three roots holding 1/3 each.
        while(((p_new.aggregate(p_old,cern.jet.math.Functions.plus,cern.jet.math.Functions.chain(cern.jet.math.Functions.square,cern.jet.math.Functions.minus)))> norm_threshold) && (loops<itercutoff)){
        	// From the second pass on, the previous result becomes the input; a copy is taken
        	// because zMult overwrites p_new.
        	if (loops!=0) {p_old = (SparseDoubleMatrix1D) p_new.copy();}
        
        	// With transposeA true and beta 0, this sets p_new to the transposed matrix times
        	// p_old, so each node's mass moves along its scaled row to its neighbours.
        	Adj.zMult(p_old, p_new, 1, 0, true);
        	// divide result p_new by total value
        	p_new.assign(cern.jet.math.Functions.div(p_new.aggregate(cern.jet.math.Functions.plus,cern.jet.math.Functions.identity)));
        	loops++;  
        }
        
        TObjectDoubleHashMap <Node> node_scores= new TObjectDoubleHashMap<Node>();
        // Only nonzero scores are kept, so nodes the walk never reached are absent from the stored
        // map.
        for (Node nod:Node_int_Map.keySet()){
           	Double score=p_new.get(Node_int_Map.get(nod));
            if (score!=0) {
        		 node_scores.put(nod, score);   		
        		}
        	   	  
        }
   	    Update_Results(node_scores,id,rootNodes.size());
   	}
   
  /**
   * Same neighbourhood and matrix construction as PageRankwithoutrestart. The step differs: it
   * mixes the walk result with the start vector on the roots.
   */
  public void PageRankwithrestart(int K){
	 		 
	 int kstep_nodesize=rootNodes.size();
	 TObjectIntHashMap <Node> Node_int_Map = new TObjectIntHashMap<Node>();
	 LinkedList<Edge>Alledges=new LinkedList<Edge>();
	 LinkedList<Edge> edges=new LinkedList<Edge>();
	 THashSet<Node>sourcenodes=new THashSet<Node>();
	 sourcenodes.addAll(rootNodes);
	 THashSet<Node> newnodes=new THashSet<Node>(); 
	 int v=0; 
	 for (int k=0; k<K; k++){
		 newnodes=new THashSet<Node>();
		 Iterator<Node> itr = sourcenodes.iterator();
		 while (itr.hasNext()) { 
	 			      Node key=itr.next();
	 			      if (Graph.containsKey(key)){
	 			    	  if (!Node_int_Map.contains(key)){
	 			    		  Node_int_Map.put(key, v);
	 			    		  v=v+1;}
	 			    	   edges=Graph.get(key);
	 			    	   Alledges.addAll(edges);
	 			    	   for (Edge e:edges) {
	 			    		   if (e.getSource().equals(key)){
	 			    			   if (!Node_int_Map.contains(e.getDest())){
	 			    			   Node_int_Map.put(e.getDest(), v);
	 			    			   newnodes.add(e.getDest());
	 			    			   v++;}  
	 			    		   }
	 			    		   else{if(!Node_int_Map.contains(e.getSource())){    
	 			    			   Node_int_Map.put(e.getSource(), v);
	 			    			   newnodes.add(e.getSource());
	 			    			   v++;}}
       
	 			    	   }
	 			      }
	 			      else{System.out.println("Graph does not contains key "+ key.getName());}
		 			      }
		 sourcenodes.addAll(newnodes);
		 sourcenodes.removeAll(rootNodes); 
	  }
	 
     int dim=Node_int_Map.keySet().size();
     SparseDoubleMatrix2D Adj=new SparseDoubleMatrix2D(dim,dim);
     for (Edge e:Alledges){
        	Adj.set(Node_int_Map.get(e.getDest()),Node_int_Map.get(e.getSource()),e.getlength());
        	Adj.set(Node_int_Map.get(e.getSource()),Node_int_Map.get(e.getDest()),e.getlength());
        }
 
     for(int i=0;i<dim;i++){
       	 // divide each row by its row sum so that every row adds to 1.0
       	 Adj.viewRow(i).assign(cern.jet.math.Functions.div(Adj.viewRow(i).zSum()));  	 
     } 
 
     SparseDoubleMatrix1D p_old = new SparseDoubleMatrix1D(dim);
     SparseDoubleMatrix1D p_new = new SparseDoubleMatrix1D(dim);
     SparseDoubleMatrix1D p_temp = new SparseDoubleMatrix1D(dim);
     int normsize=0;
     for(Node r :rootNodes){
    	 if (Node_int_Map.containsKey(r)){
    		 p_old.set(Node_int_Map.get(r), 1.0);
    		 normsize=normsize+1;}
     }

    p_old.assign(cern.jet.math.Functions.div(normsize));
    // p_root keeps the start vector for the restart term added on each pass.
    SparseDoubleMatrix1D p_root = (SparseDoubleMatrix1D) p_old.copy();
    int loops=0;
    
    while(p_new.aggregate(p_old,cern.jet.math.Functions.plus,cern.jet.math.Functions.chain(cern.jet.math.Functions.square,cern.jet.math.Functions.minus))> norm_threshold && loops<itercutoff){
        if (loops!=0) { p_old = (SparseDoubleMatrix1D) p_new.copy();}
    	Adj.zMult(p_old, p_temp, 1, 0, true);
    	// The new vector is 0.66 times the walked vector plus 0.33 times the start vector. For
    	// example, a single root with mass 1.0 keeps 0.33, and 0.66 is spread over its neighbours.
    	// The total of 0.99 is then rescaled back to 1.
    	p_temp.assign(cern.jet.math.Functions.mult(0.66));
    	p_temp.assign(p_root, cern.jet.math.Functions.plusMult(0.33));
    	// From here p_new and p_temp are one object; this works because the next pass copies p_new
    	// into p_old before zMult overwrites p_temp.
    	p_new=p_temp;
    	// divide result p_temp by total value
    	p_new.assign(cern.jet.math.Functions.div(p_new.aggregate(cern.jet.math.Functions.plus,cern.jet.math.Functions.identity)));
    	loops++;   
    }
    
    TObjectDoubleHashMap <Node> node_scores= new TObjectDoubleHashMap<Node>();
    for (Node nod:Node_int_Map.keySet()){
       	Double score=p_new.get(Node_int_Map.get(nod));
        if (score!=0) {
    		 node_scores.put(nod, score);   		
    		}
    }    
    // Stored under the same id as the walk without restart, so whichever of the two runs first on
    // an instance keeps its result.
    Update_Results(node_scores,id,rootNodes.size());
   }  
 
  // returns the node on the other end of the given edge
  public Node getOpposite (Node node, Edge e){
	  // Returns the source whenever node is not the source, even when node is on neither end.
	  if (e.getSource().equals(node)) return e.getDest();
	   else return e.getSource();
   }
  
  // return node list from a given edge set 
  private THashSet<Node> getNodes (THashSet<Edge> kstepEdges){
	  // Each endpoint appears once, however many edges share it.
	  THashSet<Node> nodes= new THashSet<Node> ();
	  for (Edge e : kstepEdges){
		  if( ! nodes.contains(e.getSource())){
			  nodes.add(e.getSource());}
		  if( ! nodes.contains(e.getDest())){
			  nodes.add(e.getDest());}
		
	  }
	  return nodes;
  }
  
  // getting incident edges for each root node
  private THashMap<Node,LinkedList<Edge>> getIncidentEdges (THashSet<Node> rootNodes, THashSet<Edge> kstepEdges){
	  THashMap<Node,LinkedList<Edge>> edgemap=new THashMap<Node,LinkedList<Edge>>();
      LinkedList<Edge> edges=new LinkedList<Edge>();
      // Every root gets an entry, an empty list when no edge in kstepEdges touches it; each edge
      // is tested against each root.
      for (Node n : rootNodes){
    	  edges=new LinkedList<Edge>();
    	 for(Edge e : kstepEdges){
    		 if(e.getSource().equals(n) || e.getDest().equals(n)){
    			 edges.add(e);
    		 }  	 
    	 }
    	 edgemap.put(n, edges); 
      }
      
      return edgemap;
  }
  
  //getting end nodes from an edge list
  private THashSet<Node> getEndNodes (THashMap<Node,LinkedList<Edge>> edges_l){
	  // Union of both ends of every edge across all lists.
	  THashSet<Node> nodes= new THashSet<Node> ();
	 for(LinkedList<Edge> e: edges_l.values()){
		 for (Edge ed :e){
			 nodes.add(ed.getDest());
			 nodes.add(ed.getSource());
		  }
	 }
	  return nodes;
  }
  
  private synchronized void Update_Results(TObjectDoubleHashMap <Node> p_new , String resultId, int cliquesize){
 
	 
	  // putIfAbsent keeps a result already stored under resultId, so a later walk with the same id
	  // does not replace it.
	  Values.putIfAbsent(resultId, p_new);

  }

   /**
    * Fraction of all counts in the id's histogram whose score is strictly above d. For counts
    * {0.1:5, 0.2:3, 0.5:2} and d=0.2, only 0.5 qualifies, giving 2/10 = 0.2. The denominator comes
    * from pop_sums, fixed at construction.
    */
   private Double Estimatep_value (double d,String id){
	   TDoubleIntHashMap localmap = new TDoubleIntHashMap();
	 localmap=pop_global.get(id);
	 Double sum=0.0;
	 TDoubleIterator keys=localmap.keySet().iterator();
	 while (keys.hasNext()){
		  Double val=keys.next();
		  if (val > d) {sum=sum+localmap.get(val);}
	 }
	  sum=(sum)/(pop_sums.get(id).intValue());
	 return sum;

   }
   
   public THashMap<String,String> getResults() {
		   THashMap<String,String> results=new THashMap<String,String>();
	   
	   return results;
   }
/**
 * Builds a dense matrix with one row and column per key of graph, writing each edge length at
 * (dest, source) only; node_Map must place every endpoint in 0..nvertices-1. Unlike the walks,
 * this matrix is neither mirrored nor row-scaled.
 */
public DoubleMatrix CreateMatrix(HashMap<Node, LinkedList<Edge>> graph,	TObjectIntHashMap<Node> node_Map) {
		int nvertices=graph.keySet().size();
		DoubleMatrix ADJ=DoubleMatrix.zeros(nvertices, nvertices);
		for ( Node n: graph.keySet()){
		  for (Edge e: graph.get(n)) {
			  ADJ.put(node_Map.get(e.getDest()), node_Map.get(e.getSource()), e.getlength());
		  }
		}
	    
		return ADJ;
	}//end of Create matrix method   
  
}//end of class
