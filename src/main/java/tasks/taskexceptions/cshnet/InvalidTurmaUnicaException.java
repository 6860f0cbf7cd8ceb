package tasks.taskexceptions.cshnet;

import controller.exceptions.TaskException;

import tasks.DIFRequest;

/** The request names no single class the timetable can show. Keeps the request that was refused. */
public class InvalidTurmaUnicaException extends TaskException {

	private static final long serialVersionUID = 1L;

	private final transient DIFRequest request;

	public InvalidTurmaUnicaException(String message, Throwable cause, DIFRequest request) {
		super(message, cause);
		this.request = request;
	}

	public DIFRequest getRequest() {
		return request;
	}
}
