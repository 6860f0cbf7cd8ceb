package modules.userpreferences;

/**
 * An error reading or writing the user's preferences.
 */
public class UserPreferencesException extends Exception {

	private static final long serialVersionUID = 1L;

	public UserPreferencesException(Throwable cause) {
		super(cause);
	}
}
