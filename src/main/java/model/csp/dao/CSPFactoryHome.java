package model.csp.dao;

/** The staff (CSP) factory: the Oracle one. */
public final class CSPFactoryHome {

	/**
	 * One factory for the whole JVM, built when the class loads.
	 */
	private static final CSPFactory FACTORY = new CSPFactoryOracle();

	private CSPFactoryHome() {
	}

	public static CSPFactory getFactory() {
		return FACTORY;
	}
}
