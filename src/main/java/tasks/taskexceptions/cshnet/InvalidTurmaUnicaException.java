package tasks.taskexceptions.cshnet;

import controller.exceptions.TaskException;

import tasks.DIFRequest;

/** The request names no single class the timetable can show. */
public class InvalidTurmaUnicaException extends TaskException {

	private static final long serialVersionUID = 1L;

	/**
	 * Keeps the request together with the message and cause.
	 */
	public InvalidTurmaUnicaException(String message, Throwable cause, DIFRequest request) {
		super(message, cause, request);
	}
}
