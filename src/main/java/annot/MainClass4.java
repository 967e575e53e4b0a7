/*
 * Transfers annotations onto contigs from several reference sets, one pair of mapping files at a
 * time, and writes each result to its own file under Results. Uniprot hits are mapped to GO terms
 * first. Then Cocomyxa, Chlorella, Ehux, Tair and Phatr2 hits are each mapped twice, once through
 * a GO map and once through an EC map, reusing the same contig hit file. Volvox hits get only the
 * EC map. Results are never merged: each call's map is written out and then replaced by the next
 * one.
 */
package annot;

import io.writeFile;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;

import util.utils;

public class MainClass4 {

	public static void main(String[] args) throws IOException {

		utils util1 = new utils();
		writeFile wf = new writeFile();

		HashMap<String, HashSet<String>> contig_unipaths;

		System.out.println("\n************\n");
		System.out.println("Transfer Uniprot -> GO mappings");
		
		String Directory = "/home/annotuser/workspace/Annotation/files/";
		// All contig hit files below come from this directory, while the GO and EC maps come from
		// the GOMappings and ECMappings folders under Directory.
		String BlastHitDirectory = Directory+"/Braunii/BlastHits/New/FinalBlastMappings/FinalMappings/mappings/";
		String Contig_Uniprot_path = BlastHitDirectory+"Contig.Uniprot.Combined.map";
		String Uniprot_GO = Directory+"GOMappings/Uniprot_GO/uniprot.all.KB.ID_GO.map";
		
		String ResultsFolder = Directory + "Results/";
		
		// The contig hit file is always the first argument and the reference mapping file the
		// second, in this call and every call below.
		contig_unipaths = util1.transferAnnotations(Contig_Uniprot_path, Uniprot_GO);
		System.out.println("Contigs with annotations:\t"+contig_unipaths.keySet().size());
		// Output names for the later blocks follow the pattern Contig_<source>.GO.map or
		// Contig_<source>.EC.map.
		wf.writeToFile(contig_unipaths, ResultsFolder+"Contig_Uniprot_GO.map");
		
		System.out.println("\n*****From JGI*******\n");
		
		// Each transferAnnotations result replaces these two maps, so after a block they hold only
		// that source's output, and the printed counts are per source rather than running totals.
		HashMap<String, HashSet<String>> contig_GO = new HashMap<String, HashSet<String>>();
		HashMap<String, HashSet<String>> contig_EC = new HashMap<String, HashSet<String>>();
		
		System.out.println("\n************\n");
		System.out.println("Annotations from Cocomyxa");
		String Contig_Coco_path = BlastHitDirectory+"Contig.Coco.map";
		String Coco_GO_path = Directory+"GOMappings/Cocomyxa_GO.map";
		contig_GO = util1.transferAnnotations(Contig_Coco_path, Coco_GO_path);
		System.out.println("Contigs with annotations:\t"+contig_GO.keySet().size());
		wf.writeToFile(contig_GO, ResultsFolder+"Contig_Coco.GO.map");
		
		System.out.println("\n***EC Mapping*****\n");
		
		String Coco_EC_path = Directory+"ECMappings/Coco_EC.map";
		// Contig.Coco.map is reused with the EC file, so the GO and EC results for a source start
		// from one set of hits and differ only in the second file.
		contig_EC = util1.transferAnnotations(Contig_Coco_path, Coco_EC_path);
		System.out.println("Contigs with annotations:\t"+contig_EC.keySet().size());
		wf.writeToFile(contig_EC, ResultsFolder+"Contig_Coco.EC.map");

		System.out.println("\n***EC Mapping*****\n");
		
		System.out.println("\n************\n");
		
		System.out.println("\n************\n");
		System.out.println("Annotations from Chlorella");
		
		String Contig_Chlor_path = BlastHitDirectory+"Contig.Chlor.map";
		String Chlor_GO_path = Directory+"GOMappings/Chlor_GO.map";
		contig_GO = util1.transferAnnotations(Contig_Chlor_path, Chlor_GO_path);
		System.out.println("Contigs with annotations:\t"+contig_GO.keySet().size());
		wf.writeToFile(contig_GO, ResultsFolder+"Contig_Chlor.GO.map");
		
		System.out.println("\n***EC Mapping*****\n");
		
		String Chlor_EC_path = Directory+"ECMappings/Chlor_EC.map";
		contig_EC = util1.transferAnnotations(Contig_Chlor_path, Chlor_EC_path);
		System.out.println("Contigs with annotations:\t"+contig_EC.keySet().size());
		wf.writeToFile(contig_EC, ResultsFolder+"Contig_Chlor.EC.map");
		
		System.out.println("\n***EC Mapping*****\n");
		
		System.out.println("\n************\n");
		
	
		System.out.println("Annotations from Ehux");
		String Contig_Ehux_path = BlastHitDirectory+"Contig.Ehux.map";
		String Ehux_GO_path = Directory+"GOMappings/Ehux_GO.map";
		
		contig_GO = util1.transferAnnotations(Contig_Ehux_path, Ehux_GO_path);
		System.out.println("Contigs with annotations:\t"+contig_GO.keySet().size());
		wf.writeToFile(contig_GO, ResultsFolder+"Contig_Ehux.GO.map");
		
		System.out.println("\n***EC Mapping*****\n");
		
		String Ehux_EC_path = Directory+"ECMappings/Ehux_EC.map";
		contig_EC = util1.transferAnnotations(Contig_Ehux_path, Ehux_EC_path);
		System.out.println("Contigs with annotations:\t"+contig_EC.keySet().size());
		wf.writeToFile(contig_EC, ResultsFolder+"Contig_Ehux.EC.map");
		
		System.out.println("\n***EC Mapping*****\n");
		
		System.out.println("\n************\n");
		
		System.out.println("Annotations from Tair");
		String Contig_Tair_path = BlastHitDirectory+"Contig.Tair.map";
		String Tair_GO_path = Directory+"GOMappings/Tair_GO.map";
		
		contig_GO = util1.transferAnnotations(Contig_Tair_path, Tair_GO_path);
		System.out.println("Contigs with annotations:\t"+contig_GO.keySet().size());
		wf.writeToFile(contig_GO, ResultsFolder+"Contig_Tair.GO.map");
		
		System.out.println("\n***EC Mapping*****\n");
		
		String Tair_EC_path = Directory+"ECMappings/Tair_EC.map";
		contig_EC = util1.transferAnnotations(Contig_Tair_path, Tair_EC_path);
		System.out.println("Contigs with annotations:\t"+contig_EC.keySet().size());
		wf.writeToFile(contig_EC, ResultsFolder+"Contig_Tair.EC.map");
		
		System.out.println("\n***EC Mapping*****\n");
		
		
		System.out.println("\n************\n");
		
		System.out.println("Annotations from Tair");
		String Contig_Phatr_path = BlastHitDirectory+"Contig.Phatr2.map";
		String Phatr_GO_path = Directory+"GOMappings/Phatr2_GO.map";
		
		// Each result is written right after its call, because the next transferAnnotations result
		// is stored in the same variable.
		contig_GO = util1.transferAnnotations(Contig_Phatr_path, Phatr_GO_path);
		System.out.println("Contigs with annotations:\t"+contig_GO.keySet().size());
		wf.writeToFile(contig_GO, ResultsFolder+"Contig_Phatr2.GO.map");
		
		System.out.println("\n***EC Mapping*****\n");
		
		String Phatr2_EC_path = Directory+"ECMappings/Phatr2_EC.map";
		contig_EC = util1.transferAnnotations(Contig_Phatr_path, Phatr2_EC_path);
		System.out.println("Contigs with annotations:\t"+contig_EC.keySet().size());
		wf.writeToFile(contig_EC, ResultsFolder+"Contig_Phatr2.EC.map");
		
		System.out.println("\n***EC Mapping*****\n");
		
		
		System.out.println("\n************\n");
		
		System.out.println("Annotations from Tair");
		String Contig_Volvox_path = BlastHitDirectory+"Contig.Volvox.map";
		String Volvox_EC_path = Directory+"ECMappings/Volvox_EC.map";
		
		// Volvox has no GO step here; only its EC map is transferred and written.
		contig_EC = util1.transferAnnotations(Contig_Volvox_path, Volvox_EC_path);
		System.out.println("Contigs with annotations:\t"+contig_EC.keySet().size());
		wf.writeToFile(contig_EC, ResultsFolder+"Contig_Volvox.EC.map");
		
		System.out.println("\n***EC Mapping*****\n");
		
		
	}

}
