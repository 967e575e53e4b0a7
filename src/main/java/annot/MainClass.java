/*
 * Reads the rows of Unipathways.file2, has utils build PathO objects from them, converts those
 * objects back into text rows and writes the rows to Pathways.details.txt.
 */
package annot;

import io.ReadFile;
import io.writeFile;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;

import util.PathO;
import util.utils;

public class MainClass {
	
	/**
	 * @param args the command line arguments
	 */
	public static void main(String[] args) throws IOException {

		utils util1 = new utils();
		writeFile wf = new writeFile();
		
		String Directory = "/home/annotuser/workspace/Annotation/files/Unipathways/";
		String File_path = Directory+"Unipathways.file2";
		ReadFile file1 = new ReadFile(File_path);
		ArrayList<String> rows = file1.OpenFile();
		LinkedList<PathO> pathways = util1.createPathobjects(rows);
		
		// The output lands beside the input, since both paths are built from Directory.
		ArrayList<String> pathwaysinrows = util1.pathwaystorows(pathways);
		wf.writeToFile(pathwaysinrows, Directory+"Pathways.details.txt");
		
		
	}

}
