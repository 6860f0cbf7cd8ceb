/*
 * Implements AlertFactory by delegating each call to one of three singleton homes: subscriptions
 * go to AlertSubscriptionsPostgresqlHome, alerts, channels and monitored alerts to
 * AlertsPostgresqlHome, and details to AlertDetailsPostgresqlHome. It keeps no state, and only
 * getNewOrderByClause does work of its own.
 */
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
import util.sql.PostgreSQLOrderByClause;

/**
 * PostgreSQL implementation; forwards to the homes.
 */
class AlertFactoryPostgresql implements AlertFactory {

	/**
	 * Returns a new PostgreSQL clause on each call, sized by maxProps, for callers to pass back
	 * into the list methods.
	 */
	public OrderByClause getNewOrderByClause(int maxProps) {
		return new PostgreSQLOrderByClause(maxProps);
	}

	public long getAlertSubscriptionsCount(String userId) throws SQLException {
		return AlertSubscriptionsPostgresqlHome.getHome().countByUser(userId);
	}

	public ArrayList<AlertSubscriptionsData> getAlertSubscriptions(String userId, String language, OrderByClause orderBy)
			throws SQLException {
		return AlertSubscriptionsPostgresqlHome.getHome().findByUser(userId, language, orderBy);
	}

	/**
	 * Here the user id is a Long, while the subscription methods take it as a String.
	 */
	public ArrayList<AlertsChannelsData> getValidAlertChannels(Long userId, List<Short> groups, String language,
			OrderByClause orderBy) throws SQLException {
		return AlertsPostgresqlHome.getHome().findValidAlertChannels(userId, groups, language, orderBy);
	}

	public AlertsData getAlertById(String alertId) throws SQLException {
		return AlertsPostgresqlHome.getHome().findById(alertId);
	}

	public MonitoredAlertsData getMonitoredAlert(String alertId, String groupId) throws SQLException {
		return AlertsPostgresqlHome.getHome().findMonitoredAlert(alertId, groupId);
	}

	public AlertDetailsData getAlertDetail(String alertId, String name) throws SQLException {
		return AlertDetailsPostgresqlHome.getHome().getAlertDetail(alertId, name);
	}
}
