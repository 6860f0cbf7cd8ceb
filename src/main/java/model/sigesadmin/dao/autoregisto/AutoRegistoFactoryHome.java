/*
 * Creates one AutoRegistoFactoryPostgresql at class load and returns it on every getFactory call.
 */
package model.sigesadmin.dao.autoregisto;

/**
 * Gives the self-registration factory.
 */
public final class AutoRegistoFactoryHome {

	private static final AutoRegistoFactory FACTORY = new AutoRegistoFactoryPostgresql();

	private AutoRegistoFactoryHome() {
	}

	public static AutoRegistoFactory getFactory() {
		return FACTORY;
	}
}
