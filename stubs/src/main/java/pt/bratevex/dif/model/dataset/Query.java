package pt.bratevex.dif.model.dataset;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's data set query: the rows it selects, narrowed by the filters added and
 * ordered by the sorts (a data set's query turns them into SQL).
 */
public abstract class Query<T> {

	private final List<Filter> filters = new ArrayList<Filter>();
	private final List<Object[]> sorts = new ArrayList<Object[]>();

	public abstract List<T> asList() throws SQLException;

	public Query<T> addFilter(Filter filter) {
		filters.add(filter);
		return this;
	}

	public Query<T> equals(String attribute, Object value) {
		return addFilter(new Filter(attribute, FilterType.EQUALS, value));
	}

	/** Sorts by the attribute; later calls sort within the earlier ones. */
	public Query<T> sortBy(String attribute, SortMode mode) {
		sorts.add(new Object[] { attribute, mode });
		return this;
	}

	/** The sorts, each an attribute and its SortMode. */
	public List<Object[]> getSorts() {
		return sorts;
	}

	public List<Filter> getFilters() {
		return filters;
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
