/*
 * Checks the annot steps by calling utils and writeFile directly and then reading back what they
 * wrote. The calls follow the programs' order: a map is built, merged or named, written, and in
 * one case parsed again with defineMap to prove the written layout round-trips.
 */
package annot;

import static org.junit.Assert.assertEquals;
import static testing.TestFiles.read;
import static testing.TestFiles.write;

import io.ReadFile;
import io.writeFile;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import util.utils;

/**
 * The annot programs read fixed folders, so these tests make their calls, in their order, on a
 * temporary folder.
 */
public class AnnotProgramsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private final utils u = new utils();
	private final writeFile wf = new writeFile();

	private static HashSet<String> set(String... items) {
		return new HashSet<>(Arrays.asList(items));
	}

	@Test
	public void mainClassWritesPathwayRecordsWithSynonymsFirst() throws Exception {
		File dir = tmp.getRoot();
		// Each record has ID, AC, SY, HI and HP lines and ends with a line of //.
		String in = write(dir, "Unipathways.file2", "ID\tPWY1", "AC\tUPA001", "SY\tSyn1", "HI\tH", "HP\tP", "//");
		wf.writeToFile(u.pathwaystorows(u.createPathobjects(new ReadFile(in).OpenFile())),
				dir + "/Pathways.details.txt");
		// Every name of the record, the synonym first and then the ID, gets a line of its own
		// followed by the accession, HI and HP values, which gives eight lines for this one
		// record.
		assertEquals(Arrays.asList("Syn1", "UPA001", "H", "P", "PWY1", "UPA001", "H", "P"),
				read(dir, "Pathways.details.txt"));
	}

	/** MainClass1 and MainClass5: one transfer, then sources merged in, each snapshot readable back. */
	@Test
	public void mainClass1And5MergeLaterSourcesIntoTheRunningMap() throws Exception {
		File dir = tmp.getRoot();
		String phatr = write(dir, "Contig_Phatr.map", "c1\tPhatr2_1");
		String phatrPaths = write(dir, "Phatr2_pathway.map", "Phatr2_1\tPWY1");
		String coco = write(dir, "Contig_Cocco.map", "c1\tCoc_1", "c2\tCoc_2,Coc_3");
		String cocoPaths = write(dir, "Coco_pathway.map", "Coc_1\tPWY2", "Coc_2\tPWY3", "Coc_3\tPWY4");
		// Contigs reach pathways through their hits, so c1 goes through Phatr2_1 to PWY1.
		// addAnnotations adds to the same map, and each comma-separated hit counts, so c1 gains
		// PWY2 and c2 gets PWY3 and PWY4.
		HashMap<String, HashSet<String>> contigs = u.transferAnnotations(phatr, phatrPaths);
		contigs = u.addAnnotations(coco, cocoPaths, contigs);
		wf.writeToFile(contigs, dir + "/Contig_Pathways.Phatr2.Coco.map");

		// defineMap reads the key TAB comma-joined layout, so reading the file back must give the
		// merged sets again.
		HashMap<String, HashSet<String>> back = u.defineMap(new ReadFile(dir + "/Contig_Pathways.Phatr2.Coco.map").OpenFile());
		assertEquals(set("PWY1", "PWY2"), back.get("c1"));
		assertEquals(set("PWY3", "PWY4"), back.get("c2"));
	}

	@Test
	public void mainClass3NamesContigsFromTheirBestHits() throws Exception {
		File dir = tmp.getRoot();
		// uniref.txt and Contig_Uniprot.map hold no rows, so c1 is named from Chlamy and c2 from
		// Tair, while c3, with no hit at all, is expected to get --.
		HashMap<String, String> names = u.assignNames(write(dir, "Tair_Names.txt", "AT1G01010\tNAC"),
				write(dir, "Chlamy_Names.txt", "Cre01\tkinase"), write(dir, "uniref.txt"),
				write(dir, "Contig_Chlamy.map", "c1\tCre01"), write(dir, "Contig_Tair.map", "c2\tAT1G01010"),
				write(dir, "Contig_Uniprot.map"), set("c1", "c2", "c3"));
		wf.writetoFile(names, dir + "/Contig_Descr.map");
		assertEquals(set("c1\tkinase\tchlamy", "c2\tNAC\ttair", "c3\t--"), new HashSet<>(read(dir, "Contig_Descr.map")));
	}

	/** MainClass4 maps one source's hits to GO and to EC on their own, with nothing merged. */
	@Test
	public void mainClass4KeepsEachSourcesMapsApart() throws Exception {
		File dir = tmp.getRoot();
		String hits = write(dir, "Contig.Tair.map", "c1\tAT1G01010", "c2\tAT1G01020");
		// Only c1's hit has a GO term and only c2's has an EC number, so each written map holds
		// one row and contigs without an annotation are expected to be absent.
		wf.writeToFile(u.transferAnnotations(hits, write(dir, "Tair_GO.map", "AT1G01010\tGO:1")), dir + "/Contig_Tair.GO.map");
		wf.writeToFile(u.transferAnnotations(hits, write(dir, "Tair_EC.map", "AT1G01020\t1.1.1.1")), dir + "/Contig_Tair.EC.map");
		assertEquals(Arrays.asList("c1\tGO:1"), read(dir, "Contig_Tair.GO.map"));
		assertEquals(Arrays.asList("c2\t1.1.1.1"), read(dir, "Contig_Tair.EC.map"));
	}
}
