/*
 * Counts a user's validated channels on the DIF database through one shared instance, opening and
 * closing a connection on each call.
 */
package model.msg.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import model.SigesNetDataUtil;

/**
 * The channels the users registered (msg.userchannel: the address, validated 'S' or 'N'), on the DIF
 * database.
 */
public class UsersChannelPostgresqlHome {

	private static final String Q_COUNT_VALIDATED = "select count(*) from msg.userchannel where userid = ? and validated = 'S'";

	private static final UsersChannelPostgresqlHome instance = new UsersChannelPostgresqlHome();

	public static UsersChannelPostgresqlHome getHome() {
		return instance;
	}

	/**
	 * Only rows marked 'S' count. The user id is parsed to a long first, so a non-numeric id
	 * throws NumberFormatException; the 0 fallback covers a result with no row.
	 */
	public long countValidatedByUser(String userId) throws SQLException {
		try (Connection conn = SigesNetDataUtil.getDIFdbConnection();
				PreparedStatement prepStat = conn.prepareStatement(Q_COUNT_VALIDATED)) {
			prepStat.setLong(1, Long.parseLong(userId));
			ResultSet resSet = prepStat.executeQuery();
			return resSet.next() ? resSet.getLong(1) : 0;
		}
	}
}
