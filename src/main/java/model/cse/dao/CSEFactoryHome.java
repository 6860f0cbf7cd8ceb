/*
 * Hands out the one shared Oracle-backed CSEFactory; no instances of this class are made.
 */
package model.cse.dao;

/**
 * Gives the CSE factory.
 */
public final class CSEFactoryHome {

	private static final CSEFactory FACTORY = new CSEFactoryOracle();

	private CSEFactoryHome() {
	}

	public static CSEFactory getFactory() {
		return FACTORY;
	}
}
