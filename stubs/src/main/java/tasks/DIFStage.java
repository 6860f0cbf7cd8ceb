package tasks;

/**
 * Host stand-in (web framework): the stage a request runs, by application, service and stage
 * number (DIFContext.getStage()).
 */
public class DIFStage {

	private final Short applicationId;
	private final String serviceId;
	private final Short stage;

	public DIFStage(Short applicationId, String serviceId, Short stage) {
		this.applicationId = applicationId;
		this.serviceId = serviceId;
		this.stage = stage;
	}

	public Short getApplicationId() {
		return applicationId;
	}

	public String getServiceId() {
		return serviceId;
	}

	/** The stage's own data; here the stage itself, which gives its number. */
	public DIFStage getStageData() {
		return this;
	}

	public Short getStage() {
		return stage;
	}

	/** The stage's texts, as DIFContext.getStageMessages() gives them (the flag asks for a reload; they are read each time). */
	public pt.bratevex.utils.common.collections.CaseInsensitiveHashMap<String> getStageMessages(boolean reload) {
		return new DIFContext(null, null, null, null).getStageMessages();
	}
}
