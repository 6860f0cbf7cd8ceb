package util.io;

import java.io.File;

/** Stand-in for the maker's file utilities (util.io): the folder for temporary files. */
public final class FileUtil {

	private FileUtil() {
	}

	/** The temporary-files folder, ending in the path separator (callers append a file name). */
	public static String getTempDir() {
		String dir = System.getProperty("java.io.tmpdir");
		return dir.endsWith(File.separator) ? dir : dir + File.separator;
	}
}
