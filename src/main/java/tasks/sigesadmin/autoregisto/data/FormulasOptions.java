package tasks.sigesadmin.autoregisto.data;

/**
 * How a group's login formula makes the users who register (the "newusers" value of the formula):
 * a new login with a generated password, the login the user already has in the directory, or the
 * SIGES login.
 */
public final class FormulasOptions {

	public static final String NEW_USER = "NEW";
	public static final String NEW_USER_DIRECTORY = "DIRECTORY";
	public static final String NEW_USER_SIGES = "SIGES";

	/**
	 * Constants only; no instances.
	 */
	private FormulasOptions() {
	}
}
