/*
 * Builds the class-choice summary table for one student and course: each discipline in the session
 * map of turmas becomes a row with one cell per class type (T, TP, P, L, E, O, C, S). Each cell
 * shows a real class code, a prompt to choose, a no-vacancy mark or an unavailable mark. init
 * reads the student, course and pending alert from the request and session, and validator checks
 * them. run may load the authorized class codes and the student's enrolled classes, then builds
 * the table, collects HTML lists of disciplines still lacking classes, and writes these and the
 * view flags into the response. Subclasses supply the enrolment type and the pre-registration
 * flag.
 */
package tasks.sianet;

import controller.exceptions.TaskException;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import model.cse.dao.CSEConfigurationData;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.InscricaoData;
import model.sia.dao.SIAConfigurationData;
import model.sia.dao.SIAFactoryHome;

import pt.bratevex.dif.dem.annotations.siges.ISIGESInstanceInitializer;
import pt.bratevex.dif.dem.managers.IRegistrationManager;
import pt.bratevex.dif.dem.objects.LicenseEditionType;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.siges.model.ISIGESInstance;
import pt.bratevex.siges.model.data.sia_optico.CfgTurAutoriz;

import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.SigesNetOperationContants;
import tasks.SigesNetSessionKeys;
import tasks.sianet.baselogic.BaseSIANet;
import tasks.sianet.data.SessionTurma;
import tasks.taglibs.transferobjects.datatable.DataTableStyle;
import tasks.taglibs.transferobjects.datatable.Datatable;
import tasks.taskexceptions.sianet.SIANetException;

/**
 * Abstract: subclasses implement getTipoInscricao and isInPreInscricaoMode. The list fields grow
 * with +=, so each run appends to whatever an earlier run on the same instance left behind.
 */
public abstract class EscolhaTurmas extends BaseSIANet {

    /**
     * One-letter or two-letter class-type codes. They prefix each line of the lists built by
     * processObrigaTopologias and tell linkOn which block flag of the enrolled class to test.
     */
    private static final String ORIENTACAO = "O";

    private static final String ESTAGIO = "E";

    private static final String PRATICA = "P";

    private static final String TEORICA = "T";

    private static final String TEORICO_PRATICA = "TP";

    private static final String SEMINARIO = "S";

    private static final String LABORATORIO = "L";

    private static final String CAMPO = "C";

    /**
     * Markers stored in a SessionTurma class slot in place of a real class code. verifyTurma turns
     * each into a view token, and the two process methods compare the slots against them.
     */
    public static final String ESCOLHA_TURMA = "_TD";

    public static final String SEM_VAGAS = "_VI";

    public static final String TURMAS_INDISPONIVEIS = "_TI";

    /**
     * When the alert taken from the session equals this exactly,
     * processObrigaEscolhaTurmaDisciplina builds its lists and writeErrorMessage does not repeat
     * the alert.
     */
    private static final String DISCIPLINA_SEM_TURMA = "DISCIPLINA_SEM_TURMA";

    /**
     * Matched as a substring: any alert containing it triggers processObrigaTopologias and is kept
     * out of the generic errorMessage response.
     */
    private static final String MENSAGEM_TURMAS_INVALIDAS = "todas as topologias de turmas para a disciplina";

    /**
     * Key shared by the turmas and turmasInscritas maps and by validaTurmasInscricao. For example,
     * code "15" and duration "A" give "15#A". A null part becomes the text "null" through string
     * concatenation.
     */
    public static String getDiscipCode(String cddiscip, String duracao) {
        return cddiscip + "#" + duracao;
    }

    /**
     * Resolved once when the class loads and shared by all instances. Only
     * isTurmasHorariosRegistered reads it.
     */
    private static final IRegistrationManager registrationManager = (IRegistrationManager) DIFIoCRegistry.getRegistry().getImplementation(IRegistrationManager.class);

    /**
     * Used as a set of authorized class codes: loadListaAutorizadaTurmas puts each code in as both
     * key and value, so duplicates collapse. While it is empty, verificaDisponibilidadeTopologia
     * blocks nothing.
     */
    private final HashMap<String, String> cfgTurAutorizMap = new HashMap<String, String>();

    /**
     * A single table per instance. buildResumoTable adds the headers and rows, then places the
     * table in the response.
     */
    private final Datatable datatable = new Datatable();

    /**
     * A non-null value makes loadListaAutorizadaTurmas skip the query. A list set through the
     * setter therefore leaves cfgTurAutorizMap empty.
     */
    protected List<CfgTurAutoriz> listCfgTurAutoriz = null;

    /**
     * Recomputed from the SIA configuration at the start of every addColumns call, so the true
     * default only applies before the first row.
     */
    private boolean actListaTurAutotiz = true;

    private String alertId = null;

    private String alertMessage = null;

    private String anoSemestre;

    private String carregaDados;

    private Long cdAluno;

    private Integer cdCurso;

    private String cdDuracao;

    private String cdLectivo;

    private String cdRegime;

    private String cdTurmaAcesso;

    /**
     * Set to "S" by processObrigaEscolhaTurmaDisciplina when at least one discipline still has
     * some slot that is not SEM_VAGAS or TURMAS_INDISPONIVEIS.
     */
    private String comTurmasPorEscolher = "";

    private CSEConfigurationData cseConfigurations;

    /**
     * HTML lines such as "T - [15] Name<br />" for class types still marked ESCOLHA_TURMA, built
     * by processObrigaTopologias.
     */
    private String disciplinasSemInscricaoTurma = "";

    /**
     * HTML lines "[code] name<br />" for disciplines whose slots are all markers, built by
     * processObrigaEscolhaTurmaDisciplina.
     */
    private String disciplinasSemTurma = "";

    /**
     * Like disciplinasSemInscricaoTurma, but for class types marked SEM_VAGAS.
     */
    private String disciplinasTurmaSemVagas = "";

    /**
     * Turned on by addColumns as soon as any row is definitive. Written to the response as "S" or
     * "N".
     */
    private boolean noteOn = false;

    private String organizacaoCurso;

    /**
     * Replaced in init by the request attribute PERMITIR_SOBREPOSICAO and passed on to the view as
     * text.
     */
    private Boolean permiteSobreposicoes = true;

    /**
     * Passed straight through from the request attribute goScroll to the response key of the same
     * name.
     */
    private String scrollTo = "0";

    /**
     * Set to "S" when some discipline has every slot either SEM_VAGAS or TURMAS_INDISPONIVEIS.
     */
    private String semPossibilidadeEscolha = "";

    /**
     * Per-instance cache in front of the session copy. See getSIAConfigurations.
     */
    private SIAConfigurationData siaConfigurationData = null;

    /**
     * Maps a discipline key from getDiscipCode to its current class choices. It is read from the
     * session in initTurmas and stays null if the session holds none.
     */
    private HashMap<String, SessionTurma> turmas;

    /**
     * Classes the student is already enrolled in, keyed the same way as turmas. Filled only when
     * the authorized-list check is active for enrolment types "R" or "D".
     */
    private HashMap<String, SessionTurma> turmasInscritas;

    /**
     * Appends one row for a discipline. The row index pos becomes the row id, the hidden
     * attributes identify the discipline and student for the page, and the class cells follow in
     * the same order as the headers.
     */
    private void addColumns(SessionTurma turmaObj, int pos) {
        DataTableStyle styleColunas = new DataTableStyle();
        styleColunas.setCssClass("colunas");

        this.datatable.startRow("" + pos);
        SessionTurma turmaInscrita = null;

        try {

            // A configuration read failure turns the enrolled-class check off for this row, so no
            // cell is blocked because of it.
            this.actListaTurAutotiz = ("S".equals(this.getSIAConfigurations().getActListaTurAutoriz()));
        } catch (SQLException e) {

            this.actListaTurAutotiz = false;
        }

        //Realiza a verificacao de turmas cativas
        if (isActListaTurAutotiz() && (this.getTipoInscricao().equals("R") || this.getTipoInscricao().equals("D"))) {
            // Stays null unless the check is active. A null value means defineStyle and linkOn
            // ignore block flags for this row.
            turmaInscrita = this.turmasInscritas.get(getDiscipCode(turmaObj.getCdDisciplina() + "", turmaObj.getCdDuracao()));
        }

        // Each slot becomes either a real code or one of the three view tokens, for example
        // SEM_VAGAS becomes "${VIVAL}".
        String resultTurmaT = verifyTurma(turmaObj.getCdTurmaT());
        String resultTurmaP = verifyTurma(turmaObj.getCdTurmaP());
        String resultTurmaLS = verifyTurma(turmaObj.getCdTurmaL());
        String resultTurmaTP = verifyTurma(turmaObj.getCdTurmaTP());
        String resultTurmaE = verifyTurma(turmaObj.getCdTurmaE());
        String resultTurmaO = verifyTurma(turmaObj.getCdTurmaO());
        String resultTurmaC = verifyTurma(turmaObj.getCdTurmaC());
        String resultTurmaS = verifyTurma(turmaObj.getCdTurmaS());

        this.datatable.addAttributeToRow("cdDiscip", turmaObj.getCdDisciplina().toString());
        this.datatable.addAttributeToRow("cdDuracao", turmaObj.getCdDuracao());
        // cdCurso and cdAluno must be non-null here, because toString is called on them; validator
        // rejects requests where either is missing.
        this.datatable.addAttributeToRow("cd_curso", this.getCdCurso().toString());
        this.datatable.addAttributeToRow("cd_aluno", this.getCdAluno().toString());
        this.datatable.addAttributeToRow("cdLectivo", this.getCdLectivo());
        this.datatable.addAttributeToRow("cdTurma", this.getCdTurmaAcesso());
        this.datatable.addAttributeToRow("cdRegime", this.getCdRegime());
        this.datatable.addAttributeToRow("anoSemestre", this.getAnoSemestre());
        this.datatable.addAttributeToRow("anoSemestreCurDis", turmaObj.getAnoSemestreCurricular());
        this.datatable.addAttributeToRow("planoDis", turmaObj.getCdPlanoDisciplina().toString());
        this.datatable.addAttributeToRow("ramoDis", turmaObj.getCdRamoDisciplina().toString());
        this.datatable.addAttributeToRow("planoEspDis", turmaObj.getCdPEspDisciplina().toString());
        this.datatable.addAttributeToRow("cursoDis", turmaObj.getCdCursoDisciplina().toString());
        // An absent mother discipline is sent as an empty string rather than the text "null".
        this.datatable.addAttributeToRow("cdDiscipMae", turmaObj.getCdDiscipMae() == null ? "" : turmaObj.getCdDiscipMae().toString());
        this.datatable.addAttributeToRow("modoPreInscricao", this.isInPreInscricaoMode() ? "S" : "N");

        // The ANO column exists only for year-organized courses, matching the conditional ANO
        // header in buildResumoTable. Otherwise the cells would shift under the wrong headers.
        if (SigesNetOperationContants.OrganizacaoCurso.Anos.getValue().equals(this.getOrganizacaoCurso())) {
            this.datatable.addColumn("ANO", false, turmaObj.getAnoSemestreCurricular(), null, styleColunas, false);
        }

        this.datatable.addColumn("DURACAO", false, turmaObj.getCdDuracao(), null, styleColunas, false);

        // A definitive row attaches note "1" to the discipline cell and sets noteOn so the view
        // knows a note is present.
        if (turmaObj.isDefinitiva()) {
            setNoteOn(true);
            this.datatable.addNote("1", "${NOTADEF}");
            this.datatable.addColumn("DISCIPLINA", false, turmaObj.getDsDisciplina(), "1", styleColunas, false);
        } else {
            this.datatable.addColumn("DISCIPLINA", false, turmaObj.getDsDisciplina(), null, styleColunas, false);
        }

        // Must use the same condition as the DISCIPLINA_ABREV header to keep columns aligned.
        if (isTurmasHorariosRegistered()) {
            this.datatable.addColumn("DISCIPLINA_ABREV", false, turmaObj.getAbrev(), null, styleColunas, false);
        }

        // For each class type, linkOn is called twice with the same arguments to fill both boolean
        // flags. The cell is styled as definitive when the row is definitive or the matching
        // enrolled class is blocked; for example, an enrolled class with isBlockT true greys the T
        // cell even on a non-definitive row.
        this.datatable.addColumn("T", linkOn(TEORICA, resultTurmaT, turmaObj, turmaInscrita), colocaValor(resultTurmaT, turmaObj.getCdTurmaT(), turmaObj.isDefinitiva()), null, defineStyle(resultTurmaT, turmaObj.isDefinitiva() || (turmaInscrita != null && turmaInscrita.isBlockT()), turmaObj.getCdDuracao(), turmaObj.getCdTurmaT(), turmaObj.getCdDisciplina().toString()), linkOn(TEORICA, resultTurmaT, turmaObj, turmaInscrita));
        this.datatable.addColumn("TP", linkOn(TEORICO_PRATICA, resultTurmaTP, turmaObj, turmaInscrita), colocaValor(resultTurmaTP, turmaObj.getCdTurmaTP(), turmaObj.isDefinitiva()), null, defineStyle(resultTurmaTP, turmaObj.isDefinitiva() || (turmaInscrita != null && turmaInscrita.isBlockTP()), turmaObj.getCdDuracao(), turmaObj.getCdTurmaTP(), turmaObj.getCdDisciplina().toString()), linkOn(TEORICO_PRATICA, resultTurmaTP, turmaObj, turmaInscrita));
        this.datatable.addColumn("P", linkOn(PRATICA, resultTurmaP, turmaObj, turmaInscrita), colocaValor(resultTurmaP, turmaObj.getCdTurmaP(), turmaObj.isDefinitiva()), null, defineStyle(resultTurmaP, turmaObj.isDefinitiva() || (turmaInscrita != null && turmaInscrita.isBlockP()), turmaObj.getCdDuracao(), turmaObj.getCdTurmaP(), turmaObj.getCdDisciplina().toString()), linkOn(PRATICA, resultTurmaP, turmaObj, turmaInscrita));
        this.datatable.addColumn("L", linkOn(LABORATORIO, resultTurmaLS, turmaObj, turmaInscrita), colocaValor(resultTurmaLS, turmaObj.getCdTurmaL(), turmaObj.isDefinitiva()), null, defineStyle(resultTurmaLS, turmaObj.isDefinitiva() || (turmaInscrita != null && turmaInscrita.isBlockL()), turmaObj.getCdDuracao(), turmaObj.getCdTurmaL(), turmaObj.getCdDisciplina().toString()), linkOn(LABORATORIO, resultTurmaLS, turmaObj, turmaInscrita));
        this.datatable.addColumn("E", linkOn(ESTAGIO, resultTurmaE, turmaObj, turmaInscrita), colocaValor(resultTurmaE, turmaObj.getCdTurmaE(), turmaObj.isDefinitiva()), null, defineStyle(resultTurmaE, turmaObj.isDefinitiva() || (turmaInscrita != null && turmaInscrita.isBlockE()), turmaObj.getCdDuracao(), turmaObj.getCdTurmaE(), turmaObj.getCdDisciplina().toString()), linkOn(ESTAGIO, resultTurmaE, turmaObj, turmaInscrita));
        this.datatable.addColumn("O", linkOn(ORIENTACAO, resultTurmaO, turmaObj, turmaInscrita), colocaValor(resultTurmaO, turmaObj.getCdTurmaO(), turmaObj.isDefinitiva()), null, defineStyle(resultTurmaO, turmaObj.isDefinitiva() || (turmaInscrita != null && turmaInscrita.isBlockO()), turmaObj.getCdDuracao(), turmaObj.getCdTurmaO(), turmaObj.getCdDisciplina().toString()), linkOn(ORIENTACAO, resultTurmaO, turmaObj, turmaInscrita));
        this.datatable.addColumn("C", linkOn(CAMPO, resultTurmaC, turmaObj, turmaInscrita), colocaValor(resultTurmaC, turmaObj.getCdTurmaC(), turmaObj.isDefinitiva()), null, defineStyle(resultTurmaC, turmaObj.isDefinitiva() || (turmaInscrita != null && turmaInscrita.isBlockC()), turmaObj.getCdDuracao(), turmaObj.getCdTurmaC(), turmaObj.getCdDisciplina().toString()), linkOn(CAMPO, resultTurmaC, turmaObj, turmaInscrita));
        this.datatable.addColumn("S", linkOn(SEMINARIO, resultTurmaS, turmaObj, turmaInscrita), colocaValor(resultTurmaS, turmaObj.getCdTurmaS(), turmaObj.isDefinitiva()), null, defineStyle(resultTurmaS, turmaObj.isDefinitiva() || (turmaInscrita != null && turmaInscrita.isBlockS()), turmaObj.getCdDuracao(), turmaObj.getCdTurmaS(), turmaObj.getCdDisciplina().toString()), linkOn(SEMINARIO, resultTurmaS, turmaObj, turmaInscrita));
    }

    /**
     * Sorts the disciplines by SessionTurma's natural ordering, so the row order follows its
     * compareTo, and then numbers the rows from 0.
     */
    private void buildResumoTable() {
        int i = 0;
        ArrayList<SessionTurma> cTurmas = new ArrayList<SessionTurma>(this.turmas.values());
        Collections.sort(cTurmas);
        Iterator<SessionTurma> turmasIteractor = cTurmas.iterator();

        this.datatable.setTotalPages(1);

        DataTableStyle styleBottomNomal = new DataTableStyle();
        styleBottomNomal.setCssClass("bottomNormal");
        styleBottomNomal.setColspan(5);

        DataTableStyle styleBottomVagasIndisponiveis = new DataTableStyle();
        styleBottomVagasIndisponiveis.setCssClass("bottomVagasIndisponiveis");
        styleBottomVagasIndisponiveis.setColspan(5);

        DataTableStyle styleBottomSemTurmas = new DataTableStyle();
        styleBottomSemTurmas.setCssClass("SemTurmas");
        styleBottomSemTurmas.setColspan(5);

        // Shared style for all headers except ANO, which is added without a style.
        DataTableStyle headerClass = new DataTableStyle();
        headerClass.setCssClass("headerClass");

        if (SigesNetOperationContants.OrganizacaoCurso.Anos.getValue().equals(this.getOrganizacaoCurso())) {
            this.datatable.addHeader("ANO", "ANOSEM", false);
        }

        this.datatable.addHeader("DURACAO", "DURACAO", false, headerClass);
        this.datatable.addHeader("DISCIPLINA", "DICIPLINA", false, headerClass);

        if (isTurmasHorariosRegistered()) {
            this.datatable.addHeader("DISCIPLINA_ABREV", "DISCIPLINA_ABREV", "DISCIPLINA_ABREV_FULL", false, headerClass);
        }

        // Header order T, TP, P, L, E, O, C, S must match the column order in addColumns.
        this.datatable.addHeader("T", "T", "TEORICA", false, headerClass);
        this.datatable.addHeader("TP", "TP", "TEORPRA", false, headerClass);
        this.datatable.addHeader("P", "P", "PRATI", false, headerClass);
        this.datatable.addHeader("L", "L", "LABSEM", false, headerClass);
        this.datatable.addHeader("E", "E", "ESTAGIO", false, headerClass);
        this.datatable.addHeader("O", "O", "ORIENTACAO", false, headerClass);
        this.datatable.addHeader("C", "C", "CAMPO", false, headerClass);
        this.datatable.addHeader("S", "S", "SEMINARIO", false, headerClass);

        // When turmas is empty, the table keeps only its headers. When turmas is null, the
        // values() call above would already have failed, so init must have loaded turmas first.
        if (turmasIteractor.hasNext()) {
            while (turmasIteractor.hasNext()) {
                SessionTurma turmaObj = turmasIteractor.next();
                addColumns(turmaObj, i++);

            }
        }

        // The view reads the table under the key "EscolhaTurmas".
        getContext().putResponse("EscolhaTurmas", datatable);
    }

    /**
     * Turns a verifyTurma result into cell HTML. "${VIVAL}" gives a titled blank paragraph,
     * "${NTVAL}" gives a non-breaking space, and "${ETVAL}" gives the choose prompt. Any other
     * value is a real code, wrapped in a span titled with the note token when the row is
     * definitive. For example, "T1" on a definitive row gives <span title="${NOTADEF}">T1</span>.
     * isDefinitiva is unboxed, so it must not be null.
     */
    private String colocaValor(String valorValidacao, String cdTurma, Boolean isDefinitiva) {

        if (valorValidacao.equals("${VIVAL}")) {
            return "<p title=\"${VAGINFO}\">&nbsp;</p>";
        }
        if (valorValidacao.equals("${NTVAL}")) {
            return "&nbsp;";
        }
        if (valorValidacao.equals("${ETVAL}")) {
            return "<span title=\"${ETINFO}\">${ESCOLHER}</span>";
        }

        if (isDefinitiva) {
            return "<span title=\"${NOTADEF}\">" + cdTurma + "</span>";
        } else {
            return cdTurma;
        }
    }

    /**
     * Precedence: the definitive or blocked style wins except over "${NTVAL}", then no-vacancy,
     * then choose, then plain. For example, a blocked "T2" gives "colunas definitiva", while
     * "${NTVAL}" on a definitive row gives plain "colunas". Only the first two parameters affect
     * the result.
     */
    private DataTableStyle defineStyle(String valorValidacao, Boolean isDefinitiva, String cdDuracao, String cdTurma, String cdDisciplina) {
        DataTableStyle style = new DataTableStyle();

        if (isDefinitiva && !valorValidacao.equals("${NTVAL}")) {
            style.setCssClass("colunas definitiva");
        } else {
            if (valorValidacao.equals("${VIVAL}")) {
                style.setCssClass("colunas indisponivel");
            } else {
                if (valorValidacao.equals("${ETVAL}")) {
                    style.setCssClass("colunas escolher");
                } else {
                    style.setCssClass("colunas");

                }
            }
        }

        return style;
    }

    public String getAlertId() {
        return this.alertId;
    }

    public void setAlertId(String alertId) {
        this.alertId = alertId;
    }

    public String getAlertMessage() {
        return this.alertMessage;
    }

    public String getAnoSemestre() {
        return this.anoSemestre;
    }

    public void setAnoSemestre(String anoSemestre) {
        this.anoSemestre = anoSemestre;
    }

    public String getCarregaDados() {
        return this.carregaDados;
    }

    public void setCarregaDados(String carregaDados) {
        this.carregaDados = carregaDados;
    }

    public Long getCdAluno() {
        return this.cdAluno;
    }

    public void setCdAluno(Long cdAluno) {
        this.cdAluno = cdAluno;
    }

    public Integer getCdCurso() {
        return this.cdCurso;
    }

    public void setCdCurso(Integer cdCurso) {
        this.cdCurso = cdCurso;
    }

    public String getCdDuracao() {
        return this.cdDuracao;
    }

    public void setCdDuracao(String cdDuracao) {
        this.cdDuracao = cdDuracao;
    }

    public String getCdLectivo() {
        return this.cdLectivo;
    }

    public void setCdLectivo(String cdLectivo) {
        this.cdLectivo = cdLectivo;
    }

    public String getCdRegime() {
        return this.cdRegime;
    }

    public void setCdRegime(String cdRegime) {
        this.cdRegime = cdRegime;
    }

    public String getCdTurmaAcesso() {
        return this.cdTurmaAcesso;
    }

    public void setCdTurmaAcesso(String cdTurmaAcesso) {
        this.cdTurmaAcesso = cdTurmaAcesso;
    }

    public String getComTurmasPorEscolher() {
        return this.comTurmasPorEscolher;
    }

    public void setComTurmasPorEscolher(String comTurmasPorEscolher) {
        this.comTurmasPorEscolher = comTurmasPorEscolher;
    }

    public CSEConfigurationData getCseConfigurations() {
        return this.cseConfigurations;
    }

    public String getDisciplinasSemInscricaoTurma() {
        return this.disciplinasSemInscricaoTurma;
    }

    public void setDisciplinasSemInscricaoTurma(String disciplinasSemInscricaoTurma) {
        this.disciplinasSemInscricaoTurma = disciplinasSemInscricaoTurma;
    }

    public String getDisciplinasSemTurma() {
        return this.disciplinasSemTurma;
    }

    public void setDisciplinasSemTurma(String disciplinasSemTurma) {
        this.disciplinasSemTurma = disciplinasSemTurma;
    }

    private String getDisciplinasTurmaSemVagas() {
        return this.disciplinasTurmaSemVagas;
    }

    public List<CfgTurAutoriz> getListCfgTurAutoriz() {
        return listCfgTurAutoriz;
    }

    public void setListCfgTurAutoriz(List<CfgTurAutoriz> listCfgTurAutoriz) {
        this.listCfgTurAutoriz = listCfgTurAutoriz;
    }

    public String getOrganizacaoCurso() {
        return this.organizacaoCurso;
    }

    public void setOrganizacaoCurso(String organizacaoCurso) {
        this.organizacaoCurso = organizacaoCurso;
    }

    /**
     * Lookup order is instance field, then session, then database. A database result is stored in
     * both the field and the session, so later requests in the same session skip the query. A
     * SQLException from the factory reaches the caller, and a null result is retried on the next
     * call.
     */
    protected SIAConfigurationData getSIAConfigurations() throws SQLException {
        if (this.siaConfigurationData == null) {

            //Conteudo na sessao
            this.siaConfigurationData = (SIAConfigurationData) this.getContext().getDIFSession().getValue(SigesNetSessionKeys.SESSION_SIA_CONFIGURATION);

            //Inicializar a sessao, se tiver vazia
            if (this.siaConfigurationData == null) {

                //Obter o conteudo da base de dados
                this.siaConfigurationData = SIAFactoryHome.getFactory().getAllConfigurations();

                //Colocar os dados na sessao
                this.getContext().getDIFSession().putValue(SigesNetSessionKeys.SESSION_SIA_CONFIGURATION, this.siaConfigurationData);
            }
        }
        return this.siaConfigurationData;
    }

    public String getScrollTo() {
        return this.scrollTo;
    }

    public void setScrollTo(String scrollTo) {
        this.scrollTo = scrollTo;
    }

    public String getSemPossibilidadeEscolha() {
        return this.semPossibilidadeEscolha;
    }

    public void setSemPossibilidadeEscolha(String semPossibilidadeEscolha) {
        this.semPossibilidadeEscolha = semPossibilidadeEscolha;
    }

    /**
     * Compared with "R" and "D" through equals, so implementations must not return null. Those two
     * values enable the authorized-class checks in run, addColumns and linkOn.
     */
    protected abstract String getTipoInscricao();

    public HashMap<String, SessionTurma> getTurmas() {
        return this.turmas;
    }

    public void setTurmas(HashMap<String, SessionTurma> turmas) {
        this.turmas = turmas;
    }

    public HashMap<String, SessionTurma> getTurmasInscritas() {
        return this.turmasInscritas;
    }

    public void setTurmasInscritas(HashMap<String, SessionTurma> turmasInscritas) {
        this.turmasInscritas = turmasInscritas;
    }

    /**
     * The result of super.init is ignored. turmas and the alert are loaded before the view
     * parameters, and setAlertMessage removes the alert from the session, so it is shown on this
     * request only. A CSE configuration read failure is wrapped in SIANetException; otherwise the
     * method returns true.
     */
    @Override
    public boolean init() {

        super.init();
        DIFRequest request = this.getContext().getDIFRequest();
        this.setCdAluno(request.getLongAttribute("cd_aluno"));
        this.setCdCurso(request.getIntegerAttribute("cd_curso"));

        this.initTurmas();
        this.setAlertMessage();
        this.setCarregaDados(request.getStringAttribute("carregaDados", null));
        this.setAlertId(request.getStringAttribute("alertId", null));
        this.setScrollTo(request.getStringAttribute("goScroll"));
        this.setPermiteSobreposicoes(request.getBooleanAttribute("PERMITIR_SOBREPOSICAO"));
        try {
            this.setCseConfigurations();
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            throw new SIANetException("Erro a obter os dados da base de dados", e, this.getContext().getDIFRequest());
        }
    }

    /**
     * Leaves turmas unchanged, possibly null, when the session holds no map. The cast is unchecked
     * and assumes the session stores this exact map type.
     */
    public void initTurmas() {
        if (this.getContext().getDIFSession().getValue(SigesNetSessionKeys.SESSION_TURMAS) != null) {
            this.turmas = (HashMap<String, SessionTurma>) this.getContext().getDIFSession().getValue(SigesNetSessionKeys.SESSION_TURMAS);
        }
    }

    public boolean isActListaTurAutotiz() {
        return this.actListaTurAutotiz;
    }

    public void setActListaTurAutotiz(boolean actListaTurAutotiz) {
        this.actListaTurAutotiz = actListaTurAutotiz;
    }

    /**
     * Sent on each row as the attribute modoPreInscricao, "S" or "N".
     */
    public abstract boolean isInPreInscricaoMode();

    public boolean isNoteOn() {
        return this.noteOn;
    }

    public void setNoteOn(boolean noteOn) {
        this.noteOn = noteOn;
    }

    public Boolean isPermiteSobreposicoes() {
        return this.permiteSobreposicoes;
    }

    /**
     * True only when the registration manager reports the PREMIUM edition for the key used here.
     * It is called once for the header and once per row, and each call asks the manager again.
     */
    protected boolean isTurmasHorariosRegistered() {
        return LicenseEditionType.PREMIUM.equals(registrationManager.getApplicationEdition("sianet"));
    }

    /**
     * Decides whether a class cell is clickable. It is false for no-vacancy and unavailable
     * tokens, for definitive rows, unless the configuration allows changing assigned classes, and
     * when the matching enrolled class is blocked.
     */
    private boolean linkOn(String tipoLogia, String valorTurma, SessionTurma sessionTurmaObj, SessionTurma turmaInscrita) {

        boolean isTrancarTurmasAtrib;

        boolean isAutorizarEscolha = true;

        try {

            //Caso nao exista a possibilidade de trancar as turmas, é sempre verdadeiro para nao criar correlações com outras condições
            isTrancarTurmasAtrib = "N".equals(getSIAConfigurations().getTrancarTurmasAtrib());
        } catch (SQLException e) {

            isTrancarTurmasAtrib = false;
        }

        //Para as turmas com ACT ativa e que tenha turma inscrita, ajusta
        if (isActListaTurAutotiz() && (this.getTipoInscricao().equals("R") || this.getTipoInscricao().equals("D")) && !valorTurma.contains("$") && turmaInscrita != null) {

            //Caso exista a turma inscrita nas cativas, verifica se ela pode ser manipulada
            isAutorizarEscolha = (TEORICA.equals(tipoLogia) && !turmaInscrita.isBlockT())
                    || (PRATICA.equals(tipoLogia) && !turmaInscrita.isBlockP())
                    || (TEORICO_PRATICA.equals(tipoLogia) && !turmaInscrita.isBlockTP())
                    || (LABORATORIO.equals(tipoLogia) && !turmaInscrita.isBlockL())
                    || (ESTAGIO.equals(tipoLogia) && !turmaInscrita.isBlockE())
                    || (ORIENTACAO.equals(tipoLogia) && !turmaInscrita.isBlockO())
                    || (CAMPO.equals(tipoLogia) && !turmaInscrita.isBlockC())
                    || (SEMINARIO.equals(tipoLogia) && !turmaInscrita.isBlockS());
        }

        // Example: "T1" on a non-definitive row, with the configuration value "N" and no block,
        // gives true; "${ETVAL}" gives true under the same conditions.
        return !valorTurma.equals("${VIVAL}") && !valorTurma.equals("${NTVAL}") && !sessionTurmaObj.isDefinitiva() && isTrancarTurmasAtrib && isAutorizarEscolha;
    }

    /**
     * Loads the authorized class list at most once per instance and fills cfgTurAutorizMap from
     * it. This must happen before setTurmasInscritasCSE, whose block flags depend on the map. Any
     * failure, including lookup of the initializer, is wrapped in SIANetException.
     */
    protected void loadListaAutorizadaTurmas() {

        if (this.listCfgTurAutoriz == null) {

            try {
                ISIGESInstanceInitializer instanceInitializer = (ISIGESInstanceInitializer) DIFIoCRegistry.getRegistry().getImplementation(ISIGESInstanceInitializer.class);
                ISIGESInstance sigesInstance = instanceInitializer.getSIGESInstance(null);
                this.listCfgTurAutoriz = sigesInstance.getSIAOptico().getCfgTurAutorizDataSet().query().asList();

                for (CfgTurAutoriz cfgTurAutoriz : this.listCfgTurAutoriz) {

                    this.cfgTurAutorizMap.put(cfgTurAutoriz.getCodeTurma(), cfgTurAutoriz.getCodeTurma());
                }
            } catch (Exception e) {
                e.printStackTrace();
                throw new SIANetException("Erro a obter a lista de turmas autorizadas", e, this.getContext().getDIFRequest());
            }
        }
    }

    /**
     * Runs only for the exact DISCIPLINA_SEM_TURMA alert. Every slot is compared with equals, so
     * no slot may be null. One discipline can set disciplinasSemTurma and either of the two flags,
     * and across disciplines both flags can end up "S".
     */
    private void processObrigaEscolhaTurmaDisciplina() {
        if (DISCIPLINA_SEM_TURMA.equals(this.getAlertMessage())) {
            Iterator<SessionTurma> turmasIteractor = this.turmas.values().iterator();
            if (turmasIteractor.hasNext()) {
                while (turmasIteractor.hasNext()) {
                    SessionTurma turmaObj = turmasIteractor.next();

                    // A discipline is listed only when all eight slots are markers, with no real
                    // code in any of them.
                    if (((turmaObj.getCdTurmaT().equals(ESCOLHA_TURMA)) || (turmaObj.getCdTurmaT().equals(SEM_VAGAS)) || (turmaObj.getCdTurmaT().equals(TURMAS_INDISPONIVEIS)))
                            && ((turmaObj.getCdTurmaTP().equals(ESCOLHA_TURMA)) || (turmaObj.getCdTurmaTP().equals(SEM_VAGAS)) || (turmaObj.getCdTurmaTP().equals(TURMAS_INDISPONIVEIS)))
                            && ((turmaObj.getCdTurmaP().equals(ESCOLHA_TURMA)) || (turmaObj.getCdTurmaP().equals(SEM_VAGAS)) || (turmaObj.getCdTurmaP().equals(TURMAS_INDISPONIVEIS)))
                            && ((turmaObj.getCdTurmaL().equals(ESCOLHA_TURMA)) || (turmaObj.getCdTurmaL().equals(SEM_VAGAS)) || (turmaObj.getCdTurmaL().equals(TURMAS_INDISPONIVEIS)))
                            && ((turmaObj.getCdTurmaE().equals(ESCOLHA_TURMA)) || (turmaObj.getCdTurmaE().equals(SEM_VAGAS)) || (turmaObj.getCdTurmaE().equals(TURMAS_INDISPONIVEIS)))
                            && ((turmaObj.getCdTurmaO().equals(ESCOLHA_TURMA)) || (turmaObj.getCdTurmaO().equals(SEM_VAGAS)) || (turmaObj.getCdTurmaO().equals(TURMAS_INDISPONIVEIS)))
                            && ((turmaObj.getCdTurmaC().equals(ESCOLHA_TURMA)) || (turmaObj.getCdTurmaC().equals(SEM_VAGAS)) || (turmaObj.getCdTurmaC().equals(TURMAS_INDISPONIVEIS)))
                            && ((turmaObj.getCdTurmaS().equals(ESCOLHA_TURMA)) || (turmaObj.getCdTurmaS().equals(SEM_VAGAS)) || (turmaObj.getCdTurmaS().equals(TURMAS_INDISPONIVEIS)))) {

                        this.disciplinasSemTurma += "[" + turmaObj.getCdDisciplina() + "] " + turmaObj.getDsDisciplina() + "<br />";
                    } //Se as turmas tiverem indisponiveis, nao pode obrigar a pedir escolha

                    // When every slot is SEM_VAGAS or TURMAS_INDISPONIVEIS, no choice is possible.
                    // Any other discipline, including one already holding real codes, sets
                    // comTurmasPorEscolher instead.
                    if (((turmaObj.getCdTurmaT().equals(SEM_VAGAS)) || (turmaObj.getCdTurmaT().equals(TURMAS_INDISPONIVEIS)))
                            && ((turmaObj.getCdTurmaTP().equals(SEM_VAGAS)) || (turmaObj.getCdTurmaTP().equals(TURMAS_INDISPONIVEIS)))
                            && ((turmaObj.getCdTurmaP().equals(SEM_VAGAS)) || (turmaObj.getCdTurmaP().equals(TURMAS_INDISPONIVEIS)))
                            && ((turmaObj.getCdTurmaL().equals(SEM_VAGAS)) || (turmaObj.getCdTurmaL().equals(TURMAS_INDISPONIVEIS)))
                            && ((turmaObj.getCdTurmaE().equals(SEM_VAGAS)) || (turmaObj.getCdTurmaE().equals(TURMAS_INDISPONIVEIS)))
                            && ((turmaObj.getCdTurmaO().equals(SEM_VAGAS)) || (turmaObj.getCdTurmaO().equals(TURMAS_INDISPONIVEIS)))
                            && ((turmaObj.getCdTurmaC().equals(SEM_VAGAS)) || (turmaObj.getCdTurmaC().equals(TURMAS_INDISPONIVEIS)))
                            && ((turmaObj.getCdTurmaS().equals(SEM_VAGAS)) || (turmaObj.getCdTurmaS().equals(TURMAS_INDISPONIVEIS)))) {

                        this.semPossibilidadeEscolha = "S";
                    } else {

                        this.comTurmasPorEscolher = "S";
                    }


                }
            }
        }
    }

    /**
     * Runs for any alert containing MENSAGEM_TURMAS_INVALIDAS; the alert is never null after
     * setAlertMessage. Each class type of each discipline is checked on its own. ESCOLHA_TURMA
     * adds a line to disciplinasSemInscricaoTurma and SEM_VAGAS adds one to
     * disciplinasTurmaSemVagas; unavailable marks and real codes add nothing. For example, T "_TD"
     * and P "_VI" for discipline 10 named X give "T - [10] X<br />" and "P - [10] X<br />"
     * respectively.
     */
    private void processObrigaTopologias() {
        if (this.getAlertMessage().contains(MENSAGEM_TURMAS_INVALIDAS)) {
            Iterator<SessionTurma> turmasIteractor = this.turmas.values().iterator();
            if (turmasIteractor.hasNext()) {
                while (turmasIteractor.hasNext()) {
                    SessionTurma turmaObj = turmasIteractor.next();
                    if (turmaObj.getCdTurmaT().equals(ESCOLHA_TURMA)) {
                        this.disciplinasSemInscricaoTurma += TEORICA + " - [" + turmaObj.getCdDisciplina() + "] " + turmaObj.getDsDisciplina() + "<br />";
                    } else {
                        if (turmaObj.getCdTurmaT().equals(SEM_VAGAS)) {
                            this.disciplinasTurmaSemVagas += TEORICA + " - [" + turmaObj.getCdDisciplina() + "] " + turmaObj.getDsDisciplina() + "<br />";
                        }
                    }
                    if (turmaObj.getCdTurmaTP().equals(ESCOLHA_TURMA)) {
                        this.disciplinasSemInscricaoTurma += TEORICO_PRATICA + " - [" + turmaObj.getCdDisciplina() + "] " + turmaObj.getDsDisciplina() + "<br />";
                    } else {
                        if (turmaObj.getCdTurmaTP().equals(SEM_VAGAS)) {
                            this.disciplinasTurmaSemVagas += TEORICO_PRATICA + " - [" + turmaObj.getCdDisciplina() + "] " + turmaObj.getDsDisciplina() + "<br />";
                        }
                    }
                    if (turmaObj.getCdTurmaP().equals(ESCOLHA_TURMA)) {
                        this.disciplinasSemInscricaoTurma += PRATICA + " - [" + turmaObj.getCdDisciplina() + "] " + turmaObj.getDsDisciplina() + "<br />";
                    } else {
                        if (turmaObj.getCdTurmaP().equals(SEM_VAGAS)) {
                            this.disciplinasTurmaSemVagas += PRATICA + " - [" + turmaObj.getCdDisciplina() + "] " + turmaObj.getDsDisciplina() + "<br />";
                        }
                    }
                    if (turmaObj.getCdTurmaL().equals(ESCOLHA_TURMA)) {
                        this.disciplinasSemInscricaoTurma += LABORATORIO + " - [" + turmaObj.getCdDisciplina() + "] " + turmaObj.getDsDisciplina() + "<br />";
                    } else {
                        if (turmaObj.getCdTurmaL().equals(SEM_VAGAS)) {
                            this.disciplinasTurmaSemVagas += LABORATORIO + " - [" + turmaObj.getCdDisciplina() + "] " + turmaObj.getDsDisciplina() + "<br />";
                        }
                    }
                    if (turmaObj.getCdTurmaE().equals(ESCOLHA_TURMA)) {
                        this.disciplinasSemInscricaoTurma += ESTAGIO + " - [" + turmaObj.getCdDisciplina() + "] " + turmaObj.getDsDisciplina() + "<br />";
                    } else {
                        if (turmaObj.getCdTurmaE().equals(SEM_VAGAS)) {
                            this.disciplinasTurmaSemVagas += ESTAGIO + " - [" + turmaObj.getCdDisciplina() + "] " + turmaObj.getDsDisciplina() + "<br />";
                        }
                    }
                    if (turmaObj.getCdTurmaO().equals(ESCOLHA_TURMA)) {
                        this.disciplinasSemInscricaoTurma += ORIENTACAO + " - [" + turmaObj.getCdDisciplina() + "] " + turmaObj.getDsDisciplina() + "<br />";
                    } else {
                        if (turmaObj.getCdTurmaO().equals(SEM_VAGAS)) {
                            this.disciplinasTurmaSemVagas += ORIENTACAO + " - [" + turmaObj.getCdDisciplina() + "] " + turmaObj.getDsDisciplina() + "<br />";
                        }
                    }

                    if (turmaObj.getCdTurmaC().equals(ESCOLHA_TURMA)) {
                        this.disciplinasSemInscricaoTurma += CAMPO + " - [" + turmaObj.getCdDisciplina() + "] " + turmaObj.getDsDisciplina() + "<br />";
                    } else {
                        if (turmaObj.getCdTurmaC().equals(SEM_VAGAS)) {
                            this.disciplinasTurmaSemVagas += CAMPO + " - [" + turmaObj.getCdDisciplina() + "] " + turmaObj.getDsDisciplina() + "<br />";
                        }
                    }

                    if (turmaObj.getCdTurmaS().equals(ESCOLHA_TURMA)) {
                        this.disciplinasSemInscricaoTurma += SEMINARIO + " - [" + turmaObj.getCdDisciplina() + "] " + turmaObj.getDsDisciplina() + "<br />";
                    } else {
                        if (turmaObj.getCdTurmaS().equals(SEM_VAGAS)) {
                            this.disciplinasTurmaSemVagas += SEMINARIO + " - [" + turmaObj.getCdDisciplina() + "] " + turmaObj.getDsDisciplina() + "<br />";
                        }
                    }
                }
            }
        }
    }

    /**
     * Stores the current map under SESSION_TURMAS, where initTurmas reads it on later requests.
     * This includes slots changed by validaTurmasInscricao.
     */
    public void putTurmasOnSession() {
        DIFSession session = this.getContext().getDIFSession();
        session.putValue(SigesNetSessionKeys.SESSION_TURMAS, this.getTurmas());
    }

    /**
     * The order matters: enrolled classes must be loaded before buildResumoTable, because
     * addColumns looks them up. The two lists are built before writeDataToView, which sends them,
     * and writeErrorMessage runs last. A configuration read failure is printed and the table is
     * still built without enrolled-class checks. The method always returns true.
     */
    @Override
    public boolean run() {

        super.run();

        try {
            //Realiza a verificacao de turmas cativas
            if ("S".equals(this.getSIAConfigurations().getActListaTurAutoriz()) && (this.getTipoInscricao().equals("R") || this.getTipoInscricao().equals("D"))) {

                //Faz o load das turmas autorizadas
                loadListaAutorizadaTurmas();

                //Get turmas ja cativas
                setTurmasInscritasCSE();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        buildResumoTable();
        processObrigaTopologias();
        processObrigaEscolhaTurmaDisciplina();

        try {
            writeDataToView();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        writeErrorMessage();
        return true;
    }

    /**
     * Consume-once alert: a found message is removed from the session. A missing one becomes "",
     * which keeps the later contains and equals calls safe from null.
     */
    public void setAlertMessage() {

        this.alertMessage = (String) this.getContext().getDIFSession().getValue(SigesNetSessionKeys.ERROR_MSG);

        if (this.alertMessage == null) {
            this.alertMessage = "";
        } else {
            DIFSession session = this.getContext().getDIFSession();
            session.removeValue(SigesNetSessionKeys.ERROR_MSG);
        }
    }

    /**
     * Loaded in init; validator rejects the request when this stays null.
     */
    public void setCseConfigurations() throws SQLException {
        this.cseConfigurations = CSEFactoryHome.getFactory().getCSEConfigurations();
    }

    public void setPermiteSobreposicoes(Boolean permiteSobreposicoes) {
        this.permiteSobreposicoes = permiteSobreposicoes;
    }

    /**
     * Caches enrolled classes in the session, so block flags are computed only when the map is
     * first built. Authorized codes loaded later do not change them.
     */
    public void setTurmasInscritasCSE() throws SQLException {
        DIFSession session = this.getContext().getDIFSession();
        this.turmasInscritas = (HashMap<String, SessionTurma>) session.getValue(SigesNetSessionKeys.SESSION_TURMAS_INSCRITAS);

        if (this.turmasInscritas == null) {
            // Each record's codes are parsed with new Long and new Integer, so a non-numeric
            // discipline, plan, branch or curriculum code throws NumberFormatException.
            ArrayList<InscricaoData> disciplinaInscritas = CSEFactoryHome.getFactory().getDisciplinasInscritas(this.getCdCurso(), this.getCdAluno(), this.getCdLectivo(), super.getContext().getDIFRequest().getDIF2LanguageISO());

            HashMap<String, SessionTurma> turmasTemp = new HashMap<String, SessionTurma>();

            for (InscricaoData inscObj : disciplinaInscritas) {

                // An empty or null mother discipline code becomes null. Enrolled entries are
                // always created with definitive set to false.
                SessionTurma sessionTurmaObj = new SessionTurma(new Long(inscObj.getCdDiscip()), inscObj.getCdDuracao(), new Integer(inscObj.getCdCurDis()), inscObj.getDsDiscip(), inscObj.getCdTurmaT(), inscObj.getCdTurmaP(), inscObj.getCdTurmaTP(), inscObj.getCdTurmaL(), inscObj.getCdTurmaE(), inscObj.getCdTurmaO(), inscObj.getCdTurmaC(), inscObj.getCdTurmaS(), false, inscObj.getAnoSemestreCurDis(), inscObj.getAbrevDiscip(), new Integer(inscObj.getCdPlaDis()), new Integer(inscObj.getCdRamDis()), ((inscObj.getCdDisMae() != null) && (inscObj.getCdDisMae().length() > 0)) ? new Long(inscObj.getCdDisMae()) : null);

                turmasTemp.put(getDiscipCode(inscObj.getCdDiscip() + "", inscObj.getCdDuracao()), sessionTurmaObj);

                // With an empty cfgTurAutorizMap, this leaves the block flags unchanged.
                verificaDisponibilidadeTopologia(sessionTurmaObj);
            }

            this.turmasInscritas = turmasTemp;
            session.putValue(SigesNetSessionKeys.SESSION_TURMAS_INSCRITAS, this.turmasInscritas);
        }
    }

    /**
     * Each returned string is ";"-separated: duration, discipline code, then T, TP, P, L, E, O, C
     * and S. For example, "A;15;T1;TP1;_TD;..." updates the entry "15#A". Strings for disciplines
     * not in turmas are skipped. StringTokenizer merges adjacent separators and throws
     * NoSuchElementException when tokens run out, so all ten fields must be present and non-empty.
     */
    protected void validaTurmasInscricao(String preInscricao) throws SQLException {
        ArrayList<String> turmasDisciplinas = CSEFactoryHome.getFactory().validaTurmasInscricao(this.getCdLectivo(), this.getCdCurso(), this.getCdAluno(), preInscricao);

        for (int i = 0; i < turmasDisciplinas.size(); i++) {
            StringTokenizer valuesTokenizer = new StringTokenizer(turmasDisciplinas.get(i), ";");
            String duracao = valuesTokenizer.nextToken();
            SessionTurma turmaObj = this.turmas.get(getDiscipCode(valuesTokenizer.nextToken(), duracao));

            if (turmaObj != null) {

                turmaObj.setCdTurmaT(valuesTokenizer.nextToken());
                turmaObj.setCdTurmaTP(valuesTokenizer.nextToken());
                turmaObj.setCdTurmaP(valuesTokenizer.nextToken());
                turmaObj.setCdTurmaL(valuesTokenizer.nextToken());
                turmaObj.setCdTurmaE(valuesTokenizer.nextToken());
                turmaObj.setCdTurmaO(valuesTokenizer.nextToken());
                turmaObj.setCdTurmaC(valuesTokenizer.nextToken());
                turmaObj.setCdTurmaS(valuesTokenizer.nextToken());
            }
        }
    }

    /**
     * Rejects a request that has no student or no course, which addColumns depends on, and one
     * whose CSE configuration could not be loaded.
     */
    @Override
    public void validator() throws TaskException {

        if (this.getCdAluno() == null || this.getCdCurso() == null) {
            throw new SIANetException("Dados do aluno e curso", null, this.getContext().getDIFRequest());
        }
        if (getCseConfigurations() == null) {
            throw new TaskException("Problema a obter configuracoes do CSE!");
        }

    }

    /**
     * With an empty authorized map, the existing flags are kept. Otherwise a slot is blocked when
     * it holds a code missing from the map, and a null slot is never blocked. For example, with
     * authorized {"T1"}, T "T1" is open and P "P3" is blocked. Marker slots such as "_TD" are
     * blocked too unless listed, though linkOn ignores flags for tokens.
     */
    protected void verificaDisponibilidadeTopologia(SessionTurma sessionTurmaObj) {

        if (!cfgTurAutorizMap.isEmpty()) {

            sessionTurmaObj.setBlockT(sessionTurmaObj.getCdTurmaT() != null && !this.cfgTurAutorizMap.containsKey(sessionTurmaObj.getCdTurmaT()));
            sessionTurmaObj.setBlockP(sessionTurmaObj.getCdTurmaP() != null && !this.cfgTurAutorizMap.containsKey(sessionTurmaObj.getCdTurmaP()));
            sessionTurmaObj.setBlockTP(sessionTurmaObj.getCdTurmaTP() != null && !this.cfgTurAutorizMap.containsKey(sessionTurmaObj.getCdTurmaTP()));
            sessionTurmaObj.setBlockL(sessionTurmaObj.getCdTurmaL() != null && !this.cfgTurAutorizMap.containsKey(sessionTurmaObj.getCdTurmaL()));
            sessionTurmaObj.setBlockE(sessionTurmaObj.getCdTurmaE() != null && !this.cfgTurAutorizMap.containsKey(sessionTurmaObj.getCdTurmaE()));
            sessionTurmaObj.setBlockO(sessionTurmaObj.getCdTurmaO() != null && !this.cfgTurAutorizMap.containsKey(sessionTurmaObj.getCdTurmaO()));
            sessionTurmaObj.setBlockC(sessionTurmaObj.getCdTurmaC() != null && !this.cfgTurAutorizMap.containsKey(sessionTurmaObj.getCdTurmaC()));
            sessionTurmaObj.setBlockS(sessionTurmaObj.getCdTurmaS() != null && !this.cfgTurAutorizMap.containsKey(sessionTurmaObj.getCdTurmaS()));


        }
    }

    /**
     * Marker to view token: TURMAS_INDISPONIVEIS gives "${NTVAL}", SEM_VAGAS gives "${VIVAL}" and
     * ESCOLHA_TURMA gives "${ETVAL}". Anything else, including null, is returned unchanged.
     */
    private String verifyTurma(String valorTopologia) {

        if (TURMAS_INDISPONIVEIS.equals(valorTopologia)) {
            return "${NTVAL}";
        }
        if (SEM_VAGAS.equals(valorTopologia)) {
            return "${VIVAL}";
        }
        if (ESCOLHA_TURMA.equals(valorTopologia)) {
            return "${ETVAL}";
        }
        return valorTopologia;
    }

    /**
     * Sends the per-request flags and the HTML lists. It must run after the process methods have
     * filled them, otherwise the lists are sent empty.
     */
    private void writeDataToView() throws SQLException {
        this.getContext().putResponse("cdTurma", this.getCdTurmaAcesso());
        this.getContext().putResponse("noteOn", this.isNoteOn() ? "S" : "N");
        super.getContext().putResponse("disciplinasSemTurmaUnica", this.getDisciplinasSemInscricaoTurma());
        super.getContext().putResponse("disciplinasSemVagas", this.getDisciplinasTurmaSemVagas());
        super.getContext().putResponse("disciplinasSemTurma", this.getDisciplinasSemTurma());
        super.getContext().putResponse("semPossibilidadeEscolha", this.getSemPossibilidadeEscolha());
        super.getContext().putResponse("comTurmasPorEscolher", this.getComTurmasPorEscolher());
        super.getContext().putResponse("goScroll", this.getScrollTo());
        super.getContext().putResponse("permiteSobreposicao", this.isPermiteSobreposicoes().toString());
    }

    /**
     * Only alerts that the process methods did not turn into lists are sent. An empty alert still
     * passes these checks and is sent as "", and a missing alert id is sent as "".
     */
    private void writeErrorMessage() {
        if ((this.getAlertMessage() != null) && (!this.getAlertMessage().contains(MENSAGEM_TURMAS_INVALIDAS)) && !DISCIPLINA_SEM_TURMA.equals(this.getAlertMessage())) {
            this.getContext().putResponse("errorMessage", this.getAlertMessage());
            this.getContext().putResponse("errorMessageId", this.getAlertId() == null ? "" : this.getAlertId());
        }
    }
}
