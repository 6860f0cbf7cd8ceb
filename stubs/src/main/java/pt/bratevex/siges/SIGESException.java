package pt.bratevex.siges;

/**
 * Stand-in for the maker's SIGES library error (checked).
 */
public class SIGESException extends Exception {

	private static final long serialVersionUID = 1L;

	public SIGESException(String message, Throwable cause) {
		super(message, cause);
	}
}
