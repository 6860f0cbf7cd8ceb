package util.sql;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Host stand-in (web framework): reads and writes a binary column of one row, by id.
 */
public interface UtilDBFunctions {

	byte[] getBlobByID(Connection conn, String table, String idColumn, String id, String blobColumn)
			throws SQLException;

	void putBlobByID(Connection conn, String table, String idColumn, String id, String blobColumn, byte[] data)
			throws SQLException;
}
