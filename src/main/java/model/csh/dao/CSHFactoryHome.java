package model.csh.dao;

/** The timetables (CSH) factory: the Oracle one. */
public final class CSHFactoryHome {

	/**
	 * One shared factory, made when this class loads.
	 */
	private static final CSHFactory FACTORY = new CSHFactoryOracle();

	private CSHFactoryHome() {
	}

	public static CSHFactory getFactory() {
		return FACTORY;
	}
}
