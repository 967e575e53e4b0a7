/*
 * Summarizes clusters of nodes using an expression file, a cluster map and a table of source
 * names. The expression rows are read into a name-to-row map and, separately, into a per-node
 * statistic taken from their last column. That statistic feeds a GeneSetEnrichment run over the
 * cluster map. Two outputs are written: every expression row prefixed with its cluster id, and one
 * line per cluster with its distinct descriptions, member names and, when enrichment produced a
 * result, score and p-value. Arguments 0 to 4 are the expression file, cluster map file, source
 * names file and the two output paths.
 */
import gnu.trove.map.hash.THashMap;

import io.ReadFile;
import io.writeFile;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;

import annotations.GeneSetEnrichment;
import util.Node;
import util.utils;

public class Summarize_Complex_Data {
	/**
	 * Keeps at most three fraction digits, so a p-value of 0.04567 is written as 0.046.
	 */
	private static final DecimalFormat df = new DecimalFormat("###.###");
	public static void main(String[] args) throws IOException
	{
		/**********************************************************
		 * LOAD LOCAL PARAMETERS AND FILES
		 *************************************************************/
	   SimpleDateFormat ft = new SimpleDateFormat ("E yyyy.MM.dd 'at' hh:mm:ss a zzz");
	   System.out.println("Program started running at "+ft.format(new Date().getTime()));
	   utils helper=new utils();
	   writeFile wf=new writeFile();
	   
	   //PARAMETERS ARE READ FROM COMMANDLINE 
	   //Load local parameters
	   String Directory=System.getProperty("user.dir").concat("/");
	   
	   String Expression_file=Directory+args[0];
	   String ClusterMap_file=Directory+args[1];
	   String Source_Names_path=Directory+args[2];
	   String ExpressionwithClusterAppenedfile=Directory+args[3];
	   String ClusterStatsfile=Directory+args[4];
	   
	   HashMap<String, String> Expression_Map=new HashMap<String, String>();
	   ReadFile reader=new ReadFile(Expression_file);
	   ArrayList<String> rows=reader.OpenFile();
	   Expression_Map=helper.AddtoNameMap(rows, Expression_Map);
	   THashMap<Node,Double> iunit_Stat= getMIStat(rows);
	   
	   HashMap<String, LinkedList<Node>> CL_Map=new HashMap<String, LinkedList<Node>>();
	   reader=new ReadFile(ClusterMap_file);
	   rows=reader.OpenFile();
	   CL_Map=helper.createKOGMap(rows);
	   THashMap<String, LinkedList<Node>> Cluster_Map=new THashMap<String, LinkedList<Node>>();
	   // The methods below declare THashMap parameters, so the HashMap from createKOGMap is copied
	   // into one and the original reference is then dropped.
	   Cluster_Map.putAll(CL_Map);
	   CL_Map=null;
	   GeneSetEnrichment<String> GSE=new GeneSetEnrichment<String>(Cluster_Map, iunit_Stat, 10, 1);
	   // Estimate_Enrichment runs before formatClusterStat, which reads GetEnrichmentResults for
	   // each cluster key.
	   GSE.Estimate_Enrichment();
	   /**
	    * The following code adds a textString that contain clusterID and expression time series
	    */
	   wf.writeToFile(addClustertoExpression(Cluster_Map, Expression_Map), ExpressionwithClusterAppenedfile);
	   /**
	    * the following code produces source and descriptions that characterize each of the Clusters
	    */
	   HashMap<String, String> Name_Map=new HashMap<String, String>();
		   
	   reader=new ReadFile(Source_Names_path);
	   rows=reader.OpenFile();
	   Name_Map=helper.AddtoNameMap(rows, Name_Map);
	   
	   wf.writeToFile(formatClusterStat(Cluster_Map, GSE, Name_Map),ClusterStatsfile);
	}

	private static ArrayList<String> formatClusterStat(THashMap<String, LinkedList<Node>> cluster_Map,
			GeneSetEnrichment<String> gSE, HashMap<String, String> name_Map) {
		ArrayList<String> results=new ArrayList<String>();
		utils helper=new utils();
		String descr="";
		String members="";
		String stats="";
		for(String key:cluster_Map.keySet())
		{
			descr=getDescriptions(cluster_Map.get(key),name_Map);
			members=helper.getNodeNames(cluster_Map.get(key));
			stats="";
			// Clusters without an enrichment result keep an empty stats field, so their line ends
			// with a tab.
			if(gSE.GetEnrichmentResults().contains(key))
			{
				stats=df.format(gSE.GetEnrichmentResults().get(key).getScore())
						+"\t"+df.format(gSE.GetEnrichmentResults().get(key).getPval());
			}
			results.add((key+"\t"+descr+"\t"+members+"\t"+stats));
		}
		return results;
	}

	private static String getDescriptions(LinkedList<Node> linkedList,
			HashMap<String, String> name_Map) {
		// Collects each distinct description once in first-seen order, skipping nodes absent from
		// name_Map. Descriptions A, B, A give "A/B/", and no matches give an empty string.
		ArrayList<String> terms=new ArrayList<String>();
		for(Node n:linkedList)
		{
			if(name_Map.containsKey(n.getName()))
			{
				if(!terms.contains(name_Map.get(n.getName())))
					terms.add(name_Map.get(n.getName()));
			}
		}
		String summary="";
		for(String s:terms)
		{
			summary=summary+s+"/";
		}
		return summary;
	}

	private static ArrayList<String> addClustertoExpression(
			THashMap<String, LinkedList<Node>> cluster_Map,
			HashMap<String, String> expression_Map) {
		ArrayList<String> rows=new ArrayList<String>();
		HashMap<String, String> node_clusterid=new HashMap<String, String>();
		// Builds a node-name to cluster-id index; a node listed in several clusters keeps the id
		// of whichever cluster is iterated last.
		for(String cid:cluster_Map.keySet())
		{
			for(Node node:cluster_Map.get(cid))
			{
				node_clusterid.put(node.getName(), cid);
			}
		}
		// Every expression row is written, clustered or not, so the output has one line per key of
		// expression_Map.
		for(String node:expression_Map.keySet())
		{
			if(node_clusterid.containsKey(node))
			{
				rows.add(node_clusterid.get(node)+"\t"+node+"\t"+expression_Map.get(node));
			}
			else
			{
				rows.add("None+"+"\t"+node+"\t"+expression_Map.get(node));
			}
		}
		return rows;
	}

	// Reads the last column of each row after the header as the node statistic
	private static THashMap<Node, Double> getMIStat(ArrayList<String> rows) {
		THashMap<Node, Double> stat=new THashMap<Node, Double>();
		String[] arr;
		String s="";
		// Starts at 1 to skip the header row; a last column that is not a number makes
		// Double.valueOf throw NumberFormatException.
		for(int i=1;i<rows.size();i++)
		{
			s=rows.get(i);
			arr=s.split("\t");
			System.out.println(arr[0]+"\t"+Double.valueOf(arr[arr.length-1]));
			stat.put(new Node(arr[0]), Double.valueOf(arr[arr.length-1]));
		}
		return stat;
	}

}
