package model.cse.dao;

import java.sql.SQLException;

/** The periods (durations) of the school years (cse.t_periodos). */
public class DuracaoOracleHome {

	private static final DuracaoOracleHome HOME = new DuracaoOracleHome();

	public static DuracaoOracleHome getHome() {
		return HOME;
	}

	/** The period of the school year running now, or null. */
	public String findById(String cdLectivo) throws SQLException {
		// sysdate carries the time, so a dt_fim at midnight ends the period as that day begins.
		Object v = SigesStatements.value("select cd_duracao from cse.t_periodos where cd_lectivo = ?"
				+ " and sysdate between dt_inicio and dt_fim", cdLectivo);
		return v == null ? null : v.toString();
	}
}
