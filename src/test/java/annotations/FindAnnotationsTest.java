/*
 * Builds an annotation network and single-node root sets from files, clusters them by random walks
 * with restart, estimates p-values from random walks of the same root size, and checks the query,
 * population and result files.
 */
package annotations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testing.TestFiles.read;
import static testing.TestFiles.write;

import edu.uci.ics.jung.graph.UndirectedSparseGraph;

import gnu.trove.map.hash.THashMap;
import gnu.trove.map.hash.TObjectDoubleHashMap;
import gnu.trove.set.hash.THashSet;

import io.ReadFile;
import io.writeFile;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import rwr.ClusterbyRandomWalking;

import util.Edge;
import util.Node;
import util.utils;

/** FindAnnotations reads a fixed folder, so this makes its calls, in its order, on a temporary one. */
public class FindAnnotationsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void clustersEachQueryNodeWithPValues() throws Exception {
		File dir = tmp.getRoot();
		// Each row is name, type, name and type of one edge, which gives five edges over AT1, AT2,
		// AT3, Cre1 and Cre2.
		String network = write(dir, "AllvsAll.test.abcd", "AT1\tTair\tAT2\tTair", "AT2\tTair\tCre1\tChlamy",
				"AT1\tTair\tCre1\tChlamy", "Cre1\tChlamy\tCre2\tChlamy", "Cre2\tChlamy\tAT3\tTair");
		String queries = write(dir, "q.txt", "AT1\tTair", "Cre2\tChlamy");
		utils u = new utils();
		writeFile wf = new writeFile();
		UndirectedSparseGraph<Node, Edge> graph = u.createAnnotationNetwork(new ReadFile(network).OpenFile());
		LinkedList<THashSet<Node>> cliques = u.ParseCliqueList(new ReadFile(queries).OpenFile());
		// Writing the sets back as name TAB type must reproduce the query file, which checks the
		// parse before clustering starts.
		wf.writeToFile(cliques, dir + "/Queriesq.txt");
		// The arguments are cutoff 1e-6, loop threshold 50 and step size 2, and root sets are
		// keyed 0 and 1 by list index.
		ClusterbyRandomWalking crw = new ClusterbyRandomWalking(cliques, graph, 1e-6, 50, Integer.valueOf(2));
		crw.RunClustering();
		THashMap<String, TObjectDoubleHashMap<Node>> clusterMaps = crw.returnClusterMaps();
		// Both sets have size 1, so the five replicate walks of each pool into the single
		// population under key 1.
		crw.EstimateStatisticsfromLists(clusterMaps, cliques, 5);
		wf.writeToFile(crw.getpop(), dir + "/pop.txt");
		wf.writetoFile(crw.getResults(), dir + "/res.txt");

		assertEquals(Arrays.asList("AT1\tTair", "Cre2\tChlamy"), read(dir, "Queriesq.txt"));
		int count = 0;
		for (String row : read(dir, "pop.txt")) {
			String[] cols = row.split("\t");
			// Every population row must be keyed by root size 1, and the counts are summed over
			// all ten random walks.
			assertEquals("1", cols[0]);
			count += Integer.valueOf(cols[2]);
		}
		assertTrue(count >= 2 * 5 * 2);
		boolean rootFound = false;
		for (String row : read(dir, "res.txt")) {
			String[] cols = row.split("\t");
			double p = Double.valueOf(cols[4]);
			assertTrue(p >= 0 && p <= 1);
			// A result row is cluster id, name, type, score and p-value, and the first set's root
			// AT1 must appear in cluster 0.
			rootFound |= row.startsWith("0\tAT1\tTair\t");
		}
		assertTrue(rootFound);
	}
}
