package model.csh.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import pt.bratevex.siges.model.data.csh.ConfigCsh;

/**
 * Data access of the timetables (CSH). An institution (inst) may be null (any); with the overlap of
 * timetables across institutions (sobreposicao) and a comma-separated list of institutions, the
 * list is used instead. Dates are dd-MM-yyyy. Every method may throw SQLException.
 */
public interface CSHFactory {

	/* Periods; the ...Date forms answer the period of today, or null. */

	public ArrayList<PeriodoHorarioData> getAllByInstituicaoCdLectivo(Integer cdInstituic, String cdLectivo,
			boolean sobreposicao, String instituicoes) throws SQLException;

	public PeriodoHorarioData getAllByInstituicaoCdLectivoDate(Integer cdInstituic, String cdLectivo,
			boolean sobreposicao, String instituicoes) throws SQLException;

	/**
	 * Only periods with lessons of the teacher.
	 */
	public ArrayList<PeriodoHorarioData> getAllByInstituicaoAnoDocente(Integer cdInstituic, String cdLectivo,
			String cdDocente, boolean sobreposicao, String instituicoes) throws SQLException;

	public PeriodoHorarioData getAllByInstituicaoAnoDocenteDate(Integer cdInstituic, String cdLectivo,
			String cdDocente, boolean sobreposicao, String instituicoes) throws SQLException;

	/**
	 * Only periods with lessons of the single class turmaUnica of course cdCurso.
	 */
	public ArrayList<PeriodoHorarioData> getAllByInstituicaoAnoTurma(Integer cdInstituic, String cdLectivo,
			String cdCurso, String turmaUnica, boolean sobreposicao, String instituicoes) throws SQLException;

	public PeriodoHorarioData getAllByInstituicaoAnoTurmaDate(Integer cdInstituic, String cdLectivo, String cdCurso,
			String turmaUnica, boolean sobreposicao, String instituicoes) throws SQLException;

	/**
	 * Only periods with lessons of the subject, in any course.
	 */
	public ArrayList<PeriodoHorarioData> getAllByInstituicaoAnoDisciplina(Integer cdInstituic, String cdLectivo,
			String cdDiscip, boolean sobreposicao, String instituicoes) throws SQLException;

	public PeriodoHorarioData getAllByInstituicaoAnoDisciplinaDate(Integer cdInstituic, String cdLectivo,
			String cdDiscip, boolean sobreposicao, String instituicoes) throws SQLException;

	/**
	 * One period by id; no institution list is taken.
	 */
	public PeriodoHorarioData getPeriodo(Integer cdInstituic, String cdLectivo, String idPeriodo) throws SQLException;

	/** The periods in which the student (course, student) has lessons in the classes enrolled in. */
	public ArrayList<PeriodoHorarioData> getPeriodoHorarioByInscricoesAluno(Integer cdInstituic, String cdLectivo,
			Integer cdCurso, Long cdAluno) throws SQLException;

	/* Lessons: reference timetable of a period, or the dated lessons of a week. */

	public ArrayList<DetalheAulaData> getAulasByAluno(Integer cdInstituic, String cdLectivo, Integer cdCurso,
			Long cdAluno, String dtInicio, String dtFim, String language, boolean sobreposicao, String instituicoes,
			ConfigCsh configCsh) throws SQLException;

	/**
	 * The student's reference timetable of one period (idPeriodo).
	 */
	public ArrayList<DetalheHorarioRefData> getAulasByAluno(Integer cdInstituic, String cdLectivo, Integer cdCurso,
			Long cdAluno, String idPeriodo, String language, boolean sobreposicao, String instituicoes)
			throws SQLException;

	/** With comSumarios, only the lessons of the types that take summaries. */
	public ArrayList<DetalheAulaData> getAulasByDocente(Integer cdInstituic, String cdLectivo, Integer cdDocente,
			String dtInicio, String dtFim, Boolean comSumarios, String language, boolean sobreposicao,
			String instituicoes, ConfigCsh configCsh) throws SQLException;

	/**
	 * The teacher's reference timetable of one period.
	 */
	public ArrayList<DetalheHorarioRefData> getAulasByDocente(Integer cdInstituic, String cdLectivo, Integer cdDocente,
			String idPeriodo, String language, boolean sobreposicao, String instituicoes) throws SQLException;

	/** With comSumarios, only the lessons of the types that take summaries, of the employee when given. */
	public ArrayList<DetalheAulaData> getAulasByTurmaUnica(Integer cdInstituic, String cdLectivo, Integer cdCurso,
			String turmaUnica, String dtInicio, String dtFim, Boolean comSumarios, Long cdFuncionario, String language,
			Boolean sobreposicao, String instituicoes, ConfigCsh configCsh) throws SQLException;

	/**
	 * The reference timetable of a single class of a course in one period; there is no employee
	 * filter.
	 */
	public ArrayList<DetalheHorarioRefData> getAulasByTurmaUnica(Integer cdInstituic, String cdLectivo, Integer cdCurso,
			String turmaUnica, String idPeriodo, String language, Boolean sobreposicao, String instituicoes)
			throws SQLException;

	/**
	 * The subject's lessons, only in the classes of course cdCurso.
	 */
	public ArrayList<DetalheHorarioRefData> getAulasByDisciplina(Integer cdInstituic, String cdLectivo, Long cdDiscip,
			Integer cdCurso, String idPeriodo, String language, boolean sobreposicao, String instituicoes)
			throws SQLException;

	/* The institution's timetable structure. */

	/** The cell length (minutes) and the day's first and last minute. */
	public ConfiguracaoHorarioData getConfiguracoesInstituicao(Integer cdInstituic, String cdLectivo) throws SQLException;

	/**
	 * The week days of the year's timetable.
	 */
	public ArrayList<ConfiguracaoHorarioData> getDiasSemana(Integer cdInstituic, String cdLectivo) throws SQLException;

	/** The start of each cell of the day (minutes, and hh:mm). */
	public ArrayList<ConfiguracaoHorarioData> getHoras(Integer cdInstituic, String cdLectivo) throws SQLException;

	/** Every cell of the week: each day with each start hour. */
	public ArrayList<ConfiguracaoHorarioData> getConfiguracoes(Integer cdInstituic, String cdLectivo) throws SQLException;

	public DatasOcupacaoData getDatasOcupacao(Integer cdInstituic, String cdLectivo, boolean sobreposicao,
			String instituicoes) throws SQLException;

	/* Summaries. */

	/** The number of dated lessons without a summary that the filter selects. */
	public long countDetalheSumValidacao(SumariosDataFilter filter) throws SQLException;

	/**
	 * The same lessons the count counts, ordered by date, start hour and detail.
	 */
	public ArrayList<DetalheAulaData> getDetalheSumValidacao(SumariosDataFilter filter) throws SQLException;

	/**
	 * As getDetalheAula, with any detail number.
	 */
	public DetalheAulaData getDetalheAulaWithExpiracao(Integer cdDocente, Integer campoReferencia, String dtOcupacao,
			Long cdDiscip, String cdTurma, Integer nrOcupacao) throws SQLException;

	/**
	 * The teacher's dated lesson by reference, date, subject, class and occurrence number; a null
	 * nrDetalhe matches any detail.
	 */
	public DetalheAulaData getDetalheAula(Integer cdDocente, Integer campoReferencia, String dtOcupacao, String cdDiscip,
			String cdTurma, String nrDetalhe, String nrOcupacao) throws SQLException;

	/** Writes the lesson's summary code and absence. */
	public void updateDetalheAula(DetalheAulaData aula) throws SQLException;

	// Enrolment wizard, class choice: the classes are "('period',discipline,'class'),..." lists.

	public ArrayList<ConfiguracaoHorarioData> getDiasSemana(Integer cdInstituic, String cdLectivo, String language)
			throws SQLException;

	/** The timetable periods of the year with lessons of the classes. */
	public ArrayList<PeriodoHorarioData> getPeriodoHorarioByInstituicaoAnoDisciplinasTurmas(Integer cdInstituic,
			String cdLectivo, String turmas) throws SQLException;

	/** The reference lessons of the period (all periods when null) of the classes, without those of turmasExcluir. */
	public ArrayList<DetalheHorarioRefData> getHorasByDisciplinasTurmas(Integer cdInstituic, String cdLectivo,
			String turmas, String turmasExcluir, Integer idPeriodo, String language, boolean sobreposicao,
			String instituicoes) throws SQLException;
}
