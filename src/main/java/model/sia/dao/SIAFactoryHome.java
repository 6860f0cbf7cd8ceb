package model.sia.dao;

/** The SIA factory on the SIGES (Oracle) database. */
public class SIAFactoryHome {

	/**
	 * Built once when the class loads; every call returns this same factory.
	 */
	private static final SIAFactory FACTORY = new SIAFactoryOracle();

	public static SIAFactory getFactory() {
		return FACTORY;
	}
}
