package pt.bratevex.dif.model.dataset;

/** Stand-in for the maker's data set error. */
public class DataSetException extends Exception {

	private static final long serialVersionUID = 1L;

	public DataSetException(String message, Throwable cause) {
		super(message, cause);
	}
}
