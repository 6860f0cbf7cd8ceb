/*
 * Builds a student's class-enrolment proof as one merged PDF and sends it to the response. init
 * must run first: it reads cd_aluno and cd_curso from the request, looks up the last lectivo for
 * them and builds the identifier used to name files. run then loads the configuration, the session
 * enrolment, the student data, hist and curso, and calls createFinalPDFDocument. That method
 * appends parts to a PDFManager according to S/N configuration flags: the proof and an optional
 * duplicate, one timetable per schedule period, a payment reference, and, when prerequisites are
 * active, the enrolment record and the FichaCGD form. Finally the header and the request values
 * are placed in the response.
 */
package tasks.sianet;

import controller.exceptions.TaskException;

import java.io.FileInputStream;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import model.cse.dao.CSEFactoryHome;
import model.cse.dao.ComprovativoTurmasData;
import model.cse.dao.ComprovativoTurmasHome;
import model.cse.dao.ComprovativoTurmasPDFHome;
import model.cse.dao.CursoData;
import model.cse.dao.DocumentosAlunoData;
import model.cse.dao.HistAlunoData;
import model.cse.dao.InscricaoData;
import model.cse.dao.PeriodoData;
import model.csh.dao.CSHFactory;
import model.csh.dao.CSHFactoryHome;
import model.csh.dao.DetalheHorarioRefData;
import model.csh.dao.PeriodoHorarioData;
import model.sia.dao.DocumentosImprimirData;
import model.sia.dao.FichaCGDPDFHome;
import model.sia.dao.SIAConfigurationData;
import model.sia.dao.SIAFactoryHome;
import model.sia.dao.TipoAlunoData;

import org.hibernate.HibernateException;
import org.hibernate.Session;

import pt.bratevex.dif.controller.http.WebBrowserInfo;
import pt.bratevex.dif.dem.annotations.siges.ISIGESInstanceInitializer;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.presentation.documents.DocumentResponseReportImpl;
import pt.bratevex.siges.model.ISIGESInstance;
import pt.bratevex.siges.model.rules.netpa.config.NetpaConfiguration;
import pt.bratevex.siges.model.rules.sia.config.SIAConfiguration;
import pt.bratevex.utils.common.DateUtils;
import pt.bratevex.utils.common.StringUtils;
import pt.bratevex.utils.config.ConfigurationException;
import pt.bratevex.utils.reporting.ReportExportFormat;

import tasks.DIFRequest;
import tasks.sianet.data.SessionConfigurations;
import tasks.taskexceptions.sianet.SIANetException;

import util.io.FileUtil;
import util.pdf.PDFDocument;
import util.pdf.PDFManager;

public class GeraComprovativoTurmasInscricao extends FinalizarInscricao {

    /**
     * Document id under which saveDocumentInBD stores or replaces the merged PDF for this student,
     * course and lectivo.
     */
    public static String JOINED_TURMAS_DOCUMENT = "JOINED_TURMAS";

    /**
     * Set by init from the request attributes cd_aluno and cd_curso; cdLectivo is then resolved
     * from both by setCdLectivo.
     */
    private Long cdAluno = null;
    private Integer cdCurso = null;
    private String cdLectivo = null;
    /**
     * Both stay null until run loads them, so the header and the PDF parts can only be built after
     * those loads.
     */
    private CursoData curso = null;
    private HistAlunoData hist = null;
    /**
     * Set to true only when the closed final document holds more than one file name;
     * putValuesInRequest publishes it as Imprime.
     */
    private boolean imprimirTurmas = false;
    /**
     * Filled by populateSiaConfigurations at the start of run; its S/N flags choose which parts
     * createFinalPDFDocument adds.
     */
    private SIAConfigurationData siaConfigurationData;

    public GeraComprovativoTurmasInscricao () {
    }

    @Override
    public void buildHeaderInformation () {
        // Relies on hist, which run loads before calling this method.
        getInformationHeader().addInformation("LECTIVO", hist.getCdLectivoFmt());
        getContext().putResponse("InformationHeader", getInformationHeader());
    }

    /**
     * Appends each enabled part in a fixed order, so the merged PDF follows that order: proof,
     * duplicate, timetables, payment reference, enrolment record, form. Each flag is compared with
     * "S" as the receiver, so a null flag skips its part.
     */
    public void createFinalPDFDocument () throws IOException, SQLException, NumberFormatException, ConfigurationException {

        PDFManager pdfManager = new PDFManager(identifier);

        if ("S".equals(getSiaConfigurationData().getEscTurmasImpComprovativo())) {
            pdfManager.addToFinalDocument(geraComprovativoTurmas(true));
            // The duplicate is only considered when the original is printed; passing false builds
            // the copy instead of the original.
            if ("S".equals(getSiaConfigurationData().getEscTurmasImpComprovativoDup())) {
                pdfManager.addToFinalDocument(geraComprovativoTurmas(false));
            }
        }

        if ("S".equals(getSiaConfigurationData().getEscTurmasImpHorario())) {
            // The schedule periods in which the student has enrolments; an empty list adds no
            // timetable.
            ArrayList<PeriodoHorarioData> periodosHorario = CSHFactoryHome.getFactory().getPeriodoHorarioByInscricoesAluno(Integer.valueOf(curso.getCdInstituic()), cdLectivo, Integer.valueOf(curso.getCdCurso()),
                    Long.valueOf(dadosAluno.getCdAluno()));

            for (PeriodoHorarioData periodoHorario : periodosHorario) {
                String horario = super.criarHorario(getCdCurso(), curso.getNmCurso(), hist.getCdLectivo(), new Integer(hist.getCdPlano()), new Integer(hist.getCdRamo()), hist.getDsRamo(), hist.getCdLectivoFmt(),
                        new Integer(hist.getCdASCur()), curso.getCdInstituic(), hist.getDsInstituic(), periodoHorario, "");
                pdfManager.addToFinalDocument(horario);
            }

        }

        if ("S".equals(getSiaConfigurationData().getEscTurmasImpPlanoPag())) {

            // A null reference from gerarRefMB means there is no payment document, and nothing is
            // added.
            String refMB = gerarRefMB(getCdCurso(), getCdAluno(), hist.getCdLectivo(), hist.getCdRamo(), hist.getDsRamo(), curso.getNmCurso(), curso.getDsInstituic());

            if (refMB != null) {
                pdfManager.addToFinalDocument(refMB);
            }
        }

        if (SIAConfiguration.getInstance().getPreRequisitosAtivoTurmasInscri()) {

            ArrayList<DocumentosImprimirData> newDocImp = null;
            String fichaCGDFileName = null;
            // Documents to print for the session enrolment; only the one whose id equals
            // FichaCGDPDFHome.MODELO is used below.
            newDocImp = SIAFactoryHome.getFactory().getDocumentosImprimirByCdLectivoAndCdMatricula(getSessionMatricula().getCdLectivo(), getSessionMatricula().getCdMatricula());
            Iterator<DocumentosImprimirData> iteratorDocs = newDocImp.iterator();

            HashMap<String, String> parametersMaps = new HashMap<String, String>();
            // The member number is copied straight from the request and is the only parameter
            // handed to the processor.
            parametersMaps.put("PDF_CGD_NR_MEMBRO", getContext().getDIFRequest().getStringAttribute("PDF_CGD_NR_MEMBRO"));

            SessionConfigurations newConfigurations = SessionConfigurations.loadConfigurations(super.getContext().getDIFRequest().getDIF2LanguageISO());

            // Loads configCSH and instituicoes, which the processor constructor receives on the
            // next statement.
            this.initConfigCSHAndInstituicoesWithSameBaseConfig();

            ComprovativoMatriculaProcessor processor = new ComprovativoMatriculaProcessor(getSessionMatricula(), newConfigurations, parametersMaps, super.getContext().getDIFRequest().getDIF2LanguageISO(), configCSH,
                    instituicoes, new WebBrowserInfo(getContext().getHTTPRequest()).getRemoteAddr());

            if (processor.imprimeFichaAluno()) {
                String boletimMatriculaBase = processor.generateBoletimBase();
                pdfManager.addToFinalDocument(boletimMatriculaBase);
            }

            if (processor.imprimeFichaCGD()) {
                // Every document is scanned, so if several carry the model id, only the last
                // generated file name is kept.
                while (iteratorDocs.hasNext()) {
                    DocumentosImprimirData docImp = iteratorDocs.next();
                    String docId = docImp.getId();

                    // Both the processor's check and this class's own imprimeFichaCGD must be true
                    // for the form to be generated.
                    if (FichaCGDPDFHome.MODELO.equals(docId) && imprimeFichaCGD()) {
                        fichaCGDFileName = processor.generateCGDModel(docImp);
                    }
                }

                if (fichaCGDFileName != null) {
                    pdfManager.addToFinalDocument(fichaCGDFileName);
                }

            }
        }

        // The document is closed before its file names are inspected and before it is sent.
        pdfManager.closeFinalDocument();

        // Only when the manager reports more than one file name is imprimirTurmas set and the
        // document sent; otherwise imprimirTurmas keeps its earlier value.
        if (pdfManager.getPdfFileNames().size() > 1) {

            imprimirTurmas = true;

            if (pdfManager.getFinalDocumentName() != null) {
                saveAndSendPdfToResponse(pdfManager.getFinalDocumentName());
            }

        }

        pdfManager.terminate();

    }

    /**
     * Builds one proof PDF and returns its path. original is passed to ComprovativoTurmasData to
     * mark the original or the duplicate. With the old-proof setting, PDFDocument renders the
     * bean; otherwise a report template is filled over a database connection and exported to the
     * temp directory.
     */
    private String geraComprovativoTurmas (boolean original) throws SQLException, IOException, HibernateException, ConfigurationException {
        /* Preparar bean do comprovativo */
        List<InscricaoData> listaInscricoes = CSEFactoryHome.getFactory().getAllInscricoesAluno(getCdCurso(), getCdAluno(), getCdLectivo());
        List<TipoAlunoData> listaTipoAluno = SIAFactoryHome.getFactory().getDistinctTipoAlunoById(getCdLectivo(), getCdCurso(), getCdAluno());
        ComprovativoTurmasData comp = new ComprovativoTurmasData(dadosAluno, curso, hist, listaInscricoes, listaTipoAluno, original);
        SessionConfigurations sessionConfigurations = SessionConfigurations.loadConfigurations(super.getContext().getDIFRequest().getDIF2LanguageISO());

        // The modular ECTS column is shown only when the setting equals "M".
        comp.setApresentaEctsMaeModular(sessionConfigurations.getEctsModular().equals("M"));

        if (NetpaConfiguration.getInstance().getUsarComprovativoTurmasAntigo()) {

            PDFDocument<ComprovativoTurmasHome, ComprovativoTurmasData> pdfDocument = new PDFDocument<>();
            return pdfDocument.createPDF(ComprovativoTurmasPDFHome.getHome(), comp, identifier, "Comprovativo_turma.pdf", true, true);
        } else {
            // A number from 0 to 99 is appended to the name, so the original and duplicate usually
            // differ: identifier 12_3456_201920 with 42 gives
            // 12_3456_20192042ComprovativoTurmasInscricao.
            int numeroAleatorio = (int) (Math.random() * 100);
            String fileName = this.identifier + numeroAleatorio + "ComprovativoTurmasInscricao";

            DocumentResponseReportImpl documentResponse = new DocumentResponseReportImpl("ComprovativoTurmasInscricao", ReportExportFormat.PDF);

            Integer totalInscricoesCSE = null;

            // Counted from the session enrolment rather than from this task's fields; the size
            // fills nrInscricoes.
            ArrayList<InscricaoData> inscricoesCSE = CSEFactoryHome.getFactory().getAllInscricoesAluno(getSessionMatricula().getCdCurso(), getSessionMatricula().getCdAluno(),
                    getSessionMatricula().getCdLectivo());
            totalInscricoesCSE = inscricoesCSE.size();

            Map<String, Object> props = new HashMap<String, Object>();
            props.put("nomeInstituicao", comp.getTitulo());
            props.put("cdLectivo", getSessionMatricula().getCdLectivo());
            // For example, formatted lectivo 2019/20 and curricular year 2 give "2019/20 (2º)";
            // the same text fills descLectivo.
            props.put("dsLectivoAnoSemestre", hist.getCdLectivoFmt() + " (" + hist.getCdASCur() + "" + '\u00ba' + "" + ")");
            props.put("descLectivo", hist.getCdLectivoFmt() + " (" + hist.getCdASCur() + "" + '\u00ba' + "" + ")");
            props.put("cdCurso", comp.getCdCurso());
            props.put("nomeCurso", comp.getDescCurso());
            props.put("anoCurricular", comp.getAno());
            props.put("cdPlano", comp.getPlano());
            props.put("nomePlano", comp.getDsPlano());
            props.put("cdTurma", hist.getCdAcesso());
            props.put("cdRamo", comp.getRamo());
            props.put("nomeRamo", comp.getDsRamo());
            props.put("cdAluno", comp.getCdAluno());
            props.put("nomeAluno", comp.getNmAluno());
            props.put("tipoAluno", comp.getTipoAluno());
            props.put("nomePai", comp.getNomePai());
            props.put("nomeMae", comp.getNomeMae());
            props.put("asCurricular", getSessionMatricula().getAnoSemestre() + "");

            String periodosActivo = "";

            // Keeps each period whose duration code followed by a comma occurs in the setting with
            // a comma appended; for example, setting "S1,S2" and codes S1, S2 and A give "S1,S2,".
            for (PeriodoData periodo : sessionConfigurations.getPeriodosLectivos()) {
                if (sessionConfigurations.getEscolhaOrdenacaoTurmaUnicaPeriodos() != null && (sessionConfigurations.getEscolhaOrdenacaoTurmaUnicaPeriodos() + ",").contains(periodo.getCdDuracao() + ",")) {
                    periodosActivo += periodo.getCdDuracao() + ",";
                }
            }

            if (!StringUtils.isEmpty(periodosActivo)) {
                periodosActivo.subSequence(0, periodosActivo.length() - 1);
            }

            Calendar calendar = Calendar.getInstance();
            String dataComprovativo = DateUtils.simpleDateTimeToString(calendar.getTime());

            props.put("dataSituacao", dataComprovativo);
            props.put("nrInscricoes", totalInscricoesCSE + "");
            // Falls back to PT when the session enrolment has no language.
            props.put("language", getSessionMatricula().getLanguage() != null ? getSessionMatricula().getLanguage().toUpperCase() : "PT");
            props.put("ectsMod", sessionConfigurations.getEctsModular());
            documentResponse.getReport().setTemplatePath(NetpaConfiguration.getInstance().getComprovativoTurmasTemplate());
            documentResponse.getReport().setParameters(props);

            Session session = null;
            try {
                // The report is filled over the JDBC connection of a SIGES session, inside a
                // transaction that is committed after filling. Any failure rolls back when a
                // session was obtained and is rethrown as IOException.
                ISIGESInstance sigesInstance = DIFIoCRegistry.getRegistry().getImplementation(ISIGESInstanceInitializer.class).getSIGESInstance(null);
                session = sigesInstance.getSession();
                session.beginTransaction();

                documentResponse.getReport().compileReport();
                documentResponse.getReport().fillReportFromConnection(sigesInstance.getSession().connection());

                session.getTransaction().commit();

                // The returned path is this same name with .pdf appended.
                documentResponse.getReport().exportToFile(FileUtil.getTempDir() + fileName);

            } catch (Exception e) {
                e.printStackTrace();
                if (session != null) {
                    session.getTransaction().rollback();
                }
                throw new IOException(e);
            }

            return FileUtil.getTempDir() + fileName + ".pdf";
        }
    }

    @Override
    public ArrayList<DetalheHorarioRefData> getAulas (PeriodoHorarioData periodoHorario) throws SQLException {
        this.initConfigCSHAndInstituicoesWithSameBaseConfig();

        CSHFactory CSHfact = CSHFactoryHome.getFactory();
        ArrayList<DetalheHorarioRefData> aulasAluno = CSHfact.getAulasByAluno(Integer.valueOf(this.curso.getCdInstituic()), this.cdLectivo, Integer.valueOf(this.curso.getCdCurso()),
                Long.valueOf(this.dadosAluno.getCdAluno()), periodoHorario.getIdPeriodo(), super.getContext().getDIFRequest().getDIF2LanguageISO(), Boolean.valueOf("S".equals(this.configCSH != null ? this.configCSH
                        .getId().getVldSobHorInst() : Boolean.valueOf(false))), this.instituicoes);

        return aulasAluno;
    }

    private Long getCdAluno () {
        return cdAluno;
    }

    private void setCdAluno (Long cdAluno) {
        this.cdAluno = cdAluno;
    }

    private Integer getCdCurso () {
        return cdCurso;
    }

    private void setCdCurso (Integer cdCurso) {
        this.cdCurso = cdCurso;
    }

    public String getCdLectivo () {
        return cdLectivo;
    }

    private SIAConfigurationData getSiaConfigurationData () {
        return siaConfigurationData;
    }

    private void setSiaConfigurationData (SIAConfigurationData siaConfigurations) {
        this.siaConfigurationData = siaConfigurations;
    }

    @Override
    public boolean init () {

        DIFRequest request = getContext().getDIFRequest();

        setCdAluno(request.getLongAttribute("cd_aluno"));
        setCdCurso(request.getIntegerAttribute("cd_curso"));

        try {
            setCdLectivo();
        } catch (SQLException e) {
            e.printStackTrace();
            throw new SIANetException("Erro a obter os dados da base de dados", null, getContext().getDIFRequest());
        }

        super.identifier = getCdCurso() + "_" + getCdAluno() + "_" + cdLectivo;

        return true;
    }

    public boolean isImprimirTurmas () {
        return imprimirTurmas;
    }

    public void setImprimirTurmas (boolean imprimirTurmas) {
        this.imprimirTurmas = imprimirTurmas;
    }

    public void populateSiaConfigurations () throws SQLException {
        setSiaConfigurationData(SIAFactoryHome.getFactory().getAllConfigurations());
    }

    /**
     * Publishes each parameter name with its current value, plus Imprime as S or N. cdAluno and
     * cdCurso must be non-null here, since toString is called on them.
     */
    private void putValuesInRequest () {

        getContext().putResponse("CdAlunoVar", "cd_aluno");
        getContext().putResponse("CdAlunoValue", getCdAluno().toString());

        getContext().putResponse("CdCursoVar", "cd_curso");
        getContext().putResponse("CdCursoValue", getCdCurso().toString());

        getContext().putResponse("CdLectivoVar", "cdLectivo");
        getContext().putResponse("CdLectivoValue", getCdLectivo());

        getContext().putResponse("Imprime", isImprimirTurmas() ? "S" : "N");

    }

    @Override
    public boolean run () {
        try {

            populateSiaConfigurations();

            super.loadSessionMatricula();

            super.obtainAlunoData(getCdCurso(), getCdAluno());

            hist = CSEFactoryHome.getFactory().getHistAluno(getCdLectivo(), getCdCurso(), getCdAluno());
            curso = CSEFactoryHome.getFactory().getCurso(getCdCurso());

            createFinalPDFDocument();

            buildHeaderInformation();

            putValuesInRequest();

            return true;

        } catch (SQLException e) {
            throw new SIANetException("Erro a retornar dados da base de dados", e, getContext().getDIFRequest());
        } catch (IOException e) {
            throw new SIANetException("Erro a retornar dados da base de dados", e, getContext().getDIFRequest());
        } catch (NumberFormatException e) {
            throw new SIANetException("Erro a executar o serviço", e, getContext().getDIFRequest());
        } catch (ConfigurationException e) {
            throw new SIANetException("Erro a executar o serviço", e, getContext().getDIFRequest());
        }
    }

    @Override
    public void saveDocumentInBD (FileInputStream fin) throws SQLException {
        DocumentosAlunoData docImp = new DocumentosAlunoData();
        docImp.setCdLectivo(getCdLectivo());
        docImp.setCdCurso(getCdCurso().toString());
        docImp.setCdAluno(getCdAluno().toString());
        docImp.setIdDocumento(JOINED_TURMAS_DOCUMENT);
        docImp.setDocumento(fin);

        DocumentosAlunoData dataBd = CSEFactoryHome.getFactory().getDocumentosAlunoById(docImp.getCdLectivo(), getCdAluno(), getCdCurso(), docImp.getIdDocumento());

        if (dataBd != null) {
            CSEFactoryHome.getFactory().updateDocumentosAluno(docImp);
        } else {
            CSEFactoryHome.getFactory().insertDocumentosAluno(docImp);
        }
    }

    /**
     * Takes the most recent lectivo for the course and student, so both must already be set.
     */
    public void setCdLectivo () throws SQLException {
        this.cdLectivo = CSEFactoryHome.getFactory().getLastLectivo(getCdCurso(), getCdAluno());
    }

    @Override
    public void validator () throws TaskException {

    }

}
