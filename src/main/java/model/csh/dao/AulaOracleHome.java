package model.csh.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The lessons: reference lessons of a period (csh.t_aulas) and their dated occurrences
 * (csh.t_ocupacoes), with the subject, period, lesson type and teacher.
 */
public class AulaOracleHome extends CSHOracleHome<AbstractDetalheAulaData> {

	/** The lessons of a student (course, student) in the classes of the subjects enrolled in, in their period. */
	public static final String ALUNO = "exists (select 1 from cse.t_inscri i where i.cd_lectivo = a.cd_lectivo"
			+ " and i.cd_discip = a.cd_discip and i.cd_curso = ? and i.cd_aluno = ? and a.cd_turma in (i.cd_turma_t,"
			+ " i.cd_turma_tp, i.cd_turma_p, i.cd_turma_l, i.cd_turma_e, i.cd_turma_o, i.cd_turma_c, i.cd_turma_s) and i.cd_duracao = a.cd_duracao)";

	/** As ALUNO, in any course (student). */
	public static final String ALUNO_CURSOS = ALUNO.replace("i.cd_curso = ? and ", "");

	public static final String DOCENTE = "a.cd_docente = ?";

	/** The lessons of the classes that make a single class (course, single class). */
	public static final String TURMA_UNICA = "exists (select 1 from cse.t_turmas_unicas tu where tu.cd_lectivo = a.cd_lectivo"
			+ " and tu.cd_curso = ? and tu.cd_turma_unica = ? and tu.cd_discip = a.cd_discip and tu.cd_turma = a.cd_turma)";

	public static final String DISCIPLINA = "a.cd_discip = ?";

	/** A subject's lessons in the classes of a course. */
	public static final String DISCIPLINA_CURSO = "a.cd_discip = ? and exists (select 1 from cse.t_turma tc"
			+ " where tc.cd_lectivo = a.cd_lectivo and tc.cd_discip = a.cd_discip and tc.cd_turma = a.cd_turma and tc.cd_curso = ?)";

	/**
	 * The aliases name the lesson data properties (NrDetalhe, DescSala, HoraInicio, ...); rename
	 * both sides together.
	 */
	private static final String Q_AULA = "select a.nr_detalhe NrDetalhe, a.cd_instituic CdInstituic, a.cd_lectivo CdLectivo, "
			+ "a.cd_discip CdDiscip, d.ds_discip DsDiscip, a.cd_turma CdTurma, a.cd_docente CdDocente, i.nm_completo NmDocente, "
			+ "a.ds_sala DescSala, p.descricao DescPeriodo, t.ds_tipo_aula DescTipoAula, a.dia_semana DiaSemana, "
			+ "a.hora_inicio HoraInicio, a.total_celulas TotalCelulas, a.cd_duracao CdDuracao, a.cd_tipo_aula CdTipoAula";

	/**
	 * PodeGerarSumarios is 'S' for an occurrence dated at or before midnight today on the database
	 * clock, so later lessons get 'N'.
	 */
	private static final String Q_OCUPACAO = ", o.nr_ocupacao NrOcupacao, o.campo_referencia CampoReferencia, "
			+ "o.dt_ocupacao DtOcupacao, o.ds_tipo_ocupacao DescTipoOcupacao, o.cd_sumario CdSumario, o.dt_expiracao DtExpiracao, "
			+ "o.cd_sta_falta CdStaFalta, o.ds_falta DsFalta, o.cd_func_falta CdFuncFalta, "
			+ "case when o.dt_ocupacao <= trunc(sysdate) then 'S' else 'N' end PodeGerarSumarios";

	/**
	 * The inner join drops lessons whose subject is missing from t_tbdiscip; the left joins keep
	 * lessons without period, type or teacher, with nulls in those columns.
	 */
	private static final String Q_FROM = " from csh.t_aulas a join cse.t_tbdiscip d on d.cd_discip = a.cd_discip "
			+ "left join csh.t_periodos p on p.cd_instituic = a.cd_instituic and p.cd_lectivo = a.cd_lectivo "
			+ "and p.id_periodo = a.id_periodo left join csh.t_tbtipo_aula t on t.cd_tipo_aula = a.cd_tipo_aula "
			+ "left join csp.t_funcionarios f on f.cd_funcionario = a.cd_docente "
			+ "left join siges.t_individuo i on i.id_individuo = f.id_individuo";

	/**
	 * Inner join: only lessons with dated occurrences, one row for each occurrence.
	 */
	private static final String Q_FROM_OCUPACAO = " join csh.t_ocupacoes o on o.nr_detalhe = a.nr_detalhe";

	/**
	 * Both ends included; each value is a dd-MM-yyyy date.
	 */
	private static final String Q_SEMANA = " and o.dt_ocupacao between to_date(?, 'DD-MM-YYYY') and to_date(?, 'DD-MM-YYYY')";

	/** Only the lessons of the types that take summaries. */
	private static final String Q_COM_SUMARIOS = " and t.sumarios = 'S'";

	private static final String Q_ORDEM = " order by a.dia_semana, a.hora_inicio, a.cd_discip, a.cd_turma";

	/**
	 * An occurrence is picked by detail, occurrence number and date together.
	 */
	private static final String Q_UPDATE = "update csh.t_ocupacoes set cd_sumario = ?, cd_sta_falta = ?, ds_falta = ?, "
			+ "cd_func_falta = ? where nr_detalhe = ? and nr_ocupacao = ? and dt_ocupacao = to_date(?, 'DD-MM-YYYY')";

	/**
	 * The condition that lessons exist (dated ones for the weekly kind "S") tied to the outer row by
	 * link, in the year and institution when given, meeting the lesson condition.
	 */
	public static String comAulas(String link, String tipoHorario, String cdLectivo, Integer cdInstituic, String aulas,
			List<Object> args, Object... aulasArgs) {
		// link is added as it stands and puts nothing in args, so it must hold no placeholder; for
		// the weekly kind the join keeps only lessons with dated occurrences.
		String sql = "exists (select 1 from csh.t_aulas a"
				+ ("S".equals(tipoHorario) ? Q_FROM_OCUPACAO : "") + " where " + link;
		if (cdLectivo != null) {
			sql += " and a.cd_lectivo = ?";
			args.add(cdLectivo);
		}
		sql += instituicoes("a.cd_instituic", cdInstituic, false, null, args);
		// Values follow the placeholder order: year, institution values, then the lesson
		// condition's.
		args.addAll(Arrays.asList(aulasArgs));
		return sql + " and " + aulas + ")";
	}

	private static AulaOracleHome instance = null;

	public static synchronized AulaOracleHome getHome() {
		if (instance == null) {
			instance = new AulaOracleHome();
		}
		return instance;
	}

	/** The reference lessons of a period that meet the condition (on csh.t_aulas a). */
	public ArrayList<DetalheHorarioRefData> findAulasPeriodo(Integer cdInstituic, String cdLectivo, String idPeriodo,
			boolean sobreposicao, String instituicoes, String aulas, Object... aulasArgs) throws SQLException {
		// args follow the placeholders: year, period, institution values, then aulasArgs for the
		// condition appended last.
		List<Object> args = new ArrayList<Object>(Arrays.<Object>asList(cdLectivo, idPeriodo));
		String sql = Q_AULA + Q_FROM + " where a.cd_lectivo = ? and a.id_periodo = ?"
				+ instituicoes("a.cd_instituic", cdInstituic, sobreposicao, instituicoes, args) + " and " + aulas;
		args.addAll(Arrays.asList(aulasArgs));
		return list(DetalheHorarioRefData.class, sql + Q_ORDEM, args);
	}

	/**
	 * The dated lessons from one date to another (dd-MM-yyyy, both included) that meet the
	 * condition; with comSumarios, only those of the types that take summaries.
	 */
	public ArrayList<DetalheAulaData> findAulasSemana(Integer cdInstituic, String cdLectivo, String dtInicio, String dtFim,
			boolean comSumarios, boolean sobreposicao, String instituicoes, String aulas, Object... aulasArgs)
			throws SQLException {
		List<Object> args = new ArrayList<Object>(Arrays.<Object>asList(cdLectivo, dtInicio, dtFim));
		// With comSumarios, a lesson without a type has t.sumarios null through the left join, so
		// it is left out too.
		String sql = Q_AULA + Q_OCUPACAO + Q_FROM + Q_FROM_OCUPACAO + " where a.cd_lectivo = ?" + Q_SEMANA
				+ instituicoes("a.cd_instituic", cdInstituic, sobreposicao, instituicoes, args) + " and " + aulas
				+ (comSumarios ? Q_COM_SUMARIOS : "");
		args.addAll(Arrays.asList(aulasArgs));
		return list(DetalheAulaData.class, sql + " order by o.dt_ocupacao, a.hora_inicio, a.cd_discip, a.cd_turma", args);
	}

	/** One dated lesson of a teacher; nrDetalhe may be null (any detail). */
	public DetalheAulaData findAula(Integer cdDocente, Integer campoReferencia, String dtOcupacao, Object cdDiscip,
			String cdTurma, Object nrDetalhe, Object nrOcupacao) throws SQLException {
		List<Object> args = new ArrayList<Object>(
				Arrays.<Object>asList(cdDocente, campoReferencia, dtOcupacao, cdDiscip, cdTurma, nrOcupacao));
		String sql = Q_AULA + Q_OCUPACAO + Q_FROM + Q_FROM_OCUPACAO + " where a.cd_docente = ? and o.campo_referencia = ?"
				+ " and o.dt_ocupacao = to_date(?, 'DD-MM-YYYY') and a.cd_discip = ? and a.cd_turma = ? and o.nr_ocupacao = ?";
		// nrDetalhe is bound last, after nrOcupacao, because its condition is appended last.
		if (nrDetalhe != null) {
			sql += " and a.nr_detalhe = ?";
			args.add(nrDetalhe);
		}
		return first(DetalheAulaData.class, sql, args);
	}

	/** Writes a dated lesson's summary code ("" for none) and absence. */
	public int update(DetalheAulaData aula) throws SQLException {
		// An empty summary code is written as null, so the occurrence again counts as without
		// summary in findSemSumario.
		return update(Q_UPDATE, "".equals(aula.getCdSumario()) ? null : aula.getCdSumario(), aula.getCdStaFalta(),
				aula.getDsFalta(), aula.getCdFuncFalta(), aula.getNrDetalhe(), aula.getNrOcupacao(), aula.getDtOcupacao());
	}

	/** The dated lessons without a summary that the filter selects. */
	public ArrayList<DetalheAulaData> findSemSumario(SumariosDataFilter filter) throws SQLException {
		List<Object> args = new ArrayList<Object>();
		// A null filter value leaves out both its condition and its placeholder; a state of -1
		// means any state.
		String sql = Q_AULA + Q_OCUPACAO + Q_FROM + Q_FROM_OCUPACAO + " where o.cd_sumario is null"
				+ condicao("a.cd_lectivo = ?", filter.getAnoLect(), args)
				+ condicao("a.cd_duracao = ?", filter.getPeriodo(), args)
				+ condicao("a.cd_instituic = ?", filter.getCdInstituic(), args)
				+ condicao("a.cd_turma = ?", filter.getCdTurma(), args)
				+ condicao("d.cd_depart = ?", filter.getCdDepart(), args)
				+ condicao("a.cd_docente = ?", filter.getCodFuncionario(), args)
				+ condicao("o.dt_ocupacao >= to_date(?, 'DD-MM-YYYY')", filter.getInitDate(), args)
				+ condicao("o.dt_ocupacao <= to_date(?, 'DD-MM-YYYY')", filter.getEndDate(), args)
				+ condicao("a.cd_discip = ?", filter.getCdDiscip(), args)
				+ condicao("o.cd_sta_falta = ?",
						filter.getCdEstado() == null || filter.getCdEstado().intValue() == -1 ? null : filter.getCdEstado(), args);
		return list(DetalheAulaData.class, sql + " order by o.dt_ocupacao, a.hora_inicio, a.nr_detalhe", args);
	}

	/**
	 * The value is added only when the condition is, so placeholders and values stay paired.
	 */
	private static String condicao(String condicao, Object value, List<Object> args) {
		if (value == null) {
			return "";
		}
		args.add(value);
		return " and " + condicao;
	}

	/**
	 * The lesson condition (on csh.t_aulas a) of classes given as the class choice lists them,
	 * "('period',discipline,'class'),...": the period, discipline and class of each, put in args;
	 * "1 = 0" when the list names none.
	 */
	public static String turmas(String lista, List<Object> args) {
		// Entries are ('period',digits,'class') with quotes doubled inside the texts; text that
		// does not match is skipped. "('1S',101,'T1'),('1S',7,'O''B')" gives args "1S", 101, "T1",
		// "1S", 7, "O'B".
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\('((?:[^']|'')*)',(\\d+),'((?:[^']|'')*)'\\)")
				.matcher(lista == null ? "" : lista);
		StringBuilder sql = new StringBuilder();
		while (m.find()) {
			// The parentheses let a following "and" or a leading "not" apply to the whole list.
			sql.append(sql.length() == 0 ? "(" : " or ").append("(a.cd_duracao = ? and a.cd_discip = ? and a.cd_turma = ?)");
			args.add(m.group(1).replace("''", "'"));
			// A discipline too long for a long throws NumberFormatException.
			args.add(Long.valueOf(m.group(2)));
			args.add(m.group(3).replace("''", "'"));
		}
		// "1 = 0" matches nothing, so an empty list selects no lessons instead of all.
		return sql.length() == 0 ? "1 = 0" : sql.append(")").toString();
	}
}
