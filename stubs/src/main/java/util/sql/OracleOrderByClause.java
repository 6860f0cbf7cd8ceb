package util.sql;

/**
 * Host stand-in (web framework): OrderByClause for Oracle, paged with ROWNUM over the sorted query.
 */
public class OracleOrderByClause extends OrderByClause {

	public OracleOrderByClause(int maxProps) {
		super(maxProps);
	}

	@Override
	protected String pageQuery(String sortedQuery, int first, int rows) {
		return "select * from (select page_q.*, rownum page_rn from (" + sortedQuery + ") page_q where rownum <= "
				+ (first + rows) + ") paged_q where page_rn > " + first;
	}
}
