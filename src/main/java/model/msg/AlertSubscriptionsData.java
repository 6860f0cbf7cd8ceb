package model.msg;

/**
 * A user's subscription: an alert on a channel.
 */
public class AlertSubscriptionsData extends AlertsChannelsData {

	/**
	 * Adds no fields: exactly the alert and channel of AlertsChannelsData.
	 */
	private static final long serialVersionUID = 1L;
}
