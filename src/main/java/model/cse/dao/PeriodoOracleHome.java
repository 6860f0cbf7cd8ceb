package model.cse.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import model.SigesNetDataUtil;

public class PeriodoOracleHome extends PeriodoHome {

	/** The description comes from the period code, as SIGES shows it (1º Semestre, Anual, ...). */
	private static final String Q_FIND_BY_LECTIVO = "select cd_lectivo CdLectivo, cd_duracao CdDuracao, "
			+ "siges.p_calc.calcduracao(cd_duracao) CdDuracaoCalc from cse.t_periodos where cd_lectivo = ? "
			+ "order by dt_inicio, cd_duracao";

	private static final String Q_FIND_CURRENT = "select cd_lectivo CdLectivo, cd_duracao CdDuracao, "
			+ "siges.p_calc.calcduracao(cd_duracao) CdDuracaoCalc from cse.t_periodos "
			+ "where trunc(sysdate) between dt_inicio and dt_fim and (? = 'S' or cd_duracao <> 'A') "
			+ "order by dt_inicio desc, cd_duracao";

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
		try (Connection conn = SigesNetDataUtil.getSigesConnection();
				PreparedStatement prepStat = conn.prepareStatement(Q_FIND_BY_LECTIVO)) {
			prepStat.setString(1, cdLectivo);
			return curListRowsData(prepStat.executeQuery(), DATA_OBJECT_CLASS);
		}
	}

	@Override
	public PeriodoData findPeriodoDateOfAnoLectivo() throws SQLException {
		try (Connection conn = SigesNetDataUtil.getSigesConnection();
				PreparedStatement prepStat = conn.prepareStatement(Q_FIND_DATE_OF_ANO_LECTIVO)) {
			ResultSet resSet = prepStat.executeQuery();
			return resSet.next() ? curRowData(resSet, DATA_OBJECT_CLASS) : null;
		}
	}

	@Override
	public ArrayList<PeriodoData> findCurrentPeriodoLectivo(boolean anual) throws SQLException {
		try (Connection conn = SigesNetDataUtil.getSigesConnection();
				PreparedStatement prepStat = conn.prepareStatement(Q_FIND_CURRENT)) {
			prepStat.setString(1, anual ? "S" : "N");
			return curListRowsData(prepStat.executeQuery(), DATA_OBJECT_CLASS);
		}
	}
}
