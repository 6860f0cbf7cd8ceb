/*
 * Implements the staff factory by passing each call to the shared FuncionarioOracleHome, with
 * small adaptations. A null employee code returns early, a list of matches is cut to its first
 * element, address beans are unwrapped into strings, and a class count becomes a yes/no answer.
 */
package model.csp.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import tasks.sigesadmin.dynamicGroups.DynamicItemInfo;

/** The staff (CSP) factory on the SIGES database. */
public class CSPFactoryOracle implements CSPFactory {

	public FuncionarioData getDadosPessoais(Integer cdFuncionario) throws SQLException {
		return FuncionarioOracleHome.getHome().findDadosPessoais(cdFuncionario);
	}

	public FuncionarioData getFuncionario(HashMap<String, HashSet<DynamicItemInfo>> sets, Integer cdFuncionario)
			throws SQLException {
		// Returns null before any query, because a null code would make the home drop the employee
		// filter and return the whole group.
		if (cdFuncionario == null) {
			return null;
		}
		ArrayList<FuncionarioData> found = FuncionarioOracleHome.getHome().findFuncionariosDynamicGroup(cdFuncionario,
				sets);
		// An empty result means no set of the group takes this employee.
		return found.isEmpty() ? null : found.get(0);
	}

	public ArrayList<FuncionarioData> getFuncionarios(HashMap<String, HashSet<DynamicItemInfo>> sets)
			throws SQLException {
		return FuncionarioOracleHome.getHome().findFuncionariosDynamicGroup(null, sets);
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
		// cdFuncionario must not be null; longValue would throw NullPointerException.
		FuncionarioData f = FuncionarioOracleHome.getHome().findTruncatedMorada(cdFuncionario.longValue());
		return f == null ? null : f.getMorada();
	}

	public boolean isDocenteActivoPeriodoCorrente(int cdFuncionario) throws SQLException {
		// Any count above zero means active; for example, 2 classes give true.
		return FuncionarioOracleHome.getHome().countTurmasPeriodoCorrente(cdFuncionario) > 0;
	}
}
