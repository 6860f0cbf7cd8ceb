package pt.bratevex.dif.exception;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the maker's business error: a message and its cause with named context values.
 */
public class BusinessException extends Exception {

	private static final long serialVersionUID = 1L;

	private final Map<String, Object> context = new LinkedHashMap<String, Object>();

	public BusinessException(String message, Throwable cause) {
		super(message, cause);
	}

	public BusinessException addToExceptionContext(String name, Object value) {
		context.put(name, value);
		return this;
	}

	/** The message, its cause and the context values, as text. */
	public String getRenderedExceptionContext() {
		StringBuilder text = new StringBuilder(getMessage());
		if (getCause() != null) {
			text.append(" (").append(getCause()).append(')');
		}
		for (Map.Entry<String, Object> e : context.entrySet()) {
			text.append("; ").append(e.getKey()).append('=').append(e.getValue());
		}
		return text.toString();
	}
}
