package pt.bratevex.siges.model;

import org.hibernate.Session;

import pt.bratevex.siges.model.dao.lnd.LNDDAOFactory;

/**
 * Stand-in for the maker's SIGES instance: the Hibernate session on the SIGES database.
 */
public interface ISIGESInstance {

	Session getSession();

	/** The LND (grade sheets) DAOs, on the instance's session. */
	LNDDAOFactory getLND();

	/** The CSE data sets. */
	default CSEDataSets getCSE() {
		return new CSEDataSets();
	}
}
