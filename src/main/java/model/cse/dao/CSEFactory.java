package model.cse.dao;

/**
 * Data access of the academic records (CSE) on SIGES. Every method may throw SQLException.
 */
public interface CSEFactory {

	public util.sql.OrderByClause getNewOrderByClause(int maxProps);
}
