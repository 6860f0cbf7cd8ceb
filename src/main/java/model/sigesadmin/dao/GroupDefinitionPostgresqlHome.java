package model.sigesadmin.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DataUtil;

/**
 * PostgreSQL home of the dynamic groups' definitions (sigesadmin.groupdefinitions): each row is one
 * condition (item, value or range of values) of a set; a user is in the group when the user meets
 * every condition of one of its sets.
 */
public class GroupDefinitionPostgresqlHome extends GroupDefinitionHome {

	private static GroupDefinitionPostgresqlHome instance = null;

	public static synchronized GroupDefinitionPostgresqlHome getHome() {
		if (instance == null) {
			instance = new GroupDefinitionPostgresqlHome();
		}
		return instance;
	}

	private static final String Q_FIND_BY_GROUP = " select groupid as GroupID, setid as SetID,"
			+ " profileid as ProfileID, itemid as ItemID, value as Value, endvalue as EndValue"
			+ " from sigesadmin.groupdefinitions where groupid = ? order by setid, itemid, value ";

	public ArrayList<GroupDefinitionData> findByGroupID(Short groupID) throws SQLException {
		try (Connection conn = DataUtil.getRepositoryConnection();
				PreparedStatement ps = conn.prepareStatement(Q_FIND_BY_GROUP)) {
			// A null groupID fails on unboxing with NullPointerException before the query runs.
			ps.setShort(1, groupID);
			return curListRowsData(ps.executeQuery(), DATA_OBJECT_CLASS);
		}
	}
}
