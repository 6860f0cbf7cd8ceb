package pt.bratevex.iss;

/** Stand-in for the maker's ISS job states. */
public enum ProcessState {
	QUEUED, EXECUTING, FINISHED
}
