package model.sie.dao;

/**
 * Gives the exam-enrolment (SIE) factory.
 */
public final class SIEFactoryHome {

	/**
	 * Built once when the class loads; every call returns this same factory.
	 */
	private static final SIEFactory FACTORY = new SIEFactoryOracle();

	/**
	 * No instances; only the static accessor is used.
	 */
	private SIEFactoryHome() {
	}

	public static SIEFactory getFactory() {
		return FACTORY;
	}
}
