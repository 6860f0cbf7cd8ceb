package tasks.job;

/** Host stand-in (web framework): the stage a job's progress page leads to (application, media, service, stage). */
public class DIFJobMandatoryServiceParams {

	private final String application;
	private final String media;
	private final String service;
	private final String stage;

	public DIFJobMandatoryServiceParams(String application, String media, String service, String stage) {
		this.application = application;
		this.media = media;
		this.service = service;
		this.stage = stage;
	}

	/** The stage's URL. */
	public String getUrl() {
		return "DIFTasks?_AP_=" + application + "&_MD_=" + media + "&_SR_=" + service + "&_ST_=" + stage;
	}
}
