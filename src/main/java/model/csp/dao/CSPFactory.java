package model.csp.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import tasks.sigesadmin.dynamicGroups.DynamicItemInfo;

/** Data access of the staff (CSP). */
public interface CSPFactory {

	/** An employee's name and short name, or null. */
	public FuncionarioData getDadosPessoais(Integer cdFuncionario) throws SQLException;

	/** The employee if a set of the dynamic group takes the employee, else null. */
	public FuncionarioData getFuncionario(HashMap<String, HashSet<DynamicItemInfo>> sets, Integer cdFuncionario)
			throws SQLException;

	/** The employees that the sets of a dynamic group take. */
	public ArrayList<FuncionarioData> getFuncionarios(HashMap<String, HashSet<DynamicItemInfo>> sets)
			throws SQLException;
}
