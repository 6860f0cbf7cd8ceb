package model.msg.dao;

import java.sql.SQLException;

/**
 * Data access of the channels the users registered (DIF database).
 */
public interface UsersChannelFactory {

	/**
	 * Counts only the channels the user has validated.
	 */
	public long getValidatedChannelsByUserCount(String userId) throws SQLException;
}
