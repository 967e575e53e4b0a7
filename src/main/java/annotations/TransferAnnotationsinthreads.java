/*
 * Computes, for one target node, a weighted set of annotations gathered from its annotated sources
 * and stores it in a map passed in by the caller. Transfer reads the target's incoming flow edges
 * from Target_Sources. It follows each source found in Sources_with_Annotations to that source's
 * annotation edges in Source_Annotations, and accumulates per-annotation weights in a local graph.
 * The finished edges are rounded to three decimals and written once into Target_Annotations.
 */
package annotations;

import edu.uci.ics.jung.graph.DirectedSparseGraph;

import java.util.Collection;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;

import util.Edge;
import util.Node;

// Transfers the annotations of the sources of one target node; meant to be run per target in parallel

public class TransferAnnotationsinthreads  {

	final Node Target;
	/**
	 * Output map keyed by target; updateTarget_Annotations inserts each target's entry only once.
	 */
	ConcurrentHashMap<Node,LinkedList<Edge>> Target_Annotations;
	final ConcurrentHashMap<Node,LinkedList<Edge>> Target_Sources;
	final ConcurrentHashMap<Node,LinkedList<Edge>> Source_Annotations;
	final ConcurrentHashMap<String,String> Annot_Descriptions;
	final ConcurrentHashMap<Edge,String> Edge_Map;
	final Queue<Node> Sources_with_Annotations;
	
	public TransferAnnotationsinthreads(Node target, ConcurrentHashMap<Node,LinkedList<Edge>> target_Sources,ConcurrentHashMap<Node,LinkedList<Edge>> source_Annotations, ConcurrentHashMap<Node,LinkedList<Edge>> target_Annotations,Queue<Node> sources_with_Annotations, ConcurrentHashMap<Edge,String> edge_Map, ConcurrentHashMap<String,String> annot_Descriptions) {
		Target=target;
		Source_Annotations=source_Annotations;
		Target_Sources=target_Sources;
		Target_Annotations=target_Annotations;
		Sources_with_Annotations=sources_with_Annotations;
		Edge_Map=edge_Map;
		Annot_Descriptions=annot_Descriptions;
	}
	private void printhashmap(
			ConcurrentHashMap<Node, LinkedList<Edge>> source_Annotations2) {
		
		String x = "";
		LinkedList<Edge> anots=new LinkedList<Edge>();
		for(Node n: source_Annotations2.keySet()) {
			x = n.getData()+"->";
			anots = source_Annotations2.get(n);
			for(Edge a : anots) {
				x = x +"\t"+a.getDest().getData();
			}
		}
		
	}
	public void Transfer() {
		
		DirectedSparseGraph<Node,Edge> target_Annotations=new DirectedSparseGraph<Node,Edge>();
		target_Annotations.addVertex(Target);
	
		// Target must have an entry in Target_Sources; a missing entry gives null, and the loop
		// then throws NullPointerException.
		Collection<Edge>InEdges=Target_Sources.get(Target);		

		LinkedList<Edge>annotations=new LinkedList<Edge>();
		for(Edge e:InEdges)
		{
		annotations=new LinkedList<Edge>();
		Node source=e.getSource();

		if(Sources_with_Annotations.contains(source))
		{
			Collection<Edge>AnnotEdges=Source_Annotations.get(source);
			
			for(Edge annot:AnnotEdges)
				{
					Node Anot=annot.getDest();
			
					// an annotation reached through several sources accumulates its weight
					if(target_Annotations.containsVertex(Anot))
					{
						Edge cur_edge = target_Annotations.findEdge(Target, Anot);
						// Each source adds sqrt(annotation weight times flow weight); for example,
						// two sources with weights 0.5 and 0.5 each add 0.5, for a total of 1.0.
						// The edge is removed and re-added with the new weight rather than updated
						// in place.
						double edge_weight=cur_edge.getWeight()+Math.pow(annot.getWeight()*e.getWeight(),0.5);
						target_Annotations.removeEdge(cur_edge);
						target_Annotations.addEdge(new Edge(Target,Anot,edge_weight),Target,Anot);	
					}
					else
					{
					target_Annotations.addEdge(new Edge(Target,Anot,Math.pow(annot.getWeight()*e.getWeight(),0.5)),Target,Anot);
					}
				}		
			
				}
		// Refilled after every source, so after the last in-edge it holds every accumulated edge;
		// with no in-edges it stays the empty list from before the loop.
		for(Edge anots:target_Annotations.getEdges()){
				annotations.add(anots);
		}
	}
	
	
	
		updateTarget_Annotations(annotations,Target);

	}
	
	
	// check if target is already there
	private synchronized void updateTarget_Annotations(
			LinkedList<Edge> annotations, Node target) {
		
		LinkedList<Edge>rounded=new LinkedList<Edge>();
		
		for(Edge e:annotations)
		{
			// Rounds to three decimals: 0.12345 becomes 123.45, rounds to 123, then becomes 0.123.
			rounded.add(new Edge(e.getSource(),e.getDest(),Math.round(e.getWeight()*1000.0)/1000.0));
		}
		// putIfAbsent keeps the first list stored for a target; later calls leave it unchanged and
		// only print a notice.
		if(Target_Annotations.putIfAbsent(target,rounded)!=null)
		{System.out.println("Target "+target.getData()+" has repetitions");
		}
		
	}
	
	
	
	
}
