package model.cse.dao;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * The CSE look-ups of the enrolment wizard on SIGES: regimes, study regimes and student types,
 * the CSE enrolment settings, periods, single classes, the plan's curricular years and periods,
 * the kind of a student's enrolment and the ECTS of the definitive enrolments.
 */
public class CSEInscricaoOracleHome extends SigesOracleHome<Object> {

	/**
	 * The single shared instance; the class keeps no state of its own, so every caller uses this
	 * one.
	 */
	private static final CSEInscricaoOracleHome HOME = new CSEInscricaoOracleHome();

	public static CSEInscricaoOracleHome getHome() {
		return HOME;
	}

	/**
	 * Both base queries end before any where or order clause, because the methods below append
	 * their own.
	 */
	private static final String Q_REGIME = "select cd_regime as CdRegime, ds_regime as DsRegime from cse.t_tbregimes";
	private static final String Q_REGIME_ESTUDO = "select cd_regime as CdRegime, ds_regime as DsRegime,"
			+ " cd_tip_alu as CdTipoAluno from cse.t_tbregime_estudo";

	public RegimeData findRegimeById(String cdRegime) throws SQLException {
		return first(RegimeData.class, Q_REGIME + " where cd_regime = ?", cdRegime);
	}

	public ArrayList<RegimeData> findAllRegimes() throws SQLException {
		return list(RegimeData.class, Q_REGIME + " order by cd_regime");
	}

	public RegimeEstudoData findRegimeEstudoById(String cdRegime) throws SQLException {
		return first(RegimeEstudoData.class, Q_REGIME_ESTUDO + " where cd_regime = ?", cdRegime);
	}

	public ArrayList<RegimeEstudoData> findAllActiveRegimesEstudo() throws SQLException {
		// Only study regimes flagged 'S' in cd_activo are listed.
		return list(RegimeEstudoData.class, Q_REGIME_ESTUDO + " where cd_activo = 'S' order by cd_regime");
	}

	public TipoAlunoData findTipoAluno(String cdTipAlu) throws SQLException {
		return first(TipoAlunoData.class, "select cd_tip_alu as CdTipAlu, ds_tip_alu as DsTipAlu from cse.t_tbtipalu"
				+ " where cd_tip_alu = ?", cdTipAlu);
	}

	/** The settings (one row); an empty object when there is none. */
	public CSEConfigurationData findConfigurations() throws SQLException {
		// Only the first row is read; any further rows in the table are ignored.
		CSEConfigurationData data = first(CSEConfigurationData.class, "select vagas_exclusivas as VagasExlusivas,"
				+ " valida_correspondencias as ValidaCorrespondencias, turma_unica_por_periodo as TurmaUnicaPorPeriodo,"
				+ " esc_ord_tunicas as EscOrdTunicas, esc_ord_tunicas_per as EscOrdTunicasPer from cse.t_cse_configuracoes");
		// Callers never get null: with no row, they get a fresh settings object with its defaults.
		return data == null ? new CSEConfigurationData() : data;
	}

	/** A period by its code (cse.t_tbduracao). */
	public PeriodoData findPeriodoById(String cdDuracao) throws SQLException {
		return first(PeriodoData.class, "select cd_duracao as CdDuracao, cd_duracao_calc as CdDuracaoCalc"
				+ " from cse.t_tbduracao where cd_duracao = ?", cdDuracao);
	}

	/** The periods of a school year (cse.t_periodos). */
	public ArrayList<PeriodoData> findPeriodosByLectivo(String cdLectivo) throws SQLException {
		// The left join keeps periods that have no row in t_tbduracao, with CdDuracaoCalc null.
		// Ties on the start date are ordered by period code.
		return list(PeriodoData.class, "select p.cd_lectivo as CdLectivo, p.cd_duracao as CdDuracao,"
				+ " d.cd_duracao_calc as CdDuracaoCalc from cse.t_periodos p left join cse.t_tbduracao d"
				+ " on d.cd_duracao = p.cd_duracao where p.cd_lectivo = ? order by p.dt_inicio, p.cd_duracao", cdLectivo);
	}

	/** The single classes of the course in the year for the regime, curricular year and branch (and period, when given). */
	public ArrayList<TurmaUnicaData> findTurmasUnicasCurso(String cdLectivo, Integer cdCurso, String cdRegime,
			Integer anoSemestre, Integer cdRamo, String cdDuracao, boolean escolhaOrdenacao) throws SQLException {
		// Each nvl(column, ?) = ? lets a null column match any argument, so every argument is
		// bound twice. For example, a class with no regime matches regime "D" as well as every
		// other regime. A null argument makes nvl(column, null) = null, which is never true, so it
		// matches no row. "order by 3" sorts by the single-class code.
		String sql = "select distinct t.cd_lectivo as AnoLectivo, t.cd_curso as CodCurso,"
				+ " t.cd_turma_unica as TurmaUnica, nvl(t.ds_turma_unica, t.cd_turma_unica) as DescTurmaUnica,"
				+ " c.nm_curso as NmCurso from cse.t_turmas_unicas t left join cse.t_cursos c on c.cd_curso = t.cd_curso"
				+ " where t.cd_lectivo = ? and t.cd_curso = ? and nvl(t.cd_regime, ?) = ? and nvl(t.cd_a_s_cur, ?) = ?"
				+ " and nvl(t.cd_ramo, ?) = ?";
		// With a period, only classes of that period are kept. The bind order must follow the
		// placeholders: each nvl pair twice, then the period.
		if (cdDuracao != null) {
			return list(TurmaUnicaData.class, sql + " and t.cd_duracao = ? order by 3", cdLectivo, cdCurso, cdRegime,
					cdRegime, anoSemestre, anoSemestre, cdRamo, cdRamo, cdDuracao);
		}
		return list(TurmaUnicaData.class, sql + " order by 3", cdLectivo, cdCurso, cdRegime, cdRegime, anoSemestre,
				anoSemestre, cdRamo, cdRamo);
	}

	/** The curricular years of the plan and branch, in order. */
	public ArrayList<Integer> findAnosPlanoEstudos(Integer cdCurso, Integer cdPlano, Integer cdRamo) throws SQLException {
		ArrayList<Integer> anos = new ArrayList<Integer>();
		// HistAlunoData only carries the year column here. Integer.valueOf throws
		// NumberFormatException for a null or non-numeric year.
		for (HistAlunoData h : list(HistAlunoData.class, "select distinct cd_a_s_cur as CdASCur from cse.t_plandis"
				+ " where cd_curso = ? and cd_plano = ? and cd_ramo = ? order by 1", cdCurso, cdPlano, cdRamo)) {
			anos.add(Integer.valueOf(h.getCdASCur()));
		}
		return anos;
	}

	/** The periods in which the plan and branch have disciplines. */
	public ArrayList<String> findDuracoesPlano(Integer cdCurso, Integer cdPlano, Integer cdRamo) throws SQLException {
		ArrayList<String> list = new ArrayList<String>();
		for (PeriodoData p : list(PeriodoData.class, "select distinct cd_duracao as CdDuracao from cse.t_plandis"
				+ " where cd_curso = ? and cd_plano = ? and cd_ramo = ? order by 1", cdCurso, cdPlano, cdRamo)) {
			list.add(p.getCdDuracao());
		}
		return list;
	}

	/** Whether the plan is organised by credits ("C"). */
	public boolean isCreditos(Integer cdCurso, Integer cdPlano, Integer cdRamo) throws SQLException {
		// True when at least one matching plan row has organisation 'C'.
		return SigesStatements.count("select 1 from cse.t_planos where cd_curso = ? and cd_plano = ? and cd_org_curso = 'C'",
				cdCurso, cdPlano) > 0;
	}

	/** "M" (matricula) when the student has no history in the course before the year, else "I" (inscricao). */
	public String findTipoInscricaoAluno(String cdLectivo, Long cdCurso, Long cdAluno, String ciclo) throws SQLException {
		// Only years before cdLectivo count, so a student whose only history is in cdLectivo
		// itself still gets "M".
		return SigesStatements.count("select 1 from cse.t_histalun where cd_curso = ? and cd_aluno = ? and cd_lectivo < ?",
				cdCurso, cdAluno, cdLectivo) == 0 ? "M" : "I";
	}

	/** The student's definitive enrolments of the year with their ECTS (the mother's for modules). */
	public ArrayList<InscricaoData> findECTSDefinitivosPorPeriodo(Long cdAluno, Integer cdCurso, String cdLectivo)
			throws SQLException {
		// The left joins keep enrolments whose discipline is not in the student's current plan and
		// branch, leaving their ECTS null. pm gives the mother's ECTS only when cd_discip_mae is
		// set.
		return list(InscricaoData.class, "select i.cd_duracao as CdDuracao, i.cd_discip as CdDiscip,"
				+ " p.nr_cre_eur as NrCreEur, p.estrutura as EstruturaDisciplina, p.cd_discip_mae as CdDisMae,"
				+ " pm.nr_cre_eur as NrCreditosMaeModular from cse.t_inscri i join cse.t_alunos a"
				+ " on a.cd_curso = i.cd_curso and a.cd_aluno = i.cd_aluno left join cse.t_plandis p"
				+ " on p.cd_curso = i.cd_curso and p.cd_plano = a.cd_plano and p.cd_ramo = a.cd_ramo and p.cd_discip = i.cd_discip"
				+ " left join cse.t_plandis pm on pm.cd_curso = p.cd_curso and pm.cd_plano = p.cd_plano"
				+ " and pm.cd_ramo = p.cd_ramo and pm.cd_discip = p.cd_discip_mae"
				+ " where i.cd_aluno = ? and i.cd_curso = ? and i.cd_lectivo = ?", cdAluno, cdCurso, cdLectivo);
	}

	/**
	 * The student's definitive enrolments of the year (cse.t_inscri) with their classes, the
	 * discipline's name, and the plan, branch and curricular year of the student's plan.
	 */
	public ArrayList<InscricaoData> findDisciplinasInscritas(Integer cdCurso, Long cdAluno, String cdLectivo)
			throws SQLException {
		// The inner join on t_tbdiscip drops enrolments without a discipline row. Plan and branch
		// come from the student's row in t_alunos, not from the enrolment.
		return list(InscricaoData.class, "select i.cd_lectivo as CdLectivo, i.cd_duracao as CdDuracao,"
				+ " i.cd_discip as CdDiscip, i.cd_curso as CdCurDis, d.ds_discip as DsDiscip, d.ds_abrev as AbrevDiscip,"
				+ " a.cd_plano as CdPlaDis, a.cd_ramo as CdRamDis, p.cd_a_s_cur as AnoSemestreCurDis,"
				+ " p.cd_discip_mae as CdDisMae, p.cd_grupo as CdGrupo,"
				+ " i.cd_turma_t as CdTurmaT, i.cd_turma_tp as CdTurmaTP, i.cd_turma_p as CdTurmaP, i.cd_turma_l as CdTurmaL,"
				+ " i.cd_turma_e as CdTurmaE, i.cd_turma_o as CdTurmaO, i.cd_turma_c as CdTurmaC, i.cd_turma_s as CdTurmaS"
				+ " from cse.t_inscri i join cse.t_tbdiscip d on d.cd_discip = i.cd_discip"
				+ " join cse.t_alunos a on a.cd_curso = i.cd_curso and a.cd_aluno = i.cd_aluno"
				+ " left join cse.t_plandis p on p.cd_curso = a.cd_curso and p.cd_plano = a.cd_plano"
				+ " and p.cd_ramo = a.cd_ramo and p.cd_discip = i.cd_discip"
				+ " where i.cd_curso = ? and i.cd_aluno = ? and i.cd_lectivo = ? order by i.cd_duracao, d.ds_discip",
				cdCurso, cdAluno, cdLectivo);
	}
}
