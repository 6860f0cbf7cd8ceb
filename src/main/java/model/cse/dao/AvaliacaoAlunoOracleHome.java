/*
 * Queries and writes students' evaluation rows in cse.t_avalunos and counts grade sheets in
 * cse.t_pautas, through one shared instance. Each query starts from fixed SQL whose placeholders
 * are matched by an argument list built in the same order. Optional filters are then appended with
 * their values through and(), and results map to AvaliacaoAlunoData by column aliases.
 */
package model.cse.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import model.SigesNetDataUtil;

public class AvaliacaoAlunoOracleHome extends AvaliacaoAlunoHome {

	/**
	 * Five placeholders, bound in this order: course, student, course, plan, branch; cd_ramo in
	 * (0, ?) also takes the subjects of branch 0 alongside the given branch.
	 */
	private static final String Q_AVALIACOES = "select v.cd_lectivo as CdLectivo, v.cd_duracao as CdDuracao, "
			+ "v.cd_discip as CdDiscip, v.cd_gru_ava as CdGruAva, v.cd_avalia as CdAvalia, v.dt_avalia as DtAvalia, "
			+ "v.nr_avalia as NrAvalia, s.ds_sta_epo as CdStaEpoFmt, i.cd_turma_t as CdTurmaT, i.cd_turma_p as CdTurmaP, "
			+ "i.cd_turma_tp as CdTurmaTP, i.cd_turma_l as CdTurmaL, i.cd_turma_e as CdTurmaE, i.cd_turma_o as CdTurmaO, "
			+ "i.cd_turma_c as CdTurmaC, i.cd_turma_s as CdTurmaS from cse.t_avalunos v "
			+ "left join cse.t_tbsta_epo s on s.cd_sta_epo = v.cd_sta_epo "
			+ "left join cse.t_inscri i on i.cd_lectivo = v.cd_lectivo and i.cd_duracao = v.cd_duracao "
			+ "and i.cd_curso = v.cd_curso and i.cd_aluno = v.cd_aluno and i.cd_discip = v.cd_discip "
			+ "where v.cd_curso = ? and v.cd_aluno = ? and v.cd_discip in (select pd.cd_discip from cse.t_plandis pd "
			+ "where pd.cd_curso = ? and pd.cd_plano = ? and pd.cd_ramo in (0, ?))";
	/**
	 * One bind is matched against all eight class columns, so a class code finds the row whatever
	 * the class type; with no enrolment row every column is null and the row is dropped.
	 */
	private static final String C_TURMA = "? in (i.cd_turma_t, i.cd_turma_p, i.cd_turma_tp, i.cd_turma_l, "
			+ "i.cd_turma_e, i.cd_turma_o, i.cd_turma_c, i.cd_turma_s)";

	private static AvaliacaoAlunoOracleHome instance = null;

	public static synchronized AvaliacaoAlunoOracleHome getHome() {
		if (instance == null) {
			instance = new AvaliacaoAlunoOracleHome();
		}
		return instance;
	}

	@Override
	public HashMap<String, AvaliacaoAlunoData> findAvaliacoesByDiscipTurma(String codCurso, String codPlano,
			String codRamo, String codAluno, String cdTurma, String cdDiscip, String cdLectivo, boolean comNota)
			throws SQLException {
		StringBuilder sql = new StringBuilder(Q_AVALIACOES);
		// This order must match Q_AVALIACOES's placeholders; the filters appended below add their
		// binds after these.
		List<Object> args = new ArrayList<Object>(Arrays.asList(codCurso, codAluno, codCurso, codPlano, codRamo));
		and(sql, args, C_TURMA, cdTurma);
		and(sql, args, "v.cd_discip = ?", cdDiscip);
		and(sql, args, "v.cd_lectivo = ?", cdLectivo);
		if (comNota) {
			sql.append(" and v.nr_avalia is not null");
		}
		HashMap<String, AvaliacaoAlunoData> avaliacoes = new HashMap<String, AvaliacaoAlunoData>();
		try (Connection conn = SigesNetDataUtil.getSigesConnection();
				PreparedStatement prepStat = SigesStatements.bind(conn.prepareStatement(sql.toString()), args)) {
			for (AvaliacaoAlunoData a : curListRowsData(prepStat.executeQuery(), DATA_OBJECT_CLASS)) {
				// The season comes before the group: year 202324, period 1, subject 501, season 2,
				// group 1 give "202324_1_501_2_1". Rows sharing a key replace each other, and the
				// last one read stays.
				avaliacoes.put(a.getCdLectivo() + "_" + a.getCdDuracao() + "_" + a.getCdDiscip() + "_" + a.getCdAvalia()
						+ "_" + a.getCdGruAva(), a);
			}
		}
		return avaliacoes;
	}

	@Override
	public long countPautas(String cdLectivo, String cdDuracao, Integer cdGruAva, Integer cdAvalia, Long cdDiscip,
			String cdTurma, Long cdDocente, String cdStatus) throws SQLException {
		StringBuilder sql = new StringBuilder("select count(*) from cse.t_pautas where cd_lectivo = ? and cd_duracao = ? "
				+ "and cd_gru_ava = ? and cd_avalia = ? and cd_discip = ?");
		List<Object> args = new ArrayList<Object>(Arrays.asList(cdLectivo, cdDuracao, cdGruAva, cdAvalia, cdDiscip));
		and(sql, args, "cd_turma = ?", cdTurma);
		and(sql, args, "cd_docente = ?", cdDocente);
		and(sql, args, "cd_status = ?", cdStatus);
		// count(*) comes back as some numeric type, so it is read through Number; with no matching
		// sheet it is 0.
		return ((Number) value(sql.toString(), args.toArray())).longValue();
	}

	/**
	 * Writes the student's evaluation row of a season in a subject (exam enrolment), in
	 * status 6, the one in which the staff's page (SIE-GESTALUNO) may still change the enrolment.
	 */
	public void insertAvaliacao(String cdLectivo, Long cdAluno, Integer cdCurso, Integer cdGruAva, Integer cdAvalia,
			Integer cdDiscip, String cdDuracao) throws SQLException {
		// Binds follow the column list's order, so the seven arguments must be passed in that
		// order too; nr_avalia and sq_avalia are not written here.
		update("insert into cse.t_avalunos"
						+ " (cd_lectivo, cd_aluno, cd_curso, cd_gru_ava, cd_avalia, cd_discip, cd_duracao, cd_sta_epo)"
						+ " values (?, ?, ?, ?, ?, ?, ?, 6)", cdLectivo, cdAluno, cdCurso, cdGruAva, cdAvalia, cdDiscip, cdDuracao);
	}

	/** The student's evaluation row of a season in a subject, with its status and sequence, or null. */
	public AvaliacaoAlunoData findAvaliacao(String cdLectivo, int cdCurso, long cdAluno, long cdDiscip, String cdDuracao,
			int cdGruAva, int cdAvalia) throws SQLException {
		// All seven key columns are required; the status code and sequence are selected here,
		// unlike in the listing by subject and class.
		return first(DATA_OBJECT_CLASS, "select v.cd_lectivo as CdLectivo,"
						+ " v.cd_duracao as CdDuracao, v.cd_discip as CdDiscip, v.cd_gru_ava as CdGruAva, v.cd_avalia as CdAvalia,"
						+ " v.nr_avalia as NrAvalia, v.cd_sta_epo as CdStaEpo, s.ds_sta_epo as CdStaEpoFmt, v.sq_avalia as SqAvalia"
						+ " from cse.t_avalunos v left join cse.t_tbsta_epo s on s.cd_sta_epo = v.cd_sta_epo"
						+ " where v.cd_lectivo = ? and v.cd_curso = ? and v.cd_aluno = ? and v.cd_discip = ?"
						+ " and v.cd_duracao = ? and v.cd_gru_ava = ? and v.cd_avalia = ?", cdLectivo, cdCurso, cdAluno, cdDiscip, cdDuracao, cdGruAva, cdAvalia);
	}
}
