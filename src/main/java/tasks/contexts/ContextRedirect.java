package tasks.contexts;

/**
 * A sub-page of a page context: the application, service and stage a context entry redirects to.
 */
public class ContextRedirect {

	private final String application;
	private final String service;
	private final String stage;

	/**
	 * Nothing is checked; each part is kept as given, null included, and never changes.
	 */
	public ContextRedirect(String application, String service, String stage) {
		this.application = application;
		this.service = service;
		this.stage = stage;
	}

	public String getApplication() {
		return application;
	}

	public String getService() {
		return service;
	}

	public String getStage() {
		return stage;
	}
}
