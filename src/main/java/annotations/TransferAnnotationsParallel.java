/*
 * Transfers functional annotations from annotated source nodes to the target nodes they map to,
 * running one task per target in a thread pool, then formats the results as text reports. The
 * constructor flattens two JUNG directed graphs into concurrent maps and merges six description
 * tables into one. TransferAnnotaionsfromSourcetoNeghbors must run before any report method,
 * because it alone creates Target_Annotations, which the worker tasks fill and every report reads.
 * The report methods then filter targets, normalise per-type scores, count description words and
 * group neighbouring sources, while the nested Annotations class tracks per-type maxima and
 * above-cutoff entries for the summary map.
 */
package annotations;

import edu.uci.ics.jung.graph.DirectedSparseGraph;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import util.Edge;
import util.Node;

public class TransferAnnotationsParallel {
  /**
   * Filled by the worker tasks; it stays null until TransferAnnotaionsfromSourcetoNeghbors runs,
   * and each call of that method replaces it with an empty map.
   */
  ConcurrentHashMap<Node, LinkedList<Edge>> Target_Annotations;
  final ConcurrentHashMap<Node, LinkedList<Edge>> Target_Sources; // contigs mapped to the nodes  
  final ConcurrentHashMap<Node, LinkedList<Edge>> Source_Annotations; // reads mapped the the functional annotaions
  final ConcurrentHashMap<String, String> Annot_Descriptions; //description of each functional annotation like GO:descripition 
  final ConcurrentHashMap<Edge, String> Edge_Map; //mapping edge to ID
  /**
   * Holds every key of Source_Annotations; getNewAnnotations uses it to drop targets that are
   * themselves annotated sources, and each contains check scans the queue linearly.
   */
  final Queue<Node> Sources_with_Annotations = new ConcurrentLinkedQueue<Node>(); //list of reads with annotations
  /**
   * Used only to stamp the finish time on the calling thread after the pool has terminated.
   */
  SimpleDateFormat ft = new SimpleDateFormat("E yyyy.MM.dd 'at' hh:mm:ss a zzz");

  /**
   * Copies every input table into concurrent maps, so the worker tasks share these fields and not
   * the caller's HashMaps.
   */
  public TransferAnnotationsParallel(DirectedSparseGraph<Node, Edge> Source_Annotations_Graph, DirectedSparseGraph<Node, Edge> Source_Target_Graph, HashMap<Edge, String> edge_map, HashMap<String, String> pfam_Descriptions, HashMap<String, String> eC_ID_Details, HashMap<String, String> gOID_Description, HashMap<String, String> iPR_Description, HashMap<String, String> kOG_Description, HashMap<String, String> pTHR_Description) {
    Source_Annotations = new ConcurrentHashMap<Node, LinkedList<Edge>>();
    Source_Annotations.putAll(CreateConcurrentHashMap(Source_Annotations_Graph));
    System.out.println("Target Sources");
    Target_Sources = new ConcurrentHashMap<Node, LinkedList<Edge>>();
    Target_Sources.putAll(CreateReverseConcurrentHashMap(Source_Target_Graph));
    System.out.println("****\n");
    Edge_Map = new ConcurrentHashMap<Edge, String>();
    Edge_Map.putAll(edge_map);
    Annot_Descriptions = new ConcurrentHashMap<String, String>();
    // Later tables overwrite earlier ones on a shared key, so for the same ID a Pfam description
    // wins over IPR, KOG, Panther, EC and GO.
    Annot_Descriptions.putAll(gOID_Description);
    Annot_Descriptions.putAll(eC_ID_Details);
    Annot_Descriptions.putAll(pTHR_Description);
    Annot_Descriptions.putAll(kOG_Description);
    Annot_Descriptions.putAll(iPR_Description);
    Annot_Descriptions.putAll(pfam_Descriptions);
    // Only root nodes of the annotation graph become keys of Source_Annotations, so only those
    // count as sources with annotations.
    Sources_with_Annotations.addAll(Source_Annotations.keySet());
    System.out.println("There are " + Sources_with_Annotations.size() + " Sources with Annotations");
    System.out.println("There are " + Target_Sources.keySet().size() + " Targets");
  }

  /**
   * Keys every sink node (out-degree 0) to a fresh list of its incoming edges, so each target maps
   * to the edges arriving from its sources; nodes with any outgoing edge are left out, and an
   * isolated node maps to an empty list.
   */
  private HashMap<Node, LinkedList<Edge>> CreateReverseConcurrentHashMap(DirectedSparseGraph<Node, Edge> G) {
    LinkedList<Node> AllNodes = new LinkedList<Node>();
    HashMap<Node, LinkedList<Edge>> hm = new HashMap<Node, LinkedList<Edge>>();
    LinkedList<Edge> edges = new LinkedList<Edge>();
    AllNodes.addAll(G.getVertices());
    for (Node n : AllNodes) {
      if (G.outDegree(n) == 0) {
        edges = new LinkedList<Edge>();
        edges.addAll(G.getInEdges(n));
        hm.put(n, edges);
      }
    }
    return hm;
  }

  /**
   * Mirror of the reverse builder: each node with in-degree 0 is keyed to a fresh list of its
   * outgoing edges, so sources map to their annotation edges; an isolated node maps to an empty
   * list.
   */
  private HashMap<Node, LinkedList<Edge>> CreateConcurrentHashMap(DirectedSparseGraph<Node, Edge> G) {
    LinkedList<Node> AllNodes = new LinkedList<Node>();
    HashMap<Node, LinkedList<Edge>> hm = new HashMap<Node, LinkedList<Edge>>();
    LinkedList<Edge> edges = new LinkedList<Edge>();
    AllNodes.addAll(G.getVertices());
    for (Node n : AllNodes) {
      if (G.inDegree(n) == 0) {
        edges = new LinkedList<Edge>();
        edges.addAll(G.getOutEdges(n));
        hm.put(n, edges);
      }
    }
    return hm;
  }

  public void TransferAnnotaionsfromSourcetoNeghbors() {
    // A fresh map on each call discards annotations from any earlier run.
    this.Target_Annotations = new ConcurrentHashMap<Node, LinkedList<Edge>>();
    Enumeration<Node> Targets = this.Target_Sources.keys();
    int processors = Runtime.getRuntime().availableProcessors();
    System.out.println("No of processors: " + processors);
    // The pool size equals the processor count reported by the runtime; tasks beyond that wait in
    // the pool's queue.
    ExecutorService es = Executors.newFixedThreadPool(processors); // one thread per processor
    // Shared by all tasks of this call and used only as a completion counter for the progress
    // output.
    AtomicInteger Returnedid = new AtomicInteger();
    int count = 0;
    while (Targets.hasMoreElements()) {
      Node target = Targets.nextElement();
      System.out.println("sumbitted " + count);
      count++;
      // One task per target key; every task receives the same shared maps and writes its results
      // into Target_Annotations.
      es.execute(new TransferAnnotationsRunnable(target, this.Target_Sources, this.Source_Annotations, this.Target_Annotations, this.Sources_with_Annotations, this.Edge_Map, this.Annot_Descriptions, Returnedid));
    }
    // shutdown rejects new tasks but lets queued ones finish; the spin loop below then returns
    // only once isTerminated reports that no task is running.
    es.shutdown();
    // busy-wait until all submitted jobs have finished
    while (!es.isTerminated()) {
    }
    System.out.println("\nFinished all threads");
    System.out.println("Transfer completed at " + ft.format(new Date().getTime()));
  }

  /**
   * Builds one text block per newly annotated target: ID, names, top words, EC IDs, ranked
   * annotations and neighbours, each block closed by a row of asterisks; it needs the transfer to
   * have run first.
   */
  public ArrayList<String> getFormattedOutputContigs(double cut_off_weight) {
    ArrayList<String> Contigdata = new ArrayList<String>();
    HashMap<Node, Double> contigdata = new HashMap<Node, Double>();
    Contigdata.add("*****************");
    System.out.println("Target has " + this.Target_Annotations.mappingCount() + " mappings");
    // Only targets that are not themselves annotated sources are reported.
    HashMap<Node, LinkedList<Edge>> New_Annotations = getNewAnnotations();
    LinkedList<Node> contigs = new LinkedList<Node>();
    contigs.addAll(New_Annotations.keySet());
    LinkedList<Edge> anotedges = new LinkedList<Edge>();
    int contigsize = contigs.size();
    System.out.println("contigs nos " + contigsize);
    Node contig = new Node("", "");
    for (int i = 0; i < contigsize; i++) {
      contig = contigs.get(i);
      contigdata = new HashMap<Node, Double>();
      anotedges = New_Annotations.get(contig);
      // Each call scales one type's weights by that type's maximum, e.g. GO weights 0.8 and 0.4
      // become 1.0 and 0.5; types never share a dest node's entry unless the same node is returned
      // twice.
      contigdata.putAll(getMaxScoreNormalizedIDs(contig, anotedges, "EC"));
      contigdata.putAll(getMaxScoreNormalizedIDs(contig, anotedges, "Pfam"));
      contigdata.putAll(getMaxScoreNormalizedIDs(contig, anotedges, "Panther"));
      contigdata.putAll(getMaxScoreNormalizedIDs(contig, anotedges, "IPR"));
      contigdata.putAll(getMaxScoreNormalizedIDs(contig, anotedges, "KOG"));
      contigdata.putAll(getMaxScoreNormalizedIDs(contig, anotedges, "GO"));
      contigdata.putAll(getMaxScoreNormalizedIDs(contig, anotedges, "Names"));
      // Descending by normalised score, so within each section the best-ranked annotation comes
      // first.
      Map<Node, Double> contigdatasorted = SortbyValue(contigdata);
      ArrayList<String> annots = new ArrayList<String>();
      ArrayList<String> ec = new ArrayList<String>();
      ArrayList<String> names = new ArrayList<String>();
      String descr = "";
      for (Node anot : contigdatasorted.keySet()) {
        // The raw edge weight is rounded to three decimals, e.g. 0.12345 gives 123.45, then 123,
        // then 0.123, and only this rounded value is tested against the cutoff.
        Double edgeweight = Math.round(findEdgewithdest(anot, New_Annotations.get(contig)).getWeight() * 1000) / 1000.0;
        // The test is strict, so a weight equal to the cutoff is skipped.
        if (edgeweight > cut_off_weight) {
          descr = "";
          // Name annotations carry no description and go only to the Top-Names list.
          if (anot.getType().equals("Names")) {
            descr = ""; // no description because it is a read with annotation 
            names.add(anot.getData() + "\t" + contigdatasorted.get(anot) + "\t" + edgeweight);

          } else if (anot.getType().equals("GO") && Annot_Descriptions.containsKey(anot.getData())) { // if GO annotations then remove the underscores            
            // GO descriptions have underscores replaced by spaces; the other types are copied as
            // stored.
            descr = Annot_Descriptions.get(anot.getData()).replaceAll("_", " ");
          } else if (anot.getType().equals("Pfam") && Annot_Descriptions.containsKey(anot.getData())) {
            descr = Annot_Descriptions.get(anot.getData());
          } else if (anot.getType().equals("Panther") && Annot_Descriptions.containsKey(anot.getData())) {
            descr = Annot_Descriptions.get(anot.getData());
          } else if (anot.getType().equals("KOG") && Annot_Descriptions.containsKey(anot.getData())) {
            descr = Annot_Descriptions.get(anot.getData());
          } else if (anot.getType().equals("IPR") && Annot_Descriptions.containsKey(anot.getData())) {
            descr = Annot_Descriptions.get(anot.getData());
          } else if (anot.getType().equals("EC") && Annot_Descriptions.containsKey(anot.getData())) {
            descr = Annot_Descriptions.get(anot.getData());
            // EC lines go only to the Top EC-IDs list, with the description on a second line; an
            // EC ID with no description is not listed anywhere.
            ec.add(anot.getType() + "\t" + anot.getData() + "\t" + contigdata.get(anot) + "\t" + edgeweight + "\n" + descr);
          }
          // Every other type goes to the ranked list, with an empty description field when none is
          // known.
          if (!(anot.getType().equals("EC")) && !(anot.getType().equals("Names"))) {
            annots.add(anot.getType() + "\t" + anot.getData() + "\t" + descr + "\t" + contigdatasorted.get(anot) + "\t" + edgeweight);
          }

          System.out.println("completed " + i);
        }
      }
      Contigdata.add("ID: " + contig.getData());

      /*
       * Add Top thematic keywords
       */
      Contigdata.add("Top-Names:");
      Contigdata.addAll(names);
      Contigdata.add("Top 10 key-words in annotation descriptions:");
      // Word counts use all of this target's annotation edges, not only those above the cutoff.
      Contigdata.add(gettopWordsinNames(contig, anotedges, 10));
      Contigdata.add("Annotations Summary:");
      Contigdata.add("Top EC-IDs:");
      Contigdata.addAll(ec);
      Contigdata.add("Ranked Annotations:\n");
      Contigdata.addAll(annots);
      Contigdata.add("Neighbors:");
      // Neighbours use a fixed weight cutoff of 0.2, independent of cut_off_weight.
      Contigdata.addAll(getclosestneighbors(contig, 0.2));
      Contigdata.add("*****************");
    }

    return Contigdata;
  }

  /**
   * Groups the target's incoming edges with weight strictly above the cutoff by the source node's
   * type, returning one string per type: the type, a newline, then the comma-joined entries.
   */
  private Collection<? extends String> getclosestneighbors(Node contig, double cutoff) {
    ArrayList<String> m = new ArrayList<String>();
    HashMap<String, String> SplitbyOrg = new HashMap<String, String>();
    Collection<Edge> Members = this.Target_Sources.get(contig);
    for (Edge e : Members) {
      if (e.getWeight() > cutoff) {
        String org = e.getSource().getType();
        String content = "";
        if (SplitbyOrg.containsKey(org)) {
          content = SplitbyOrg.get(org);
          // Each entry is the source's data immediately followed by the edge's ID from Edge_Map,
          // with no separator between them.
          content = content + "," + e.getSource().getData() + this.Edge_Map.get(e);
          SplitbyOrg.put(org, content);
        } else {
          content = e.getSource().getData() + this.Edge_Map.get(e);
          SplitbyOrg.put(org, content);
        }
      }
    }
    for (String s : SplitbyOrg.keySet()) {
      m.add(s + ":\n" + SplitbyOrg.get(s));
    }
    return m;
  }

  /**
   * Returns the first edge in the list whose destination equals dest, or null after printing a
   * message; getFormattedOutputContigs passes nodes taken from the same list.
   */
  private Edge findEdgewithdest(Node dest, LinkedList<Edge> list) {
    Edge cur;
    for (Iterator<Edge> edges = list.iterator(); edges.hasNext();) {
      cur = edges.next();
      if (cur.getDest().equals(dest)) {
        return cur;
      }
    }
    System.out.println("No edge with the destination " + dest.getData());
    return null;
  }

  /**
   * Keeps only the Target_Annotations entries whose key is not in Sources_with_Annotations; the
   * lists are shared with Target_Annotations, not copied.
   */
  private HashMap<Node, LinkedList<Edge>> getNewAnnotations() {
    HashMap<Node, LinkedList<Edge>> new_annotations = new HashMap<Node, LinkedList<Edge>>();
    Iterator<Node> targets = this.Target_Annotations.keySet().iterator();
    Node next = new Node("", "");
    while (targets.hasNext()) {
      next = targets.next();
      if (!this.Sources_with_Annotations.contains(next)) {
        new_annotations.put(next, this.Target_Annotations.get(next));
      }
    }
    return new_annotations;
  }

  /**
   * Emits one tab-separated line per edge of the new annotations: source data, source type,
   * destination data, destination type and weight.
   */
  public ArrayList<String> getNewAnnotationsGraph() {
    ArrayList<String> newanots = new ArrayList<String>();
    HashMap<Node, LinkedList<Edge>> newAnnotations = getNewAnnotations();
    for (LinkedList<Edge> edges : newAnnotations.values()) {
      for (Edge e : edges) {
        newanots.add(e.getSource().getData() + "\t" + e.getSource().getType() + "\t" + e.getDest().getData() + "\t" + e.getDest().getType() + "\t" + e.getWeight());
      }
    }
    return newanots;

  }

  /**
   * Counts words in this target's annotation names and descriptions, then returns the size most
   * frequent ones as word(count), each followed by a comma, including the last.
   */
  private String gettopWordsinNames(Node clust, LinkedList<Edge> anotedges, int size) {
    HashMap<String, Double> WordCount = new HashMap<String, Double>();
    Collection<Edge> Members = anotedges;
    Double cur;
    for (Edge e : Members) {
      if (e.getDest().getType().equals("Names")) {
        // Names are split on single spaces and lowercased, so "DNA ligase" and "dna polymerase"
        // give dna a count of 2.0.
        String[] words = e.getDest().getData().split(" ");
        for (int i = 0; i < words.length; i++) {
          if (WordCount.containsKey(words[i].toLowerCase())) {
            cur = WordCount.get(words[i].toLowerCase());
            WordCount.put(words[i].toLowerCase(), cur + 1);
          } else {
            WordCount.put(words[i].toLowerCase(), 1.0);
          }

        }
      } else {
        if (this.Annot_Descriptions.containsKey(e.getDest().getData())) {
          // Descriptions are looked up by the annotation ID and are not lowercased, so case
          // variants count as different words.
          String[] words = this.Annot_Descriptions.get(e.getDest().getData()).split(" ");

          // Starting at index 1 skips the first space-separated word of each description.
          for (int i = 1; i < words.length; i++) {
            if (WordCount.containsKey(words[i])) {
              cur = WordCount.get(words[i]);
              WordCount.put(words[i], cur + 1);
            } else {
              WordCount.put(words[i], 1.0);
            }
          }
        }
      }
    }
    int i = 0;
    String content = "";
    // Words with equal counts keep the order in which the HashMap iterates them, since the sort is
    // stable.
    Map<String, Double> sortedMap = SortbyValue(WordCount);
    for (String w : sortedMap.keySet()) {
      if (i < size) {
        content = content + w + "(" + Math.rint(WordCount.get(w)) + ")" + ",";
        i++;
      } else {
        break;
      }
    }
    return content;
  }

  /**
   * Returns a LinkedHashMap whose iteration order is the entries sorted by value, highest first;
   * the input map is not changed.
   */
  public <K, V extends Comparable<? super V>> Map<K, V> SortbyValue(Map<K, V> map) {
    ArrayList<Map.Entry<K, V>> entries = new ArrayList<Map.Entry<K, V>>(map.entrySet().size());
    entries.addAll(map.entrySet());
    //sorting the structures
    Collections.sort(entries, new Comparator<Map.Entry<K, V>>() {
      @Override
      public int compare(Map.Entry<K, V> arg0, Map.Entry<K, V> arg1) {
        // Arguments are swapped relative to natural order, which gives the descending sort.
        return arg1.getValue().compareTo(arg0.getValue());
      }
    });
    Map<K, V> sortedMap = new LinkedHashMap<K, V>();
    for (Map.Entry<K, V> entry : entries) {
      sortedMap.put(entry.getKey(), entry.getValue());
    }
    return sortedMap;
  }

  /**
   * Maps each destination node of the given type to its weight divided by the largest weight of
   * that type, rounded to three decimals.
   */
  private HashMap<Node, Double> getMaxScoreNormalizedIDs(Node clust, LinkedList<Edge> annots, String type) {
    HashMap<Node, Double> IDScore = new HashMap<Node, Double>();
    HashMap<Node, Double> IDScoreNorm = new HashMap<Node, Double>();
    Collection<Edge> Members = annots;
    double max = 0;
    for (Edge e : Members) {
      if (e.getDest().getType().equals(type)) {
        // A node reached by several edges keeps the last weight seen, while max still counts every
        // edge.
        IDScore.put(e.getDest(), e.getWeight());
        if (e.getWeight() > max) {
          max = e.getWeight();
        }
      }
    }
    // If no edge of this type has a positive weight, the result is empty and the type adds nothing
    // to the report.
    if (max > 0) {
      Double val;
      for (Node n : IDScore.keySet()) {
        val = IDScore.get(n) / max;

        IDScoreNorm.put(n, Math.round(val * 1000) / 1000.0);
      }
    }
    IDScore = null;
    return IDScoreNorm;
  }

  private void printhashmap(ConcurrentHashMap<Node, LinkedList<Edge>> source_target) {
    String x = "";
    LinkedList<Edge> anots = new LinkedList<Edge>();
    for (Node n : source_target.keySet()) {

      x = n.getData() + "->";
      anots = source_target.get(n);
      for (Edge a : anots) {
        x = x + "\t" + a.getSource().getData();
      }
    }
  }

/*
   Get relevant info from the Target_Annotations Hashmap by splitting into maps
   each representing the nodes of a given type
    
   */
  public HashMap<Node, HashMap<String, String>> getContigAnnotationSummary(double cutoff) {
    LinkedList<Edge> Annotations1 = new LinkedList<Edge>();
    HashMap<String, Annotations> contig_annots = new HashMap<String, Annotations>();
    HashMap<Node, HashMap<String, String>> Contig_Annotation_Map = new HashMap<Node, HashMap<String, String>>();
    String anot = "";
    HashMap<String, String> contig_annotations = new HashMap<String, String>();
    HashMap<Node, Double> values = new HashMap<Node, Double>();
    // Unlike the formatted report, this covers every target in Target_Annotations, including
    // annotated sources.
    for (Node contig : this.Target_Annotations.keySet()) {
      contig_annots = new HashMap<String, Annotations>();
      Annotations1 = this.Target_Annotations.get(contig);
      for (Edge e : Annotations1) {
        // Groups the edges by destination type, one Annotations object per type.
        contig_annots = update_contig_annots(contig_annots, e, cutoff);
      }
      for (String key : contig_annots.keySet()) { // go through each annotation type
        values = contig_annots.get(key).getAnnotations();
      }
      contig_annotations = new HashMap<String, String>();
      // Each contig's map holds "ID" plus one entry per annotation type found among its edges.
      contig_annotations.put("ID", contig.getData());
      //format the annotations of each type
      for (String anottype : contig_annots.keySet()) {
        anot = formatAnnotation(contig_annots, anottype);
        contig_annotations.put(anottype, anot);
      }
      Contig_Annotation_Map.put(contig, contig_annotations);
    }
    return Contig_Annotation_Map;
  }

  /**
   * Formats one type as data(weight); entries separated by "; ", or, when no edge passed the
   * cutoff, as the single highest-weighted annotation, for example X(0.4).
   */
  private String formatAnnotation(HashMap<String, Annotations> contig_annots, String type) {
    //Falls back to the highest-weighted annotation when none is above the cutoff
    String Annotation = "";
    Annotations anots;
    if (contig_annots.containsKey(type)) {
      anots = contig_annots.get(type);
      if (anots.getAnnotations().isEmpty()) {
        // The fallback keeps every type in the summary even when all its weights are at or below
        // the cutoff.
        return anots.getMax_Key().getData() + "(" + anots.getMax_Value() + ")";
      } else {
        HashMap<Node, Double> values = anots.getAnnotations();

        for (Node anot : values.keySet()) {
          Annotation = Annotation.concat(anot.getData() + "(" + values.get(anot) + "); ");
        }
        return Annotation;
      }
    } else {
      // A type missing from the grouping is shown as "--".
      return "--";
    }
  }

  /**
   * Creates the type's Annotations from the first edge of that type and updates it for each later
   * one; the same map is returned.
   */
  private HashMap<String, Annotations> update_contig_annots(HashMap<String, Annotations> contig_annots, Edge edge, double cutoff) {
    String type = edge.getDest().getType();
    if (contig_annots.containsKey(type)) {
      Annotations cur_annotation = contig_annots.get(type);
      cur_annotation.update(edge, cutoff);
      contig_annots.replace(type, cur_annotation);
    } else {
      Annotations cur_annotation = new Annotations(edge, cutoff);
      contig_annots.put(type, cur_annotation);
    }
    return contig_annots;
  }

  /**
   * Per-type accumulator: it tracks the highest-weighted destination and collects destinations
   * whose weight is strictly above the cutoff. With cutoff 0.5 and weights 0.3 then 0.7, the
   * maximum becomes 0.7 and only that node is collected.
   */
  private class Annotations {

    private Node Max_Key;
    private double Max_Value;
    private HashMap<Node, Double> Annotations;

    public Annotations(Edge edge, double cutoff) {
      // The first maximum is a new Node built from the destination's data and type, while later
      // maxima hold the destination node itself.
      this.Max_Key = new Node(edge.getDest().getData(), edge.getDest().getType());
      this.Max_Value = edge.getWeight();
      this.Annotations = new HashMap<Node, Double>();
      if (edge.getWeight() > cutoff) {
        this.Annotations.put(edge.getDest(), edge.getWeight()); //if the edge weight is above the threshold, it is added to annotations hashtable
      }
    }

    public void update(Edge edge, double cutoff) {
      // Strict comparison, so on equal weights the earlier destination stays the maximum.
      if (this.Max_Value < edge.getWeight()) {
        this.Max_Key = edge.getDest();
        this.Max_Value = edge.getWeight();
      }
      if (edge.getWeight() > cutoff) {
        this.Annotations.put(edge.getDest(), edge.getWeight());
      }
    }

    public Node getMax_Key() {
      return this.Max_Key;
    }

    public double getMax_Value() {
      return this.Max_Value;
    }

    public void setMax_Key(Node Key, Double value) {
      this.Max_Key = Key;
      this.Max_Value = value;
    }

    public HashMap<Node, Double> getAnnotations() {
      return this.Annotations;
    }

    /**
     * Replaces the collected map outright instead of merging into it.
     */
    public void updateAnnotations(HashMap<Node, Double> annotations1) {
      this.Annotations = annotations1;
    }
  }
}
