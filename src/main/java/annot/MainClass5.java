/*
 * Reads a list of contigs and an annotation table, then carries annotations over to contigs from
 * six reference sets in a fixed sequence. The first set, Phatr, starts a fresh
 * contig-to-annotations map through transferAnnotations. Each later set passes that map to
 * addAnnotations and takes back the map that the following steps use. After every set the map is
 * written to its own file, whose name lists every set merged so far, so intermediate results are
 * kept alongside the final one.
 */
package annot;

import io.ReadFile;
import io.writeFile;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import util.utils;

public class MainClass5 {
    public static void main(String args[]) throws IOException{
        utils utilities = new utils();
        writeFile writer = new writeFile();
        
        // Every input and output path below is built by plain concatenation onto this base, so it
        // must end with a separator; moving the data means changing only this string.
        String Directory = "/home/user1/workspace/Annotation/files/";
        String Query_contigs_path = Directory + "Contig.list";
        ReadFile reader = new ReadFile(Query_contigs_path);
        ArrayList<String> contigRows = reader.OpenFile();
        // Copying the rows into a HashSet drops repeated lines, so the printed total counts
        // distinct lines: rows a, b, a give 2. The set is only counted here and is not passed to
        // any annotation step.
        HashSet<String> contigs = new HashSet<String>(contigRows);
        System.out.println("Total Number of Contigs to Annotate:\t"+contigs.size());

        String File_path = Directory + "Unipathways/Unipathways.txt";  
        
        reader = new ReadFile(File_path);
        ArrayList<String> rows = reader.OpenFile();
        // The table rows go to the same utils instance that performs every transfer below, and
        // this call runs before any of them; nothing from it is kept in this method.
        utilities.createPathobjects(rows);
        
        //Phatr
        String Contig_Phatr_path = Directory + "BlastHits/Contig_Phatr.map"; 
        String Phatr_GO_path = Directory + "Pathways/Phatr2_pathway.map";
        System.out.println("\n************\n");
        System.out.println("Annotations from Phatr");
        // Only this call builds the map from scratch, from a hit file and an annotation file;
        // every later set merges into its result.
        HashMap<String, HashSet<String>> contig_GO = utilities.transferAnnotations(Contig_Phatr_path, Phatr_GO_path);
        System.out.println("Contigs with annotations:\t"+contig_GO.keySet().size());
        // Written before any other set is merged, so this file reflects the Phatr step alone.
        writer.writeToFile(contig_GO, Directory+ "Contig_Pathway.Phatr2.map");
        System.out.println("************");
        
      //Cocomyxa
        System.out.println("\n************\n");
        System.out.println("Annotations from Cocomyxa");
        // Printing the key count before and after each merge shows what the step added: 100 before
        // and 130 after is a gain of 30 annotated contigs.
        System.out.println("Before:Contigs with annotations:\t"+contig_GO.keySet().size());
        String Contig_Coco_path = Directory + "BlastHits/Contig_Cocco.map";
        String Coco_GO_path = Directory + "Pathways/Coco_pathway.map";
        // The returned map replaces contig_GO, so the next set merges into whatever this call
        // hands back; reordering the sets changes what each intermediate file contains.
        contig_GO = utilities.addAnnotations(Contig_Coco_path, Coco_GO_path, contig_GO);
        System.out.println("After:Contigs with annotations:\t"+contig_GO.keySet().size());
        writer.writeToFile(contig_GO, Directory+ "Contig_Pathways.Phatr2.Coco.map");
        System.out.println("************");
        
        //Chlamydomonas
        System.out.println("Annotations from Chlamy");
        System.out.println("Before:Contigs with annotations:\t"+contig_GO.keySet().size());
        String Contig_Chlamy_path = Directory +"BlastHits/Contig_Chlamy.map";
        String Chlamy_GO_path = Directory +"Pathways/Chlamy_pathway.map";
        // The map handed in already carries the Phatr and Cocomyxa results.
        contig_GO = utilities.addAnnotations(Contig_Chlamy_path, Chlamy_GO_path, contig_GO);
        System.out.println("After:Contigs with annotations:\t"+contig_GO.keySet().size());
        writer.writeToFile(contig_GO, Directory+ "Contig_Pathways.Phatr2.Coco.Chlamy.map");
        System.out.println("************");
        
        //Ehux
        System.out.println("Annotations from Ehux");
        System.out.println("Before:Contigs with annotations:\t"+contig_GO.keySet().size());
        String Contig_Ehux_path = Directory +"BlastHits/Contig_Ehux.map";
        String Ehux_GO_path = Directory +"Pathways/Ehux_pathway.map";
        contig_GO = utilities.addAnnotations(Contig_Ehux_path, Ehux_GO_path, contig_GO);
        System.out.println("After:Contigs with annotations:\t"+contig_GO.keySet().size());
        writer.writeToFile(contig_GO, Directory+ "Contig_Pathways.Phatr2.Coco.Chlamy.Ehux.map");
        System.out.println("************");
        
        //TAIR
        System.out.println("Annotations from Tair");
        System.out.println("Before:Contigs with annotations:\t"+contig_GO.keySet().size());
        String Contig_Tair_path = Directory +"BlastHits/Contig_Tair.map";
        String Tair_GO_path = Directory +"Pathways/Tair_pathway.map";
        // Tair is merged fifth, into the map returned by the Ehux step.
        contig_GO = utilities.addAnnotations(Contig_Tair_path, Tair_GO_path, contig_GO);
        System.out.println("After:Contigs with annotations:\t"+contig_GO.keySet().size());
        writer.writeToFile(contig_GO, Directory+ "Contig_Pathways.Phatr2.Coco.Chlamy.Ehux.Tair.map");
        System.out.println("************");
        
      //Chlorealla
        System.out.println("Annotations from Chlorealla");
        System.out.println("Before:Contigs with annotations:\t"+contig_GO.keySet().size());
        String Contig_Chlor_path = Directory +"BlastHits/Contig_Chlor.map";
        String Chlor_GO_path = Directory +"Pathways/Chlorella_pathway.map";
        contig_GO = utilities.addAnnotations(Contig_Chlor_path, Chlor_GO_path, contig_GO);
        System.out.println("After:Contigs with annotations:\t"+contig_GO.keySet().size());
        // The last write, and the only file that reflects all six merges.
        writer.writeToFile(contig_GO, Directory+ "Contig_Pathways.Phatr2.Coco.Chlamy.Ehux.Tair.Chlor.map");
        System.out.println("************");
    }
            
}
