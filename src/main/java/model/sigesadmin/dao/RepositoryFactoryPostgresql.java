/*
 * Forwards each call to a PostgreSQL home singleton. The dynamic lookup takes the group id as
 * text, which DynamicGroupPostgresqlHome parses with Integer.parseInt, while the definitions
 * lookup takes a Short.
 */
package model.sigesadmin.dao;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * PostgreSQL implementation of RepositoryFactory; it forwards to the singleton homes.
 */
class RepositoryFactoryPostgresql implements RepositoryFactory {

	public DynamicGroupData getDynamicByGroupID(String groupID) throws SQLException {
		return DynamicGroupPostgresqlHome.getHome().findByGroupID(groupID);
	}

	public ArrayList<GroupDefinitionData> getGroupDefinition(Short groupID) throws SQLException {
		return GroupDefinitionPostgresqlHome.getHome().findByGroupID(groupID);
	}
}
