package modules.identitymanager.interfaces;

import java.util.ArrayList;
import java.util.Map;

import model.transferobjects.IMUser;
import pt.bratevex.utils.ldap.exception.LDAPOperationException;
import util.sql.OrderByClause;

/**
 * Host stand-in (identity manager): the users of the directory.
 */
public interface UserService {

	/**
	 * The users of the group whose name and login contain the given texts (without regard to case; null
	 * or empty matches all), sorted by login, cut to the page of orderBy.
	 */
	ArrayList<IMUser> getByGroupIdAndUserAndLogin(Short groupId, String name, String login, OrderByClause orderBy)
			throws LDAPOperationException;

	/** The number of users that the same filter finds. */
	int count(Short groupId, String name, String login) throws LDAPOperationException;

	/** The user of that login, or null. */
	IMUser getByLoginname(String login) throws LDAPOperationException;

	/** The user of that login and password, or null. */
	IMUser getByLoginnameAndPassword(String login, String password) throws LDAPOperationException;

	/** The users whose details hold every given name and value. */
	ArrayList<IMUser> getByDetails(Map<String, String> details) throws LDAPOperationException;

	/** Creates a user in the group, with those details; a login already taken is an error. */
	IMUser addUser(String login, String password, String name, Short groupId, Map<String, String> details)
			throws LDAPOperationException;

	/** Adds the group to the user's groups. */
	void addGroup(Short groupId, Long userId) throws LDAPOperationException;

	/** Sets one detail (such as cd_aluno) of the user. */
	void updateDetail(Long userId, String name, String value) throws LDAPOperationException;

	/** The user of that id. */
	IMUser getById(Long userId) throws LDAPOperationException;

	/** Writes the user's group. */
	void update(IMUser user) throws LDAPOperationException;
}
