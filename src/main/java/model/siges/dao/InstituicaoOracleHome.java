/*
 * Runs the institution queries through a synchronized, lazily created singleton. findAllInstituic
 * orders by name, while findComHorario builds its where clause at call time and orders by code.
 */
package model.siges.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import model.csh.dao.AulaOracleHome;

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
		return list(DATA_OBJECT_CLASS, Q_FIND_ALL);
	}

	/** The institutions with lessons (dated ones for the weekly kind "S"), in the year when given, that meet the condition. */
	public ArrayList<InstituicaoData> findComHorario(String cdLectivo, String tipoHorario, String aulas,
			Object... aulasArgs) throws SQLException {
		// Starts empty and is handed, with the caller's aulasArgs, to AulaOracleHome.comAulas
		// while the condition is built. list then binds it against the finished SQL, so its order
		// must follow the placeholders.
		List<Object> args = new ArrayList<Object>();
		String sql = "select t.cd_instituic CdInstituic, t.ds_instituic DsInstituic from siges.t_tbinstituic t where "
				+ AulaOracleHome.comAulas("a.cd_instituic = t.cd_instituic", tipoHorario, cdLectivo, null, aulas, args,
						aulasArgs) + " order by t.cd_instituic";
		return list(DATA_OBJECT_CLASS, sql, args);
	}
}
