package tasks.taskexceptions.sianet;

import controller.exceptions.TaskException;
import tasks.DIFRequest;

/** An error of the enrolment wizard, shown as the stage's error. */
public class SIANetException extends TaskException {

	private static final long serialVersionUID = 1L;

	/**
	 * Message only, with no cause and no request.
	 */
	public SIANetException(String message) {
		super(message);
	}

	public SIANetException(String message, Throwable cause, DIFRequest request) {
		super(message, cause, request);
	}
}
