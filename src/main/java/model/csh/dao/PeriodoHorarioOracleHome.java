/*
 * Builds the period query from fixed pieces in a set order: the base select on the year, the
 * institution condition, an optional lesson-existence subquery, an optional today filter, and the
 * ordering last. Values go into one list in that same order, so they line up with the placeholders
 * from left to right.
 */
package model.csh.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The timetable periods of csh.t_periodos. */
public class PeriodoHorarioOracleHome extends CSHOracleHome<PeriodoHorarioData> {

	private static final String Q_PERIODOS = "select p.cd_instituic CdInstituic, p.cd_lectivo CdLectivo, "
			+ "p.id_periodo IdPeriodo, p.descricao Descricao, p.dt_inicio DtInicio, p.dt_fim DtFim "
			+ "from csh.t_periodos p where p.cd_lectivo = ?";

	/**
	 * Left open: the caller's lesson condition follows the trailing "and", and findPeriodos closes
	 * the parenthesis.
	 */
	private static final String Q_COM_AULAS = " and exists (select 1 from csh.t_aulas a where a.cd_instituic = p.cd_instituic"
			+ " and a.cd_lectivo = p.cd_lectivo and a.id_periodo = p.id_periodo and ";

	private static final String Q_HOJE = " and trunc(sysdate) between p.dt_inicio and p.dt_fim";

	private static final String Q_ORDEM = " order by p.dt_inicio, p.id_periodo";

	private static PeriodoHorarioOracleHome instance = null;

	public static synchronized PeriodoHorarioOracleHome getHome() {
		if (instance == null) {
			instance = new PeriodoHorarioOracleHome();
		}
		return instance;
	}

	/**
	 * The periods of the institution(s) in the year; with a lesson condition (on csh.t_aulas a), only
	 * the periods with such lessons; with hoje, only the period of today.
	 */
	public ArrayList<PeriodoHorarioData> findPeriodos(Integer cdInstituic, String cdLectivo, boolean sobreposicao,
			String instituicoes, String aulas, List<Object> aulasArgs, boolean hoje) throws SQLException {
		List<Object> args = new ArrayList<Object>();
		args.add(cdLectivo);
		String sql = Q_PERIODOS + instituicoes("p.cd_instituic", cdInstituic, sobreposicao, instituicoes, args);
		if (aulas != null) {
			// aulas is pasted in as SQL text on alias a, so aulasArgs must hold exactly its
			// placeholder values, and addAll throws NullPointerException if aulasArgs is null.
			// They are added after the institution values because this text follows that
			// condition.
			sql += Q_COM_AULAS + aulas + ")";
			args.addAll(aulasArgs);
		}
		return list(PeriodoHorarioData.class, sql + (hoje ? Q_HOJE : "") + Q_ORDEM, args);
	}

	public PeriodoHorarioData findPeriodo(Integer cdInstituic, String cdLectivo, String idPeriodo) throws SQLException {
		List<Object> args = new ArrayList<Object>(Arrays.<Object>asList(cdLectivo));
		// Overlap is passed as false, so only the single institution, when given, is matched. With
		// a null institution, the same period id of several institutions can match, and the
		// start-date ordering decides which row comes first.
		String sql = Q_PERIODOS + instituicoes("p.cd_instituic", cdInstituic, false, null, args) + " and p.id_periodo = ?";
		args.add(idPeriodo);
		return first(PeriodoHorarioData.class, sql + Q_ORDEM, args);
	}
}
