/*
 * Loads a network from a fixed .abcd file, parses query node sets from a file given on the command
 * line, and runs random-walk clustering seeded by those sets. It then estimates statistics over
 * the resulting cluster maps across a number of replicates and writes the outputs to files named
 * by arguments.
 */
package annotations;

import edu.uci.ics.jung.graph.UndirectedSparseGraph;

import gnu.trove.map.hash.THashMap;
import gnu.trove.map.hash.TObjectDoubleHashMap;
import gnu.trove.set.hash.THashSet;

import io.ReadFile;
import io.writeFile;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;

import rwr.ClusterbyRandomWalking;

import util.Edge;
import util.Node;
import util.utils;

public class FindAnnotations {
    
	public static void main(String args[]) throws IOException {     
        // args[0] is never read, but args[1] through args[7] are, so at least eight arguments are
        // required. args[2]–args[5] must parse as numbers, or valueOf throws
        // NumberFormatException.
        String Directory="/home/jdoe/workspace/OrthoClust/files/Test3/";
        String Network_File_path=Directory+"AllvsAll.test.abcd";
        String QueryPath=Directory+args[1];
        Integer stepsize=Integer.valueOf(args[2]); 
        double threshold_cutoff= Double.valueOf(args[3]);
        int loop_threshold= Integer.valueOf(args[4]);
        int replicates=Integer.valueOf(args[5]);

        System.out.println("Network File "+Network_File_path+"\nQuery_File "+QueryPath+
                "\nthreshold_cutoff "+threshold_cutoff+"\nloop_threshold "+loop_threshold+
                "\nstepsize "+stepsize+"\nreplicates "+replicates);
        ReadFile file1 = new ReadFile();
        utils u= new utils();
        writeFile wf=new writeFile();
        ArrayList<String> rows = file1.OpenFile(Network_File_path);
        UndirectedSparseGraph<Node, Edge> Graph = u.createAnnotationNetwork(rows);
        rows = file1.OpenFile(QueryPath);
        LinkedList<THashSet<Node>> CliqueLists = u.ParseCliqueList(rows); 
        // The parsed queries are written back out as "Queries" plus the query file name before
        // clustering starts.
        wf.writeToFile(CliqueLists, Directory+"Queries"+args[1]);
        ClusterbyRandomWalking CRW = new ClusterbyRandomWalking(CliqueLists,Graph,threshold_cutoff,loop_threshold,stepsize);
        // RunClustering runs before returnClusterMaps reads the clusters.
        // EstimateStatisticsfromLists then uses those maps, the query sets and the replicate count
        // before getpop and getResults are written to args[6] and args[7].
        CRW.RunClustering();              
        THashMap<String, TObjectDoubleHashMap<Node>> ClusterMaps = CRW.returnClusterMaps();
        System.out.println("There are "+ClusterMaps.keySet().size()+" clusters");
        CRW.EstimateStatisticsfromLists(ClusterMaps, CliqueLists, replicates);
        wf.writeToFile(CRW.getpop(),Directory+args[6]);
        wf.writetoFile(CRW.getResults(),Directory+args[7]);

    }
	
}
