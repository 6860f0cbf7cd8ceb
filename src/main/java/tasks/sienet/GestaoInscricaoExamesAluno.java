/*
 * Builds the data for a page listing one student's exam registrations, adding elements to the
 * context's XML document and values to the response. init reads the year and duration from the
 * session, the course, student, save outcome and error message from the request, and the errors
 * map of a previous change from the session; validator then requires the year, course and student.
 * run appends one inscricao element per registration and four filtered status option lists, then
 * publishes student and course details and the save alert, stores the student and course in the
 * session and drops the errors map. Registrations whose key matches the errors map are flagged and
 * collected into errorsByPeriodo, which buildDadosAluno reads, so the table must be built before
 * the student data.
 */
package tasks.sienet;

import controller.exceptions.TaskException;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import model.cse.dao.AlunoData;
import model.cse.dao.AvaliacaoAlunoData;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.CursoData;
import model.cse.dao.TipoAlunoData;
import model.cxa.EmolumentoData;
import model.cxa.ItemContaCorrenteData;
import model.cxa.dao.CXAFactoryHome;
import model.sie.dao.InscricaoExamesDiscipData;
import model.sie.dao.SIEFactoryHome;
import model.sie.dao.StatusInscricaoExameData;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import pt.bratevex.utils.common.StringUtils;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.SigesNetSessionKeys;
import tasks.sienet.baselogic.SIENetUtil;
import tasks.taglibs.transferobjects.SelectInputValues;

import util.sql.OrderByClause;

/**
 * Lists a student's exam registrations together with the status options
 * available for each registration state.
 */
public class GestaoInscricaoExamesAluno extends DIFBusinessLogic {

    /**
     * Student, course, year and duration codes and descriptions, filled by init and unchanged for
     * the rest of the request.
     */
    private Long cdAluno = null;
    private Integer cdCurso = null;
    private String cdDuracao = null;
    private String cdLectivo = null;
    /**
     * Raw "saved" request value; buildDadosAluno reacts only to the exact strings "true" and
     * "false", and any other value produces no alert.
     */
    private String dataSaved = null;
    private String dsDuracao = null;
    private String dsLectivo = null;
    /**
     * Read from the "errMsg" request value and only written to the trace in buildDadosAluno.
     */
    private String errorMessage = null;

    /**
     * Map from session keyed by buildKey strings to an error text; when the session holds none it
     * is null and every registration gets error="false".
     */
    private HashMap<String, String> errors = null;
    /**
     * Replaced with a new list at the start of run, filled by acrescentaErros while the table is
     * built and read by buildDadosAluno.
     */
    private ArrayList<ViewErroTeste> errorsByPeriodo = new ArrayList<ViewErroTeste>();

    /**
     * One row of the error list: periodo holds the formatted evaluation group, valor the error
     * text from the map, disciplina the discipline label.
     */
    public class ViewErroTeste {

        /**
         * The second argument is stored in valor, not in a field of its own name.
         */
        public ViewErroTeste(String periodoAvaliacao, String justificao, String disciplina) {
            this.periodo = periodoAvaliacao;
            this.valor = justificao;
            this.disciplina = disciplina;
        }

        String disciplina;
        String periodo;
        String valor;

        public String getDisciplina() {

            return disciplina;
        }

        public void setDisciplina(String disciplina) {

            this.disciplina = disciplina;
        }

        public String getPeriodo() {

            return periodo;
        }

        public void setPeriodo(String periodo) {

            this.periodo = periodo;
        }

        public String getValor() {

            return valor;
        }

        public void setValor(String valor) {

            this.valor = valor;
        }

    }

    public GestaoInscricaoExamesAluno() {
    }

    /**
     * Builds the registration's key, sets error to "true" or "false" and, on a match, appends a
     * row to errorsByPeriodo; returns the key. For example duration "S1", discipline "123", group
     * "2" and evaluation "1" give "S1;123;2;1", which must be present in errors to flag the row.
     */
    private String acrescentaErros(Element inscExame, InscricaoExamesDiscipData ie) {
        String key = buildKey(ie.getCdDuracao(), ie.getCdDiscip(), ie.getCdGruAva(), ie.getCdAvalia());

        if (errors != null && errors.containsKey(key)) {
            inscExame.setAttribute("error", "true");

            // get erros list
            ViewErroTeste erroTeste = new ViewErroTeste(ie.getCdGruAvaFmt(), errors.get(key), ie.getCdDiscipFmt()
                    + (!getCdLectivo().equals(ie.getCdLectivo()) ? " ( " + ie.getCdLectivoFmt() + " )" : ""));
            errorsByPeriodo.add(erroTeste);

        } else {
            inscExame.setAttribute("error", "false");
        }

        return key;
    }

    /**
     * Loads the student, course and student types, then writes the header values and the save
     * alert into the response; must run after buildTableInscricaoExames so errorsByPeriodo is
     * already filled.
     */
    private void buildDadosAluno() {
        try {
            AlunoData aluno = CSEFactoryHome.getFactory().getAluno(getCdCurso(), getCdAluno());
            CursoData curso = CSEFactoryHome.getFactory().getCurso(getCdCurso());
            ArrayList<TipoAlunoData> tipos = CSEFactoryHome.getFactory().getTipoAluno(getCdLectivo(), getCdDuracao(),
                    getCdCurso(), getCdAluno());
            StringBuffer tiposFmt = new StringBuffer();
            if (tipos != null) {
                for (TipoAlunoData tipo : tipos) {
                    // A comma goes only between entries, so types "A" with duration "S1" and "B"
                    // with "S2" give "A (S1),B (S2)"; a null list gives an empty string.
                    if (tiposFmt.length() > 0)
                        tiposFmt.append(",");
                    tiposFmt.append(tipo.getDsTipAlu() + " (" + tipo.getCdDuracao() + ")");
                }
            }

            getContext().putResponse("codCurso", aluno.getCdCurso());
            getContext().putResponse("codAluno", aluno.getCdAluno());
            getContext().putResponse("nmAluno", aluno.getNmAlunoInt());
            getContext().putResponse("cdLectivo", getCdLectivo());
            getContext().putResponse("dsLectivo", getDsLectivo());
            getContext().putResponse("cdDuracao", getCdDuracao());
            getContext().putResponse("dsDuracao", getDsDuracao());
            getContext().putResponse("dsTiposAluno", tiposFmt.toString());
            getContext().putResponse("nomeCurso", curso.getNmCurso());

            ArrayList<HashMap<String, String>> lstErros = new ArrayList<HashMap<String, String>>();
            HashMap<String, String> erro = new HashMap<String, String>();
            erro.put("id", "");
            erro.put("value", "");
            erro.put("desc", "");
            erro.put("idade", "");
            lstErros.add(erro);

            // Put success or error message if needed
            if (getDataSaved() != null) {
                if (dataSaved.equals("true"))
                    getContext().putAlert("SAVED");
                else if (dataSaved.equals("false")) {
                    if (this.errorsByPeriodo.size() > 0)
                        getContext().putResponse("lstErros", this.errorsByPeriodo);
                    else
                        getContext().putAlert("PART_SAVED");
                }
            }

            // Log the error if there is one
            if (getErrorMessage() != null)
                getContext().getDIFTrace().doTrace(getErrorMessage());
        } catch (SQLException e) {

            // The SQLException is printed and rethrown as a TaskException with its message and
            // cause.
            e.printStackTrace();
            throw new TaskException(e.getMessage(), e.getCause());
        }
    }

    /**
     * Joins the four parts with semicolons; a null part becomes the text "null" through string
     * concatenation, so keys in the errors map must follow the same form to match.
     */
    private String buildKey(String cdPeriodo, String cdDiscip, String cdGruAva, String cdAvalia) {

        return cdPeriodo + ";" + cdDiscip + ";" + cdGruAva + ";" + cdAvalia;
    }

    /**
     * Publishes codes "1" and "3" as "sta" elements under StatusInscricaoExames3 and as select
     * values under statusInscricaoExames3. As in the other three status builders, the list's
     * suffix is itself one of the codes it offers.
     */
    private void buildStatusInscricaoExameAnulado() {
        Document dom = getContext().getXMLDocument();
        Element domElement = dom.getDocumentElement();
        Element statusInscricoesExames = dom.createElement("StatusInscricaoExames3");
        Element statusInscricaoExame = null;
        try {
            SelectInputValues statusValues = new SelectInputValues();
            ArrayList<StatusInscricaoExameData> statusList = SIEFactoryHome.getFactory().getStatusInscricaoExames();
            // Entries keep the order returned by getStatusInscricaoExames, not the order of the
            // codes in the condition.
            for (int i = 0; i < statusList.size(); i++) {
                if (statusList.get(i).getCdStaInscExame().equals("1")
                        || statusList.get(i).getCdStaInscExame().equals("3")) {
                    statusValues.add(statusList.get(i).getCdStaInscExame(), statusList.get(i).getDsStaInscExame());
                    statusInscricaoExame = dom.createElement("sta");
                    statusInscricaoExame.setAttribute("cdStatus", statusList.get(i).getCdStaInscExame());
                    statusInscricaoExame.setAttribute("dsStatus", statusList.get(i).getDsStaInscExame());
                    statusInscricoesExames.appendChild(statusInscricaoExame);
                }
            }
            // The element reaches the document root only after the whole list has been read; on
            // SQLException it is never attached.
            getContext().putResponse("statusInscricaoExames3", statusValues);
            domElement.appendChild(statusInscricoesExames);
        } catch (SQLException e) {
            e.printStackTrace();
            throw new TaskException(e.getMessage(), e.getCause());
        }

    }

    /**
     * Same pattern with codes "1", "4" and "5" under StatusInscricaoExames1 and
     * statusInscricaoExames1; each builder queries the full status list again.
     */
    private void buildStatusInscricaoExamePendente() {
        Document dom = getContext().getXMLDocument();
        Element domElement = dom.getDocumentElement();
        Element statusInscricoesExames = dom.createElement("StatusInscricaoExames1");
        Element statusInscricaoExame = null;
        try {
            SelectInputValues statusValues = new SelectInputValues();
            ArrayList<StatusInscricaoExameData> statusList = SIEFactoryHome.getFactory().getStatusInscricaoExames();
            for (int i = 0; i < statusList.size(); i++) {
                if (statusList.get(i).getCdStaInscExame().equals("1")
                        || statusList.get(i).getCdStaInscExame().equals("4")
                        || statusList.get(i).getCdStaInscExame().equals("5")) {
                    statusValues.add(statusList.get(i).getCdStaInscExame(), statusList.get(i).getDsStaInscExame());
                    statusInscricaoExame = dom.createElement("sta");
                    statusInscricaoExame.setAttribute("cdStatus", statusList.get(i).getCdStaInscExame());
                    statusInscricaoExame.setAttribute("dsStatus", statusList.get(i).getDsStaInscExame());
                    statusInscricoesExames.appendChild(statusInscricaoExame);
                }
            }
            getContext().putResponse("statusInscricaoExames1", statusValues);
            domElement.appendChild(statusInscricoesExames);
        } catch (SQLException e) {
            e.printStackTrace();
            throw new TaskException(e.getMessage(), e.getCause());
        }

    }

    /**
     * Same pattern with codes "4" and "1" under StatusInscricaoExames4 and statusInscricaoExames4.
     */
    private void buildStatusInscricaoExameRecusado() {
        Document dom = getContext().getXMLDocument();
        Element domElement = dom.getDocumentElement();
        Element statusInscricoesExames = dom.createElement("StatusInscricaoExames4");
        Element statusInscricaoExame = null;
        try {
            SelectInputValues statusValues = new SelectInputValues();
            ArrayList<StatusInscricaoExameData> statusList = SIEFactoryHome.getFactory().getStatusInscricaoExames();
            for (int i = 0; i < statusList.size(); i++) {
                if (statusList.get(i).getCdStaInscExame().equals("4")
                        || statusList.get(i).getCdStaInscExame().equals("1")) {
                    statusValues.add(statusList.get(i).getCdStaInscExame(), statusList.get(i).getDsStaInscExame());
                    statusInscricaoExame = dom.createElement("sta");
                    statusInscricaoExame.setAttribute("cdStatus", statusList.get(i).getCdStaInscExame());
                    statusInscricaoExame.setAttribute("dsStatus", statusList.get(i).getDsStaInscExame());
                    statusInscricoesExames.appendChild(statusInscricaoExame);
                }
            }
            getContext().putResponse("statusInscricaoExames4", statusValues);
            domElement.appendChild(statusInscricoesExames);
        } catch (SQLException e) {
            e.printStackTrace();
            throw new TaskException(e.getMessage(), e.getCause());
        }

    }

    /**
     * Same pattern with codes "5", "3" and "1" under StatusInscricaoExames5 and
     * statusInscricaoExames5.
     */
    private void buildStatusInscricaoExameValidado() {
        Document dom = getContext().getXMLDocument();
        Element domElement = dom.getDocumentElement();
        Element statusInscricoesExames = dom.createElement("StatusInscricaoExames5");
        Element statusInscricaoExame = null;
        try {
            SelectInputValues statusValues = new SelectInputValues();
            ArrayList<StatusInscricaoExameData> statusList = SIEFactoryHome.getFactory().getStatusInscricaoExames();
            for (int i = 0; i < statusList.size(); i++) {
                if (statusList.get(i).getCdStaInscExame().equals("5")
                        || statusList.get(i).getCdStaInscExame().equals("3")
                        || statusList.get(i).getCdStaInscExame().equals("1")) {
                    statusValues.add(statusList.get(i).getCdStaInscExame(), statusList.get(i).getDsStaInscExame());
                    statusInscricaoExame = dom.createElement("sta");
                    statusInscricaoExame.setAttribute("cdStatus", statusList.get(i).getCdStaInscExame());
                    statusInscricaoExame.setAttribute("dsStatus", statusList.get(i).getDsStaInscExame());
                    statusInscricoesExames.appendChild(statusInscricaoExame);
                }
            }
            getContext().putResponse("statusInscricaoExames5", statusValues);
            domElement.appendChild(statusInscricoesExames);
        } catch (SQLException e) {
            e.printStackTrace();
            throw new TaskException(e.getMessage(), e.getCause());
        }

    }

    /**
     * Adds an InscricoesExames element with a count attribute and one inscricao per registration
     * of the student, course, year and duration, carrying display values, edit values, a change
     * lock, the fee and the error flag.
     */
    private void buildTableInscricaoExames() {
        Document dom = getContext().getXMLDocument();
        Element domElement = dom.getDocumentElement();
        Element inscricoesExames = dom.createElement("InscricoesExames");
        Element inscricaoExame = null;

        try {
            // Rows come out by year ascending, then evaluation group, evaluation, discipline and
            // status code descending.
            OrderByClause orderBy = CSEFactoryHome.getFactory().getNewOrderByClause(4);
            orderBy.addProperty("CdLectivo", "ASC");
            orderBy.addProperty("CdGruAva", "DESC");
            orderBy.addProperty("CdAvalia", "DESC");
            orderBy.addProperty("CdDiscip", "DESC");
            orderBy.addProperty("CdStaInscExame", "DESC");
            ArrayList<InscricaoExamesDiscipData> inscricoesExamesList = SIEFactoryHome.getFactory().getInscricaoExames(
                    getCdLectivo(), getCdDuracao(), getCdAluno(), getCdCurso(), orderBy);

            inscricoesExames.setAttribute("count", String.valueOf(inscricoesExamesList.size()));
            for (int i = 0; i < inscricoesExamesList.size(); i++) {
                InscricaoExamesDiscipData ie = inscricoesExamesList.get(i);
                inscricaoExame = dom.createElement("inscricao");

                // Only registrations with type status "V" look up the evaluation; course, student,
                // discipline, group and evaluation codes are parsed as numbers here, so
                // non-numeric text throws NumberFormatException.
                if (ie.getCdTipoStatus().equals("V")) {
                    AvaliacaoAlunoData avaliacao = CSEFactoryHome.getFactory().getAvaliacao(ie.getCdLectInsc(),
                            Integer.valueOf(ie.getCdCurso()).intValue(),
                            Long.valueOf(ie.getCdAluno()).longValue(),
                            Long.valueOf(ie.getCdDiscip()).longValue(),
                            ie.getCdDuracao(),
                            Integer.valueOf(ie.getCdGruAva()).intValue(),
                            Integer.valueOf(ie.getCdAvalia()).intValue());

                    // The current-account item is looked up only when the evaluation has a
                    // non-empty SqAvalia, and itemCC is set only when an item is found with a
                    // non-empty code.
                    if (avaliacao != null && avaliacao.getSqAvalia() != null && !avaliacao.getSqAvalia().equals("")) {
                        ItemContaCorrenteData itemCC = CXAFactoryHome.getFactory().getItemByIdOrigem(
                                Long.valueOf(avaliacao.getSqAvalia()));
                        if (itemCC != null && !"".equals(itemCC.getItemConta())) {
                            inscricaoExame.setAttribute("itemCC", itemCC.getItemConta());
                        }
                    }
                    // " - " is shown when no evaluation exists for the registration.
                    inscricaoExame.setAttribute("status", (avaliacao == null ? " - " : avaliacao.getCdStaEpoFmt()));
                    // A recorded evaluation with a SqAvalia and a CdStaEpo other than "6" locks
                    // the status; otherwise canChangeStatus is left absent rather than set to
                    // "true".
                    if (avaliacao != null && (!avaliacao.getCdStaEpo().equals("6") && avaliacao.getSqAvalia() != null && !avaliacao.getSqAvalia().equals(""))) {
                        inscricaoExame.setAttribute("canChangeStatus", "false");
                    }
                }
                // Status "3" also locks the row when FuncRecusou is empty by StringUtils.isEmpty,
                // independently of the "V" branch above.
                if ("3".equals(ie.getCdStaInscExame()) && StringUtils.isEmpty(ie.getFuncRecusou())){
                    inscricaoExame.setAttribute("canChangeStatus", "false");
                }

                // The fee is resolved from the session year, course and student plus the
                // registration's fee codes; its three attributes are set only when a fee is found.
                EmolumentoData emol = SIENetUtil.getEmolumento(getCdLectivo(), getCdCurso(), getCdAluno(),
                        ie.getCdEmolumento(), ie.getCdEmolEstr());
                if (emol != null) {
                    inscricaoExame.setAttribute("emolumento", emol.getDescricao());
                    inscricaoExame.setAttribute("valor", emol.getValorAluno());
                    inscricaoExame.setAttribute("dsMoeda", emol.getDsMoeda());
                }

                inscricaoExame.setAttribute("cdLectivo", ie.getCdLectivo());
                inscricaoExame.setAttribute("dsLectivo", ie.getCdLectivoFmt());
                inscricaoExame.setAttribute("cdDuracao", ie.getCdDuracao());
                inscricaoExame.setAttribute("cdDiscip", ie.getCdDiscip());
                // The label gets the formatted registration year in parentheses when CdLectInsc
                // differs from the session year.
                inscricaoExame.setAttribute("discip", ie.getCdDiscipFmt()
                        + (!getCdLectivo().equals(ie.getCdLectInsc()) ? " ( " + ie.getCdLectInscFmt() + " )" : ""));
                inscricaoExame.setAttribute("cdGruAva", ie.getCdGruAva());
                inscricaoExame.setAttribute("cdAvalia", ie.getCdAvalia());
                inscricaoExame.setAttribute("epoca", ie.getCdGruAvaFmt());
                // The same class value is shown as "-" when empty but kept as "" in cdTurmaInsc,
                // which carries the edit value rather than the display text.
                inscricaoExame.setAttribute("turma",
                        (ie.getTurmaInscricaoExame() != null && !"".equals(ie.getTurmaInscricaoExame()) ? ie
                                .getTurmaInscricaoExame() : "-"));
                inscricaoExame.setAttribute("cdTurmaInsc",
                        (ie.getTurmaInscricaoExame() != null && !"".equals(ie.getTurmaInscricaoExame()) ? ie
                                .getTurmaInscricaoExame() : ""));
                inscricaoExame.setAttribute("cdDuracaoInsc",
                        (ie.getCdDurInsc() != null && !"".equals(ie.getCdDurInsc()) ? ie.getCdDurInsc() : ""));
                inscricaoExame.setAttribute("configId",
                        (ie.getConfigId() != null && !"".equals(ie.getConfigId()) ? ie.getConfigId() : ""));
                inscricaoExame.setAttribute("cdStatus", ie.getCdStaInscExame());
                inscricaoExame.setAttribute("dsStatus", ie.getDsStaInscExame());
                inscricaoExame.setAttribute("dtInscicao", ie.getDtInscricao());
                // The justification is exposed only for status "4" and is blank for every other
                // status.
                inscricaoExame.setAttribute("justificacao", (ie.getCdStaInscExame().equals("4") ? ie.getJustificacao()
                        : ""));
                inscricaoExame.setAttribute("cdLectInsc", ie.getCdLectInsc());
                // Called for every row so that errorsByPeriodo is complete before buildDadosAluno
                // reads it.
                acrescentaErros(inscricaoExame, ie);
                inscricoesExames.appendChild(inscricaoExame);
            }

            domElement.appendChild(inscricoesExames);
        } catch (SQLException e) {
            e.printStackTrace();
            throw new TaskException(e.getMessage(), e.getCause());
        }
    }

    /**
     * @return the cdAluno
     */
    private Long getCdAluno() {
        return cdAluno;
    }

    /**
     * @param cdAluno
     *            the cdAluno to set
     */
    private void setCdAluno(Long cdAluno) {
        this.cdAluno = cdAluno;
    }

    /**
     * @return the cdCurso
     */
    private Integer getCdCurso() {
        return cdCurso;
    }

    /**
     * @param cdCurso
     *            the cdCurso to set
     */
    private void setCdCurso(Integer cdCurso) {
        this.cdCurso = cdCurso;
    }

    /**
     * @return the cdDuracao
     */
    private String getCdDuracao() {
        return cdDuracao;
    }

    /**
     * @param cdDuracao
     *            the cdDuracao to set
     */
    private void setCdDuracao(String cdDuracao) {
        this.cdDuracao = cdDuracao;
    }

    /**
     * @return the cdLectivo
     */
    private String getCdLectivo() {
        return cdLectivo;
    }

    /**
     * @param cdLectivo
     *            the cdLectivo to set
     */
    private void setCdLectivo(String cdLectivo) {
        this.cdLectivo = cdLectivo;
    }

    /**
     * @return the dataSaved
     */
    private String getDataSaved() {
        return dataSaved;
    }

    /**
     * @param dataSaved
     *            the dataSaved to set
     */
    private void setDataSaved(String dataSaved) {
        this.dataSaved = dataSaved;
    }

    /**
     * @return the dsDuracao
     */
    private String getDsDuracao() {
        return dsDuracao;
    }

    /**
     * @param dsDuracao
     *            the dsDuracao to set
     */
    private void setDsDuracao(String dsDuracao) {
        this.dsDuracao = dsDuracao;
    }

    /**
     * @return the dsLectivo
     */
    private String getDsLectivo() {
        return dsLectivo;
    }

    /**
     * @param dsLectivo
     *            the dsLectivo to set
     */
    private void setDsLectivo(String dsLectivo) {
        this.dsLectivo = dsLectivo;
    }

    /**
     * @return the errorMessage
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * @param errorMessage
     *            the errorMessage to set
     */
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * Fetches the year and duration from the session, and from the request the
     * course, the student, the "saved" variable -- which represents whether
     * there was success or failure in a previous save -- and the error message
     * if that was the case. Also reads the errors of a previous change from the
     * session.
     */
    @SuppressWarnings("unchecked")
    public boolean init() {
        DIFRequest request = getContext().getDIFRequest();
        DIFSession objSession = getContext().getDIFSession();

        setCdLectivo((String) objSession.getValue(SigesNetSessionKeys.CD_LECTIVO));
        setDsLectivo((String) objSession.getValue(SigesNetSessionKeys.DESC_LECTIVO));
        setCdDuracao((String) objSession.getValue(SigesNetSessionKeys.CD_DURACAO));
        setDsDuracao((String) objSession.getValue(SigesNetSessionKeys.DESC_DURACAO));

        // Course defaults to null when absent so that validator can reject the request.
        setCdCurso(request.getIntegerAttribute("cdCurso", null));
        setCdAluno(request.getLongAttribute("cdAluno"));
        setDataSaved(request.getStringAttribute("saved", null));
        setErrorMessage(request.getStringAttribute("errMsg", null));
        // Unchecked cast of the session value; null when no previous change left errors.
        errors = (HashMap<String, String>) getContext().getDIFSession().getValue(SigesNetSessionKeys.SIE_CHANGE_ERRORS);

        return true;
    }

    /**
     * Stores the same student and course under both the CD_ and CXA_ session keys.
     */
    private void putDataOnSession() {
        DIFSession objSession = getContext().getDIFSession();
        objSession.putValue(SigesNetSessionKeys.CD_ALUNO, getCdAluno());
        objSession.putValue(SigesNetSessionKeys.CD_CURSO, getCdCurso());
        objSession.putValue(SigesNetSessionKeys.CXA_CD_ALUNO, getCdAluno());
        objSession.putValue(SigesNetSessionKeys.CXA_CD_CURSO, getCdCurso());
    }

    /**
     * Clears the errors map after it has been shown, so the next request reads null unless a new
     * change stores errors again.
     */
    private void removeFromSession(){
        getContext().getDIFSession().removeValue(SigesNetSessionKeys.SIE_CHANGE_ERRORS);
    }
    /*
     * (non-Javadoc)
     * 
     * @see tasks.DIFBusinessLogic#run()
     */
    public boolean run() {
        // The order matters: the table fills errorsByPeriodo, the status lists follow,
        // buildDadosAluno reads the errors, and the session is updated only after everything is
        // built.
        errorsByPeriodo = new ArrayList<ViewErroTeste>();
        buildTableInscricaoExames();
        buildStatusInscricaoExamePendente();
        buildStatusInscricaoExameAnulado();
        buildStatusInscricaoExameRecusado();
        buildStatusInscricaoExameValidado();
        buildDadosAluno();
        putDataOnSession();
        removeFromSession();

        return true;

    }

    /*
     * (non-Javadoc)
     * 
     * @see tasks.DIFBusinessLogic#validator()
     */
    @Override
    public void validator() throws TaskException {
        // Year, course and student must be present; duration is not checked here.
        if ((getCdLectivo() == null) || (getCdCurso() == null) || (getCdAluno() == null)) {
            throw new TaskException("No existem os parmetros necessrios para a execuo do pedido");
        }

    }

}
