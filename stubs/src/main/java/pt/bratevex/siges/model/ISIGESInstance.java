package pt.bratevex.siges.model;

import org.hibernate.Session;

import pt.bratevex.siges.model.dao.lnd.LNDDAOFactory;

/**
 * Stand-in for the maker's SIGES instance: the Hibernate session on the SIGES database.
 */
public interface ISIGESInstance {

	Session getSession();

	pt.bratevex.siges.model.data.sia_optico.SIAOpticoDataSets getSIAOptico();

	pt.bratevex.siges.model.data.cse_mestrados.CSEMestradosDataSets getCSE_MESTRADOS();

	/** The LND (grade sheets) DAOs, on the instance's session. */
	LNDDAOFactory getLND();

	/** The CSE data sets. */
	default CSEDataSets getCSE() {
		return new CSEDataSets();
	}
}
