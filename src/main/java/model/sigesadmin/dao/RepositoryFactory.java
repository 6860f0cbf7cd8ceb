package model.sigesadmin.dao;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Data access of the administration repository: the dynamic groups and their definitions.
 */
public interface RepositoryFactory {

	/** The dynamic group of that group id, or null when the group is not dynamic. */
	public DynamicGroupData getDynamicByGroupID(String groupID) throws SQLException;

	/** The definition rows of the dynamic group, by set. */
	public ArrayList<GroupDefinitionData> getGroupDefinition(Short groupID) throws SQLException;
}
