/*
 * Serves department rows of siges.t_tbdepart through a lazily created singleton. Each finder pairs
 * DATA_OBJECT_CLASS with one of the queries below and hands them to the inherited list or first
 * helper. When the finder has a filter value, that value is the only bind parameter.
 */
package model.siges.dao;

import java.sql.SQLException;
import java.util.ArrayList;

public class DepartamentoOracleHome extends DepartamentoHome {

	/**
	 * Shared select list. It ends in a space so each query can append its where or order by clause
	 * directly.
	 */
	private static final String Q_SELECT = "select cd_depart CdDepart, ds_depart CdDepartForm, "
			+ "cd_instituic CdInstituicao from siges.t_tbdepart ";

	private static final String Q_FIND_ALL = Q_SELECT + "order by ds_depart";

	private static final String Q_FIND_BY_INSTITUIC = Q_SELECT + "where cd_instituic = ? order by ds_depart";

	private static final String Q_FIND_BY_ID = Q_SELECT + "where cd_depart = ?";

	private static DepartamentoOracleHome instance = null;

	public static synchronized DepartamentoOracleHome getHome() {
		if (instance == null) {
			instance = new DepartamentoOracleHome();
		}
		return instance;
	}

	@Override
	public ArrayList<DepartamentoData> findAllDepartamentos() throws SQLException {
		return list(DATA_OBJECT_CLASS, Q_FIND_ALL);
	}

	@Override
	public ArrayList<DepartamentoData> findDepartamentosByInstituic(Integer cdInstituic) throws SQLException {
		return list(DATA_OBJECT_CLASS, Q_FIND_BY_INSTITUIC, cdInstituic);
	}

	@Override
	public DepartamentoData findDepartamentoById(Integer cdDepart) throws SQLException {
		return first(DATA_OBJECT_CLASS, Q_FIND_BY_ID, cdDepart);
	}
}
