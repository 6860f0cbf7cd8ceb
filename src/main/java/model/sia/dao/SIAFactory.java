/*
 * Declares the enrolment data operations as one contract. It covers reading a matricula, its
 * disciplines, student types, single classes, pre-history, documents, prerequisites, calendars,
 * attempts and ECTS, and writing enrolments, documents, prerequisites and attempts.
 * processarInscricao and validarInscricao take the same parameters as those of
 * ProcessarInscricaoOracleHome, and the five course calendar queries the same as those of
 * SIACalendarioInscricaoCursoOracleHome, so an implementation can pass them through unchanged.
 * Most methods declare SQLException. insertPreHistorico, insertTentativa, validaPropina,
 * getConfigurationValueByName, getLastTentativa, getAllTentativas and getAnosCurriculares declare
 * none, so callers have no checked database error to catch from them.
 */
package model.sia.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import model.cse.dao.PeriodoData;

/** The SIA (enrolment) data layer: what SIAFactoryOracle implements. */
public interface SIAFactory {

	public MatriculaData getMatricula(Long cdAluno, Integer cdCurso, String cdLectivo, String periodo, String language) throws SQLException;

	public ArrayList<InscricaoData> getDisciplinasInscricao(Long cdMatricula, Integer cdCurso, Long cdAluno, String duracao, Integer cdRamo, Integer cdPlano, String anoLectivo, String anocurr, boolean adiantadas, String periodoLectivo, boolean isReinscricao, String turmaUnica, boolean turmasUnicaDisciplinasAdiantadas, String periodosUnicaDisciplinasAdiantadas, boolean validaFaltas, String language) throws SQLException;

	public ArrayList<InscricaoData> getDisciplinasMelhoria(Long cdMatricula, Integer cdCurso, Long cdAluno, String duracao, Integer cdRamo, Integer cdPlano, String anoLectivo, String anoAnter, String anocurr, boolean adiantadas, String periodoLectivo, String language) throws SQLException;

	public ArrayList<InscricaoData> getDisciplinasExtraCurriculares(Long cdMatricula, Integer cdCuursoAluno, Long cdAluno, String duracao, Integer cdCurso, Integer cdRamo, Integer cdPlano, String anoLectivo, String anocurr, boolean adiantadas, String periodoLectivo, String language) throws SQLException;

	public List<TipoAlunoData> getTiposAluno(String cdLectivo, Integer cdCurso, Long cdAluno, String language) throws SQLException;

	public List<TipoAlunoData> getDistinctTipoAlunoById(String cdLectivo, Integer cdCurso, Long cdAluno) throws SQLException;

	/**
	 * The getTurmasUnicas overloads differ in count and types: this one takes the student as Long,
	 * while the other takes a String student plus a Long pre-history. Calls resolve by argument
	 * types at compile time, as they do for the getTiposAluno and getTurmasUnicasOrd overloads.
	 */
	public List<TurmaUnicaPreHistData> getTurmasUnicas(String duracao, Integer cdCurso, Long cdAluno) throws SQLException;

	public ArrayList<DocumentosImprimirData> getDocumentosImprimirByCdLectivoAndCdMatricula(String cdLectivo, Long cdMatricula) throws SQLException;

	public DocumentosImprimirData getDocumentosImprimirByMatriculaCDLectivo(String cdLectivo, Long cdMatricula) throws SQLException;

	public DocumentosImprimirData getDocumentosImprimirByMatriculaCDLectivoId(String cdLectivo, Long cdMatricula, String id) throws SQLException;

	public DocumentosImprimirData getDocumentosImprimirByMatriculaCDLectivoId(String cdLectivo, Long cdMatricula, String id, boolean loadDoc) throws SQLException;

	public void insertDocumentosImprimir(DocumentosImprimirData docImp) throws SQLException;

	public void updateDocumentosImprimir(DocumentosImprimirData docImp) throws SQLException;

	public void insertFinalDocument(DocumentosImprimirData docImp) throws SQLException;

	public void updateFinalDocument(DocumentosImprimirData docImp) throws SQLException;

	public PreHistoricoData getPreHistorico(Long cd_aluno, Integer cd_curso, String cd_lectivo) throws SQLException;

	public Integer getAnosInterrupcao(String cd_aluno, Integer cd_curso, Long prehistorico) throws SQLException;

	public List<TurmasUnicaOrdPreHistData> getTurmasUnicasOrd(String cd_aluno, Integer cd_curso, Long prehistorico) throws SQLException;

	public List<TurmasUnicaOrdPreHistData> getTurmasUnicasOrd(String cd_aluno, String duracao, Integer cd_curso, Long prehistorico) throws SQLException;

	public List<TurmaUnicaPreHistData> getTurmasUnicas(String cd_aluno, String duracao, Integer cd_curso, Long prehistorico) throws SQLException;

	public List<TipoAlunoData> getTiposAluno(String cd_aluno, String duracao, Integer cd_curso, Long prehistorico) throws SQLException;

	/**
	 * No checked exception is declared, so the boolean is the only outcome a caller can test.
	 */
	public boolean insertPreHistorico(PreHistoricoData preHitorico);

	public boolean insertTentativa(String anoLectivo, Long cdMatricula);

	public void deletePreRequisitoMatricula(String cd_lectivo, Long nr_matricula, String id_prerequisito) throws SQLException;

	public void insertPreRequisitoMatricula(String cd_lectivo, Long nr_matricula, String id_prerequisito) throws SQLException;

	/**
	 * With an idPreRequisito the overload below returns a single row; this one returns the
	 * matricula's list for the period.
	 */
	public ArrayList<PreRequisitosMatriculaData> getPreRequisitosMatricula(String cdLectivo, Long nrMatricula) throws SQLException;

	public PreRequisitosMatriculaData getPreRequisitosMatricula(String cdLectivo, Long nrMatricula, String idPreRequisito) throws SQLException;

	public void updatePreRequisitosMatricula(String cdLectivo, Long nrMatricula, String idPreRequisito) throws SQLException;

	/**
	 * In SIACalendarioInscricaoCursoOracleHome these queries prefer cdCurso over cdCursoAluno when
	 * it is not null. This is the only one that returns windows of every type, whether open or
	 * not.
	 */
	public List<SIACalendarioInscricaoCursoData> getCalendarioInscricaoByCurso(Long cdAluno, Integer cdCurso, Integer cdCursoAluno, String cdLectivo, String cdDuracao) throws SQLException;

	/**
	 * This and the next three return only windows open now, of types I, R, P and T in declaration
	 * order, sorted by start.
	 */
	public List<SIACalendarioInscricaoCursoData> getCalendarioAtualInscricaoByCurso(Long cdAluno, Integer cdCurso, Integer cdCursoAluno, String cdLectivo, String cdDuracao) throws SQLException;

	public List<SIACalendarioInscricaoCursoData> getCalendarioAtualPeriodoReinscricaoByCurso(Long cdAluno, Integer cdCurso, Integer cdCursoAluno, String cdLectivo, String cdDuracao) throws SQLException;

	public List<SIACalendarioInscricaoCursoData> getCalendarioAtualPreparacaoInscricaoByCurso(Long cdAluno, Integer cdCurso, Integer cdCursoAluno, String cdLectivo, String cdDuracao) throws SQLException;

	public List<SIACalendarioInscricaoCursoData> getCalendarioAtualPeriodoTurmasByCurso(Long cdAluno, Integer cdCurso, Integer cdCursoAluno, String cdLectivo, String cdDuracao) throws SQLException;

	public ArrayList<InscricaoData> findInscricoesByToExclude(Long nr_matricula, String cd_lectivo, Integer cd_curso, Long cd_aluno, String language) throws SQLException;

	public List<InscricaoData> getInscricoesMatricula(Long cdMatricula, String cdLectivo, Integer cdCurso, Long cdAluno, boolean isReinscricao, boolean isModular, String language) throws SQLException;

	public List<InscricaoData> getInscricoesDefinitivasMatricula(Long cdMatricula, String cdLectivo, Integer cdCurso, Long cdAluno, boolean isReinscricao, boolean isModular, String language) throws SQLException;

	/**
	 * SIACalendarioInscricaoAlunoOracleHome answers with the student's latest-starting window.
	 */
	public SIACalendarioInscricaoAlunoData getCalendariosInscricaoForAluno(Long cdAluno) throws SQLException;

	public boolean validaPropina(Long cdAluno, Integer cdCurso);

	public String validaDivida(Long cdAluno, Integer cdCurso) throws SQLException;

	public void validaPreHistorico(String cdLectivo, Integer cdCurso, Long cdAluno, Long nrMatricula, boolean copiarPHT) throws SQLException;

	public ArrayList<String> validaMatricula(Boolean copiapHc, String cdLectivo, String periodo, Integer cdCurso, Long cdAluno, Integer anoSemestre, Date dtInicial, Date dtFinal, Boolean autoEmailMatricula, Boolean autoEnviarSMSMatricula, Boolean autoEmailInscricao, String email, Boolean automatico, Boolean autoImernet, Boolean isReinscricao, Boolean autoReinscricao) throws SQLException;

	public void aceitarTermosCondicoes(String cdLectivo, Long cd_Matricula) throws SQLException;

	/**
	 * ProcessarInscricaoOracleHome runs this as one transaction. errors reads "" on success,
	 * "ERROR_DISNOR-" with the discipline's keys when a discipline repeats, or the database
	 * message otherwise. fimInscricao true with no inscreve, preHistorico or turmasMelhoria closes
	 * the matricula; true otherwise opens a new attempt, which tentativaCriada then reports.
	 */
	public ProcessarInscricaoData processarInscricao(String cdLectivo, Integer cd_matricula, Integer tentativa, ArrayList<InscricaoData> inscreve, ArrayList<InscricaoData> confirma, ArrayList<InscricaoData> anula, ArrayList<InscricaoData> apaga, ArrayList<TipoAlunoData> tipoAlunoInc, ArrayList<TipoAlunoData> tipoAlunoExc, ArrayList<TurmaUnicaPreHistData> turmaUnicaInc, String opcaoInc, ArrayList<TurmaUnicaPreHistData> turmaUnicaExc, PreHistoricoData preHistorico, String turmasMelhoria, Boolean fimInscricao, String ipPc, Boolean isReinscricao) throws SQLException;

	/**
	 * ProcessarInscricaoOracleHome answers null when the period holds no non-annulled
	 * pre-enrolment. Otherwise it returns text with the five rule flags, then "|R" control items
	 * and "|D" precedence breaks.
	 */
	public String validarInscricao(String cdLectivo, Long cdMatricula, String cdDuracao, Integer cdCurso, Long cdAluno, boolean validaMelhoriaFinal, boolean excluirNovas, boolean comMelhoriasAvisoAprovExclusao) throws SQLException;

	public void tornarPreRequisitosValidos(String cdLectivo, Long nrMatricula) throws SQLException;

	public ArrayList<String> getDisciplinasTurmaUnica(String cdLectivo, Long prea, String lang) throws SQLException;

	public String getDuracaoById(String cd_lectivo) throws SQLException;

	public ArrayList<InscricaoData> getDisciplinaOpcaoByGroup(Long cd_disciplina, Integer nr_grupo_automatico, Integer cd_curso, Long cd_aluno, Integer ano_semestre_curso, String cd_lectivo, Long nr_matricula, String id_pre_historico, Integer ano_grupo, Integer cd_plano, Integer cd_ramo, boolean preInscricao, String periodos, Long cdDisc, String grupoOpcao, boolean isDisciplina, String lang) throws SQLException;

	public SIAConfigurationData getAllConfigurations() throws SQLException;

	public String getConfigurationValueByName(String string);

	public void createMatricula(String cdLectivo, String periodo, Long cdAluno, Integer cdCurso, boolean isReinscricao) throws SQLException;

	public boolean getRegrasPrecedenciasInvalidas(String cdLectivo, String cdDuracao, Integer cdCurso, Integer cdPlano, Integer cdRamo, Long cdAluno) throws SQLException;

	public HashMap<String, Double> getECTSPeriodoLectivo(Long cdMatricula, String cdLectivo, ArrayList<PeriodoData> periodos) throws SQLException;

	public Double getECTSInscritos(Long cdMatricula, String cdLectivo) throws SQLException;

	/**
	 * Takes the student code as text, unlike most methods here, which take it as Long.
	 */
	public Integer countNumeroTentativasReinscricao(String cdAluno, String cdLectivo) throws SQLException;

	/**
	 * Unlike findTentativaById, this declares no SQLException, so callers cannot catch one from
	 * it.
	 */
	public TentativaData getLastTentativa(String cdLectivo, Long cdMatricula);

	public TentativaData findTentativaById(Integer nrTentativa, String cdLectivo, Long cdMatricula) throws SQLException;

	public List<TentativaData> getAllTentativas(String cdLectivo, Long cdMatricula, String cdPrograma);

	public List<AnosCurricularesData> getAnosCurriculares(Integer cdCurso, Long cdAluno, boolean anoAct);

	public void insertDocument(String cdLectivo, String cd_matricula, String idDocumento, String CdDocumento) throws SQLException;

	public boolean hasRegrasPrecedenciasOpcaoInvalidas(String cdLectivo, String cdDuracao, Integer cdCurso, Integer cdPlano, Integer cdRamo, Long cdAluno) throws SQLException;
}
