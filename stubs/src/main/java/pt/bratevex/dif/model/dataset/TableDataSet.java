package pt.bratevex.dif.model.dataset;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import model.SigesNetDataUtil;
import model.cse.dao.SigesStatements;

/**
 * Stand-in for the maker's data set of one table: its queries select the table's rows on the SIGES
 * database, each filter (an attribute mapped to its column) becoming "column = ?".
 */
public class TableDataSet<T> {

	private final String table;
	private final Map<String, String> columns;
	private final Function<Map<String, Object>, T> rowMapper;

	public TableDataSet(String table, Map<String, String> columns, Function<Map<String, Object>, T> rowMapper) {
		this.table = table;
		this.columns = columns;
		this.rowMapper = rowMapper;
	}

	public Query<T> query() {
		return new Query<T>() {
			@Override
			public List<T> asList() throws SQLException {
				List<T> rows = new ArrayList<T>();
				try (Connection conn = SigesNetDataUtil.getSigesConnection();
						PreparedStatement ps = prepare(conn, "select *", getFilters(), getSorts());
						ResultSet rs = ps.executeQuery()) {
					ResultSetMetaData meta = rs.getMetaData();
					while (rs.next()) {
						Map<String, Object> row = new HashMap<String, Object>();
						for (int i = 1; i <= meta.getColumnCount(); i++) {
							row.put(meta.getColumnLabel(i).toLowerCase(), rs.getObject(i));
						}
						rows.add(rowMapper.apply(row));
					}
				}
				return rows;
			}

			@Override
			public long count() throws DataSetException {
				try (Connection conn = SigesNetDataUtil.getSigesConnection();
						PreparedStatement ps = prepare(conn, "select count(*)", getFilters(), null);
						ResultSet rs = ps.executeQuery()) {
					rs.next();
					return rs.getLong(1);
				} catch (SQLException e) {
					throw new DataSetException(e.getMessage(), e);
				}
			}
		};
	}

	private String column(String attribute) throws SQLException {
		String column = columns.get(attribute);
		if (column == null) {
			throw new SQLException("no column for attribute " + attribute + " of " + table);
		}
		return column;
	}

	private PreparedStatement prepare(Connection conn, String select, List<Filter> filters, List<Object[]> sorts)
			throws SQLException {
		StringBuilder sql = new StringBuilder(select).append(" from ").append(table).append(" where 1 = 1");
		List<String> values = new ArrayList<String>();
		for (Filter filter : filters) {
			if (filter.getType() == FilterType.IN) {
				sql.append(" and ").append(column(filter.getAttribute())).append(" in (");
				String marks = "";
				for (String value : String.valueOf(filter.getValue()).split(",")) {
					if (value.trim().length() > 0) {
						marks += marks.isEmpty() ? "?" : ", ?";
						values.add(value.trim());
					}
				}
				sql.append(marks.isEmpty() ? "null" : marks).append(")");
			} else {
				sql.append(" and ").append(column(filter.getAttribute())).append(" = ?");
				values.add((String) filter.getValue());
			}
		}
		if (sorts != null && !sorts.isEmpty()) {
			String order = " order by ";
			for (Object[] sort : sorts) {
				sql.append(order).append(column((String) sort[0])).append(sort[1] == SortMode.DESCENDING ? " desc" : "");
				order = ", ";
			}
		}
		return SigesStatements.bind(conn.prepareStatement(sql.toString()), values);
	}
}
