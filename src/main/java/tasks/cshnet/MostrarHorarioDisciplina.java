/*
 * Shows the reference timetable of one course unit, taking its context (unit, course, plan,
 * branch, page top) from session keys. init fills the fields from the session, forces the
 * timetable type to "R", resolves the academic year and start date, stores them back in the
 * session and picks a timetable period; validator then checks the fields that init and the request
 * setters left. run writes task attributes and unit elements to the shared XML document. It then
 * builds a timetable grid from the cached institution structure and the unit's lessons, or marks
 * that there is no timetable. It finally publishes header information and a session redirect key.
 */
package tasks.cshnet;

import controller.exceptions.TaskException;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import model.cse.dao.AnoLectivoData;
import model.cse.dao.CSEFactory;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.DisciplinaData;
import model.csh.dao.AbstractDetalheAulaData;
import model.csh.dao.CSHFactory;
import model.csh.dao.CSHFactoryHome;
import model.csh.dao.ConfiguracaoHorarioData;
import model.csh.dao.PeriodoHorarioData;
import model.siges.dao.InstituicaoData;
import model.siges.dao.SIGESFactory;
import model.siges.dao.SIGESFactoryHome;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.DIFTrace;
import tasks.SigesNetSessionKeys;
import tasks.contexts.PaginaDisciplinaContextConsumer;
import tasks.cshnet.baselogic.BaseBusinessMostrarHorario;
import tasks.cshnet.baselogic.EstruturaHorarioInstituicao;
import tasks.cshnet.baselogic.HorarioCacheManager;
import tasks.taglibs.transferobjects.InformationHeader;
import tasks.taglibs.transferobjects.timetable.TimeTableBuilder;
import tasks.taglibs.transferobjects.timetable.TimeTableCellInterface;

import viewhelper.timetable.CSHTimeTableConfig;

public class MostrarHorarioDisciplina extends BaseBusinessMostrarHorario implements
        PaginaDisciplinaContextConsumer {

    /**
     * Plan code; it is only checked by validator and copied into the TaskAttributes element.
     */
    private Integer codPlano = null;

    private Integer codRamo = null;

    private String descricaoPeriodoHorario = null;

    private String periodoHorario = null;

    /**
     * Text copied unchanged into the topoPagina attribute of TaskAttributes.
     */
    private String topoPagina = null;

    /**
     * Nova Lista os anos lectivos correspondentes a uma determinada disciplina
     * 
     * @return ArrayList
     */
    @Override
    public ArrayList<AnoLectivoData> AnosLectivos() {
        // Queries only when both institution and course unit are known, so the result stays null
        // if either is missing. Any exception is swallowed and also gives null.
        CSEFactory CSEfact = CSEFactoryHome.getFactory();
        ArrayList<AnoLectivoData> result = null;

        try {
            if (getCodInstituicao() != null && getCodDiscip() != null) {
                result = CSEfact.getByInstituicaoDisciplina(getCodInstituicao().intValue(),
                        getCodDiscip(), getTipoHorario());
            }
        } catch (Exception e) {

        }

        return result;

    }

    /**
     * Coloca os parametros do horario da disciplina em sessao.
     */
    public void ColocarParametrosEmSessao() {
        // The year and start date go under the *_DISCIPLINA keys that init reads back on the next
        // call, so the choice persists across requests. The unit code goes under the key that
        // inicializarDisciplina falls back to.
        DIFSession objSession = getContext().getDIFSession();
        objSession.putValue(SigesNetSessionKeys.CD_INSTITUICAO, getCodInstituicao());
        objSession.putValue(SigesNetSessionKeys.CD_LECTIVO_DISCIPLINA, getAnoLectivo());
        objSession.putValue(SigesNetSessionKeys.TIPO_HORARIO_DISCIPLINA, getTipoHorario());
        objSession.putValue(SigesNetSessionKeys.DT_INICIAL_DISCIPLINA, getDtInicial());
        objSession.putValue(SigesNetSessionKeys.CD_DISCIP, getCodDiscip());
    }

    /**
     * tag para passar para o Sige a disciplina.
     * 
     */
    public void ConstruirXMLDisciplina() {
        Document dom = getContext().getXMLDocument();
        Element rootElement = dom.getDocumentElement();
        Element element = null;

        element = dom.createElement("CodDiscip");
        // Needs a non-null unit code; validator rejects a null one before this point.
        element.setAttribute("V", getCodDiscip().toString());
        rootElement.appendChild(element);
    }

    /**
     * tag para passar para o Sige a Descricao a disciplina.
     * 
     */
    public void ConstruirXMLdescricaoDisciplina() {
        Document dom = getContext().getXMLDocument();
        Element rootElement = dom.getDocumentElement();
        Element element = null;
        CSEFactory CSEfact = CSEFactoryHome.getFactory();
        DisciplinaData disciplina = null;

        // The DescDiscip element is added with an empty value when no unit code is set or the
        // lookup returns nothing. If the lookup throws, the element is never appended.
        try {
            element = dom.createElement("DescDiscip");
            if (getCodDiscip() != null) {
                disciplina = CSEfact.getDisciplina(getCodDiscip());
            }
            element.setAttribute("V", (disciplina != null) ? disciplina.getCdDiscipForm() : "");
            rootElement.appendChild(element);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nova Lista as instituicoes correspondentes a uma determinada disciplina
     * 
     * @return ArrayList
     */
    @Override
    public ArrayList<InstituicaoData> Instituicoes(boolean predefinido) {

        ArrayList<InstituicaoData> result = null;
        SIGESFactory sigesFact = SIGESFactoryHome.getFactory();

        try {
            // Without a unit code the list stays null; exceptions are printed and also give null.
            if (getCodDiscip() != null) {
                result = sigesFact.getAllInstituicaoByHorarioDisciplina(getCodDiscip(),
                        getTipoHorario());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;

    }

    /**
     * Nova Lista os periodos horario correspondentes a uma determinada
     * disciplina
     * 
     * @return null
     */
    @Override
    public ArrayList<PeriodoHorarioData> PeriodosHorario() {
        // Always returns null, so callers of this override get no period list from this task.
        return null;
    }

    public void buildHeaderInformation() {
        // Year and period entries are added only when a non-empty period was resolved. An empty
        // string, which inicializarPeriodoHorario sets when the unit has no periods, leaves the
        // header without them.
        if (getPeriodoHorario() != null && !"".equals(getPeriodoHorario())) {
            if (anoLectivoObj != null) {
                getInformationHeader().addInformation("ANO_LECTIVO", anoLectivoObj.getCdLectivoForm());
            }
            // For type "S" the period line is left out; only the year is shown.
            if (!getTipoHorario().equals("S")) {
                getInformationHeader().addInformation("PERIODO_LECTIVO",
                        getDescricaoPeriodoHorario());

            }
        }

        getContext().putResponse("InformationHeader", getInformationHeader());
        // The "expanded" response is "false" when the request lacks the attribute; otherwise the
        // request value is normalised through getBooleanAttribute and written as "true" or
        // "false".
        if (getContext().getDIFRequest().getAttribute("expanded") == null) {
            getContext().putResponse("expanded", "false");
        } else {
            getContext().putResponse("expanded",
                    getContext().getDIFRequest().getBooleanAttribute("expanded").toString());
        }

    }

    /**
     * Constroi o elemento TaskAttributes com os atributos da tarefa.
     */
    private void createAttributesXML() {
        // Missing numeric codes become empty strings so every attribute is present. The element is
        // appended to the document root after any elements already there.
        Document dom = getContext().getXMLDocument();
        Element rootElement = dom.createElement("TaskAttributes");
        rootElement.setAttribute("codCurso", ((getCodCurso() == null) ? "" : getCodCurso()
                .toString()));
        rootElement.setAttribute("codPlano", ((getCodPlano() == null) ? "" : getCodPlano()
                .toString()));
        rootElement.setAttribute("codRamo", ((getCodRamo() == null) ? "" : getCodRamo().toString()));

        rootElement.setAttribute("codDiscip",
                ((getCodDiscip() == null) ? "" : getCodDiscip().toString()));

        rootElement.setAttribute("topoPagina", getTopoPagina());
        dom.getDocumentElement().appendChild(rootElement);
    }

    /**
     * @return Returns the codPlano.
     */
    private Integer getCodPlano() {

        return codPlano;
    }

    /**
     * @param integer
     *            The codPlano to set.
     */
    public void setCodPlano(Integer integer) {

        try {
            // The argument is unboxed and reboxed; a null argument throws inside the try and
            // leaves the field null, which validator then reports.
            this.codPlano = integer.intValue();
        } catch (Exception e) {
            this.codPlano = null;
        }
    }

    /**
     * @return Returns the codRamo.
     */
    private Integer getCodRamo() {

        return codRamo;
    }

    /**
     * @param integer
     *            The codRamo to set.
     */
    public void setCodRamo(Integer integer) {

        try {
            // Same handling as setCodPlano: a null argument leaves codRamo null.
            this.codRamo = integer.intValue();
        } catch (Exception e) {
            this.codRamo = null;
        }
    }

    /**
     * @return Returns the descricaoPeriodoHorario.
     */
    public String getDescricaoPeriodoHorario() {

        return descricaoPeriodoHorario;
    }

    /**
     * @param descricaoPeriodoHorario
     *            The descricaoPeriodoHorario to set.
     */
    public void setDescricaoPeriodoHorario(String descricaoPeriodoHorario) {

        this.descricaoPeriodoHorario = descricaoPeriodoHorario;
    }

    public InformationHeader getInformationHeader() {

        return getInformacoes().getInformationHeader();
    }

    /**
     * @return Returns the periodoHorario.
     */
    @Override
    public String getPeriodoHorario() {

        return periodoHorario;
    }

    /**
     * @param periodoHorario
     *            The periodoHorario to set.
     */
    @Override
    public void setPeriodoHorario(String periodoHorario) {

        this.periodoHorario = periodoHorario;
    }

    /**
     * @return Returns the topoPagina.
     */
    private String getTopoPagina() {

        return topoPagina;
    }

    /**
     * @param topoPagina
     *            The topoPagina to set.
     */
    private void setTopoPagina(String topoPagina) {

        this.topoPagina = topoPagina;
    }

    /**
     * Verifica se existe uma variavel chamada cod_curso no request, caso exista
     * coloca o valor do mesmo no cod_curso, caso contrario tenta ir ao valor do
     * mesmo na sessao, se tambem nao existir o valor nao e alterado
     */
    public void inicializarCurso() {

        DIFRequest request = getContext().getDIFRequest();
        DIFSession objSession = getContext().getDIFSession();

        // A request value wins over the session value. A non-numeric cod_curso makes
        // Integer.valueOf throw NumberFormatException out of this method.
        if (request.getAttribute("cod_curso") != null) {
            setCodCurso(Integer.valueOf(request.getAttribute("cod_curso").toString()));
        } else if (objSession.getValue(SigesNetSessionKeys.CD_CURSO_CTX_DISCIP) != null) {
            setCodCurso((Integer) objSession.getValue(SigesNetSessionKeys.CD_CURSO_CTX_DISCIP));
        }
    }

    /**
     * Verifica se existe uma variavel chamada cd_discip no request, caso exista
     * coloca o valor do mesmo no cd_discip, caso contrario tenta ir ao valor do
     * mesmo na sessao, se tambem nao existir o valor nao e alterado
     */
    public void inicializarDisciplina() {

        DIFRequest request = getContext().getDIFRequest();
        DIFSession objSession = getContext().getDIFSession();

        if (request.getAttribute("cd_discip") != null) {
            // The request value is read as a Long; the session fallback must also hold a Long, or
            // the cast fails.
            setCodDiscip(request.getLongAttribute("cd_discip"));
        } else if (objSession.getValue(SigesNetSessionKeys.CD_DISCIP) != null) {
            setCodDiscip((Long) objSession.getValue(SigesNetSessionKeys.CD_DISCIP));
        }
    }

    /**
     * Obtem o periodoHorario da sessao. Caso nao exista, usa o periodo da data
     * actual ou, na falta deste, o primeiro periodo da disciplina; se nao
     * houver nenhum fica com o valor vazio. Preenche tambem a descricao do
     * periodo.
     */
    private void inicializarPeriodoHorario() {

        DIFSession objSession = getContext().getDIFSession();
        // The request's period wins, then the session's; the database is only consulted when
        // neither holds one.
        if (getPeriodoHorario() == null)
        setPeriodoHorario((String) objSession.getValue(SigesNetSessionKeys.PERIODO_HORARIO));
        PeriodoHorarioData periodo = null;
        try {
            // First asks for the unit's period that matches a date. The last flag is true only
            // when the configuration exists and its VldSobHorInst is "S", for example null config
            // gives false and "S" gives true.
            if (getPeriodoHorario() == null) {
                periodo = CSHFactoryHome
                        .getFactory()
                        .getAllByInstituicaoAnoDisciplinaDate(
                                getCodInstituicao(),
                                getAnoLectivo(),
                                getCodDiscip() + "",
                                "S".equals((configCSH != null) ? configCSH.getId()
                                        .getVldSobHorInst() : "N"), instituicoes);
                if (periodo == null) {
                    ArrayList<PeriodoHorarioData> periodos = CSHFactoryHome
                            .getFactory()
                            .getAllByInstituicaoAnoDisciplina(
                                    getCodInstituicao(),
                                    getAnoLectivo(),
                                    getCodDiscip() + "",
                                    "S".equals((configCSH != null) ? configCSH.getId()
                                            .getVldSobHorInst() : Boolean.valueOf(false)),
                                    instituicoes);

                    if (periodos.size() != 0) {
                        // Falls back to the first period in the returned list. Its description is
                        // built as "description - start | end", unlike the date-matched case
                        // below, which keeps the bare description.
                        setPeriodoHorario(periodos.get(0).getIdPeriodo());
                        setDescricaoPeriodoHorario(periodos.get(0).getDescricao() + " - "
                                + periodos.get(0).getDtInicio() + " | "
                                + periodos.get(0).getDtFim());
                    } else {
                        // Empty strings mark "no period": buildHeaderInformation then skips the
                        // period entries and the lesson query receives "".
                        setPeriodoHorario("");
                        setDescricaoPeriodoHorario("");
                    }
                } else {
                    setPeriodoHorario(periodo.getIdPeriodo());
                    setDescricaoPeriodoHorario(periodo.getDescricao());
                }
            } else {
                // A period id from the request or session is looked up again only to rebuild its
                // description in the same "description - start | end" form.
                PeriodoHorarioData periodoObj = CSHFactoryHome.getFactory().getPeriodo(
                        getCodInstituicao(), getAnoLectivo(), getPeriodoHorario());
                setDescricaoPeriodoHorario(periodoObj.getDescricao() + " - "
                        + periodoObj.getDtInicio() + " | " + periodoObj.getDtFim());
            }

        } catch (SQLException e) {
            // Only SQLException is caught here; other exceptions propagate to the caller, which in
            // init turns them into a false result.
            e.printStackTrace();
        }
    }

    /**
     * Verifica se existe uma variavel chamada tipoHorario no request, caso
     * exista coloca o valor do mesmo no tipoHorario, caso contrario tenta ir ao
     * valor do mesmo na sessao, se tambem nao existir usa o tipo de horario por
     * omissao
     */
    @Override
    public void inicializarTipoHorario() {
        DIFRequest request = getContext().getDIFRequest();
        DIFSession objSession = getContext().getDIFSession();

        // A request value wins; otherwise the session value is used, and the default type only
        // when both are absent.
        setTipoHorario((String) request.getAttribute("tipoHorario"));
        if (getTipoHorario() == null) {
            if (objSession.getValue(SigesNetSessionKeys.TIPO_HORARIO) != null) {
                setTipoHorario((String) objSession.getValue(SigesNetSessionKeys.TIPO_HORARIO));
            } else {
                setTipoHorario(getDefaultTipoHorario());
            }
        }
    }

    public boolean init() {
        DIFTrace objTrace = getContext().getDIFTrace();
        DIFSession objSession = getContext().getDIFSession();
        boolean result = true;
        // The task state is reset under this class's simple name before the information block is
        // initialised, so values from an earlier run do not leak into this one.
        reset(this.getClass().getSimpleName());
        super.initInformacoes(true);

        try {
            // Every value comes from the page context keys; a value of another type makes the cast
            // throw, which the catch turns into a false result.
            setCodDiscip((Long) objSession.getValue((SigesNetSessionKeys.CD_DISCIP_CTX_DISCIP)));
            setCodCurso((Integer) objSession.getValue(SigesNetSessionKeys.CD_CURSO_CTX_DISCIP));
            setCodPlano((Integer) objSession.getValue(SigesNetSessionKeys.CD_PLANO_CTX_DISCIP));
            setCodRamo((Integer) objSession.getValue(SigesNetSessionKeys.CD_RAMO_CTX_DISCIP));
            setTopoPagina((String) objSession.getValue(SigesNetSessionKeys.TOPO_PAGINA_CTX_DISCIP));
            // The type is forced to reference timetable, the only type validator accepts.
            super.setTipoHorario("R");
            // The year and start date saved by an earlier ColocarParametrosEmSessao call feed the
            // common initialisation.
            super.initCommunAttributes(
                    (String) objSession.getValue(SigesNetSessionKeys.CD_LECTIVO_DISCIPLINA),
                    (String) objSession.getValue(SigesNetSessionKeys.DT_INICIAL_DISCIPLINA));
            // Parameters are saved after the common attributes are set so the session holds the
            // resolved year and date. The period is resolved last because its queries need
            // institution, year and unit.
            ColocarParametrosEmSessao();
            inicializarPeriodoHorario();

        } catch (Exception e) {
            e.printStackTrace();
            // The trace shows the cause's message when there is one, otherwise the exception's own
            // message.
            objTrace.doTrace("..." + (e.getCause() != null ? e.getCause() : e).getMessage(), 1);
            result = false;
        }

        return result;

    }

    public boolean run() {
        boolean result = true;
        super.executeInformacoes();
        CSHFactory CSHfact = CSHFactoryHome.getFactory();
        Element rootElement = getContext().getXMLDocument().getDocumentElement();
        DIFTrace objTrace = getContext().getDIFTrace();
        Document dom = getContext().getXMLDocument();

        try {
            // These three calls append TaskAttributes, CodDiscip and DescDiscip to the root, in
            // that order, before any timetable element.
            createAttributesXML();
            ConstruirXMLDisciplina();
            ConstruirXMLdescricaoDisciplina();

            if (UtilizadorTemHorarios()) {
                // The default institution is used only for the cached structure; the lesson query
                // below still passes the possibly null institution code.
                Integer codeInstituicao = getCodInstituicao() == null ? getDefaultCodInsituicao()
                        : getCodInstituicao();

                EstruturaHorarioInstituicao estruturaHorarioInstituicao = HorarioCacheManager
                        .getEstruturaHorario(codeInstituicao, getAnoLectivo(),
                                "S".equals((configCSH != null) ? configCSH.getId()
                                        .getVldSobHorInst() : "N"), instituicoes);

                // The grid layout (configurations, start hours, weekdays and institution settings)
                // comes from the cached structure, not from the lessons.
                CSHTimeTableConfig timeTableConfig = new CSHTimeTableConfig(
                        estruturaHorarioInstituicao.listConfiguracoes,
                        estruturaHorarioInstituicao.listHorasInicio,
                        estruturaHorarioInstituicao.listDiasSemana,
                        estruturaHorarioInstituicao.listConfInstituicao);
                TimeTableBuilder<ConfiguracaoHorarioData> timeTable = new TimeTableBuilder(dom,
                        timeTableConfig, "HorarioDisciplina");
                // Lessons are filtered by institution, year, unit, course, resolved period and the
                // request language in upper case. The course code must be non-null here, which
                // validator enforces.
                ArrayList<? extends AbstractDetalheAulaData> detalhesAula = CSHfact
                        .getAulasByDisciplina(
                                getCodInstituicao() != null ? Integer.valueOf(getCodInstituicao()
                                        .intValue()) : null,
                                getAnoLectivo(),
                                getCodDiscip(),
                                new Integer(getCodCurso().intValue()),
                                getPeriodoHorario(),
                                (ctx.getDIFRequest().getDIF2LanguageISO()).toUpperCase(),
                                "S".equals((configCSH != null) ? configCSH.getId()
                                        .getVldSobHorInst() : Boolean.valueOf(false)), instituicoes);
                // The same map is passed to every desenhaCelula call, so whatever cells it records
                // stay visible across all lessons of this run.
                HashMap<String, TimeTableCellInterface> listCelulas = new HashMap<String, TimeTableCellInterface>();
                for (AbstractDetalheAulaData aula : detalhesAula) {

                    TimeTableCellInterface cell = HorarioCacheManager.desenhaCelula(aula,
                            listCelulas, timeTable, getContext().getDIFRequest().getBooleanAttribute("expanded"));
                    cell.addNewDetail("7", aula.getNmDocente());
                    cell.addNewDetail("8", aula.getCdTurma());
                    // The room detail is added only when the room description is non-empty.
                    if (!aula.getDescSala().equals("")) {
                        cell.addNewDetail("9", aula.getDescSala());
                    }
                    cell.addNewDetail("10", aula.getDescPeriodo());

                    // The occupation type is shown when present; otherwise the lesson type fills
                    // the same detail key.
                    if (aula.getDescTipoOcupacao() == null) {
                        cell.addNewDetail("TIPO_OCU", aula.getDescTipoAula());
                    } else {
                        cell.addNewDetail("TIPO_OCU", aula.getDescTipoOcupacao());
                    }

                }
                // Common XML gets the number of lessons found and "S"; with no timetable the
                // branch below passes "N" instead.
                construirXMLCommun(detalhesAula.size(), "S");
                rootElement.appendChild(timeTable.generateXML());
            } else {
                ConstruirXMLHorario("N");
            }

            buildHeaderInformation();
            // The redirect key is stored only when everything above ran without throwing.
            getContext().getDIFSession().putValue(SigesNetSessionKeys.PAG_DISCIP_CTX_REDIRECT,
                    "horarioDiscip");

        } catch (Exception e) {
            e.printStackTrace();
            objTrace.doTrace("..." + e.getMessage(), 1);
            result = false;
        }

        return result;
    }

    @Override
    public void validator() throws TaskException {
        super.validateInformacoes();
        if (getCodCurso() == null) {
            throw new TaskException("Parametro cod_curso no indicado ou inv?lido.");
        }

        if (getCodPlano() == null) {
            throw new TaskException("Parametro cd_plano no indicado ou inv?lido.");
        }

        if (getCodRamo() == null) {
            throw new TaskException("Parametro cd_ramo no indicado ou inv?lido.");
        }

        if (getCodDiscip() == null || getCodDiscip().equals("")) {
            throw new TaskException("Tem de indicar o codigo da Disciplina.");
        }

        // Any timetable type other than "R" is rejected; init sets "R" unconditionally.
        if (!getTipoHorario().equals("R")) {
            throw new TaskException(
                    "O horrio da disciplina apenas tem a consulta por Horario de Referencia.");
        }
    }

}
