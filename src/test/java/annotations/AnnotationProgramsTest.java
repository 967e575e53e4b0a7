/*
 * Runs the annotations programs inside a per-test working folder and compares the files they write
 * at fixed relative paths. One helper holds the checks shared by the two contig-report variants,
 * and the last test captures standard output.
 */
package annotations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testing.TestFiles.read;
import static testing.TestFiles.run;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import testing.TestFiles;

public class AnnotationProgramsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private File dir;

	@Before
	public void copyInputs() throws Exception {
		// @Before runs ahead of every test against that test's own TemporaryFolder, so files
		// written by one program never reach another test.
		dir = TestFiles.copyWorkdir(tmp.getRoot());
	}

	@Test
	public void createNetworkMainWritesGraphAndFilteredRows() throws Exception {
		run(dir, CreateNetworkMain::main);
		// An annotation graph row is annotation, kind, gene, species and weight, while a
		// CreatedGraph edge lists the gene first and the annotation second.
		assertEquals(Arrays.asList("1.1.1.1\tEC\tCre01.g000050\tChlamy\t1.0",
				"GO:0005634\tGO\tAT1G01010.1\tTair\t1.0"), read(dir, "files/AnnotationsGraph.txt"));
		assertTrue(read(dir, "files/CreatedGraph.txt").contains("AT1G01010.1\tGO:0005634\t1.0"));
	}

	@Test
	public void createNetworkMainEhuxLabelsThaps3AsThap() throws Exception {
		run(dir, CreateNetworkMainEhux::main);
		assertEquals(Arrays.asList("2.7.1.1\tEC\tThaps3_1\tThap\t1.0", "GO:0005634\tGO\tAT1G01010.1\tTair\t1.0"),
				read(dir, "files/SourceAnnotations/AnnotationsGraph.Ehux.txt"));
	}

	@Test
	public void createAnnotationNetworkCornWritesTianGraph() throws Exception {
		run(dir, CreateAnnotationNetworkCorn::main);
		assertEquals(Arrays.asList("4.1.1.1\tEC\tGRMZM2G000001\tZmays\t1.0", "GO:0005634\tGO\tAT1G01010.1\tTair\t1.0"),
				read(dir, "files/SourceAnnotations/SourceAnnotationsGraph.Tian.txt"));
	}

	@Test
	public void createAnnotationNetworkPeaLabelsMedicagoAsMed() throws Exception {
		run(dir, CreateAnnotationNetworkPea::main);
		// This output is expected under SourceAnnotations at the top of the folder, not under
		// files/.
		assertEquals(Arrays.asList("GO:0003674\tGO\tMedtr1g000010\tMed\t1.0"),
				read(dir, "SourceAnnotations/SourceAnnotationsGraph.Pea.txt"));
	}

	/**
	 * The flow edge map is keyed by column 2 and looked up with column-3 flow edges; comp2_c0 has
	 * no expression row, and every merged row lines up with the header.
	 */
	private void assertTransferReports(String transdecode) throws Exception {
		List<String> contigs = read(dir, "contigs.txt");
		assertTrue(contigs.contains("ID: comp1_c0"));
		assertTrue(contigs.contains("GO\tGO:0005634\tnucleus\t1.0\t1.4"));
		assertTrue(contigs.contains("AT1G01010{5(0.81)}"));
		assertTrue(read(dir, "new_annotations.txt").contains("comp1_c0\tBr\t1.1.1.1\tEC\t0.72"));
		List<String> merged = read(dir, "merged.txt");
		// A field with no value is written as --, and each annotation or hit carries its score in
		// parentheses.
		assertTrue(merged.contains("comp1_c0\t--\tAT1G01010(1e-50)\t--\t1.1.1.1(0.72)\t2.5\t3.5\t1.4\t0.01\t" + transdecode
				+ "\t--\tGO:0005634(1.4); \t--\t--\t--"));
		assertEquals(3, merged.size());
		for (String row : merged) {
			// The -1 limit keeps trailing empty strings, so rows that end in empty fields still
			// count 15 columns.
			assertEquals(15, row.split("\t", -1).length);
		}
	}

	@Test
	public void transferAnnotationsCornMainWritesContigReports() throws Exception {
		run(dir, TransferAnnotations_Corn_Main::main, "annotation_graph.txt", "flow_graph.txt", "expression.txt",
				"besthits.txt", "contigs.txt", "new_annotations.txt", "merged.txt");
		// The two transfer variants share every check except this transdecode column; the other
		// variant also takes the Tair,Br species list.
		assertTransferReports("comp1_c0.p1[complete;--;--;],");
	}

	@Test
	public void transferAnnotationsMainWritesContigReports() throws Exception {
		run(dir, TransferAnnotations_Main::main, "annotation_graph.txt", "flow_graph.txt", "expression.txt",
				"besthits.txt", "Tair,Br", "contigs.txt", "new_annotations.txt", "merged.txt");
		assertTransferReports("comp1_c0.p2[--;SP;--;],");
	}

	/** Genes typed by their names are found among vertices typed "Gene"; PF00001 is seen once. */
	@Test
	public void geneListEnrichmentMainTestsTermsSeenMoreThanOnce() throws Exception {
		run(dir, GeneListEnrichment_Main::main, "gene_annotations.txt", "global_annotations.txt", "genelist.txt",
				"enrichment.txt");
		// The row is kind, term, name, a count ratio, a fold value and a probability.
		assertEquals(Arrays.asList("GO\tGO:0005634\tnucleus\t3/10\t3.519\t0.125"), read(dir, "enrichment.txt"));
	}

	@Test
	public void stringTestPrintsSplitTokens() {
		// System.out is swapped for a buffer and restored in finally, so later tests print
		// normally even when main throws.
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			StringTest.main(new String[0]);
		} finally {
			System.setOut(old);
		}
		// \R splits on any line break, and -1 keeps the empty third token, so exactly the first
		// three lines are compared.
		assertEquals(Arrays.asList("6284", "----------", ""), Arrays.asList(out.toString().split("\\R", -1)).subList(0, 3));
	}
}
