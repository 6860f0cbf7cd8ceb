package model.cxa.dao;

/**
 * Gives the current-account (cxa) factory.
 */
public final class CXAFactoryHome {

	/**
	 * One factory, built when the class loads and shared by every caller.
	 */
	private static final CXAFactory FACTORY = new CXAFactoryOracle();

	private CXAFactoryHome() {
	}

	public static CXAFactory getFactory() {
		return FACTORY;
	}
}
