package model.siges.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.cse.dao.SigesOracleHome;

/**
 * The departments (siges.t_tbdepart).
 */
public abstract class DepartamentoHome extends SigesOracleHome<DepartamentoData> {

	/**
	 * Gives subclasses the row class for mapping query results.
	 */
	protected final static Class<DepartamentoData> DATA_OBJECT_CLASS = DepartamentoData.class;

	/** Every department, by name. */
	public abstract ArrayList<DepartamentoData> findAllDepartamentos() throws SQLException;

	/** The departments of one institution, by name. */
	public abstract ArrayList<DepartamentoData> findDepartamentosByInstituic(Integer cdInstituic) throws SQLException;

	/** The department of that code, or null. */
	public abstract DepartamentoData findDepartamentoById(Integer cdDepart) throws SQLException;
}
