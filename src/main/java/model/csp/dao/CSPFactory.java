package model.csp.dao;

import java.sql.SQLException;

/** Data access of the staff (CSP). */
public interface CSPFactory {

	/** An employee's name and short name, or null. */
	public FuncionarioData getDadosPessoais(Integer cdFuncionario) throws SQLException;
}
