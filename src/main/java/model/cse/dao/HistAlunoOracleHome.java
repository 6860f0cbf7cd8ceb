package model.cse.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;

import model.SigesNetDataUtil;

public class HistAlunoOracleHome extends HistAlunoHome {

	private static final String Q_FIND_ALL_AS_CUR = "select distinct cd_a_s_cur CdASCur from cse.t_histalun "
			+ "where cd_a_s_cur is not null order by CdASCur";

	private static HistAlunoOracleHome instance = null;

	public static synchronized HistAlunoOracleHome getHome() {
		if (instance == null) {
			instance = new HistAlunoOracleHome();
		}
		return instance;
	}

	@Override
	public ArrayList<HistAlunoData> findAllAsCur() throws SQLException {
		try (Connection conn = SigesNetDataUtil.getSigesConnection();
				PreparedStatement prepStat = conn.prepareStatement(Q_FIND_ALL_AS_CUR)) {
			return curListRowsData(prepStat.executeQuery(), DATA_OBJECT_CLASS);
		}
	}
}
