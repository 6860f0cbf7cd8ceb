package model.csp.dao;

import java.sql.SQLException;

/**
 * Data access of the staff (CSP) on SIGES.
 */
public interface CSPFactory {

	/** The employee of that code, or null. */
	public FuncionarioData getDadosPessoais(Integer cdFuncionario) throws SQLException;
}
