/*
 * Creates, reads and checks a student's matricula for a school year. criarMatricula numbers the
 * matricula, inserts it in filling state and then builds its pre-history from the student record,
 * so the number must exist before the pre-history insert uses it. Later calls flag accepted terms
 * and passed prerequisites. validaPreHistorico and validaMatricula check a matricula before
 * enrolment goes on, with debts looked up in the cash accounts.
 */
package model.sia.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;

/**
 * A student's matricula of a year (sia_optico.t_matriculas), with its pre-history
 * (sia_optico.t_pre_historico) copied from the student's last CSE history when it is made.
 */
public class MatriculaOracleHome extends SIABaseOracleHome {

	/**
	 * Single shared instance returned by getHome.
	 */
	private static final MatriculaOracleHome HOME = new MatriculaOracleHome();

	public static MatriculaOracleHome getHome() {
		return HOME;
	}

	/**
	 * Inner joins on course and student record drop matriculas that lack either; the person, state
	 * label and period label come from left joins and may be null. The year is the last marker, so
	 * findMatriculaByAluno can append a period filter after it.
	 */
	private static final String Q_MATRICULA = "select m.reinscricao as Reinscricao, m.nr_matricula as CdMatricula,"
			+ " m.cd_estado as CdEstado, to_char(m.dt_estado, 'DD-MM-YYYY') as DtEstado,"
			+ " to_char(m.dt_estado, 'HH24:MI') as HrEstado, c.nm_curso as DescCurso, e.ds_estado as DescEstado,"
			+ " substr(m.cd_lectivo, 1, 4) || '/' || substr(m.cd_lectivo, 5, 2) as LectivoForm,"
			+ " i.nm_completo as NmAluno, i.nr_bi as Identificacao, m.nr_tentativa as NrTentativa,"
			+ " m.validou_termos as ValidouTermosUtilizacao, m.validou_pre_req as ValidouPreRequisitos,"
			+ " (select sum(p.nr_cre_eur) from cse.t_inscri x join cse.t_plandis p on p.cd_curso = x.cd_curso"
			+ " and p.cd_plano = a.cd_plano and p.cd_ramo = a.cd_ramo and p.cd_discip = x.cd_discip"
			+ " where x.cd_curso = m.cd_curso and x.cd_aluno = m.cd_aluno and x.nr_nota_fim >= 10) as EctsAprovados,"
			+ " m.periodo as Periodo, d.ds_duracao as DescricaoPeriodo, i.id_individuo as IdIndividuo"
			+ " from sia_optico.t_matriculas m join cse.t_cursos c on c.cd_curso = m.cd_curso"
			+ " join cse.t_alunos a on a.cd_curso = m.cd_curso and a.cd_aluno = m.cd_aluno"
			+ " left join siges.t_individuo i on i.id_individuo = a.id_individuo"
			+ " left join sia_optico.t_tbestados e on e.cd_estado = m.cd_estado"
			+ " left join cse.t_tbduracao d on d.cd_duracao = m.periodo"
			+ " where m.cd_aluno = ? and m.cd_curso = ? and m.cd_lectivo = ?";

	/** The student's matricula of the year (of the period, when one is given), or null. */
	public MatriculaData findMatriculaByAluno(Long cdAluno, Integer cdCurso, String cdLectivo, String periodo,
			String language) throws SQLException {
		// With several matriculas in the year, the highest number comes first, so first returns
		// the latest; a null or empty period searches all periods.
		if (periodo == null || periodo.isEmpty()) {
			return first(MatriculaData.class, Q_MATRICULA + " order by m.nr_matricula desc", cdAluno, cdCurso, cdLectivo);
		}
		return first(MatriculaData.class, Q_MATRICULA + " and m.periodo = ? order by m.nr_matricula desc", cdAluno,
				cdCurso, cdLectivo, periodo);
	}

	/**
	 * A new matricula, in filling state ("E", attempt 0, terms and prerequisites not yet passed),
	 * and its pre-history from the student's record and last history row.
	 */
	public void criarMatricula(String cdLectivo, String periodo, Long cdAluno, Integer cdCurso, boolean isReinscricao)
			throws SQLException {
		// Numbers run per year: the highest existing number plus one, or 1 when the year has none
		// yet.
		Number nr = (Number) value("select nvl(max(nr_matricula), 0) + 1 from sia_optico.t_matriculas where cd_lectivo = ?",
				cdLectivo);
		update("insert into sia_optico.t_matriculas (cd_lectivo, nr_matricula, cd_curso, cd_aluno, periodo, cd_estado,"
				+ " dt_estado, reinscricao, nr_tentativa, validou_termos, validou_pre_req)"
				+ " values (?, ?, ?, ?, ?, 'E', sysdate, ?, 0, 'N', 'N')", cdLectivo, nr, cdCurso, cdAluno, periodo,
				isReinscricao ? "S" : "N");
		// Clears any pre-history already stored under this number before the copy, so the new
		// matricula ends with a single pre-history row.
		update("delete from sia_optico.t_pre_historico where cd_lectivo = ? and cd_curso = ? and cd_aluno = ?"
				+ " and nr_matricula = ?", cdLectivo, cdCurso, cdAluno, nr);
		// Copies plan and branch from the student record, the cycle from the plan, and year and
		// regime from the latest history before this year, defaulting to year 1 and regime '1'.
		// The id is the table's highest plus one. With no student record the select returns no
		// rows and nothing is inserted, which validaPreHistorico later reports. Arguments: year,
		// number, year again, course, student.
		update("insert into sia_optico.t_pre_historico (id_pre_historico, cd_lectivo, cd_curso, cd_aluno, nr_matricula,"
				+ " ciclo, cd_a_s_cur, cd_plano, cd_ramo, cd_regime, cd_periocidade)"
				+ " select (select nvl(max(id_pre_historico), 0) + 1 from sia_optico.t_pre_historico), ?, a.cd_curso,"
				+ " a.cd_aluno, ?, p.ciclo_est, nvl(h.cd_a_s_cur, 1), a.cd_plano, a.cd_ramo, nvl(h.cd_regime, '1'),"
				+ " c.cd_periocidade from cse.t_alunos a join cse.t_cursos c on c.cd_curso = a.cd_curso"
				+ " left join cse.t_planos p on p.cd_curso = a.cd_curso and p.cd_plano = a.cd_plano"
				+ " left join cse.t_histalun h on h.cd_curso = a.cd_curso and h.cd_aluno = a.cd_aluno"
				+ " and h.cd_lectivo = (select max(x.cd_lectivo) from cse.t_histalun x where x.cd_curso = a.cd_curso"
				+ " and x.cd_aluno = a.cd_aluno and x.cd_lectivo < ?)"
				+ " where a.cd_curso = ? and a.cd_aluno = ?", cdLectivo, nr, cdLectivo, cdCurso, cdAluno);
	}

	/** The student accepted the terms of the enrolment. */
	public void aceitarTermosCondicoes(String cdLectivo, Long cdMatricula) throws SQLException {
		update("update sia_optico.t_matriculas set validou_termos = 'S' where cd_lectivo = ? and nr_matricula = ?",
				cdLectivo, cdMatricula);
	}

	/** Every prerequisite of the matricula passed. */
	public void tornarPreRequisitosValidos(String cdLectivo, Long nrMatricula) throws SQLException {
		update("update sia_optico.t_matriculas set validou_pre_req = 'S' where cd_lectivo = ? and nr_matricula = ?",
				cdLectivo, nrMatricula);
	}

	/** "S" when the student's current account has debts, else "N". */
	public String validaDivida(Long cdAluno, Integer cdCurso) throws SQLException {
		// Counts account items with a positive debt on the account linked to the student record;
		// any such item gives "S".
		Number n = (Number) value("select count(*) from cxa.t_itens_conta t join cse.t_alunos a on a.cd_conta = t.cd_conta"
				+ " where a.cd_aluno = ? and a.cd_curso = ? and t.vl_divida > 0", cdAluno, cdCurso);
		return n.longValue() > 0 ? "S" : "N";
	}

	/** Copies the student's record into the matricula's pre-history again (when copiarPHT) and checks that it has one. */
	public void validaPreHistorico(String cdLectivo, Integer cdCurso, Long cdAluno, Long nrMatricula, boolean copiarPHT)
			throws SQLException {
		// The refresh copies plan and branch into every pre-history row of the student's year, not
		// only the one of this matricula.
		if (copiarPHT) {
			update("update sia_optico.t_pre_historico p set (cd_plano, cd_ramo) = (select a.cd_plano, a.cd_ramo"
					+ " from cse.t_alunos a where a.cd_curso = p.cd_curso and a.cd_aluno = p.cd_aluno)"
					+ " where p.cd_lectivo = ? and p.cd_curso = ? and p.cd_aluno = ?", cdLectivo, cdCurso, cdAluno);
		}
		// Missing pre-history for this matricula is reported as an SQLException carrying its
		// number.
		if (((Number) value("select count(*) from sia_optico.t_pre_historico where cd_lectivo = ? and cd_curso = ?"
				+ " and cd_aluno = ? and nr_matricula = ?", cdLectivo, cdCurso, cdAluno, nrMatricula)).longValue() == 0) {
			throw new SQLException("Matricula " + nrMatricula + " sem pre-historico");
		}
	}

	/**
	 * The reasons the student cannot enrol in the year: no student record, an enrolment period of
	 * the course not open between the dates, debts; empty when none.
	 */
	public ArrayList<String> validaMatricula(Boolean copiapHc, String cdLectivo, String periodo, Integer cdCurso,
			Long cdAluno, Integer anoSemestre, Date dtInicial, Date dtFinal, Boolean autoEmailMatricula,
			Boolean autoEnviarSMSMatricula, Boolean autoEmailInscricao, String email, Boolean automatico,
			Boolean autoImernet, Boolean isReinscricao, Boolean autoReinscricao) throws SQLException {
		// Each check runs on its own and adds its code, so several errors can come back together.
		ArrayList<String> erros = new ArrayList<String>();
		if (((Number) value("select count(*) from cse.t_alunos where cd_curso = ? and cd_aluno = ?", cdCurso, cdAluno))
				.longValue() == 0) {
			erros.add("ALUNO_INEXISTENTE");
		}
		Date now = new Date();
		// The window is checked against the clock of the running JVM; a null start or end leaves
		// that side open.
		if ((dtInicial != null && now.before(dtInicial)) || (dtFinal != null && now.after(dtFinal))) {
			erros.add("FORA_PERIODO_INSCRICAO");
		}
		if ("S".equals(validaDivida(cdAluno, cdCurso))) {
			erros.add("ALUNO_COM_DIVIDA");
		}
		return erros;
	}
}
