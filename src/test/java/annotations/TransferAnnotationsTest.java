/*
 * Checks that annotations held by a cluster's members are carried to the cluster and shown in the
 * formatted reports, with the GO name and each species' contributing member. The same
 * TransferAnnotations object runs cluster mode first and contig mode second, and each mode's
 * report is read after its own Transfer call.
 */
package annotations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import org.junit.Test;

import util.utils;

public class TransferAnnotationsTest {

	@Test
	public void transfersMemberAnnotationsToClustersAndReportsThem() {
		utils u = new utils();
		// Both members carry the same GO term, and AT1G01010 also carries a Pfam term.
		ArrayList<String> annotations = new ArrayList<>(Arrays.asList("AT1G01010\tTair\tGO:0005634\tGO\t1.0",
				"Cre01.g000050\tChlamy\tGO:0005634\tGO\t1.0", "AT1G01010\tTair\tPF00069\tPfam\t1.0"));
		// Both rows end in C1, so the two members fall into one cluster.
		ArrayList<String> members = new ArrayList<>(Arrays.asList("AT1G01010\t0.9\tx\te-50\tC1",
				"Cre01.g000050\t0.5\tx\te-20\tC1"));
		HashMap<String, String> go = new HashMap<>();
		go.put("GO:0005634", "cell_nucleus");
		HashMap<String, String> none = new HashMap<>();
		// Only the GO name map is filled; the other five name maps are passed empty.
		TransferAnnotations ta = new TransferAnnotations(u.createAnnotationGraph(annotations),
				u.createClusterGraph(members), u.createClusterEdgeMap(members), none, none, go, none, none, none);

		ta.Transfer("Cluster_Annotation");
		ArrayList<String> clusters = ta.getFormattedOutputClusters(1.0);
		assertTrue(clusters.contains("ClusterID: C1"));
		// The name from the GO map appears here with its underscore turned into a space.
		assertTrue(clusters.contains("GO\tGO:0005634\tcell nucleus\t1.0\t1.4"));
		// Each species heads its own block, listing its member with the values from that member's
		// row.
		assertTrue(clusters.contains("Tair:\nAT1G01010{0.9(e-50)}"));

		ta.Transfer("Contig_Annotation");
		ArrayList<String> contigs = ta.getFormattedOutputContigs(1.0);
		assertTrue(contigs.contains("GO\tGO:0005634\tcell nucleus\t1.0\t1.4"));
		assertTrue(contigs.contains("Chlamy:\nCre01.g000050{0.5(e-20)}"));
		// C1 has two annotation edges and one block
		assertEquals(1, Collections.frequency(contigs, "ClusterID: C1"));
	}
}
