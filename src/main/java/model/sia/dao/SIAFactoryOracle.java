/*
 * Gives the SIAFactory contract a database-backed implementation by handing each request to one of
 * several home classes, such as the enrolment, inscription, document, pre-history, prerequisite,
 * calendar, attempt, configuration and duration homes. Each call gets its home anew through that
 * home's static getHome() and returns whatever the home produces. SQLException from a home
 * propagates unchanged to the caller. The class declares no fields, so it carries no state between
 * calls. Several overloads return a fixed null or false without querying anything, so callers on
 * those paths must expect that value.
 */
package model.sia.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import model.cse.dao.DuracaoOracleHome;
import model.cse.dao.PeriodoData;

import tasks.sianet.data.SessionMatricula;

/**
 * Holds no fields, so any instance behaves the same as any other; all state lives behind the homes
 * it calls.
 */
public class SIAFactoryOracle implements SIAFactory {

	/**
	 * Returns null without a lookup; the five-argument overload is the one that reaches the
	 * enrolment home.
	 */
	public MatriculaData getMatricula(Long cdAluno, Integer cdCurso) {
		return null;
	}

	@Override
	public MatriculaData getMatricula(Long cdAluno, Integer cdCurso, String cdLectivo, String periodo, String language)
			throws SQLException {
		// Passes the student, course, school year, period and language straight through, so the
		// home's lookup decides what comes back when no enrolment exists.
		return MatriculaOracleHome.getHome().findMatriculaByAluno(cdAluno, cdCurso, cdLectivo, periodo, language);
	}

	/**
	 * Returns null whatever is passed; the overload below, with a String school year and the extra
	 * period, class and absence flags, does the actual query.
	 */
	public ArrayList<InscricaoData> getDisciplinasInscricao(Long cdMatricula, Integer cdCurso, Long cdAluno,
			String duracao, Integer cdRamo, Integer cdPlano, Integer anoLectivo, String anoAnter, String anocurr,
			boolean adiantadas) throws SQLException {
		return null;
	}

	@Override
	public ArrayList<InscricaoData> getDisciplinasInscricao(Long cdMatricula, Integer cdCurso, Long cdAluno,
			String duracao, Integer cdRamo, Integer cdPlano, String anoLectivo, String anocurr, boolean adiantadas,
			String periodoLectivo, boolean isReinscricao, String turmaUnica, boolean turmasUnicaDisciplinasAdiantadas,
			String periodosUnicaDisciplinasAdiantadas, boolean validaFaltas, String language) throws SQLException {
		// Forwards all sixteen arguments in declaration order, so a caller's flags such as
		// isReinscricao and validaFaltas reach the home unchanged.
		return InscricaoOracleHome.getHome().getDisciplinasInscricao(cdMatricula, cdCurso, cdAluno, duracao, cdRamo,
				cdPlano, anoLectivo, anocurr, adiantadas, periodoLectivo, isReinscricao, turmaUnica,
				turmasUnicaDisciplinasAdiantadas, periodosUnicaDisciplinasAdiantadas, validaFaltas, language);
	}

	@Override
	public ArrayList<InscricaoData> getDisciplinasMelhoria(Long cdMatricula, Integer cdCurso, Long cdAluno,
			String duracao, Integer cdRamo, Integer cdPlano, String anoLectivo, String anoAnter, String anocurr,
			boolean adiantadas, String periodoLectivo, String language) throws SQLException {
		// Unlike the inscription query above, this one also forwards anoAnter, placed between
		// anoLectivo and anocurr in the home call.
		return InscricaoOracleHome.getHome().getDisciplinasMelhoria(cdMatricula, cdCurso, cdAluno, duracao, cdRamo,
				cdPlano, anoLectivo, anoAnter, anocurr, adiantadas, periodoLectivo, language);
	}

	@Override
	public ArrayList<InscricaoData> getDisciplinasExtraCurriculares(Long cdMatricula, Integer cdCuursoAluno,
			Long cdAluno, String duracao, Integer cdCurso, Integer cdRamo, Integer cdPlano, String anoLectivo,
			String anocurr, boolean adiantadas, String periodoLectivo, String language) throws SQLException {
		// Forwards both the student's course (cdCuursoAluno) and a separate cdCurso, keeping their
		// order: student's course second, the other course fifth.
		return InscricaoOracleHome.getHome().findDisciplinasExtraCurriculares(cdMatricula, cdCuursoAluno, cdAluno,
				duracao, cdCurso, cdRamo, cdPlano, anoLectivo, anocurr, adiantadas, periodoLectivo, language);
	}

	@Override
	public List<TipoAlunoData> getTiposAluno(String cdLectivo, Integer cdCurso, Long cdAluno, String language)
			throws SQLException {
		// Language is forwarded so the home can return labels in that language; the distinct
		// variant below takes no language.
		return TipoAlunoOracleHome.getHome().findTipoAlunoById(cdLectivo, cdCurso, cdAluno, language);
	}

	@Override
	public List<TipoAlunoData> getDistinctTipoAlunoById(String cdLectivo, Integer cdCurso, Long cdAluno)
			throws SQLException {
		// Same key as getTiposAluno but without a language, delegating to the home's distinct
		// lookup.
		return TipoAlunoOracleHome.getHome().findDistinctTipoAlunoById(cdLectivo, cdCurso, cdAluno);
	}

	// Pre Historico
	@Override
	public List<TurmaUnicaPreHistData> getTurmasUnicas(String duracao, Integer cdCurso, Long cdAluno)
			throws SQLException {
		// Forwards the duration code, course and student unchanged to the pre-history single-class
		// lookup.
		return TurmasUnicaPreHistOracleHome.getHome().findTurmaUnicaById(duracao, cdCurso, cdAluno);
	}

	/**
	 * Both getAnosCurriculares overloads here, like the three-argument one further down, return
	 * null without querying.
	 */
	public List<AnosCurricularesData> getAnosCurriculares(Integer cdCursoAluno, Long cdAluno) {
		return null;
	}

	public List<AnosCurricularesData> getAnosCurriculares(String duracao, String cdLectivo) {
		return null;
	}

	@Override
	public ArrayList<DocumentosImprimirData> getDocumentosImprimirByCdLectivoAndCdMatricula(String cdLectivo,
			Long cdMatricula) throws SQLException {
		// Returns the list of print documents for one school year and enrolment number.
		return DocumentosImprimirOracleHome.getHome().findDocumentosImprimirByCdLectivoAndCdMatricula(cdLectivo,
				cdMatricula);
	}

	@Override
	public DocumentosImprimirData getDocumentosImprimirByMatriculaCDLectivo(String cdLectivo, Long cdMatricula)
			throws SQLException {
		// Single-document lookup by school year and enrolment number, with no document id.
		return DocumentosImprimirOracleHome.getHome().findDocumentosImprimirByMatriculaCDLectivo(cdLectivo, cdMatricula);
	}

	@Override
	public DocumentosImprimirData getDocumentosImprimirByMatriculaCDLectivoId(String cdLectivo, Long cdMatricula,
			String id) throws SQLException {
		// Fixes loadDoc to true, so a call with (cdLectivo, cdMatricula, id) behaves like the
		// four-argument overload called with loadDoc = true.
		return DocumentosImprimirOracleHome.getHome().findDocumentosImprimirByMatriculaCDLectivoId(cdLectivo,
				cdMatricula, id, true);
	}

	@Override
	public DocumentosImprimirData getDocumentosImprimirByMatriculaCDLectivoId(String cdLectivo, Long cdMatricula,
			String id, boolean loadDoc) throws SQLException {
		// Lets the caller choose through loadDoc whether the home loads the document body; the
		// home decides what that flag skips.
		return DocumentosImprimirOracleHome.getHome().findDocumentosImprimirByMatriculaCDLectivoId(cdLectivo,
				cdMatricula, id, loadDoc);
	}

	@Override
	public void insertDocumentosImprimir(DocumentosImprimirData docImp) throws SQLException {
		// Inserts the print-document record; any SQLException from the home reaches the caller,
		// and nothing is caught here.
		DocumentosImprimirOracleHome.getHome().insertDocumentosImprimir(docImp);

	}

	@Override
	public void updateDocumentosImprimir(DocumentosImprimirData docImp) throws SQLException {

		// Writes the changes on docImp through the home's update.
		DocumentosImprimirOracleHome.getHome().updateDocumentosImprimir(docImp);
	}

	@Override
	public void insertFinalDocument(DocumentosImprimirData docImp) throws SQLException {
		// Writes the final document through a home method separate from insertDocumentosImprimir.
		DocumentosImprimirOracleHome.getHome().insertFinalDocument(docImp);

	}

	@Override
	public void updateFinalDocument(DocumentosImprimirData docImp) throws SQLException {
		// Update counterpart of insertFinalDocument, going to the same home.
		DocumentosImprimirOracleHome.getHome().updateFinalDocument(docImp);

	}

	/**
	 * Returns null; the overloads that take an enrolment number and school year return null too.
	 */
	public MatriculaData createDatabaseSession() {
		return null;
	}

	@Override
	public PreHistoricoData getPreHistorico(Long cd_aluno, Integer cd_curso, String cd_lectivo) throws SQLException {
		// Looks up the pre-history record for a student, course and school year.
		return PreHistoricoOracleHome.getHome().findPreHistoricoById(cd_aluno, cd_curso, cd_lectivo);
	}

	@Override
	public Integer getAnosInterrupcao(String cd_aluno, Integer cd_curso, Long prehistorico) throws SQLException {
		// The student code arrives here as a String, while most other methods take a Long, and is
		// passed to the home as is along with the pre-history id.
		return PreHistoricoOracleHome.getHome().obtainAnosInterrupcao(cd_aluno, cd_curso, prehistorico);
	}

	@Override
	public List<TurmasUnicaOrdPreHistData> getTurmasUnicasOrd(String cd_aluno, Integer cd_curso, Long prehistorico)
			throws SQLException {
		// Three-argument lookup of the ordered single classes, keyed by the pre-history id rather
		// than a school year.
		return TurmasUnicaOrdPreHistOracleHome.getHome().findTurmaUnicaOrdById(cd_aluno, cd_curso, prehistorico);
	}

	@Override
	public List<TurmasUnicaOrdPreHistData> getTurmasUnicasOrd(String cd_aluno, String duracao, Integer cd_curso,
			Long prehistorico) throws SQLException {
		// Moves duracao from second position to last: a call (aluno, duracao, curso, ph) becomes
		// findTurmaUnicaOrdById(aluno, curso, ph, duracao).
		return TurmasUnicaOrdPreHistOracleHome.getHome().findTurmaUnicaOrdById(cd_aluno, cd_curso, prehistorico,
				duracao);
	}

	@Override
	public List<TurmaUnicaPreHistData> getTurmasUnicas(String cd_aluno, String duracao, Integer cd_curso,
			Long prehistorico) throws SQLException {
		// Same reordering as the ordered variant: duracao moves to the end of the home call.
		return TurmasUnicaPreHistOracleHome.getHome().findTurmaUnicaById(cd_aluno, cd_curso, prehistorico, duracao);
	}

	@Override
	public List<TipoAlunoData> getTiposAluno(String cd_aluno, String duracao, Integer cd_curso, Long prehistorico)
			throws SQLException {
		// This overload keys student types by pre-history id and duration instead of school year
		// and language, again moving duracao to the end.
		return TipoAlunoOracleHome.getHome().findTipoAlunoById(cd_aluno, cd_curso, prehistorico, duracao);
	}

	// Pre Historico
	@Override
	public boolean insertPreHistorico(PreHistoricoData preHitorico) {
		// Always returns false and writes nothing.
		return false;
	}

	@Override
	public boolean insertTentativa(String anoLectivo, Long cdMatricula) {
		// Always returns false without recording an attempt; getLastTentativa and getAllTentativas
		// likewise return null.
		return false;
	}

	@Override
	public void deletePreRequisitoMatricula(String cd_lectivo, Long nr_matricula, String id_prerequisito)
			throws SQLException {
		// Removes one prerequisite entry identified by school year, enrolment number and
		// prerequisite id.
		PreRequisitoMatriculaOracleHome.getHome().deletePreRequisitoMatricula(cd_lectivo, nr_matricula, id_prerequisito);

	}

	@Override
	public void insertPreRequisitoMatricula(String cd_lectivo, Long nr_matricula, String id_prerequisito)
			throws SQLException {
		// Adds a prerequisite entry under the same three-part key used by delete and update.
		PreRequisitoMatriculaOracleHome.getHome().insertPreRequisitoMatricula(cd_lectivo, nr_matricula, id_prerequisito);
	}

	@Override
	public ArrayList<PreRequisitosMatriculaData> getPreRequisitosMatricula(String cdLectivo, Long nrMatricula)
			throws SQLException {
		// Two-argument form returns every prerequisite for the enrolment in that school year.
		return PreRequisitoMatriculaOracleHome.getHome().findPreRequisitosMatricula(cdLectivo, nrMatricula);
	}

	@Override
	public PreRequisitosMatriculaData getPreRequisitosMatricula(String cdLectivo, Long nrMatricula,
			String idPreRequisito) throws SQLException {
		// Three-argument form narrows the lookup to one prerequisite id and returns a single
		// record.
		return PreRequisitoMatriculaOracleHome.getHome().findPreRequisitosMatricula(cdLectivo, nrMatricula,
				idPreRequisito);
	}

	@Override
	public void updatePreRequisitosMatricula(String cdLectivo, Long nrMatricula, String idPreRequisito)
			throws SQLException {
		// Updates the prerequisite row named by school year, enrolment number and prerequisite id.
		PreRequisitoMatriculaOracleHome.getHome().updatePreRequisitosMatricula(cdLectivo, nrMatricula, idPreRequisito);

	}

	@Override
	public List<SIACalendarioInscricaoCursoData> getCalendarioInscricaoByCurso(Long cdAluno, Integer cdCurso,
			Integer cdCursoAluno, String cdLectivo, String cdDuracao) throws SQLException {
		// All five calendar methods take the same (student, course, student's course, school year,
		// duration) arguments and differ only in the home method called.
		return SIACalendarioInscricaoCursoOracleHome.getHome().getCalendarioInscricaoByCurso(cdAluno, cdCurso,
				cdCursoAluno, cdLectivo, cdDuracao);
	}

	@Override
	public List<SIACalendarioInscricaoCursoData> getCalendarioAtualInscricaoByCurso(Long cdAluno, Integer cdCurso,
			Integer cdCursoAluno, String cdLectivo, String cdDuracao) throws SQLException {
		// Forwards to the home's current-calendar lookup with the same five arguments.
		return SIACalendarioInscricaoCursoOracleHome.getHome().getCalendarioAtualInscricaoByCurso(cdAluno, cdCurso,
				cdCursoAluno, cdLectivo, cdDuracao);
	}

	@Override
	public List<SIACalendarioInscricaoCursoData> getCalendarioAtualPeriodoReinscricaoByCurso(Long cdAluno,
			Integer cdCurso, Integer cdCursoAluno, String cdLectivo, String cdDuracao) throws SQLException {
		// Like the method above, but forwards to the home's re-enrolment period lookup.
		return SIACalendarioInscricaoCursoOracleHome.getHome().getCalendarioAtualPeriodoReinscricaoByCurso(cdAluno,
				cdCurso, cdCursoAluno, cdLectivo, cdDuracao);
	}

	@Override
	public List<SIACalendarioInscricaoCursoData> getCalendarioAtualPreparacaoInscricaoByCurso(Long cdAluno,
			Integer cdCurso, Integer cdCursoAluno, String cdLectivo, String cdDuracao) throws SQLException {
		// Forwards to the home's preparation-calendar lookup with the same five arguments.
		return SIACalendarioInscricaoCursoOracleHome.getHome().getCalendarioAtualPreparacaoInscricaoByCurso(cdAluno,
				cdCurso, cdCursoAluno, cdLectivo, cdDuracao);
	}

	@Override
	public List<SIACalendarioInscricaoCursoData> getCalendarioAtualPeriodoTurmasByCurso(Long cdAluno, Integer cdCurso,
			Integer cdCursoAluno, String cdLectivo, String cdDuracao) throws SQLException {
		// Forwards to the home's class-period lookup with the same five arguments.
		return SIACalendarioInscricaoCursoOracleHome.getHome().getCalendarioAtualPeriodoTurmasByCurso(cdAluno, cdCurso,
				cdCursoAluno, cdLectivo, cdDuracao);
	}

	@Override
	public ArrayList<InscricaoData> findInscricoesByToExclude(Long nr_matricula, String cd_lectivo, Integer cd_curso,
			Long cd_aluno, String language) throws SQLException {
		// Returns inscriptions chosen by the home's exclusion query for the enrolment, school
		// year, course and student.
		return InscricaoOracleHome.getHome().findInscricoesByToExclude(nr_matricula, cd_lectivo, cd_curso, cd_aluno,
				language);
	}

	// Inscrição
	@Override
	public List<InscricaoData> getInscricoesMatricula(Long cdMatricula, String cdLectivo, Integer cdCurso,
			Long cdAluno, boolean isReinscricao, boolean isModular, String language) throws SQLException {
		// Passes false in the fifth position, the one place where it differs from
		// getInscricoesDefinitivasMatricula.
		return InscricaoOracleHome.getHome().findInscricoesByMatricula(cdMatricula, cdLectivo, cdCurso, cdAluno, false,
				isReinscricao, isModular, language);
	}

	// Inscrição
	@Override
	public List<InscricaoData> getInscricoesDefinitivasMatricula(Long cdMatricula, String cdLectivo, Integer cdCurso,
			Long cdAluno, boolean isReinscricao, boolean isModular, String language) throws SQLException {
		// Same query as getInscricoesMatricula but with true in the fifth position, the only
		// difference between the two.
		return InscricaoOracleHome.getHome().findInscricoesByMatricula(cdMatricula, cdLectivo, cdCurso, cdAluno, true,
				isReinscricao, isModular, language);
	}

	/**
	 * Returns null without querying.
	 */
	public InscricaoData getInscricoesMatricula(Long cdMatricula) {

		return null;
	}

	public List<DisciplinaData> getDisciplinasInscricao(Integer curso, Long aluno, String lectivo, String duracao,
			Integer cdRamo, Integer cdPlano, String anoCurricular, boolean adiantadas, int filtro) {

		// Returns null whatever the filter value; the list-based inscription query is the
		// ArrayList overload above.
		return null;
	}

	// Calendario
	@Override
	public SIACalendarioInscricaoAlunoData getCalendariosInscricaoForAluno(Long cdAluno) throws SQLException {
		// Returns the inscription calendars of one student as a single data object.
		return SIACalendarioInscricaoAlunoOracleHome.getHome().getCalendariosInscricaoForAluno(cdAluno);
	}

	/**
	 * Always returns false; saveDatabaseSession below does the same.
	 */
	public boolean finishDatabaseSession(SessionMatricula sessionData) {

		return false;
	}

	public boolean saveDatabaseSession(SessionMatricula sessionData) {

		return false;
	}

	/**
	 * Returns null, as the four-argument overload below does.
	 */
	public SessionMatricula createDatabaseSession(Long cdMatricula, String cdLectivo) {

		return null;
	}

	public SessionMatricula createDatabaseSession(Long cdMatricula, String cdLectivo, Long cdAluno, Integer cdCurso) {

		return null;
	}

	@Override
	public boolean validaPropina(Long cdAluno, Integer cdCurso) {

		// Always returns false without querying, so any caller branching on it takes the false
		// path.
		return false;
	}

	// Matrícula

	@Override
	public String validaDivida(Long cdAluno, Integer cdCurso) throws SQLException {
		// Returns the home's String result for the student's debt check; this class does not read
		// or change it.
		return MatriculaOracleHome.getHome().validaDivida(cdAluno, cdCurso);

	}

	@Override
	public void validaPreHistorico(String cdLectivo, Integer cdCurso, Long cdAluno, Long nrMatricula,
			boolean copiarPHT) throws SQLException {
		// Passes copiarPHT through so the home can decide whether the pre-history is copied during
		// validation.
		MatriculaOracleHome.getHome().validaPreHistorico(cdLectivo, cdCurso, cdAluno, nrMatricula, copiarPHT);

	}

	@Override
	public ArrayList<String> validaMatricula(Boolean copiapHc, String cdLectivo, String periodo, Integer cdCurso,
			Long cdAluno, Integer anoSemestre, Date dtInicial, Date dtFinal, Boolean autoEmailMatricula,
			Boolean autoEnviarSMSMatricula, Boolean autoEmailInscricao, String email, Boolean automatico,
			Boolean autoImernet, Boolean isReinscricao, Boolean autoReinscricao) throws SQLException {
		// Forwards sixteen arguments in declaration order, including the date range and the email,
		// SMS and automatic flags, and returns the home's list of messages.
		return MatriculaOracleHome.getHome().validaMatricula(copiapHc, cdLectivo, periodo, cdCurso, cdAluno, anoSemestre,
				dtInicial, dtFinal, autoEmailMatricula, autoEnviarSMSMatricula, autoEmailInscricao, email, automatico,
				autoImernet, isReinscricao, autoReinscricao);

	}

	@Override
	public void aceitarTermosCondicoes(String cdLectivo, Long cd_Matricula) throws SQLException {
		// Records acceptance of terms for one enrolment in the given school year.
		MatriculaOracleHome.getHome().aceitarTermosCondicoes(cdLectivo, cd_Matricula);
	}

	// Processar inscrição

	@Override
	public ProcessarInscricaoData processarInscricao(String cdLectivo, Integer cd_matricula, Integer tentativa,
			ArrayList<InscricaoData> inscreve, ArrayList<InscricaoData> confirma, ArrayList<InscricaoData> anula,
			ArrayList<InscricaoData> apaga, ArrayList<TipoAlunoData> tipoAlunoInc,
			ArrayList<TipoAlunoData> tipoAlunoExc, ArrayList<TurmaUnicaPreHistData> turmaUnicaInc, String opcaoInc,
			ArrayList<TurmaUnicaPreHistData> turmaUnicaExc, PreHistoricoData preHistorico, String turmasMelhoria,
			Boolean fimInscricao, String ipPc, Boolean isReinscricao) throws SQLException {
		// Sends the four inscription lists (enrol, confirm, cancel, delete), the included and
		// excluded student types and single classes, and the pre-history to the home in one call.
		// Here the enrolment number is an Integer, though most other methods use Long.
		return ProcessarInscricaoOracleHome.getHome().processarInscricao(cdLectivo, cd_matricula, tentativa, inscreve,
				confirma, anula, apaga, tipoAlunoInc, tipoAlunoExc, turmaUnicaInc, opcaoInc, turmaUnicaExc,
				preHistorico, turmasMelhoria, fimInscricao, ipPc, isReinscricao);
	}

	@Override
	public String validarInscricao(String cdLectivo, Long cdMatricula, String cdDuracao, Integer cdCurso, Long cdAluno,
			boolean validaMelhoriaFinal, boolean excluirNovas, boolean comMelhoriasAvisoAprovExclusao)
			throws SQLException {
		// Returns the home's String result; the three boolean flags choose which checks the home
		// runs.
		return ProcessarInscricaoOracleHome.getHome().validarInscricao(cdLectivo, cdMatricula, cdDuracao, cdCurso,
				cdAluno, validaMelhoriaFinal, excluirNovas, comMelhoriasAvisoAprovExclusao);
	}

	@Override
	public void tornarPreRequisitosValidos(String cdLectivo, Long nrMatricula) throws SQLException {

		// Forwards to the enrolment home instead of the prerequisite home used by the other
		// prerequisite methods.
		MatriculaOracleHome.getHome().tornarPreRequisitosValidos(cdLectivo, nrMatricula);

	}

	@Override
	public ArrayList<String> getDisciplinasTurmaUnica(String cdLectivo, Long prea, String lang) throws SQLException {
		// Returns discipline codes for single classes, keyed by school year and the prea value.
		return InscricaoOracleHome.getHome().getDisciplinasTurmaUnica(cdLectivo, prea, lang);
	}

	@Override
	public String getDuracaoById(String cd_lectivo) throws SQLException {
		// Reads the duration through the cse duration home, the only delegate outside this
		// package.
		return DuracaoOracleHome.getHome().findById(cd_lectivo);
	}

	@Override
	public ArrayList<InscricaoData> getDisciplinaOpcaoByGroup(Long cd_disciplina, Integer nr_grupo_automatico,
			Integer cd_curso, Long cd_aluno, Integer ano_semestre_curso, String cd_lectivo, Long nr_matricula,
			String id_pre_historico, Integer ano_grupo, Integer cd_plano, Integer cd_ramo, boolean preInscricao,
			String periodos, Long cdDisc, String grupoOpcao, boolean isDisciplina, String lang) throws SQLException {
		// Forwards seventeen arguments in declaration order, including both cd_disciplina and
		// cdDisc, so their positions must match the home's signature.
		return InscricaoOracleHome.getHome().findDisciplinaOpcaoByGroup(cd_disciplina, nr_grupo_automatico, cd_curso,
				cd_aluno, ano_semestre_curso, cd_lectivo, nr_matricula, id_pre_historico, ano_grupo, cd_plano, cd_ramo,
				preInscricao, periodos, cdDisc, grupoOpcao, isDisciplina, lang);
	}

	@Override
	public SIAConfigurationData getAllConfigurations() throws SQLException {
		// Loads every configuration entry at once into a single data object.
		return SIAConfigurationOracleHome.getHome().getSIAConfigurations();
	}

	@Override
	public String getConfigurationValueByName(String string) {
		// Returns null for any name; to read a value, callers use getAllConfigurations.
		return null;
	}

	public List<DisciplinaData> getDisciplinasExtraCurriculares(Integer curso, Long cd_aluno, String periodoLectivo,
			String duracao, Integer ramo, Integer plano, String anoCurric, boolean adiantadas, Integer isReinscricao,
			int preInscrito) {
		// Returns null; the same holds for the DisciplinaData-based inscription and improvement
		// overloads that follow.
		return null;
	}

	public List<DisciplinaData> getDisciplinasInscricao(Integer curso, Long cd_aluno, String periodoLectivo,
			String duracao, Integer ramo, Integer plano, String anoCurric, boolean adiantadas, Integer isReinscricao,
			int preInscrito) {
		return null;
	}

	public List<DisciplinaData> getDisciplinasMelhoria(Integer curso, Long cd_aluno, String periodoLectivo) {
		return null;
	}

	public List<DisciplinaData> getDisciplinasMelhoria(Integer curso, Long cd_aluno, String periodoLectivo,
			String duracao, Integer ramo, Integer plano, String anoCurric, boolean adiantadas, Integer isReinscricao,
			int preInscrito) {
		return null;
	}

	@Override
	public void createMatricula(String cdLectivo, String periodo, Long cdAluno, Integer cdCurso,
			boolean isReinscricao) throws SQLException {
		// The interface's createMatricula maps to the home's criarMatricula with the same argument
		// order.
		MatriculaOracleHome.getHome().criarMatricula(cdLectivo, periodo, cdAluno, cdCurso, isReinscricao);

	}

	@Override
	public boolean getRegrasPrecedenciasInvalidas(String cdLectivo, String cdDuracao, Integer cdCurso, Integer cdPlano,
			Integer cdRamo, Long cdAluno) throws SQLException {
		// Returns the home's boolean as is; the interface name says "get", while the home method
		// says "has".
		return InscricaoOracleHome.getHome().hasRegrasPrecedenciasInvalidas(cdLectivo, cdDuracao, cdCurso, cdPlano,
				cdRamo, cdAluno);
	}

	@Override
	public HashMap<String, Double> getECTSPeriodoLectivo(Long cdMatricula, String cdLectivo,
			ArrayList<PeriodoData> periodos) throws SQLException {
		// Builds a map from String keys to ECTS totals for the periods passed; the keys come from
		// the home.
		return InscricaoOracleHome.getHome().findECTSPeriodoLectivo(cdMatricula, cdLectivo, periodos);

	}

	@Override
	public Double getECTSInscritos(Long cdMatricula, String cdLectivo) throws SQLException {
		// Returns the home's ECTS total for the enrolment in that school year.
		return InscricaoOracleHome.getHome().findECTSInscritos(cdMatricula, cdLectivo);
	}

	@Override
	public Integer countNumeroTentativasReinscricao(String cdAluno, String cdLectivo) throws SQLException {

		// Takes the student code as a String and returns the home's count of re-enrolment
		// attempts.
		return TentativaOracleHome.getHome().countNumeroTentativasReinscricao(cdAluno, cdLectivo);

	}

	@Override
	public TentativaData getLastTentativa(String cdLectivo, Long cdMatricula) {
		// Returns null without querying, unlike findTentativaById below, which reaches the attempt
		// home.
		return null;
	}

	@Override
	public TentativaData findTentativaById(Integer nrTentativa, String cdLectivo, Long cdMatricula)
			throws SQLException {
		// Looks up one attempt by its number within a school year and enrolment.
		return TentativaOracleHome.getHome().findTentativaById(nrTentativa, cdLectivo, cdMatricula);
	}

	@Override
	public List<TentativaData> getAllTentativas(String cdLectivo, Long cdMatricula, String cdPrograma) {
		return null;
	}

	@Override
	public List<AnosCurricularesData> getAnosCurriculares(Integer cdCurso, Long cdAluno, boolean anoAct) {
		return null;
	}

	@Override
	public void insertDocument(String cdLectivo, String cd_matricula, String idDocumento, String CdDocumento)
			throws SQLException {
		// The enrolment number is a String in this method, and all four values go to the document
		// home unchanged.
		DocumentosImprimirOracleHome.getHome().insertDocument(cdLectivo, cd_matricula, idDocumento, CdDocumento);
	}

	@Override
	public boolean hasRegrasPrecedenciasOpcaoInvalidas(String cdLectivo, String cdDuracao, Integer cdCurso,
			Integer cdPlano, Integer cdRamo, Long cdAluno) throws SQLException {
		// Same six-argument key as getRegrasPrecedenciasInvalidas, but runs the home's
		// option-discipline precedence check.
		return InscricaoOracleHome.getHome().hasRegrasPrecedenciasOpcaoInvalidas(cdLectivo, cdDuracao, cdCurso,
				cdPlano, cdRamo, cdAluno);
	}

}
