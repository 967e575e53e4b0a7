/*
 * Runs Summarize_Complex_Data on expression, cluster and name files and checks the per-gene rows
 * and the per-cluster enrichment statistics it writes.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testing.TestFiles.read;
import static testing.TestFiles.run;
import static testing.TestFiles.write;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SummarizeComplexDataTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Cre01 is in no cluster, so its row is labelled None+; AT1G09999 has no row and no statistic. */
	@Test
	public void summarizesClustersWithEnrichment() throws Exception {
		File dir = tmp.getRoot();
		// After the header, each expression row holds two values and then a final stat column, and
		// all of them are copied into the output rows.
		write(dir, "expression.txt", "Name\tt1\tt2\tstat", "AT1G01010\t1.0\t2.0\t0.9", "AT1G01020\t1.5\t2.5\t0.8",
				"AT1G01030\t0.5\t0.1\t0.1", "AT1G01040\t0.2\t0.3\t0.05", "Cre01\t0.4\t0.4\t0.2");
		write(dir, "clusters.txt", "AT1G01010\tKOG1", "AT1G01020\tKOG1", "AT1G01030\tKOG2", "AT1G09999\tKOG2");
		write(dir, "names.txt", "AT1G01010\tNAC domain", "AT1G01020\tNAC domain", "AT1G01030\tkinase");
		run(dir, Summarize_Complex_Data::main, "expression.txt", "clusters.txt", "names.txt", "rows.txt", "stats.txt");

		List<String> rows = read(dir, "rows.txt");
		// An output row is the cluster label followed by the gene's full expression row.
		assertTrue(rows.contains("KOG1\tAT1G01020\t1.5\t2.5\t0.8"));
		assertTrue(rows.contains("None+\tCre01\t0.4\t0.4\t0.2"));
		HashSet<String> clusters = new HashSet<>();
		for (String row : read(dir, "stats.txt")) {
			String[] cols = row.split("\t");
			// Only the cluster, its joined names (with a trailing slash) and its comma-joined
			// members are compared, because the remaining columns are statistics; column 4 must be
			// a probability.
			clusters.add(cols[0] + "\t" + cols[1] + "\t" + cols[2]);
			double p = Double.valueOf(cols[4]);
			assertTrue(p >= 0 && p <= 1);
		}
		assertEquals(new HashSet<>(Arrays.asList("KOG1\tNAC domain/\tAT1G01010,AT1G01020", "KOG2\tkinase/\tAT1G01030,AT1G09999")),
				clusters);
	}
}
