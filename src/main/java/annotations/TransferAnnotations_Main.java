/*
 * Runs the same annotation transfer pipeline as the corn variant, but takes a comma-separated list
 * of expression files and a comma-separated species list. It reads the external TransDecoder, Pfam
 * and TargetP maps from fixed files under files/SourceAnnotations/Other. The transfer call comes
 * before the outputs are fetched: formatted contigs go to args[5], the new annotation graph to
 * args[6], and merged contig rows to args[7]. Expression maps from all listed files are pooled
 * into one map before merging.
 */
package annotations;

import edu.uci.ics.jung.graph.DirectedSparseGraph;

import io.ReadFile;
import io.writeFile;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

import util.Edge;
import util.Node;
import util.utils;

public class TransferAnnotations_Main {


	public static void main(String[] args) throws IOException {		
		utils u=new utils();
		String Directory=System.getProperty("user.dir")+"/";
		String SourceAnnotationDir= Directory+"files/SourceAnnotations/";
		// Eight arguments are read, args[0] through args[7]; a shorter array throws
		// ArrayIndexOutOfBoundsException at the first missing index.
		String AnnotationGraphFile=Directory+args[0];
		
		ReadFile file=new ReadFile();
		ArrayList<String>rows=file.OpenFile(AnnotationGraphFile);
		DirectedSparseGraph<Node,Edge> AnnotationGraph=u.createAnnotationGraph(rows);
		
		String FlowGraphFile=Directory+args[1];
		// Splitting does not trim, so "a.txt,b.txt" gives Directory+"a.txt" and Directory+"b.txt",
		// while "a.txt, b.txt" yields a second path with a leading space.
		String[] Expressionfilenames=args[2].split(",");
		ArrayList<String>Expressionfiles=new ArrayList<String>();
		for(int i=0;i<Expressionfilenames.length;i++)
		Expressionfiles.add(Directory+Expressionfilenames[i]);
		String ClosestSourceMap=Directory+args[3];
		String[] SpeciestoReporttext=args[4].split(",");
		
		LinkedList<String>SpeciestoReport=new LinkedList<String>();
		
		for(int i=0;i<SpeciestoReporttext.length;i++)
			SpeciestoReport.add(SpeciestoReporttext[i]);
		
		//Read FlowGraph
		rows=file.OpenFile(FlowGraphFile);
		// The same rows are reused for the edge map on the next line, so both come from the same
		// flow file.
		DirectedSparseGraph<Node,Edge> FlowGraph=u.createFlowGraph(rows,"AllNorm");
		HashMap<Edge,String> Edge_map=u.createFlowEdgeMap(rows);
		//Read Other Utilities files
		
		String Names=SourceAnnotationDir+"Names/";
		String Tair_Names_path = Names+"Tair_Names.map";
		String ZeaMays_Names_path = Names+"ZmB73_5a_xref.description.txt";
		rows=file.OpenFile(ZeaMays_Names_path);
		// Filled by AddtoNameMap with Tair names first, then Zea names.
		HashMap<String,String> Name_Map=new HashMap<String,String>();
		
		rows = file.OpenFile(Tair_Names_path);
		Name_Map=u.AddtoNameMap(rows,Name_Map,"Tair");
		rows=file.OpenFile(ZeaMays_Names_path);
		Name_Map=u.AddtoNameMap(rows, Name_Map,"Zea");
		
		rows=file.OpenFile(SourceAnnotationDir+"Descriptions/Pfam.names.formatted.txt");
		HashMap<String,String> Pfam_map=u.createPfamMap(rows);
		
		rows=file.OpenFile(SourceAnnotationDir+"Descriptions/EC_Details.txt");
		HashMap<String,String> EC_ID_Details=u.createEC_Details_Map(rows);
		
		rows=file.OpenFile(SourceAnnotationDir+"Descriptions/GO_Descriptions.txt");
		HashMap<String,String> GOID_Description=u.createGO_Map(rows);
		
		rows=file.OpenFile(SourceAnnotationDir+"Descriptions/IPR_Names.txt");
		HashMap<String,String> IPR_Description=u.createGO_Map(rows);
		
		rows=file.OpenFile(SourceAnnotationDir+"Descriptions/KOG.description.txt");
		HashMap<String,String> KOG_Description=u.createGO_Map(rows);
		
		rows=file.OpenFile(SourceAnnotationDir+"Descriptions/Panther10.0_classifications.txt");
		HashMap<String,String> PTHR_Description=u.createGO_Map(rows);
		
		// Receives the two graphs, the flow edge map and the six description maps loaded above.
		TransferAnnotationsParallel TA=new TransferAnnotationsParallel(AnnotationGraph,FlowGraph,Edge_map,Pfam_map,EC_ID_Details,GOID_Description,IPR_Description,KOG_Description,PTHR_Description);
		TA.TransferAnnotaionsfromSourcetoNeghbors();
		
		
		//Write the formatted contig annotations
		//Write Annotations graph
		
		writeFile wf=new writeFile();
		
		wf.writetoFile(TA.getFormattedOutputContigs(1.0),Directory+args[5]);
		wf.writeToFile(TA.getNewAnnotationsGraph(),Directory+args[6]);
		
		HashMap<Node,HashMap<String,String>> AnnotationSummary=TA.getContigAnnotationSummary(1.0);
	
		
// External data: Transdecode, Pfam and TargetP maps
		String OtherDataDir=SourceAnnotationDir+"Other/";
		// These file names are fixed, so this variant reads the same external data whatever the
		// arguments are.
		rows=file.OpenFile(OtherDataDir+"Ehux_Unmapped.Contig_Transdecode.map");
		HashMap<String,String> Contig_Transdecode=u.createGO_Map(rows);
		
		rows=file.OpenFile(OtherDataDir+"Ehux_Unmapped.Transdecode.details.map");
		HashMap<String,String> Transdecode_Type=u.createGO_Map(rows);
		
		rows=file.OpenFile(OtherDataDir+"Ehux_Unmapped.Contig_pfam.map");
		HashMap<String,String> Transdecode_Pfam=u.createGO_Map(rows);
		
		rows=file.OpenFile(OtherDataDir+"Ehux_Unmapped_TargetP.map");
		HashMap<String,String> Transdecode_TargetP=u.createGO_Map(rows);
		
		
		HashMap<String,String> contig_externalAnnotations=u.summarizeExternalAnnotations(Contig_Transdecode,Transdecode_Type,Transdecode_Pfam,Transdecode_TargetP);
		
		HashMap<String,String> contig_expression=new HashMap<String,String>();
		
		// Each file's map is added with putAll, so a key present in several files keeps the value
		// from the last file listed in args[2].
		for(String exprs: Expressionfiles)
		{
			rows=file.OpenFile(exprs);
			contig_expression.putAll(u.createExpressionMap(rows));
				
			
		}
		
		rows=file.OpenFile(ClosestSourceMap);
		HashMap<String,String> contig_closestSources=u.createGO_Map(rows);
		
		// Stays empty, so mergeContigData gets no closest-UniProt entries.
		HashMap<String,String> contig_closestUniprots=new HashMap<String, String>();
		
		ArrayList<String>mergedContigData=u.mergeContigData(Name_Map,AnnotationSummary,contig_externalAnnotations,contig_expression,contig_closestSources,contig_closestUniprots);
	
		
		wf.writeToFile(mergedContigData, Directory+args[7]);
	
	}
	

}
