package model.transferobjects;

/**
 * Host stand-in (identity manager): a group of users, with its parent group.
 */
public class IMGroup {

	private final Short groupId;
	private final String name;
	private final Short parentGroupId;

	public IMGroup(Short groupId, String name, Short parentGroupId) {
		this.groupId = groupId;
		this.name = name;
		this.parentGroupId = parentGroupId;
	}

	public Short getGroupId() {
		return groupId;
	}

	public String getName() {
		return name;
	}

	public Short getParentGroupId() {
		return parentGroupId;
	}
}
