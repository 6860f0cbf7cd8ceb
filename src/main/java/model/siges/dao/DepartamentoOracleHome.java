package model.siges.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import model.SigesNetDataUtil;

public class DepartamentoOracleHome extends DepartamentoHome {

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
		try (Connection conn = SigesNetDataUtil.getSigesConnection();
				PreparedStatement prepStat = conn.prepareStatement(Q_FIND_ALL)) {
			return curListRowsData(prepStat.executeQuery(), DATA_OBJECT_CLASS);
		}
	}

	@Override
	public ArrayList<DepartamentoData> findDepartamentosByInstituic(Integer cdInstituic) throws SQLException {
		try (Connection conn = SigesNetDataUtil.getSigesConnection();
				PreparedStatement prepStat = conn.prepareStatement(Q_FIND_BY_INSTITUIC)) {
			prepStat.setObject(1, cdInstituic);
			return curListRowsData(prepStat.executeQuery(), DATA_OBJECT_CLASS);
		}
	}

	@Override
	public DepartamentoData findDepartamentoById(Integer cdDepart) throws SQLException {
		try (Connection conn = SigesNetDataUtil.getSigesConnection();
				PreparedStatement prepStat = conn.prepareStatement(Q_FIND_BY_ID)) {
			prepStat.setObject(1, cdDepart);
			ResultSet resSet = prepStat.executeQuery();
			return resSet.next() ? curRowData(resSet, DATA_OBJECT_CLASS) : null;
		}
	}
}
