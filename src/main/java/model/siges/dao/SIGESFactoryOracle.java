package model.siges.dao;

/**
 * Oracle implementation of SIGESFactory; it forwards to the singleton homes.
 */
class SIGESFactoryOracle implements SIGESFactory {

	public util.sql.OrderByClause getNewOrderByClause(int maxProps) {
		return new util.sql.OracleOrderByClause(maxProps);
	}
}
