package pt.bratevex.dif.model.dataset;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Session;

import model.SigesNetDataUtil;
import model.cse.dao.SigesStatements;

/**
 * Stand-in for the maker's data sets: the rows of a table (with its joins) as entities. Each
 * attribute path ("id.codeLectivo") names a column expression; filters, sort orders and updates
 * are run as SQL on the session's connection (without a session, a query runs on a SIGES connection
 * of its own). SQL filters are added as written; an IN filter's value is a comma list.
 */
public class DataSet<T extends DataEntity> {

	private final Session session;
	private final Class<T> type;
	private final String table;
	private final String from;
	private final Map<String, String> columns = new LinkedHashMap<String, String>();
	private final List<String> keys = new ArrayList<String>();

	/** from: the table with alias "t" and its joins; columns: attribute, column pairs; the first keyCount are the key. */
	public DataSet(Session session, Class<T> type, String table, String from, int keyCount, String... columns) {
		this.session = session;
		this.type = type;
		this.table = table;
		this.from = from;
		for (int i = 0; i < columns.length; i += 2) {
			this.columns.put(columns[i], columns[i + 1]);
			if (i / 2 < keyCount) {
				keys.add(columns[i]);
			}
		}
	}

	private String column(String attribute) {
		String c = columns.get(attribute);
		if (c == null) {
			throw new IllegalArgumentException("no attribute " + attribute + " in " + type.getSimpleName());
		}
		return c;
	}

	public Query<T> query() {
		return new Query<T>() {
			@Override
			public List<T> asList() throws SQLException {
				StringBuilder sql = new StringBuilder("select ");
				int i = 0;
				for (String c : columns.values()) {
					sql.append(i++ > 0 ? ", " : "").append(c);
				}
				List<Object> args = new ArrayList<Object>();
				sql.append(" from ").append(from).append(where(getFilters(), args));
				for (int s = 0; s < getSorts().size(); s++) {
					Object[] sort = getSorts().get(s);
					sql.append(s == 0 ? " order by " : ", ").append(column((String) sort[0]))
							.append(sort[1] == SortMode.DESCENDING ? " desc" : "");
				}
				List<T> rows = new ArrayList<T>();
				try (Connection own = session == null ? SigesNetDataUtil.getSigesConnection() : null;
						PreparedStatement ps = SigesStatements.bind(
								(own != null ? own : session.connection()).prepareStatement(sql.toString()), args)) {
					try (ResultSet rs = ps.executeQuery()) {
						while (rs.next()) {
							T row = type.getDeclaredConstructor().newInstance();
							int n = 1;
							for (String attribute : columns.keySet()) {
								Object v = rs.getObject(n++);
								row.values.put(attribute, v instanceof BigDecimal
										? ((BigDecimal) v).stripTrailingZeros().toPlainString() : v);
							}
							rows.add(row);
						}
					}
				} catch (ReflectiveOperationException e) {
					throw new SQLException(e);
				}
				return rows;
			}
		};
	}

	private String where(List<Filter> filters, List<Object> args) {
		StringBuilder sql = new StringBuilder();
		for (Filter f : filters) {
			sql.append(sql.length() == 0 ? " where " : " and ");
			switch (f.getType()) {
			case SQL:
				sql.append('(').append(f.getValue()).append(')');
				break;
			case IS_NULL:
				sql.append(column(f.getAttribute())).append(" is null");
				break;
			case IN:
				StringBuilder marks = new StringBuilder();
				for (String value : String.valueOf(f.getValue()).split(",")) {
					if (value.trim().length() > 0) {
						marks.append(marks.length() == 0 ? "?" : ", ?");
						args.add(value.trim());
					}
				}
				sql.append(column(f.getAttribute())).append(" in (").append(marks.length() == 0 ? "null" : marks).append(')');
				break;
			case LIKE:
				sql.append(column(f.getAttribute())).append(" like ?");
				args.add("%" + f.getValue() + "%");
				break;
			default:
				sql.append(column(f.getAttribute())).append(" = ?");
				args.add(f.getValue());
			}
		}
		return sql.toString();
	}

	/** Writes the entity's changed attributes to its row (found by the key attributes). */
	public T update(T entity) throws DataSetException {
		if (entity.changed.isEmpty()) {
			return entity;
		}
		StringBuilder sql = new StringBuilder("update ").append(table).append(" t set ");
		List<Object> args = new ArrayList<Object>();
		int i = 0;
		for (String attribute : entity.changed) {
			sql.append(i++ > 0 ? ", " : "").append(column(attribute)).append(" = ?");
			args.add(entity.values.get(attribute));
		}
		List<Filter> byKey = new ArrayList<Filter>();
		for (String key : keys) {
			byKey.add(new Filter(key, FilterType.EQUALS, entity.values.get(key)));
		}
		sql.append(where(byKey, args));
		try (PreparedStatement ps = SigesStatements.bind(session.connection().prepareStatement(sql.toString()), args)) {
			ps.executeUpdate();
			entity.changed.clear();
			return entity;
		} catch (SQLException e) {
			throw new DataSetException(e.getMessage(), e);
		}
	}
}
