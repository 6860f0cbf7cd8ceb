package util.sql;

/**
 * Host stand-in (web framework): OrderByClause for PostgreSQL, paged with LIMIT and OFFSET.
 */
public class PostgreSQLOrderByClause extends OrderByClause {

	public PostgreSQLOrderByClause(int maxProps) {
		super(maxProps);
	}

	@Override
	protected String pageQuery(String sortedQuery, int first, int rows) {
		return sortedQuery + " limit " + rows + " offset " + first;
	}
}
