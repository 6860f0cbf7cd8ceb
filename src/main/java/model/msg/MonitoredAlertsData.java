package model.msg;

import model.dao.ObjectData;

/**
 * An alert monitored for an alert group, and its type ("subscript": users subscribe to it).
 */
public class MonitoredAlertsData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String alertId = null;

	private String groupId = null;

	/**
	 * The type is free text; "subscript" marks alerts users may subscribe to.
	 */
	private String alertType = null;

	public String getAlertId() {
		return alertId;
	}

	public void setAlertId(String alertId) {
		this.alertId = alertId;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getAlertType() {
		return alertType;
	}

	public void setAlertType(String alertType) {
		this.alertType = alertType;
	}
}
