package tasks.message;

import tasks.DIFTrace;
import tasks.output.TaskOutputHandler;

/**
 * Host stand-in (web framework): what an alert's logic gets from the dispatch.
 */
public class AlertTaskContext {

	private final AlertRequest request;
	private final DIFTrace trace = new DIFTrace();
	private final TaskOutputHandler output = new TaskOutputHandler();

	public AlertTaskContext(AlertRequest request) {
		this.request = request;
	}

	public AlertRequest getDIFRequest() {
		return request;
	}

	public DIFTrace getDIFTrace() {
		return trace;
	}

	public TaskOutputHandler getOutputHandler() {
		return output;
	}
}
