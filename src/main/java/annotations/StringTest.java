/*
 * Prints whitespace-split tokens; leading spaces make index zero an empty string.
 */
package annotations;

public class StringTest {
		
	public static void main(String [] args){
		System.out.println("  1365   6284".split("\\s+")[2]);
		System.out.println("           ---------- ---------- ---------- ----".split("\\s+")[1]);
		System.out.println("");
	}

}
