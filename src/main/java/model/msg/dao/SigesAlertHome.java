/*
 * Declares, without implementing, the SIGES alert operations a concrete home must supply, typed to
 * SigesAlertData through DaoHome. Its methods resemble those of SigesAlertFactory but do not match
 * one for one: it adds getDetailsByRowId and markAsProcessed, names the unprocessed query
 * getUnprocessedEvents, has no user lookup by alert, and does not implement that interface.
 */
package model.msg.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import model.dao.DaoHome;
import model.msg.SigesAlertData;

/**
 * The alert events of siges.t_sigesalerts and the alert triggers and functions of siges.p_alerts.
 */
public abstract class SigesAlertHome extends DaoHome<SigesAlertData> {

	/**
	 * The data class as a Class object, for subclasses that need to name the mapped type.
	 */
	protected static final Class<SigesAlertData> DATA_OBJECT_CLASS = SigesAlertData.class;

	public abstract void createAlertTrigger(String eventId, String table, String triggerAction, String validation)
			throws SQLException;

	public abstract void deleteAlertTrigger(String eventId, String table, String triggerAction) throws SQLException;

	public abstract void deleteNotProcessedTimeBased() throws SQLException;

	public abstract void executeAlertSigesFunction(String functionName, String value, long alertId)
			throws SQLException;

	public abstract HashMap<String, String> getDetailsByRowId(String rowId, String detailsQuery) throws SQLException;

	public abstract HashMap<String, String> getRecordDetailsByRowId(String rowId, String tableName)
			throws SQLException;

	public abstract ArrayList<SigesAlertData> getUnprocessedEvents() throws SQLException;

	public abstract boolean isTriggerCreated(String alertId, String tableName, String triggerAction)
			throws SQLException;

	public abstract void markAsProcessed(String sigesAlertId, String alertDate, String rowId, String tableName)
			throws SQLException;
}
