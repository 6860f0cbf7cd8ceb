package model.sigesadmin.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import model.dao.DataUtil;

/**
 * PostgreSQL home of the dynamic groups (sigesadmin.dynamicgroups): the profile whose users a group
 * holds and the dates between which it is in force.
 */
public class DynamicGroupPostgresqlHome extends DynamicGroupHome {

	private static DynamicGroupPostgresqlHome instance = null;

	public static synchronized DynamicGroupPostgresqlHome getHome() {
		if (instance == null) {
			instance = new DynamicGroupPostgresqlHome();
		}
		return instance;
	}

	private static final String Q_FIND_BY_GROUP = " select groupid as GroupID, profileid as ProfileID,"
			+ " startdate as StartDate, enddate as EndDate from sigesadmin.dynamicgroups where groupid = ? ";

	public DynamicGroupData findByGroupID(String groupID) throws SQLException {
		try (Connection conn = DataUtil.getRepositoryConnection();
				PreparedStatement ps = conn.prepareStatement(Q_FIND_BY_GROUP)) {
			// The id must be an integer string. Null or other text throws NumberFormatException
			// before the query runs.
			ps.setInt(1, Integer.parseInt(groupID));
			ResultSet rs = ps.executeQuery();
			// Only the first row is read, and null is returned when there is none. The row is
			// built before the statement closes, and its result set with it.
			return rs.next() ? curRowData(rs, DATA_OBJECT_CLASS) : null;
		}
	}
}
