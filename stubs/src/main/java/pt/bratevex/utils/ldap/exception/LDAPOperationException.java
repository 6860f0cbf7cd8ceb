package pt.bratevex.utils.ldap.exception;

/**
 * Stand-in for the maker's directory library: an operation on the directory (identity manager) failed.
 */
public class LDAPOperationException extends Exception {

	private static final long serialVersionUID = 1L;

	public LDAPOperationException(String message) {
		super(message);
	}

	public LDAPOperationException(Throwable cause) {
		super(cause);
	}
}
