package model.csd.dao;

import java.sql.SQLException;

import model.cse.dao.SigesOracleHome;

/**
 * Oracle home of the summaries' configuration (csd.t_config_csd), one row.
 */
public class ConfiguracaoOracleHome extends SigesOracleHome<ConfiguracaoData> {

	private static ConfiguracaoOracleHome instance = null;

	/**
	 * Created on first use. The method is synchronized so that concurrent first calls still build
	 * a single instance.
	 */
	public static synchronized ConfiguracaoOracleHome getHome() {
		if (instance == null) {
			instance = new ConfiguracaoOracleHome();
		}
		return instance;
	}

	/** The days a teacher has to write a lesson's summary, or null without a configuration. */
	public ConfiguracaoData findDiasLancamento() throws SQLException {
		// The alias NrDiasLancamento must match the property name, or the value stays null after
		// mapping.
		return first(ConfiguracaoData.class, "select nr_dias_lancamento as NrDiasLancamento from csd.t_config_csd");
	}
}
