package tasks.taskexceptions;

import controller.exceptions.TaskException;

/**
 * There is no current account to show: no student, or a student without an account.
 */
public class ContaCorrenteException extends TaskException {

	private static final long serialVersionUID = 1L;

	/**
	 * No request is kept, unlike the task exceptions that take one.
	 */
	public ContaCorrenteException(String message, Throwable cause) {
		super(message, cause);
	}
}
