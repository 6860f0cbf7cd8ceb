package model.cse.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import model.SigesNetDataUtil;

public class AvaliacaoTurmaOracleHome extends AvaliacaoTurmaHome {

	private static final String Q_FROM = " from cse.t_avaturma a, cse.t_tbdiscip d, cse.t_epoava e "
			+ "where d.cd_discip = a.cd_discip and e.cd_gru_ava = a.cd_gru_ava and e.cd_avalia = a.cd_avalia "
			+ "and a.cd_gru_ava = ? and a.cd_avalia = ? and a.cd_discip in (select pd.cd_discip from cse.t_plandis pd "
			+ "where pd.cd_curso = ? and pd.cd_plano = ? and pd.cd_ramo in (0, ?))";
	private static final String Q_AVALIACOES = "select a.cd_lectivo as CdLectivo, "
			+ "siges.p_calc.calcanolectivo(a.cd_lectivo) as DsLectivo, a.cd_duracao as CdDuracao, "
			+ "a.cd_discip as CdDiscip, d.ds_discip as DsDiscip, a.cd_turma as CdTurma, a.cd_gru_ava as CdGruAva, "
			+ "a.cd_avalia as CdAvalia, e.ds_avalia as DsAvalia, a.dt_exame as DtExame, a.nr_pondera as NrPondera, "
			+ "a.dt_inicio_inscri as DtInicioInscri, a.dt_fim_inscri as DtFimInscri, "
			+ "e.dias_antes_exame_inicio as DiasAntesExameInicio, e.dias_antes_exame_fim as DiasAntesExameFim" + Q_FROM;

	private static AvaliacaoTurmaOracleHome instance = null;

	public static synchronized AvaliacaoTurmaOracleHome getHome() {
		if (instance == null) {
			instance = new AvaliacaoTurmaOracleHome();
		}
		return instance;
	}

	/** The query's arguments, with " and column = ?" added for the year and the class when given. */
	private static List<Object> args(StringBuilder sql, String codCurso, String codPlano, String codRamo,
			String cdLectivo, String cdAvalia, String cdGruAva, String cdTurma) {
		List<Object> args = new ArrayList<Object>();
		args.add(cdGruAva);
		args.add(cdAvalia);
		args.add(codCurso);
		args.add(codPlano);
		args.add(codRamo);
		if (cdLectivo != null && cdLectivo.length() > 0) {
			sql.append(" and a.cd_lectivo = ?");
			args.add(cdLectivo);
		}
		if (cdTurma != null && cdTurma.length() > 0) {
			sql.append(" and a.cd_turma = ?");
			args.add(cdTurma);
		}
		return args;
	}

	@Override
	public ArrayList<AvaliacaoTurmaData> findAvaliacoesByCursoTurma(String codCurso, String codPlano, String codRamo,
			String cdLectivo, String cdAvalia, String cdGruAva, String cdTurma) throws SQLException {
		StringBuilder sql = new StringBuilder(Q_AVALIACOES);
		List<Object> args = args(sql, codCurso, codPlano, codRamo, cdLectivo, cdAvalia, cdGruAva, cdTurma);
		sql.append(" order by a.cd_lectivo, d.ds_discip, a.cd_turma");
		try (Connection conn = SigesNetDataUtil.getSigesConnection();
				PreparedStatement prepStat = SigesStatements.bind(conn.prepareStatement(sql.toString()), args)) {
			return curListRowsData(prepStat.executeQuery(), DATA_OBJECT_CLASS);
		}
	}

	@Override
	public ArrayList<String> findTurmasByCurso(String codCurso, String codPlano, String codRamo, String cdLectivo,
			String cdAvalia, String cdGruAva) throws SQLException {
		StringBuilder sql = new StringBuilder("select distinct a.cd_turma").append(Q_FROM);
		List<Object> args = args(sql, codCurso, codPlano, codRamo, cdLectivo, cdAvalia, cdGruAva, null);
		sql.append(" order by a.cd_turma");
		ArrayList<String> turmas = new ArrayList<String>();
		try (Connection conn = SigesNetDataUtil.getSigesConnection();
				PreparedStatement prepStat = SigesStatements.bind(conn.prepareStatement(sql.toString()), args);
				ResultSet resSet = prepStat.executeQuery()) {
			while (resSet.next()) {
				turmas.add(resSet.getString(1));
			}
		}
		return turmas;
	}
}
