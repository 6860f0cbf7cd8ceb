package model.sia.dao;

import java.sql.SQLException;

/** The SIA configuration of the enrolment (sia_optico.t_configuracoes, one row; a column for each setting). */
public class SIAConfigurationOracleHome extends SIABaseOracleHome {

	private static final SIAConfigurationOracleHome HOME = new SIAConfigurationOracleHome();

	public static SIAConfigurationOracleHome getHome() {
		return HOME;
	}

	/** The configuration; every setting not set reads "". */
	public SIAConfigurationData getSIAConfigurations() throws SQLException {
		// select * maps columns by name. With several rows, first takes one. With none, every
		// String setting reads "" through blank.
		SIAConfigurationData data = first(SIAConfigurationData.class, "select * from sia_optico.t_configuracoes");
		return data == null ? blank(new SIAConfigurationData()) : data;
	}
}
