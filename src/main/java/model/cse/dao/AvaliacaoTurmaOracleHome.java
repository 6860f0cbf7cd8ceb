/*
 * Reads class evaluations of the seasons from cse.t_avaturma, both for a course plan and for one
 * student's exam enrolment, through one shared instance. The two plan queries share the FROM and
 * WHERE text and the helper args. The helper adds the five fixed binds and appends optional year
 * and class filters to the SQL, before the caller adds its order by. The enrolment queries take
 * only windows open today, and the period filter gets one placeholder per map key.
 */
package model.cse.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import model.SigesNetDataUtil;

public class AvaliacaoTurmaOracleHome extends AvaliacaoTurmaHome {

	/**
	 * Joins through the where clause; its five placeholders take season group, season, course,
	 * plan and branch in that order, and branch 0 rows are taken along with the given branch.
	 */
	private static final String Q_FROM = " from cse.t_avaturma a, cse.t_tbdiscip d, cse.t_epoava e "
			+ "where d.cd_discip = a.cd_discip and e.cd_gru_ava = a.cd_gru_ava and e.cd_avalia = a.cd_avalia "
			+ "and a.cd_gru_ava = ? and a.cd_avalia = ? and a.cd_discip in (select pd.cd_discip from cse.t_plandis pd "
			+ "where pd.cd_curso = ? and pd.cd_plano = ? and pd.cd_ramo in (0, ?))";
	/**
	 * The select list plus Q_FROM, so it takes the same binds; its aliases match
	 * AvaliacaoTurmaData's properties.
	 */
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
		// The fixed binds come first, in Q_FROM's order; the optional ones follow in the order
		// their clauses are appended.
		List<Object> args = new ArrayList<Object>();
		args.add(cdGruAva);
		args.add(cdAvalia);
		args.add(codCurso);
		args.add(codPlano);
		args.add(codRamo);
		// Null and empty both count as not given: a cdLectivo of "" adds no clause and no bind.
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
		// Appended only after args has added its conditions, because order by must close the
		// statement.
		sql.append(" order by a.cd_lectivo, d.ds_discip, a.cd_turma");
		return list(DATA_OBJECT_CLASS, sql.toString(), args);
	}

	@Override
	public ArrayList<String> findTurmasByCurso(String codCurso, String codPlano, String codRamo, String cdLectivo,
			String cdAvalia, String cdGruAva) throws SQLException {
		// distinct collapses the many subject rows of a class into one class code; the query keeps
		// Q_FROM's binds.
		StringBuilder sql = new StringBuilder("select distinct a.cd_turma").append(Q_FROM);
		// Passing null as the class skips that filter, so every class of the plan's subjects is
		// returned.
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

	// Exam enrolment: the seasons open for enrolment today in the subjects of the student's
	// enrolment of the year, and the subjects of one season, each with its earliest exam and, in ConfigId,
	// whether the season lets the student pick the class, then its classes ";class|exam day|period".

	private static final String Q_EPOCAS_DISPONIVEIS = "select distinct e.cd_gru_ava as CdGruAva,"
			+ " e.cd_avalia as CdAvalia, e.ds_avalia as DsAvalia from cse.t_epoava e join cse.t_avaturma a"
			+ " on a.cd_gru_ava = e.cd_gru_ava and a.cd_avalia = e.cd_avalia join cse.t_inscri i"
			+ " on i.cd_lectivo = a.cd_lectivo and i.cd_duracao = a.cd_duracao and i.cd_discip = a.cd_discip"
			+ " where i.cd_lectivo = ? and i.cd_curso = ? and i.cd_aluno = ?"
			+ " and trunc(sysdate) between a.dt_inicio_inscri and a.dt_fim_inscri";

	/**
	 * Five binds, in this order: course, student, year, season group, season, unlike the season
	 * query's order of year, course, student. Grouping gives one row per period and subject. The
	 * ConfigId subquery lists every class row of the subject in the season, without the
	 * open-window condition that the outer rows have.
	 */
	private static final String Q_DISCIPLINAS_EPOCA = "select i.cd_lectivo as CdLectivo,"
			+ " siges.p_calc.calcanolectivo(i.cd_lectivo) as DsLectivo, i.cd_duracao as CdDuracao,"
			+ " i.cd_discip as CdDiscip, d.ds_discip as DsDiscip, a.cd_gru_ava as CdGruAva, a.cd_avalia as CdAvalia,"
			+ " e.ds_avalia as DsAvalia, to_char(min(a.dt_exame), 'DD-MM-YYYY HH24:MI:SS') as DtExame,"
			+ " min(a.cd_turma) as CdTurmaInscriExame, max(pd.cd_a_s_cur) as CdAsCur, max(pd.cd_tip_dis) as TipoDisciplina,"
			+ " max(pd.nr_cre_eur) as Ects, a.cd_gru_ava || '.' || a.cd_avalia || ';' || nvl(e.cd_validacao_web, 'N')"
			+ " || ';' || nvl(e.pode_escolher_turmas, 'N') || '-' || (select listagg(';' || t.cd_turma || '|'"
			+ " || to_char(t.dt_exame, 'DD/MM/YYYY') || '|' || t.cd_duracao, '') within group (order by t.cd_turma)"
			+ " from cse.t_avaturma t where t.cd_lectivo = i.cd_lectivo and t.cd_duracao = i.cd_duracao"
			+ " and t.cd_discip = i.cd_discip and t.cd_gru_ava = a.cd_gru_ava and t.cd_avalia = a.cd_avalia) as ConfigId"
			+ " from cse.t_inscri i join cse.t_tbdiscip d on d.cd_discip = i.cd_discip join cse.t_avaturma a"
			+ " on a.cd_lectivo = i.cd_lectivo and a.cd_duracao = i.cd_duracao and a.cd_discip = i.cd_discip"
			+ " join cse.t_epoava e on e.cd_gru_ava = a.cd_gru_ava and e.cd_avalia = a.cd_avalia"
			+ " left join cse.t_alunos al on al.cd_curso = i.cd_curso and al.cd_aluno = i.cd_aluno"
			+ " left join cse.t_plandis pd on pd.cd_curso = i.cd_curso and pd.cd_plano = al.cd_plano"
			+ " and pd.cd_discip = i.cd_discip"
			+ " where i.cd_curso = ? and i.cd_aluno = ? and i.cd_lectivo = ? and a.cd_gru_ava = ? and a.cd_avalia = ?"
			+ " and trunc(sysdate) between a.dt_inicio_inscri and a.dt_fim_inscri"
			+ " group by i.cd_lectivo, i.cd_duracao, i.cd_discip, d.ds_discip, a.cd_gru_ava, a.cd_avalia, e.ds_avalia,"
			+ " e.cd_validacao_web, e.pode_escolher_turmas order by i.cd_duracao, d.ds_discip";

	/** The seasons open for enrolment in the subjects of the periods given (all when none is given). */
	public ArrayList<AvaliacaoTurmaData> findEpocasAvaliacaoAvailable(String cdLectivo, String cdCurso, String cdAluno,
			java.util.Map<String, String> periodos) throws SQLException {
		StringBuilder sql = new StringBuilder(Q_EPOCAS_DISPONIVEIS);
		List<Object> args = new ArrayList<Object>(java.util.Arrays.asList(cdLectivo, cdCurso, cdAluno));
		// A null map and an empty map both leave the period filter out, so every period is
		// searched.
		if (periodos != null && !periodos.isEmpty()) {
			sql.append(" and a.cd_duracao in (");
			// Only the keys are used, as period codes.
			for (String periodo : periodos.keySet()) {
				// The three fixed binds come first, so a size of 3 marks the first placeholder:
				// keys "1" and "2" give " and a.cd_duracao in (?, ?)" with args year, course,
				// student, "1", "2".
				sql.append(args.size() == 3 ? "?" : ", ?");
				args.add(periodo);
			}
			sql.append(")");
		}
		// Added after the optional clause so that it stays last.
		sql.append(" order by e.cd_gru_ava, e.cd_avalia");
		return list(DATA_OBJECT_CLASS, sql.toString(), args);
	}

	/**
	 * The student's subjects of the year that have an exam in the season with enrolment open today.
	 * The improvement correspondences (melhorias, with the student's history) widen nothing here: the
	 * list is the subjects of the year's enrolment either way.
	 */
	public ArrayList<AvaliacaoTurmaData> findDisciplinasEpocaInscricao(Integer cdCurso, Long cdAluno, String cdLectivo,
			Integer cdGruAva, Integer cdAvalia, boolean melhorias, HistAlunoData historico) throws SQLException {
		// The arguments follow Q_DISCIPLINAS_EPOCA's placeholder order.
		return list(DATA_OBJECT_CLASS, Q_DISCIPLINAS_EPOCA, cdCurso, cdAluno, cdLectivo, cdGruAva, cdAvalia);
	}
}
