/*
 * Holds one alert event as eight text fields, each null until set: its id, processed mark, date,
 * the table and row that raised it, the alert and type ids, and an error message. Every value, the
 * date and the processed mark included, stays a String, so parsing and comparison are up to the
 * callers.
 */
package model.msg;

import model.dao.ObjectData;

/**
 * An event of siges.t_sigesalerts: a row of a SIGES table that raised an alert.
 */
public class SigesAlertData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String id = null;

	private String processed = null;

	private String alertDate = null;

	private String tableName = null;

	/**
	 * The row is named only by text; nothing here fetches it.
	 */
	private String tableRowId = null;

	private String alertId = null;

	private String typeId = null;

	private String errorMsg = null;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getProcessed() {
		return processed;
	}

	public void setProcessed(String processed) {
		this.processed = processed;
	}

	public String getAlertDate() {
		return alertDate;
	}

	public void setAlertDate(String alertDate) {
		this.alertDate = alertDate;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getTableRowId() {
		return tableRowId;
	}

	public void setTableRowId(String tableRowId) {
		this.tableRowId = tableRowId;
	}

	public String getAlertId() {
		return alertId;
	}

	public void setAlertId(String alertId) {
		this.alertId = alertId;
	}

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
}
