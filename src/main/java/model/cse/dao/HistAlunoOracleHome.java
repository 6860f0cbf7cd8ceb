/*
 * Reads a student's course history from cse.t_histalun over the SIGES connection. One base query,
 * filtered by course and student, is extended by a private helper to give the full list, one
 * school year, or the year before a given one. The last year and the student types use their own
 * statements. Each call opens and closes its own connection.
 */
package model.cse.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import model.SigesNetDataUtil;

public class HistAlunoOracleHome extends HistAlunoHome {

	private static final String Q_FIND_ALL_AS_CUR = "select distinct cd_a_s_cur CdASCur from cse.t_histalun "
			+ "where cd_a_s_cur is not null order by CdASCur";

	/**
	 * Ends right after the two placeholders, course then student, so callers can append ' and ...'
	 * conditions or an order by. The left joins keep a history row even when its plan, branch or
	 * course has no match.
	 */
	private static final String Q_FIND_BY_CURSO_ALUNO = "select h.cd_lectivo CdLectivo, "
			+ "siges.p_calc.calcanolectivo(h.cd_lectivo) CdLectivoFmt, h.cd_a_s_cur CdASCur, h.cd_plano CdPlano, h.cd_ramo CdRamo, h.cd_regime CdRegime, "
			+ "h.cd_acesso CdAcesso, p.nm_plano DsPlano, r.nm_ramo DsRamo, i.ds_instituic DsInstituic "
			+ "from cse.t_histalun h left join cse.t_planos p on p.cd_curso = h.cd_curso and p.cd_plano = h.cd_plano "
			+ "left join cse.t_ramos r on r.cd_curso = h.cd_curso and r.cd_plano = h.cd_plano and r.cd_ramo = h.cd_ramo "
			+ "left join cse.t_cursos c on c.cd_curso = h.cd_curso left join siges.t_tbinstituic i on i.cd_instituic = c.cd_instituic "
			+ "where h.cd_curso = ? and h.cd_aluno = ?";

	private static HistAlunoOracleHome instance = null;

	public static synchronized HistAlunoOracleHome getHome() {
		if (instance == null) {
			instance = new HistAlunoOracleHome();
		}
		return instance;
	}

	@Override
	public ArrayList<HistAlunoData> findAllAsCur() throws SQLException {
		return list(DATA_OBJECT_CLASS, Q_FIND_ALL_AS_CUR);
	}

	/**
	 * condition is appended verbatim, so it must begin with ' and' or ' order by'. args bind after
	 * course and student, in the order of its placeholders.
	 */
	private ArrayList<HistAlunoData> findByCursoAluno(String condition, Object... args) throws SQLException {
		return list(DATA_OBJECT_CLASS, Q_FIND_BY_CURSO_ALUNO + condition, args);
	}

	@Override
	public ArrayList<HistAlunoData> findAllByCursoAluno(Integer cdCurso, Long cdAluno) throws SQLException {
		return findByCursoAluno(" order by cd_lectivo desc", cdCurso, cdAluno);
	}

	@Override
	public HistAlunoData findHistAluno(String cdLectivo, Integer cdCurso, Long cdAluno) throws SQLException {
		// cdLectivo binds third. There is no ordering, so the first returned row is taken, and an
		// empty result gives null.
		ArrayList<HistAlunoData> rows = findByCursoAluno(" and cd_lectivo = ?", cdCurso, cdAluno, cdLectivo);
		return rows.isEmpty() ? null : rows.get(0);
	}

	@Override
	public String findLastLectivo(Integer cdCurso, Long cdAluno) throws SQLException {
		try (Connection conn = SigesNetDataUtil.getSigesConnection();
				PreparedStatement prepStat = SigesStatements.bind(conn.prepareStatement(
						"select max(cd_lectivo) from cse.t_histalun where cd_curso = ? and cd_aluno = ?"), cdCurso,
						cdAluno)) {
			ResultSet resSet = prepStat.executeQuery();
			// max() always yields one row, which is null when the student has no history in the
			// course. So next() is true and getString returns that null.
			return resSet.next() ? resSet.getString(1) : null;
		}
	}

	/** The student's last history before the year, or null. */
	public HistAlunoData findPreviousHistAluno(String cdLectivo, Integer cdCurso, Long cdAluno) throws SQLException {
		// Only strictly earlier years count, newest first. With rows for years A < B < C and
		// cdLectivo C, the row for B comes back.
		ArrayList<HistAlunoData> rows = findByCursoAluno(" and cd_lectivo < ? order by cd_lectivo desc", cdCurso,
				cdAluno, cdLectivo);
		return rows.isEmpty() ? null : rows.get(0);
	}

	/** The student's types (cse.t_tipos_aluno, described in cse.t_tbtipalu) in the year, in the period when one is given. */
	public ArrayList<TipoAlunoData> findTiposAluno(String cdLectivo, String cdDuracao, Integer cdCurso, Long cdAluno)
			throws SQLException {
		// A null or empty cdDuracao drops the period filter, so the statement then has three
		// placeholders instead of four.
		boolean periodo = cdDuracao != null && cdDuracao.length() > 0;
		try (Connection conn = SigesNetDataUtil.getSigesConnection();
				PreparedStatement prepStat = conn.prepareStatement("select t.cd_tip_alu as CdTipAlu, d.ds_tip_alu as DsTipAlu,"
						+ " t.cd_duracao as CdDuracao from cse.t_tipos_aluno t left join cse.t_tbtipalu d on d.cd_tip_alu = t.cd_tip_alu"
						+ " where t.cd_lectivo = ? and t.cd_curso = ? and t.cd_aluno = ?" + (periodo ? " and t.cd_duracao = ?" : "")
						+ " order by t.cd_duracao, t.cd_tip_alu")) {
			prepStat.setString(1, cdLectivo);
			prepStat.setObject(2, cdCurso);
			prepStat.setObject(3, cdAluno);
			if (periodo) {
				prepStat.setString(4, cdDuracao);
			}
			// The left join keeps a type that has no description row, with DsTipAlu null.
			return curListRowsData(prepStat.executeQuery(), TipoAlunoData.class);
		}
	}
}
