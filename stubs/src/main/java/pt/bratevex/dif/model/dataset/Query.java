package pt.bratevex.dif.model.dataset;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's data set query: the rows it selects, narrowed by the filters added.
 */
public abstract class Query<T> {

	private final List<Filter> filters = new ArrayList<Filter>();

	public abstract List<T> asList() throws SQLException;

	public Query<T> addFilter(Filter filter) {
		filters.add(filter);
		return this;
	}

	public List<Filter> getFilters() {
		return filters;
	}

	public long count() throws SQLException {
		return asList().size();
	}
}
