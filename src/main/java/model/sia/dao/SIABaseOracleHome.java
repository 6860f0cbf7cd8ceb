package model.sia.dao;

import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;

import model.SigesNetDataUtil;
import model.cse.dao.SigesStatements;
import model.dao.DaoHome;

/**
 * What the SIA homes share: queries mapped to data objects, whose text fields read "" where the
 * column is NULL (the callers compare and parse them without a null check), and updates, on the
 * SIGES database.
 */
public abstract class SIABaseOracleHome extends DaoHome<Object> {

	/** Gives every null text property of the object the value "". */
	static <D> D blank(D data) {
		if (data != null) {
			try {
				for (Method m : data.getClass().getMethods()) {
					if (m.getName().startsWith("get") && m.getParameterTypes().length == 0
							&& m.getReturnType() == String.class && m.invoke(data) == null) {
						data.getClass().getMethod("set" + m.getName().substring(3), String.class).invoke(data, "");
					}
				}
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
		return data;
	}

	protected <D> ArrayList<D> list(Class<D> type, String sql, Object... args) throws SQLException {
		try (Connection conn = SigesNetDataUtil.getSigesConnection();
				PreparedStatement ps = SigesStatements.bind(conn.prepareStatement(sql), args)) {
			ArrayList<D> rows = curListRowsData(ps.executeQuery(), type);
			for (D row : rows) {
				blank(row);
			}
			return rows;
		}
	}

	/** The first row, or null. */
	protected <D> D first(Class<D> type, String sql, Object... args) throws SQLException {
		ArrayList<D> rows = list(type, sql, args);
		return rows.isEmpty() ? null : rows.get(0);
	}

	protected int update(String sql, Object... args) throws SQLException {
		try (Connection conn = SigesNetDataUtil.getSigesConnection();
				PreparedStatement ps = SigesStatements.bind(conn.prepareStatement(sql), args)) {
			return ps.executeUpdate();
		}
	}

	protected Object value(String sql, Object... args) throws SQLException {
		return SigesStatements.value(sql, args);
	}
}
