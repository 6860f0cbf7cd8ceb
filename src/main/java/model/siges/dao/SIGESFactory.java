package model.siges.dao;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Data access of the SIGES common tables. Every method may throw SQLException.
 */
public interface SIGESFactory {

	public util.sql.OrderByClause getNewOrderByClause(int maxProps);

	public ArrayList<InstituicaoData> getAllInstituic() throws SQLException;

	public ArrayList<DepartamentoData> getDepartamentos() throws SQLException;

	public ArrayList<DepartamentoData> getDepartamentoByInstituic(Integer cdInstituic) throws SQLException;

	public DepartamentoData getDepartamento(Integer cdDepart) throws SQLException;
}
