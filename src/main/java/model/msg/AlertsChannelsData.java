/*
 * Pairs an alert with a channel, holding the ids, the alert's name and description and the
 * channel's description as text fields that stay null until set. AlertSubscriptionsData extends it
 * and adds nothing, so a subscription carries exactly these five fields.
 */
package model.msg;

import model.dao.ObjectData;

/**
 * An alert on a channel, with their names and descriptions in the user's language.
 */
public class AlertsChannelsData extends ObjectData {

	private static final long serialVersionUID = 1L;

	/**
	 * Ids are kept as strings here, as in the other alert classes.
	 */
	private String alertId = null;

	private String alertName = null;

	private String alertDescription = null;

	private String channelId = null;

	private String channelDescription = null;

	public String getAlertId() {
		return alertId;
	}

	public void setAlertId(String alertId) {
		this.alertId = alertId;
	}

	public String getAlertName() {
		return alertName;
	}

	public void setAlertName(String alertName) {
		this.alertName = alertName;
	}

	public String getAlertDescription() {
		return alertDescription;
	}

	public void setAlertDescription(String alertDescription) {
		this.alertDescription = alertDescription;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getChannelDescription() {
		return channelDescription;
	}

	public void setChannelDescription(String channelDescription) {
		this.channelDescription = channelDescription;
	}
}
