package pt.bratevex.dif.model.dataset;

import java.sql.SQLException;
import java.util.List;

/**
 * Stand-in for the maker's data set query: the rows it selects.
 */
public abstract class Query<T> {

	public abstract List<T> asList() throws SQLException;
}
