package model.csp.dao;

/**
 * Gives the CSP factory.
 */
public final class CSPFactoryHome {

	private static final CSPFactory FACTORY = new CSPFactoryOracle();

	private CSPFactoryHome() {
	}

	public static CSPFactory getFactory() {
		return FACTORY;
	}
}
