package pt.bratevex.comquest.business.api.exceptions;

/** Stand-in for the maker's ComQuestException. */
public class ComQuestException extends Exception {

	private static final long serialVersionUID = 1L;

	public ComQuestException(String message, Throwable cause) {
		super(message, cause);
	}
}
