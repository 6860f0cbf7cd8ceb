package modules.identitymanager.interfaces;

import java.util.ArrayList;

import model.transferobjects.IMGroup;
import pt.bratevex.utils.ldap.exception.LDAPOperationException;

/**
 * Host stand-in (identity manager): the groups of the directory.
 */
public interface GroupService {

	/** The group of that id, or null. */
	IMGroup getById(Short groupId);

	/** Every group, by id. */
	ArrayList<IMGroup> getAll() throws LDAPOperationException;
}
