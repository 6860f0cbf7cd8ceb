package util.html;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Host stand-in (web framework): request values sent HTML-escaped, back to plain text.
 */
public final class QueryHtmlUtil {

	private QueryHtmlUtil() {
	}

	public static String decodeParameter(String value) {
		return StringEscapeUtils.unescapeHtml(value);
	}

	/** A URL written in HTML ("a?x=1&amp;y=2") as the URL itself. */
	public static String decodeURL(String url) {
		return StringEscapeUtils.unescapeHtml(url);
	}
}
