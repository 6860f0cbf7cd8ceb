package model.ejb.session;

/**
 * Host stand-in (web framework): in real use the DIF message service is an EJB found through JNDI;
 * here its home creates a MessageSessionLocal over the DIF database.
 */
public final class MessageSessionUtil {

	public static final class LocalHome {

		public MessageSessionLocal create() {
			return new MessageSessionLocal();
		}
	}

	private static final LocalHome HOME = new LocalHome();

	private MessageSessionUtil() {
	}

	public static LocalHome getLocalHome() {
		return HOME;
	}
}
