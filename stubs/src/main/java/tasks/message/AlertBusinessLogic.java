package tasks.message;

/**
 * Host stand-in (web framework): an alert's logic. The alert dispatch gives it a context (the
 * alert's request, trace and output) and calls init() and run(); the output's "body" and "subject"
 * become the mail. The subscription hooks are called when a user subscribes to the alert or drops a
 * subscription; an alert that keeps nothing on the database does nothing there.
 */
public abstract class AlertBusinessLogic {

	private AlertTaskContext context;

	public AlertTaskContext getContext() {
		return context;
	}

	public void setContext(AlertTaskContext context) {
		this.context = context;
	}

	public abstract boolean init();

	public abstract boolean run();

	public void subscriptionAdded(String alertId, String channelId, String userId) throws Exception {
	}

	public void subscriptionRemoved(String alertId, String channelId, String userId) throws Exception {
	}

	public void allSubscriptionsRemoved(String alertId, String channelId) throws Exception {
	}
}
