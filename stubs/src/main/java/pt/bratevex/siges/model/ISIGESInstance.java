package pt.bratevex.siges.model;

import org.hibernate.Session;

/**
 * Stand-in for the maker's SIGES instance: the Hibernate session on the SIGES database.
 */
public interface ISIGESInstance {

	Session getSession();

	pt.bratevex.siges.model.data.sia_optico.SIAOpticoDataSets getSIAOptico();

	pt.bratevex.siges.model.data.cse_mestrados.CSEMestradosDataSets getCSE_MESTRADOS();
}
