/*
 * Runs the random walk with restart around one root set and, instead of keeping the scores, adds
 * every node's rounded score to a shared histogram in pop_global under the instance's ID.
 * PageRankwithPriors builds the same K-round neighbourhood, symmetric row-scaled matrix and
 * 0.66/0.33 restart mix as RandomWalking. It then hands the final vector to Update_Results, which
 * locks pop_global while it counts. The histograms have the score-to-count form that RandomWalking
 * totals in its constructor and reads in Estimatep_value.
 */
package rwr;

import cern.colt.matrix.impl.SparseDoubleMatrix1D;
import cern.colt.matrix.impl.SparseDoubleMatrix2D;

import gnu.trove.map.hash.TDoubleIntHashMap;
import gnu.trove.map.hash.THashMap;
import gnu.trove.map.hash.TObjectIntHashMap;
import gnu.trove.set.hash.THashSet;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.jblas.DoubleMatrix;

import util.Edge;
import util.Node;
import util.utils;

public class RandomWalkingforStat{
	private final ConcurrentHashMap<Node, LinkedList<Edge>> Graph;
	/**
	 * Shared histograms from rounded score to count per ID; Update_Results fills them under a lock
	 * on this map.
	 */
	private ConcurrentHashMap<String,TDoubleIntHashMap> pop_global;
	 private final double norm_threshold;
	 private final int itercutoff;
	 private final THashSet<Node> rootNodes;
	 private String ID;
	 /**
	  * Scores are rounded to at most four decimals before being counted, so nearby values share a
	  * histogram key. The point is a dot whatever the default locale, so the text parses back.
	  */
	 private final DecimalFormat df = new DecimalFormat("###.####", DecimalFormatSymbols.getInstance(Locale.ROOT)); 
	 utils u=new utils();
	   
  public RandomWalkingforStat(ConcurrentHashMap<Node, LinkedList<Edge>>graph,ConcurrentHashMap<String,TDoubleIntHashMap> pop_Global, double Cutoff, int iterCutoff, THashSet<Node> roots,String rootNodeid, AtomicInteger Returned){
	 
	  this.Graph=graph;
	  this.norm_threshold=Cutoff;
	  this.itercutoff=iterCutoff;
	  this.rootNodes=roots;
	  // ID keys the histogram this instance adds to, so walks sharing an ID pool their counts.
	  this.ID=String.valueOf(rootNodeid);
	  this.pop_global=pop_Global;
	  
  }
  
  // PageRank with Restart
  public void PageRankwithPriors(int K){
	 int kstep_nodesize=rootNodes.size();
	 TObjectIntHashMap <Node> Node_int_Map = new TObjectIntHashMap<Node>();
	 LinkedList<Edge>Alledges=new LinkedList<Edge>();
	 LinkedList<Edge> edges=new LinkedList<Edge>();
	 THashSet<Node>sourcenodes=new THashSet<Node>();
	 sourcenodes.addAll(rootNodes);
	 THashSet<Node> newnodes=new THashSet<Node>(); 
	 int v=0; 
	 // Same K-round expansion as in RandomWalking: nodes are indexed in order of first sight, the
	 // last frontier is indexed but not expanded, and every edge of an expanded node is kept.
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
     // Mirrored writes make the matrix symmetric; a repeated edge just rewrites the same two
     // cells.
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
       // Roots without an index are left out, so the start mass is split only over those found.
       for(Node r :rootNodes){
      	if (Node_int_Map.containsKey(r)){
          	p_old.set(Node_int_Map.get(r), 1.0);
     	   	normsize=normsize+1;}
       }
       p_old.assign(cern.jet.math.Functions.div(normsize));
       SparseDoubleMatrix1D p_root = (SparseDoubleMatrix1D) p_old.copy();
       int loops=0;
       
       // Stops when the squared change is at most norm_threshold or after itercutoff passes; the
       // all-zero p_new makes the first test compare with the start vector.
       while(((p_new.aggregate(p_old,cern.jet.math.Functions.plus,cern.jet.math.Functions.chain(cern.jet.math.Functions.square,cern.jet.math.Functions.minus)))> norm_threshold) && (loops<itercutoff)){
       if (loops!=0) { p_old = (SparseDoubleMatrix1D) p_new.copy();}
    	 // For Random Walk with Restart
    	    Adj.zMult(p_old, p_temp, 1, 0, true);
    	
    	    // Restart mix: 0.33 of the start vector plus 0.66 of the walked vector, then
    	    // rescaled to a total of 1.
    	    p_temp.assign(cern.jet.math.Functions.mult(0.66));
    	    p_temp.assign(p_root, cern.jet.math.Functions.plusMult(0.33));
    	    // p_new now is p_temp; the copy into p_old at the top of the next pass keeps zMult
    	    // from reading the vector it writes.
    	    p_new=p_temp;
    
    	// divide result p_temp by total value
    	    p_new.assign(cern.jet.math.Functions.div(p_new.aggregate(cern.jet.math.Functions.plus,cern.jet.math.Functions.identity)));
    	    loops++;
    	
       }
     
        // The scores are not kept by this class; only the histogram update outlasts the call.
        Update_Results(p_new,ID); 
  }  
  
  
  /**
   * Returns the source whenever node is not the source, even when node is on neither end.
   */
  public Node getOpposite (Node node, Edge e){
	  if (e.getSource().equals(node)) return e.getDest();
	   else return e.getSource();
   }
  
  private THashSet<Node> getNodes (THashSet<Edge> kstepEdges){
	  THashSet<Node> nodes= new THashSet<Node> ();
	  // Each endpoint is kept once.
	  for (Edge e : kstepEdges){
		  if( ! nodes.contains(e.getSource())){
			  nodes.add(e.getSource());}
		  if( ! nodes.contains(e.getDest())){
			  nodes.add(e.getDest());}
		  	  
	  }
	  return nodes;
  }
  
  private THashMap<Node,LinkedList<Edge>> getIncidentEdges (THashSet<Node> rootNodes, THashSet<Edge> kstepEdges){
	  THashMap<Node,LinkedList<Edge>> edgemap=new THashMap<Node,LinkedList<Edge>>();
      LinkedList<Edge> edges=new LinkedList<Edge>();
      // Every root gets a list, empty if no edge in kstepEdges touches it.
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
  
  private THashSet<Node> getEndNodes (THashMap<Node,LinkedList<Edge>> edges_l){
	  THashSet<Node> nodes= new THashSet<Node> ();
	 // Union of both ends of every edge across all lists.
	 for(LinkedList<Edge> e: edges_l.values()){
		 for (Edge ed :e){
			 nodes.add(ed.getDest());
			 nodes.add(ed.getSource());
		  }
	 }
	  return nodes;
  }
  
  /**
   * Locks the shared pop_global, so that walks running in parallel on any instances do not
   * interleave their histogram updates. Every index of p_new is counted once, so zero scores are
   * counted too.
   */
  private void Update_Results(SparseDoubleMatrix1D p_new,String ID){
   synchronized(pop_global){
	  //Checking whether id is present in global hashmap. If yes retrieve the same and add the new value to the existing
	  // else create new hashmap and add to the global array
	  if(pop_global.containsKey(ID)){
		 // The stored histogram is changed in place; the replace call below stores the same object
		 // again.
		 TDoubleIntHashMap pop_global_current = pop_global.get(ID);
 		 int target=0;
 		 double current=0;
 	     for (int i=0;i<p_new.size();i++){
 		 target=0;
 		 // Formatting and parsing again rounds to four decimals: 0.123456 becomes 0.1235, and
 		 // 0.00001 becomes 0.
 		 current=Double.valueOf(df.format(p_new.get(i)));
 		try{
 		pop_global_current.containsKey(current);
 		}catch(ArrayIndexOutOfBoundsException e){
 		System.out.println("current value giving trouble "+current);
 		}
 		 // An existing key has its count raised by one, and a new key starts at 1. Five nodes
 		 // scored 0, 0, 0.5, 0.25 and 0.25 add 2 to key 0, 1 to key 0.5 and 2 to key 0.25.
 		 if (pop_global_current.containsKey(current)){
 		   target=pop_global_current.get(current);
 		   target=target+1;
 		   try{
 		   pop_global_current.put(current, target);}catch(ArrayIndexOutOfBoundsException e){
 		    System.out.println("contains: Error Value "+ current + " Count "+ target);
 		   }
 		  }
 		 else{try{
 		  pop_global_current.put(current, 1);}
 		 catch(ArrayIndexOutOfBoundsException e){
 		 System.out.println("does not contains: Error value "+ current + " for Id "+ ID);}}
 		}
 	     
 	     pop_global.replace(ID, pop_global_current);
 	     
	  
	  }
	 else{
		 // For the first walk under this ID, a fresh histogram is filled the same way and then
		 // stored.
		 TDoubleIntHashMap pop_global_current = new TDoubleIntHashMap();
 		 int target=0;
 		 double current=0;
 	     for (int i=0;i<p_new.size();i++){
 		 target=0;
 		 current=Double.valueOf(df.format(p_new.get(i)));
 		
 		 if (pop_global_current.containsKey(current)){
 		   target=pop_global_current.get(current);
 		   target=target+1;
 		   pop_global_current.put(current, target);
		  }
		 else{
 		  pop_global_current.put(current, 1);
 		}
 		}
 	     
 	     pop_global.put(ID, pop_global_current);
	  }
   }
  }

  /**
   * Dense matrix sized by the number of graph keys, with each edge length written at (dest,
   * source) only; node_Map must place every endpoint in 0..nvertices-1.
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
  
}
