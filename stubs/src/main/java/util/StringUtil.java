package util;

import java.security.SecureRandom;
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

	private static final String RANDOM_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz23456789";
	private static final SecureRandom RANDOM = new SecureRandom();

	/** The first word of the text (words split by blanks), or null. */
	public static String getFirstWord(String text) {
		String[] words = text == null ? new String[0] : text.trim().split("\\s+");
		return words.length == 0 || words[0].isEmpty() ? null : words[0];
	}

	/** The last word of the text (words split by blanks), or null. */
	public static String getLastWord(String text) {
		String[] words = text == null ? new String[0] : text.trim().split("\\s+");
		return words.length == 0 || words[0].isEmpty() ? null : words[words.length - 1];
	}

	/** A random text of that many letters and digits. */
	public static String generateRandomString(int length) {
		StringBuilder b = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			b.append(RANDOM_CHARS.charAt(RANDOM.nextInt(RANDOM_CHARS.length())));
		}
		return b.toString();
	}
}
