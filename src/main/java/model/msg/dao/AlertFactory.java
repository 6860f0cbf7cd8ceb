package model.msg.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import model.msg.AlertDetailsData;
import model.msg.AlertSubscriptionsData;
import model.msg.AlertsChannelsData;
import model.msg.AlertsData;
import model.msg.MonitoredAlertsData;

import util.sql.OrderByClause;

/**
 * Data access of the alerts, their channels and the users' subscriptions (DIF database).
 */
public interface AlertFactory {

	/**
	 * The clause must suit the database behind the factory; maxProps bounds how many properties it
	 * may sort by.
	 */
	public OrderByClause getNewOrderByClause(int maxProps);

	/**
	 * Counts what getAlertSubscriptions returns for the same user.
	 */
	public long getAlertSubscriptionsCount(String userId) throws SQLException;

	public ArrayList<AlertSubscriptionsData> getAlertSubscriptions(String userId, String language, OrderByClause orderBy)
			throws SQLException;

	/** The alert and channel pairs open to the user's groups that the user has not subscribed. */
	public ArrayList<AlertsChannelsData> getValidAlertChannels(Long userId, List<Short> groups, String language,
			OrderByClause orderBy) throws SQLException;

	public AlertsData getAlertById(String alertId) throws SQLException;

	/**
	 * Null when the alert is not monitored for that group.
	 */
	public MonitoredAlertsData getMonitoredAlert(String alertId, String groupId) throws SQLException;

	public AlertDetailsData getAlertDetail(String alertId, String name) throws SQLException;
}
