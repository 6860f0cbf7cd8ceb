package model.msg.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import model.msg.SigesAlertData;

/**
 * Data access of the alert engine on SIGES: the events of siges.t_sigesalerts, the rows that
 * raised them, their recipients, and the alert triggers and functions of siges.p_alerts.
 */
public interface SigesAlertFactory {

	/**
	 * deleteAlertTrigger finds the trigger by the same event, table and action.
	 */
	public void createAlertTrigger(String eventId, String table, String triggerAction, String validation)
			throws SQLException;

	public void deleteAlertTrigger(String eventId, String table, String triggerAction) throws SQLException;

	public void deleteNotProcessedTimeBased() throws SQLException;

	/**
	 * alertId is a long here, while the other methods take ids as strings.
	 */
	public void executeAlertSigesFunction(String functionName, String value, long alertId) throws SQLException;

	public HashMap<String, String> getRecordDetailsByRowId(String rowId, String tableName) throws SQLException;

	public ArrayList<SigesAlertData> getUnprocessedAlerts() throws SQLException;

	public ArrayList<String> getUserIdByAlert(SigesAlertData sigesAlert) throws SQLException;

	public boolean isTriggerCreated(String alertId, String tableName, String triggerAction) throws SQLException;
}
