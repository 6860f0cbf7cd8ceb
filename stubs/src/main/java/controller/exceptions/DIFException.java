package controller.exceptions;

/**
 * Host stand-in (web framework): a checked framework error.
 */
public class DIFException extends Exception {

	private static final long serialVersionUID = 1L;

	public DIFException(String message) {
		super(message);
	}

	public DIFException(String message, Throwable cause) {
		super(message, cause);
	}
}
