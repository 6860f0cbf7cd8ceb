package tasks;

/**
 * Host stand-in (web framework): the stage's trace, written to standard error.
 */
public class DIFTrace {

	public void doTrace(String message) {
		doTrace(message, 0);
	}

	public void doTrace(String message, int level) {
		System.err.println("[DIFTrace " + level + "] " + message);
	}
}
