/*
 * Bean for one row of sigesadmin.groupdefinitions, filled by GroupDefinitionPostgresqlHome, which
 * returns a group's rows ordered by setID, itemID and value.
 */
package model.sigesadmin.dao;

import model.dao.ObjectData;

/**
 * One condition of a dynamic group's set: the item (column) and its value, or the range from value to endValue.
 */
public class GroupDefinitionData extends ObjectData {

	private static final long serialVersionUID = 1L;

	/**
	 * Held as text, although GroupDefinitionPostgresqlHome looks rows up by a Short group id.
	 */
	private String groupID = null;
	/**
	 * Rows that share a setID form one set, and the query's ordering by setid first keeps them
	 * adjacent.
	 */
	private String setID = null;
	private String profileID = null;
	private String itemID = null;
	private String value = null;
	private String endValue = null;

	public String getGroupID() {
		return groupID;
	}

	public void setGroupID(String groupID) {
		this.groupID = groupID;
	}

	public String getSetID() {
		return setID;
	}

	public void setSetID(String setID) {
		this.setID = setID;
	}

	public String getProfileID() {
		return profileID;
	}

	public void setProfileID(String profileID) {
		this.profileID = profileID;
	}

	public String getItemID() {
		return itemID;
	}

	public void setItemID(String itemID) {
		this.itemID = itemID;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getEndValue() {
		return endValue;
	}

	public void setEndValue(String endValue) {
		this.endValue = endValue;
	}
}
