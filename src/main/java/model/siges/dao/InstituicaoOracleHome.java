package model.siges.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;

import model.SigesNetDataUtil;

public class InstituicaoOracleHome extends InstituicaoHome {

	private static final String Q_FIND_ALL = "select cd_instituic CdInstituic, ds_instituic DsInstituic "
			+ "from siges.t_tbinstituic order by ds_instituic";

	private static InstituicaoOracleHome instance = null;

	public static synchronized InstituicaoOracleHome getHome() {
		if (instance == null) {
			instance = new InstituicaoOracleHome();
		}
		return instance;
	}

	@Override
	public ArrayList<InstituicaoData> findAllInstituic() throws SQLException {
		try (Connection conn = SigesNetDataUtil.getSigesConnection();
				PreparedStatement prepStat = conn.prepareStatement(Q_FIND_ALL)) {
			return curListRowsData(prepStat.executeQuery(), DATA_OBJECT_CLASS);
		}
	}
}
