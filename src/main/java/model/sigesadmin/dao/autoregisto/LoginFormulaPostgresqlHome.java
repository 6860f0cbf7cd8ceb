/*
 * Reads login formula rows from sigesadmin.loginformulas through one shared select list. It
 * returns either all rows, ordered by group id, or the rows of one group.
 */
package model.sigesadmin.dao.autoregisto;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;
import model.dao.DataUtil;

/**
 * PostgreSQL home of the login formulas (sigesadmin.loginformulas).
 */
public class LoginFormulaPostgresqlHome extends DaoHome<LoginFormulaData> {

	private static LoginFormulaPostgresqlHome instance = null;

	public static synchronized LoginFormulaPostgresqlHome getHome() {
		if (instance == null) {
			instance = new LoginFormulaPostgresqlHome();
		}
		return instance;
	}

	/**
	 * Ends in a space so the order by or where clause can be appended directly.
	 */
	private static final String Q_SELECT = " select groupid as GroupID, groupname as GroupName, formula as Formula,"
			+ " newusers as Newusers, emailsiges as Emailsiges from sigesadmin.loginformulas ";

	public ArrayList<LoginFormulaData> findAll() throws SQLException {
		try (Connection conn = DataUtil.getRepositoryConnection();
				PreparedStatement ps = conn.prepareStatement(Q_SELECT + " order by groupid")) {
			return curListRowsData(ps.executeQuery(), LoginFormulaData.class);
		}
	}

	public LoginFormulaData findByGroup(int groupId) throws SQLException {
		try (Connection conn = DataUtil.getRepositoryConnection();
				PreparedStatement ps = conn.prepareStatement(Q_SELECT + " where groupid = ?")) {
			ps.setInt(1, groupId);
			ArrayList<LoginFormulaData> rows = curListRowsData(ps.executeQuery(), LoginFormulaData.class);
			// With no row the result is null. If several rows share the group id, only the first
			// is returned, and because this query has no order by, which row that is is not fixed.
			return rows.isEmpty() ? null : rows.get(0);
		}
	}
}
