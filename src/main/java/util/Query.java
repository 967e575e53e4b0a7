/*
 * Parses one tab-separated row of a pathway file. The first four columns give pathway, enzyme,
 * symbol and EC id, and the comma-separated fifth column gives query nodes, each tagged with the
 * species utils derives from its name.
 */
package util;

import java.util.HashSet;
import java.util.Set;

public class Query {
	private int id;
	private String pathway;
	private String enzyme;
	private String symbol;
	private String ECid;
	/**
	 * getqueries returns this live set, not a copy.
	 */
	private Set<Node> queries=new HashSet<Node>();
	
	 //parsing the path file format
    public Query(String row,int id) {
    	utils u=new utils();
    	String[] arr= row.split("\t");
		this.pathway=arr[0];
		this.enzyme=arr[1];
		this.symbol=arr[2];
		this.ECid=arr[3];
		this.setId(id);
		System.out.println(row);
		// A row with fewer than five tab fields throws ArrayIndexOutOfBoundsException before any
		// node is built.
		String[] queryset=arr[4].split(",");
		for(int i=0;i<queryset.length;i++)
		{
			queries.add(new Node(queryset[i],u.getSpecies(queryset[i])));
		}
    	
    }

	public String getpathway() {
		return pathway;
	}

	public String getenzyme() {
		return enzyme;
	}


	public String getSymbol() {
		return symbol;
	}

	public String getECid() {
		return ECid;
	}
	public Set<Node> getqueries(){
		return this.queries;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
