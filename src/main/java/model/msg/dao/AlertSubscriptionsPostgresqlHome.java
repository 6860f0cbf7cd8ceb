/*
 * Reads one user's alert subscriptions from the DIF database through a single shared instance
 * obtained with getHome. Each method opens its own connection from SigesNetDataUtil, binds its
 * parameters, runs one query, and closes the statement and connection on return, so no state
 * carries between calls. String ids are parsed to numbers before binding, so a non-numeric id
 * throws NumberFormatException before any query runs.
 */
package model.msg.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import model.SigesNetDataUtil;
import model.dao.DaoHome;
import model.msg.AlertSubscriptionsData;

import util.sql.OrderByClause;

/**
 * The users' alert subscriptions (msg.subscription) on the DIF database.
 */
public class AlertSubscriptionsPostgresqlHome extends DaoHome<AlertSubscriptionsData> {

	/**
	 * The translation tables are left-joined, so a subscription with no text in the requested
	 * language still comes back with a null description. The inner join on msg.alert drops
	 * subscriptions whose alert row is missing. Parameters bind in this order: language, language,
	 * user id.
	 */
	private static final String Q_FIND_BY_USER = "select s.alertid as AlertId, a.name as AlertName,"
			+ " at.description as AlertDescription, s.channelid as ChannelId, ct.description as ChannelDescription"
			+ " from msg.subscription s join msg.alert a on a.alertid = s.alertid"
			+ " left join msg.alerttranslation at on at.alertid = s.alertid and at.languageid = ?"
			+ " left join msg.channeltranslation ct on ct.channelid = s.channelid and ct.languageid = ?"
			+ " where s.userid = ?";
	private static final String Q_COUNT_BY_USER = "select count(*) from msg.subscription where userid = ?";
	/**
	 * limit 1 lets the database stop at the first match; the caller only checks whether a row
	 * exists.
	 */
	private static final String Q_EXISTS_BY_ALERT = "select 1 from msg.subscription where alertid = ? limit 1";

	private static final AlertSubscriptionsPostgresqlHome instance = new AlertSubscriptionsPostgresqlHome();

	public static AlertSubscriptionsPostgresqlHome getHome() {
		return instance;
	}

	public long countByUser(String userId) throws SQLException {
		try (Connection conn = SigesNetDataUtil.getDIFdbConnection();
				PreparedStatement prepStat = conn.prepareStatement(Q_COUNT_BY_USER)) {
			prepStat.setLong(1, Long.parseLong(userId));
			ResultSet resSet = prepStat.executeQuery();
			return resSet.next() ? resSet.getLong(1) : 0;
		}
	}

	public ArrayList<AlertSubscriptionsData> findByUser(String userId, String language, OrderByClause orderBy)
			throws SQLException {
		try (Connection conn = SigesNetDataUtil.getDIFdbConnection();
				PreparedStatement prepStat = conn.prepareStatement(orderBy.prepareQuery(Q_FIND_BY_USER))) {
			prepStat.setString(1, language);
			prepStat.setString(2, language);
			prepStat.setLong(3, Long.parseLong(userId));
			return curListRowsData(prepStat.executeQuery(), AlertSubscriptionsData.class);
		}
	}

	public boolean existsSubscriptionsByAlert(String alertId) throws SQLException {
		try (Connection conn = SigesNetDataUtil.getDIFdbConnection();
				PreparedStatement prepStat = conn.prepareStatement(Q_EXISTS_BY_ALERT)) {
			prepStat.setInt(1, Integer.parseInt(alertId));
			return prepStat.executeQuery().next();
		}
	}
}
