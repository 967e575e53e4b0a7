/*
 * Holds four string fields, each starting empty and read or written only through its getter and
 * setter, with no checks on set.
 */
package util;

public class PathO {

	private String ID="";
	private String AC="";
	private String HI="";
	private String HP="";
	
	
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getAC() {
		return AC;
	}
	public void setAC(String aC) {
		AC = aC;
	}
	public String getHI() {
		return HI;
	}
	public void setHI(String hI) {
		HI = hI;
	}
	public String getHP() {
		return HP;
	}
	public void setHP(String hP) {
		HP = hP;
	}

}
