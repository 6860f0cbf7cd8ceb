package model.transferobjects;

/**
 * Host stand-in (identity manager): a user of the directory.
 */
public class IMUser {

	private Long userId;
	private String loginName;
	private String userName;
	private Short groupId;

	public IMUser(Long userId, String loginName, String userName, Short groupId) {
		this.userId = userId;
		this.loginName = loginName;
		this.userName = userName;
		this.groupId = groupId;
	}

	public Long getUserId() {
		return userId;
	}

	public String getLoginName() {
		return loginName;
	}

	public String getUserName() {
		return userName;
	}

	public Short getGroupId() {
		return groupId;
	}

	public void setGroupId(Short groupId) {
		this.groupId = groupId;
	}
}
