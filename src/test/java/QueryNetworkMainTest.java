/*
 * Runs QueryNetworkMain on a map of two pathway queries, one network spanning two species and an
 * expression file for each species, then checks the per-species query and pathway files it writes.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testing.TestFiles.read;
import static testing.TestFiles.run;
import static testing.TestFiles.write;

import java.io.File;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class QueryNetworkMainTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** AT1G09999 is not in the network, so the TCA query walks from AT1G01030 alone. */
	@Test
	public void writesQueryAndPathwayStatisticsPerSpecies() throws Exception {
		File dir = tmp.getRoot();
		// A map row is pathway, enzyme, symbol and EC id followed by comma-joined genes, and rows
		// become queries 0 and 1 in order.
		write(dir, "map.txt", "Glycolysis\tHexokinase\tHXK\t2.7.1.1\tAT1G01010,Cre01",
				"TCA\tCitrate synthase\tCS\t2.3.3.1\tAT1G01030,AT1G09999");
		write(dir, "net.txt", "AT1G01010\tAT1G01020\t0.9", "AT1G01020\tCre01\t0.8", "AT1G01010\tCre01\t0.5",
				"Cre01\tCre02\t0.7", "Cre02\tAT1G01030\t0.6", "AT1G01030\tAT1G01040\t0.9");
		write(dir, "e1.txt", "Name\tc1\tc2", "AT1G01010\t1.0\t2.0", "AT1G01020\t1.0\t1.0", "AT1G01030\t0.5\t0.5",
				"AT1G01040\t2.0\t1.0");
		write(dir, "e2.txt", "Name\tc1", "Cre01\t1.0", "Cre02\t3.0");
		// The output files are named out_<species>_queries.txt and out_<species>_pathways.txt,
		// following writeFile's header_species layout.
		run(dir, QueryNetworkMain::main, "map.txt", "e1.txt,e2.txt", "net.txt", "0.000001", "50", "2", "5", "out",
				"Tair,Chlamy", "0.0");

		List<String> tair = read(dir, "out_Tair_queries.txt");
		assertEquals(2, tair.size());
		assertTrue(tair.get(0).startsWith("0\tGlycolysis\tHexokinase\tHXK\t2.7.1.1\t"));
		assertTrue(tair.get(1).startsWith("1\tTCA\tCitrate synthase\tCS\t2.3.3.1\t"));
		// The 13 columns are the seven fixed fields of the queries layout followed by the
		// profile's label and value columns.
		assertEquals(13, tair.get(0).split("\t").length);
		assertTrue(read(dir, "out_Chlamy_queries.txt").get(0).contains("\tc1\t"));
		for (String species : new String[] { "Tair", "Chlamy" }) {
			List<String> pathways = read(dir, "out_" + species + "_pathways.txt");
			assertEquals(2, pathways.size());
			for (String row : pathways) {
				// In a pathway row everything after the pathway name is the stats text, so the
				// third column lies inside that text and must be a probability.
				double p = Double.valueOf(row.split("\t")[2]);
				assertTrue(p >= 0 && p <= 1);
			}
		}
	}
}
