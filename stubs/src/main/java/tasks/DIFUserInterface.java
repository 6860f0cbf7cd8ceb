package tasks;

import java.util.List;

/**
 * Host stand-in (web framework): the user as the stages see it, its id and its groups.
 */
public interface DIFUserInterface {

	Long getId();

	List<Short> getGroups();

	String getLogin();

	Short getGroupId();

	String getUserDetail(String key) throws controller.exceptions.DIFException;

	/** Reads the user again from the identity manager (its group, groups and details). */
	void reloadUser() throws controller.exceptions.DIFException;
}
