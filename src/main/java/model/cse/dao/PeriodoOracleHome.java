/*
 * Answers period questions from cse.t_periodos and siges.t_lectivo using the database's date: a
 * year's periods in start order, the school year running today, and the periods running today.
 */
package model.cse.dao;

import java.sql.SQLException;
import java.util.ArrayList;

public class PeriodoOracleHome extends PeriodoHome {

	/** The description comes from the period code, as SIGES shows it (1º Semestre, Anual, ...). */
	private static final String Q_FIND_BY_LECTIVO = "select cd_lectivo CdLectivo, cd_duracao CdDuracao, "
			+ "siges.p_calc.calcduracao(cd_duracao) CdDuracaoCalc from cse.t_periodos where cd_lectivo = ? "
			+ "order by dt_inicio, cd_duracao";

	/**
	 * Dates are inclusive and trunc drops the time of day. Binding 'S' keeps every period, while
	 * 'N' drops those with cd_duracao 'A'.
	 */
	private static final String Q_FIND_CURRENT = "select cd_lectivo CdLectivo, cd_duracao CdDuracao, "
			+ "siges.p_calc.calcduracao(cd_duracao) CdDuracaoCalc from cse.t_periodos "
			+ "where trunc(sysdate) between dt_inicio and dt_fim and (? = 'S' or cd_duracao <> 'A') "
			+ "order by dt_inicio desc, cd_duracao";

	/**
	 * Newest code first, so when school years overlap today, the latest one heads the result.
	 */
	private static final String Q_FIND_DATE_OF_ANO_LECTIVO = "select cd_lectivo CdLectivo from siges.t_lectivo "
			+ "where trunc(sysdate) between dt_inicio and dt_fim order by cd_lectivo desc";

	private static PeriodoOracleHome instance = null;

	public static synchronized PeriodoOracleHome getHome() {
		if (instance == null) {
			instance = new PeriodoOracleHome();
		}
		return instance;
	}

	@Override
	public ArrayList<PeriodoData> findPeriodosByLectivo(String cdLectivo) throws SQLException {
		return list(DATA_OBJECT_CLASS, Q_FIND_BY_LECTIVO, cdLectivo);
	}

	@Override
	public PeriodoData findPeriodoDateOfAnoLectivo() throws SQLException {
		return first(DATA_OBJECT_CLASS, Q_FIND_DATE_OF_ANO_LECTIVO);
	}

	@Override
	public ArrayList<PeriodoData> findCurrentPeriodoLectivo(boolean anual) throws SQLException {
		// The boolean becomes the 'S' or 'N' that the query's first placeholder compares against.
		return list(DATA_OBJECT_CLASS, Q_FIND_CURRENT, anual ? "S" : "N");
	}
}
