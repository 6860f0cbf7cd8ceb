package model.lnd.dao;

/** The LND factory on the SIGES (Oracle) database. */
public final class LNDFactoryHome {

	/**
	 * Created once at class load; every caller shares this instance.
	 */
	private static final LNDFactory FACTORY = new LNDFactoryOracle();

	private LNDFactoryHome() {
	}

	public static LNDFactory getFactory() {
		return FACTORY;
	}
}
