/*
 * Reads alerts, monitored alerts and the alert-channel pairs a user may still subscribe to,
 * through one shared instance. Each method opens and closes its own DIF connection. The single-row
 * lookups return null when nothing matches. findValidAlertChannels builds its IN list to fit the
 * number of groups it receives.
 */
package model.msg.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import model.SigesNetDataUtil;
import model.dao.DaoHome;
import model.msg.AlertsChannelsData;
import model.msg.AlertsData;
import model.msg.MonitoredAlertsData;

import util.sql.OrderByClause;

/**
 * The alerts (msg.alert), the channels they go out on for each DIF group (msg.alertchannel) and the
 * monitored alerts (msg.monitoredalert), on the DIF database.
 */
public class AlertsPostgresqlHome extends DaoHome<AlertsData> {

	private static final String Q_FIND_BY_ID = "select alertid as AlertId, name as AlertName, groupid as GroupId,"
			+ " classname as ClassName from msg.alert where alertid = ?";
	private static final String Q_FIND_MONITORED = "select alertid as AlertId, groupid as GroupId, alerttype as AlertType"
			+ " from msg.monitoredalert where alertid = ? and groupid = ?";
	/** The pairs open to one of the groups (the placeholders are added) that the user has not subscribed yet. */
	private static final String Q_VALID_CHANNELS = "select distinct ac.alertid as AlertId, a.name as AlertName,"
			+ " at.description as AlertDescription, ac.channelid as ChannelId, ct.description as ChannelDescription"
			+ " from msg.alertchannel ac join msg.alert a on a.alertid = ac.alertid"
			+ " left join msg.alerttranslation at on at.alertid = ac.alertid and at.languageid = ?"
			+ " left join msg.channeltranslation ct on ct.channelid = ac.channelid and ct.languageid = ?"
			+ " where not exists (select 1 from msg.subscription s where s.userid = ? and s.alertid = ac.alertid"
			+ " and s.channelid = ac.channelid) and ac.difgroupid in (";

	private static final AlertsPostgresqlHome instance = new AlertsPostgresqlHome();

	public static AlertsPostgresqlHome getHome() {
		return instance;
	}

	public AlertsData findById(String alertId) throws SQLException {
		try (Connection conn = SigesNetDataUtil.getDIFdbConnection();
				PreparedStatement prepStat = conn.prepareStatement(Q_FIND_BY_ID)) {
			prepStat.setInt(1, Integer.parseInt(alertId));
			ResultSet resSet = prepStat.executeQuery();
			// Only the first row is mapped; an unknown id gives null rather than an exception.
			return resSet.next() ? curRowData(resSet, AlertsData.class) : null;
		}
	}

	public MonitoredAlertsData findMonitoredAlert(String alertId, String groupId) throws SQLException {
		try (Connection conn = SigesNetDataUtil.getDIFdbConnection();
				PreparedStatement prepStat = conn.prepareStatement(Q_FIND_MONITORED)) {
			prepStat.setInt(1, Integer.parseInt(alertId));
			prepStat.setInt(2, Integer.parseInt(groupId));
			ResultSet resSet = prepStat.executeQuery();
			return resSet.next() ? curRowData(resSet, MonitoredAlertsData.class) : null;
		}
	}

	/**
	 * Example: groups [3, 7] make the query end in "in (?,?)"; parameters 1 and 2 take the
	 * language, 3 the user id, and 4 and 5 the groups 3 and 7. A pair reachable through several
	 * groups appears once, because distinct applies and the group column is not selected.
	 */
	public ArrayList<AlertsChannelsData> findValidAlertChannels(Long userId, List<Short> groups, String language,
			OrderByClause orderBy) throws SQLException {
		// An empty IN list is not valid SQL, so no query is run and an empty list is returned.
		if (groups == null || groups.isEmpty()) {
			return new ArrayList<AlertsChannelsData>();
		}
		StringBuilder query = new StringBuilder(Q_VALID_CHANNELS);
		for (int i = 0; i < groups.size(); i++) {
			query.append(i == 0 ? "?" : ",?");
		}
		try (Connection conn = SigesNetDataUtil.getDIFdbConnection();
				PreparedStatement prepStat = conn.prepareStatement(orderBy.prepareQuery(query.append(")").toString()))) {
			prepStat.setString(1, language);
			prepStat.setString(2, language);
			prepStat.setLong(3, userId.longValue());
			for (int i = 0; i < groups.size(); i++) {
				// Group placeholders start at index 4 because the first three are the two
				// languages and the user id.
				prepStat.setInt(4 + i, groups.get(i).intValue());
			}
			return curListRowsData(prepStat.executeQuery(), AlertsChannelsData.class);
		}
	}
}
