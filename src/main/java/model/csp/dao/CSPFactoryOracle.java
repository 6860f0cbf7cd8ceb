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
		if (cdFuncionario == null) {
			return null;
		}
		ArrayList<FuncionarioData> found = FuncionarioOracleHome.getHome().findFuncionariosDynamicGroup(cdFuncionario,
				sets);
		return found.isEmpty() ? null : found.get(0);
	}

	public ArrayList<FuncionarioData> getFuncionarios(HashMap<String, HashSet<DynamicItemInfo>> sets)
			throws SQLException {
		return FuncionarioOracleHome.getHome().findFuncionariosDynamicGroup(null, sets);
	}
}
