package model.cse.dao;

/**
 * Oracle implementation of CSEFactory; it forwards to the singleton homes.
 */
class CSEFactoryOracle implements CSEFactory {

	public util.sql.OrderByClause getNewOrderByClause(int maxProps) {
		return new util.sql.OracleOrderByClause(maxProps);
	}
}
