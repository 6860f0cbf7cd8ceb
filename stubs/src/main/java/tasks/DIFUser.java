package tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import controller.exceptions.DIFException;

/**
 * Host stand-in (web framework): the signed-in user, or the anonymous user (id 0, group 16) when
 * nobody signed in. Users come from the sign-in stand-in's users file.
 */
public class DIFUser implements DIFUserInterface {

	public static final Short ANONYMOUS_GROUP = Short.valueOf((short) 16);

	private final Long id;
	private final String login;
	private String name;
	private Short groupId;
	private List<Short> groups;
	private Map<String, String> details;

	public DIFUser(Long id, String login, String name, Short groupId, List<Short> groups, Map<String, String> details) {
		this.id = id;
		this.login = login;
		this.name = name;
		this.groupId = groupId;
		this.groups = groups;
		this.details = details;
	}

	public static DIFUser anonymous() {
		List<Short> groups = new ArrayList<Short>();
		groups.add(ANONYMOUS_GROUP);
		return new DIFUser(Long.valueOf(0), "guest", "guest", ANONYMOUS_GROUP, groups, new HashMap<String, String>());
	}

	public Long getId() {
		return id;
	}

	public String getLogin() {
		return login;
	}

	public String getName() {
		return name;
	}

	public Short getGroupId() {
		return groupId;
	}

	/** Sets the group the user acts in (the profile of the user's preferences). */
	public void setGroupId(Short groupId) {
		this.groupId = groupId;
	}

	public List<Short> getGroups() {
		return groups;
	}

	public boolean hasGroup(Short group) {
		return group != null && (group.equals(groupId) || groups.contains(group));
	}

	public String getUserDetail(String key) throws DIFException {
		return details.get(key);
	}

	public boolean isUserLogged() {
		return id != null && id.longValue() != 0;
	}

	/** The user's details (such as cd_aluno), by name. */
	public Map<String, String> getDetails() {
		return details;
	}

	/** Reads the user's name, groups and details again from the sign-in store. */
	public void reloadUser() throws DIFException {
		DIFUser stored = controller.UserStore.getUser(login);
		if (stored == null) {
			throw new DIFException("no user " + login);
		}
		name = stored.name;
		groupId = stored.groupId;
		groups = stored.groups;
		details = stored.details;
	}
}
