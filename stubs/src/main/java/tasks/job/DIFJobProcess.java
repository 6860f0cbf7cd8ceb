package tasks.job;

/**
 * Host stand-in (web framework): the body of a background job, which the pool runs on its own
 * thread; it reports each item it has done to its job.
 */
public interface DIFJobProcess {

	void execute(DIFJob job) throws Exception;
}
