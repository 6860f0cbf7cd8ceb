package pt.bratevex.iss;

import java.util.Map;

/** Stand-in for the maker's ISS request: a job's state and, once finished, its results. */
public class ServiceRequest {

	private volatile ProcessState state = ProcessState.QUEUED;
	private volatile Map<String, Object> results;
	private final long started = System.currentTimeMillis();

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
		this.results = results;
	}

	long getStarted() {
		return started;
	}
}
