/*
 * Holds an alert's id, name, group id and the class name of its logic, all as text that stays null
 * until set; AlertFactory.getAlertById returns it.
 */
package model.msg;

import model.dao.ObjectData;

/**
 * An alert of the messages database: its group and the class of its logic.
 */
public class AlertsData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String alertId = null;

	private String alertName = null;

	private String groupId = null;

	/**
	 * Only the name is stored; nothing here loads or checks the class.
	 */
	private String className = null;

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

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}
}
