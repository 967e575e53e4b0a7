/*
 * Clusters a weighted network by random walks started from query sets, then scores the clusters
 * against merged expression data and writes per-species gene set and pathway statistics. Queries
 * come from a map file and are cut down to those whose nodes are in the network. The
 * ClusterbyRandomWalking object then runs the clustering, estimates statistics with replicates and
 * filters members by a membership cutoff, in that order on the same object. Expression matrices
 * from several files are folded into one map, transferred onto each reported species' cluster
 * members, and reduced to mutual information per query gene set, per node and per pathway.
 * Arguments 0 to 9 are the map file, comma-separated expression files, network file, threshold
 * cutoff, loop threshold, step size, replicates, output prefix, comma-separated species and
 * membership cutoff.
 */
import edu.uci.ics.jung.graph.UndirectedSparseGraph;

import gnu.trove.map.hash.THashMap;
import gnu.trove.map.hash.TObjectDoubleHashMap;

import io.ReadFile;
import io.writeFile;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;

import rwr.ClusterbyRandomWalking;

import util.ClusterMember;
import util.Edge;
import util.Node;
import util.Query;
import util.utils;

public class QueryNetworkMain {
	
	public static void main(String[] args) throws IOException
	{
	   SimpleDateFormat ft = new SimpleDateFormat ("E yyyy.MM.dd 'at' hh:mm:ss a zzz");
	   System.out.println("Program started running at "+ft.format(new Date().getTime()));
	   utils helper=new utils();
	   writeFile wf=new writeFile();
	   //PARAMETERS ARE READ FROM COMMANDLINE 
	   //Load local parameters
	   String Directory=System.getProperty("user.dir").concat("/");
	   //Map file
	   String Mapfile=Directory+args[0];
	   //Expression matrix
	   String[] Expressionfilenames=args[1].split(",");
	   ReadFile reader;
	   String Network_File_path=Directory+args[2];
	   double threshold_cutoff=Double.valueOf(args[3]);
	   int loop_threshold=Integer.valueOf(args[4]);
	   int stepsize=Integer.valueOf(args[5]);
	   int replicates=Integer.valueOf(args[6]);
	   String OutputHeader=Directory+args[7];
	   String[] SpeciestoReporttext=args[8].split(",");
	   Double membershipcutof=Double.valueOf(args[9]);
	   ArrayList<String> Expressionfiles=new ArrayList<String>();
	   for(int i=0;i<Expressionfilenames.length;i++)
	   {
		   Expressionfiles.add(Directory+Expressionfilenames[i]);
	   }
	   //MAP FILE
	   reader = new ReadFile(Mapfile);
       ArrayList<String> mappings =reader.OpenFile();
       // Prints the first mapping row; an empty map file makes get(0) throw before any query is
       // built.
       System.out.println(mappings.get(0));
       LinkedList<Query> queries=helper.GetQueries(mappings);
       System.out.println("Number of queries "+queries.size());
       //Parameter File
       System.out.println("Network File "+Network_File_path+"\n"+"Map_File "+
    		   Mapfile+"\n"+"threshold_cutoff "+threshold_cutoff+"\n"+
    		   "loop_threshold "+loop_threshold+"\n"+"stepsize "+stepsize+
    		   "\n"+"replicates "+replicates);
       /***********************
        * FILE INPUT INTO COMPUTER MEMORY
        ************************************/
       ReadFile netfile=new ReadFile(Network_File_path);
       ArrayList<String> rows =netfile.OpenFile();
       System.out.println("File Read Completed at "+ft.format(new Date().getTime()));
       UndirectedSparseGraph<Node, Edge> Net=new UndirectedSparseGraph<Node, Edge>();
       // The network is built with a fixed 0.0f threshold in the "GREATERTHAN" mode; args[3] is
       // not used here but is handed to the clustering below.
       Net=helper.defineNet(Net, rows, 0.0f, "GREATERTHAN");
       System.out.println("Network Defined at "+ft.format(new Date().getTime()));
       System.out.println("\nDetails of the whole network");
       System.out.println("The number of Vertices"+Net.getVertexCount());
       System.out.println("The number of Edges"+Net.getEdgeCount());
       //Sift and produce only those queries that are found in the network
       
       LinkedList<Query> TrimmedQueries=helper.trimQueries(queries,Net.getVertices());
       System.out.println("There are "+TrimmedQueries.size()+" query sets");
       /**************************************
        * Based on the parameters perform random walk clustering from each query
        *******************************************/
       ClusterbyRandomWalking CRW=new ClusterbyRandomWalking(TrimmedQueries, Net,threshold_cutoff,loop_threshold,stepsize);
       // RunClustering is called before returnClusterMaps, which returns a map from cluster key to
       // per-node scores.
       CRW.RunClustering();
       THashMap<String , TObjectDoubleHashMap<Node>> ClusterMaps=CRW.returnClusterMaps();
       System.out.println("There are "+ClusterMaps.keySet().size()+" clusters");
       /********************************************
        * EXTRACT FLOWNETWORK
        *************************************************/
       /* Estimate cluster statistics from the queries using replicates
        * */
       CRW.EstimateStatisticsfromQueries(ClusterMaps, TrimmedQueries,replicates);
       // This filter takes only the cutoff, so it is called after EstimateStatisticsfromQueries
       // has run on the same CRW object.
       THashMap<String, LinkedList<ClusterMember>> FilteredClustermap=
    		   CRW.getClusterfilteredbySpeciesSpecificMembership(membershipcutof);
       System.out.println("There are "+FilteredClustermap.values().size()+" cluster members");
       /*******************************************
        * READ EXPRESSION FILES AND MERGE THEM
        ****************************************/
       
       HashMap<Node,TObjectDoubleHashMap<String>> Expression=new HashMap<Node,TObjectDoubleHashMap<String>>();
       HashMap<Node,TObjectDoubleHashMap<String>> Expression1=new HashMap<Node,TObjectDoubleHashMap<String>>();
       // Folds the files in the order given in args[1]. Each file is parsed into Expression1 and
       // merged with the running Expression map, and the returned map replaces it. With files a,b
       // the result is merge(merge(empty, a), b).
       for(String expresfile:Expressionfiles){
    	   netfile=new ReadFile(expresfile);
           rows =netfile.OpenFile();
           Expression1=helper.createExpression(rows);
           Expression=helper.mergeExpression(Expression,Expression1);
       }
       THashMap<String,TObjectDoubleHashMap<Node>> Globalfit=new THashMap<String,TObjectDoubleHashMap<Node>>();
       
       System.out.println("Transfered Expression");
       
       /**************************************
        * POSTPROCESS - DESCRIPTIVE, ENRICHMENT, EXPRESSION
        * *************************************/
       LinkedList<String> SpeciestoReport=new LinkedList<String>();
       // Copies the comma-split species names in order; the same list drives both the split of
       // flow maps and the pathway maps.
       for(int i=0;i<SpeciestoReporttext.length;i++)
       {
    	   SpeciestoReport.add(SpeciestoReporttext[i]);
       }
       //Select species post membership based scores
       THashMap<String,THashMap<String, LinkedList<ClusterMember>>> splitFlowMaps=helper.splitFlowMapbySpecies(FilteredClustermap,SpeciestoReport);
       
       /****************************
       * Transfer expression 
       * **************************************/

       System.out.println("Estimated Expressions at "+ft.format(new Date().getTime()));
       // First estimate the MI and then estimate the Gene set statistics
       HashMap<String,HashMap<String,utils.Expression>> QueryExpressionSplitbySpecies=new HashMap<String,HashMap<String,utils.Expression>>();
       HashMap<String,HashMap<String,String>> Query_GeneSetMI=new HashMap<String,HashMap<String,String>>();
       // The second loop reads the expression map that this loop stored under the same species
       // key, so every transfer is in place before mutual information is extracted.
       for(String species:splitFlowMaps.keySet())
       {
    	   QueryExpressionSplitbySpecies.put(species, 
    			   helper.TransferExpression(Expression, splitFlowMaps.get(species)));
       }
       for(String species:splitFlowMaps.keySet())
       {
    	   Query_GeneSetMI.put(species,
    			   helper.ExtractMIfromExpression(QueryExpressionSplitbySpecies.get(species)));
       }
      /*
       * NODE Based STAT
       */
       THashMap<Node,Double> Node_MI=helper.estimateMI(Expression);
       System.out.println("Estimated mutual information for Nodes "+ft.format(new Date().getTime()));
       HashMap<String, HashMap<String,String>>QueryStats=helper.estimateGeneSetStats(splitFlowMaps,Node_MI);
       System.out.println("Estimated Gene Set stats for queries "+ft.format(new Date().getTime()));
       // Writes all query-level outputs under the OutputHeader prefix; pathway statistics go
       // through a separate writeToFile overload at the end.
       wf.writeToFile(QueryExpressionSplitbySpecies, TrimmedQueries,  Query_GeneSetMI, QueryStats,OutputHeader);
       /*
        * Pathway BASED STAT ESTIMATION
        */
       HashMap<String, THashMap<String, LinkedList<Node>>> pathway_map=
    	helper.createPathwayMap(TrimmedQueries, splitFlowMaps,SpeciestoReport);
       System.out.println("Created pathway maps at "+ft.format(new Date().getTime()));
       /*
        * Pathway Stats
        */
       HashMap<String,HashMap<String,String>> Pathway_Stats= helper.EstimatePathwayStats(pathway_map, Node_MI);
       System.out.println("Estimated pathway stats at "+ft.format(new Date().getTime()));
       wf.writeToFile(OutputHeader,Pathway_Stats);
       System.out.println("Completed writing all files at "+ft.format(new Date().getTime()));
	}

}
