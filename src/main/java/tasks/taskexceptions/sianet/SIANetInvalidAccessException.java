package tasks.taskexceptions.sianet;

import tasks.DIFRequest;

/** The wizard was reached from a session that does not hold the student's enrolment lock. */
public class SIANetInvalidAccessException extends SIANetException {

	private static final long serialVersionUID = 1L;

	/**
	 * A handler catching SIANetException also catches this one.
	 */
	public SIANetInvalidAccessException(String message, Throwable cause, DIFRequest request) {
		super(message, cause, request);
	}
}
