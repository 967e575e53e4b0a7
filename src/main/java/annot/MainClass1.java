/*
 * Builds a contig annotation map from one source, then widens it source by source and saves a
 * snapshot after each step. The Phatr2 pair of files seeds the map through transferAnnotations.
 * Each later pair (Cocomyxa, Chlamy, Ehux, Tair, Chlorella) goes to addAnnotations together with
 * the current map, and the returned map replaces contig_GO. Because each call receives the
 * previous result, the order of the blocks decides what each output file holds, and each file name
 * lists the sources merged so far. Key counts are printed before and after each step.
 */
package annot;

import io.ReadFile;
import io.writeFile;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import util.utils;

public class MainClass1 {

	public static void main(String[] args) throws IOException {


		utils util1 = new utils();
		writeFile wf = new writeFile();
		String Directory = "/home/annotuser/workspace/Annotation/files/";
		
		String Query_contigs_path = Directory + "Contig.list";
		ReadFile file1 = new ReadFile(Query_contigs_path);
		ArrayList<String> row2 = file1.OpenFile();

		// Wrapping the rows in a HashSet drops repeated lines, so the printed total counts
		// distinct entries of Contig.list.
		HashSet<String> contigs = new HashSet<String>(row2);

		System.out.println("Total Number of Contigs to Annotate:\t"+contigs.size());

		String File_path = Directory+"Unipathways.txt";
		file1 = new ReadFile(File_path);
		ArrayList<String> rows = file1.OpenFile();
		util1.createPathobjects(rows);
		

		// Starts as null and first gets a value from transferAnnotations below; every later
		// keySet() use and addAnnotations call relies on that first assignment having run.
		HashMap<String, HashSet<String>> contig_GO = null;

		String Contig_Phatr_path, Phatr_GO_path;

		Contig_Phatr_path = Directory+ "BlastHits/Contig_Phatr.map";
		Phatr_GO_path = Directory+"Pathways/Phatr2_pathway.map";

		System.out.println("\n************\n");
		System.out.println("Annotations from Phatr");
		
		// Both arguments are paths, a contig hit map and a Phatr2 pathway map; the key count of
		// the returned map is what gets printed as contigs with annotations.
		contig_GO = util1.transferAnnotations(Contig_Phatr_path,
				Phatr_GO_path);
		
		System.out.println("Contigs with annotations:\t"+contig_GO.keySet().size());
		wf.writeToFile(contig_GO, Directory+"Contig_Pathway.Phatr2.map");
		
		System.out.println("************");
		
		
		

		System.out.println("\n************\n");
		System.out.println("Annotations from Cocomyxa");
		System.out.println("Before:Contigs with annotations:\t"+contig_GO.keySet().size());

		String Contig_Coco_path = Directory+"BlastHits/Contig_Cocco.map";
		String Coco_GO_path = Directory+"Pathways/Coco_pathway.map";

		
		// The Before and After lines print the key counts of the map passed in and of the map
		// returned, so their difference shows how the key count changed with this source.
		contig_GO = util1.addAnnotations(Contig_Coco_path, Coco_GO_path, contig_GO);
		
				
		System.out.println("After:Contigs with annotations:\t"+contig_GO.keySet().size());
		wf.writeToFile(contig_GO, Directory+"Contig_Pathways.Phatr2.Coco.map");
		System.out.println("************");
		
		System.out.println("Annotations from Chlamy");
		
		System.out.println("Before:Contigs with annotations:\t"+contig_GO.keySet().size());

		String Contig_Chlamy_path = Directory+"BlastHits/Contig_Chlamy.map";
		String Chlamy_GO_path = Directory+"Pathways/Chlamy_pathway.map";

		
		contig_GO = util1.addAnnotations(Contig_Chlamy_path, Chlamy_GO_path, contig_GO);
		
				
		System.out.println("After:Contigs with annotations:\t"+contig_GO.keySet().size());
		wf.writeToFile(contig_GO, Directory+"Contig_Pathways.Phatr2.Coco.Chlamy.map");
		System.out.println("************");
		
		
		System.out.println("Annotations from Ehux");
		
		System.out.println("Before:Contigs with annotations:\t"+contig_GO.keySet().size());

		String Contig_Ehux_path = Directory+"BlastHits/Contig_Ehux.map";
		String Ehux_GO_path = Directory+"Pathways/Ehux_pathway.map";

		
		contig_GO = util1.addAnnotations(Contig_Ehux_path, Ehux_GO_path, contig_GO);
		
				
		System.out.println("After:Contigs with annotations:\t"+contig_GO.keySet().size());
		wf.writeToFile(contig_GO, Directory+"Contig_Pathways.Phatr2.Coco.Chlamy.Ehux.map");
		System.out.println("************");
		
		
		System.out.println("Annotations from Tair");
		
		System.out.println("Before:Contigs with annotations:\t"+contig_GO.keySet().size());

		String Contig_Tair_path = Directory+"BlastHits/Contig_Tair.map";
		String Tair_GO_path = Directory+"Pathways/Tair_pathway.map";

		
		contig_GO = util1.addAnnotations(Contig_Tair_path, Tair_GO_path, contig_GO);
		
				
		System.out.println("After:Contigs with annotations:\t"+contig_GO.keySet().size());
		wf.writeToFile(contig_GO, Directory+"Contig_Pathways.Phatr2.Coco.Chlamy.Ehux.Tair.map");
		System.out.println("************");
	
		System.out.println("Annotations from Chlorealla");
		
		System.out.println("Before:Contigs with annotations:\t"+contig_GO.keySet().size());

		String Contig_Chlor_path = Directory+"BlastHits/Contig_Chlor.map";
		String Chlor_GO_path = Directory+"Pathways/Chlorella_pathway.map";

		
		contig_GO = util1.addAnnotations(Contig_Chlor_path, Chlor_GO_path, contig_GO);
		
				
		System.out.println("After:Contigs with annotations:\t"+contig_GO.keySet().size());
		wf.writeToFile(contig_GO, Directory+"Contig_Pathways.Phatr2.Coco.Chlamy.Ehux.Tair.Chlor.map");
		System.out.println("************");

	}

}
