/*
 * Answers every CSEFactory call by forwarding it to a singleton home, fetched with getHome() on
 * each call, and returning what that home gives. Most methods are single pass-through calls, some
 * with the argument order changed or with fixed values supplied. A few shape the result: the
 * dynamic-group lookup takes the first row, the plan list merges in the student's own plan,
 * address rows are reduced to strings, and precedence rows are rebuilt as rule records. The class
 * keeps no fields, so the one instance that CSEFactoryHome creates serves all callers.
 */
package model.cse.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.csh.dao.AulaOracleHome;

/**
 * Oracle implementation of CSEFactory; it forwards to the singleton homes.
 */
class CSEFactoryOracle implements CSEFactory {

	/**
	 * Each call returns a new ordering, so the sort choices of one caller are never seen by
	 * another.
	 */
	public util.sql.OrderByClause getNewOrderByClause(int maxProps) {
		return new util.sql.OracleOrderByClause(maxProps);
	}

	public AlunoData getAluno(Integer cdCurso, Long cdAluno) throws SQLException {
		// A plain lookup through the student home; whatever that home returns, null included, goes
		// back to the caller.
		return AlunoOracleHome.getHome().findAluno(cdCurso, cdAluno);
	}

	public AlunoData getAluno(Integer cdCurso, Long cdAluno,
			java.util.HashMap<String, java.util.HashSet<tasks.sigesadmin.dynamicGroups.DynamicItemInfo>> sets)
			throws SQLException {
		// A missing course or student number returns null before any query, so a null key never
		// reaches the dynamic-group search; getAlunos below calls that same search with both keys
		// null on purpose.
		if (cdCurso == null || cdAluno == null) {
			return null;
		}
		// The home answers with a list rather than one record.
		ArrayList<AlunoData> found = AlunoOracleHome.getHome().findAlunosDynamicGroup(cdCurso, cdAluno, sets);
		// An empty list means no set of the group takes this student; otherwise the first row is
		// the answer. For example, one matching row gives that student and no rows give null.
		return found.isEmpty() ? null : found.get(0);
	}

	public ArrayList<AlunoData> getAlunos(
			java.util.HashMap<String, java.util.HashSet<tasks.sigesadmin.dynamicGroups.DynamicItemInfo>> sets)
			throws SQLException {
		// Both keys are null here, where getAluno above passes real ones after its null check.
		return AlunoOracleHome.getHome().findAlunosDynamicGroup(null, null, sets);
	}

	public AlunoData getAlunoByConta(Integer cdConta) throws SQLException {
		return AlunoOracleHome.getHome().findAlunoByConta(cdConta);
	}

	public ArrayList<AnoLectivoData> getAnoLectivos() throws SQLException {
		return AnoLectivoOracleHome.getHome().findAllAnosLectivos();
	}

	/**
	 * The same home call as getPeriodoByPeriodoLectivo below, so both methods return the same
	 * periods.
	 */
	public ArrayList<PeriodoData> getPeriodo(String cdLectivo) throws SQLException {
		return PeriodoOracleHome.getHome().findPeriodosByLectivo(cdLectivo);
	}

	public PeriodoData getPeriodoDateOfAnoLectivo() throws SQLException {
		return PeriodoOracleHome.getHome().findPeriodoDateOfAnoLectivo();
	}

	public ArrayList<DisciplinaData> getDisciplinasByFilter(DisciplinaDataFilter filter, util.sql.OrderByClause orderBy)
			throws SQLException {
		// The list and its count below go to the same home with the same filter, so the count
		// totals the rows this method pages through.
		return DisciplinaOracleHome.getHome().findDisciplinasByFilter(filter, orderBy);
	}

	public long countDisciplinasByFilter(DisciplinaDataFilter filter) throws SQLException {
		return DisciplinaOracleHome.getHome().countDisciplinasByFilter(filter);
	}

	public ArrayList<HistAlunoData> getListaAllAsCur() throws SQLException {
		return HistAlunoOracleHome.getHome().findAllAsCur();
	}

	public ArrayList<EstadosPedidoRevisaoData> getEstadosPedidoRevisao() throws SQLException {
		return EstadosPedidoRevisaoOracleHome.getHome().findAll();
	}

	public ArrayList<AlunoData> getAlunosPedidoRevisao(java.sql.Timestamp inicio, java.sql.Timestamp fim,
			Integer cdEstado, Boolean ntAlterada, util.sql.OrderByClause orderBy) throws SQLException {
		// Pairs with countAlunosPedidoRevisao below: both take the same four filters, in the same
		// order.
		return AlunoOracleHome.getHome().findAllAlunosPedidosRevisao(inicio, fim, cdEstado, ntAlterada, orderBy);
	}

	public long countAlunosPedidoRevisao(java.sql.Timestamp inicio, java.sql.Timestamp fim, Integer cdEstado,
			Boolean ntAlterada) throws SQLException {
		return AlunoOracleHome.getHome().countAlunosPedidosRevisao(inicio, fim, cdEstado, ntAlterada);
	}

	public ArrayList<AlunoData> getAlunos(Integer cdCurso, String cdLectivo, String cdDuracao, Integer cdASCur,
			Integer cdDiscip, String nome, Integer cdInstituic, util.sql.OrderByClause orderBy) throws SQLException {
		// The arguments go through in declaration order; keep them in step with countAlunos below
		// so that a page and its total agree.
		return AlunoOracleHome.getHome().findAlunos(cdCurso, cdLectivo, cdDuracao, cdASCur, cdDiscip, nome,
				cdInstituic, orderBy);
	}

	public long countAlunos(Integer cdCurso, String cdLectivo, String cdDuracao, Integer cdASCur, Integer cdDiscip,
			String nome, Integer cdInstituic) throws SQLException {
		return AlunoOracleHome.getHome().countAlunos(cdCurso, cdLectivo, cdDuracao, cdASCur, cdDiscip, nome,
				cdInstituic);
	}

	// Course pages

	public CursoData getCurso(Integer cdCurso) throws SQLException {
		return CursoOracleHome.getHome().findCursoById(cdCurso);
	}

	public PlanoData getPlano(int cdCurso, int cdPlano, String language) throws SQLException {
		// Asks for the plan with the third argument fixed to true and the fourth to null, the same
		// call the enrolment-wizard getPlano makes when checkAuth is true.
		return PlanoOracleHome.getHome().findPlanoById(cdCurso, cdPlano, true, null);
	}

	public PlanoData getAlunoPlano(Integer cdCurso, Long cdAluno) throws SQLException {
		return PlanoOracleHome.getHome().findAlunoPlano(cdCurso, cdAluno);
	}

	public PlanoData getDefaultPlano(Integer cdCurso) throws SQLException {
		return PlanoOracleHome.getHome().findDefaultPlano(cdCurso);
	}

	public ArrayList<PlanoData> getPlanosCurso(Integer cdCurso, Long cdAluno, String language) throws SQLException {
		// Starts from the plans the home returns for the course, with its two other filters null.
		ArrayList<PlanoData> planos = PlanoOracleHome.getHome().findPlanoByCurso(cdCurso, null, null);
		// The student's own plan is looked up only when a student number is given.
		PlanoData plano = cdAluno == null ? null : PlanoOracleHome.getHome().findAlunoPlano(cdCurso, cdAluno);
		// The student's plan is appended only if no plan in the list has an equal code. For
		// example, with plans 1 and 2 listed, a student on plan 3 gives 1, 2, 3, while a student
		// on plan 2 leaves the list as it was.
		if (plano != null && planos.stream().noneMatch(p -> p.getCdPlano().equals(plano.getCdPlano()))) {
			planos.add(plano);
		}
		return planos;
	}

	public RamoData getRamo(Integer cdCurso, Integer cdPlano, Integer cdRamo, String language) throws SQLException {
		// The fourth argument is fixed to null, as it is in getRamos.
		return RamoOracleHome.getHome().findRamoById(cdCurso, cdPlano, cdRamo, null);
	}

	public RamoData getAlunoRamo(Integer cdCurso, Integer cdPlano, Long cdAluno) throws SQLException {
		return RamoOracleHome.getHome().findAlunoRamo(cdCurso, cdPlano, cdAluno);
	}

	public RamoData getDefaultRamo(Integer cdCurso, Integer cdPlano) throws SQLException {
		return RamoOracleHome.getHome().findDefaultRamo(cdCurso, cdPlano);
	}

	public ArrayList<RamoData> getRamos(Integer cdCurso, Integer cdPlano, String language) throws SQLException {
		return RamoOracleHome.getHome().findRamosByCursoPlano(cdCurso, cdPlano, (Integer) null, null);
	}

	public long countRamosPlano(Integer cdCurso, Integer cdPlano) throws SQLException {
		return RamoOracleHome.getHome().countRamosPlano(cdCurso, cdPlano);
	}

	public ArrayList<PlanAreaData> getListaPlanArea(Long cdAluno, Integer cdCurso, Integer cdPlano, Integer cdRamo)
			throws SQLException {
		return PlanAreaOracleHome.getHome().findAllPlanArea(cdAluno, cdCurso, cdPlano, cdRamo);
	}

	public long getTotalDiscipAprovadas(Integer cdCurso, Long cdAluno, Integer cdArea) throws SQLException {
		// The totals for one area come from the plan-area home, the same home that lists the areas
		// above.
		return PlanAreaOracleHome.getHome().totalDiscipAprovadas(cdCurso, cdAluno, cdArea);
	}

	public long getTotalCreditosAprovados(Integer cdCurso, Long cdAluno, Integer cdArea) throws SQLException {
		return PlanAreaOracleHome.getHome().totalCreditosAprovados(cdCurso, cdAluno, cdArea);
	}

	public ArrayList<HistAlunoData> getAllHistByCursoAluno(Integer cdCurso, Long cdAluno) throws SQLException {
		return HistAlunoOracleHome.getHome().findAllByCursoAluno(cdCurso, cdAluno);
	}

	public HistAlunoData getHistAluno(String cdLectivo, Integer cdCurso, Long cdAluno) throws SQLException {
		return HistAlunoOracleHome.getHome().findHistAluno(cdLectivo, cdCurso, cdAluno);
	}

	public String getLastLectivo(Integer cdCurso, Long cdAluno) throws SQLException {
		return HistAlunoOracleHome.getHome().findLastLectivo(cdCurso, cdAluno);
	}

	public ArrayList<InscricaoData> getAllInscricoesAluno(Integer cdCurso, Long cdAluno, String cdLectivo)
			throws SQLException {
		// Enrolments are read through the documents home, the same one that reads and writes the
		// student's documents below.
		return DocumentosAlunoOracleHome.getHome().findAllInscricoesAluno(cdCurso, cdAluno, cdLectivo);
	}

	public DocumentosAlunoData getDocumentosAlunoById(String cdLectivo, Long cdAluno, Integer cdCurso,
			String idDocumento) throws SQLException {
		return DocumentosAlunoOracleHome.getHome().findDocumentosAlunoById(cdLectivo, cdAluno, cdCurso, idDocumento);
	}

	public void insertDocumentosAluno(DocumentosAlunoData doc) throws SQLException {
		// The caller chooses between insert and update; nothing here reads the row first.
		DocumentosAlunoOracleHome.getHome().insertDocumentosAluno(doc);
	}

	public void updateDocumentosAluno(DocumentosAlunoData doc) throws SQLException {
		DocumentosAlunoOracleHome.getHome().updateDocumentosAluno(doc);
	}

	public ArrayList<PeriodoData> findCurrentPeriodoLectivo() throws SQLException {
		// The flag true goes to the home on every call.
		return PeriodoOracleHome.getHome().findCurrentPeriodoLectivo(true);
	}

	public ArrayList<ControloItemsData> getPeriodosByAno(Integer cdCurso, Integer cdPlano, Integer cdRamo,
			String tipoServico, Integer anoCurricular) throws SQLException {
		// The three control-item calls share course, plan, branch and service kind; only this one
		// adds the curricular year.
		return ControloItemsOracleHome.getHome().findPeriodosByAno(cdCurso, cdPlano, cdRamo, tipoServico, anoCurricular);
	}

	public long totalAnosCurr(Integer cdCurso, Integer cdPlano, Integer cdRamo, String tipoServico) throws SQLException {
		return ControloItemsOracleHome.getHome().countAnosCurr(cdCurso, cdPlano, cdRamo, tipoServico);
	}

	public ArrayList<ControloItemsData> getListaAnosCurr(Integer cdCurso, Integer cdPlano, Integer cdRamo,
			String tipoServico) throws SQLException {
		return ControloItemsOracleHome.getHome().findListaAnosCurr(cdCurso, cdPlano, cdRamo, tipoServico);
	}

	public ArrayList<AvaliacaoTurmaData> getAvaliacoesByCursoTurma(String codCurso, String codPlano, String codRamo,
			String cdLectivo, String cdAvalia, String cdGruAva, String cdTurma) throws SQLException {
		// The string codes are passed in the same order they arrive.
		return AvaliacaoTurmaOracleHome.getHome().findAvaliacoesByCursoTurma(codCurso, codPlano, codRamo, cdLectivo,
				cdAvalia, cdGruAva, cdTurma);
	}

	public ArrayList<String> getTurmasByCurso(String codCurso, String codPlano, String codRamo, String cdLectivo,
			String cdAvalia, String cdGruAva) throws SQLException {
		return AvaliacaoTurmaOracleHome.getHome().findTurmasByCurso(codCurso, codPlano, codRamo, cdLectivo, cdAvalia,
				cdGruAva);
	}

	public java.util.HashMap<String, AvaliacaoAlunoData> getAvaliacoesAlunoByDiscipTurma(String codCurso,
			String codPlano, String codRamo, String codAluno, String cdTurma, String cdDiscip, String cdLectivo,
			boolean comNota) throws SQLException {
		// comNota reaches the home unchanged, and the map the home builds is returned as it is.
		return AvaliacaoAlunoOracleHome.getHome().findAvaliacoesByDiscipTurma(codCurso, codPlano, codRamo, codAluno,
				cdTurma, cdDiscip, cdLectivo, comNota);
	}

	public long countPautas(String cdLectivo, String cdDuracao, Integer cdGruAva, Integer cdAvalia, Long cdDiscip,
			String cdTurma, Long cdDocente, String cdStatus) throws SQLException {
		return AvaliacaoAlunoOracleHome.getHome().countPautas(cdLectivo, cdDuracao, cdGruAva, cdAvalia, cdDiscip,
				cdTurma, cdDocente, cdStatus);
	}

	// Enrolment wizard
	public PlanoData getPlano(Integer cdCurso, Integer cdPlano, boolean checkAuth, String language) throws SQLException {
		// checkAuth is passed through, and the fourth argument is null, as in the course-page
		// getPlano.
		return PlanoOracleHome.getHome().findPlanoById(cdCurso, cdPlano, checkAuth, null);
	}

	public RegimeData getRegimeById(String cdRegime, String language) throws SQLException {
		// Each of these enrolment lookups sends the code alone to the enrolment home.
		return CSEInscricaoOracleHome.getHome().findRegimeById(cdRegime);
	}

	public ArrayList<RegimeData> getAllRegimes(String language) throws SQLException {
		return CSEInscricaoOracleHome.getHome().findAllRegimes();
	}

	public RegimeEstudoData getRegimeEstudoById(String cdRegime, String language) throws SQLException {
		return CSEInscricaoOracleHome.getHome().findRegimeEstudoById(cdRegime);
	}

	public ArrayList<RegimeEstudoData> getAllActiveRegimosEstudo(String language) throws SQLException {
		return CSEInscricaoOracleHome.getHome().findAllActiveRegimesEstudo();
	}

	public TipoAlunoData getDescTiposAluno(String cdTipoAluno, String language) throws SQLException {
		return CSEInscricaoOracleHome.getHome().findTipoAluno(cdTipoAluno);
	}

	public CSEConfigurationData getCSEConfigurations() throws SQLException {
		// The home builds the settings bean, whose setters turn any null value into "".
		return CSEInscricaoOracleHome.getHome().findConfigurations();
	}

	public PeriodoData getPeriodoById(String cdDuracao) throws SQLException {
		return CSEInscricaoOracleHome.getHome().findPeriodoById(cdDuracao);
	}

	public ArrayList<TurmaUnicaData> getTurmasUnicasCurso(String cdLectivo, Integer cdCurso, String cdRegime,
			Integer anoSemestre, Integer cdRamo, String cdDuracao, boolean escolhaOrdenacao) throws SQLException {
		return CSEInscricaoOracleHome.getHome().findTurmasUnicasCurso(cdLectivo, cdCurso, cdRegime, anoSemestre, cdRamo, cdDuracao,
				escolhaOrdenacao);
	}

	public ArrayList<Integer> getAnosPlanoEstudos(Integer cdCurso, Integer cdPlano, Integer cdRamo) throws SQLException {
		return CSEInscricaoOracleHome.getHome().findAnosPlanoEstudos(cdCurso, cdPlano, cdRamo);
	}

	public ArrayList<String> getDuracoesPlano(Integer cdCurso, Integer cdPlano, Integer cdRamo) throws SQLException {
		return CSEInscricaoOracleHome.getHome().findDuracoesPlano(cdCurso, cdPlano, cdRamo);
	}

	public boolean getIsCreditos(Integer cdCurso, Integer cdPlano, Integer cdRamo) throws SQLException {
		return CSEInscricaoOracleHome.getHome().isCreditos(cdCurso, cdPlano, cdRamo);
	}

	public String getTipoInscricaoAluno(String cdLectivo, Long cdCurso, Long cdAluno, String ciclo) throws SQLException {
		return CSEInscricaoOracleHome.getHome().findTipoInscricaoAluno(cdLectivo, cdCurso, cdAluno, ciclo);
	}

	public ArrayList<InscricaoData> getECTSDefinitivosPorPeriodo(Long cdAluno, Integer cdCurso, String cdLectivo)
			throws SQLException {
		return CSEInscricaoOracleHome.getHome().findECTSDefinitivosPorPeriodo(cdAluno, cdCurso, cdLectivo);
	}

	public HistAlunoData getPreviousHistorico(String cdLectivo, Integer cdCurso, Long cdAluno) throws SQLException {
		// The history before the year comes from the history home, not from the enrolment home
		// used by the methods around it.
		return HistAlunoOracleHome.getHome().findPreviousHistAluno(cdLectivo, cdCurso, cdAluno);
	}

	public AnoLectivoData getAnoLectivo(String cdLectivo) throws SQLException {
		return AnoLectivoOracleHome.getHome().findAnoLectivo(cdLectivo);
	}

	public ArrayList<AnoLectivoData> getByInstituicaoWithHorario(Integer cdInstituic, String tipoHorario)
			throws SQLException {
		// Passes the always-true SQL text "1 = 1" where the other three forms pass an
		// AulaOracleHome filter constant followed by its values.
		return AnoLectivoOracleHome.getHome().findComHorario(cdInstituic, tipoHorario, "1 = 1");
	}

	public ArrayList<AnoLectivoData> getByInstituicaoDocente(Integer cdInstituic, Integer cdDocente, String tipoHorario)
			throws SQLException {
		// Teacher filter: the DOCENTE constant followed by the teacher code.
		return AnoLectivoOracleHome.getHome().findComHorario(cdInstituic, tipoHorario, AulaOracleHome.DOCENTE, cdDocente);
	}

	public ArrayList<AnoLectivoData> getByInstituicaoTurmaUnica(Integer cdInstituic, Integer cdCurso, String turmaUnica,
			String tipoHorario) throws SQLException {
		// The single-class filter takes two values, course first and then turmaUnica.
		return AnoLectivoOracleHome.getHome().findComHorario(cdInstituic, tipoHorario, AulaOracleHome.TURMA_UNICA, cdCurso,
				turmaUnica);
	}

	public ArrayList<AnoLectivoData> getByInstituicaoDisciplina(int cdInstituic, Long cdDiscip, String tipoHorario)
			throws SQLException {
		// Discipline filter with cdDiscip as its one value.
		return AnoLectivoOracleHome.getHome().findComHorario(cdInstituic, tipoHorario, AulaOracleHome.DISCIPLINA, cdDiscip);
	}

	public AlunoData getDadosPessoaisAluno(Integer cdCurso, Long cdAluno) throws SQLException {
		return AlunoOracleHome.getHome().findDadosPessoais(cdCurso, cdAluno);
	}

	public DisciplinaData getDisciplina(Long cdDiscip) throws SQLException {
		return DisciplinaOracleHome.getHome().findDisciplina(cdDiscip);
	}

	// Exam enrolment

	public EpocaAvaliacaoData getEpocaAvaliacao(Integer cdGruAva, Integer cdAvalia) throws SQLException {
		return EpocaAvaliacaoOracleHome.getHome().findEpocaAvaliacao(cdGruAva, cdAvalia);
	}

	public ArrayList<AvaliacaoTurmaData> getEpocasAvaliacaoAvailable(String cdLectivo, String cdCurso, String cdAluno,
			java.util.HashMap<String, String> periodos) throws SQLException {
		return AvaliacaoTurmaOracleHome.getHome().findEpocasAvaliacaoAvailable(cdLectivo, cdCurso, cdAluno, periodos);
	}

	public ArrayList<AvaliacaoTurmaData> getDisciplinasEpocaInscricao(Integer cdCurso, Long cdAluno, String cdLectivo,
			Integer cdGruAva, Integer cdAvalia, boolean melhorias, HistAlunoData historico) throws SQLException {
		return AvaliacaoTurmaOracleHome.getHome().findDisciplinasEpocaInscricao(cdCurso, cdAluno, cdLectivo, cdGruAva,
				cdAvalia, melhorias, historico);
	}

	public void insertAvaliacao(String cdLectivo, Long cdAluno, Integer cdCurso, Integer cdGruAva, Integer cdAvalia,
			Integer cdDiscip, String cdDuracao) throws SQLException {
		// The write goes to the evaluation home with the arguments in the order received.
		AvaliacaoAlunoOracleHome.getHome().insertAvaliacao(cdLectivo, cdAluno, cdCurso, cdGruAva, cdAvalia, cdDiscip,
				cdDuracao);
	}

	// Exam enrolment, staff pages

	public ArrayList<EpocaAvaliacaoData> getEpocasAvaliacao() throws SQLException {
		return EpocaAvaliacaoOracleHome.getHome().findEpocasAvaliacao();
	}

	public ArrayList<StatusEpocaData> getStatusEpocaPublicos() throws SQLException {
		return EpocaAvaliacaoOracleHome.getHome().findStatusEpocaPublicos();
	}

	public ArrayList<PeriodoData> getPeriodoByPeriodoLectivo(String cdLectivo, String language) throws SQLException {
		// The same home call as getPeriodo, so the periods are the same for every language.
		return PeriodoOracleHome.getHome().findPeriodosByLectivo(cdLectivo);
	}

	public ArrayList<AlunoData> getAlunosComExames(String cdLectivo, String cdDuracao, Integer cdGruAva, Integer cdAvalia,
			Integer cdStatus, Integer cdCurso, Integer cdAluno, String nome, String divida, String epocasExcluir,
			Long cdDiscip, Long cdAlunoDe, Long cdAlunoA, String turma, String turmaUnica, String instituicoes,
			util.sql.OrderByClause orderBy) throws SQLException {
		// The same sixteen filters go, in the same order, to the count below; change both calls
		// together so that the count matches the list.
		return AlunoOracleHome.getHome().findAlunosComExames(cdLectivo, cdDuracao, cdGruAva, cdAvalia, cdStatus, cdCurso,
				cdAluno, nome, divida, epocasExcluir, cdDiscip, cdAlunoDe, cdAlunoA, turma, turmaUnica, instituicoes, orderBy);
	}

	public Integer countAlunosComExames(String cdLectivo, String cdDuracao, Integer cdGruAva, Integer cdAvalia,
			Integer cdStatus, Integer cdCurso, Integer cdAluno, String nome, String divida, String epocasExcluir,
			Long cdDiscip, Long cdAlunoDe, Long cdAlunoA, String turma, String turmaUnica, String instituicoes)
			throws SQLException {
		return AlunoOracleHome.getHome().countAlunosComExames(cdLectivo, cdDuracao, cdGruAva, cdAvalia, cdStatus, cdCurso,
				cdAluno, nome, divida, epocasExcluir, cdDiscip, cdAlunoDe, cdAlunoA, turma, turmaUnica, instituicoes);
	}

	public AvaliacaoAlunoData getAvaliacao(String cdLectivo, int cdCurso, long cdAluno, long cdDiscip, String cdDuracao,
			int cdGruAva, int cdAvalia) throws SQLException {
		return AvaliacaoAlunoOracleHome.getHome().findAvaliacao(cdLectivo, cdCurso, cdAluno, cdDiscip, cdDuracao, cdGruAva,
				cdAvalia);
	}

	public ArrayList<TipoAlunoData> getTipoAluno(String cdLectivo, String cdDuracao, Integer cdCurso, Long cdAluno)
			throws SQLException {
		// Student types are read from the history home.
		return HistAlunoOracleHome.getHome().findTiposAluno(cdLectivo, cdDuracao, cdCurso, cdAluno);
	}

	public ArrayList<AlunoData> getAlunoByUsername(String username, String password) throws SQLException {
		// The user name and password are handed to the student home unchanged.
		return AlunoOracleHome.getHome().findAlunosByUsername(username, password);
	}

	public ArrayList<String> findAllTruncatedMoradas() throws SQLException {
		ArrayList<String> moradas = new ArrayList<String>();
		// Each student row becomes its address string; the home's order and duplicates are kept,
		// and no rows give an empty list.
		for (AlunoData a : AlunoOracleHome.getHome().findAllTruncatedMoradas()) {
			moradas.add(a.getDsMorada());
		}
		return moradas;
	}

	public String findTruncatedMoradaByAluno(Long cdAluno, Integer cdCurso) throws SQLException {
		// Unboxing with longValue and intValue throws NullPointerException when either key is
		// null, so both must be given.
		AlunoData a = AlunoOracleHome.getHome().findTruncatedMoradaByAluno(cdAluno.longValue(), cdCurso.intValue());
		// A missing row gives null instead of an address.
		return a == null ? null : a.getDsMorada();
	}

	public long countDisciplinasHorarioDocente(Integer cdDocente, String cdLectivo, String cdDuracao,
			Integer cdInstituic, String cdTurma, Integer cdDiscip, String dsDiscip) throws SQLException {
		// Teacher timetables are selected by the DOCENTE constant with a one-value array holding
		// the teacher code.
		return DisciplinaOracleHome.getHome().countDisciplinasHorario(AulaOracleHome.DOCENTE, new Object[] { cdDocente },
				cdLectivo, cdDuracao, cdInstituic, cdTurma, cdDiscip, dsDiscip);
	}

	public ArrayList<DisciplinaData> getDisciplinasHorarioDocente(Integer cdDocente, String cdLectivo, String cdDuracao,
			Integer cdInstituic, String cdTurma, Integer cdDiscip, String dsDiscip, util.sql.OrderByClause orderBy)
			throws SQLException {
		return DisciplinaOracleHome.getHome().findDisciplinasHorario(AulaOracleHome.DOCENTE, new Object[] { cdDocente },
				cdLectivo, cdDuracao, cdInstituic, cdTurma, cdDiscip, dsDiscip, orderBy);
	}

	public long countDisciplinasHorarioAluno(Integer cdCurso, Long cdAluno, String cdLectivo, String cdDuracao,
			Integer cdInstituic, Integer cdDiscip, String dsDiscip) throws SQLException {
		// Student timetables use the ALUNO constant with a two-value array, course then student,
		// and null for the class.
		return DisciplinaOracleHome.getHome().countDisciplinasHorario(AulaOracleHome.ALUNO,
				new Object[] { cdCurso, cdAluno }, cdLectivo, cdDuracao, cdInstituic, null, cdDiscip, dsDiscip);
	}

	public ArrayList<DisciplinaData> getDisciplinasHorarioAluno(Integer cdCurso, Long cdAluno, String cdLectivo,
			String cdDuracao, Integer cdInstituic, Integer cdDiscip, String dsDiscip, util.sql.OrderByClause orderBy)
			throws SQLException {
		// The same arguments as the count above plus orderBy, so the total and the page agree.
		return DisciplinaOracleHome.getHome().findDisciplinasHorario(AulaOracleHome.ALUNO,
				new Object[] { cdCurso, cdAluno }, cdLectivo, cdDuracao, cdInstituic, null, cdDiscip, dsDiscip, orderBy);
	}

	// Enrolment validation
	public boolean getExecutePlanoRegras(Integer cdCurso, Integer cdPlano) throws SQLException {
		return RegrasInscricaoOracleHome.getHome().isExecutePlanoRegras(cdCurso, cdPlano);
	}

	public java.util.HashMap<String, ControloItemsData> getControloItemByAnoPeriodo(Integer cdCurso, Integer cdPlano,
			Integer cdRamo, String language, Integer anoSemestre, String cdDuracao) throws SQLException {
		// The home takes five of the keys, in a different order: anoSemestre and cdDuracao follow
		// the branch.
		return RegrasInscricaoOracleHome.getHome().findControloItemByAnoPeriodo(cdCurso, cdPlano, cdRamo, anoSemestre, cdDuracao);
	}

	public ControloItemsData getValorItemAluno(String cdLectivo, String cdDuracao, Long cdAluno, boolean preInscricao,
			Integer cdCurso, Integer cdPlano, Integer cdRamo, Integer anoSemestre, Integer cdItem, Integer nrIndex,
			String language) throws SQLException {
		// The home's argument order differs from the interface's: course, plan and branch come
		// after the student.
		return RegrasInscricaoOracleHome.getHome().findValorItemAluno(cdLectivo, cdDuracao, cdAluno, cdCurso, cdPlano, cdRamo, anoSemestre, cdItem,
				nrIndex);
	}

	public ArrayList<PlanDiscData> getObrigInscriDiscipAnosCurricAnteriores(Long nrMatricula, Long cdAluno,
			Integer cdCurso, Integer cdPlano, Integer cdRamo, Integer cdPlanoEspecial, String cdLectivo, String cdDuracao,
			Integer anoSemestre, String language) throws SQLException {
		return RegrasInscricaoOracleHome.getHome().findObrigAnosAnteriores(nrMatricula, cdAluno, cdCurso, cdPlano, cdRamo, cdLectivo, cdDuracao,
				anoSemestre);
	}

	public ArrayList<PlanDiscData> getObrigInscriDiscipRamoComum(Long nrMatricula, Long cdAluno, Integer cdCurso,
			Integer cdPlano, Integer cdRamo, Integer cdPlanoEspecial, Integer anoSemestre, String cdLectivo,
			String language) throws SQLException {
		return RegrasInscricaoOracleHome.getHome().findObrigRamoComum(nrMatricula, cdAluno, cdCurso, cdPlano, anoSemestre, cdLectivo);
	}

	public ArrayList<PlanDiscData> getPrescricoesNivelDisciplinas(Long nrMatricula, Long cdAluno, Integer cdCurso,
			Integer cdPlano, Integer cdRamo, Integer cdPlanoEspecial, String cdLectivo, String cdDuracao,
			String language) throws SQLException {
		return RegrasInscricaoOracleHome.getHome().findPrescricoes(nrMatricula, cdAluno, cdCurso, cdPlano, cdRamo, cdLectivo, cdDuracao);
	}

	public ArrayList<PrecedenciasData> getInscricoesComPrecedenciasInvalidas(String cdLectivo, String cdDuracao,
			Integer cdCurso, Integer cdPlano, Integer cdRamo, Long cdAluno, Integer anoSemestre, String preInscricao,
			String language) throws SQLException {
		// The discipline argument is null here, while the two rule methods below pass one.
		return RegrasInscricaoOracleHome.getHome().findPrecedenciasInvalidas(cdLectivo, cdDuracao, cdCurso, cdPlano, cdRamo, cdAluno, null);
	}

	/** The precedences the discipline breaks, as rules: the required discipline and the student's state (N). */
	private static ArrayList<RegrasInscricaoDisciplinaData> regrasPrecedencia(ArrayList<PrecedenciasData> precedencias,
			String cdDuracao, Integer anoSemestre) {
		// Builds a new list on each call, so an empty precedence list gives an empty rule list.
		ArrayList<RegrasInscricaoDisciplinaData> regras = new ArrayList<RegrasInscricaoDisciplinaData>();
		for (PrecedenciasData p : precedencias) {
			RegrasInscricaoDisciplinaData r = new RegrasInscricaoDisciplinaData();
			// Every record made here gets the fixed code PREC.
			r.setCdRegra("PREC");
			// The text and its translated form get the same prefixed string; for example, a
			// required discipline described as X gives "Precedencia: X" in both.
			r.setDsRegra("Precedencia: " + p.getDsDisPre());
			r.setDsRegraTraduzida("Precedencia: " + p.getDsDisPre());
			// The reference value is the required discipline's code.
			r.setValorRef(p.getCdDisPre());
			// The student's value is always N, as each row from the home is a precedence that the
			// discipline breaks.
			r.setValorAluno("N");
			r.setPeriodo(cdDuracao);
			// anoSemestre is an Integer, so String.valueOf gives "null" rather than failing when
			// it is null; 2 gives "2".
			r.setAsCurr(String.valueOf(anoSemestre));
			regras.add(r);
		}
		return regras;
	}

	public ArrayList<RegrasInscricaoDisciplinaData> getAllRegrasInscriNormal(String cdLectivo, String cdDuracao,
			Integer anoSemestre, Integer cdCursoAluno, Long cdAluno, Integer cdCurso, Integer cdPlano, Integer cdRamo,
			Long cdDiscip, String regrasInvalidas, String language) throws SQLException {
		// The precedences broken by cdDiscip become PREC rules for the period and year given.
		return regrasPrecedencia(RegrasInscricaoOracleHome.getHome().findPrecedenciasInvalidas(cdLectivo, cdDuracao, cdCurso, cdPlano, cdRamo,
				cdAluno, cdDiscip), cdDuracao, anoSemestre);
	}

	public ArrayList<RegrasInscricaoDisciplinaData> getAllRegrasInscriOpcao(Integer cdCurso, Integer cdPlano,
			Integer cdRamo, Long cdDiscip, String regrasInvalidas, String cdLectivo, Long nrMatricula, Integer cdGrupo,
			Long cdAluno, Integer anoSemestre, Long cdDiscipOpcao, String cdDuracao, String language) throws SQLException {
		// The option form checks cdDiscipOpcao, not cdDiscip.
		return regrasPrecedencia(RegrasInscricaoOracleHome.getHome().findPrecedenciasInvalidas(cdLectivo, cdDuracao, cdCurso, cdPlano, cdRamo,
				cdAluno, cdDiscipOpcao), cdDuracao, anoSemestre);
	}

	public DisciplinaData getDisciplina(Long cdDiscip, String language) throws SQLException {
		// Delegates, so both forms give the same discipline.
		return getDisciplina(cdDiscip);
	}

	// Enrolment wizard, class choice

	public ArrayList<InscricaoData> getDisciplinasInscritas(Integer cdCurso, Long cdAluno, String cdLectivo,
			String language) throws SQLException {
		return CSEInscricaoOracleHome.getHome().findDisciplinasInscritas(cdCurso, cdAluno, cdLectivo);
	}

	public ArrayList<String> validaTurmasInscricao(String cdLectivo, Integer cdCurso, Long cdAluno, String preInscricao)
			throws SQLException {
		// The class home builds the strings; this method only forwards them.
		return TurmaOracleHome.getHome().validaTurmasInscricao(cdLectivo, cdCurso, cdAluno, preInscricao);
	}

	/**
	 * The classes of the kind (topologia) of the discipline in the year and period, with a place
	 * when buscaVagas is S, kept to the course when the places are exclusive to it.
	 */
	public ArrayList<TurmaData> getTurmasDisciplina(String cdLectivo, String cdDuracao, Long cdDiscip, Integer cdCurso,
			Long cdAluno, String vagasExclusivas, String topologia, String topologias, Integer cdCursoDiscip,
			Integer cdPlanoDiscip, Integer cdPlanoEspDiscip, Integer cdRamoDiscip, Long cdDiscipMae,
			String preInscricao, String buscaVagas, String turmasComHorario, String turmaUnicaApenas)
			throws SQLException {
		// The course code is passed as text only when vagasExclusivas is "S" and a course is
		// given. For example, "S" with course 12 passes "12", while "N" or a null course passes
		// null. cdDiscip is unboxed with intValue, so a null discipline throws
		// NullPointerException.
		return TurmaOracleHome.getHome().findTurmasDisciplina(cdLectivo,
				"S".equals(vagasExclusivas) && cdCurso != null ? cdCurso.toString() : null, cdAluno, cdDiscip.intValue(),
				null, cdDuracao, null, preInscricao, null, null, null, null, cdDiscipMae, null, topologia, buscaVagas, null);
	}

	public String getDescricaoDisciplina(Integer cdDiscip) throws SQLException {
		// Unboxing with longValue means a null code throws NullPointerException; the name comes
		// from CdDiscipForm, and a missing discipline gives null.
		DisciplinaData disciplina = DisciplinaOracleHome.getHome().findDisciplina(cdDiscip.longValue());
		return disciplina == null ? null : disciplina.getCdDiscipForm();
	}
}
