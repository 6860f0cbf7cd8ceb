package util.sql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Host stand-in (web framework): PostgreSQL large objects kept by oid in a column. putBlobByID
 * turns autocommit off, as the caller commits after it.
 */
public final class PGUtilDBFunctions implements UtilDBFunctions {

	private static final PGUtilDBFunctions INSTANCE = new PGUtilDBFunctions();

	private PGUtilDBFunctions() {
	}

	public static PGUtilDBFunctions getInstance() {
		return INSTANCE;
	}

	public byte[] getBlobByID(Connection conn, String table, String idColumn, String id, String blobColumn)
			throws SQLException {
		String sql = "select lo_get(" + blobColumn + ") from " + table + " where " + idColumn + "::text = ? and "
				+ blobColumn + " is not null";
		try (PreparedStatement ps = conn.prepareStatement(sql)) {
			ps.setString(1, id);
			try (ResultSet rs = ps.executeQuery()) {
				return rs.next() ? rs.getBytes(1) : null;
			}
		}
	}

	public void putBlobByID(Connection conn, String table, String idColumn, String id, String blobColumn, byte[] data)
			throws SQLException {
		conn.setAutoCommit(false);
		String sql = "update " + table + " set " + blobColumn + " = lo_from_bytea(0, ?) where " + idColumn + "::text = ?";
		try (PreparedStatement ps = conn.prepareStatement(sql)) {
			ps.setBytes(1, data);
			ps.setString(2, id);
			ps.executeUpdate();
		}
	}
}
