package pt.bratevex.dif.dem.annotations.siges;

import pt.bratevex.siges.SIGESException;
import pt.bratevex.siges.model.ISIGESInstance;

/**
 * Stand-in for the maker's SIGES instance initializer: gives the SIGES instance (its Hibernate
 * session) of a configuration, null for the default one.
 */
public interface ISIGESInstanceInitializer {

	ISIGESInstance getSIGESInstance(String configuration) throws SIGESException;
}
