/*
 * Hands out one shared UsersChannelFactory that forwards its count to the PostgreSQL users'
 * channel home.
 */
package model.msg.dao;

import java.sql.SQLException;

/**
 * Gives the users' channels factory (PostgreSQL).
 */
public final class UsersChannelFactoryHome {

	/**
	 * This anonymous implementation holds no state, so one instance serves every caller.
	 */
	private static final UsersChannelFactory FACTORY = new UsersChannelFactory() {
		public long getValidatedChannelsByUserCount(String userId) throws SQLException {
			return UsersChannelPostgresqlHome.getHome().countValidatedByUser(userId);
		}
	};

	private UsersChannelFactoryHome() {
	}

	public static UsersChannelFactory getFactory() {
		return FACTORY;
	}
}
