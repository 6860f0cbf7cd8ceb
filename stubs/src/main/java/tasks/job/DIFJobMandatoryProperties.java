package tasks.job;

/**
 * Host stand-in (web framework): what a job is: title, description, its body, the stages to go to on
 * success and failure, the pause (sleepTime ms after every execBeforeSleep items; -1: none), how long
 * (seconds) it stays in the pool once ended, and the number of items it has to do.
 */
public class DIFJobMandatoryProperties {

	private String title;
	private String desc;
	private DIFJobProcess processJob;
	private DIFJobMandatoryServiceParams successServ;
	private DIFJobMandatoryServiceParams failServ;
	private int sleepTime = -1;
	private int execBeforeSleep = -1;
	private long timeToLive;
	private long totalItem;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public DIFJobProcess getProcessJob() {
		return processJob;
	}

	public void setProcessJob(DIFJobProcess processJob) {
		this.processJob = processJob;
	}

	public DIFJobMandatoryServiceParams getSuccessServ() {
		return successServ;
	}

	public void setSuccessServ(DIFJobMandatoryServiceParams successServ) {
		this.successServ = successServ;
	}

	public DIFJobMandatoryServiceParams getFailServ() {
		return failServ;
	}

	public void setFailServ(DIFJobMandatoryServiceParams failServ) {
		this.failServ = failServ;
	}

	public int getSleepTime() {
		return sleepTime;
	}

	public void setSleepTime(int sleepTime) {
		this.sleepTime = sleepTime;
	}

	public int getExecBeforeSleep() {
		return execBeforeSleep;
	}

	public void setExecBeforeSleep(int execBeforeSleep) {
		this.execBeforeSleep = execBeforeSleep;
	}

	public long getTimeToLive() {
		return timeToLive;
	}

	public void setTimeToLive(long timeToLive) {
		this.timeToLive = timeToLive;
	}

	public long getTotalItem() {
		return totalItem;
	}

	public void setTotalItem(long totalItem) {
		this.totalItem = totalItem;
	}
}
