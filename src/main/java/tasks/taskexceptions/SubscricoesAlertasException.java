package tasks.taskexceptions;

import controller.exceptions.TaskException;

import tasks.DIFRequest;

/**
 * The alert subscription pages cannot run (a factory did not start). Keeps the request.
 */
public class SubscricoesAlertasException extends TaskException {

	private static final long serialVersionUID = 1L;

	private final transient DIFRequest request;

	public SubscricoesAlertasException(String message, Exception cause, DIFRequest request) {
		super(message, cause);
		this.request = request;
	}

	public DIFRequest getRequest() {
		return request;
	}
}
