/*
 * Holds one AlertFactoryPostgresql made at class load and always hands out that instance.
 */
package model.msg.dao;

/**
 * Gives the alerts factory.
 */
public final class AlertFactoryHome {

	private static final AlertFactory FACTORY = new AlertFactoryPostgresql();

	private AlertFactoryHome() {
	}

	public static AlertFactory getFactory() {
		return FACTORY;
	}
}
