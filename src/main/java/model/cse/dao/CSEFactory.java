/*
 * Declares the read and write operations that pages use on the academic records: students, school
 * years and periods, disciplines, plans and branches, student history, enrolment documents, exam
 * seasons, timetables and enrolment rules. Callers get the implementation from
 * CSEFactoryHome.getFactory, which always yields the Oracle one. List methods that take an
 * OrderByClause are meant to receive one made by getNewOrderByClause. Most of them have a count
 * twin that takes the same filter arguments without the ordering, which gives the total beside a
 * page of rows.
 */
package model.cse.dao;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Data access of the academic records (CSE) on SIGES. Every method may throw SQLException.
 */
public interface CSEFactory {

	/**
	 * Gives a fresh, empty ordering to pass to the list methods; the Oracle form hands maxProps to
	 * the OracleOrderByClause constructor.
	 */
	public util.sql.OrderByClause getNewOrderByClause(int maxProps);

	/**
	 * Looks the student up by course and number together, with no dynamic-group sets to satisfy.
	 */
	public AlunoData getAluno(Integer cdCurso, Long cdAluno) throws SQLException;

	/** The student if a set of the dynamic group takes the student, else null. */
	public AlunoData getAluno(Integer cdCurso, Long cdAluno,
			java.util.HashMap<String, java.util.HashSet<tasks.sigesadmin.dynamicGroups.DynamicItemInfo>> sets)
			throws SQLException;

	/** The students that the sets of a dynamic group take. */
	public ArrayList<AlunoData> getAlunos(
			java.util.HashMap<String, java.util.HashSet<tasks.sigesadmin.dynamicGroups.DynamicItemInfo>> sets)
			throws SQLException;

	/** The student whose current account is cdConta, or null. */
	public AlunoData getAlunoByConta(Integer cdConta) throws SQLException;

	/**
	 * All school years; the Oracle form reads them with no filter.
	 */
	public ArrayList<AnoLectivoData> getAnoLectivos() throws SQLException;

	/**
	 * The periods of one school year; in the Oracle form getPeriodoByPeriodoLectivo reads the same
	 * rows.
	 */
	public ArrayList<PeriodoData> getPeriodo(String cdLectivo) throws SQLException;

	/**
	 * Takes no arguments, so the period it returns is chosen by the data store alone and not by
	 * the caller.
	 */
	public PeriodoData getPeriodoDateOfAnoLectivo() throws SQLException;

	/**
	 * A page of disciplines matching the filter, in the order orderBy gives;
	 * countDisciplinasByFilter with the same filter gives the total.
	 */
	public ArrayList<DisciplinaData> getDisciplinasByFilter(DisciplinaDataFilter filter, util.sql.OrderByClause orderBy)
			throws SQLException;

	public long countDisciplinasByFilter(DisciplinaDataFilter filter) throws SQLException;

	public ArrayList<HistAlunoData> getListaAllAsCur() throws SQLException;

	public ArrayList<EstadosPedidoRevisaoData> getEstadosPedidoRevisao() throws SQLException;

	/**
	 * Students with review requests between inicio and fim, narrowed further by cdEstado and
	 * ntAlterada; countAlunosPedidoRevisao takes the same four filters for the total.
	 */
	public ArrayList<AlunoData> getAlunosPedidoRevisao(java.sql.Timestamp inicio, java.sql.Timestamp fim,
			Integer cdEstado, Boolean ntAlterada, util.sql.OrderByClause orderBy) throws SQLException;

	public long countAlunosPedidoRevisao(java.sql.Timestamp inicio, java.sql.Timestamp fim, Integer cdEstado,
			Boolean ntAlterada) throws SQLException;

	/**
	 * Student search with seven filters plus ordering; countAlunos takes the same seven filters,
	 * in the same order, without orderBy.
	 */
	public ArrayList<AlunoData> getAlunos(Integer cdCurso, String cdLectivo, String cdDuracao, Integer cdASCur,
			Integer cdDiscip, String nome, Integer cdInstituic, util.sql.OrderByClause orderBy) throws SQLException;

	public long countAlunos(Integer cdCurso, String cdLectivo, String cdDuracao, Integer cdASCur, Integer cdDiscip,
			String nome, Integer cdInstituic) throws SQLException;

	// Course pages. Names are kept in one language, so language does not change them.

	public CursoData getCurso(Integer cdCurso) throws SQLException;

	/** A public plan of the course, or null. */
	public PlanoData getPlano(int cdCurso, int cdPlano, String language) throws SQLException;

	/**
	 * The plan the student follows in the course, as opposed to getDefaultPlano, which takes no
	 * student.
	 */
	public PlanoData getAlunoPlano(Integer cdCurso, Long cdAluno) throws SQLException;

	public PlanoData getDefaultPlano(Integer cdCurso) throws SQLException;

	/** The public plans of the course, and the student's own plan when a student is given. */
	public ArrayList<PlanoData> getPlanosCurso(Integer cdCurso, Long cdAluno, String language) throws SQLException;

	/** A public branch of the plan, or null. */
	public RamoData getRamo(Integer cdCurso, Integer cdPlano, Integer cdRamo, String language) throws SQLException;

	/**
	 * The branch of the plan that the student follows; getDefaultRamo gives one without a student.
	 */
	public RamoData getAlunoRamo(Integer cdCurso, Integer cdPlano, Long cdAluno) throws SQLException;

	public RamoData getDefaultRamo(Integer cdCurso, Integer cdPlano) throws SQLException;

	public ArrayList<RamoData> getRamos(Integer cdCurso, Integer cdPlano, String language) throws SQLException;

	public long countRamosPlano(Integer cdCurso, Integer cdPlano) throws SQLException;

	/**
	 * Areas of the plan and branch for the student; getTotalDiscipAprovadas and
	 * getTotalCreditosAprovados give totals for one area, chosen by cdArea.
	 */
	public ArrayList<PlanAreaData> getListaPlanArea(Long cdAluno, Integer cdCurso, Integer cdPlano, Integer cdRamo)
			throws SQLException;

	public long getTotalDiscipAprovadas(Integer cdCurso, Long cdAluno, Integer cdArea) throws SQLException;

	public long getTotalCreditosAprovados(Integer cdCurso, Long cdAluno, Integer cdArea) throws SQLException;

	/**
	 * Every history record of the student in the course; getHistAluno picks the record of one
	 * given year.
	 */
	public ArrayList<HistAlunoData> getAllHistByCursoAluno(Integer cdCurso, Long cdAluno) throws SQLException;

	public HistAlunoData getHistAluno(String cdLectivo, Integer cdCurso, Long cdAluno) throws SQLException;

	public String getLastLectivo(Integer cdCurso, Long cdAluno) throws SQLException;

	// Enrolment wizard's proofs
	/** The student's enrolments of the year, with the discipline and its classes (Turmas). */
	public ArrayList<InscricaoData> getAllInscricoesAluno(Integer cdCurso, Long cdAluno, String cdLectivo)
			throws SQLException;

	/**
	 * Reads one stored document of the student for the year and course by its id;
	 * insertDocumentosAluno and updateDocumentosAluno write the same kind of record.
	 */
	public DocumentosAlunoData getDocumentosAlunoById(String cdLectivo, Long cdAluno, Integer cdCurso,
			String idDocumento) throws SQLException;

	public void insertDocumentosAluno(DocumentosAlunoData doc) throws SQLException;

	public void updateDocumentosAluno(DocumentosAlunoData doc) throws SQLException;

	/** The periods in progress today, the annual one included. */
	public ArrayList<PeriodoData> findCurrentPeriodoLectivo() throws SQLException;

	/**
	 * The periods of one curricular year of the plan and branch for a service kind;
	 * getListaAnosCurr and totalAnosCurr take the same keys without the year.
	 */
	public ArrayList<ControloItemsData> getPeriodosByAno(Integer cdCurso, Integer cdPlano, Integer cdRamo,
			String tipoServico, Integer anoCurricular) throws SQLException;

	public long totalAnosCurr(Integer cdCurso, Integer cdPlano, Integer cdRamo, String tipoServico) throws SQLException;

	public ArrayList<ControloItemsData> getListaAnosCurr(Integer cdCurso, Integer cdPlano, Integer cdRamo,
			String tipoServico) throws SQLException;

	/**
	 * Codes arrive as strings here, unlike most methods, and the Oracle form hands them to the
	 * home unchanged.
	 */
	public ArrayList<AvaliacaoTurmaData> getAvaliacoesByCursoTurma(String codCurso, String codPlano, String codRamo,
			String cdLectivo, String cdAvalia, String cdGruAva, String cdTurma) throws SQLException;

	/**
	 * Takes the same string codes as getAvaliacoesByCursoTurma without the class, and returns
	 * class codes as strings.
	 */
	public ArrayList<String> getTurmasByCurso(String codCurso, String codPlano, String codRamo, String cdLectivo,
			String cdAvalia, String cdGruAva) throws SQLException;

	/**
	 * A map of the student's evaluations in one discipline and class; comNota goes to the home
	 * unchanged.
	 */
	public java.util.HashMap<String, AvaliacaoAlunoData> getAvaliacoesAlunoByDiscipTurma(String codCurso,
			String codPlano, String codRamo, String codAluno, String cdTurma, String cdDiscip, String cdLectivo,
			boolean comNota) throws SQLException;

	/**
	 * Counts only; no list method with these eight filters is declared here.
	 */
	public long countPautas(String cdLectivo, String cdDuracao, Integer cdGruAva, Integer cdAvalia, Long cdDiscip,
			String cdTurma, Long cdDocente, String cdStatus) throws SQLException;

	// Enrolment wizard
	public PlanoData getPlano(Integer cdCurso, Integer cdPlano, boolean checkAuth, String language) throws SQLException;

	public RegimeData getRegimeById(String cdRegime, String language) throws SQLException;

	public ArrayList<RegimeData> getAllRegimes(String language) throws SQLException;

	public RegimeEstudoData getRegimeEstudoById(String cdRegime, String language) throws SQLException;

	public ArrayList<RegimeEstudoData> getAllActiveRegimosEstudo(String language) throws SQLException;

	public TipoAlunoData getDescTiposAluno(String cdTipoAluno, String language) throws SQLException;

	/**
	 * The single settings record; none of its getters returns null, because CSEConfigurationData
	 * turns null into "".
	 */
	public CSEConfigurationData getCSEConfigurations() throws SQLException;

	public PeriodoData getPeriodoById(String cdDuracao) throws SQLException;


	/**
	 * Single classes offered to the course for the year, regime, curricular year or semester,
	 * branch and period; escolhaOrdenacao goes to the home unchanged.
	 */
	public ArrayList<TurmaUnicaData> getTurmasUnicasCurso(String cdLectivo, Integer cdCurso, String cdRegime,
			Integer anoSemestre, Integer cdRamo, String cdDuracao, boolean escolhaOrdenacao) throws SQLException;

	public ArrayList<Integer> getAnosPlanoEstudos(Integer cdCurso, Integer cdPlano, Integer cdRamo) throws SQLException;

	public ArrayList<String> getDuracoesPlano(Integer cdCurso, Integer cdPlano, Integer cdRamo) throws SQLException;

	public boolean getIsCreditos(Integer cdCurso, Integer cdPlano, Integer cdRamo) throws SQLException;

	/**
	 * cdCurso is a Long here, though most methods take an Integer course code.
	 */
	public String getTipoInscricaoAluno(String cdLectivo, Long cdCurso, Long cdAluno, String ciclo) throws SQLException;

	public ArrayList<InscricaoData> getECTSDefinitivosPorPeriodo(Long cdAluno, Integer cdCurso, String cdLectivo)
			throws SQLException;

	public HistAlunoData getPreviousHistorico(String cdLectivo, Integer cdCurso, Long cdAluno) throws SQLException;

	public AnoLectivoData getAnoLectivo(String cdLectivo) throws SQLException;

	/* The years where a timetable has lessons (weekly kind "S": dated lessons), of the institution when given. */

	public ArrayList<AnoLectivoData> getByInstituicaoWithHorario(Integer cdInstituic, String tipoHorario)
			throws SQLException;

	/**
	 * Years with timetable lessons for one teacher; this method and the two below narrow the query
	 * of getByInstituicaoWithHorario by one kind of owner.
	 */
	public ArrayList<AnoLectivoData> getByInstituicaoDocente(Integer cdInstituic, Integer cdDocente, String tipoHorario)
			throws SQLException;

	/**
	 * Narrowed by course together with the turmaUnica value.
	 */
	public ArrayList<AnoLectivoData> getByInstituicaoTurmaUnica(Integer cdInstituic, Integer cdCurso, String turmaUnica,
			String tipoHorario) throws SQLException;

	/**
	 * cdInstituic is a primitive int here, so, unlike the other three forms, it cannot be null.
	 */
	public ArrayList<AnoLectivoData> getByInstituicaoDisciplina(int cdInstituic, Long cdDiscip, String tipoHorario)
			throws SQLException;

	public AlunoData getDadosPessoaisAluno(Integer cdCurso, Long cdAluno) throws SQLException;

	/** The subject's code (CdDiscip) and name (CdDiscipForm), or null. */
	public DisciplinaData getDisciplina(Long cdDiscip) throws SQLException;
	// Exam enrolment.

	/** The evaluation season of that group and number, or null. */
	public EpocaAvaliacaoData getEpocaAvaliacao(Integer cdGruAva, Integer cdAvalia) throws SQLException;

	/**
	 * Seasons open to the student in the year; periodos is a map of strings handed to the home
	 * unchanged.
	 */
	public ArrayList<AvaliacaoTurmaData> getEpocasAvaliacaoAvailable(String cdLectivo, String cdCurso, String cdAluno,
			java.util.HashMap<String, String> periodos) throws SQLException;

	/**
	 * Disciplines for the chosen season; melhorias and historico go to the home as given.
	 */
	public ArrayList<AvaliacaoTurmaData> getDisciplinasEpocaInscricao(Integer cdCurso, Long cdAluno, String cdLectivo,
			Integer cdGruAva, Integer cdAvalia, boolean melhorias, HistAlunoData historico) throws SQLException;

	/**
	 * Writes one exam enrolment, built from the year, student, course, season group and number,
	 * discipline and period.
	 */
	public void insertAvaliacao(String cdLectivo, Long cdAluno, Integer cdCurso, Integer cdGruAva, Integer cdAvalia,
			Integer cdDiscip, String cdDuracao) throws SQLException;

	// Exam enrolment, staff pages.

	public ArrayList<EpocaAvaliacaoData> getEpocasAvaliacao() throws SQLException;

	public ArrayList<StatusEpocaData> getStatusEpocaPublicos() throws SQLException;

	/** The periods of the year; their names are kept in one language. */
	public ArrayList<PeriodoData> getPeriodoByPeriodoLectivo(String cdLectivo, String language) throws SQLException;

	/**
	 * Staff search over exam enrolments with sixteen filters plus ordering; countAlunosComExames
	 * takes the same sixteen in the same order and returns an Integer rather than a long.
	 */
	public ArrayList<AlunoData> getAlunosComExames(String cdLectivo, String cdDuracao, Integer cdGruAva, Integer cdAvalia,
			Integer cdStatus, Integer cdCurso, Integer cdAluno, String nome, String divida, String epocasExcluir,
			Long cdDiscip, Long cdAlunoDe, Long cdAlunoA, String turma, String turmaUnica, String instituicoes,
			util.sql.OrderByClause orderBy) throws SQLException;

	public Integer countAlunosComExames(String cdLectivo, String cdDuracao, Integer cdGruAva, Integer cdAvalia,
			Integer cdStatus, Integer cdCurso, Integer cdAluno, String nome, String divida, String epocasExcluir,
			Long cdDiscip, Long cdAlunoDe, Long cdAlunoA, String turma, String turmaUnica, String instituicoes)
			throws SQLException;

	/**
	 * Every key is a primitive, so every one must be given; the result is one student's evaluation
	 * in one discipline and season.
	 */
	public AvaliacaoAlunoData getAvaliacao(String cdLectivo, int cdCurso, long cdAluno, long cdDiscip, String cdDuracao,
			int cdGruAva, int cdAvalia) throws SQLException;

	public ArrayList<TipoAlunoData> getTipoAluno(String cdLectivo, String cdDuracao, Integer cdCurso, Long cdAluno)
			throws SQLException;

	/** The student records of that Netpa user name and password (one a course). */
	public ArrayList<AlunoData> getAlunoByUsername(String username, String password) throws SQLException;

	/** The truncated addresses of the students (the decoys of the address question). */
	public ArrayList<String> findAllTruncatedMoradas() throws SQLException;

	/** The student's truncated address, or null. */
	public String findTruncatedMoradaByAluno(Long cdAluno, Integer cdCurso) throws SQLException;

	/* The subjects in a teacher's or a student's timetable (summaries), paged. */

	public long countDisciplinasHorarioDocente(Integer cdDocente, String cdLectivo, String cdDuracao,
			Integer cdInstituic, String cdTurma, Integer cdDiscip, String dsDiscip) throws SQLException;

	/**
	 * getDisciplinasHorarioDocente and countDisciplinasHorarioDocente share seven filters, so the
	 * count is the total behind the page.
	 */
	public ArrayList<DisciplinaData> getDisciplinasHorarioDocente(Integer cdDocente, String cdLectivo, String cdDuracao,
			Integer cdInstituic, String cdTurma, Integer cdDiscip, String dsDiscip, util.sql.OrderByClause orderBy)
			throws SQLException;

	/**
	 * The student's forms take no class filter, unlike the teacher's.
	 */
	public long countDisciplinasHorarioAluno(Integer cdCurso, Long cdAluno, String cdLectivo, String cdDuracao,
			Integer cdInstituic, Integer cdDiscip, String dsDiscip) throws SQLException;

	public ArrayList<DisciplinaData> getDisciplinasHorarioAluno(Integer cdCurso, Long cdAluno, String cdLectivo,
			String cdDuracao, Integer cdInstituic, Integer cdDiscip, String dsDiscip, util.sql.OrderByClause orderBy)
			throws SQLException;

	// Enrolment validation
	public boolean getExecutePlanoRegras(Integer cdCurso, Integer cdPlano) throws SQLException;

	/**
	 * The control items of one curricular year or semester and period, returned as a map keyed by
	 * strings.
	 */
	public java.util.HashMap<String, ControloItemsData> getControloItemByAnoPeriodo(Integer cdCurso, Integer cdPlano,
			Integer cdRamo, String language, Integer anoSemestre, String cdDuracao) throws SQLException;

	/**
	 * One control item's value for the student; preInscricao is a boolean here but a String in
	 * several other enrolment methods.
	 */
	public ControloItemsData getValorItemAluno(String cdLectivo, String cdDuracao, Long cdAluno, boolean preInscricao,
			Integer cdCurso, Integer cdPlano, Integer cdRamo, Integer anoSemestre, Integer cdItem, Integer nrIndex,
			String language) throws SQLException;

	public ArrayList<PlanDiscData> getObrigInscriDiscipAnosCurricAnteriores(Long nrMatricula, Long cdAluno,
			Integer cdCurso, Integer cdPlano, Integer cdRamo, Integer cdPlanoEspecial, String cdLectivo, String cdDuracao,
			Integer anoSemestre, String language) throws SQLException;

	public ArrayList<PlanDiscData> getObrigInscriDiscipRamoComum(Long nrMatricula, Long cdAluno, Integer cdCurso,
			Integer cdPlano, Integer cdRamo, Integer cdPlanoEspecial, Integer anoSemestre, String cdLectivo,
			String language) throws SQLException;

	/**
	 * This method and the two above share the enrolment keys nrMatricula, cdAluno, course, plan,
	 * branch and special plan.
	 */
	public ArrayList<PlanDiscData> getPrescricoesNivelDisciplinas(Long nrMatricula, Long cdAluno, Integer cdCurso,
			Integer cdPlano, Integer cdRamo, Integer cdPlanoEspecial, String cdLectivo, String cdDuracao,
			String language) throws SQLException;

	/**
	 * The precedences broken across the student's enrolments for the period; the two rule methods
	 * below ask the same question for one discipline.
	 */
	public ArrayList<PrecedenciasData> getInscricoesComPrecedenciasInvalidas(String cdLectivo, String cdDuracao,
			Integer cdCurso, Integer cdPlano, Integer cdRamo, Long cdAluno, Integer anoSemestre, String preInscricao,
			String language) throws SQLException;

	/**
	 * The rules that a normally taken discipline breaks, in the shape of
	 * RegrasInscricaoDisciplinaData records.
	 */
	public ArrayList<RegrasInscricaoDisciplinaData> getAllRegrasInscriNormal(String cdLectivo, String cdDuracao,
			Integer anoSemestre, Integer cdCursoAluno, Long cdAluno, Integer cdCurso, Integer cdPlano, Integer cdRamo,
			Long cdDiscip, String regrasInvalidas, String language) throws SQLException;

	/**
	 * The same question for a discipline taken as an option; in the Oracle form it is
	 * cdDiscipOpcao that gets checked.
	 */
	public ArrayList<RegrasInscricaoDisciplinaData> getAllRegrasInscriOpcao(Integer cdCurso, Integer cdPlano,
			Integer cdRamo, Long cdDiscip, String regrasInvalidas, String cdLectivo, Long nrMatricula, Integer cdGrupo,
			Long cdAluno, Integer anoSemestre, Long cdDiscipOpcao, String cdDuracao, String language) throws SQLException;

	/**
	 * In the Oracle form this delegates to getDisciplina(Long), so both give the same discipline.
	 */
	public DisciplinaData getDisciplina(Long cdDiscip, String language) throws SQLException;
	// Enrolment wizard, class choice

	/** The student's definitive enrolments of the year, with their classes. */
	public ArrayList<InscricaoData> getDisciplinasInscritas(Integer cdCurso, Long cdAluno, String cdLectivo,
			String language) throws SQLException;

	/** The student's classes of the year, one "DURACAO;DISCIPLINA;T;TP;P;L;E;O;C;S" a discipline (pre-enrolments when S). */
	public ArrayList<String> validaTurmasInscricao(String cdLectivo, Integer cdCurso, Long cdAluno, String preInscricao)
			throws SQLException;

	/** The classes of a kind offered for the discipline in the year and period. */
	public ArrayList<TurmaData> getTurmasDisciplina(String cdLectivo, String cdDuracao, Long cdDiscip, Integer cdCurso,
			Long cdAluno, String vagasExclusivas, String topologia, String topologias, Integer cdCursoDiscip,
			Integer cdPlanoDiscip, Integer cdPlanoEspDiscip, Integer cdRamoDiscip, Long cdDiscipMae,
			String preInscricao, String buscaVagas, String turmasComHorario, String turmaUnicaApenas)
			throws SQLException;

	/** The discipline's name, or null. */
	public String getDescricaoDisciplina(Integer cdDiscip) throws SQLException;
}
