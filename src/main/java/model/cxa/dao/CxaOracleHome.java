package model.cxa.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import model.cse.dao.SigesOracleHome;
import model.cse.dao.SigesStatements;

import util.sql.OrderByClause;

/**
 * The base of the current-account (cxa) homes: a query's rows as data objects (sorted and paged by
 * an OrderByClause when one is given), counts, single values and writes on the SIGES database.
 */
abstract class CxaOracleHome<D> extends SigesOracleHome<D> {

	/** The text of an amount in the reference currency, such as "150.50 EUR". */
	static final String DESC = "cxa.p_manu_cxa.desc_moeda_ref";

	/**
	 * The class that each row is mapped to.
	 */
	private final Class<D> type;

	CxaOracleHome(Class<D> type) {
		this.type = type;
	}

	ArrayList<D> list(String sql, OrderByClause orderBy, List<Object> args) throws SQLException {
		// The OrderByClause rewrites the query to sort and page it. args are bound in list order
		// and must follow the ? in sql.
		return list(orderBy == null ? sql : orderBy.prepareQuery(sql), args.toArray());
	}

	ArrayList<D> list(String sql, Object... args) throws SQLException {
		return list(type, sql, args);
	}

	/** The first row, or null. */
	D one(String sql, Object... args) throws SQLException {
		return first(type, sql, args);
	}

	static long count(String sql, List<Object> args) throws SQLException {
		return SigesStatements.count(sql, args.toArray());
	}

	static long count(String sql, Object... args) throws SQLException {
		return SigesStatements.count(sql, args);
	}

	/** The next number of a column: its highest value plus one (the where part may take arguments). */
	static long next(Connection conn, String column, String fromWhere, Object... args) throws SQLException {
		// column and fromWhere are pasted into the SQL text; only args are bound. On an empty
		// table nvl gives 0 + 1 = 1; if the highest value is 41, the result is 42.
		try (PreparedStatement prepStat = SigesStatements.bind(
				conn.prepareStatement("select nvl(max(" + column + "), 0) + 1 from " + fromWhere), args);
				java.sql.ResultSet rs = prepStat.executeQuery()) {
			rs.next();
			return rs.getLong(1);
		}
	}

	/** An amount held as text in a data object, or null when empty. */
	static java.math.BigDecimal decimal(String text) {
		// Text is trimmed first, so " 150.50 " gives 150.50 and blank text gives null. Non-numeric
		// text throws NumberFormatException.
		return text == null || text.trim().length() == 0 ? null : new java.math.BigDecimal(text.trim());
	}

	/** A number held as text in a data object, or null when empty. */
	static Long number(String text) {
		// Text is trimmed and blank gives null. Text with a fraction, such as "12.5", throws
		// NumberFormatException.
		return text == null || text.trim().length() == 0 ? null : Long.valueOf(text.trim());
	}
}
