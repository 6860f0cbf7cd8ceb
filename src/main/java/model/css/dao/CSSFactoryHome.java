/*
 * Exposes one CSSFactoryOracle, created when the class loads and shared by every caller.
 */
package model.css.dao;

/**
 * Gives the CSS factory.
 */
public final class CSSFactoryHome {

	private static final CSSFactory FACTORY = new CSSFactoryOracle();

	private CSSFactoryHome() {
	}

	public static CSSFactory getFactory() {
		return FACTORY;
	}
}
