package model.sigesadmin.dao;

import model.dao.ObjectData;

/**
 * A dynamic group: the profile of its users and the dates (dd-MM-yyyy) between which it is in force.
 */
public class DynamicGroupData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String groupID = null;
	/**
	 * The profile whose users the group holds.
	 */
	private String profileID = null;
	/**
	 * Both dates stay as text; nothing here parses or checks them.
	 */
	private String startDate = null;
	private String endDate = null;

	/**
	 * Text here, though the PostgreSQL lookup parses the group id as an int.
	 */
	public String getGroupID() {
		return groupID;
	}

	public void setGroupID(String groupID) {
		this.groupID = groupID;
	}

	public String getProfileID() {
		return profileID;
	}

	public void setProfileID(String profileID) {
		this.profileID = profileID;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
}
