package util;

/**
 * Host stand-in (web framework): accented letters as HTML entities, for texts written into HTML.
 */
public final class ASCIIConstants {

	/** é (the framework's name for it). */
	public static final String ecute = "&eacute;";
	public static final String ccedil = "&ccedil;";
	public static final String atilde = "&atilde;";
	public static final String iacute = "&iacute;";

	private ASCIIConstants() {
	}
}
