package pt.bratevex.utils.common;

/**
 * Stand-in for the maker's string helpers.
 */
public final class StringUtils {

	private StringUtils() {
	}

	/** Not null and not only white space. */
	public static boolean isNotBlank(String text) {
		return text != null && text.trim().length() > 0;
	}
}
