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

	public static boolean isBlank(String text) {
		return !isNotBlank(text);
	}

	/** Not null and not empty. */
	public static boolean isNotEmpty(String text) {
		return text != null && text.length() > 0;
	}

	/** Null or empty. */
	public static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}
}
