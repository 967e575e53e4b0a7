/*
 * Runs the interaction-merging and interaction-transfer programs on small files in a temporary
 * folder and checks their written outputs; merged rows are compared as sets because their order is
 * not fixed.
 */
import static org.junit.Assert.assertEquals;
import static testing.TestFiles.read;
import static testing.TestFiles.run;
import static testing.TestFiles.write;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class InteractionProgramsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static HashSet<String> set(String... rows) {
		return new HashSet<>(Arrays.asList(rows));
	}

	/** AT1-AT2 has no type of its own and takes the one of its KOG pair KOG1-KOG2. */
	@Test
	public void mergeInteractionsMergesTrimmedNetworksAndTransfersTypes() throws Exception {
		File dir = tmp.getRoot();
		// With a cutoff of 0.5, KOG0001-KOG0003 at 0.2 falls below it, and KOG0002-KOG9999 passes
		// the weight but is expected to be absent, since KOG9999 has no row in kog_map.
		write(dir, "kog_net.txt", "KOG0001\tKOG0002\t0.9", "KOG0001\tKOG0003\t0.2", "KOG0002\tKOG9999\t0.9");
		write(dir, "kog_map.txt", "KOG0001\tKOG\tAT1G01010\tTair\t1.0", "KOG0002\tKOG\tAT1G01020\tTair\t1.0",
				"KOG0003\tKOG\tAT1G01030\tTair\t1.0");
		// AT1G01020-AT1G09999 at 0.9 passes the 0.5 cutoff yet is expected to be left out, and
		// AT1G09999 appears nowhere in kog_map.
		write(dir, "species_net.txt", "AT1G01010\tAT1G01020\t0.8", "AT1G01010\tAT1G01030\t0.7",
				"AT1G01020\tAT1G09999\t0.9");
		write(dir, "types.txt", "KOG0001\tKOG0002\tbinding", "AT1G01010\tAT1G01030\tphosphorylation");
		run(dir, MergeInteractions::main, "kog_net.txt", "0.5", "kog_map.txt", "species_net.txt", "0.5", "types.txt",
				"merged.txt");
		assertEquals(set("AT1G01010\tAT1G01020\t0.8", "AT1G01010\tAT1G01030\t0.7", "KOG0001\tKOG0002\t0.9"),
				new HashSet<>(read(dir, "merged.txt")));
		// The types file is named by appending _types.txt to the merged output's name;
		// AT1G01010-AT1G01030 keeps its own type from types.txt.
		assertEquals(set("AT1G01010\tAT1G01020\tbinding", "AT1G01010\tAT1G01030\tphosphorylation",
				"KOG0001\tKOG0002\tbinding"), new HashSet<>(read(dir, "merged.txt_types.txt")));
	}

	/** The flow edge to Emi2 is written neighbour first. */
	@Test
	public void transferEhuxInteractionsProjectsInteractionsOntoFlowNeighbours() throws Exception {
		File dir = tmp.getRoot();
		// At the 0.5 cutoffs, AT1G01010-AT1G01030 at 0.1 and AT1G01020-Emi3 at 0.2 drop out, so
		// only AT1G01010-AT1G01020 at 0.9 is projected onto Emi1 and Emi2, carrying over its
		// weight and type.
		write(dir, "interactions.txt", "AT1G01010\tAT1G01020\t0.9", "AT1G01010\tAT1G01030\t0.1");
		write(dir, "flow.txt", "AT1G01010\tEmi1\t0.8", "Emi2\tAT1G01020\t0.7", "AT1G01020\tEmi3\t0.2");
		write(dir, "types.txt", "AT1G01010\tAT1G01020\tbinding");
		run(dir, TransferEhuxInteractions_main::main, "interactions.txt", "0.5", "flow.txt", "0.5", "types.txt");
		// The output names are fixed and do not come from the arguments.
		assertEquals(Arrays.asList("Emi1\tEmi2\t0.9"), read(dir, "TransferedInteractions.txt"));
		assertEquals(Arrays.asList("Emi1\tEmi2\tbinding"), read(dir, "TransferedInteractions_types.txt"));
	}
}
