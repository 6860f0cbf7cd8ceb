package tasks.taskexceptions.sigesadmin.autoregisto;

import controller.exceptions.TaskException;

import tasks.DIFRequest;

/**
 * A self-registration page cannot go on (the data cannot be read or the account made). Keeps the
 * request.
 */
public class AutoRegistoException extends TaskException {

	private static final long serialVersionUID = 1L;

	/**
	 * The request may be null; userExists passes null.
	 */
	public AutoRegistoException(String message, Throwable cause, DIFRequest request) {
		super(message, cause, request);
	}
}
