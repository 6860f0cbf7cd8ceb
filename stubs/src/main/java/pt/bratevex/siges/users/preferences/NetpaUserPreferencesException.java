package pt.bratevex.siges.users.preferences;

/**
 * Stand-in for the maker's Netpa user-preferences library: the user's preferences cannot be resolved.
 */
public class NetpaUserPreferencesException extends Exception {

	private static final long serialVersionUID = 1L;

	public NetpaUserPreferencesException(String message, Throwable cause) {
		super(message, cause);
	}
}
