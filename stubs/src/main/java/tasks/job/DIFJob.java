package tasks.job;

/** Host stand-in (web framework): a job of the pool, its state and the items done so far. */
public class DIFJob implements Runnable {

	public static final String WAITING = "waiting";
	public static final String RUNNING = "running";
	public static final String SUCCESS = "success";
	public static final String FAILED = "failed";

	private final String key;
	private final DIFJobMandatoryProperties properties;
	private volatile String state = WAITING;
	private volatile long processed;
	private volatile String error;
	private volatile long ended;

	DIFJob(String key, DIFJobMandatoryProperties properties) {
		this.key = key;
		this.properties = properties;
	}

	public void run() {
		state = RUNNING;
		try {
			properties.getProcessJob().execute(this);
			state = SUCCESS;
		} catch (Exception e) {
			error = String.valueOf(e);
			state = FAILED;
		} finally {
			ended = System.currentTimeMillis();
		}
	}

	/** One more item done; pauses as the job's properties say. */
	public void itemProcessed() throws InterruptedException {
		processed++;
		if (properties.getSleepTime() > 0 && properties.getExecBeforeSleep() > 0
				&& processed % properties.getExecBeforeSleep() == 0) {
			Thread.sleep(properties.getSleepTime());
		}
	}

	boolean expired(long now) {
		return ended > 0 && now - ended > properties.getTimeToLive() * 1000;
	}

	public String getKey() {
		return key;
	}

	public DIFJobMandatoryProperties getProperties() {
		return properties;
	}

	public String getState() {
		return state;
	}

	public long getProcessed() {
		return processed;
	}

	public String getError() {
		return error;
	}
}
