package controller.exceptions;

/**
 * Host stand-in (web framework): the error a stage raises from its validator or run. Unchecked, as
 * the tasks throw it from methods that declare nothing.
 */
public class TaskException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public TaskException(String message) {
		super(message);
	}

	public TaskException(String message, Throwable cause) {
		super(message, cause);
	}

	/** An error of the given request. */
	public TaskException(String message, Throwable cause, tasks.DIFRequest request) {
		super(message, cause);
	}

	public TaskException(Throwable cause) {
		super(cause);
	}
}
