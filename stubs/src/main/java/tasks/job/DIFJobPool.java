package tasks.job;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Host stand-in (web framework): the background jobs, run in this process on an executor, by key.
 * A job stays in the pool until its time to live has passed after it ended.
 */
public final class DIFJobPool {

	private static final DIFJobPool INSTANCE = new DIFJobPool();

	private final Map<String, DIFJob> jobs = new ConcurrentHashMap<String, DIFJob>();
	private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "DIFJobPool");
		t.setDaemon(true);
		return t;
	});

	private DIFJobPool() {
	}

	public static DIFJobPool getInstance() {
		return INSTANCE;
	}

	/** Adds the job under the key and, with start, runs it. */
	public synchronized DIFJob createJob(String key, DIFJobMandatoryProperties properties, boolean start)
			throws DIFJobAlreadyExistException {
		if (getJob(key) != null) {
			throw new DIFJobAlreadyExistException(key);
		}
		DIFJob job = new DIFJob(key, properties);
		jobs.put(key, job);
		if (start) {
			executor.execute(job);
		}
		return job;
	}

	/** The job of the key, or null. */
	public DIFJob getJob(String key) {
		DIFJob job = key == null ? null : jobs.get(key);
		if (job != null && job.expired(System.currentTimeMillis())) {
			jobs.remove(key);
			return null;
		}
		return job;
	}
}
