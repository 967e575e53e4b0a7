package annotations;

import static org.junit.Assert.assertEquals;

import gnu.trove.map.hash.THashMap;

import java.util.Arrays;
import java.util.LinkedList;

import org.junit.Test;

import util.Node;

public class GeneSetEnrichmentTest {

	/**
	 * Every sample of two is {A, B}, mean 0.5, so the pair's own table holds nothing above its
	 * score; samples of one score 0 or 1 and must stay out of it.
	 */
	@Test
	public void eachSetSizeIsScoredAgainstItsOwnSamples() {
		Node a = new Node("A"), b = new Node("B");
		THashMap<Node, Double> stats = new THashMap<>();
		stats.put(a, 0.0);
		stats.put(b, 1.0);
		THashMap<String, LinkedList<Node>> sets = new THashMap<>();
		// A sample of one is A's 0 or B's 1; if such samples counted toward the pair's table, the
		// 1 would beat the pair's 0.5 and its p-value would not be 0.
		sets.put("single", new LinkedList<>(Arrays.asList(a)));
		sets.put("pair", new LinkedList<>(Arrays.asList(a, b)));
		GeneSetEnrichment<String> gse = new GeneSetEnrichment<>(sets, stats, 40, 1);
		gse.Estimate_Enrichment();
		assertEquals(0.0, gse.GetEnrichmentResults().get("pair").getPval(), 0.0);
	}

	/** A's -1 outscores every sample of B's 0.5. */
	@Test
	public void stronglyNegativeSetsScoreHigh() {
		Node a = new Node("A"), b = new Node("B");
		THashMap<Node, Double> stats = new THashMap<>();
		stats.put(a, -1.0);
		stats.put(b, 0.5);
		THashMap<String, LinkedList<Node>> sets = new THashMap<>();
		// Only A is in a set, so the sole other score is B's 0.5, which never reaches A's -1 in
		// magnitude.
		sets.put("down", new LinkedList<>(Arrays.asList(a)));
		GeneSetEnrichment<String> gse = new GeneSetEnrichment<>(sets, stats, 40, 1);
		gse.Estimate_Enrichment();
		assertEquals(0.0, gse.GetEnrichmentResults().get("down").getPval(), 0.0);
	}
}
