package tasks;

import java.util.List;

/**
 * Host stand-in (web framework): the user as the stages see it, its id and its groups.
 */
public interface DIFUserInterface {

	Long getId();

	List<Short> getGroups();
}
