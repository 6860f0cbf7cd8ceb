package util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Host stand-in (web framework): string helpers.
 */
public final class StringUtil {

	private StringUtil() {
	}

	/** The given group of the regular expression's first match in the text, or null. */
	public static String subString(String regex, String text, int group) {
		Matcher m = Pattern.compile(regex).matcher(text);
		return m.find() ? m.group(group) : null;
	}
}
