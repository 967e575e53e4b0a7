package testing;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

/**
 * Test files: the shared input tree of src/test/resources/workdir copied into a temporary folder,
 * small files written there, and programs started with that folder as their working folder.
 */
public final class TestFiles {

	/**
	 * Lets a method reference to a program's static main be passed in.
	 */
	public interface Program {
		void main(String[] args) throws Exception;
	}

	private TestFiles() {
	}

	public static File copyWorkdir(File target) throws IOException {
		Path source = new File("src/test/resources/workdir").toPath();
		try (Stream<Path> paths = Files.walk(source)) {
			// Files.walk gives a directory before its contents, so each folder exists before files
			// are copied into it.
			for (Path p : (Iterable<Path>) paths::iterator) {
				// Resolving the string form still works when source and target are on different
				// file systems.
				Path to = target.toPath().resolve(source.relativize(p).toString());
				if (Files.isDirectory(p)) {
					Files.createDirectories(to);
				} else {
					// Overwrites, so a folder that already holds the tree can be refreshed.
					Files.copy(p, to, StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
		return target;
	}

	public static String write(File dir, String name, String... lines) throws IOException {
		File file = new File(dir, name);
		// The name may hold subfolders; they are created first.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), Arrays.asList(lines));
		return file.getPath();
	}

	public static List<String> read(File dir, String name) throws IOException {
		return Files.readAllLines(new File(dir, name).toPath());
	}

	/** Runs the program with user.dir pointing at dir, as if it were started there. */
	public static void run(File dir, Program program, String... args) throws Exception {
		String old = System.getProperty("user.dir");
		System.setProperty("user.dir", dir.getPath());
		try {
			program.main(args);
		} finally {
			// Restored even when main throws, so later tests see the real working folder.
			System.setProperty("user.dir", old);
		}
	}
}
