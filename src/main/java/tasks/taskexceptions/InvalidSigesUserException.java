package tasks.taskexceptions;

import controller.exceptions.TaskException;

import tasks.DIFRequest;

/**
 * The request names no user the stage can serve (no student or employee code, or one the signed-in
 * user may not see).
 */
public class InvalidSigesUserException extends TaskException {

	private static final long serialVersionUID = 1L;

	/**
	 * The request is handed to TaskException with the message and cause.
	 */
	public InvalidSigesUserException(String message, Throwable cause, DIFRequest request) {
		super(message, cause, request);
	}
}
