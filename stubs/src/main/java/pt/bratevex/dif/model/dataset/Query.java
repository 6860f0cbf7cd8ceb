package pt.bratevex.dif.model.dataset;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's data set query: the rows it selects, with the filters and sort orders
 * given to it (a data set's query turns them into SQL).
 */
public abstract class Query<T> {

	protected final List<Filter> filters = new ArrayList<Filter>();
	protected final List<String> sorts = new ArrayList<String>();

	public abstract List<T> asList() throws SQLException;

	public Query<T> addFilter(Filter filter) {
		filters.add(filter);
		return this;
	}

	public Query<T> equals(String attribute, Object value) {
		return addFilter(new Filter(attribute, FilterType.EQUALS, value));
	}

	public Query<T> sortBy(String attribute, SortMode mode) {
		sorts.add(attribute + (mode == SortMode.DESCENDING ? " desc" : ""));
		return this;
	}

	/** The first row, or null. */
	public T singleValue() throws DataSetException {
		try {
			List<T> rows = asList();
			return rows.isEmpty() ? null : rows.get(0);
		} catch (SQLException e) {
			throw new DataSetException(e.getMessage(), e);
		}
	}

	public long count() throws DataSetException {
		try {
			return asList().size();
		} catch (SQLException e) {
			throw new DataSetException(e.getMessage(), e);
		}
	}
}
