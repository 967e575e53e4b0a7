/*
 * Reads Contig.list into a set, passes it together with three description files and three best-hit
 * map files to utils.assignNames, and writes the returned String-to-String map to Contig_Descr.map
 * under Results.
 */
package annot;

import io.ReadFile;
import io.writeFile;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import util.utils;

public class MainClass3 {

	public static void main(String[] args) throws IOException {

		utils util1 = new utils();
		writeFile wf = new writeFile();


		String MainDirectory = "/work/bbmb_1/labuser/javajob/Annotation/files/"; 
		String BlastHitDirectory = MainDirectory+"Braunii/BlastHits/New/FinalBlastMappings/FinalMappings/mappings/";
		String GODirectory = MainDirectory + "GOMappings/";
		String ResultDirectory = MainDirectory + "Results/";
		
		String Query_contigs_path = MainDirectory + "Contig.list";
		ReadFile file1 = new ReadFile(Query_contigs_path);
		ArrayList<String> row2 = file1.OpenFile();

		// A HashSet drops repeated lines, so the printed total counts distinct contig names.
		HashSet<String> contigs = new HashSet<String>(row2);

		System.out.println("Total Number of Contigs to Annotate:\t"+contigs.size());

		String Contig_Tair_Name_Path = MainDirectory+"Names/Tair_Names.txt";
		String Contig_Chlamy_Name_Path = MainDirectory+"Names/Chlamy_Names.txt";
		String Contig_Uniprot_Name_path = MainDirectory+"Names/uniref_descriptions.txt";
		
		String Contig_Chlamy_besthitpath = MainDirectory+"Braunii/BlastHits/New/FinalBlastMappings/BestHits/besthitmaps/Contig_Chlamy.map";
		String Contig_Tair_besthitpath = MainDirectory+"Braunii/BlastHits/New/FinalBlastMappings/BestHits/besthitmaps/Contig_Tair.map";
		String Contig_Uniprot_besthitpath = MainDirectory+"Braunii/BlastHits/New/FinalBlastMappings/BestHits/besthitmaps/Contig_Uniprot.map";

		HashMap<String, String> Contig_Names;
	
			// The name paths go in as Tair, Chlamy, Uniprot, but the best-hit paths go in as
			// Chlamy, Tair, Uniprot; keep each argument in its position when changing any path.
			Contig_Names = util1.assignNames(Contig_Tair_Name_Path,Contig_Chlamy_Name_Path,
					Contig_Uniprot_Name_path, Contig_Chlamy_besthitpath,Contig_Tair_besthitpath,
					Contig_Uniprot_besthitpath, contigs);
			System.out.println("Contigs with descriptions:\t"+Contig_Names.keySet().size());
			// Calls writetoFile, a method distinct from the writeToFile used in the other classes,
			// with a map whose values are single strings.
			wf.writetoFile(Contig_Names, ResultDirectory+"Contig_Descr.map");
			System.out.println("************");
				
		

		
		
	}

}
