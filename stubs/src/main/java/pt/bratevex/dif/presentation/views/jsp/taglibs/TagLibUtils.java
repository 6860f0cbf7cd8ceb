package pt.bratevex.dif.presentation.views.jsp.taglibs;

/** Stand-in for the framework's tag helpers: the link of a stage with its parameters. */
public final class TagLibUtils {

	private TagLibUtils() {
	}

	public static String getStageLinkWithParameters(String stage, String parameters) {
		return "page?stage=" + stage + (parameters == null || parameters.isEmpty() ? "" : "&" + parameters);
	}
}
