package model.cse.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;

import model.SigesNetDataUtil;

public class AnoLectivoOracleHome extends AnoLectivoHome {

	private static final String Q_FIND_ALL = "select cd_lectivo CdLectivo, "
			+ "siges.p_calc.calcanolectivo(cd_lectivo) CdLectivoForm from siges.t_lectivo order by cd_lectivo desc";

	private static AnoLectivoOracleHome instance = null;

	public static synchronized AnoLectivoOracleHome getHome() {
		if (instance == null) {
			instance = new AnoLectivoOracleHome();
		}
		return instance;
	}

	@Override
	public ArrayList<AnoLectivoData> findAllAnosLectivos() throws SQLException {
		try (Connection conn = SigesNetDataUtil.getSigesConnection();
				PreparedStatement prepStat = conn.prepareStatement(Q_FIND_ALL)) {
			return curListRowsData(prepStat.executeQuery(), DATA_OBJECT_CLASS);
		}
	}
}
