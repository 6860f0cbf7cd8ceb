package tasks.core;

/**
 * Host stand-in (web framework): the framework's own user groups.
 */
public final class GroupConstants {

	/** Every registered DIF user, with no SIGES profile. */
	public static final Short DIFUSER_IDENTIFIER = Short.valueOf((short) 1);

	/** Users whose registration is not complete yet. */
	public static final Short USER_REGISTO_INCOMPLETO_IDENTIFIER = Short.valueOf((short) 2);

	private GroupConstants() {
	}
}
