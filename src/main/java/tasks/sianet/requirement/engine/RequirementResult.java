/*
 * Validity is fixed at construction. The other fields can be set only through the full
 * constructor, and there are no setters. The short constructor leaves url, message and name empty,
 * the window POPUP, urlState true, both flags false and the additional message null.
 */
package tasks.sianet.requirement.engine;

/** The outcome of one requirement: its state, link, message and how the page opens the link. */
public class RequirementResult {

	private final boolean valid;
	private String url = "";
	private String validationResult = "";
	private Engine.WindowType windowType = Engine.WindowType.POPUP;
	/**
	 * Engine.putResponse keys results by this name, so a later result with the same name replaces
	 * an earlier one. Results built with the short constructor therefore all share one key.
	 */
	private String name = "";
	private boolean hasDependecies;
	private boolean external;
	private boolean urlState = true;
	private String aditionalMessage;

	public RequirementResult(boolean valid) {
		this.valid = valid;
	}

	public RequirementResult(boolean valid, String url, String validationResult, Engine.WindowType windowType,
			String name, boolean hasDependecies, boolean external, boolean urlState, String aditionalMessage) {
		this.valid = valid;
		this.url = url;
		this.validationResult = validationResult;
		this.windowType = windowType;
		this.name = name;
		this.hasDependecies = hasDependecies;
		this.external = external;
		this.urlState = urlState;
		this.aditionalMessage = aditionalMessage;
	}

	public boolean isValid() {
		return valid;
	}

	public String getUrl() {
		return url;
	}

	public String getValidationResult() {
		return validationResult;
	}

	public Engine.WindowType getWindowType() {
		return windowType;
	}

	public String getName() {
		return name;
	}

	public boolean isHasDependecies() {
		return hasDependecies;
	}

	public boolean isExternal() {
		return external;
	}

	public boolean isUrlState() {
		return urlState;
	}

	public String getAditionalMessage() {
		return aditionalMessage;
	}
}
