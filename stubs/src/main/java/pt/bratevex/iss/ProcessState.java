package pt.bratevex.iss;

/**
 * Stand-in for the maker's ISS (in-process service requests): the state of a request.
 */
public enum ProcessState {
	QUEUED, EXECUTING, FINISHED, FAILED
}
