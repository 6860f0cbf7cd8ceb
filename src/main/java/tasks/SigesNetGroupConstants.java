package tasks;

import tasks.core.GroupConstants;

/**
 * The SigesNet user groups (the groups of the SIGES profiles).
 */
public final class SigesNetGroupConstants {

	/**
	 * Boxed Shorts: compare with equals, not ==, when the other side may be a new Short.
	 */
	public static final Short ALUNOS_IDENTIFIER = Short.valueOf((short) 3);
	public static final Short CANDIDATOS_IDENTIFIER = Short.valueOf((short) 5);
	public static final Short FUNCIONARIOS_IDENTIFIER = Short.valueOf((short) 6);
	public static final Short DOCENTES_IDENTIFIER = Short.valueOf((short) 7);
	public static final Short ALUMNI_IDENTIFIER = Short.valueOf((short) 8);
	/** Students who also teach classes. */
	public static final Short ALUNOS_LECCIONAMENTO_IDENTIFIER = Short.valueOf((short) 9);
	/** Guests: the anonymous users' group. */
	public static final Short GUEST_IDENTIFIER = Short.valueOf((short) 16);
	/** The DIF users' group, the same as the framework's. */
	public static final Short DIFUSER_IDENTIFIER = GroupConstants.DIFUSER_IDENTIFIER;

	/** The same ids, as the profiles of dynamic groups. */
	public static final class GroupsIds {
		/**
		 * The same objects as the constants above, so each pair is always equal.
		 */
		public static final Short ALUNOS_GROUPID = ALUNOS_IDENTIFIER;
		public static final Short CANDIDATOS_GROUPID = CANDIDATOS_IDENTIFIER;
		public static final Short FUNCIONARIOS_GROUPID = FUNCIONARIOS_IDENTIFIER;
		public static final Short DOCENTES_GROUPID = DOCENTES_IDENTIFIER;
		public static final Short ALUMNI_GROUPID = ALUMNI_IDENTIFIER;
		public static final Short ALUNOS_LECCIONAMENTO_GROUPID = ALUNOS_LECCIONAMENTO_IDENTIFIER;
	}

	/**
	 * No instances; only constants.
	 */
	private SigesNetGroupConstants() {
	}
}
