package model.csp.dao;

import java.sql.SQLException;
import java.util.ArrayList;

/** The staff (CSP) factory on the SIGES database. */
public class CSPFactoryOracle implements CSPFactory {

	public FuncionarioData getDadosPessoais(Integer cdFuncionario) throws SQLException {
		return FuncionarioOracleHome.getHome().findDadosPessoais(cdFuncionario);
	}


	public ArrayList<FuncionarioData> getFuncionarioByUsername(String username, String password) throws SQLException {
		return FuncionarioOracleHome.getHome().findByUsername(username, password);
	}

	public FuncionarioData getContactosAndDadosPessoais(int cdFuncionario) throws SQLException {
		return FuncionarioOracleHome.getHome().findContactosAndDadosPessoais(cdFuncionario);
	}

	public ArrayList<String> findAllTruncatedMoradas() throws SQLException {
		ArrayList<String> moradas = new ArrayList<String>();
		for (FuncionarioData f : FuncionarioOracleHome.getHome().findAllTruncatedMoradas()) {
			moradas.add(f.getMorada());
		}
		return moradas;
	}

	public String findTruncatedMoradaByFuncionario(Long cdFuncionario) throws SQLException {
		FuncionarioData f = FuncionarioOracleHome.getHome().findTruncatedMorada(cdFuncionario.longValue());
		return f == null ? null : f.getMorada();
	}

	public boolean isDocenteActivoPeriodoCorrente(int cdFuncionario) throws SQLException {
		return FuncionarioOracleHome.getHome().countTurmasPeriodoCorrente(cdFuncionario) > 0;
	}
}
