package tasks.message;

import java.util.HashMap;
import java.util.Map;

/**
 * Host stand-in (web framework): the request of an alert, the values of the row that raised it
 * (by column name) and "alert_date".
 */
public class AlertRequest {

	private final Map<String, Object> attributes = new HashMap<String, Object>();

	public AlertRequest(Map<String, ?> values) {
		if (values != null) {
			attributes.putAll(values);
		}
	}

	public Object getAttribute(String name) {
		return attributes.get(name);
	}

	public String getStringAttribute(String name) {
		Object value = attributes.get(name);
		return value == null ? null : value.toString();
	}

	/** The value as a number; null when there is none. */
	public Long getLongAttribute(String name) {
		String value = getStringAttribute(name);
		return value == null || value.trim().isEmpty() ? null : Long.valueOf(value.trim());
	}
}
