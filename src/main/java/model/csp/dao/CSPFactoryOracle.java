package model.csp.dao;

import java.sql.SQLException;

public class CSPFactoryOracle implements CSPFactory {

	public FuncionarioData getDadosPessoais(Integer cdFuncionario) throws SQLException {
		return FuncionarioOracleHome.getHome().findDadosPessoais(cdFuncionario);
	}
}
