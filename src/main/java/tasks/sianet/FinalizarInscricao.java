package tasks.sianet;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import model.cse.dao.AlunoData;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.ComprovativoTurmasHome;
import model.cse.dao.CursoData;
import model.csh.dao.CSHFactoryHome;
import model.csh.dao.DetalheHorarioRefData;
import model.csh.dao.PeriodoHorarioData;
import model.cxa.REFMBAlunoData;
import model.cxa.dao.CXAFactoryHome;
import model.sia.dao.DocumentosImprimirData;
import model.sia.dao.FichaCGDPDFHome;
import model.sia.dao.ProcessarInscricaoData;
import model.sia.dao.SIAFactoryHome;
import pt.bratevex.dif.controller.http.WebBrowserInfo;
import pt.bratevex.dif.controller.interfaces.IDIFSession;
import pt.bratevex.dif.controller.security.managers.ISessionManager;
import pt.bratevex.dif.dem.annotations.siges.ISIGESInstanceInitializer;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.utils.http.HttpUtils;
import pt.bratevex.siges.SIGESException;
import pt.bratevex.siges.model.ISIGESInstance;
import pt.bratevex.siges.model.data.csh.ConfigCsh;
import pt.bratevex.siges.model.rules.CSHRules;
import tasks.DIFRedirection;
import tasks.DIFSession;
import tasks.SigesNetSessionKeys;
import tasks.sianet.baselogic.MatriculasBaseLogic;
import tasks.sianet.data.SessionConfigurations;
import tasks.sianet.data.SessionMatricula;
import tasks.sianet.locker.SIALockerData;
import tasks.sianet.locker.SIALockerPool;
import tasks.taskexceptions.sianet.SIANetException;
import util.io.FileUtil;
import util.pdf.PDFManager;

/**
 * Stage 12: closes the student's enrolment (the SIA matricula's last attempt, end of enrolment)
 * and makes its joined proof (JOINED_DOCUMENT_ID): the enrolment form, a timetable for each
 * period, the Multibanco payment reference and the bank's form, as configured; stores it with the
 * matricula's documents and goes to the end page. With reGerarDocumentos the proof is made again
 * for an enrolment already closed, then goes to the end page or to the stage reGerarStage names.
 */
public class FinalizarInscricao extends MatriculasBaseLogic {

	/**
	 * Both the id and the document code of the proof's row. There is one such row per matricula,
	 * updated when it exists.
	 */
	public static final String JOINED_DOCUMENT_ID = "JOINED_DOCUMENT";

	/** The end page of a closed enrolment (GeraComprovativo). */
	public static final short STAGE_COMPROVATIVO = 13;

	/** Names the proof's files: course_student_year. */
	protected String identifier;
	protected AlunoData dadosAluno;
	protected ConfigCsh configCSH;
	protected String instituicoes;
	private boolean regerarDocumentos;

	@Override
	public boolean init() {
		boolean res = super.init();
		// Read in init so that run knows before it starts whether to close the enrolment or only
		// remake the proof.
		regerarDocumentos = Boolean.TRUE.equals(getContext().getDIFRequest().getBooleanAttribute("reGerarDocumentos"));
		return res;
	}

	@Override
	public boolean run() {
		try {
			if (getSessionMatricula() == null) {
				// The end page may have cleared the session's matricula, so it is loaded again,
				// possibly from the request's codes.
				loadSessionMatricula();
			}
			// A matricula without a code also stops here, before any processing.
			if (getSessionMatricula() == null || getSessionMatricula().getCdMatricula() == null) {
				throw new SIANetException("Dados do aluno e curso", null, getContext().getDIFRequest());
			}
			super.run();
			SessionMatricula matricula = getSessionMatricula();
			// For example, course 10, student 2001 and year "Y" give "10_2001_Y"; the proof's file
			// names start with it.
			identifier = matricula.getCdCurso() + "_" + matricula.getCdAluno() + "_" + matricula.getCdLectivo();
			// When remaking documents, the enrolment is not processed again; only the proof is
			// made.
			if (!regerarDocumentos) {
				ProcessarInscricaoData result = SIAFactoryHome.getFactory().processarInscricao(matricula.getCdLectivo(),
						matricula.getCdMatricula().intValue(), matricula.getTentativa(), null, null, null, null, null, null,
						null, null, null, null, null, Boolean.TRUE, remoteAddr(), matricula.isReinscricao());
				// Any non-empty error text stops the page before the session is reloaded and
				// before any proof is made.
				if (result.getErrors() != null && !"".equals(result.getErrors())) {
					throw new SIANetException("Erro a finalizar a inscri&ccedil;&atilde;o: " + result.getErrors(), null,
							getContext().getDIFRequest());
				}
				// Reloaded from the database after closing, so the proof shows the matricula's new
				// state.
				getContext().getDIFSession().putValue(SigesNetSessionKeys.SIA_SESSION_MATRICULA,
						SessionMatricula.loadSessionObject(matricula.getCdAluno(), matricula.getCdCurso(),
								matricula.getCdLectivo(), matricula.getPeriodo(), matricula.isModular(), matricula.getLanguage()));
				// The base's load, not this class's, so no lock is taken again and no fallback
				// load happens.
				super.loadSessionMatricula();
				matricula = getSessionMatricula();
			}
			obtainAlunoData(matricula.getCdCurso(), matricula.getCdAluno());
			// Failures in making the proof do not fail the page; they go to the next page as
			// generationErrors.
			String erros = createJoinedDocument();

			DIFRedirection redirection = getContext().getDIFRequest().getDefaultRedirector();
			Short reGerarStage = getContext().getDIFRequest().getShortAttribute("reGerarStage");
			// reGerarStage applies only when remaking documents; otherwise the next page is always
			// the end page.
			redirection.setStage(regerarDocumentos && reGerarStage != null ? reGerarStage : STAGE_COMPROVATIVO);
			if (erros != null) {
				redirection.addParameter("generationErrors", erros);
			}
			getContext().getDIFRequest().setRedirection(redirection);
			return true;
		} catch (SQLException e) {
			throw new SIANetException("Erro a finalizar a inscri&ccedil;&atilde;o", e, getContext().getDIFRequest());
		}
	}

	/**
	 * The session's matricula; when the session has none (the end page clears it, keeping the
	 * student's codes), the matricula of the configured year of the session's student and course
	 * (in a session without them, of the student the page names: cd_aluno, cd_curso); the session
	 * takes its enrolment lock with it, as the hub does, so the hub carries on in that session.
	 */
	@Override
	public void loadSessionMatricula() {
		super.loadSessionMatricula();
		DIFSession session = getContext().getDIFSession();
		// SIA_CD_ALUNO must be a Long and SIA_CD_CURSO an Integer, or the casts throw
		// ClassCastException.
		Long cdAluno = (Long) session.getValue(SigesNetSessionKeys.SIA_CD_ALUNO);
		Integer cdCurso = (Integer) session.getValue(SigesNetSessionKeys.SIA_CD_CURSO);
		// The course comes from the request only when the student does, so both codes come from
		// one source.
		if (cdAluno == null) {
			cdAluno = getContext().getDIFRequest().getLongAttribute("cd_aluno");
			cdCurso = getContext().getDIFRequest().getIntegerAttribute("cd_curso");
		}
		// Loads only when the base found none and both codes are known; otherwise the matricula
		// stays null and run stops with its error.
		if (getSessionMatricula() == null && cdAluno != null && cdCurso != null) {
			String language = getContext().getDIFRequest().getDIF2LanguageISO();
			try {
				SessionConfigurations configurations = SessionConfigurations.loadConfigurations(language);
				session.putValue(SigesNetSessionKeys.SIA_SESSION_MATRICULA, SessionMatricula.loadSessionObject(cdAluno,
						cdCurso, configurations.getAnoLectivo(), configurations.getPeriodo(),
						"M".equals(configurations.getEctsModular()), language));
				// The lock is keyed by student and course and taken for this HTTP session.
				SIALockerPool.getLockerPool().lock(SIALockerData.getCode(cdAluno, cdCurso),
						getContext().getHTTPRequest().getSession());
			} catch (SQLException e) {
				throw new SIANetException("Erro a obter os dados da base de dados", e, getContext().getDIFRequest());
			}
			// Called again so the base picks up the matricula just stored in the session.
			super.loadSessionMatricula();
		}
	}

	private String remoteAddr() {
		return new WebBrowserInfo(getContext().getHTTPRequest()).getRemoteAddr();
	}

	/**
	 * Makes and stores the joined proof of the session's matricula; answers what could not be made
	 * (null when all was).
	 */
	private String createJoinedDocument() throws SQLException {
		SessionMatricula matricula = getSessionMatricula();
		// Collects the parts in order; terminate in finally runs on every path, errors included.
		PDFManager pdfManager = new PDFManager(identifier);
		try {
			initConfigCSHAndInstituicoesWithSameBaseConfig();
			HashMap<String, String> parametros = new HashMap<String, String>();
			parametros.put("PDF_CGD_NR_MEMBRO", getContext().getDIFRequest().getStringAttribute("PDF_CGD_NR_MEMBRO"));
			ComprovativoMatriculaProcessor processor = new ComprovativoMatriculaProcessor(matricula, getSiaConfigurations(),
					parametros, getContext().getDIFRequest().getDIF2LanguageISO(), configCSH, instituicoes, remoteAddr());
			if (processor.imprimeFichaAluno()) {
				pdfManager.addToFinalDocument(processor.generateBoletimBase());
			}
			CursoData curso = CSEFactoryHome.getFactory().getCurso(matricula.getCdCurso());
			if (getSiaConfigurations().isImprimirHorario()) {
				// One timetable for each period that the student's enrolments give.
				for (PeriodoHorarioData periodo : CSHFactoryHome.getFactory().getPeriodoHorarioByInscricoesAluno(
						Integer.valueOf(curso.getCdInstituic()), matricula.getCdLectivo(), matricula.getCdCurso(),
						matricula.getCdAluno())) {
					pdfManager.addToFinalDocument(criarHorario(matricula.getCdCurso(), curso.getNmCurso(),
							matricula.getCdLectivo(), matricula.getCdPlano(), matricula.getCdRamo(), "", matricula.getLectivo(),
							matricula.getAnoSemestre(), curso.getCdInstituic(), curso.getDsInstituic(), periodo, ""));
				}
			}
			if (getSiaConfigurations().isImprimirRefMB()) {
				pdfManager.addToFinalDocument(gerarRefMB(matricula.getCdCurso(), matricula.getCdAluno(),
						matricula.getCdLectivo(), String.valueOf(matricula.getCdRamo()), "", curso.getNmCurso(),
						curso.getDsInstituic()));
			}
			if (processor.imprimeFichaCGD()) {
				DocumentosImprimirData modelo = SIAFactoryHome.getFactory().getDocumentosImprimirByMatriculaCDLectivoId(
						matricula.getCdLectivo(), matricula.getCdMatricula(), FichaCGDPDFHome.MODELO);
				// Without a stored model there is no bank form, and no error.
				if (modelo != null) {
					pdfManager.addToFinalDocument(processor.generateCGDModel(modelo));
				}
			}
			pdfManager.closeFinalDocument();
			// With no final file, nothing is stored and SEM_DOCUMENTOS goes to the next page.
			if (pdfManager.getFinalDocumentName() == null) {
				return "SEM_DOCUMENTOS";
			}
			try (FileInputStream in = new FileInputStream(pdfManager.getFinalDocumentName())) {
				saveDocumentInBD(in);
			}
			return null;
		} catch (IOException e) {
			return e.getMessage();
		} finally {
			pdfManager.terminate();
		}
	}

	/** The information header of the page (the base's, from the session's matricula). */
	public void buildHeaderInformation() {
		getContext().putResponse("InformationHeader", getInformationHeader());
	}

	/** The student's record (course, student) for the proofs. */
	public void obtainAlunoData(Integer cdCurso, Long cdAluno) throws SQLException {
		dadosAluno = CSEFactoryHome.getFactory().getAluno(cdCurso, cdAluno);
		if (dadosAluno == null) {
			throw new SIANetException("Dados do aluno e curso", null, getContext().getDIFRequest());
		}
	}

	/** The bank's form goes into the proofs when its setting names the printing phase for this matricula. */
	protected boolean imprimeFichaCGD() {
		return ComprovativoMatriculaProcessor.fichaCGDNaImpressao(getSessionMatricula());
	}

	/** The timetable configuration of the institution, and the institutions that share it when timetables may overlap. */
	protected void initConfigCSHAndInstituicoesWithSameBaseConfig() throws SQLException {
		ISIGESInstance sigesInstance;
		try {
			sigesInstance = DIFIoCRegistry.getRegistry().getImplementation(ISIGESInstanceInitializer.class)
					.getSIGESInstance(null);
		} catch (SIGESException e) {
			throw new SIANetException("Erro a obter a configura&ccedil;&atilde;o dos hor&aacute;rios", e,
					getContext().getDIFRequest());
		}
		configCSH = CSHRules.getInstance(sigesInstance).getConfigCSH();
		// instituicoes is set only when timetables may overlap across institutions.
		if (configCSH != null && "S".equals(configCSH.getId().getVldSobHorInst())) {
			IDIFSession session = DIFIoCRegistry.getRegistry().getImplementation(ISessionManager.class)
					.getSession(HttpUtils.buildSessionId(getContext().getHTTPRequest().getSession()));
			CursoData curso = CSEFactoryHome.getFactory().getCurso(getSessionMatricula().getCdCurso());
			instituicoes = CSHRules.getInstance(sigesInstance).getInstituicoesConfigBaseSeparatedByComma(session,
					Integer.valueOf(curso.getCdInstituic()), getSessionMatricula().getCdLectivo());
		}
	}

	/** The student's lessons of the timetable period. */
	public ArrayList<DetalheHorarioRefData> getAulas(PeriodoHorarioData periodoHorario) throws SQLException {
		SessionMatricula matricula = getSessionMatricula();
		// The overlap flag is worked out as in initConfigCSHAndInstituicoesWithSameBaseConfig, so
		// it agrees with instituicoes.
		return CSHFactoryHome.getFactory().getAulasByAluno(Integer.valueOf(periodoHorario.getCdInstituic()),
				matricula.getCdLectivo(), matricula.getCdCurso(), matricula.getCdAluno(), periodoHorario.getIdPeriodo(),
				getContext().getDIFRequest().getDIF2LanguageISO(),
				configCSH != null && "S".equals(configCSH.getId().getVldSobHorInst()), instituicoes);
	}

	/** The student's timetable of the period as a PDF file (its name): one line a lesson, by week day and hour. */
	public String criarHorario(Integer cdCurso, String nmCurso, String cdLectivo, Integer cdPlano, Integer cdRamo,
			String dsRamo, String cdLectivoFmt, Integer anoCurricular, String cdInstituic, String dsInstituic,
			PeriodoHorarioData periodoHorario, String observacoes) throws SQLException, IOException {
		List<String> lines = new ArrayList<String>();
		lines.add(dsInstituic);
		lines.add("Horario " + periodoHorario.getDescricao() + " (" + periodoHorario.getDtInicio() + " a "
				+ periodoHorario.getDtFim() + ") - Ano lectivo " + cdLectivoFmt);
		lines.add("Curso " + cdCurso + " " + nmCurso + " - Plano " + cdPlano + " - Ramo " + cdRamo + " " + dsRamo
				+ " - Ano curricular " + anoCurricular);
		// Needs obtainAlunoData to have run first, as run does before making the proof.
		lines.add("Aluno " + dadosAluno.getCdAluno() + " " + dadosAluno.getNmAlunoInt());
		lines.add("");
		for (DetalheHorarioRefData aula : getAulas(periodoHorario)) {
			// The start hour is in minutes from midnight: 570 gives 09:30.
			int inicio = Integer.parseInt(aula.getHoraInicio());
			lines.add("Dia " + aula.getDiaSemana() + "  " + String.format("%02d:%02d", inicio / 60, inicio % 60) + "  "
					+ aula.getCdDiscip() + " " + aula.getDsDiscip() + "  turma " + aula.getCdTurma() + "  "
					+ aula.getDescSala());
		}
		if (observacoes != null && !observacoes.isEmpty()) {
			lines.add(observacoes);
		}
		// Named after identifier and the period, e.g. 10_2001_Y_horario_3.pdf, so periods do not
		// overwrite each other.
		return ComprovativoTurmasHome.writeTextPDF(FileUtil.getTempDir() + identifier + "_horario_"
				+ periodoHorario.getIdPeriodo() + ".pdf", lines);
	}

	/**
	 * The student's valid Multibanco payment references as a PDF file (its name), or null when the
	 * student has none.
	 */
	public String gerarRefMB(Integer cdCurso, Long cdAluno, String cdLectivo, String cdRamo, String dsRamo,
			String nmCurso, String dsInstituic) throws SQLException, IOException {
		ArrayList<REFMBAlunoData> refs = CXAFactoryHome.getFactory().getReferenciasValidasByAluno(String.valueOf(cdAluno),
				String.valueOf(cdCurso), null);
		// With no valid reference, no file is written.
		if (refs.isEmpty()) {
			return null;
		}
		List<String> lines = new ArrayList<String>();
		lines.add(dsInstituic);
		lines.add("Pagamento por Multibanco - Ano lectivo " + cdLectivo);
		lines.add("Curso " + cdCurso + " " + nmCurso + " - Ramo " + cdRamo + " " + dsRamo);
		lines.add("Aluno " + cdAluno);
		lines.add("");
		for (REFMBAlunoData ref : refs) {
			lines.add("Referencia " + ref.getRefMB() + "  Montante " + ref.getDescValor() + "  Data limite "
					+ ref.getDataLimite());
		}
		return ComprovativoTurmasHome.writeTextPDF(FileUtil.getTempDir() + identifier + "_refmb.pdf", lines);
	}

	/** Stores the PDF file and answers it (its bytes) as the page's document. */
	public void saveAndSendPdfToResponse(String fileName) throws IOException, SQLException {
		// The bytes for the response are read here, and a separate stream is opened for storing.
		byte[] pdf = Files.readAllBytes(Paths.get(fileName));
		try (FileInputStream in = new FileInputStream(fileName)) {
			saveDocumentInBD(in);
		}
		getContext().putResponse("documento", new ByteArrayInputStream(pdf));
	}

	/** Keeps the joined proof with the matricula's documents (the final document). */
	public void saveDocumentInBD(FileInputStream fin) throws SQLException {
		SessionMatricula matricula = getSessionMatricula();
		DocumentosImprimirData doc = new DocumentosImprimirData();
		doc.setCdLectivo(matricula.getCdLectivo());
		doc.setCdMatricula(String.valueOf(matricula.getCdMatricula()));
		doc.setId(JOINED_DOCUMENT_ID);
		doc.setCdDocumento(JOINED_DOCUMENT_ID);
		doc.setDocumento(fin);
		// Looked up first so the matricula keeps one joined proof: a remake updates it instead of
		// adding another.
		if (SIAFactoryHome.getFactory().getDocumentosImprimirByMatriculaCDLectivoId(matricula.getCdLectivo(),
				matricula.getCdMatricula(), JOINED_DOCUMENT_ID, false) != null) {
			SIAFactoryHome.getFactory().updateFinalDocument(doc);
		} else {
			SIAFactoryHome.getFactory().insertFinalDocument(doc);
		}
	}
}
