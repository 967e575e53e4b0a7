/*
 * Projects weighted annotations from annotated genes onto the targets those genes point to, then
 * renders the result as text reports. The constructor marks as annotated each vertex of the
 * annotation graph that has no outgoing edge. Transfer then walks each target's incoming gene
 * edges in the gene-target graph. For every annotation pointing into such a gene, it adds or
 * enlarges a target-to-annotation edge weighted by the product of the two edge weights. The result
 * is held in one field that every getter and report reads, so Transfer must run before them. The
 * reports normalise scores per annotation type, look up descriptions in the supplied maps, count
 * description words and list each target's incoming members grouped by node type.
 */
package annotations;

import edu.uci.ics.jung.algorithms.filters.EdgePredicateFilter;
import edu.uci.ics.jung.algorithms.filters.VertexPredicateFilter;
import edu.uci.ics.jung.graph.DirectedSparseGraph;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.collections15.Predicate;

import util.Edge;
import util.Node;
import util.utils;

public class TransferAnnotations {
	/**
	 * Gene_Annotations holds edges from annotation nodes into genes, and Gene_Targets holds edges
	 * from genes into targets. Target_Annotations is the output, with edges from each target out
	 * to its annotations, and each Transfer call rebuilds it.
	 */
	DirectedSparseGraph<Node, Edge> Gene_Annotations, Gene_Targets, Target_Annotations,Annotations_Target,Target_Gene;
	/**
	 * Text appended after each member's data in member listings, keyed by the gene-to-target edge;
	 * a missing key appends the word null through string concatenation.
	 */
	HashMap<Edge,String> Edge_Map;
	/**
	 * Description lookups keyed by an annotation node's data; GO descriptions are treated as
	 * underscore-separated words by both the report and the word count.
	 */
	HashMap<String, String> Pfam_map,EC_ID_Details,GOID_Descriptions,PTHR_Descriptions,KOG_Descriptions,IPR_Descriptions;
	/**
	 * Annotated genes, searched with contains, so each lookup is linear in the list size; the list
	 * also decides which vertices getNewAnnotations drops.
	 */
	ArrayList<Node> GeneswithAnnotations;
	utils u = new utils();
	public TransferAnnotations(DirectedSparseGraph<Node, Edge> annotationGraph,
			DirectedSparseGraph<Node, Edge> Gene_Target_Graph,HashMap<Edge,String> edge_map, 
			HashMap<String, String> pfam_map,HashMap<String, String> eC_ID_Details ,HashMap<String, String> gOID_Description,HashMap<String, String> iPR_Description,HashMap<String, String> kOG_Description,HashMap<String, String> pTHR_Description) {
		Gene_Annotations=annotationGraph;
		Gene_Targets=Gene_Target_Graph;
		Edge_Map=edge_map;
		Pfam_map=pfam_map;
		EC_ID_Details=eC_ID_Details;
		GOID_Descriptions=gOID_Description;
		IPR_Descriptions=iPR_Description;
		KOG_Descriptions=kOG_Description;
		PTHR_Descriptions=pTHR_Description;
		
		// annotation edges point into genes, so annotated genes have no outgoing edges
		GeneswithAnnotations=new ArrayList<Node>();
		// A vertex counts as annotated only when it has no out-edges, so a vertex of this graph
		// with no edges at all is also added.
		for(Node n: Gene_Annotations.getVertices()){
			if(Gene_Annotations.getOutEdges(n).size()==0){
				GeneswithAnnotations.add(n);
			}
		}
	}
	/**
	 * Cluster_Annotation uses only vertices typed Cluster as targets, and Contig_Annotation uses
	 * every vertex that is not an annotated gene; any other string leaves Target_Annotations as it
	 * was.
	 */
	public void Transfer(String type){
		
		if(type.equals("Cluster_Annotation")){
			TransferAnnotationsFromMemberstoClusters();
		}
		else if(type.equals("Contig_Annotation")){
			TransferAnnotaionsfromGenestoNeghbors();
		}
		
	}
	
	/**
	 * A scratch graph per target gathers its annotations so repeats from different genes merge
	 * before the edges are copied out. Example: gene A reaches the contig with weight 0.8 and
	 * carries annotation X at 0.5, and gene B reaches it with 0.5 and carries X at 1.0. X first
	 * gets 0.8*0.5=0.4, then 0.4+0.5*1.0=0.9.
	 */
	private void TransferAnnotaionsfromGenestoNeghbors() {
		Target_Annotations=new DirectedSparseGraph<Node, Edge>();
		for(Node contig: Gene_Targets.getVertices()){
			// Annotated genes are skipped as targets, so they never receive transferred
			// annotations in this mode.
			if(!GeneswithAnnotations.contains(contig))
			{
				DirectedSparseGraph<Node, Edge> target_Annotations=new DirectedSparseGraph<Node, Edge>();
				target_Annotations.addVertex(contig);
				Collection<Edge> InEdges=Gene_Targets.getInEdges(contig);
				for(Edge e: InEdges){
					Node gene=e.getSource();
					// Source genes without annotations contribute nothing to the target.
					if(GeneswithAnnotations.contains(gene)){
						Collection<Edge> AnnotEdges=Gene_Annotations.getInEdges(gene);
						for(Edge annot:AnnotEdges ){
							Node Anot=annot.getSource();
							// The scratch graph holds only this target and its annotations, so
							// finding the annotation vertex means the target-to-annotation edge
							// already exists.
							if(target_Annotations.containsVertex(Anot)){//combine edge info
								Edge cur_edge=target_Annotations.findEdge(contig, Anot);
								double edge_weight=(cur_edge.getWeight()+(annot.getWeight()*e.getWeight()));
								// The old edge is removed before a fresh Edge with the summed
								// weight is added, which keeps a single edge per target-annotation
								// pair.
								target_Annotations.removeEdge(cur_edge);
								target_Annotations.addEdge(new Edge(contig,Anot,edge_weight), contig, Anot);
							}
							else{
								target_Annotations.addEdge(new Edge(contig,Anot,(annot.getWeight()*e.getWeight())), contig, Anot);
							}
						}
					}
				}
				// Copying edges adds only vertices that are edge endpoints, so a target with no
				// annotations never appears in Target_Annotations.
				for(Edge e:target_Annotations.getEdges()){
					Target_Annotations.addEdge(e, e.getSource(), e.getDest());
				}
			}
		}
	}
	
	/**
	 * Same accumulation as the contig mode, but targets are only vertices typed Cluster and
	 * annotated genes are not excluded; each weight sums member-edge times annotation-edge
	 * products across the members.
	 */
	private void TransferAnnotationsFromMemberstoClusters() {
		Target_Annotations=new DirectedSparseGraph<Node, Edge>();
		DirectedSparseGraph<Node, Edge> target_Annotations=new DirectedSparseGraph<Node, Edge>();
		for(Node clust: Gene_Targets.getVertices()){
			if(clust.getType().equals("Cluster")){
				target_Annotations=new DirectedSparseGraph<Node, Edge>();
				target_Annotations.addVertex(clust);
				Collection<Edge> InEdges=Gene_Targets.getInEdges(clust);
				for(Edge e: InEdges){
					Node gene=e.getSource();
					if(GeneswithAnnotations.contains(gene)){
						Collection<Edge> AnnotEdges=Gene_Annotations.getInEdges(gene);
						for(Edge annot:AnnotEdges ){
							Node Anot=annot.getSource();
							if(target_Annotations.containsVertex(Anot)){//combine edge info
								Edge cur_edge=target_Annotations.findEdge(clust, Anot);
								double edge_weight=(cur_edge.getWeight()+(annot.getWeight()*e.getWeight()));
								target_Annotations.removeEdge(cur_edge);
								target_Annotations.addEdge(new Edge(clust,Anot,edge_weight), clust, Anot);
							}
							else{
								target_Annotations.addEdge(new Edge(clust,Anot,(annot.getWeight()*e.getWeight())), clust, Anot);
							}
						}
					}
				}
				for(Edge e:target_Annotations.getEdges()){
					Target_Annotations.addEdge(e, e.getSource(), e.getDest());
				}
				// Prints the running edge total of Target_Annotations after each cluster, not that
				// cluster's own count.
				System.out.println("Target_Annotation has"+Target_Annotations.getEdgeCount());
			}
		}
		
	}
	/**
	 * Returns the live graph rather than a copy, holding whichever mode Transfer last ran, so
	 * changes made by a caller show up in later reports.
	 */
	public DirectedSparseGraph<Node, Edge> getClusterAnnotations(){
		return Target_Annotations;
	}
	/**
	 * Edges are copied first so the filter runs on a separate graph and Target_Annotations stays
	 * intact.
	 */
	public DirectedSparseGraph<Node, Edge> getNewAnnotations(){
		DirectedSparseGraph<Node, Edge> Contig_Annotations=new DirectedSparseGraph<Node, Edge>();
		for(Edge e:Target_Annotations.getEdges()){
			Contig_Annotations.addEdge(e, e.getSource(), e.getDest());
		}
		Predicate<Node> isnodenew = new Predicate<Node>(){
			@Override
			public boolean evaluate(Node n) {
				return !GeneswithAnnotations.contains(n);
			}
		};
		// Keeps only vertices not in the annotated-gene list, and their edges go with them. The
		// JUNG filter builds its result as a new instance of the input graph's class, which lets
		// the cast below succeed.
		VertexPredicateFilter<Node, Edge> RetainNewNode=new VertexPredicateFilter<Node, Edge>(isnodenew);
		Contig_Annotations=(DirectedSparseGraph)RetainNewNode.transform(Contig_Annotations);
		return Contig_Annotations;
	}
	/**
	 * Keeps every vertex but only the edges whose source node, the target end in
	 * Target_Annotations, has the given type; passing Cluster, for example, keeps the cluster
	 * edges.
	 */
	public DirectedSparseGraph<Node, Edge> getTypeAnnotations(String type) {
		DirectedSparseGraph<Node, Edge> Contig_Annotations=new DirectedSparseGraph<Node, Edge>();
		for(Edge e:Target_Annotations.getEdges()){
			Contig_Annotations.addEdge(e, e.getSource(), e.getDest());
		}
		Predicate<Edge> isnodeoftype = new Predicate<Edge>(){
			@Override
			public boolean evaluate(Edge e) {
				return e.getSource().getType().equals(type);
			}
		};
		EdgePredicateFilter<Node,Edge> RetainNewNode=new EdgePredicateFilter<Node, Edge>(isnodeoftype);
		Contig_Annotations=(DirectedSparseGraph)RetainNewNode.transform(Contig_Annotations);
		return Contig_Annotations;
	}
	/**
	 * Builds a text report with one block per target of getNewAnnotations. Each annotation's raw
	 * weight is rounded to three places and must exceed cut_off_weight; 0.12345 rounds to 0.123,
	 * so a cut-off of 0.123 rejects it.
	 */
	public ArrayList<String> getFormattedOutputContigs(Double cut_off_weight){
		ArrayList<String> Contigdata =new ArrayList<String>();
		HashMap<Node,Double> contigdata=new HashMap<Node,Double>();
		Contigdata.add("*****************");    	
		System.out.println("Target has "+Target_Annotations.getVertexCount());
		DirectedSparseGraph<Node, Edge> New_Annotations=getNewAnnotations();
		// One block per target, that is per vertex with new annotation edges going out.
		for(Node contig:New_Annotations.getVertices()){
			// Annotation vertices only receive edges, so this check leaves just the targets that
			// have annotations.
			if(New_Annotations.outDegree(contig)==0) continue;
			contigdata=new HashMap<Node,Double>();
			// Scores are normalised per type, so each of the seven types has its own top value of
			// 1.0; nodes of any other type never enter the map and are left out of the report.
			contigdata.putAll(getMaxScoreNormalizedIDs(contig,Target_Annotations,"EC"));
			contigdata.putAll(getMaxScoreNormalizedIDs(contig,Target_Annotations,"Pfam"));
			contigdata.putAll(getMaxScoreNormalizedIDs(contig,Target_Annotations,"Panther"));
			contigdata.putAll(getMaxScoreNormalizedIDs(contig,Target_Annotations,"IPR"));
			contigdata.putAll(getMaxScoreNormalizedIDs(contig,Target_Annotations,"KOG"));
			contigdata.putAll(getMaxScoreNormalizedIDs(contig,Target_Annotations,"GO"));
			contigdata.putAll(getMaxScoreNormalizedIDs(contig,Target_Annotations,"Names"));
			// Descending normalised score sets the order of the names and ranked-annotation lists.
			Map<Node,Double> contigdatasorted= (SortbyValue(contigdata));
			ArrayList<String> annots=new ArrayList<String>();
			ArrayList<String> ec=new ArrayList<String>();
			ArrayList<String> names=new ArrayList<String>();
			String descr="";
			for(Node n:contigdatasorted.keySet()){
			// Rounding the scaled weight and dividing it as a double keeps three decimals.
			Double edgeweight=(double)Math.round(New_Annotations.findEdge(contig, n).getWeight()*1000)/1000;
			if(edgeweight>cut_off_weight){
				descr="";
				if(n.getType().equals("Names")){
					descr="";
					names.add(n.getData()+"\t"+contigdatasorted.get(n)+"\t"+edgeweight);
				}
				else if(n.getType().equals("GO")){
					// GO descriptions have underscores turned into spaces for display; a node
					// without a description entry keeps an empty description.
					if(GOID_Descriptions.containsKey(n.getData()))
					descr=GOID_Descriptions.get(n.getData()).replaceAll("_", " ");
				}
				else if(n.getType().equals("Pfam")){
					if(Pfam_map.containsKey(n.getData())){
					descr=Pfam_map.get(n.getData());
					}
				}
				else if(n.getType().equals("Panther")){
					if(PTHR_Descriptions.containsKey(n.getData())){
					descr=PTHR_Descriptions.get(n.getData());
					}
				}
				else if(n.getType().equals("KOG")){
					if(KOG_Descriptions.containsKey(n.getData())){
					descr=KOG_Descriptions.get(n.getData());
					}
				}
				else if(n.getType().equals("IPR")){
					if(IPR_Descriptions.containsKey(n.getData())){
						descr=IPR_Descriptions.get(n.getData());
					}
				}
				else if(n.getType().equals("EC")){
					// EC nodes without a details entry are dropped entirely, since the check below
					// also keeps EC out of the ranked list.
					if(EC_ID_Details.containsKey(n.getData())){
						descr=EC_ID_Details.get(n.getData());
						ec.add(n.getType()+"\t"+n.getData()+"\t"+contigdata.get(n)+"\t"+edgeweight+"\n"+descr);
					}
					
				}
				// Names and EC have their own sections, so only the other five types reach the
				// ranked list. Each entry holds type, ID, description, normalised score and
				// rounded weight, separated by tabs.
				if(!n.getType().equals("EC")&&!n.getType().equals("Names")){
					annots.add(n.getType()+"\t"+n.getData()+"\t"+descr+"\t"+contigdatasorted.get(n)+"\t"+edgeweight);
				}
			}				
		}
			// Each block is labelled ClusterID here too, and the top-word line counts all of the
			// target's annotations, whatever their weight against the cut-off.
			Contigdata.add("ClusterID: "+contig.getData());
	        Contigdata.add("*****************"); 
	        Contigdata.add("***Top-Names***");
	        Contigdata.add("*****************");
			Contigdata.addAll(names);
	        Contigdata.add("*****************"); 
	        Contigdata.add("****Top 10 key-words in annotation descriptions****");
	        Contigdata.add("*****************"); 				
			Contigdata.add(gettopWordsinNames(contig, Target_Annotations));

	        
	        Contigdata.add("****Annotations Summary****"); 
			Contigdata.add("*********************"); 
			Contigdata.add("****Top EC-IDs****"); 
			Contigdata.addAll(ec);
			Contigdata.add("****Ranked Annotations****\n"); 
			Contigdata.addAll(annots);
			
			Contigdata.add("*********************"); 
			Contigdata.add("****Closest neighbors****"); 
			// Lists the target's incoming members from the gene-target graph, grouped by their
			// node type.
			Contigdata.addAll(getclosestneighbors(contig));
	        Contigdata.add("*****************"); 						
		}
			      	
		
		return Contigdata;
	}
	
	/**
	 * Groups the sources of the target's incoming gene-target edges by node type, one
	 * comma-separated line per type, each member followed by its Edge_Map text; HashMap iteration
	 * leaves the group order unspecified.
	 */
	private ArrayList<String> getclosestneighbors(Node contig) {
		ArrayList<String> m=new ArrayList<String>();
		HashMap<String,String> SplitbyOrg=new HashMap<String,String>();
		Collection<Edge> Members=Gene_Targets.getInEdges(contig);
		 for(Edge e:Members){
		        String org=e.getSource().getType();
		        String content="";
		        if(SplitbyOrg.containsKey(org)){
		        	content=SplitbyOrg.get(org);
		        	content=content+","+e.getSource().getData()+Edge_Map.get(e);
		        	SplitbyOrg.put(org, content);
		        }
		        else{
					content=e.getSource().getData()+Edge_Map.get(e);
		        	SplitbyOrg.put(org, content);
		        }
		      }
			 for(String s:SplitbyOrg.keySet()){
				 m.add(s+":\n"+SplitbyOrg.get(s));
			 }
			 return m;
	}
	
	/**
	 * Keeps the target's out-edges to nodes of one type and divides each weight by the largest, so
	 * 0.9 and 0.3 give 1.0 and 0.333. With no edge of the type, or none positive, max stays 0 and
	 * the map is empty, so those annotations leave the report. The parameter shadows the field of
	 * the same name.
	 */
	private HashMap<Node, Double> getMaxScoreNormalizedIDs(Node clust, DirectedSparseGraph<Node, Edge> Target_Annotations, String type) {
		HashMap<Node,Double>IDScore=new HashMap<Node,Double>();
		HashMap<Node,Double>IDScoreNorm=new HashMap<Node,Double>();
		Collection<Edge> Members=Target_Annotations.getOutEdges(clust);
		double max=0;
			for(Edge e:Members){
		      if(e.getDest().getType().equals(type)){
					IDScore.put(e.getDest(), e.getWeight());
					if(e.getWeight()>max){
						max=e.getWeight();
					}
		      }
		    }
		    if(max>0){
		    	for(Node n:IDScore.keySet()){
		    		Double val=((double)IDScore.get(n)/max);
		    		IDScoreNorm.put(n, (double)Math.round(val*1000)/1000);
		    	}
		    }
		    IDScore=null;
		    return IDScoreNorm;
	}
	/**
	 * Counts words in the names and descriptions of the target's annotations, one per occurrence
	 * whatever the edge weight. It returns the ten most frequent as word(count) pairs, each
	 * followed by a comma. Name words are lower-cased and all count; description words keep their
	 * case.
	 */
	private String gettopWordsinNames(Node clust,
			DirectedSparseGraph<Node, Edge> Target_Annotations) {
		HashMap<String,Double> WordCount=new HashMap<String,Double>();
		Collection<Edge> Members=Target_Annotations.getOutEdges(clust);
			for(Edge e:Members){
		      if(e.getDest().getType().equals("Names")){
		    	String[] words=e.getDest().getData().split(" ");
		    	for(int i=0;i<words.length;i++){
		    		if(WordCount.containsKey(words[i].toLowerCase())){
		    			Double cur=WordCount.get(words[i].toLowerCase());
		    			WordCount.put(words[i].toLowerCase(), cur+1);
		    		}
		    		else{
			    		WordCount.put(words[i].toLowerCase(), 1.0);
		    		}
		    	}
		      }
		      else if(e.getDest().getType().equals("Pfam")){
			      if(Pfam_map.containsKey(e.getDest().getData())){
		    	String[] words=Pfam_map.get(e.getDest().getData()).split(" ");
		    	// Starts at index 1, so the first word of each description is never counted.
		    	for(int i=1;i<words.length;i++){
		    		if(WordCount.containsKey(words[i])){
		    			Double cur=WordCount.get(words[i]);
		    			WordCount.put(words[i], cur+1);
		    		}
		    		else{
			    		WordCount.put(words[i], 1.0);
		    		}
		    	}
			      }
		      }
		      else if(e.getDest().getType().equals("GO")){
				      if(GOID_Descriptions.containsKey(e.getDest().getData())){
			    	// GO descriptions are split on underscores instead of spaces.
			    	String[] words=GOID_Descriptions.get(e.getDest().getData()).split("_");
			    	for(int i=1;i<words.length;i++){
			    		if(WordCount.containsKey(words[i])){
			    			Double cur=WordCount.get(words[i]);
			    			WordCount.put(words[i], cur+1);
			    		}
			    		else{
				    		WordCount.put(words[i], 1.0);
			    		}
			    	}
				      }
			      }
		      else if(e.getDest().getType().equals("KOG")){
				      if(KOG_Descriptions.containsKey(e.getDest().getData())){
			    	String[] words=KOG_Descriptions.get(e.getDest().getData()).split(" ");
			    	for(int i=1;i<words.length;i++){
			    		if(WordCount.containsKey(words[i])){
			    			Double cur=WordCount.get(words[i]);
			    			WordCount.put(words[i], cur+1);
			    		}
			    		else{
				    		WordCount.put(words[i], 1.0);
			    		}
			    	}
				      }
			      }
		      else if(e.getDest().getType().equals("IPR")){
				      if(IPR_Descriptions.containsKey(e.getDest().getData())){
			    	String[] words=IPR_Descriptions.get(e.getDest().getData()).split(" ");
			    	for(int i=1;i<words.length;i++){
			    		if(WordCount.containsKey(words[i])){
			    			Double cur=WordCount.get(words[i]);
			    			WordCount.put(words[i], cur+1);
			    		}
			    		else{
				    		WordCount.put(words[i], 1.0);
			    		}
			    	}
				      }
			      }
		      else if(e.getDest().getType().equals("Panther")){
				      if(PTHR_Descriptions.containsKey(e.getDest().getData())){
			    	String[] words=PTHR_Descriptions.get(e.getDest().getData()).split(" ");
			    	for(int i=1;i<words.length;i++){
			    		if(WordCount.containsKey(words[i])){
			    			Double cur=WordCount.get(words[i]);
			    			WordCount.put(words[i], cur+1);
			    		}
			    		else{
				    		WordCount.put(words[i], 1.0);
			    		}
			    	}
				      }
		      }
		    }
			String content="";
			 // Ties keep HashMap iteration order, because the sort in SortbyValue is stable.
			 Map<String,Double> sortedMap=  SortbyValue(WordCount);
			  int i =0;
			  for(String w :sortedMap.keySet()){
				  if(i<10){
					// Math.rint returns a double, so counts print with a decimal, such as
					// word(3.0).
					content=content+w+"("+Math.rint(WordCount.get(w))+"),";
					i++;
				  }
			  }
		return content;
	}
	/**
	 * Same grouping as getclosestneighbors, used by the cluster report; the edges are copied into
	 * a list before the loop.
	 */
	private ArrayList<String> getmembers(Node clust) {
		ArrayList<String> m=new ArrayList<String>();
		HashMap<String,String> SplitbyOrg=new HashMap<String,String>();
		LinkedList<Edge> Members=new LinkedList<Edge>();
		Members.addAll(Gene_Targets.getInEdges(clust));
	      for(Edge e:Members){
	        String org=e.getSource().getType();
	        String content="";
	        if(SplitbyOrg.containsKey(org)){
	        	content=SplitbyOrg.get(org);
	        	content=content+","+e.getSource().getData()+Edge_Map.get(e);
	        	SplitbyOrg.put(org, content);
	        }
	        else{
				content=e.getSource().getData()+Edge_Map.get(e);
	        	SplitbyOrg.put(org, content);
	        }
	      }
		 for(String s:SplitbyOrg.keySet()){
			 m.add(s+":\n"+SplitbyOrg.get(s));
		 }
		 return m;
	}
	/**
	 * Stable descending sort by value; the LinkedHashMap keeps that order on iteration, which the
	 * reports rely on to rank entries.
	 */
	public <K, V extends Comparable<? super V>> Map<K, V> SortbyValue(Map<K, V> map) {
		  List<Entry<K,V>> entries = new ArrayList<>(map.entrySet().size());
		  entries.addAll(map.entrySet());

		  Collections.sort(entries, new Comparator<Entry<K,V>>(){
		    public int compare( final Entry<K,V> arg0, final Entry<K,V> arg1)
		    {return arg1.getValue().compareTo(arg0.getValue());}
		  });

		var sortedMap = new LinkedHashMap<K, V>();

		  for(Entry<K,V> entry: entries){
		    sortedMap.put(entry.getKey(),  entry.getValue());
		  } 
		  return sortedMap;
		}
	public <K, V extends Comparable<? super V>> Map<K, V> SortbyValue2(Map<K, V> map) {
	        /*
	         *  Using Java 8 lambda expressions
	         */
	        Stream<Map.Entry<K,V>> sorted = map.entrySet().stream().sorted(new Comparator<Entry<K, V>>() {
	            @Override
	            public int compare(
	                    Entry<K,V> e1, Entry<K, V> e2) {
	                                return e2.getValue().compareTo(e1.getValue());
	                
	            }
	        });

	        // Keys come from one map and so are unique, meaning toMap never meets a duplicate key
	        // here.
	        var sortedmap = sorted.collect(Collectors.toMap(e -> e.getKey(),
	                e -> e.getValue()));

	        return sortedmap;


	    }
	/**
	 * Same report as getFormattedOutputContigs, but over vertices of Target_Annotations typed
	 * Cluster, with raw weights read from Target_Annotations itself. It adds a member listing
	 * after the top words and has no closest-neighbour section.
	 */
	public ArrayList<String> getFormattedOutputClusters(double cut_off_weight) {
		ArrayList<String> Clusterdata =new ArrayList<String>();
		HashMap<Node,Double> clusterdata=new HashMap<Node,Double>();
		Clusterdata.add("*****************");    	
		System.out.println("Target has "+Target_Annotations.getVertexCount());
		for(Node clust:Target_Annotations.getVertices()){
			if(clust.getType().equals("Cluster")){
				clusterdata=new HashMap<Node,Double>();
				clusterdata.putAll(getMaxScoreNormalizedIDs(clust,Target_Annotations,"EC"));
				clusterdata.putAll(getMaxScoreNormalizedIDs(clust,Target_Annotations,"Pfam"));
				clusterdata.putAll(getMaxScoreNormalizedIDs(clust,Target_Annotations,"Panther"));
				clusterdata.putAll(getMaxScoreNormalizedIDs(clust,Target_Annotations,"IPR"));
				clusterdata.putAll(getMaxScoreNormalizedIDs(clust,Target_Annotations,"KOG"));
				clusterdata.putAll(getMaxScoreNormalizedIDs(clust,Target_Annotations,"GO"));
				clusterdata.putAll(getMaxScoreNormalizedIDs(clust,Target_Annotations,"Names"));
				Map<Node,Double> clusterdatasorted= (SortbyValue(clusterdata));
				ArrayList<String> annots=new ArrayList<String>();
				ArrayList<String> ec=new ArrayList<String>();
				ArrayList<String> names=new ArrayList<String>();
				String descr="";
				for(Node n:clusterdatasorted.keySet()){
				// Every key came from an out-edge of this cluster in Target_Annotations, so
				// findEdge returns the edge the normalised score came from.
				Double edgeweight=(double)Math.round(Target_Annotations.findEdge(clust, n).getWeight()*1000)/1000;
				if(edgeweight>cut_off_weight){
					descr="";
					if(n.getType().equals("Names")){
						descr="";
						names.add(n.getData()+"\t"+clusterdatasorted.get(n)+"\t"+edgeweight);
					}
					else if(n.getType().equals("GO")){
						if(GOID_Descriptions.containsKey(n.getData()))
						descr=GOID_Descriptions.get(n.getData()).replaceAll("_", " ");
					}
					else if(n.getType().equals("Pfam")){
						if(Pfam_map.containsKey(n.getData())){
						descr=Pfam_map.get(n.getData());
						}
					}
					else if(n.getType().equals("Panther")){
						if(PTHR_Descriptions.containsKey(n.getData())){
						descr=PTHR_Descriptions.get(n.getData());
						}
					}
					else if(n.getType().equals("KOG")){
						if(KOG_Descriptions.containsKey(n.getData())){
						descr=KOG_Descriptions.get(n.getData());
						}
					}
					else if(n.getType().equals("IPR")){
						if(IPR_Descriptions.containsKey(n.getData())){
							descr=IPR_Descriptions.get(n.getData());
						}
					}
					else if(n.getType().equals("EC")){
						if(EC_ID_Details.containsKey(n.getData())){
							descr=EC_ID_Details.get(n.getData());
							// The EC line reads the unsorted map, which holds the same normalised
							// value as the sorted one.
							ec.add(n.getType()+"\t"+n.getData()+"\t"+clusterdata.get(n)+"\t"+edgeweight+"\n"+descr);
						}
						
					}
					if(!n.getType().equals("EC")&&!n.getType().equals("Names")){
						annots.add(n.getType()+"\t"+n.getData()+"\t"+descr+"\t"+clusterdatasorted.get(n)+"\t"+edgeweight);
					}
				}				
			}
				Clusterdata.add("ClusterID: "+clust.getData());
		        Clusterdata.add("*****************"); 
		        Clusterdata.add("***Top-Names***");
		        Clusterdata.add("*****************");
				Clusterdata.addAll(names);
		        Clusterdata.add("*****************"); 
		        Clusterdata.add("****Top 10 key-words in annotation descriptions****");
		        Clusterdata.add("*****************"); 				
				Clusterdata.add(gettopWordsinNames(clust, Target_Annotations));
		        Clusterdata.add("*****************"); 						
				// Members come from the gene-target graph, so genes with and without annotations
				// are both listed.
				Clusterdata.addAll(getmembers(clust));
		        Clusterdata.add("*****************"); 						
		        
		        Clusterdata.add("****Annotations Summary****"); 
				Clusterdata.add("*********************"); 
				Clusterdata.add("****Top EC-IDs****"); 
				Clusterdata.addAll(ec);
				Clusterdata.add("****Ranked Annotations****\n"); 
				Clusterdata.addAll(annots);
				
				Clusterdata.add("*********************"); 						
			}
		}
			      	
		return Clusterdata;
	}

}
