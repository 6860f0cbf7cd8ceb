package modules.identitymanager.interfaces;

/**
 * Host stand-in (identity manager): the directory of users and groups.
 */
public interface IdentityManagerModule {

	GroupService group();

	UserService user();

	/** Whether the directory takes no writes. */
	boolean isReadOnly();
}
