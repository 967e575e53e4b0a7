/*
 * Covers the utilities that prepare queries, expression tables and clusters. They narrow queries
 * to nodes in the network, merge expression tables, split clusters by species, average expression
 * over a cluster's measured members, and list a pathway's nodes. Nodes are built here with a
 * species label and compared against those the utilities create from rows.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import gnu.trove.map.hash.THashMap;
import gnu.trove.map.hash.TObjectDoubleHashMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;

import org.junit.Test;

public class QueryRulesTest {
	private final utils u = new utils();
	private final Node at1 = new Node("AT1", "Tair"), at2 = new Node("AT2", "Tair"), cre1 = new Node("Cre1", "Chlamy");

	/**
	 * The first row names the columns, and each later row gives one node's value per column.
	 */
	private HashMap<Node, TObjectDoubleHashMap<String>> expression(String... rows) {
		return u.createExpression(new ArrayList<>(Arrays.asList(rows)));
	}

	@Test
	public void queriesAreNarrowedToTheNetworkAndEmptyOnesDropped() {
		// The last field lists a query's nodes, separated by commas: P1 names AT1 and AT9, and P2
		// names only AT8.
		LinkedList<Query> queries = u.GetQueries(new ArrayList<>(Arrays.asList("P1\tE\tS\t1.1\tAT1,AT9", "P2\tE\tS\t1.2\tAT8")));
		// Only AT1 is in the network list, so P1 keeps AT1 alone, and P2, left with no node, is
		// removed.
		LinkedList<Query> trimmed = u.trimQueries(queries, Arrays.asList(at1, at2));
		assertEquals(1, trimmed.size());
		assertEquals(new HashSet<>(Arrays.asList(at1)), trimmed.get(0).getqueries());
	}

	@Test
	public void mergedExpressionTakesTheLaterValueOfASharedLabel() {
		// Both tables give AT1 a value for c2, and the second table's 5 replaces the first's 2, so
		// AT1 ends with the three labels c1, c2 and c3.
		HashMap<Node, TObjectDoubleHashMap<String>> merged = u.mergeExpression(expression("id\tc1\tc2", "AT1\t1\t2"),
				expression("id\tc2\tc3", "AT1\t5\t6", "Cre1\t7\t8"));
		assertEquals(3, merged.get(at1).size());
		assertEquals(5.0, merged.get(at1).get("c2"), 0.0);
		assertEquals(8.0, merged.get(cre1).get("c3"), 0.0);
	}

	/** Clusters are split by member type; a cluster's profile is its measured members' mean. */
	@Test
	public void clustersAreSplitBySpeciesAndProfiledFromMeasuredMembers() {
		THashMap<String, LinkedList<ClusterMember>> clusters = new THashMap<>();
		// Cluster 0 mixes two Tair members with one Chlamy member, while cluster 1 holds only
		// Cre1.
		clusters.put("0", new LinkedList<>(Arrays.asList(new ClusterMember(at1, 0.5, 0.1),
				new ClusterMember(at2, 0.3, 0.2), new ClusterMember(cre1, 0.2, 0.3))));
		clusters.put("1", new LinkedList<>(Arrays.asList(new ClusterMember(cre1, 1.0, 0.0))));
		THashMap<String, THashMap<String, LinkedList<ClusterMember>>> split = u.splitFlowMapbySpecies(clusters,
				new LinkedList<>(Arrays.asList("Tair", "Chlamy")));
		assertEquals(2, split.get("Tair").get("0").size());
		// A cluster with no member of a species is left out of that species' map rather than
		// stored empty.
		assertFalse(split.get("Tair").containsKey("1"));

		// Cluster 0's Tair members AT1 and AT2 have c1 values 1.0 and 3.0, so its profile is their
		// mean, 2.0.
		HashMap<String, utils.Expression> profiles = u.TransferExpression(
				expression("id\tc1", "AT1\t1.0", "AT2\t3.0"), split.get("Tair"));
		assertEquals(2.0, profiles.get("0").getExpression().get("c1"), 0.0);
		// Cre1 has no row in this table, so no Chlamy cluster gets a profile.
		assertEquals(0, u.TransferExpression(expression("id\tc1", "AT1\t1.0"), split.get("Chlamy")).size());
	}

	@Test
	public void queriesOfOnePathwayShareItsNodesOnce() {
		// Two queries of the same pathway, P1, one naming AT1 and the other AT2.
		LinkedList<Query> queries = u.GetQueries(new ArrayList<>(Arrays.asList("P1\tE\tS\t1.1\tAT1", "P1\tE\tS\t1.2\tAT2")));
		THashMap<String, LinkedList<ClusterMember>> tair = new THashMap<>();
		tair.put("0", new LinkedList<>(Arrays.asList(new ClusterMember(at1, 1.0, 0.0))));
		tair.put("1", new LinkedList<>(Arrays.asList(new ClusterMember(at2, 1.0, 0.0), new ClusterMember(at1, 0.5, 0.0))));
		THashMap<String, THashMap<String, LinkedList<ClusterMember>>> split = new THashMap<>();
		split.put("Tair", tair);
		// AT1 sits in both clusters 0 and 1 but is listed once, ahead of AT2.
		assertEquals(Arrays.asList(at1, at2),
				u.createPathwayMap(queries, split, new LinkedList<>(Arrays.asList("Tair"))).get("Tair").get("P1"));
	}
}
