package model.cse.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The enrolment rules of a plan on SIGES: whether the plan runs them (cse.t_planos.cd_exec_regras),
 * the control items of a year and period (cse.t_regras_controlo), the obligatory disciplines a
 * student leaves behind, the disciplines the student can no longer take (prescribed), and the
 * precedences (cse.t_precedencias) the student's pre-enrolments (sia_optico.t_inscri) break.
 */
public class RegrasInscricaoOracleHome extends SigesOracleHome<Object> {

	private static final RegrasInscricaoOracleHome HOME = new RegrasInscricaoOracleHome();

	/** Enrolments without approval after which a discipline is prescribed. */
	private static final int INSCRICOES_PRESCRICAO = 3;

	public static RegrasInscricaoOracleHome getHome() {
		return HOME;
	}

	/**
	 * True when the plan's row has cd_exec_regras 'S'. A missing plan or any other value gives
	 * false.
	 */
	public boolean isExecutePlanoRegras(Integer cdCurso, Integer cdPlano) throws SQLException {
		// count wraps the query in select count(*), so no matching row gives 0, never null.
		return SigesStatements.count("select 1 from cse.t_planos where cd_curso = ? and cd_plano = ?"
				+ " and cd_exec_regras = 'S'", cdCurso, cdPlano) > 0;
	}

	/**
	 * The binds follow the order cd_curso, cd_plano, cd_ramo, cd_a_s_cur, cd_duracao.
	 * findValorItemAluno appends two more conditions after them, so new ones must go last.
	 */
	private static final String Q_ITEM = "select cd_item as CdItem, nr_index as NrIndex, ds_item as DsItem,"
			+ " cd_tipo_item as CdTipoItem, vl_valor as VlValor, cd_a_s_cur as VlASCur, cd_duracao as VlDuracao,"
			+ " cd_tipo as CdTipo from cse.t_regras_controlo where cd_curso = ? and cd_plano = ? and cd_ramo = ?"
			+ " and cd_a_s_cur = ? and cd_duracao = ?";

	/** The control items of the year and period, by "item-index". */
	public HashMap<String, ControloItemsData> findControloItemByAnoPeriodo(Integer cdCurso, Integer cdPlano,
			Integer cdRamo, Integer anoSemestre, String cdDuracao) throws SQLException {
		HashMap<String, ControloItemsData> map = new HashMap<String, ControloItemsData>();
		for (ControloItemsData item : list(ControloItemsData.class, Q_ITEM, cdCurso, cdPlano, cdRamo, anoSemestre,
				cdDuracao)) {
			// The key joins item and index with a dash: item 4, index 2 gives "4-2". Rows with the
			// same item and index keep only the last one read.
			map.put(Integer.valueOf(item.getCdItem()) + "-" + Integer.valueOf(item.getNrIndex()), item);
		}
		return map;
	}

	/** One control item with the student's value: the ECTS of the student's pre-enrolments of the period. */
	public ControloItemsData findValorItemAluno(String cdLectivo, String cdDuracao, Long cdAluno, Integer cdCurso,
			Integer cdPlano, Integer cdRamo, Integer anoSemestre, Integer cdItem, Integer nrIndex) throws SQLException {
		ArrayList<ControloItemsData> items = list(ControloItemsData.class, Q_ITEM + " and cd_item = ? and nr_index = ?",
				cdCurso, cdPlano, cdRamo, anoSemestre, cdDuracao, cdItem, nrIndex);
		// No matching item gives null, not an item with an empty value.
		if (items.isEmpty()) {
			return null;
		}
		ControloItemsData item = items.get(0);
		// Sums the ECTS (nr_cre_eur) of the student's pre-enrolments of the year and period,
		// leaving out state 'A'. A null state counts as not 'A'. The aggregate always returns one
		// row and nvl turns an empty sum into 0, so pre-enrolments of 6 and 7.5 give 13.5 and none
		// give 0.
		Object ects = SigesStatements.value("select nvl(sum(p.nr_cre_eur), 0) from sia_optico.t_inscri s"
				+ " join sia_optico.t_matriculas m on m.cd_lectivo = s.cd_lectivo and m.nr_matricula = s.nr_matricula"
				+ " join cse.t_plandis p on p.cd_curso = s.cd_curso and p.cd_plano = s.cd_plano and p.cd_ramo = s.cd_ramo"
				+ " and p.cd_discip = s.cd_discip where m.cd_lectivo = ? and m.cd_aluno = ? and s.cd_duracao = ?"
				+ " and nvl(s.cd_estado, 'I') <> 'A'", cdLectivo, cdAluno, cdDuracao);
		item.setCdValorAluno(String.valueOf(ects));
		return item;
	}

	private static final String Q_PLANDIS = "select p.cd_a_s_cur as CdASCur, p.cd_discip as CdDiscip,"
			+ " d.ds_discip as DsDiscip from cse.t_plandis p join cse.t_tbdiscip d on d.cd_discip = p.cd_discip";
	/**
	 * Shared filter: the discipline has no enrolment in the course with a final grade of 10 or
	 * more, and it is not pre-enrolled in the matricula. A null grade does not count as passed.
	 * Its four binds come after the caller's own, in the order cd_curso, cd_aluno, cd_lectivo,
	 * nr_matricula.
	 */
	private static final String C_NAO_FEITA = " and not exists (select 1 from cse.t_inscri i where i.cd_curso = ?"
			+ " and i.cd_aluno = ? and i.cd_discip = p.cd_discip and i.nr_nota_fim >= 10)"
			+ " and not exists (select 1 from sia_optico.t_inscri s where s.cd_lectivo = ? and s.nr_matricula = ?"
			+ " and s.cd_discip = p.cd_discip and nvl(s.cd_estado, 'I') <> 'A')";

	/** The obligatory disciplines of the years before the student's, not passed and not taken in the matricula. */
	public ArrayList<PlanDiscData> findObrigAnosAnteriores(Long nrMatricula, Long cdAluno, Integer cdCurso,
			Integer cdPlano, Integer cdRamo, String cdLectivo, String cdDuracao, Integer anoSemestre) throws SQLException {
		// Only years strictly before anoSemestre and only the branch cdRamo. The common branch is
		// covered by findObrigRamoComum.
		return list(PlanDiscData.class, Q_PLANDIS + " where p.cd_curso = ? and p.cd_plano = ? and p.cd_ramo = ?"
				+ " and p.cd_tip_dis = 'O' and p.cd_a_s_cur < ? and p.cd_duracao = ?" + C_NAO_FEITA
				+ " order by p.cd_a_s_cur, d.ds_discip", cdCurso, cdPlano, cdRamo, anoSemestre, cdDuracao, cdCurso, cdAluno,
				cdLectivo, nrMatricula);
	}

	/** The obligatory disciplines of the common branch (0) up to the student's year, not passed and not taken. */
	public ArrayList<PlanDiscData> findObrigRamoComum(Long nrMatricula, Long cdAluno, Integer cdCurso, Integer cdPlano,
			Integer anoSemestre, String cdLectivo) throws SQLException {
		// Unlike findObrigAnosAnteriores, this includes the student's own year (<=) and does not
		// filter on cd_duracao.
		return list(PlanDiscData.class, Q_PLANDIS + " where p.cd_curso = ? and p.cd_plano = ? and p.cd_ramo = 0"
				+ " and p.cd_tip_dis = 'O' and p.cd_a_s_cur <= ?" + C_NAO_FEITA + " order by p.cd_a_s_cur, d.ds_discip",
				cdCurso, cdPlano, anoSemestre, cdCurso, cdAluno, cdLectivo, nrMatricula);
	}

	/** The disciplines taken in the matricula that the student failed INSCRICOES_PRESCRICAO times already. */
	public ArrayList<PlanDiscData> findPrescricoes(Long nrMatricula, Long cdAluno, Integer cdCurso, Integer cdPlano,
			Integer cdRamo, String cdLectivo, String cdDuracao) throws SQLException {
		// A pre-enrolled discipline is listed when the student has at least INSCRICOES_PRESCRICAO
		// enrolments in the course below 10, with a null grade counting as 0. Grades 8, null and 9
		// make three.
		return list(PlanDiscData.class, Q_PLANDIS + " join sia_optico.t_inscri s on s.cd_discip = p.cd_discip"
				+ " where p.cd_curso = ? and p.cd_plano = ? and p.cd_ramo = ? and s.cd_lectivo = ? and s.nr_matricula = ?"
				+ " and s.cd_duracao = ? and nvl(s.cd_estado, 'I') <> 'A' and (select count(*) from cse.t_inscri i"
				+ " where i.cd_curso = ? and i.cd_aluno = ? and i.cd_discip = p.cd_discip and nvl(i.nr_nota_fim, 0) < 10) >= ?"
				+ " order by d.ds_discip", cdCurso, cdPlano, cdRamo, cdLectivo, nrMatricula, cdDuracao, cdCurso, cdAluno,
				INSCRICOES_PRESCRICAO);
	}

	/** The precedences the student's pre-enrolments of the period break (of the discipline, when given). */
	public ArrayList<PrecedenciasData> findPrecedenciasInvalidas(String cdLectivo, String cdDuracao, Integer cdCurso,
			Integer cdPlano, Integer cdRamo, Long cdAluno, Long cdDiscip) throws SQLException {
		// A null cdDiscip makes nvl(?, s.cd_discip) match every row, so all disciplines are
		// checked. A precedence is broken when the preceding discipline has no grade of 10 or more
		// in the student's course. Tipo 'P' and NrConjunt '1' are the same on every row. Course,
		// plan and branch names come from left joins and are null when missing.
		return list(PrecedenciasData.class, "select r.cd_discip as CdDiscip, d.ds_discip as DsDiscip, c.nm_curso as DsCurPre,"
				+ " pl.nm_plano as DsPlaPre, ra.nm_ramo as DsRamPre, r.cd_discip_prec as CdDisPre, dp.ds_discip as DsDisPre,"
				+ " 'P' as Tipo, '1' as NrConjunt from sia_optico.t_inscri s join sia_optico.t_matriculas m"
				+ " on m.cd_lectivo = s.cd_lectivo and m.nr_matricula = s.nr_matricula join cse.t_precedencias r"
				+ " on r.cd_curso = ? and r.cd_plano = ? and r.cd_ramo = ? and r.cd_discip = s.cd_discip"
				+ " join cse.t_tbdiscip d on d.cd_discip = r.cd_discip join cse.t_tbdiscip dp on dp.cd_discip = r.cd_discip_prec"
				+ " left join cse.t_cursos c on c.cd_curso = r.cd_curso left join cse.t_planos pl on pl.cd_curso = r.cd_curso"
				+ " and pl.cd_plano = r.cd_plano left join cse.t_ramos ra on ra.cd_curso = r.cd_curso and ra.cd_plano = r.cd_plano"
				+ " and ra.cd_ramo = r.cd_ramo where s.cd_lectivo = ? and s.cd_duracao = ? and m.cd_aluno = ?"
				+ " and nvl(s.cd_estado, 'I') <> 'A' and s.cd_discip = nvl(?, s.cd_discip)"
				+ " and not exists (select 1 from cse.t_inscri i where i.cd_curso = m.cd_curso and i.cd_aluno = m.cd_aluno"
				+ " and i.cd_discip = r.cd_discip_prec and i.nr_nota_fim >= 10) order by r.cd_discip, r.cd_discip_prec",
				cdCurso, cdPlano, cdRamo, cdLectivo, cdDuracao, cdAluno, cdDiscip);
	}
}
