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

	private volatile ProcessState state = ProcessState.QUEUED;
	private final Map<String, Object> results = new HashMap<String, Object>();

	public ProcessState getState() {
		return state;
	}

	void setState(ProcessState state) {
		this.state = state;
	}

	public Map<String, Object> getResults() {
		return results;
	}
}
