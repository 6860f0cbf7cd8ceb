/*
 * Holds one SIGESFactoryOracle, created when the class loads, and returns that same instance to
 * every caller.
 */
package model.siges.dao;

/**
 * Gives the SIGES factory.
 */
public final class SIGESFactoryHome {

	private static final SIGESFactory FACTORY = new SIGESFactoryOracle();

	private SIGESFactoryHome() {
	}

	public static SIGESFactory getFactory() {
		return FACTORY;
	}
}
