package pt.bratevex.dif.model.dataset;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's data set query: the rows it selects, narrowed by the filters added.
 */
public abstract class Query<T> {

	private final List<Filter> filters = new ArrayList<Filter>();
	private final List<Object[]> sorts = new ArrayList<Object[]>();

	public abstract List<T> asList() throws SQLException;

	public Query<T> addFilter(Filter filter) {
		filters.add(filter);
		return this;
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

	public long count() throws SQLException {
		return asList().size();
	}
}
