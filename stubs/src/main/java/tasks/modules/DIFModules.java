package tasks.modules;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import controller.UserStore;
import modules.validatedynamicinfo.implementation.sigesnet.util.DynamicGroups;
import pt.bratevex.utils.config.ConfigurationException;
import tasks.sigesadmin.dynamicGroups.DynamicGroupInfo;
import model.transferobjects.IMGroup;
import model.transferobjects.IMUser;
import modules.identitymanager.interfaces.GroupService;
import modules.identitymanager.interfaces.IdentityManagerModule;
import modules.identitymanager.interfaces.UserService;
import pt.bratevex.utils.ldap.exception.LDAPOperationException;
import tasks.DIFUser;
import util.sql.OrderByClause;

/**
 * Host stand-in (web framework): the framework's modules. The identity manager keeps its users and
 * groups in the sign-in stand-in's store. A group that the repository defines as dynamic holds the
 * users whose SIGES keys (from their details) the group's definition takes, resolved anew through
 * DynamicGroups on each request.
 */
public final class DIFModules {

	private static final GroupService GROUPS = new GroupService() {
		public IMGroup getById(Short groupId) {
			String name = UserStore.getGroupName(groupId);
			return name == null ? null : new IMGroup(groupId, name, UserStore.getParentGroup(groupId));
		}

		public ArrayList<IMGroup> getAll() {
			ArrayList<IMGroup> all = new ArrayList<IMGroup>();
			for (Short id : UserStore.getGroupIds()) {
				all.add(getById(id));
			}
			return all;
		}
	};

	private static final UserService USERS = new UserService() {
		public ArrayList<IMUser> getByGroupIdAndUserAndLogin(Short groupId, String name, String login,
				OrderByClause orderBy) throws LDAPOperationException {
			ArrayList<IMUser> found = find(groupId, name, login);
			int rows = orderBy == null ? 0 : orderBy.getRowsPerPage();
			if (rows <= 0) {
				return found;
			}
			int first = Math.min((orderBy.getNumPages() - 1) * rows, found.size());
			return new ArrayList<IMUser>(found.subList(first, Math.min(first + rows, found.size())));
		}

		public int count(Short groupId, String name, String login) throws LDAPOperationException {
			return find(groupId, name, login).size();
		}

		public IMUser getByLoginname(String login) {
			return im(UserStore.getUser(login));
		}

		public IMUser getByLoginnameAndPassword(String login, String password) {
			return im(UserStore.authenticate(login, password));
		}

		public ArrayList<IMUser> getByDetails(Map<String, String> details) {
			ArrayList<IMUser> found = new ArrayList<IMUser>();
			for (DIFUser u : UserStore.getUsers()) {
				if (u.getDetails().entrySet().containsAll(details.entrySet())) {
					found.add(im(u));
				}
			}
			return found;
		}

		public IMUser addUser(String login, String password, String name, Short groupId, Map<String, String> details)
				throws LDAPOperationException {
			if (login == null || login.isEmpty() || UserStore.getUser(login) != null) {
				throw new LDAPOperationException("login taken or empty: " + login);
			}
			List<Short> groups = new ArrayList<Short>();
			groups.add(groupId);
			return im(UserStore.putUser(login, password, null, groupId, groups, new HashMap<String, String>(details), name));
		}

		public void addGroup(Short groupId, Long userId) throws LDAPOperationException {
			DIFUser u = byId(userId);
			List<Short> groups = new ArrayList<Short>(u.getGroups());
			if (!groups.contains(groupId)) {
				groups.add(groupId);
			}
			UserStore.putUser(u.getLogin(), UserStore.passwordOf(u.getLogin()), u.getId(), u.getGroupId(), groups,
					u.getDetails(), u.getName());
		}

		public void updateDetail(Long userId, String name, String value) throws LDAPOperationException {
			DIFUser u = byId(userId);
			Map<String, String> details = new HashMap<String, String>(u.getDetails());
			details.put(name, value);
			UserStore.putUser(u.getLogin(), UserStore.passwordOf(u.getLogin()), u.getId(), u.getGroupId(), u.getGroups(),
					details, u.getName());
		}

		public IMUser getById(Long userId) throws LDAPOperationException {
			return im(byId(userId));
		}

		public void update(IMUser user) throws LDAPOperationException {
			DIFUser u = byId(user.getUserId());
			UserStore.putUser(u.getLogin(), UserStore.passwordOf(u.getLogin()), u.getId(), user.getGroupId(), u.getGroups(),
					u.getDetails(), u.getName());
		}
	};

	private static final IdentityManagerModule IDENTITY_MANAGER = new IdentityManagerModule() {
		public GroupService group() {
			return GROUPS;
		}

		public UserService user() {
			return USERS;
		}

		public boolean isReadOnly() {
			return false;
		}
	};

	private DIFModules() {
	}

	public static IdentityManagerModule identityManager() {
		return IDENTITY_MANAGER;
	}

	private static IMUser im(DIFUser u) {
		return u == null ? null : new IMUser(u.getId(), u.getLogin(), u.getName(), u.getGroupId());
	}

	private static DIFUser byId(Long userId) throws LDAPOperationException {
		for (DIFUser u : UserStore.getUsers()) {
			if (u.getId().equals(userId)) {
				return u;
			}
		}
		throw new LDAPOperationException("no user " + userId);
	}

	private static boolean contains(String value, String part) {
		return part == null || part.isEmpty() || value != null && value.toLowerCase().contains(part.toLowerCase());
	}

	private static final DynamicGroups DYNAMIC_GROUPS = new DynamicGroups();

	/** The dynamic group of that id with its users' keys, or null when the group is not dynamic. */
	private static DynamicGroupInfo dynamicGroup(Short groupId) throws LDAPOperationException {
		synchronized (DYNAMIC_GROUPS) {
			DYNAMIC_GROUPS.clearGroups();
			try {
				return DYNAMIC_GROUPS.getDynamicGroup(groupId, null, false);
			} catch (ConfigurationException e) {
				throw new LDAPOperationException(e);
			}
		}
	}

	private static String detail(DIFUser u, String key) {
		try {
			String value = u.getUserDetail(key);
			return value == null || value.trim().isEmpty() ? null : value.trim();
		} catch (Exception e) {
			return null;
		}
	}

	/** Whether one of the user's keys (as student, employee or teacher, candidate) is among the group's. */
	private static boolean inDynamicGroup(DIFUser u, DynamicGroupInfo group) {
		ArrayList<String> keys = new ArrayList<String>();
		if (detail(u, "cd_curso") != null && detail(u, "cd_aluno") != null) {
			keys.add(DynamicGroups.generateAlunoKey(Integer.valueOf(detail(u, "cd_curso")), Long.valueOf(detail(u, "cd_aluno"))));
		}
		if (detail(u, "cd_funcionario") != null) {
			keys.add(DynamicGroups.generateFuncionarioKey(Integer.valueOf(detail(u, "cd_funcionario"))));
		}
		if (detail(u, "cd_lectivo") != null && detail(u, "cd_candidato") != null) {
			keys.add(DynamicGroups.generateCandidatoKey(detail(u, "cd_lectivo"), Long.valueOf(detail(u, "cd_candidato"))));
		}
		for (String key : keys) {
			if (group.getUsers().contains(key)) {
				return true;
			}
		}
		return false;
	}

	/** The users of the group (every user without one) whose name and login contain the given texts. */
	private static ArrayList<IMUser> find(Short groupId, String name, String login) throws LDAPOperationException {
		ArrayList<IMUser> found = new ArrayList<IMUser>();
		DynamicGroupInfo dynamic = groupId == null ? null : dynamicGroup(groupId);
		for (DIFUser u : UserStore.getUsers()) {
			boolean member = groupId == null || (dynamic != null ? inDynamicGroup(u, dynamic) : u.hasGroup(groupId));
			if (member && contains(u.getName(), name) && contains(u.getLogin(), login)) {
				found.add(im(u));
			}
		}
		return found;
	}
}
