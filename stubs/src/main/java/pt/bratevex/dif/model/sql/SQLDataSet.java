package pt.bratevex.dif.model.sql;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.hibernate.Session;

import pt.bratevex.dif.model.dataset.Query;

/**
 * Stand-in for the maker's raw SQL data set: runs the SQL as given on the session's connection and
 * gives each row as a GenericBeanAttributes (numbers as plain text).
 */
public class SQLDataSet {

	private final Session session;
	private final String sql;

	public SQLDataSet(Session session, String sql, SQLDialect dialect) {
		this.session = session;
		this.sql = sql;
	}

	public Query<GenericBeanAttributes> query() {
		return new Query<GenericBeanAttributes>() {
			@Override
			public List<GenericBeanAttributes> asList() throws SQLException {
				List<GenericBeanAttributes> rows = new ArrayList<GenericBeanAttributes>();
				try (Statement st = session.connection().createStatement(); ResultSet rs = st.executeQuery(sql)) {
					ResultSetMetaData meta = rs.getMetaData();
					while (rs.next()) {
						GenericBeanAttributes row = new GenericBeanAttributes();
						for (int i = 1; i <= meta.getColumnCount(); i++) {
							Object value = rs.getObject(i);
							row.put(meta.getColumnLabel(i), value instanceof BigDecimal
									? ((BigDecimal) value).stripTrailingZeros().toPlainString()
									: value == null ? null : value.toString());
						}
						rows.add(row);
					}
				}
				return rows;
			}
		};
	}
}
