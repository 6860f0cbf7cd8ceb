package tasks.taskexceptions;

import controller.exceptions.TaskException;

import tasks.DIFRequest;

/**
 * The alert subscription pages cannot run (a factory did not start).
 */
public class SubscricoesAlertasException extends TaskException {

	private static final long serialVersionUID = 1L;

	/**
	 * The cause is typed Exception, so an Error cannot be passed as the cause.
	 */
	public SubscricoesAlertasException(String message, Exception cause, DIFRequest request) {
		super(message, cause, request);
	}
}
