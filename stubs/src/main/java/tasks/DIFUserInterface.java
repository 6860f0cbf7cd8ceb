package tasks;

import java.util.List;

import controller.exceptions.DIFException;

/**
 * Host stand-in (web framework): the user as the stages see it, its id, login, group and groups, its
 * details, and a reload from the identity manager.
 */
public interface DIFUserInterface {

	Long getId();

	String getLogin();

	Short getGroupId();

	List<Short> getGroups() throws DIFException;

	String getUserDetail(String key) throws DIFException;

	void reloadUser() throws DIFException;
}
