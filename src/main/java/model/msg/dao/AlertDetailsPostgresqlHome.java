/*
 * Looks up one named detail of an alert on the DIF connection through a shared instance;
 * AlertFactoryPostgresql forwards getAlertDetail here.
 */
package model.msg.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import model.SigesNetDataUtil;
import model.dao.DaoHome;
import model.msg.AlertDetailsData;

/**
 * The named details of the alerts (msg.alertdetail) on the DIF database.
 */
public class AlertDetailsPostgresqlHome extends DaoHome<AlertDetailsData> {

	private static final String Q_FIND = "select alertid as AlertId, name as Name, value as Value"
			+ " from msg.alertdetail where alertid = ? and name = ?";

	private static final AlertDetailsPostgresqlHome instance = new AlertDetailsPostgresqlHome();

	public static AlertDetailsPostgresqlHome getHome() {
		return instance;
	}

	/** The detail of that name, or null. */
	public AlertDetailsData getAlertDetail(String alertId, String name) throws SQLException {
		try (Connection conn = SigesNetDataUtil.getDIFdbConnection();
				PreparedStatement prepStat = conn.prepareStatement(Q_FIND)) {
			// The alert id is parsed to int before the query, so a non-numeric id throws
			// NumberFormatException and no query runs.
			prepStat.setInt(1, Integer.parseInt(alertId));
			prepStat.setString(2, name);
			ResultSet resSet = prepStat.executeQuery();
			// Only the first matching row is read; closing the statement in the try block also
			// closes its result set.
			return resSet.next() ? curRowData(resSet, AlertDetailsData.class) : null;
		}
	}
}
