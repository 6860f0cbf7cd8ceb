/*
 * Serves the timetable factory by handing each call to one of three shared homes: periods,
 * lessons, or the institution's timetable structure. A lesson filter travels as an SQL condition,
 * mostly one of AulaOracleHome's constants, with its bind values passed in the order of its
 * placeholders. The "Date" forms run the same period query restricted to today and keep only the
 * first row. The cell grid (hours, then days by hours) is built in Java from the institution's
 * configuration. The class choice methods parse the class lists into a condition first.
 */
package model.csh.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pt.bratevex.siges.model.data.csh.ConfigCsh;

/** The timetables (CSH) factory on the SIGES database. */
public class CSHFactoryOracle implements CSHFactory {

	/**
	 * The homes are fetched once, when the class loads, and every instance and call shares them.
	 */
	private static final PeriodoHorarioOracleHome PERIODOS = PeriodoHorarioOracleHome.getHome();
	private static final AulaOracleHome AULAS = AulaOracleHome.getHome();
	private static final EstruturaHorarioOracleHome ESTRUTURA = EstruturaHorarioOracleHome.getHome();

	/**
	 * Turns the today-restricted period list into one period. If several periods match, the first
	 * in the order findPeriodos returns is kept, and an empty list gives null.
	 */
	private static PeriodoHorarioData hoje(ArrayList<PeriodoHorarioData> periodos) {
		return periodos.isEmpty() ? null : periodos.get(0);
	}

	/**
	 * Wraps the varargs into the list findPeriodos expects. Callers with no lesson condition pass
	 * aulas as null and no arguments, which gives an empty list. The argument order must follow
	 * the placeholders: for TURMA_UNICA that is the course, then the single class.
	 */
	private static ArrayList<PeriodoHorarioData> periodos(Integer cdInstituic, String cdLectivo, boolean sobreposicao,
			String instituicoes, boolean hoje, String aulas, Object... aulasArgs) throws SQLException {
		return PERIODOS.findPeriodos(cdInstituic, cdLectivo, sobreposicao, instituicoes, aulas,
				Arrays.asList(aulasArgs), hoje);
	}

	public ArrayList<PeriodoHorarioData> getAllByInstituicaoCdLectivo(Integer cdInstituic, String cdLectivo,
			boolean sobreposicao, String instituicoes) throws SQLException {
		return periodos(cdInstituic, cdLectivo, sobreposicao, instituicoes, false, null);
	}

	public PeriodoHorarioData getAllByInstituicaoCdLectivoDate(Integer cdInstituic, String cdLectivo,
			boolean sobreposicao, String instituicoes) throws SQLException {
		return hoje(periodos(cdInstituic, cdLectivo, sobreposicao, instituicoes, true, null));
	}

	public ArrayList<PeriodoHorarioData> getAllByInstituicaoAnoDocente(Integer cdInstituic, String cdLectivo,
			String cdDocente, boolean sobreposicao, String instituicoes) throws SQLException {
		return periodos(cdInstituic, cdLectivo, sobreposicao, instituicoes, false, AulaOracleHome.DOCENTE, cdDocente);
	}

	public PeriodoHorarioData getAllByInstituicaoAnoDocenteDate(Integer cdInstituic, String cdLectivo,
			String cdDocente, boolean sobreposicao, String instituicoes) throws SQLException {
		return hoje(periodos(cdInstituic, cdLectivo, sobreposicao, instituicoes, true, AulaOracleHome.DOCENTE, cdDocente));
	}

	public ArrayList<PeriodoHorarioData> getAllByInstituicaoAnoTurma(Integer cdInstituic, String cdLectivo,
			String cdCurso, String turmaUnica, boolean sobreposicao, String instituicoes) throws SQLException {
		return periodos(cdInstituic, cdLectivo, sobreposicao, instituicoes, false, AulaOracleHome.TURMA_UNICA, cdCurso,
				turmaUnica);
	}

	public PeriodoHorarioData getAllByInstituicaoAnoTurmaDate(Integer cdInstituic, String cdLectivo, String cdCurso,
			String turmaUnica, boolean sobreposicao, String instituicoes) throws SQLException {
		return hoje(periodos(cdInstituic, cdLectivo, sobreposicao, instituicoes, true, AulaOracleHome.TURMA_UNICA,
				cdCurso, turmaUnica));
	}

	public ArrayList<PeriodoHorarioData> getAllByInstituicaoAnoDisciplina(Integer cdInstituic, String cdLectivo,
			String cdDiscip, boolean sobreposicao, String instituicoes) throws SQLException {
		return periodos(cdInstituic, cdLectivo, sobreposicao, instituicoes, false, AulaOracleHome.DISCIPLINA, cdDiscip);
	}

	public PeriodoHorarioData getAllByInstituicaoAnoDisciplinaDate(Integer cdInstituic, String cdLectivo,
			String cdDiscip, boolean sobreposicao, String instituicoes) throws SQLException {
		return hoje(periodos(cdInstituic, cdLectivo, sobreposicao, instituicoes, true, AulaOracleHome.DISCIPLINA,
				cdDiscip));
	}

	public PeriodoHorarioData getPeriodo(Integer cdInstituic, String cdLectivo, String idPeriodo) throws SQLException {
		return PERIODOS.findPeriodo(cdInstituic, cdLectivo, idPeriodo);
	}

	public ArrayList<PeriodoHorarioData> getPeriodoHorarioByInscricoesAluno(Integer cdInstituic, String cdLectivo,
			Integer cdCurso, Long cdAluno) throws SQLException {
		// Always ignores the overlap of institutions, passing false and no list. The ALUNO
		// condition binds the course first and then the student.
		return periodos(cdInstituic, cdLectivo, false, null, false, AulaOracleHome.ALUNO, cdCurso, cdAluno);
	}

	public ArrayList<DetalheAulaData> getAulasByAluno(Integer cdInstituic, String cdLectivo, Integer cdCurso,
			Long cdAluno, String dtInicio, String dtFim, String language, boolean sobreposicao, String instituicoes,
			ConfigCsh configCsh) throws SQLException {
		// The student's weekly lessons never keep only the types that take summaries: comSumarios
		// is fixed to false.
		return AULAS.findAulasSemana(cdInstituic, cdLectivo, dtInicio, dtFim, false, sobreposicao, instituicoes,
				AulaOracleHome.ALUNO, cdCurso, cdAluno);
	}

	public ArrayList<DetalheHorarioRefData> getAulasByAluno(Integer cdInstituic, String cdLectivo, Integer cdCurso,
			Long cdAluno, String idPeriodo, String language, boolean sobreposicao, String instituicoes)
			throws SQLException {
		return AULAS.findAulasPeriodo(cdInstituic, cdLectivo, idPeriodo, sobreposicao, instituicoes, AulaOracleHome.ALUNO,
				cdCurso, cdAluno);
	}

	public ArrayList<DetalheAulaData> getAulasByDocente(Integer cdInstituic, String cdLectivo, Integer cdDocente,
			String dtInicio, String dtFim, Boolean comSumarios, String language, boolean sobreposicao,
			String instituicoes, ConfigCsh configCsh) throws SQLException {
		// Boolean.TRUE.equals treats a null comSumarios as false, so callers may leave it unset.
		return AULAS.findAulasSemana(cdInstituic, cdLectivo, dtInicio, dtFim, Boolean.TRUE.equals(comSumarios),
				sobreposicao, instituicoes, AulaOracleHome.DOCENTE, cdDocente);
	}

	public ArrayList<DetalheHorarioRefData> getAulasByDocente(Integer cdInstituic, String cdLectivo, Integer cdDocente,
			String idPeriodo, String language, boolean sobreposicao, String instituicoes) throws SQLException {
		return AULAS.findAulasPeriodo(cdInstituic, cdLectivo, idPeriodo, sobreposicao, instituicoes,
				AulaOracleHome.DOCENTE, cdDocente);
	}

	public ArrayList<DetalheAulaData> getAulasByTurmaUnica(Integer cdInstituic, String cdLectivo, Integer cdCurso,
			String turmaUnica, String dtInicio, String dtFim, Boolean comSumarios, Long cdFuncionario, String language,
			Boolean sobreposicao, String instituicoes, ConfigCsh configCsh) throws SQLException {
		// Without an employee, only the single-class condition applies. With one, DOCENTE is
		// joined with "and" and the employee is appended last, matching the placeholder order:
		// course, single class, employee.
		if (cdFuncionario == null) {
			return AULAS.findAulasSemana(cdInstituic, cdLectivo, dtInicio, dtFim, Boolean.TRUE.equals(comSumarios),
					Boolean.TRUE.equals(sobreposicao), instituicoes, AulaOracleHome.TURMA_UNICA, cdCurso, turmaUnica);
		}
		return AULAS.findAulasSemana(cdInstituic, cdLectivo, dtInicio, dtFim, Boolean.TRUE.equals(comSumarios),
				Boolean.TRUE.equals(sobreposicao), instituicoes,
				AulaOracleHome.TURMA_UNICA + " and " + AulaOracleHome.DOCENTE, cdCurso, turmaUnica, cdFuncionario);
	}

	public ArrayList<DetalheHorarioRefData> getAulasByTurmaUnica(Integer cdInstituic, String cdLectivo, Integer cdCurso,
			String turmaUnica, String idPeriodo, String language, Boolean sobreposicao, String instituicoes)
			throws SQLException {
		return AULAS.findAulasPeriodo(cdInstituic, cdLectivo, idPeriodo, Boolean.TRUE.equals(sobreposicao), instituicoes,
				AulaOracleHome.TURMA_UNICA, cdCurso, turmaUnica);
	}

	public ArrayList<DetalheHorarioRefData> getAulasByDisciplina(Integer cdInstituic, String cdLectivo, Long cdDiscip,
			Integer cdCurso, String idPeriodo, String language, boolean sobreposicao, String instituicoes)
			throws SQLException {
		// DISCIPLINA_CURSO binds the discipline before the course, so the two arguments must stay
		// in this order.
		return AULAS.findAulasPeriodo(cdInstituic, cdLectivo, idPeriodo, sobreposicao, instituicoes,
				AulaOracleHome.DISCIPLINA_CURSO, cdDiscip, cdCurso);
	}

	public ConfiguracaoHorarioData getConfiguracoesInstituicao(Integer cdInstituic, String cdLectivo) throws SQLException {
		return ESTRUTURA.findConfiguracaoInstituicao(cdInstituic, cdLectivo);
	}

	public ArrayList<ConfiguracaoHorarioData> getDiasSemana(Integer cdInstituic, String cdLectivo) throws SQLException {
		return ESTRUTURA.findDiasSemana(cdInstituic, cdLectivo);
	}

	/**
	 * Derives the day's cell starts instead of reading them from a table. It returns an empty list
	 * when the institution has no configuration. Non-numeric configuration text makes parseInt
	 * throw NumberFormatException.
	 */
	public ArrayList<ConfiguracaoHorarioData> getHoras(Integer cdInstituic, String cdLectivo) throws SQLException {
		ArrayList<ConfiguracaoHorarioData> horas = new ArrayList<ConfiguracaoHorarioData>();
		ConfiguracaoHorarioData config = getConfiguracoesInstituicao(cdInstituic, cdLectivo);
		if (config != null) {
			int duracao = Integer.parseInt(config.getDuracaoMinima());
			// Steps from the first minute by the cell length and stops before the last minute. For
			// a start of 480, an end of 600 and a length of 30, this gives 480, 510, 540 and 570.
			// The cell length is expected to be positive.
			for (int h = Integer.parseInt(config.getHoraInicio()); h < Integer.parseInt(config.getHoraFim()); h += duracao) {
				ConfiguracaoHorarioData hora = new ConfiguracaoHorarioData();
				hora.setCdInstituic(config.getCdInstituic());
				hora.setHoraInicio(String.valueOf(h));
				// Minutes become hh:mm: 570 gives 9 hours and 30 minutes, "09:30".
				hora.setDescHoraInicio(String.format("%02d:%02d", h / 60, h % 60));
				hora.setDuracaoMinima(config.getDuracaoMinima());
				horas.add(hora);
			}
		}
		return horas;
	}

	/**
	 * The grid is days by hours, day-major: 5 days and 4 hours give 20 cells, Monday's hours
	 * before Tuesday's. The hours are computed once, before the loop, so the configuration is read
	 * once. Either list being empty gives no cells.
	 */
	public ArrayList<ConfiguracaoHorarioData> getConfiguracoes(Integer cdInstituic, String cdLectivo) throws SQLException {
		ArrayList<ConfiguracaoHorarioData> celulas = new ArrayList<ConfiguracaoHorarioData>();
		List<ConfiguracaoHorarioData> horas = getHoras(cdInstituic, cdLectivo);
		for (ConfiguracaoHorarioData dia : getDiasSemana(cdInstituic, cdLectivo)) {
			for (ConfiguracaoHorarioData hora : horas) {
				ConfiguracaoHorarioData celula = new ConfiguracaoHorarioData();
				celula.setCdInstituic(dia.getCdInstituic());
				celula.setDiaSemana(dia.getDiaSemana());
				celula.setDescDiaSemana(dia.getDescDiaSemana());
				celula.setHoraInicio(hora.getHoraInicio());
				celula.setDescHoraInicio(hora.getDescHoraInicio());
				celula.setDuracaoMinima(hora.getDuracaoMinima());
				celulas.add(celula);
			}
		}
		return celulas;
	}

	public DatasOcupacaoData getDatasOcupacao(Integer cdInstituic, String cdLectivo, boolean sobreposicao,
			String instituicoes) throws SQLException {
		return ESTRUTURA.findDatasOcupacao(cdInstituic, cdLectivo, sobreposicao, instituicoes);
	}

	/**
	 * Counts by loading every matching row and taking the list size, so the count always agrees
	 * with getDetalheSumValidacao.
	 */
	public long countDetalheSumValidacao(SumariosDataFilter filter) throws SQLException {
		return AULAS.findSemSumario(filter).size();
	}

	public ArrayList<DetalheAulaData> getDetalheSumValidacao(SumariosDataFilter filter) throws SQLException {
		return AULAS.findSemSumario(filter);
	}

	public DetalheAulaData getDetalheAulaWithExpiracao(Integer cdDocente, Integer campoReferencia, String dtOcupacao,
			Long cdDiscip, String cdTurma, Integer nrOcupacao) throws SQLException {
		// Passes no detail number, so findAula adds no nr_detalhe condition and any detail of that
		// occurrence matches.
		return AULAS.findAula(cdDocente, campoReferencia, dtOcupacao, cdDiscip, cdTurma, null, nrOcupacao);
	}

	public DetalheAulaData getDetalheAula(Integer cdDocente, Integer campoReferencia, String dtOcupacao, String cdDiscip,
			String cdTurma, String nrDetalhe, String nrOcupacao) throws SQLException {
		return AULAS.findAula(cdDocente, campoReferencia, dtOcupacao, cdDiscip, cdTurma, nrDetalhe, nrOcupacao);
	}

	public void updateDetalheAula(DetalheAulaData aula) throws SQLException {
		AULAS.update(aula);
	}

	// Enrolment wizard, class choice

	/** The week days; their names are kept in one language. */
	public ArrayList<ConfiguracaoHorarioData> getDiasSemana(Integer cdInstituic, String cdLectivo, String language)
			throws SQLException {
		return getDiasSemana(cdInstituic, cdLectivo);
	}

	public ArrayList<PeriodoHorarioData> getPeriodoHorarioByInstituicaoAnoDisciplinasTurmas(Integer cdInstituic,
			String cdLectivo, String turmas) throws SQLException {
		// Finds every period of the year (not only today's) with lessons of the listed classes,
		// ignoring the overlap of institutions. A list that names no class yields "1 = 0", so no
		// period matches.
		List<Object> args = new ArrayList<Object>();
		String aulas = AulaOracleHome.turmas(turmas, args);
		return PERIODOS.findPeriodos(cdInstituic, cdLectivo, false, null, aulas,
				args, false);
	}

	public ArrayList<DetalheHorarioRefData> getHorasByDisciplinasTurmas(Integer cdInstituic, String cdLectivo,
			String turmas, String turmasExcluir, Integer idPeriodo, String language, boolean sobreposicao,
			String instituicoes) throws SQLException {
		List<Object> args = new ArrayList<Object>();
		String aulas = AulaOracleHome.turmas(turmas, args);
		// The excluded classes' bind values are added after the included ones, matching where
		// their placeholders fall in the SQL. If turmasExcluir is non-empty but parses to no
		// class, this appends "not 1 = 0", which is true and excludes nothing.
		if (turmasExcluir != null && turmasExcluir.length() > 0) {
			aulas += " and not " + AulaOracleHome.turmas(turmasExcluir, args);
		}
		ArrayList<DetalheHorarioRefData> lista = new ArrayList<DetalheHorarioRefData>();
		// A period number of zero or more queries that period alone. A null or negative one falls
		// through to the loop over every period.
		if (idPeriodo != null && idPeriodo.intValue() >= 0) {
			return AULAS.findAulasPeriodo(cdInstituic, cdLectivo, idPeriodo.toString(), sobreposicao, instituicoes, aulas,
					args.toArray());
		}
		// The periods come from turmas alone, so a period whose lessons are all excluded adds
		// nothing. Each call gets a fresh array copy of the same bind values. Results are
		// concatenated period by period, each sorted by day, hour, discipline and class.
		for (PeriodoHorarioData periodo : getPeriodoHorarioByInstituicaoAnoDisciplinasTurmas(cdInstituic, cdLectivo,
				turmas)) {
			lista.addAll(AULAS.findAulasPeriodo(cdInstituic, cdLectivo, periodo.getIdPeriodo(), sobreposicao,
					instituicoes, aulas, args.toArray()));
		}
		return lista;
	}
}
