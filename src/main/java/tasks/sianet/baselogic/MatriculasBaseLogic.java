package tasks.sianet.baselogic;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import controller.exceptions.DIFException;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.PeriodoData;
import model.sia.dao.DocumentosImprimirData;
import model.sia.dao.SIAFactoryHome;
import pt.bratevex.iss.ISS;
import pt.bratevex.iss.ISSManager;
import pt.bratevex.siges.model.storedprocs.SIGESStoredProcedures;
import tasks.DIFBusinessLogic;
import tasks.DIFSession;
import tasks.SigesNetSessionKeys;
import tasks.sianet.data.SessionConfigurations;
import tasks.sianet.data.SessionMatricula;
import tasks.sianet.locker.SIALockerData;
import tasks.sianet.locker.SIALockerPool;
import tasks.sianet.requirement.engine.EngineSianetConfiguration;
import tasks.taglibs.transferobjects.InformationHeader;
import tasks.taskexceptions.sianet.SIANetException;

/**
 * Base of the enrolment wizard's stages: the SIA configurations and the student's matricula kept
 * in the DIF session, the periods open to enrolment, the background validation and finalising
 * services, and the information header of the pages.
 */
public abstract class MatriculasBaseLogic extends DIFBusinessLogic {

	/** A period open to enrolment: its code and description. */
	public static class Periodos {
		private final String id;
		private final String descricao;

		public Periodos(String id, String descricao) {
			this.id = id;
			this.descricao = descricao;
		}

		public String getId() {
			return id;
		}

		public String getDescricao() {
			return descricao;
		}
	}

	/** Name of the document a student hands in to apply for a scholarship. */
	public static final String DOCUMENTO_CANDIDATURA_BOLSA = "CANDIDATURA_BOLSA";

	/** Whether a save opens a new attempt: none was opened yet in this session (TENTATIVA_CRIADA). */
	public static Boolean isToCreateTentativa(DIFSession session) {
		// This stays TRUE until something stores TENTATIVA_CRIADA; this method does not store it.
		return Boolean.valueOf(session.getValue(SigesNetSessionKeys.TENTATIVA_CRIADA) == null);
	}

	protected EngineSianetConfiguration engineSianetConfiguration = EngineSianetConfiguration.getInstance();

	private SessionMatricula sessionMatricula;
	private SessionConfigurations siaConfigurations;
	private InformationHeader informationHeader;
	private ISS issValidacao;
	private ISS issFinalizacao;

	private String language() {
		return getContext().getDIFRequest().getDIF2LanguageISO();
	}

	/**
	 * Loads the configurations and the session's matricula. Without a matricula or a student in the
	 * session, the signed-in student (details cd_aluno, cd_curso) is the one that enrols.
	 */
	@Override
	public boolean init() {
		// The configurations are loaded before anything else because subclasses read the periods
		// from them right after super.init().
		loadSiaConfigurations();
		loadSessionMatricula();
		DIFSession session = getContext().getDIFSession();
		// The signed-in student is used only when the session has neither a matricula nor a chosen
		// student; values already there are kept.
		if (sessionMatricula == null && session.getValue(SigesNetSessionKeys.SIA_CD_ALUNO) == null) {
			try {
				String aluno = getContext().getDIFUser().getUserDetail("cd_aluno");
				String curso = getContext().getDIFUser().getUserDetail("cd_curso");
				// If either detail is missing, nothing is stored. A non-numeric detail raises
				// NumberFormatException, which this catch does not take.
				if (aluno != null && curso != null) {
					session.putValue(SigesNetSessionKeys.SIA_CD_ALUNO, Long.valueOf(aluno));
					session.putValue(SigesNetSessionKeys.SIA_CD_CURSO, Integer.valueOf(curso));
				}
			} catch (DIFException e) {
				throw new SIANetException("Dados do aluno", e, getContext().getDIFRequest());
			}
		}
		return true;
	}

	/** Writes the information header (year, course, student, matricula). */
	@Override
	public boolean run() {
		// Without a matricula the header is never created, so the answer gets no
		// InformationHeader.
		if (sessionMatricula != null) {
			getInformationHeader().addInformation("LECTIVO", sessionMatricula.getLectivo());
			getInformationHeader().addInformation("CURSO", sessionMatricula.getDescCurso(),
					String.valueOf(sessionMatricula.getCdCurso()));
			getInformationHeader().addInformation("ALUNO", sessionMatricula.getNmAluno(),
					String.valueOf(sessionMatricula.getCdAluno()));
		}
		return true;
	}

	public SessionMatricula getSessionMatricula() {
		return sessionMatricula;
	}

	public SessionConfigurations getSiaConfigurations() {
		return siaConfigurations;
	}

	/** The session's matricula (null when the wizard has none yet). */
	public void loadSessionMatricula() {
		sessionMatricula = (SessionMatricula) getContext().getDIFSession().getValue(SigesNetSessionKeys.SIA_SESSION_MATRICULA);
	}

	/** The session's configurations, read from the database the first time. */
	public void loadSiaConfigurations() {
		DIFSession session = getContext().getDIFSession();
		siaConfigurations = (SessionConfigurations) session.getValue(SigesNetSessionKeys.SIA_SESSION_CONFIGURATION);
		// The configurations are read once per session, in the language of that first request; a
		// later change of language does not reload them.
		if (siaConfigurations == null) {
			try {
				siaConfigurations = SessionConfigurations.loadConfigurations(language());
			} catch (SQLException e) {
				throw new SIANetException("Erro a obter as configura&ccedil;&otilde;es", e, getContext().getDIFRequest());
			}
			session.putValue(SigesNetSessionKeys.SIA_SESSION_CONFIGURATION, siaConfigurations);
		}
	}

	/** The stage that sent here to the prerequisites (HTTP-session attribute backStage). */
	public String getBackStage() {
		// This is read from the HTTP session, not from the DIF session.
		Object back = getContext().getHTTPRequest().getSession().getAttribute("backStage");
		return back == null ? null : back.toString();
	}

	/** The page's information header, put in the answer on first use. */
	public InformationHeader getInformationHeader() {
		// Created lazily and put in the answer once per instance; later calls return the same
		// object.
		if (informationHeader == null) {
			informationHeader = new InformationHeader();
			getContext().putResponse("InformationHeader", informationHeader);
		}
		return informationHeader;
	}

	/** The periods of the year open to enrolment. */
	public List<Periodos> getAvailablePeriodos() {
		List<Periodos> list = new ArrayList<Periodos>();
		// This needs init to have loaded the configurations; the periods keep the order the
		// configuration gives.
		for (PeriodoData p : siaConfigurations.getPeriodosLectivos()) {
			list.add(new Periodos(p.getCdDuracao(), SIGESStoredProcedures.getDescricaoPeriodo(p.getCdDuracao())));
		}
		return list;
	}

	/** The periods open to enrolment in which the plan and branch have disciplines. */
	public ArrayList<Periodos> getPeriodos(Integer cdCurso, Integer cdPlano, Integer cdRamo) throws SQLException {
		List<String> duracoes = CSEFactoryHome.getFactory().getDuracoesPlano(cdCurso, cdPlano, cdRamo);
		ArrayList<Periodos> list = new ArrayList<Periodos>();
		for (Periodos p : getAvailablePeriodos()) {
			// Filtering keeps the order of getAvailablePeriodos.
			if (duracoes.contains(p.getId())) {
				list.add(p);
			}
		}
		return list;
	}

	/** The background validation and finalising services of enrolments (ISS "SIA_VALIDACAO", "SIA_FINALIZACAO"). */
	public void setIss() {
		issValidacao = ISSManager.getISS("SIA_VALIDACAO");
		issFinalizacao = ISSManager.getISS("SIA_FINALIZACAO");
	}

	/** The background validation of enrolments. */
	public ISS getIssValidacao() {
		// Both services are fetched again together when either one is missing.
		if (issValidacao == null) {
			setIss();
		}
		return issValidacao;
	}

	/** The background finalising of enrolments. */
	public ISS getIssFinalizacao() {
		if (issFinalizacao == null) {
			setIss();
		}
		return issFinalizacao;
	}

	/** The validation request id of the session's matricula. */
	public String obtemAlunoProcessId() {
		// A matricula must be in the session. For example, lectivo 7 and matricula 15 give
		// "VALIDAR_7_15".
		return "VALIDAR_" + sessionMatricula.getCdLectivo() + "_" + sessionMatricula.getCdMatricula();
	}

	/** The finalising request id of the session's matricula. */
	public String obtemAlunoFinalizeProcessId() {
		return "FINALIZAR_" + sessionMatricula.getCdLectivo() + "_" + sessionMatricula.getCdMatricula();
	}

	/**
	 * Loads the student's matricula of the configured year, creating it first when there is none
	 * (or when a re-enrolment is asked for), takes the student's enrolment lock for this session
	 * and keeps the matricula in the session.
	 */
	public void createMatricula(Long cdAluno, Integer cdCurso, boolean reinscrever) throws SQLException {
		// Only the code "M" marks the course as modular.
		boolean modular = "M".equals(siaConfigurations.getEctsModular());
		SessionMatricula matricula = SessionMatricula.loadSessionObject(cdAluno, cdCurso,
				siaConfigurations.getAnoLectivo(), siaConfigurations.getPeriodo(), modular, language());
		// A re-enrolment always asks for a new matricula even when one exists. The matricula is
		// then loaded again to pick up the new code.
		if (matricula.getCdMatricula() == null || reinscrever) {
			SIAFactoryHome.getFactory().createMatricula(siaConfigurations.getAnoLectivo(),
					siaConfigurations.getPeriodo(), cdAluno, cdCurso, reinscrever);
			matricula = SessionMatricula.loadSessionObject(cdAluno, cdCurso, siaConfigurations.getAnoLectivo(),
					siaConfigurations.getPeriodo(), modular, language());
		}
		// Still no code after the second load means the creation did not produce a matricula.
		if (matricula.getCdMatricula() == null) {
			throw new SIANetException("N&atilde;o foi poss&iacute;vel criar a matr&iacute;cula");
		}
		// The lock is per student and course and is tied to this HTTP session. If the lock is
		// refused, the session's previous matricula is left in place.
		Long code = SIALockerData.getCode(cdAluno, cdCurso);
		if (!SIALockerPool.getLockerPool().lock(code, getContext().getHTTPRequest().getSession())) {
			throw new SIANetException("Problema no locker SIANet. Sesso activa.");
		}
		// The field and the session are set together, and only after the lock is held.
		sessionMatricula = matricula;
		getContext().getDIFSession().putValue(SigesNetSessionKeys.SIA_SESSION_MATRICULA, matricula);
	}

	/** The scholarship application the student handed in with this matricula, or null. */
	public DocumentosImprimirData getDocumentoCandidaturaBolsa() throws SQLException {
		return SIAFactoryHome.getFactory().getDocumentosImprimirByMatriculaCDLectivoId(sessionMatricula.getCdLectivo(),
				sessionMatricula.getCdMatricula(), DOCUMENTO_CANDIDATURA_BOLSA, false);
	}

	/** A requirement's printing phase applies to the session's matricula (its setting names the kind of enrolment). */
	public boolean faseActivaImpressao(String property) {
		return tasks.sianet.ComprovativoMatriculaProcessor.faseActivaImpressao(sessionMatricula, property);
	}

	/** Scholarship applications are collected in the student's cycle. */
	public boolean getRecolhaBolsaAtiva() {
		// A null flag counts as not collecting.
		return Boolean.TRUE.equals(sessionMatricula.getRecolhaBolsaAtiva());
	}
}
