package model.sia.dao;

import java.lang.reflect.Method;
import java.sql.SQLException;
import java.util.ArrayList;

import model.cse.dao.SigesOracleHome;

/**
 * What the SIA homes share: queries mapped to data objects, whose text fields read "" where the
 * column is NULL (the callers compare and parse them without a null check), and updates, on the
 * SIGES database.
 */
public abstract class SIABaseOracleHome extends SigesOracleHome<Object> {

	/** Gives every null text property of the object the value "". */
	static <D> D blank(D data) {
		// For each null String getter, this looks up "set" plus the same name taking a String. A
		// getter without such a setter ends in IllegalStateException. Null data is returned as
		// null.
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

	@Override
	protected <D> ArrayList<D> list(Class<D> type, String sql, Object... args) throws SQLException {
		// Every row of every SIA list is blanked before it is returned.
		ArrayList<D> rows = super.list(type, sql, args);
		for (D row : rows) {
			blank(row);
		}
		return rows;
	}
}
