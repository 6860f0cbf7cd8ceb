package model.dao;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import util.dateutils.DateConverter;

/**
 * Host stand-in (web framework): the base of the homes. Maps each row to a data object by calling,
 * for each column label, the setter of that name, matched without regard to case.
 */
public abstract class DaoHome<T> {

	private static final Map<Class<?>, Map<String, Method>> SETTERS = new HashMap<Class<?>, Map<String, Method>>();

	private static synchronized Map<String, Method> settersOf(Class<?> type) {
		Map<String, Method> setters = SETTERS.get(type);
		if (setters == null) {
			setters = new HashMap<String, Method>();
			for (Method m : type.getMethods()) {
				if (m.getName().startsWith("set") && m.getParameterTypes().length == 1) {
					String key = m.getName().substring(3).toUpperCase();
					Method known = setters.get(key);
					if (known == null || m.getParameterTypes()[0] == String.class) {
						setters.put(key, m);
					}
				}
			}
			SETTERS.put(type, setters);
		}
		return setters;
	}

	/** The column's value as text: dates as dd-MM-yyyy (with the time when it has one), numbers plain. */
	static String text(Object value) {
		if (value == null) {
			return null;
		}
		if (value instanceof Date) {
			Calendar c = Calendar.getInstance();
			c.setTime((Date) value);
			boolean midnight = c.get(Calendar.HOUR_OF_DAY) == 0 && c.get(Calendar.MINUTE) == 0
					&& c.get(Calendar.SECOND) == 0;
			return DateConverter.dateToString((Date) value, midnight ? "dd-MM-yyyy" : "dd-MM-yyyy HH:mm:ss");
		}
		if (value instanceof BigDecimal) {
			return ((BigDecimal) value).stripTrailingZeros().toPlainString();
		}
		if (value instanceof Boolean) {
			return ((Boolean) value).booleanValue() ? "t" : "f";
		}
		return value.toString();
	}

	private static Object convert(String text, Class<?> type) {
		if (text == null || type == String.class) {
			return text;
		}
		if (type == Integer.class || type == int.class) {
			return Integer.valueOf(text);
		}
		if (type == Long.class || type == long.class) {
			return Long.valueOf(text);
		}
		if (type == Short.class || type == short.class) {
			return Short.valueOf(text);
		}
		if (type == Double.class || type == double.class) {
			return Double.valueOf(text);
		}
		if (type == BigDecimal.class) {
			return new BigDecimal(text);
		}
		if (type == Boolean.class || type == boolean.class) {
			return Boolean.valueOf("t".equals(text) || "true".equalsIgnoreCase(text) || "S".equals(text));
		}
		return text;
	}

	/** The current row as a new data object of the given class. */
	protected <D> D curRowData(ResultSet rs, Class<D> type) throws SQLException {
		try {
			D data = type.getDeclaredConstructor().newInstance();
			Map<String, Method> setters = settersOf(type);
			ResultSetMetaData meta = rs.getMetaData();
			for (int i = 1; i <= meta.getColumnCount(); i++) {
				Method setter = setters.get(meta.getColumnLabel(i).toUpperCase());
				if (setter != null) {
					Object value = rs.getObject(i);
					Class<?> param = setter.getParameterTypes()[0];
					setter.invoke(data, param.isInstance(value) && param != Object.class ? value
							: convert(text(value), param));
				}
			}
			return data;
		} catch (SQLException e) {
			throw e;
		} catch (Exception e) {
			throw new SQLException("cannot map row to " + type.getName(), e);
		}
	}

	/** Every remaining row as data objects of the given class. */
	protected <D> ArrayList<D> curListRowsData(ResultSet rs, Class<D> type) throws SQLException {
		ArrayList<D> list = new ArrayList<D>();
		while (rs.next()) {
			list.add(curRowData(rs, type));
		}
		return list;
	}
}
