package pt.bratevex.siges.model.dao.lnd;

import org.hibernate.Session;

/**
 * Stand-in for the maker's LND DAOs of a SIGES instance.
 */
public class LNDDAOFactory {

	private final Session session;

	public LNDDAOFactory(Session session) {
		this.session = session;
	}

	public PautasDAO getPautasDAO() {
		return new PautasDAO(session);
	}
}
