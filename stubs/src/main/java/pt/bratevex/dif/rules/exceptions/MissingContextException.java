package pt.bratevex.dif.rules.exceptions;

/** Stand-in for the maker's MissingContextException. */
public class MissingContextException extends Exception {

	private static final long serialVersionUID = 1L;

	public MissingContextException(String message, Throwable cause) {
		super(message, cause);
	}
}
