package modules.identitymanager.interfaces;

import java.util.ArrayList;
import java.util.HashMap;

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

	/** The users who have every one of the given details (detail name, value), by login. */
	ArrayList<IMUser> getByDetails(HashMap<String, String> details) throws LDAPOperationException;
}
