package pt.bratevex.siges.model;

import org.hibernate.Session;

/**
 * Stand-in for the maker's SIGES instance: the Hibernate session on the SIGES database.
 */
public interface ISIGESInstance {

	Session getSession();

	/** The CSE data sets. */
	default CSEDataSets getCSE() {
		return new CSEDataSets();
	}
}
