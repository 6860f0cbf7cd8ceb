package tasks.sigesadmin.dynamicGroups;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * A dynamic group: its profile, its sets of conditions (by set id) and the keys of the users found
 * to meet every condition of one of the sets.
 */
public class DynamicGroupInfo {

	private final Short groupId;
	private final Short profileId;
	/**
	 * A condition appearing twice in a set is kept once, because DynamicItemInfo compares by
	 * value.
	 */
	private final HashMap<String, HashSet<DynamicItemInfo>> sets = new HashMap<String, HashSet<DynamicItemInfo>>();
	/**
	 * getUsers returns this live list; setUsers replaces it.
	 */
	private ArrayList<String> users = new ArrayList<String>();

	public DynamicGroupInfo(Short groupId, Short profileId) {
		this.groupId = groupId;
		this.profileId = profileId;
	}

	/**
	 * The set is created with its first condition.
	 */
	public void addItem(String setID, String profileID, String itemID, String value, String endValue) {
		HashSet<DynamicItemInfo> set = sets.get(setID);
		if (set == null) {
			set = new HashSet<DynamicItemInfo>();
			sets.put(setID, set);
		}
		set.add(new DynamicItemInfo(setID, profileID, itemID, value, endValue));
	}

	public HashMap<String, HashSet<DynamicItemInfo>> getSets() {
		return sets;
	}

	public Short getGroupId() {
		return groupId;
	}

	public Short getProfileId() {
		return profileId;
	}

	public ArrayList<String> getUsers() {
		return users;
	}

	public void setUsers(ArrayList<String> users) {
		this.users = users;
	}
}
