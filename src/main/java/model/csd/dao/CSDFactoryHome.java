package model.csd.dao;

/**
 * Gives the CSD (lesson summaries and teachers) factory.
 */
public final class CSDFactoryHome {

	/**
	 * One factory serves the whole application. It is built when this class loads.
	 */
	private static final CSDFactory FACTORY = new CSDFactoryOracle();

	private CSDFactoryHome() {
	}

	public static CSDFactory getFactory() {
		return FACTORY;
	}
}
