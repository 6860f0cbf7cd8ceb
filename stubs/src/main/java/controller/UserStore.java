package controller;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;

import tasks.DIFUser;

/**
 * Sign-in stand-in: the users and groups of users.properties. A user line is
 * "user.LOGIN=password;id;group;groups;detail=value,...;name"; a group line is
 * "group.ID=name;parentId". The file of the setting users.file, when there is one, adds its users and
 * groups; it is read again when it changes. Users written by the identity manager are kept in memory
 * and, when there is such a file, written to it.
 */
public final class UserStore {

	/** Users written by the identity manager, kept over every reload. */
	private static final Properties ADDED = new Properties();
	private static Properties loaded;
	private static String extraFile;
	private static long extraStamp;

	private static synchronized Properties store() {
		String name = Settings.get("users.file", null);
		File extra = name == null ? null : new File(name);
		long stamp = extra == null ? 0 : extra.lastModified();
		if (loaded == null || !String.valueOf(extra).equals(extraFile) || stamp != extraStamp) {
			Properties p = new Properties();
			try (InputStream in = UserStore.class.getClassLoader().getResourceAsStream("users.properties")) {
				if (in != null) {
					p.load(in);
				}
				if (extra != null && extra.isFile()) {
					try (InputStream more = new FileInputStream(extra)) {
						p.load(more);
					}
				}
			} catch (IOException e) {
				throw new IllegalStateException("cannot read the users file", e);
			}
			p.putAll(ADDED);
			loaded = p;
			extraFile = String.valueOf(extra);
			extraStamp = stamp;
		}
		return loaded;
	}

	private UserStore() {
	}

	/** The user whose login and password match, or null. */
	public static DIFUser authenticate(String login, String password) {
		String line = login == null ? null : store().getProperty("user." + login);
		if (line == null) {
			return null;
		}
		return line.split(";", -1)[0].equals(password) ? user(login, line) : null;
	}

	/** Every user of the store, by login. */
	public static List<DIFUser> getUsers() {
		List<DIFUser> users = new ArrayList<DIFUser>();
		for (String key : new TreeSet<String>(store().stringPropertyNames())) {
			if (key.startsWith("user.")) {
				users.add(user(key.substring(5), store().getProperty(key)));
			}
		}
		return users;
	}

	/** The ids of every group of the store, in order. */
	public static List<Short> getGroupIds() {
		List<Short> ids = new ArrayList<Short>();
		for (String key : store().stringPropertyNames()) {
			if (key.startsWith("group.")) {
				ids.add(Short.valueOf(key.substring(6)));
			}
		}
		Collections.sort(ids);
		return ids;
	}

	private static DIFUser user(String login, String line) {
		String[] f = line.split(";", -1);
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
		String line = groupId == null ? null : store().getProperty("group." + groupId);
		return line == null ? null : line.split(";", -1)[0];
	}

	/** The parent of a group, or null for a top group or an unknown one. */
	public static Short getParentGroup(Short groupId) {
		String line = groupId == null ? null : store().getProperty("group." + groupId);
		if (line == null) {
			return null;
		}
		String[] f = line.split(";", -1);
		return f.length > 1 && f[1].trim().length() > 0 ? Short.valueOf(f[1].trim()) : null;
	}

	/** The password of a user, or null for an unknown one. */
	public static String passwordOf(String login) {
		String line = login == null ? null : store().getProperty("user." + login);
		return line == null ? null : line.split(";", -1)[0];
	}

	/** The user of that login, or null. */
	public static DIFUser getUser(String login) {
		String line = login == null ? null : store().getProperty("user." + login);
		return line == null ? null : user(login, line);
	}

	/**
	 * Adds or rewrites a user; a new user (id null) takes the next free id. Returns the user as
	 * stored.
	 */
	public static synchronized DIFUser putUser(String login, String password, Long id, Short group, List<Short> groups,
			Map<String, String> details, String name) {
		if (id == null) {
			long max = 0;
			for (DIFUser u : getUsers()) {
				max = Math.max(max, u.getId().longValue());
			}
			id = Long.valueOf(max + 1);
		}
		StringBuilder g = new StringBuilder();
		for (Short s : groups) {
			g.append(g.length() > 0 ? "," : "").append(s);
		}
		StringBuilder d = new StringBuilder();
		for (Map.Entry<String, String> e : details.entrySet()) {
			d.append(d.length() > 0 ? "," : "").append(e.getKey()).append('=').append(e.getValue());
		}
		String line = password + ";" + id + ";" + group + ";" + g + ";" + d + ";" + name;
		ADDED.setProperty("user." + login, line);
		store().setProperty("user." + login, line);
		String file = Settings.get("users.file", null);
		if (file != null) {
			Properties p = new Properties();
			File f = new File(file);
			try {
				if (f.isFile()) {
					try (InputStream in = new FileInputStream(f)) {
						p.load(in);
					}
				}
				p.setProperty("user." + login, line);
				try (java.io.OutputStream out = new java.io.FileOutputStream(f)) {
					p.store(out, "users written by the identity manager");
				}
			} catch (IOException e) {
				throw new IllegalStateException("cannot write the users file " + f, e);
			}
		}
		return user(login, line);
	}
}
