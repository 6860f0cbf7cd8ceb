package pt.bratevex.iss;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the maker's ISS (in-process service requests): one request, its state and, once
 * finished, its results. A failed request keeps its error under the result "error".
 */
public class ServiceRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String identifier;
	private volatile ProcessState state = ProcessState.QUEUED;
	private final Map<String, Object> results = new HashMap<String, Object>();
	private final long started = System.currentTimeMillis();

	ServiceRequest(String identifier) {
		this.identifier = identifier;
	}

	ServiceRequest() {
		this(null);
	}

	public String getIdentifier() {
		return identifier;
	}

	public ProcessState getState() {
		return state;
	}

	void setState(ProcessState state) {
		this.state = state;
	}

	public Map<String, Object> getResults() {
		return results;
	}

	void setResults(Map<String, Object> results) {
		this.results.putAll(results);
	}

	long getStarted() {
		return started;
	}
}
