package controller;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import tasks.DIFUser;

/**
 * Sign-in stand-in: the users and groups of users.properties. A user line is
 * "user.LOGIN=password;id;group;groups;detail=value,...;name"; a group line is
 * "group.ID=name;parentId".
 */
public final class UserStore {

	private static final Properties STORE = new Properties();

	static {
		try (InputStream in = UserStore.class.getClassLoader().getResourceAsStream("users.properties")) {
			if (in != null) {
				STORE.load(in);
			}
		} catch (IOException e) {
			throw new IllegalStateException("cannot read users.properties", e);
		}
	}

	private UserStore() {
	}

	/** The user whose login and password match, or null. */
	public static DIFUser authenticate(String login, String password) {
		String line = login == null ? null : STORE.getProperty("user." + login);
		if (line == null) {
			return null;
		}
		String[] f = line.split(";", -1);
		if (!f[0].equals(password)) {
			return null;
		}
		List<Short> groups = new ArrayList<Short>();
		for (String g : f[3].split(",")) {
			if (g.trim().length() > 0) {
				groups.add(Short.valueOf(g.trim()));
			}
		}
		Map<String, String> details = new HashMap<String, String>();
		for (String d : f[4].split(",")) {
			int eq = d.indexOf('=');
			if (eq > 0) {
				details.put(d.substring(0, eq).trim(), d.substring(eq + 1).trim());
			}
		}
		return new DIFUser(Long.valueOf(f[1]), login, f.length > 5 ? f[5] : login, Short.valueOf(f[2]), groups, details);
	}

	/** The name of a group, or null for an unknown one. */
	public static String getGroupName(Short groupId) {
		String line = groupId == null ? null : STORE.getProperty("group." + groupId);
		return line == null ? null : line.split(";", -1)[0];
	}

	/** The parent of a group, or null for a top group or an unknown one. */
	public static Short getParentGroup(Short groupId) {
		String line = groupId == null ? null : STORE.getProperty("group." + groupId);
		if (line == null) {
			return null;
		}
		String[] f = line.split(";", -1);
		return f.length > 1 && f[1].trim().length() > 0 ? Short.valueOf(f[1].trim()) : null;
	}
}
