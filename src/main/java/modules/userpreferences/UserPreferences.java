package modules.userpreferences;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A user's preferences as a user-preferences module fills them: the group of the user's profile (null
 * when none) and the attributes.
 */
public class UserPreferences {

	private Short groupId;
	/**
	 * Insertion order is kept; setting a name again replaces its value in place.
	 */
	private final Map<String, String> attributes = new LinkedHashMap<String, String>();

	public Short getGroupId() {
		return groupId;
	}

	public void setGroupId(Short groupId) {
		this.groupId = groupId;
	}

	/**
	 * The live map: changes made through it change these preferences.
	 */
	public Map<String, String> getAttributes() {
		return attributes;
	}

	public void setAttribute(String name, String value) {
		attributes.put(name, value);
	}
}
