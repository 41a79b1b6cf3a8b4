/*
 * Extracts the extension from a file path string.
 */
package bralabex.core.util;

/**
 * Static file name helpers.
 */
public final class ZFileUtils {

	private ZFileUtils() {
	}

	/**
	 * Returns the extension of the path's file name without the dot, e.g. "pdf" for "a/b.pdf".
	 * Returns an empty string for a null path or a file name without an extension.
	 */
	public static String getExtension(String path) {
		if (path == null) {
			return "";
		}
		// Cuts after the last separator of either kind, or keeps the whole string when there is
		// none (-1 + 1 = 0), so a dot in a folder name such as "x.y/stored" is ignored; "a." gives
		// "".
		String fileName = path.substring(Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\')) + 1);
		int dot = fileName.lastIndexOf('.');
		return (dot >= 0) ? fileName.substring(dot + 1) : "";
	}
}
