/*
 * Builds an annotation graph and a flow graph from files named on the command line, loads
 * description maps from fixed files under files/SourceAnnotations, and hands them all to
 * TransferAnnotationsParallel to spread annotations along the flow graph. After the transfer call
 * it writes the formatted contig annotations and the new annotation graph. It then joins the
 * annotation summary with external TransDecoder and TargetP maps, expression values and best hits
 * into merged contig rows. Every path, whether from an argument or fixed, is resolved against the
 * working directory.
 */
package annotations;

import edu.uci.ics.jung.graph.DirectedSparseGraph;

import io.ReadFile;
import io.writeFile;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import util.Edge;
import util.Node;
import util.utils;

public class TransferAnnotations_Corn_Main {

	/**
	 * Arguments: annotation graph, flow graph, expression file, best hit file,
	 * annotation summary output, annotation graph output, merged contig data output.
	 * @throws IOException 
	 */
	public static void main(String[] args) throws IOException {
		
		utils u=new utils();
		
		// All seven arguments are relative to this directory; with fewer than seven, the first
		// missing index throws ArrayIndexOutOfBoundsException.
		String Directory=System.getProperty("user.dir")+"/";
		String SourceAnnotationDir= Directory+"files/SourceAnnotations/";
	
		String AnnotationGraphFile=Directory+args[0];
		ReadFile file=new ReadFile();
		ArrayList<String>rows=file.OpenFile(AnnotationGraphFile);
		DirectedSparseGraph<Node,Edge> AnnotationGraph=u.createAnnotationGraph(rows);
		
		
		String FlowGraphFile=Directory+args[1];
		String Expressionfile=Directory+args[2];
		String BestHitfile=Directory+args[3];
		// The same rows list feeds both the graph builder and the edge map on the next two lines,
		// so both describe the same flow file.
		rows=file.OpenFile(FlowGraphFile);
		DirectedSparseGraph<Node,Edge> FlowGraph=u.createFlowGraph(rows,"AllNorm");
		HashMap<Edge,String> Edge_map=u.createFlowEdgeMap(rows);		
		
		
		String Names=SourceAnnotationDir+"Names/";
		String Tair_Names_path = Names+"Tair_Names.map";
		String ZeaMays_Names_path = Names+"ZmB73_5a_xref.description.txt";
		rows=file.OpenFile(ZeaMays_Names_path);
		// Starts empty, then receives Tair names first and Zea names second through AddtoNameMap.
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
		// The IPR, KOG and Panther files go through the same createGO_Map parser as the GO
		// descriptions.
		HashMap<String,String> IPR_Description=u.createGO_Map(rows);
		
		rows=file.OpenFile(SourceAnnotationDir+"Descriptions/KOG.description.txt");
		HashMap<String,String> KOG_Description=u.createGO_Map(rows);
		
		rows=file.OpenFile(SourceAnnotationDir+"Descriptions/Panther10.0_classifications.txt");
		HashMap<String,String> PTHR_Description=u.createGO_Map(rows);
	
		
		
		TransferAnnotationsParallel TA=new TransferAnnotationsParallel(AnnotationGraph,FlowGraph,Edge_map,Pfam_map,EC_ID_Details,GOID_Description,IPR_Description,KOG_Description,PTHR_Description);
		// Called before every TA getter below, and all of those getters read from this same TA
		// instance.
		TA.TransferAnnotaionsfromSourcetoNeghbors();
		
		
		//Write the formatted contig annotations
		//Write Annotations graph
		
		writeFile wf=new writeFile();
		
		// writetoFile and writeToFile differ in case and are distinct writeFile methods; the
		// argument 1.0 is also passed to getContigAnnotationSummary below.
		wf.writetoFile(TA.getFormattedOutputContigs(1.0),Directory+args[4]);
		
		
		wf.writeToFile(TA.getNewAnnotationsGraph(),Directory+args[5]);
		HashMap<Node,HashMap<String,String>> AnnotationSummary=TA.getContigAnnotationSummary(1.0);
	
		
// External data: Transdecode, Pfam and TargetP maps
		String OtherDataDir=Directory+"files/OtherData/";
		// These external maps come from fixed files under files/OtherData, not from the arguments.
		rows=file.OpenFile(OtherDataDir+"Transdecode/Tian.Contig_Transdecode.map");
		HashMap<String,String> Contig_Transdecode=u.createGO_Map(rows);
		
		rows=file.OpenFile(OtherDataDir+"Transdecode/Tian.Transdecode.map");
		HashMap<String,String> Transdecode_Type=u.createGO_Map(rows);
		
		rows=file.OpenFile(OtherDataDir+"Transdecode/Transdecode.Tian_HMMSCAN.map");
		HashMap<String,String> Transdecode_Pfam=u.createGO_Map(rows);
		
		rows=file.OpenFile(OtherDataDir+"TargetP/Tian.TargetP.map");
		HashMap<String,String> Transdecode_TargetP=u.createGO_Map(rows);
		
		
		// Combines the contig-to-TransDecoder, type, Pfam and TargetP maps into the single string
		// map that is passed to the merge below.
		HashMap<String,String> contig_externalAnnotations=u.summarizeExternalAnnotations(Contig_Transdecode,Transdecode_Type,Transdecode_Pfam,Transdecode_TargetP);
		
		rows=file.OpenFile(Expressionfile);
		HashMap<String,String> contig_expression=u.createExpressionMap(rows);
		
		
		rows=file.OpenFile(BestHitfile);
		HashMap<String,String> contig_closestSources=u.createGO_Map(rows);
		
		// Left empty, so mergeContigData receives no closest-UniProt entries.
		HashMap<String,String> contig_closestUniprots=new HashMap<String, String>();
		
		ArrayList<String>mergedContigData=u.mergeContigData(Name_Map,AnnotationSummary,contig_externalAnnotations,contig_expression,contig_closestSources,contig_closestUniprots);
	
		
		wf.writeToFile(mergedContigData, Directory+args[6]);
	
	}
	

}
