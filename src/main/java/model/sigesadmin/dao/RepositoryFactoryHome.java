/*
 * Builds one RepositoryFactoryPostgresql when the class loads and returns that same instance on
 * each getFactory call.
 */
package model.sigesadmin.dao;

/**
 * Gives the administration repository factory.
 */
public final class RepositoryFactoryHome {

	private static final RepositoryFactory FACTORY = new RepositoryFactoryPostgresql();

	private RepositoryFactoryHome() {
	}

	public static RepositoryFactory getFactory() {
		return FACTORY;
	}
}
