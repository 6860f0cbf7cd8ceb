package modules.userpreferences;

/**
 * The user's preferences cannot be had.
 */
public class UserPreferencesException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * The message is the cause's toString, or null without a cause.
	 */
	public UserPreferencesException(Throwable cause) {
		super(cause);
	}
}
