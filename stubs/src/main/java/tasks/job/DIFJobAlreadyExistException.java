package tasks.job;

/** Host stand-in (web framework): the pool already holds a job under that key. */
public class DIFJobAlreadyExistException extends Exception {

	private static final long serialVersionUID = 1L;

	public DIFJobAlreadyExistException(String key) {
		super("job already exists: " + key);
	}
}
