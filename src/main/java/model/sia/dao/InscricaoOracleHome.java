/*
 * Reads the disciplines a matricula can take or already holds, and sums their credits, through the
 * list, value and first helpers of SIABaseOracleHome; the positional arguments fill each query's ?
 * markers in order. Pre-enrolments come from sia_optico.t_inscri, the offer from the plan table
 * joined with discipline names, and definitive enrolments and grades from cse.t_inscri, where a
 * final grade of 10 or more counts as passed. The three offer methods share one private query
 * builder. The two precedence checks share one counting query and differ only in an SQL condition.
 */
package model.sia.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import model.cse.dao.PeriodoData;

/**
 * The disciplines of an enrolment: the pre-enrolments of a matricula (sia_optico.t_inscri), the
 * disciplines of the plans it may take (cse.t_plandis, cse.t_tbdiscip) and the student's
 * definitive enrolments (cse.t_inscri).
 */
public class InscricaoOracleHome extends SIABaseOracleHome {

	/**
	 * The one instance, made when the class loads, that getHome hands to every caller.
	 */
	private static final InscricaoOracleHome HOME = new InscricaoOracleHome();

	public static InscricaoOracleHome getHome() {
		return HOME;
	}

	/** A pre-enrolment row, with its discipline's name, credits, kind and whether it is definitive. */
	private static final String Q_INSCRI = "select s.cd_lectivo as CdLectivo, s.cd_duracao as CdDuracao,"
			+ " s.cd_discip as CdDiscip, s.cd_discip_mae as CdDisciplinaMae, s.cd_curso as CdCursoDisciplina,"
			+ " s.cd_plano as CdPlanoDisciplina, s.cd_ramo as CdRamoDisciplina, s.cd_grupo as CdGrupo,"
			+ " s.cd_a_s_cur as AnoSemestreCurricular, s.cd_tip_ins as CdTipoInscricao, s.cd_pendente as CdPendente,"
			+ " s.cd_turma_t as CdTurmaT, s.cd_turma_tp as CdTurmaTP, s.cd_turma_p as CdTurmaP, s.cd_turma_l as CdTurmaL,"
			+ " s.cd_turma_e as CdTurmaE, s.cd_turma_o as CdTurmaO, s.cd_turma_c as CdTurmaC, s.cd_turma_s as CdTurmaS,"
			+ " d.ds_discip as DsDisciplina, d.ds_abrev as AbrevDiscip, dm.ds_discip as DsDisciplinaMae,"
			+ " p.nr_cre_eur as NrCreditosEur, p.nr_creditos as NrCreditos, p.cd_tip_dis as CdTipoDisciplina,"
			+ " p.estrutura as EstruturaDisciplina, pm.nr_cre_eur as NrCredEurModulo,"
			+ " decode(s.cd_estado, 'A', 'S', 'N') as InscricaoAnulada, decode(s.cd_pendente, 'N', 'S', 'N') as InscritaDefinitiva,"
			+ " 'S' as PreInscrita from sia_optico.t_inscri s join cse.t_tbdiscip d on d.cd_discip = s.cd_discip"
			+ " left join cse.t_tbdiscip dm on dm.cd_discip = s.cd_discip_mae"
			+ " left join cse.t_plandis p on p.cd_curso = s.cd_curso and p.cd_plano = s.cd_plano"
			+ " and p.cd_ramo = s.cd_ramo and p.cd_discip = s.cd_discip"
			+ " left join cse.t_plandis pm on pm.cd_curso = s.cd_curso and pm.cd_plano = s.cd_plano"
			+ " and pm.cd_ramo = s.cd_ramo and pm.cd_discip = s.cd_discip_mae"
			+ " where s.nr_matricula = ? and s.cd_lectivo = ?";

	/** The matricula's pre-enrolments (only the definitive ones when definitivas). */
	public List<InscricaoData> findInscricoesByMatricula(Long cdMatricula, String cdLectivo, Integer cdCurso,
			Long cdAluno, boolean definitivas, boolean isReinscricao, boolean isModular, String language)
			throws SQLException {
		// The definitive filter goes in before the order by because Q_INSCRI ends in its where
		// clause; cd_pendente 'N' is the value Q_INSCRI turns into InscritaDefinitiva 'S'. The
		// inner join on the discipline table drops pre-enrolments whose discipline is unknown
		// there. The left joins keep rows without a plan entry, leaving their credits and kind
		// null.
		return list(InscricaoData.class, Q_INSCRI + (definitivas ? " and s.cd_pendente = 'N'" : "")
				+ " order by s.cd_a_s_cur, s.cd_duracao, d.ds_discip", cdMatricula, cdLectivo);
	}

	/** The student's definitive enrolments of the year that the matricula no longer holds: to be excluded. */
	public ArrayList<InscricaoData> findInscricoesByToExclude(Long cdMatricula, String cdLectivo, Integer cdCurso,
			Long cdAluno, String language) throws SQLException {
		// Arguments bind in marker order: year, course and student for the outer query, then the
		// matricula for the subquery. A pre-enrolment hides a definitive enrolment only when it
		// matches year, period and discipline and is not annulled. A null state counts as not
		// annulled through nvl, so an enrolment whose only match is annulled is still returned.
		return list(InscricaoData.class, "select i.cd_lectivo as CdLectivo, i.cd_duracao as CdDuracao,"
				+ " i.cd_discip as CdDiscip, i.cd_curso as CdCursoDisciplina, d.ds_discip as DsDisciplina,"
				+ " 'S' as InscritaDefinitiva from cse.t_inscri i join cse.t_tbdiscip d on d.cd_discip = i.cd_discip"
				+ " where i.cd_lectivo = ? and i.cd_curso = ? and i.cd_aluno = ? and not exists (select 1"
				+ " from sia_optico.t_inscri s where s.nr_matricula = ? and s.cd_lectivo = i.cd_lectivo"
				+ " and s.cd_duracao = i.cd_duracao and s.cd_discip = i.cd_discip and nvl(s.cd_estado, 'I') <> 'A')"
				+ " order by i.cd_duracao, d.ds_discip", cdLectivo, cdCurso, cdAluno, cdMatricula);
	}

	/**
	 * The disciplines of a plan and branch offered in a period: of the curricular year (and the
	 * years before it, or all with adiantadas), not yet approved, marked when the matricula holds
	 * them or the student has them definitively.
	 */
	private ArrayList<InscricaoData> offered(Long cdMatricula, Integer cdCursoAluno, Long cdAluno, String duracao,
			Integer cdCurso, Integer cdRamo, Integer cdPlano, String cdLectivo, String anocurr, boolean adiantadas,
			String extra, Object... extraArgs) throws SQLException {
		// Arguments are gathered in a list because the optional year filter and the caller's extra
		// condition change how many markers the query has; the list must keep the same order as
		// the markers.
		List<Object> args = new ArrayList<Object>();
		// PreInscrita and InscritaDefinitiva are 'S' when their subquery counts at least one row
		// and 'N' on zero. Approval is checked in the student's own course (cdCursoAluno), while
		// the offer comes from the plan of cdCurso, which may be another course.
		String sql = "select ? as CdLectivo, p.cd_duracao as CdDuracao, p.cd_discip as CdDiscip,"
				+ " p.cd_curso as CdCursoDisciplina, p.cd_plano as CdPlanoDisciplina, p.cd_ramo as CdRamoDisciplina,"
				+ " p.cd_a_s_cur as AnoSemestreCurricular, p.cd_tip_dis as CdTipoDisciplina, p.estrutura as EstruturaDisciplina,"
				+ " nvl(p.cd_grupo, -1) as CdGrupo, p.nr_cre_eur as NrCreditosEur, p.nr_creditos as NrCreditos,"
				+ " d.ds_discip as DsDisciplina, d.ds_abrev as AbrevDiscip,"
				+ " (select decode(count(*), 0, 'N', 'S') from sia_optico.t_inscri s where s.nr_matricula = ?"
				+ " and s.cd_lectivo = ? and s.cd_discip = p.cd_discip and nvl(s.cd_estado, 'I') <> 'A') as PreInscrita,"
				+ " (select decode(count(*), 0, 'N', 'S') from cse.t_inscri i where i.cd_lectivo = ? and i.cd_curso = ?"
				+ " and i.cd_aluno = ? and i.cd_discip = p.cd_discip) as InscritaDefinitiva"
				+ " from cse.t_plandis p join cse.t_tbdiscip d on d.cd_discip = p.cd_discip"
				+ " where p.cd_curso = ? and p.cd_plano = ? and p.cd_ramo = ? and p.cd_duracao = ?"
				+ " and not exists (select 1 from cse.t_inscri a where a.cd_curso = ? and a.cd_aluno = ?"
				+ " and a.cd_discip = p.cd_discip and a.nr_nota_fim >= 10)";
		// The year first fills the CdLectivo constant and then both subqueries, so it is added
		// three times; the student's course and number are added twice, once for the definitive
		// flag and once for the approval check.
		args.add(cdLectivo);
		args.add(cdMatricula);
		args.add(cdLectivo);
		args.add(cdLectivo);
		args.add(cdCursoAluno);
		args.add(cdAluno);
		args.add(cdCurso);
		args.add(cdPlano);
		args.add(cdRamo);
		args.add(duracao);
		args.add(cdCursoAluno);
		args.add(cdAluno);
		// Without advance disciplines, a curricular year limits the offer to that year and the
		// ones before: anocurr "2" adds cd_a_s_cur <= 2, keeping years 1 and 2 and dropping 3. A
		// null or empty anocurr, or adiantadas, adds no limit; a value that is not an integer
		// makes Integer.valueOf throw NumberFormatException.
		if (anocurr != null && !anocurr.isEmpty() && !adiantadas) {
			sql += " and p.cd_a_s_cur <= ?";
			args.add(Integer.valueOf(anocurr));
		}
		// The caller's condition is appended after the fixed filters, so it must begin with "
		// and", and its values follow all the others to match its markers.
		sql += extra;
		for (Object a : extraArgs) {
			args.add(a);
		}
		return list(InscricaoData.class, sql + " order by p.cd_a_s_cur, d.ds_discip", args.toArray());
	}

	/** The normal disciplines the student may enrol in, in the period of the year. */
	public ArrayList<InscricaoData> getDisciplinasInscricao(Long cdMatricula, Integer cdCurso, Long cdAluno,
			String duracao, Integer cdRamo, Integer cdPlano, String anoLectivo, String anocurr, boolean adiantadas,
			String periodoLectivo, boolean isReinscricao, String turmaUnica, boolean turmasUnicaDisciplinasAdiantadas,
			String periodosUnicaDisciplinasAdiantadas, boolean validaFaltas, String language) throws SQLException {
		// The student's course serves both as the course of the plan and as the course where
		// approvals are looked up, and no extra condition is added.
		return offered(cdMatricula, cdCurso, cdAluno, duracao, cdCurso, cdRamo, cdPlano, anoLectivo, anocurr, adiantadas,
				"");
	}

	/** The disciplines of another course, plan or branch, in the period. */
	public ArrayList<InscricaoData> findDisciplinasExtraCurriculares(Long cdMatricula, Integer cdCursoAluno,
			Long cdAluno, String duracao, Integer cdCurso, Integer cdRamo, Integer cdPlano, String anoLectivo,
			String anocurr, boolean adiantadas, String periodoLectivo, String language) throws SQLException {
		// adiantadas is forced to true here, so the offer is never limited by curricular year,
		// whatever the caller passes.
		return offered(cdMatricula, cdCursoAluno, cdAluno, duracao, cdCurso, cdRamo, cdPlano, anoLectivo, anocurr, true,
				"");
	}

	/** The disciplines of the period that the student passed in the year before: their grade may be improved. */
	public ArrayList<InscricaoData> getDisciplinasMelhoria(Long cdMatricula, Integer cdCurso, Long cdAluno,
			String duracao, Integer cdRamo, Integer cdPlano, String anoLectivo, String anoAnter, String anocurr,
			boolean adiantadas, String periodoLectivo, String language) throws SQLException {
		// Disciplines passed in anoAnter in the given period are listed under the current year
		// with kind 'M'. Plan and branch are bound twice, once as reported constants and once in
		// the plan join. The left join keeps disciplines missing from that plan, with null credits
		// and curricular year.
		return list(InscricaoData.class, "select ? as CdLectivo, i.cd_duracao as CdDuracao, i.cd_discip as CdDiscip,"
				+ " i.cd_curso as CdCursoDisciplina, ? as CdPlanoDisciplina, ? as CdRamoDisciplina, -1 as CdGrupo,"
				+ " d.ds_discip as DsDisciplina, p.cd_a_s_cur as AnoSemestreCurricular,"
				+ " p.nr_cre_eur as NrCreditosEur, 'M' as CdTipoInscricao,"
				+ " (select decode(count(*), 0, 'N', 'S') from sia_optico.t_inscri s where s.nr_matricula = ?"
				+ " and s.cd_lectivo = ? and s.cd_discip = i.cd_discip) as PreInscrita"
				+ " from cse.t_inscri i join cse.t_tbdiscip d on d.cd_discip = i.cd_discip"
				+ " left join cse.t_plandis p on p.cd_curso = i.cd_curso and p.cd_plano = ? and p.cd_ramo = ?"
				+ " and p.cd_discip = i.cd_discip where i.cd_curso = ? and i.cd_aluno = ? and i.cd_lectivo = ?"
				+ " and i.cd_duracao = ? and i.nr_nota_fim >= 10 order by d.ds_discip", anoLectivo, cdPlano, cdRamo, cdMatricula,
				anoLectivo, cdPlano, cdRamo, cdCurso, cdAluno, anoAnter, duracao);
	}

	/** The disciplines of the single classes the pre-history of the given id holds. */
	public ArrayList<String> getDisciplinasTurmaUnica(String cdLectivo, Long idPreHistorico, String lang)
			throws SQLException {
		ArrayList<String> list = new ArrayList<String>();
		// distinct gives each discipline once even when several single classes hold it; the rows
		// pass through InscricaoData only to read CdDiscip, in ascending order.
		for (InscricaoData d : list(InscricaoData.class, "select distinct tu.cd_discip as CdDiscip"
				+ " from cse.t_turmas_unicas tu join sia_optico.t_turmas_unicas s on s.cd_lectivo = tu.cd_lectivo"
				+ " and s.cd_turma_unica = tu.cd_turma_unica and s.cd_duracao = tu.cd_duracao"
				+ " join sia_optico.t_pre_historico p on p.cd_lectivo = s.cd_lectivo and p.cd_curso = s.cd_curso"
				+ " and p.cd_aluno = s.cd_aluno where tu.cd_lectivo = ? and p.id_pre_historico = ? order by 1",
				cdLectivo, idPreHistorico)) {
			list.add(d.getCdDiscip());
		}
		return list;
	}

	/** The option disciplines of a plan's option group, offered in the given periods. */
	public ArrayList<InscricaoData> findDisciplinaOpcaoByGroup(Long cdDisciplina, Integer nrGrupoAutomatico,
			Integer cdCurso, Long cdAluno, Integer anoSemestreCurso, String cdLectivo, Long nrMatricula,
			String idPreHistorico, Integer anoGrupo, Integer cdPlano, Integer cdRamo, boolean preInscricao,
			String periodos, Long cdDisc, String grupoOpcao, boolean isDisciplina, String lang) throws SQLException {
		// The periods are a comma-separated list matched whole by wrapping both sides in commas:
		// "1,2" becomes ",1,2,", so period 2 (",2,") matches and period 12 (",12,") does not. The
		// group compared with cd_grupo is grupoOpcao, and cdDisciplina is reported as the mother
		// discipline of each row.
		return list(InscricaoData.class, "select ? as CdLectivo, p.cd_duracao as CdDuracao, p.cd_discip as CdDiscip,"
				+ " ? as CdDisciplinaMae, p.cd_curso as CdCursoDisciplina, p.cd_plano as CdPlanoDisciplina,"
				+ " p.cd_ramo as CdRamoDisciplina, p.cd_grupo as CdGrupo, p.cd_a_s_cur as AnoSemestreCurricular,"
				+ " p.nr_cre_eur as NrCreditosEur, d.ds_discip as DsDisciplina,"
				+ " (select decode(count(*), 0, 'N', 'S') from sia_optico.t_inscri s where s.nr_matricula = ?"
				+ " and s.cd_lectivo = ? and s.cd_discip = p.cd_discip) as PreInscrita"
				+ " from cse.t_plandis p join cse.t_tbdiscip d on d.cd_discip = p.cd_discip"
				+ " where p.cd_curso = ? and p.cd_plano = ? and p.cd_ramo = ? and p.cd_grupo = ?"
				+ " and instr(',' || ? || ',', ',' || p.cd_duracao || ',') > 0 order by d.ds_discip", cdLectivo,
				cdDisciplina, nrMatricula, cdLectivo, cdCurso, cdPlano, cdRamo, grupoOpcao, periodos);
	}

	/**
	 * Whether the student's pre-enrolments of the period break a precedence of the plan
	 * (cse.t_precedencias): a discipline taken without having passed the one it requires.
	 */
	private boolean precedenciasInvalidas(String cdLectivo, String cdDuracao, Integer cdCurso, Integer cdPlano,
			Integer cdRamo, Long cdAluno, String opcao) throws SQLException {
		// Counts the student's non-annulled pre-enrolments of the year and period that have a
		// precedence row in the plan whose required discipline, cd_discip_prec, has no grade of 10
		// or more in the matricula's course. The opcao text is spliced in as a condition between
		// the fixed ones. Example: if the plan requires X before Y and the student pre-enrols Y
		// while X is ungraded or graded 8, the count is 1 and the result is true.
		Number n = (Number) value("select count(*) from sia_optico.t_inscri s join sia_optico.t_matriculas m"
				+ " on m.cd_lectivo = s.cd_lectivo and m.nr_matricula = s.nr_matricula"
				+ " join cse.t_precedencias r on r.cd_curso = ? and r.cd_plano = ? and r.cd_ramo = ?"
				+ " and r.cd_discip = s.cd_discip where s.cd_lectivo = ? and s.cd_duracao = ? and m.cd_aluno = ?"
				+ " and nvl(s.cd_estado, 'I') <> 'A' and " + opcao + " and not exists (select 1 from cse.t_inscri i"
				+ " where i.cd_curso = m.cd_curso and i.cd_aluno = m.cd_aluno and i.cd_discip = r.cd_discip_prec"
				+ " and i.nr_nota_fim >= 10)", cdCurso, cdPlano, cdRamo, cdLectivo, cdDuracao, cdAluno);
		return n.longValue() > 0;
	}

	public boolean hasRegrasPrecedenciasInvalidas(String cdLectivo, String cdDuracao, Integer cdCurso, Integer cdPlano,
			Integer cdRamo, Long cdAluno) throws SQLException {
		// Restricts the check to pre-enrolments without a mother discipline, those that are not
		// options.
		return precedenciasInvalidas(cdLectivo, cdDuracao, cdCurso, cdPlano, cdRamo, cdAluno, "s.cd_discip_mae is null");
	}

	public boolean hasRegrasPrecedenciasOpcaoInvalidas(String cdLectivo, String cdDuracao, Integer cdCurso,
			Integer cdPlano, Integer cdRamo, Long cdAluno) throws SQLException {
		// Restricts the check to option pre-enrolments, those that carry a mother discipline.
		return precedenciasInvalidas(cdLectivo, cdDuracao, cdCurso, cdPlano, cdRamo, cdAluno, "s.cd_discip_mae is not null");
	}

	/** The ECTS of the matricula's pre-enrolments in each of the periods. */
	public HashMap<String, Double> findECTSPeriodoLectivo(Long cdMatricula, String cdLectivo,
			ArrayList<PeriodoData> periodos) throws SQLException {
		// One query runs per period; nvl turns an empty sum into 0, so a period with no
		// pre-enrolments maps to 0.0, and a repeated period code only overwrites its key with the
		// same value. An empty list gives an empty map.
		HashMap<String, Double> map = new HashMap<String, Double>();
		for (PeriodoData periodo : periodos) {
			Number n = (Number) value("select nvl(sum(p.nr_cre_eur), 0) from sia_optico.t_inscri s"
					+ " join cse.t_plandis p on p.cd_curso = s.cd_curso and p.cd_plano = s.cd_plano and p.cd_ramo = s.cd_ramo"
					+ " and p.cd_discip = s.cd_discip where s.nr_matricula = ? and s.cd_lectivo = ? and s.cd_duracao = ?"
					+ " and nvl(s.cd_estado, 'I') <> 'A'", cdMatricula, cdLectivo, periodo.getCdDuracao());
			map.put(periodo.getCdDuracao(), Double.valueOf(n.doubleValue()));
		}
		return map;
	}

	/** The ECTS of all the matricula's pre-enrolments. */
	public Double findECTSInscritos(Long cdMatricula, String cdLectivo) throws SQLException {
		// Unlike the per-period sums, this one spans every period of the year. Pre-enrolments with
		// no matching plan row fall out of the inner join and add nothing, annulled ones are
		// skipped, and no rows at all give 0.0.
		Number n = (Number) value("select nvl(sum(p.nr_cre_eur), 0) from sia_optico.t_inscri s"
				+ " join cse.t_plandis p on p.cd_curso = s.cd_curso and p.cd_plano = s.cd_plano and p.cd_ramo = s.cd_ramo"
				+ " and p.cd_discip = s.cd_discip where s.nr_matricula = ? and s.cd_lectivo = ?"
				+ " and nvl(s.cd_estado, 'I') <> 'A'", cdMatricula, cdLectivo);
		return Double.valueOf(n.doubleValue());
	}
}
