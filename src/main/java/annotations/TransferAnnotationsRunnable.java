/*
 * Wraps the annotation transfer for one target node so it can run as a thread-pool task, holding
 * references to the maps shared by every task rather than copies. Each run delegates the work to
 * TransferAnnotationsinthreads and then bumps a shared counter to report progress.
 */
package annotations;

import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import util.Edge;
import util.Node;

public class TransferAnnotationsRunnable implements Runnable {
    ConcurrentHashMap<Node, LinkedList<Edge>> Target_Annotations;
    final ConcurrentHashMap<Node, LinkedList<Edge>> Target_Sources; // contigs mapped to the nodes
    final ConcurrentHashMap<Node, LinkedList<Edge>> Source_Annotations; // reads mapped the the functional annotaions
    final ConcurrentHashMap<String, String> Annot_Descriptions; //description of each functional annotation like GO:descripition
    final ConcurrentHashMap<Edge, String> Edge_Map; //mapping edge to ID
    final Queue<Node> Sources_with_Annotations; //list of reads with annotations
    /**
     * Shared by all tasks from one transfer call and used only for progress output.
     */
    private AtomicInteger Returnedid;
    final Node contig;

    public TransferAnnotationsRunnable(Node Target, ConcurrentHashMap<Node, LinkedList<Edge>> target_Sources, ConcurrentHashMap<Node, LinkedList<Edge>> source_Annotations, ConcurrentHashMap<Node, LinkedList<Edge>> target_Annotations, Queue<Node> sources_with_Annotations, ConcurrentHashMap<Edge, String> edge_Map, ConcurrentHashMap<String, String> annot_Descriptions, AtomicInteger returnedid) {
        this.contig = Target;
        this.Target_Sources = target_Sources;
        this.Source_Annotations = source_Annotations;
        this.Target_Annotations = target_Annotations;
        this.Sources_with_Annotations = sources_with_Annotations;
        this.Edge_Map = edge_Map;
        this.Annot_Descriptions = annot_Descriptions;
        this.Returnedid = returnedid;
    }

    @Override
    public void run() {
        // The shared Target_Annotations map is passed on, and the transfer's results go there.
        TransferAnnotationsinthreads TA = new TransferAnnotationsinthreads(this.contig, this.Target_Sources, this.Source_Annotations, this.Target_Annotations, this.Sources_with_Annotations, this.Edge_Map, this.Annot_Descriptions);
        TA.Transfer();
        // The increment is atomic, so concurrent tasks each print a distinct running count; a task
        // whose transfer throws never reaches it.
        int retcount = this.Returnedid.incrementAndGet();
        System.out.println("returned: " + retcount);
    }

}
