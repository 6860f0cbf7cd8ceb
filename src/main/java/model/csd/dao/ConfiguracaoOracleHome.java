package model.csd.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import model.SigesNetDataUtil;
import model.dao.DaoHome;

/**
 * Oracle home of the summaries' configuration (csd.t_config_csd), one row.
 */
public class ConfiguracaoOracleHome extends DaoHome<ConfiguracaoData> {

	private static ConfiguracaoOracleHome instance = null;

	public static synchronized ConfiguracaoOracleHome getHome() {
		if (instance == null) {
			instance = new ConfiguracaoOracleHome();
		}
		return instance;
	}

	/** The days a teacher has to write a lesson's summary, or null without a configuration. */
	public ConfiguracaoData findDiasLancamento() throws SQLException {
		try (Connection conn = SigesNetDataUtil.getSigesConnection();
				PreparedStatement prepStat = conn
						.prepareStatement("select nr_dias_lancamento as NrDiasLancamento from csd.t_config_csd");
				ResultSet resSet = prepStat.executeQuery()) {
			return resSet.next() ? curRowData(resSet, ConfiguracaoData.class) : null;
		}
	}
}
