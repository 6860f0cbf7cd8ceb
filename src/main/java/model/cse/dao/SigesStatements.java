package model.cse.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import model.SigesNetDataUtil;

/**
 * The JDBC helpers the Oracle homes share: arguments bound by position with setObject, and the
 * first column of a query (or the rows it counts) on a fresh SIGES connection.
 */
public final class SigesStatements {

	private SigesStatements() {
	}

	/** Binds the arguments to the statement's parameters, in order, with setObject. */
	public static PreparedStatement bind(PreparedStatement prepStat, Object... args) throws SQLException {
		// JDBC parameters are 1-based, so args[0] fills parameter 1. The number of args is not
		// checked against the placeholders.
		for (int i = 0; i < args.length; i++) {
			prepStat.setObject(i + 1, args[i]);
		}
		return prepStat;
	}

	public static PreparedStatement bind(PreparedStatement prepStat, List<?> args) throws SQLException {
		return bind(prepStat, args.toArray());
	}

	/** The first column of the query's first row, or null when there is no row. */
	public static Object value(String sql, Object... args) throws SQLException {
		try (Connection conn = SigesNetDataUtil.getSigesConnection();
				PreparedStatement prepStat = bind(conn.prepareStatement(sql), args);
				ResultSet resSet = prepStat.executeQuery()) {
			// Only the first row is read, and any further rows are ignored.
			return resSet.next() ? resSet.getObject(1) : null;
		}
	}

	/** The number of rows the query returns: select count(*) from (sql). */
	public static long count(String sql, Object... args) throws SQLException {
		// count(*) always returns one row, so the cast never sees null. A query matching nothing
		// gives 0.
		return ((Number) value("select count(*) from (" + sql + ")", args)).longValue();
	}
}
