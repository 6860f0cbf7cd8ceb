/*
 * Builds the page that lists a course's evaluations for one evaluation code and group. init reads
 * the filters from the request, and validator rejects a missing plan, branch, evaluation code or
 * group. run fills the academic-year selector first, then the base run calls
 * processEspeficTaskRun. That step settles the class filter, loads the student's own results when
 * the user is a student of this course, and writes the task attributes into the DOM. It then puts
 * the evaluations datatable into the response and appends the class list element last. The student
 * results map and the separator counter are instance state shared by those steps.
 */
package tasks.csenet;

import controller.exceptions.TaskException;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import model.cse.dao.AnoLectivoData;
import model.cse.dao.AvaliacaoAlunoData;
import model.cse.dao.AvaliacaoTurmaData;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.HistAlunoData;
import model.cse.dao.PeriodoData;

import org.apache.commons.lang.time.DateUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFRequest;
import tasks.DIFUser;
import tasks.csenet.baselogic.BaseBusinessLogicCurso;
import tasks.taglibs.transferobjects.SelectInputValues;
import tasks.taglibs.transferobjects.datatable.Datatable;

import util.dateutils.DateConverter;

/**
 * This is the business logic class for the ListaAvaliacoesCurso task. This task offers a
 * datatable web component listing the evaluations of a course.
 */
public class ListaAvaliacoesCurso extends BaseBusinessLogicCurso {
    
    /**
     * Evaluation code that marks the final evaluation; rows with this code show "-" instead of a
     * weighting.
     */
    private static final String CODAVAFINAL = "99";

    /**
     * Separator index kept across the table build: each year separator uses the current value as
     * its id, and the value then increases by one.
     */
    int row = 0;
    
    /**
     * Student results looked up by an underscore-joined key; filled only in processEspeficTaskRun
     * when the user is a student, and read only in that case.
     */
    private HashMap<String, AvaliacaoAlunoData> avaliacoesAluno = null;
    private String cdAvalia = null;
    private String cdGruAva = null;
    private String cdLectivo;
    private String cdTurma;        
    private String dsAvalia = null;

    /**
     * Constructor 
     */
    public ListaAvaliacoesCurso() { 
        super(); 
    }
    
    /**
     * Adds data to the source table
     * @param avalDiscipTable
     * @param avaliacao
     * @param avalAluno
     * @throws Exception
     */
    private void addAvaliacoesTableRow(Datatable avalDiscipTable, AvaliacaoTurmaData avaliacao, AvaliacaoAlunoData avalAluno)
        throws Exception {
        // A final evaluation is recognised only by an exact string match on the evaluation code.
        boolean avaFinal = avaliacao.getCdAvalia().equals(CODAVAFINAL);
        long pautas = 0;
        String dtExame = avaliacao.getDtExame();
        avalDiscipTable.startRow("");
        avalDiscipTable.addAttributeToRow("cdDiscip", avaliacao.getCdDiscip());
        avalDiscipTable.addColumn("dsDisciplina", true, avaliacao.getDsDiscip(), null);
        // The class code is shown only when a group code is set; otherwise the column holds "-".
        avalDiscipTable.addColumn("turma", false, (!"".equals(cdGruAva) && cdGruAva != null ? avaliacao.getCdTurma() : "-"), null);
        avalDiscipTable.addColumn("duracao", false, avaliacao.getCdDuracao(), null);
        avalDiscipTable.addColumn("nrPondera", false, (avaFinal ? "-" : avaliacao.getNrPondera()), null);

        if (avalAluno != null) {
            // Counts the grade sheets for the student's evaluation. The group, evaluation and
            // discipline codes are parsed as numbers, so a non-numeric value throws a
            // NumberFormatException up to the caller.
            pautas = CSEFactoryHome.getFactory().countPautas(avalAluno.getCdLectivo(), avalAluno.getCdDuracao(),
                Integer.valueOf(avalAluno.getCdGruAva()), Integer.valueOf(avalAluno.getCdAvalia()), 
                Long.valueOf(avalAluno.getCdDiscip()), null, null, null);

            if (pautas > 0) {
                // The period key joins group and evaluation with a dash, so group "1" and
                // evaluation "2" give "1-2". It and the year and duration attributes are set only
                // when at least one grade sheet exists.
                StringBuffer cdEpoca = new StringBuffer(avalAluno.getCdGruAva());
                
                cdEpoca.append('-');
                cdEpoca.append(avalAluno.getCdAvalia());
                avalDiscipTable.addAttributeToRow("cdLectivo", avalAluno.getCdLectivo());
                avalDiscipTable.addAttributeToRow("cdDuracao", avalAluno.getCdDuracao());
                avalDiscipTable.addAttributeToRow("epocaAvaliacao", cdEpoca.toString());
            }                
           
            // The student's own evaluation date takes precedence over the class exam date, but
            // only when it is non-empty.
            if (avalAluno.getDtAvalia() != null && !avalAluno.getDtAvalia().equals("")) {
                dtExame = avalAluno.getDtAvalia();
            } else if (avaliacao.getDtExame() != null) {
                dtExame = avaliacao.getDtExame();
            }

            // The grade and status columns are added only when the student has a matching result;
            // the grade column gets pautas > 0 as its flag.
            avalDiscipTable.addColumn("notaAvalia", pautas > 0, avalAluno.getNrAvalia(), null);
            avalDiscipTable.addColumn("situacaoAvalia", false, avalAluno.getCdStaEpoFmt(), null);
        }
        
        // A null or empty date is shown as "-".
        avalDiscipTable.addColumn("dtExame", false, (dtExame == null || "".equals(dtExame) ? "-" : dtExame), null);
        String dtInscricao = "-";
        
        // An explicit enrolment window is used only when both its start and its end are non-empty.
        if (avaliacao.getDtInicioInscri() != null && !"".equals(avaliacao.getDtInicioInscri()) && 
            avaliacao.getDtFimInscri() != null && !"".equals(avaliacao.getDtFimInscri())) {            
            dtInscricao = "DE " + avaliacao.getDtInicioInscri() + " a " + avaliacao.getDtFimInscri();
        } else {            
            // Otherwise the window is derived from the exam date, which needs both day offsets to
            // be non-empty.
            if (avaliacao.getDtExame() != null && !"".equals(avaliacao.getDtExame()) &&
                avaliacao.getDiasAntesExameInicio() != null && avaliacao.getDiasAntesExameFim() != null &&
                !"".equals(avaliacao.getDiasAntesExameInicio()) && !"".equals(avaliacao.getDiasAntesExameFim())) {
                // A value of 10 characters or fewer is treated as a date without a time.
                boolean dateTruncated = (avaliacao.getDtExame().length() <= 10 ? true : false);
                String dtExameTemp = avaliacao.getDtExame();
                
                if (dateTruncated) {
                    // Such a date is given the last second of the day so it can be parsed with the
                    // full pattern.
                    dtExameTemp = avaliacao.getDtExame() + " 23:59:59";
                }
                
                Date dtExameAsDate = DateConverter.stringToDate(dtExameTemp, "dd-MM-yyyy HH:mm:ss");
                // The start offset is subtracted and the end offset is added. With offsets "15"
                // and "2", the window runs from 15 days before the exam to 2 days after it. A
                // non-numeric offset throws a NumberFormatException.
                Date dtInicial = DateUtils.addDays(dtExameAsDate, -new Integer(avaliacao.getDiasAntesExameInicio()).intValue());
                Date dtFinal = DateUtils.addDays(dtExameAsDate, new Integer(avaliacao.getDiasAntesExameFim()).intValue());
                
                // The output drops the time again when the input had none, so the window matches
                // the exam date's own format.
                dtInscricao = "DE " + 
                              DateConverter.dateToString(dtInicial, (dateTruncated ? "dd-MM-yyyy" : "dd-MM-yyyy HH:mm:ss")) + 
                              " a " + 
                              DateConverter.dateToString(dtFinal, (dateTruncated ? "dd-MM-yyyy" : "dd-MM-yyyy HH:mm:ss"));
            }
        }
        
        avalDiscipTable.addColumn("dtInscricao", false, dtInscricao, null);
    }
    
    /**
     * Puts the academic-year choices into the response, starting with an empty option. Any
     * exception is printed and swallowed, so run still goes on to baseRun.
     */
    private void buildAnosLectivos() {
        try {
            ArrayList<HistAlunoData> historicosAluno = new ArrayList<HistAlunoData>();
            ArrayList<AnoLectivoData> anosLectivos = new ArrayList<AnoLectivoData>();
            SelectInputValues inputValues = new SelectInputValues();
            
            inputValues.add("", "");
            
            // A student sees only the years in their own history for this course; other users see
            // every year the factory returns.
            if (isAluno()) {
                historicosAluno = CSEFactoryHome.getFactory().getAllHistByCursoAluno(getCodCurso(), getCodAluno());
                
                for (HistAlunoData historicoAluno : historicosAluno) {
                    inputValues.add(historicoAluno.getCdLectivo(), historicoAluno.getCdLectivoFmt());
                }
            } else {
                anosLectivos = CSEFactoryHome.getFactory().getAnoLectivos();
                
                for (AnoLectivoData anoLectivo : anosLectivos) {
                    inputValues.add(anoLectivo.getCdLectivo(), anoLectivo.getCdLectivoForm());
                }
            }

            // Only the list for the branch taken can be non-empty, so this is true when that list
            // has entries.
            boolean hasAnosLectivos = historicosAluno.size()!= 0 || anosLectivos.size() != 0;
            
            // With years available, the chosen year is echoed back only if one is set; with none,
            // the current academic year is sent instead.
            if (hasAnosLectivos && cdLectivo != null) {
                getContext().putResponse("cdLectivo", cdLectivo);
            } else if (!hasAnosLectivos){
                getContext().putResponse("cdLectivo", getCurrrentAnoLectivo());
            }
            
            getContext().putResponse("anosLectivos", inputValues);
            getContext().putResponse("hasAnosLectibos", hasAnosLectivos + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Builds the evaluations datatable and puts it into the response under "ListaAvaliacoesCurso".
     * The elementName argument is not used.
     */
    private void buildAvaliacoesTableElement(String elementName, boolean aluno) throws Exception {
        ArrayList<AvaliacaoTurmaData> avaliacoes = 
            CSEFactoryHome.getFactory().getAvaliacoesByCursoTurma(
                getCodCurso().toString(), getCodPlano().toString(), getCodRamo().toString(),
                getCdLectivo(), getCdAvalia(), getCdGruAva(), getCdTurma());
        String lastCdLectivo = "";
        Datatable avalDiscipTable = new Datatable();

        avalDiscipTable.addHeader("dsDisciplina", "DSDISCIP", false);
        avalDiscipTable.addHeader("turma", "TURMA", false);
        avalDiscipTable.addHeader("duracao", "DURACAO", false);
        avalDiscipTable.addHeader("nrPondera", "POND", false);
        avalDiscipTable.addHeader("dtExame", "DTAVA", false);
        avalDiscipTable.addHeader("dtInscricao", "DTINSCRICAO", false);

        // Grade and status headers are added only for students, matching the extra columns
        // addAvaliacoesTableRow adds when a student result exists.
        if (aluno) {
            avalDiscipTable.addHeader("notaAvalia", "NOTAAVA", false);
            avalDiscipTable.addHeader("situacaoAvalia", "STATUSAVA", false);
        }
        
        for (int index = 0; index < avaliacoes.size(); index++) {
            AvaliacaoTurmaData avaliacao = avaliacoes.get(index);
            // The student lookup runs only for students who have at least one result; other rows
            // get null and so no grade columns.
            AvaliacaoAlunoData avalAluno = (aluno && avaliacoesAluno.size() > 0 ? 
                findAvalAlunoByAvalTurma(avaliacao) : null);
            // The first row always differs from the empty start value, so it opens a separator
            // unless its year code is empty.
            boolean addLectivoSeparator = !(avaliacao.getCdLectivo().equals(lastCdLectivo));
            
            // A separator is skipped when the row's description equals the previous row's year
            // code, even if the year codes differ.
            if (addLectivoSeparator && !avaliacao.getDsLectivo().equals(lastCdLectivo)) {
                if (!"TODOS".equals(lastCdLectivo)  && !"TODOS".equals(avaliacao.getDsLectivo())) {
                    avalDiscipTable.addSeparator2(row + "", "${ANOLECT}" + " - " + avaliacao.getDsLectivo());
                } else {
                    avalDiscipTable.addSeparator2(row + "", "${DISOPC_MOD}" + " ");
                }
                
                row++;
            }
                        
            addAvaliacoesTableRow(avalDiscipTable, avaliacao, avalAluno);
                        
            lastCdLectivo = avaliacao.getCdLectivo();
        }
        
        avalDiscipTable.setTotalPages(1);
        getContext().putResponse("ListaAvaliacoesCurso", avalDiscipTable);
    }
    
    /**
     * @param dom
     * @param elementName
     * @return
     * @throws Exception
     */
    private Element buildTurmasElement(Document dom, String elementName) throws Exception {
        // Builds the class filter element with a "total" attribute and, when classes exist, the
        // selected class and one L child per class.
        Element turmasElement = dom.createElement(elementName);
        ArrayList<String> turmas = CSEFactoryHome.getFactory().getTurmasByCurso(
            getCodCurso().toString(), getCodPlano().toString(), getCodRamo().toString(),
            getCdLectivo(), getCdAvalia(), getCdGruAva());
        int turmasSize = turmas.size();

        turmasElement.setAttribute("total", Integer.toString(turmasSize));
                
        if (turmasSize > 0) {
            // A single class is selected automatically; with several, the class from the request
            // is kept, even if it is null.
            if (turmas.size() == 1) {
                turmasElement.setAttribute("turmaSeleccionada", turmas.get(0));
            } else {
                turmasElement.setAttribute("turmaSeleccionada", getCdTurma());
            }

            // An empty first entry lets the page offer "no class" as a choice.
            Element turmaElement = dom.createElement("L");
            
            turmaElement.setAttribute("codTurma", "");
            turmasElement.appendChild(turmaElement);
            
            for (int index = 0; index < turmasSize; index++) {
                String turma = turmas.get(index);

                turmaElement = dom.createElement("L");
                turmaElement.setAttribute("codTurma", turma);
                turmasElement.appendChild(turmaElement);
            }
        }
        
        return turmasElement;
    }
    
    /**
     * @param avaliacaoTurma
     * @return
     * @throws Exception
     */
    private AvaliacaoAlunoData findAvalAlunoByAvalTurma(AvaliacaoTurmaData avaliacaoTurma) 
        throws Exception {
        // Finds the student's result that matches one class evaluation, or null when there is
        // none.
        AvaliacaoAlunoData retValue =  null;

        if (!avaliacoesAluno.isEmpty()) {
            // The key is year_duration_discipline_evaluation_group. The lookup only hits if the
            // map uses this same layout and order.
            StringBuffer avalKey = new StringBuffer(avaliacaoTurma.getCdLectivo());
            
            avalKey.append('_');
            avalKey.append(avaliacaoTurma.getCdDuracao());
            avalKey.append('_');
            avalKey.append(avaliacaoTurma.getCdDiscip());
            avalKey.append('_');
            avalKey.append(avaliacaoTurma.getCdAvalia());
            avalKey.append('_');
            avalKey.append(avaliacaoTurma.getCdGruAva());
            
            retValue = avaliacoesAluno.get(avalKey.toString());
            
            // A found result is dropped unless the evaluation's class equals one of the student's
            // eight class slots. The evaluation's class code must be non-null here.
            if (retValue != null && 
                !avaliacaoTurma.getCdTurma().equals(retValue.getCdTurmaT()) &&
                !avaliacaoTurma.getCdTurma().equals(retValue.getCdTurmaP()) &&
                !avaliacaoTurma.getCdTurma().equals(retValue.getCdTurmaTP()) &&
                !avaliacaoTurma.getCdTurma().equals(retValue.getCdTurmaL()) &&
                !avaliacaoTurma.getCdTurma().equals(retValue.getCdTurmaE()) &&
                !avaliacaoTurma.getCdTurma().equals(retValue.getCdTurmaO()) &&
                !avaliacaoTurma.getCdTurma().equals(retValue.getCdTurmaC()) &&
                !avaliacaoTurma.getCdTurma().equals(retValue.getCdTurmaS())) {
                retValue = null;
            }
        }
        
        return retValue;
    }

    public String getCdAvalia() {
        return this.cdAvalia;
    }
    
    public void setCdAvalia(String cdAvalia) {
        this.cdAvalia = cdAvalia;
    }

    public String getCdGruAva() {
        return this.cdGruAva;
    }
    
    public void setCdGruAva(String cdGruAva) {
        this.cdGruAva = cdGruAva;
    }

    public String getCdLectivo() {
        return cdLectivo;
    }

    public void setCdLectivo(String cdLectivo) {
        this.cdLectivo = cdLectivo;
    }

    public String getCdTurma() {
        return this.cdTurma;
    }
    
    public void setCdTurma(String cdTurma) {
        this.cdTurma = cdTurma;
    }

    /**
     * Returns the year code of the first current period. An empty result, or any failure, comes
     * back as a TaskException that wraps the cause.
     */
    private String getCurrrentAnoLectivo() throws Exception {
        String retValue = null;
        
        try {
            ArrayList<PeriodoData> periods = CSEFactoryHome.getFactory().findCurrentPeriodoLectivo();
           
            if (periods.size() <= 0) {
                throw new Exception("Ano lectivo nao encontrado.");
            } 

            PeriodoData period = periods.get(0);

            retValue = period.getCdLectivo();
        } catch (Throwable E) {
            throw new TaskException(E.getMessage(), E);
        }

        return retValue;
    }
    
    public String getDsAvalia() {
        return this.dsAvalia;
    }
    
    public void setDsAvalia(String dsAvalia) {
        this.dsAvalia = dsAvalia;
    }
    
    /**
     * Reads the filters from the request and falls back to the current academic year when none is
     * given. Any failure is traced and makes init return false, whatever baseInit returned.
     */
    public boolean init() {
        boolean result = super.baseInit();
        
        try { 
            DIFRequest req = getContext().getDIFRequest();
            
            setCdAvalia(req.getStringAttribute("cdAvalia"));
            setCdGruAva(req.getStringAttribute("cdGruAva"));
            setDsAvalia(req.getStringAttribute("dsAvalia"));
            setCdTurma(req.getStringAttribute("cdTurma"));
            setCdLectivo(req.getStringAttribute("cdLectivo"));
            
            if (cdLectivo == null) {
                setCdLectivo(getCurrrentAnoLectivo());
            }
        } catch (Exception e) {
            e.printStackTrace();
            getContext().getDIFTrace().doTrace("...." + (e.getCause() != null ? e.getCause().getMessage() : e.getMessage()), 1);
            result = false;
        }
        
        return result; 
    }
    
    /**
     * True only when a student code and a course code are present and the course equals the user's
     * cd_curso detail.
     */
    private boolean isAluno() throws Exception {
        DIFUser user = getContext().getDIFUser();
        
        return getCodAluno() != null && getCodCurso() != null && 
               getCodCurso().toString().equals(user.getUserDetail("cd_curso"));
    }
    
    /**
     *
     * @param dom
     * @param root
     * @throws Exception
     */
    @Override
    protected void processEspeficTaskRun(Document dom, Element root) throws Exception {
        boolean aluno = isAluno();
        // The class element is built before the student query, because the selected class it
        // carries replaces cdTurma. If no classes exist, the DOM returns an empty string for the
        // missing attribute.
        Element turmas = buildTurmasElement(dom, "Turmas");
        
        setCdTurma(turmas.getAttribute("turmaSeleccionada"));

        // The student results use the selected class and the year from init; they must be loaded
        // before the table is built.
        if (aluno) {
            avaliacoesAluno = CSEFactoryHome.getFactory().getAvaliacoesAlunoByDiscipTurma(
                    getCodCurso().toString(), getCodPlano().toString(), getCodRamo().toString(), getCodAluno().toString(),
                    getCdTurma(), null, cdLectivo, false);
        }

        // The task attributes go onto the document root, while the class element is appended to
        // the given root only after the table is built.
        writeTaskAttributes(dom);
        buildAvaliacoesTableElement("ListaAvaliacoesCurso", aluno);
        root.appendChild(turmas);
    }
    
    public boolean run() {
        // The year selector is built before baseRun, so it is in the response whether or not the
        // base run succeeds.
        buildAnosLectivos();
        return baseRun();
    }

    /**
     * @exception TaskException If any of the necessary parameters are unknown
     */
    @Override
    public void validator() throws TaskException {
        // The base checks run first; then plan, branch, evaluation code and group must each be
        // non-null and non-empty.
        baseValidator();
        
        if (getCodPlano() == null || getCodPlano().equals("")) {
            throw new TaskException("....Undetermined cd_plano", new NullPointerException());
        }

        if (getCodRamo() == null || getCodRamo().equals("")) {
            throw new TaskException("....Undetermined cd_ramo", new NullPointerException());
        }
        
        if (getCdAvalia() == null || getCdAvalia().equals("")) {
            throw new TaskException("....Undetermined cdAvalia", new NullPointerException());
        }
        
        if (getCdGruAva() == null || getCdGruAva().equals("")) {
            throw new TaskException("....Undetermined cdGruAva", new NullPointerException());
        }
    }
    
    /**
     * @param dom
     */
    private void writeTaskAttributes(Document dom) {
        // Adds a TaskAtributes child under the document's root element that carries the filters
        // the page needs to echo back.
        Element root = dom.getDocumentElement();
        Element rootElement = dom.createElement("TaskAtributes");

        root.appendChild(rootElement);
        rootElement.setAttribute("dsAvalia", getDsAvalia());
        rootElement.setAttribute("cd_curso", getCodCurso().toString());
        rootElement.setAttribute("cd_plano", getCodPlano().toString());
        rootElement.setAttribute("cd_ramo", getCodRamo().toString());
        rootElement.setAttribute("cdAvalia", getCdAvalia());
        rootElement.setAttribute("cdGruAva", getCdGruAva()); 
    }
}
