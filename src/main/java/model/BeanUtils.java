package model;

import util.sql.OrderByClause;
import util.sql.PostgreSQLOrderByClause;

/**
 * Helpers shared by the stages.
 */
public final class BeanUtils {

	/**
	 * Only static helpers, so the constructor is private.
	 */
	private BeanUtils() {
	}

	/** A new sort order and page for a PostgreSQL (or directory) list. */
	public static OrderByClause getNewOrderByClausePG(int maxProps) {
		// Each call gives a new clause, so callers never share sort or page state.
		return new PostgreSQLOrderByClause(maxProps);
	}
}
