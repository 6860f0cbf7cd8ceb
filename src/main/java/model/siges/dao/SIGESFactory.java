package model.siges.dao;

/**
 * Data access of the SIGES common tables. Every method may throw SQLException.
 */
public interface SIGESFactory {

	public util.sql.OrderByClause getNewOrderByClause(int maxProps);
}
