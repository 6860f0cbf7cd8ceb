package tasks.output;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Host stand-in (web framework): the named values a task hands back (an alert's "body" and
 * "subject").
 */
public class TaskOutputHandler {

	private final Map<String, String> attributes = new LinkedHashMap<String, String>();

	public void addAttribute(String name, String value) {
		attributes.put(name, value);
	}

	public String getAttribute(String name) {
		return attributes.get(name);
	}
}
