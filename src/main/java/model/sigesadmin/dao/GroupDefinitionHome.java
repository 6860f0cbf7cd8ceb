package model.sigesadmin.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;

/**
 * The data access of the dynamic groups' definitions; the PostgreSQL home holds the SQL.
 */
public abstract class GroupDefinitionHome extends DaoHome<GroupDefinitionData> {

	protected static final Class<GroupDefinitionData> DATA_OBJECT_CLASS = GroupDefinitionData.class;

	/**
	 * The group's rows, ordered so that each set's rows come together.
	 */
	public abstract ArrayList<GroupDefinitionData> findByGroupID(Short groupID) throws SQLException;
}
