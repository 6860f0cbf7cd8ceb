/*
 * Reads school years from siges.t_lectivo through one lazily created shared instance. Each query
 * returns the code and the display form computed by the database function
 * siges.p_calc.calcanolectivo, under aliases that match AnoLectivoData's properties. The listings
 * sort by code descending, and findComHorario narrows the years with a condition built by
 * AulaOracleHome.comAulas.
 */
package model.cse.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import model.csh.dao.AulaOracleHome;

public class AnoLectivoOracleHome extends AnoLectivoHome {

	private static final String Q_FIND_ALL = "select cd_lectivo CdLectivo, "
			+ "siges.p_calc.calcanolectivo(cd_lectivo) CdLectivoForm from siges.t_lectivo order by cd_lectivo desc";

	/**
	 * Ends with "where ", so every use must append a condition; the table alias l is the one that
	 * comAulas's correlation "a.cd_lectivo = l.cd_lectivo" refers to.
	 */
	private static final String Q_ANO = "select cd_lectivo CdLectivo, siges.p_calc.calcanolectivo(cd_lectivo) CdLectivoForm "
			+ "from siges.t_lectivo l where ";

	private static AnoLectivoOracleHome instance = null;

	public static synchronized AnoLectivoOracleHome getHome() {
		if (instance == null) {
			instance = new AnoLectivoOracleHome();
		}
		return instance;
	}

	@Override
	public ArrayList<AnoLectivoData> findAllAnosLectivos() throws SQLException {
		return list(DATA_OBJECT_CLASS, Q_FIND_ALL);
	}

	public AnoLectivoData findAnoLectivo(String cdLectivo) throws SQLException {
		return first(DATA_OBJECT_CLASS, Q_ANO + "cd_lectivo = ?", cdLectivo);
	}

	/** The years with lessons (dated ones for the weekly kind "S") of the institution that meet the condition. */
	public ArrayList<AnoLectivoData> findComHorario(Integer cdInstituic, String tipoHorario, String aulas,
			Object... aulasArgs) throws SQLException {
		List<Object> args = new ArrayList<Object>();
		// args starts empty, so whatever comAulas adds to it is all that gets bound to the final
		// sql.
		String sql = Q_ANO + AulaOracleHome.comAulas("a.cd_lectivo = l.cd_lectivo", tipoHorario, null, cdInstituic, aulas,
				args, aulasArgs) + " order by cd_lectivo desc";
		return list(DATA_OBJECT_CLASS, sql, args);
	}
}
