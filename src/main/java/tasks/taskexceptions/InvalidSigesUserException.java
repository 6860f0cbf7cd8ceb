package tasks.taskexceptions;

import controller.exceptions.TaskException;

import tasks.DIFRequest;

/**
 * The request names no user the stage can serve (no student or employee code, or one the signed-in
 * user may not see). Keeps the request that was refused.
 */
public class InvalidSigesUserException extends TaskException {

	private static final long serialVersionUID = 1L;

	private final transient DIFRequest request;

	public InvalidSigesUserException(String message, Throwable cause, DIFRequest request) {
		super(message, cause);
		this.request = request;
	}

	public DIFRequest getRequest() {
		return request;
	}
}
