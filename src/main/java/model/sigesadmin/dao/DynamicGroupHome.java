package model.sigesadmin.dao;

import java.sql.SQLException;

import model.dao.DaoHome;

/**
 * The data access of the dynamic groups; the PostgreSQL home holds the SQL.
 */
public abstract class DynamicGroupHome extends DaoHome<DynamicGroupData> {

	protected static final Class<DynamicGroupData> DATA_OBJECT_CLASS = DynamicGroupData.class;

	/**
	 * The dynamic group with that id, or null when there is none.
	 */
	public abstract DynamicGroupData findByGroupID(String groupID) throws SQLException;
}
