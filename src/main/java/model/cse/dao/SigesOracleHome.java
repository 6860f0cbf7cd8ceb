package model.cse.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import model.SigesNetDataUtil;
import model.dao.DaoHome;

/**
 * The base of the homes on the SIGES database: a query's rows as data objects, its first row, its
 * first column, and writes, each on a fresh connection (or on the caller's, for writes in one
 * transaction), with the arguments bound by SigesStatements; and the optional conditions of the
 * SQL they build.
 */
public abstract class SigesOracleHome<T> extends DaoHome<T> {

	/** A person's address (siges.t_individuo i) cut short: its first 20 characters. */
	public static final String MORADA_TRUNCADA = "substr(i.ds_morada, 1, 20)";

	/**
	 * Opens and closes its own connection on each call. The rows are read into the list before the
	 * connection closes.
	 */
	protected <D> ArrayList<D> list(Class<D> type, String sql, Object... args) throws SQLException {
		try (Connection conn = SigesNetDataUtil.getSigesConnection();
				PreparedStatement prepStat = SigesStatements.bind(conn.prepareStatement(sql), args)) {
			return curListRowsData(prepStat.executeQuery(), type);
		}
	}

	protected <D> ArrayList<D> list(Class<D> type, String sql, List<?> args) throws SQLException {
		return list(type, sql, args.toArray());
	}

	/** The first row, or null. */
	protected <D> D first(Class<D> type, String sql, Object... args) throws SQLException {
		ArrayList<D> rows = list(type, sql, args);
		return rows.isEmpty() ? null : rows.get(0);
	}

	protected <D> D first(Class<D> type, String sql, List<?> args) throws SQLException {
		return first(type, sql, args.toArray());
	}

	/** Adds " and condition" with its argument when the value is given (not null, not empty). */
	public static void and(StringBuilder sql, List<Object> args, String condition, Object value) {
		// An empty string counts as not given and adds nothing. Any other value, 0 included, adds
		// the condition. Args are bound in the order the conditions were appended.
		if (value != null && !"".equals(value)) {
			sql.append(" and ").append(condition);
			args.add(value);
		}
	}

	protected static Object value(String sql, Object... args) throws SQLException {
		return SigesStatements.value(sql, args);
	}

	/**
	 * Each call uses its own connection. For several writes in one transaction, use the overload
	 * that takes the caller's connection.
	 */
	protected static int update(String sql, Object... args) throws SQLException {
		try (Connection conn = SigesNetDataUtil.getSigesConnection()) {
			return update(conn, sql, args);
		}
	}

	/**
	 * Closes only the statement. The connection, and any commit or rollback on it, stay with the
	 * caller.
	 */
	protected static int update(Connection conn, String sql, Object... args) throws SQLException {
		try (PreparedStatement prepStat = SigesStatements.bind(conn.prepareStatement(sql), args)) {
			return prepStat.executeUpdate();
		}
	}
}
