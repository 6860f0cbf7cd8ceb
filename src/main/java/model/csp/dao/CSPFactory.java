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

	/** The staff records of that Netpa user name and password. */
	public ArrayList<FuncionarioData> getFuncionarioByUsername(String username, String password) throws SQLException;

	/** The staff member's personal data and contacts, or null. */
	public FuncionarioData getContactosAndDadosPessoais(int cdFuncionario) throws SQLException;

	/** The truncated addresses of the staff (the decoys of the address question). */
	public ArrayList<String> findAllTruncatedMoradas() throws SQLException;

	/** The staff member's truncated address, or null. */
	public String findTruncatedMoradaByFuncionario(Long cdFuncionario) throws SQLException;

	/** True when the teacher has a class in a period running today. */
	public boolean isDocenteActivoPeriodoCorrente(int cdFuncionario) throws SQLException;
}
