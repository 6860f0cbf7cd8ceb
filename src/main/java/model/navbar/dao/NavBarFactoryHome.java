/*
 * Keeps the one PostgreSQL NavBarFactory, built when the class loads, and returns it to every
 * caller.
 */
package model.navbar.dao;

/**
 * Gives the quick links' factory.
 */
public final class NavBarFactoryHome {

	private static final NavBarFactory FACTORY = new NavBarFactoryPostgresql();

	private NavBarFactoryHome() {
	}

	public static NavBarFactory getFactory() {
		return FACTORY;
	}
}
