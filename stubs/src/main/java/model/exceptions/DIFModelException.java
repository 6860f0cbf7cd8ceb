package model.exceptions;

/**
 * Host stand-in (web framework): a checked error of the framework's model layer.
 */
public class DIFModelException extends Exception {

	private static final long serialVersionUID = 1L;

	public DIFModelException(String message) {
		super(message);
	}
}
