package modules.userpreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * The preferences a user-preferences module hands to the portal: the group to act in and the
 * user's attributes.
 */
public class UserPreferences {

	private Short groupId;
	private final Map<String, String> attributes = new HashMap<String, String>();

	public Short getGroupId() {
		return groupId;
	}

	public void setGroupId(Short groupId) {
		this.groupId = groupId;
	}

	public Map<String, String> getAttributes() {
		return attributes;
	}

	public void setAttribute(String key, String value) {
		attributes.put(key, value);
	}
}
