/*
 * Reads a text file into a list of its lines, in order, from either the path given to the
 * constructor or one passed to OpenFile.
 */
package io;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Reads a text file into its lines, in order.
 */
public class ReadFile {
	private String path;

	public ReadFile() {
	}

	public ReadFile(String path) {
		this.path = path;
	}

	public ArrayList<String> OpenFile() throws IOException {
		return OpenFile(path);
	}

	public ArrayList<String> OpenFile(String path) throws IOException {
		ArrayList<String> rows = new ArrayList<String>();
		// Try-with-resources closes the reader even when a read throws, and readLine drops each
		// line terminator.
		try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
			String line;
			while ((line = reader.readLine()) != null) {
				rows.add(line);
			}
		}
		return rows;
	}
}
