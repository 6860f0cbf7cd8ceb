/*
 * Drives a web page where a student picks an assessment period (epoca) and then sees the
 * disciplines open for exam enrolment in it. On the first request, run puts the available periods,
 * the name of the AJAX method and its parameter name into the response context. The page then
 * calls loadDisciplinas with the encoded period code, and that method writes an XML Epoca element
 * with fee details plus a Disciplinas element listing each eligible discipline. Both paths read
 * the course, student and lectivo year from the base class, so its init must succeed first.
 */
package tasks.sienet;

import annotations.AjaxMethod;

import controller.exceptions.TaskException;

import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import javax.servlet.http.HttpServletRequest;

import model.cse.dao.AvaliacaoTurmaData;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.EpocaAvaliacaoData;
import model.cse.dao.HistAlunoData;
import model.cxa.EmolumentoData;
import model.sie.dao.SIEFactoryHome;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import pt.bratevex.dif.dem.annotations.siges.ISIGESInstanceInitializer;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.model.dataset.Filter;
import pt.bratevex.dif.model.dataset.FilterType;
import pt.bratevex.dif.model.dataset.Query;
import pt.bratevex.siges.model.ISIGESInstance;
import pt.bratevex.siges.model.data.cse.ConfigCse;
import pt.bratevex.siges.model.data.cse.TableEpoava;
import pt.bratevex.siges.model.rules.CSERules;
import pt.bratevex.siges.model.rules.ClientMode;
import pt.bratevex.siges.model.rules.sie.SIEConfiguration;
import pt.bratevex.siges.model.storedprocs.SIGESStoredProcedures;
import pt.bratevex.utils.common.DateUtils;
import pt.bratevex.utils.common.StringUtils;
import pt.bratevex.utils.config.ConfigurationException;

import tasks.sienet.baselogic.BaseBusinessLogicInscricoesEpoca;
import tasks.sienet.baselogic.SIENetUtil;
import tasks.taglibs.transferobjects.SelectInputValues;

import util.dateutils.DateConverter;

public class EscolherDisciplinaEpoca extends BaseBusinessLogicInscricoesEpoca {

    /***
     * Calculate Epocas de avaliacao to display in UI.
     *
     */
    private void buildEpocasAvaliacao() {
        try {
            // The periods come from the student's course, lectivo year and periods; each becomes
            // an option whose value packs group and avaliacao codes into one string, decoded again
            // in loadDisciplinas.
            ArrayList<AvaliacaoTurmaData> epocas =
                CSEFactoryHome.getFactory().getEpocasAvaliacaoAvailable(this.getCdLectivo(), this.getCdCurso() + "",
                    this.getCdAluno() + "", this.getPeriodos());
            SelectInputValues inputValues = new SelectInputValues();
            for (int i = 0; i < epocas.size(); i++) {
                inputValues.add(SIENetUtil.encodeCodigoAvalia(epocas.get(i).getCdGruAva(), epocas.get(i).getCdAvalia()),
                    epocas.get(i).getDsAvalia());
            }
            // totalEpocas is the list size, so zero periods gives "0" and an empty option list
            // instead of an error.
            this.getContext().putResponse("totalEpocas", epocas.size() + "");
            this.getContext().putResponse("epocasAvaliacao", inputValues);
        } catch (SQLException e) {
            // Database failures are printed and rethrown as TaskException with the SQL message
            // only.
            e.printStackTrace();
            throw new TaskException(e.getMessage());
        }
    }

    /***
     * The ajax method loadDisciplinas is to be as futures vars retrived over dom
     */
    private void buildListAjaxMethodsAvailable() {
        // These values give the page the method name and the request parameter it must send, which
        // loadDisciplinas reads back as the codGruAva attribute.
        this.getContext().putResponse("loadDisciplinas", "loadDisciplinas");
        this.getContext().putResponse("avaliacaParam", "codGruAva");
    }

    public boolean init() {
        return super.baseInit();
    }

    /**
     * Calculates all Disciplinas to display for the selected epoca de avaliacao.
     *
     * @throws ConfigurationException
     */
    @AjaxMethod(resultType = "XML")
    public void loadDisciplinas(HttpServletRequest request, Document dom) throws ConfigurationException {
        // validator runs only when init returns true; the XML is built either way.
        if (init()) {
            validator();
        }
        Element root = dom.getDocumentElement();
        // Both codes are decoded from the same codGruAva value because buildEpocasAvaliacao
        // encoded the pair into a single option value.
        Integer codGruAva = new Integer(SIENetUtil.decodeCdGruAva(((String) request.getAttribute("codGruAva")))
            .intValue());
        Integer codAvalia = new Integer(SIENetUtil.decodeCdAvalia(((String) request.getAttribute("codGruAva")))
            .intValue());
        try {
            EpocaAvaliacaoData epoca = CSEFactoryHome.getFactory().getEpocaAvaliacao(codGruAva, codAvalia);
            Element rootElement = dom.createElement("Epoca");
            root.appendChild(rootElement);
            rootElement.setAttribute("cdValidacao", epoca.getCdValidacaoWeb());
            rootElement.setAttribute("dsEpoca", epoca.getCdGruAvaForm());
            rootElement.setAttribute("emolumentoUnico", epoca.getEmolumentoUnicoAnoLectivo());
            // The fee lookup combines student, course and year with the period's own fee codes;
            // when nothing is found, no temConta or fee attributes are written, so the client must
            // treat a missing temConta as no fee.
            EmolumentoData emolumento =
                SIENetUtil.getEmolumento(this.getCdLectivo(), this.getCdCurso(), this.getCdAluno(),
                    epoca.getCdEmolumento(), epoca.getCdEmolEst());
            if (null != emolumento) {
                rootElement.setAttribute("temConta", "S");
                rootElement.setAttribute("dsEmolumento", emolumento.getDescricao());
                rootElement.setAttribute("vlEmolumento", emolumento.getValorAluno());
                rootElement.setAttribute("dsMoeda", emolumento.getDsMoeda());
            }
            boolean inscricaoMelhoriasCorrespondencias = false;
            try {
                // The SIGES instance is resolved through the IoC registry; any failure in this
                // block is printed and leaves the improvement flag false, so the listing still
                // proceeds.
                ISIGESInstance sigesInstance =
                    ((ISIGESInstanceInitializer) DIFIoCRegistry.getRegistry().getImplementation(
                        ISIGESInstanceInitializer.class)).getSIGESInstance(null);

                // Counts Epoava rows for this exact group and avaliacao marked codeMelhoria "S";
                // only a non-zero count makes the InsMelCorresp setting relevant.
                Query<TableEpoava> query = sigesInstance.getCSE().getTableEpoavaDataSet().query()
                    .addFilter(new Filter(TableEpoava.FK().id().CODEGRUAVA(), FilterType.EQUALS, codGruAva.toString()))
                    .addFilter(
                        new Filter(TableEpoava.FK().id().CODEAVALIA(), FilterType.EQUALS, codAvalia.toString()))
                    .addFilter(new Filter("codeMelhoria", FilterType.EQUALS, "S"));
                long count = query.count();

                if (count != 0) {
                    ConfigCse cseConfig = CSERules.getInstance(sigesInstance).getConfigCSE();
                    inscricaoMelhoriasCorrespondencias = "S".equals(cseConfig.getId().getInsMelCorresp());
                }

            } catch (Exception e1) {
                e1.printStackTrace();
            }
            HistAlunoData historicoAluno = null;
            // The student's history is loaded only when the flag is on; otherwise null is passed
            // to the discipline query.
            if (inscricaoMelhoriasCorrespondencias) {
                historicoAluno =
                    CSEFactoryHome.getFactory().getHistAluno(this.getCdLectivo(), this.getCdCurso(), this.getCdAluno());
            }
            ArrayList<AvaliacaoTurmaData> disciplinas =
                CSEFactoryHome.getFactory().getDisciplinasEpocaInscricao(this.getCdCurso(), this.getCdAluno(),
                    this.getCdLectivo(), codGruAva, codAvalia, inscricaoMelhoriasCorrespondencias, historicoAluno);
            // now disciplinas
            rootElement = dom.createElement("Disciplinas");
            // Number of business hours before an exam when enrolment closes; zero turns the
            // cut-off check off.
            Integer periodoPermiteInscricaoAntesExame =
                SIEConfiguration.getInstance().getPeriodoPermiteInscricaoAntesExame();
            // Starts at the full list size and drops by one per discipline hidden by the cut-off,
            // so count reports only listed rows.
            int amountDisciplinas = disciplinas.size();
            boolean validacaoWeb = false;
            for (AvaliacaoTurmaData discip : disciplinas) {
                String codeLectivo = this.getCdLectivo();
                // Under FDUNL client mode the enrolment check uses the discipline's own lectivo
                // year, not the year being browsed.
                if (ClientMode.getInstance().isFDUNL()) {
                    codeLectivo = discip.getCdLectivo();
                }
                String inscrita =
                    SIEFactoryHome.getFactory().getDisciplinaInscritaExame(codeLectivo, discip.getCdDuracao(),
                        this.getCdAluno(), this.getCdCurso(), codGruAva, codAvalia, Integer.valueOf(discip.getCdDiscip())) ? "S"
                        : "N";
                Boolean foraPeriodoInscricaoExame = false;
                // The cut-off applies only when an exam date exists, the student is not yet
                // enrolled and the setting is non-zero. Example: with 48 business hours, an exam
                // within the next two business days makes now plus 48 hours fall after the exam,
                // so the discipline is hidden.
                if ((discip.getDtExame() != null) && !"".equals(discip.getDtExame()) && "N".equals(inscrita)
                    && (periodoPermiteInscricaoAntesExame.intValue() != 0)) {
                    Date date = new Date();
                    date = DateUtils.addBusinessHours(date, periodoPermiteInscricaoAntesExame);
                    Date dtExame;
                    try {
                        // Exam dates must be in dd-MM-yyyy HH:mm:ss; a parse failure aborts the
                        // whole call with a TaskException.
                        dtExame = DateConverter.stringToDate(discip.getDtExame(), "dd-MM-yyyy HH:mm:ss");
                    } catch (ParseException e) {
                        throw new TaskException("Erro a calcular datas." + e.getMessage());
                    }
                    foraPeriodoInscricaoExame = date.after(dtExame);
                }
                if (!foraPeriodoInscricaoExame) {
                    // Appending an already attached node moves it rather than copying it, so
                    // Disciplinas appears once, and only if at least one discipline passes the
                    // cut-off.
                    root.appendChild(rootElement);
                    String configId = discip.getConfigId();
                    // configId holds "id;webFlag;chooseFlag" optionally followed by "-" and a
                    // turma list. Example: "12;S;N-;T1|A|X;T2" gives configId 12, validacaoWeb S,
                    // podeEscolherTurmas N and turma text "T1|A|X;T2".
                    String[] splicConfig = configId.split("-");
                    configId = splicConfig[0];
                    String[] splitConfig2 = splicConfig[0].split(";");
                    // One discipline needing web validation is enough to set
                    // disciplinasComValidacaoWeb to true for the whole list.
                    if (splitConfig2[1].equals("S")) {
                        validacaoWeb = true;
                    }
                    Element elementLine = dom.createElement("Disciplina");
                    rootElement.appendChild(elementLine);
                    elementLine.setAttribute("cdAsCur", discip.getCdAsCur());
                    elementLine.setAttribute("cdDiscip",
                        SIENetUtil.encodeDiscipPeriodo(discip.getCdDiscip(), discip.getCdLectivo(), discip.getCdDuracao()));
                    elementLine.setAttribute("dsDiscip", discip.getDsDiscip());
                    elementLine.setAttribute("configId", splitConfig2[0]);
                    elementLine.setAttribute("validacaoWeb", splitConfig2[1]);
                    elementLine.setAttribute("podeEscolherTurmas", splitConfig2[2]);
                    elementLine.setAttribute("cdDuracao", discip.getCdDuracao());
                    // A leading ";" after the dash is removed; with no dash the turma list is
                    // empty.
                    String turmasStr =
                        splicConfig.length == 2 ? (splicConfig[1].charAt(0) == ';' ? splicConfig[1].substring(1,
                            splicConfig[1].length()) : splicConfig[1]) : "";
                    String turmasAfterProcess = "";
                    String strTurma;
                    String[] turmasStrSplited = turmasStr.split(";");
                    for (String turma : turmasStrSplited) {
                        strTurma = turma;
                        String[] splt = strTurma.split("\\|");
                        // Entries with exactly three "|" fields get the period description from
                        // their third field appended as a fourth field; other entries pass through
                        // unchanged.
                        if (splt.length == 3) {
                            turmasAfterProcess +=
                                strTurma + "|" + SIGESStoredProcedures.getDescricaoPeriodo(splt[2]) + ";";
                        } else {
                            turmasAfterProcess += strTurma + ";";
                        }
                    }
                    // Drops the trailing ";" added after the last entry; an empty list stays
                    // empty.
                    if (StringUtils.isNotEmpty(turmasAfterProcess)) {
                        turmasAfterProcess = turmasAfterProcess.substring(0, turmasAfterProcess.length() - 1);
                    }
                    elementLine.setAttribute("turmas", turmasAfterProcess);
                    elementLine.setAttribute("cdTurmaInscriExame", discip.getCdTurmaInscriExame());
                    // The lectivo description is sent only for disciplines from a different year
                    // than the one being browsed.
                    elementLine.setAttribute("dsLectivo", this.getCdLectivo().equals(discip.getCdLectivo()) ? ""
                        : discip.getDsLectivo());
                    if ((null != discip.getDtExame()) && discip.getDtExame().contains("23:59:59")) {
                        discip.setDtExame(discip.getDtExame().replace(" 23:59:59", ""));
                    }
                    elementLine.setAttribute("tipoDisciplina", discip.getTipoDisciplina());
                    elementLine.setAttribute("infoDiscip", discip.getInfoDiscip());
                    elementLine.setAttribute("ects", discip.getEcts());
                    elementLine.setAttribute("inscrita", inscrita);
                } else {
                    amountDisciplinas--;
                }
            }
            rootElement.setAttribute("count", String.valueOf(amountDisciplinas));
            rootElement.setAttribute("disciplinasComValidacaoWeb", validacaoWeb + "");
        } catch (SQLException e) {
            // Any SQL failure during the lookups is wrapped, with its cause, in a TaskException.
            throw new TaskException("N&atilde;o foi possivel calular as disciplinas!", e);
        }
    }

    /**
     * Default method of class from where the process starts
     * the application. All calls create the start point,
     * calculating the variables data.
     */
    public boolean run() {
        // Periods and AJAX names must be in the context before baseRun, which finishes the
        // request.
        buildEpocasAvaliacao();
        buildListAjaxMethodsAvailable();
        Random rand = new Random();
        // nextInt is exclusive of its bound, so adding one yields a value from 1 through
        // 100000221, put into the context under radomNumer.
        int n = rand.nextInt(100000221) + 1;
        this.getContext().putResponse("radomNumer", n + "");
        return super.baseRun();
    }

    /**
     * All model transitions and checks
     * are made here.
     */
    @Override
    public void validator() throws TaskException {
        super.baseValidator();
    }
}
