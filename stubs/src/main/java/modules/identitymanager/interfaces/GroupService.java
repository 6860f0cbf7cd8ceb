package modules.identitymanager.interfaces;

import model.transferobjects.IMGroup;

/**
 * Host stand-in (identity manager): the groups of the directory.
 */
public interface GroupService {

	/** The group of that id, or null. */
	IMGroup getById(Short groupId);
}
