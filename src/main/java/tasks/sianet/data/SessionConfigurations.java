/*
 * Builds one serializable snapshot of registration settings, which callers read through its
 * getters. loadConfigurations drives a fixed sequence: fillDbData copies the SIA configuration row
 * into fields, turning "S" flags into booleans, date strings into Date objects and day counts into
 * Integers, then works out the warning dates. After that the academic-year periods are filtered by
 * the configured duration codes, the degree lists are split, and four settings from the CSE
 * configuration are laid on top. Later steps read fields that earlier steps wrote, so the call
 * order inside loadConfigurations and fillDbData must be kept. Several setters are private, so
 * after loading only the public setters and the live lists returned by the getters can change the
 * object.
 */
package tasks.sianet.data;

import java.io.Serializable;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

import model.cse.dao.CSEConfigurationData;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.PeriodoData;
import model.sia.dao.SIAConfigurationData;
import model.sia.dao.SIAFactoryHome;

import pt.bratevex.utils.common.StringUtils;

import util.dateutils.DateConverter;

public class SessionConfigurations implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable across rebuilds of the class,
     * as long as the field layout stays compatible.
     */
    private static final long serialVersionUID = 3529794221062045930L;
    public static final String PROPINA_IGNORA = "I";
    public static final String PROPINA_REGULARIZAR = "R";
    public static final String PROPINA_ALERTA = "A";
    public static final String PROPINA_NAO_IMPOSSIBILITAR = "N";

    /**
     * Only the exact uppercase "S" maps to true. Null, "", "N" and lowercase "s" all give false,
     * because equals is called on the literal and so tolerates a null argument.
     */
    private static boolean getTrueOrFalse(String data) {
        if ("S".equals(data)) {
            return true;
        }
        return false;
    }

    /**
     * Static factory and the only path in this class that fills every field. Step order matters:
     * language first, then the SIA row, then the periods and degree lists built from that row's
     * values, then the CSE overlay. An SQLException from the SIA or CSE configuration read
     * propagates to the caller, but a failing period query inside setPeriodosLectivos is printed
     * and swallowed.
     */
    public static SessionConfigurations loadConfigurations(String language) throws SQLException {
        SessionConfigurations configs = new SessionConfigurations();
        // Set before setPeriodosLectivos, because that method passes getLanguage() to the period
        // query.
        configs.setLanguage(language);
        // Loads anoLectivo, periodosDisponiveis, grausConfigurados and
        // grausPreparacaoConfigurados, which every following step reads, so it must run before
        // them.
        configs.loadSIADBData();
        configs.loadSIAFileData();
        // The academic year loaded just above is the key of the period query.
        configs.setPeriodosLectivos(configs.getAnoLectivo());
        // Takes element 0 of the filtered list. At least one period must survive the duration
        // filter, otherwise get(0) throws IndexOutOfBoundsException out of loadConfigurations.
        configs.setFirstPeriodoLectivo(configs.getPeriodosLectivos().get(0));
        // Splits grausConfigurados, which only exists after loadSIADBData has run.
        configs.setGraus();
        configs.setGrausPreparacao();
        // Runs last. fillDbData never writes the four fields it sets, so those values come only
        // from the CSE configuration.
        configs.fillConfigurationsFromCSE();
        return configs;
    }

    private String language;
    /**
     * Filled once by setGraus from grausConfigurados. The field is final, and getGraus returns
     * this same instance, so callers share and can mutate it.
     */
    private final ArrayList<String> graus = new ArrayList<String> ();
    private final ArrayList<String> grausPreparacao = new ArrayList<String> ();
    /**
     * Set by setPeriodoLectivoP during loadSIADBData, from the period whose id is the literal "P".
     */
    private PeriodoData periodoLectivoP = null;
    /**
     * Holds the academic year's periods whose duration code appears in periodosDisponiveis, in the
     * order the query returned them.
     */
    private final ArrayList<PeriodoData> periodosLectivos = new ArrayList<PeriodoData> ();
    /**
     * Copy of the first element of periodosLectivos, taken once in loadConfigurations. Later
     * changes to the list do not update it.
     */
    private PeriodoData firstPeriodoLectivo = null;
    private String ambitoASCur;
    private boolean actListaTurAutoriz;
    /**
     * The true default only shows on instances made with the public constructor and never loaded.
     * fillDbData always overwrites it with the parsed flag.
     */
    private boolean alteracaoAnoCurricular = true;
    private boolean alteracaoPlano;
    private boolean alteracaoRamo;
    private boolean alteracaoRegimeEstudo;
    private boolean alteracaoTipoAluno;
    private boolean alteracaoTurmaAcesso;
    private boolean alteracaoTurmaUnica;
    private String ambitoAltPlano;
    private String ambitoAltRamo;
    private String ambitoAltRegEstudos;
    private String ambitoAltTegimeFrequencia;
    private String ambitoAltTipoAluno;
    private String ambitoAltTurmaAcesso;
    private String ambitoAltTurmaUnica;
    private String ambitoEscolhaTurmas;
    private String ambitoEscolhaTurmasDefinitivas;
    private String anoLectivo;
    private String atribPrimeiraDisp;
    private boolean atribTurmaDisAdiantadas;
    private boolean atribTurmaDisAnoAluno;
    private boolean atribuicaoAutomaticaASCur;
    private boolean atribuirRefMB;
    private String autoAtribTurmas;
    private boolean autoCaixa;
    private String baseAtribTurmas;
    private boolean calculaPropinasSemValidacao;
    private boolean calcularPropinasPrep;
    /**
     * Derived by calculateDataAvisoFimInscri. It is null when its source date or day count was
     * missing or unparseable.
     */
    private Date dataAvisoFimInscri;
    /**
     * Derived by calculateDataAvisoInicioInscri. It is null under the same failure conditions.
     */
    private Date dataAvisoInicioInscri;
    /**
     * Parsed form of dataFinalTurmas. Both are written by the public setDataFimTurmas(String).
     */
    private Date dataFimTurmas;
    private String dataFinalTurmas;
    /**
     * Unlike the class-period dates, the main start and end dates keep no raw text; only the
     * parsed Date is stored.
     */
    private Date dataFinal = null;
    private String dataInicialTurmas;
    private Date dataInicial = null;
    private Date dataInicioTurmas;
    private Date dataAvisoInicioReInscri;
    private String dataReinscricaoFinal;
    private String dataReinscricaoInicial;
    private String dataPreparacaoFinal;
    private String dataPreparacaoInicial;
    /**
     * Parsed from the same database value that feeds the dataReinscricaoInicial string.
     */
    private Date dataInicioReincricao;
    private String descricaoPeriodo;
    private String ectsModular;
    private String escolhaOrdenacaoTurmaUnicaPeriodos;
    private boolean escolhaOrdenacaoTurmasUnicas;
    private String escolhaTurmasIncrDef;
    private boolean escolherModalidadePrep;
    private String escolherTurmaAcesso;
    private boolean excluirAluASCurHistAntSejaUltPlanEst;
    private boolean executarPreparacaoMatricula;
    private boolean filtrarCiclo;
    private boolean copiarHistorico;
    private String grausConfigurados;
    private String grausPreparacaoConfigurados;
    private boolean ignorarPrenchimentoBoletimMatricula;
    private boolean imprimirAuto;
    private boolean imprimirDuplicado;
    private boolean imprimirDuplicadoRefMB;
    private boolean imprimirHorario;
    private boolean imprimirRefMB;
    private boolean inscricaoAdiantadas;
    private boolean inscricaoAtrasadas;
    private boolean inscricaoComInterrupcao;
    private boolean inscricaoExtraCurriculares;
    @Deprecated
    private boolean inscricaoMelhorias;
    private boolean inscricaoTopologia;
    private boolean isAlteraRegime;
    private boolean isAlterarTodasTurmasReinscricao;
    /**
     * The four Integer counts are parsed in fillDbData, where an empty database string becomes 0.
     */
    private Integer diasUteisAposInscricao;
    private Integer numeroMaximoAlteracoesPermitidas;
    private Integer diasAvisoInicioInsc;
    private Integer diasAvisoFimInsc;
    private String modoEscolhaTurmas;
    private String periodo;
    private String periodoEntreIscrEscTurmas;
    private String periodoIncricaoTurmas;  
    private boolean periodoPreparacao;    
    private boolean periodoReinscricao;
    private boolean periodoAntesReinscricao;
    private String periodosDisponiveis;
    /**
     * Stays null, not an empty array, when the database value is null or empty.
     */
    private String[] situacoesAlunoExclusao;
    private String situacoesAlunoExclusaoHistoricoAnterior;
    private String tiposAlunoExclusaoHistoricoAnterior;
    private String[] situacoesAlunoExclusaoPreparacao;
    private String prepMatAmbitoAltRegEstd;
    private String tiposAlunoPermitidos;
    private String tipoValidacaoDivida;
    private String turmaAcessoExclusiva;
    private boolean turmaUnicaPorPeriodo;
    private String turmasAcesso;
    private String utilizarRegimeTurmas;
    private boolean validaCorrespondencias;
    private boolean mostraHistorico;
    private boolean rejeitarInscricoes;
    private boolean tornarDefinitivas;
    private boolean permitirFinalizarInscricaoSemDisciplinas;
    private boolean multiInstituicaoExtraCurriculares;
    private boolean gerarCC;
    private boolean gerarPropinas;
    private boolean gerarFactura;
    private boolean gerarFacturaPrest;
    private boolean prepMatAlteracaoregEstudo;
    private boolean mostraHistReinsc;

    /**
     * Leaves every field at its declared default; loadConfigurations is what populates the
     * instance.
     */
    public SessionConfigurations() {
    }

    /**
     * Sets the end-of-registration warning to a base date plus diasAvisoFimInsc days. The base is
     * dataFimTurmas when class choice is marked "S" and that date exists; otherwise it is
     * dataFinal. For example, a base on the 28th of a 30-day month plus 5 days gives the 3rd of
     * the next month.
     */
    public void calculateDataAvisoFimInscri() {
        try {
            Calendar finalDate = new GregorianCalendar();
            // getEscolhaTurmasIncrDef() is dereferenced directly, so a null code throws
            // NullPointerException, and the catch below turns that into a null warning date.
            if (getEscolhaTurmasIncrDef().equals("S") && getDataFimTurmas() != null) {
                finalDate.setTime(getDataFimTurmas());
            } else {
                finalDate.setTime(getDataFinal());
            }
            // Days are added, not subtracted, so this warning falls after the end date. Calendar
            // rolls the month and year over as needed.
            finalDate.add(Calendar.DAY_OF_MONTH, getDiasAvisoFimInsc());
            setDataAvisoFimInscri(finalDate.getTime());
        } catch (Exception e) {
            setDataAvisoFimInscri(null);
        }
    }

    /**
     * Sets the start-of-registration warning to dataInicial minus diasAvisoInicioInsc days. With a
     * start on the 2nd, after a 31-day month, and 3 warning days, the result is the 30th of the
     * previous month.
     */
    public void calculateDataAvisoInicioInscri() {
        try {
            Calendar inicialDate = new GregorianCalendar();
            inicialDate.setTime(getDataInicial());
            // The day count is negated, so the warning comes before the start. A count of 0 makes
            // the warning equal to dataInicial.
            inicialDate.add(Calendar.DAY_OF_MONTH, -(getDiasAvisoInicioInsc()));
            setDataAvisoInicioInscri(inicialDate.getTime());
        } catch (Exception e) {
            // A null start date or null day count ends here with a null warning date.
            setDataAvisoInicioInscri(null);
        }
    }

    /**
     * Uses the same diasAvisoInicioInsc offset as first registration, counted back from
     * dataInicioReincricao. When that start is null the method does nothing, so any earlier
     * warning value stays. It has no try/catch, so a null day count throws out of the method.
     */
    public void calculateDataAvisoInicioReinscri() {
        if (getDataInicioReincricao() != null) {
            Calendar inicialDate = new GregorianCalendar();
            inicialDate.setTime(getDataInicioReincricao());
            inicialDate.add(Calendar.DAY_OF_MONTH, -(getDiasAvisoInicioInsc()));
            setDataAvisoInicioReInscri(inicialDate.getTime());
        }
    }

    /**
     * Reads the CSE configuration once and copies four settings. Any SQLException goes to
     * loadConfigurations.
     */
    private void fillConfigurationsFromCSE() throws SQLException {
        CSEConfigurationData cseConfig = CSEFactoryHome.getFactory().getCSEConfigurations();
        setValidaCorrespondencias("S".equals(cseConfig.getValidaCorrespondencias()));
        // This flag tests for "P" rather than "S"; any other value, including null, gives false.
        setTurmaUnicaPorPeriodo("P".equals(cseConfig.getTurmaUnicaPorPeriodo()));
        setEscolhaOrdenacaoTurmasUnicas("S".equals(cseConfig.getEscOrdTunicas()));
        // Copied as the raw string, with no conversion.
        setEscolhaOrdenacaoTurmaUnicaPeriodos(cseConfig.getEscOrdTunicasPer());
    }

    /**
     * Copies the SIA configuration row into fields. Flags go through getTrueOrFalse or an
     * "S".equals test, which behave alike, and date strings go through the String setters that
     * parse them. Derived warning dates are computed after the values they depend on are set. The
     * day and count fields throw NumberFormatException for non-numeric text.
     */
    private void fillDbData(SIAConfigurationData dbData) {
        setAmbitoASCur(dbData.getAmbitoASCur());
        setAlteracaoAnoCurricular(getTrueOrFalse(dbData.getAlteracaoASCur()));
        setAmbitoAltPlano(dbData.getAmbitoAltPlano());
        setAmbitoAltRamo(dbData.getAmbitoAltRamo());
        setAmbitoAltRegEstudos(dbData.getAmbitoAltRegEstudos());
        setAmbitoAltTegimeFrequencia(dbData.getAmbitoAltTegimeFrequencia());
        setAmbitoAltTipoAluno(dbData.getAmbitoAltTipoAluno());
        setAmbitoAltTurmaAcesso(dbData.getAmbitoAltTurmaAcesso());
        setAmbitoAltTurmaUnica(dbData.getAmbitoAltTurmaUnica());
        setAmbitoEscolhaTurmas(dbData.getAmbitoEscolhaTurmas());
        setAmbitoEscolhaTurmasDefinitivas(dbData.getAmbitoEscolhaTurmasDefinitivas());
        setAlteracaoTurmaAcesso(getTrueOrFalse(dbData.getAlteracaoAcesso()));
        setAlteracaoPlano(getTrueOrFalse(dbData.getAlteracaoPlano()));
        setAlteracaoRamo(getTrueOrFalse(dbData.getAlteracaoRamo()));
        setAlteracaoTipoAluno(getTrueOrFalse(dbData.getAlteracaoTipoAluno()));
        // anoLectivo becomes the key of the period query in loadConfigurations.
        setAnoLectivo(dbData.getAnoLectivo());
        setImprimirAuto(getTrueOrFalse(dbData.getImpressaoAuto()));
        setImprimirDuplicado(getTrueOrFalse(dbData.getImpressaoDuplicado()));
        setImprimirDuplicadoRefMB(getTrueOrFalse(dbData.getImprimirDuplicadoRefMB()));
        setImprimirRefMB(getTrueOrFalse(dbData.getImprimirRefMB()));
        setInscricaoComInterrupcao(getTrueOrFalse(dbData.getInscComInterrupcao()));
        setInscricaoAdiantadas(getTrueOrFalse(dbData.getInscricaoAdiantadas()));
        setInscricaoAtrasadas(getTrueOrFalse(dbData.getInscricaoAtrasada()));
        setInscricaoExtraCurriculares(getTrueOrFalse(dbData.getInscricaoExtraCur()));
        // Constant false, independent of the database row.
        setInscricaoMelhorias(false);
        setMostraHistorico(getTrueOrFalse(dbData.getMostraHistorico()));
        setTipoValidacaoDivida(dbData.getTipoValidacaoDivida());
        setRejeitarInscricoes(getTrueOrFalse(dbData.getRejeitarInscricao()));
        setTornarDefinitivas(getTrueOrFalse(dbData.getTornarDefenitivas()));
        // A comma-separated list of duration codes, later matched against each period's
        // getCdDuracao in setPeriodosLectivos.
        setPeriodosDisponiveis(dbData.getPeriodosDisponiveis());
        // Resolves to the public String overload, which parses the text and stores null when it is
        // empty or fails to parse.
        setDataInicial(dbData.getDataInicial());
        setDataFinal(dbData.getDataFinal());
        setMultiInstituicaoExtraCurriculares(getTrueOrFalse(dbData.getMultInstExtraCurriculares()));
        // Kept as raw comma-separated text here; setGraus and setGrausPreparacao split them later
        // in loadConfigurations.
        setGrausConfigurados(dbData.getGraus());
        setGrausPreparacaoConfigurados(dbData.getGrausPreparacao());
        setFiltrarCiclo(getTrueOrFalse(dbData.getFiltrarCiclo()));
        setAtribTurmaDisAdiantadas(getTrueOrFalse(dbData.getAtribTurmaDisAdiantadas()));
        setAtribTurmaDisAnoAluno(getTrueOrFalse(dbData.getAtribTurmaDisAnoAluno()));
        // Case-insensitive, unlike the other flags, so "s" also enables it here.
        setExecutarPreparacaoMatricula("S".equalsIgnoreCase(dbData.getExePrepMat()));
        setPeriodoPreparacao(getTrueOrFalse(dbData.getPeriodoPreparacao()));
        setDataPreparacaoInicial(dbData.getDtPreparacaoInicial());
        setDataPreparacaoFinal(dbData.getDtPreparacaoFinal());
        setCalcularPropinasPrep(getTrueOrFalse(dbData.getCalcularPropinasPrep()));
        setEscolherModalidadePrep(getTrueOrFalse(dbData.getEscolherModalidadePrep()));
        setPeriodoReinscricao(getTrueOrFalse(dbData.getPeriodoReinscricao()));
        setDataReinscricaoInicial(dbData.getDtReinscInicial());
        setDataReinscricaoFinal(dbData.getDtReinscFinal());
        setPeriodoAntesReinscricao(getTrueOrFalse(dbData.getPeriodoAntesReinscricao()));
        setCopiarHistorico(getTrueOrFalse(dbData.getCopiarHistorico()));
        setAtribuirRefMB(getTrueOrFalse(dbData.getAtribuirRefMB()));
        setGerarCC(getTrueOrFalse(dbData.getGerarCC()));
        setGerarPropinas(getTrueOrFalse(dbData.getGerarPropinas()));
        setGerarFactura(getTrueOrFalse(dbData.getGerarFactura()));
        setGerarFacturaPrest(getTrueOrFalse(dbData.getGerarFacturaPrest()));
        setCalculaPropinasSemValidacao(getTrueOrFalse(dbData.getCalculaPropinasSemValidacao()));
        setAlteraRegime(getTrueOrFalse(dbData.getAlteracaoRegime()));
        setModoEscolhaTurmas(dbData.getModoEscolhaTurmas());
        setEscolhaTurmasIncrDef(dbData.getEscolhaTurmasIncrDef());
        setPeriodoIncricaoTurmas(dbData.getPeriodoIncricaoTurmas());
        setPeriodoEntreIscrEscTurmas(dbData.getPeriodoEntreIscrEscTurmas());
        // Stores only the raw text. The later setDataInicioTurmas call with the same value writes
        // this string again and also parses it.
        setDataInicialTurmas(dbData.getDataInicioTurmas());
        // Raw text only. The later setDataFimTurmas call with the same value stores it again and
        // parses it into dataFimTurmas.
        setDataFinalTurmas(dbData.getDataFimTurmas());
        setTurmasAcesso(dbData.getTurmasAcesso());
        setEscolherTurmaAcesso(dbData.getEscolherTurmaAcesso());
        setUtilizarRegimeTurmas(dbData.getUtilizarRegimeTurmas());
        setAtribPrimeiraDisp(dbData.getAtribPrimeiraDisp());
        setTurmaAcessoExclusiva(dbData.getTurmaAcessoExclusiva());
        setImprimirHorario("S".equals(dbData.getImpressaoHorario()));
        setBaseAtribTurmas(dbData.getBaseAtribTurmas());
        setAutoCaixa("S".equals(dbData.getAutoCaixa()));
        // An empty string is replaced by "0" before parsing, so "" gives 0 and "7" gives 7. A null
        // or non-numeric value makes new Integer throw NumberFormatException, which leaves
        // fillDbData and loadConfigurations.
        setDiasAvisoInicioInsc(new Integer(("".equals(dbData.getDiasAvisoIniInsc())) ? "0" : dbData.getDiasAvisoIniInsc()));
        setDiasAvisoFimInsc(new Integer(("".equals(dbData.getDiasAvisoFimInsc())) ? "0" : dbData.getDiasAvisoFimInsc()));
        setAutoAtribTurmas(dbData.getAutoAtribTurmas());
        setAlteracaoTurmaUnica("S".equals(dbData.getAlteracaoTurmaUnica()));
        setInscricaoTopologia("S".equals(dbData.getInscricaoTopologias()));
        setAlteracaoRegimeEstudo("S".equals(dbData.getAlteracaoRegimeEstudo()));
        setAtribuicaoAutomaticaASCur("S".equals(dbData.getAutoASCur()));
        // Same source as dataReinscricaoInicial just above, kept here as a Date for
        // calculateDataAvisoInicioReinscri.
        setDataInicioReinscricaoFromStringToDate(dbData.getDtReinscInicial());
        setPermitirFinalizarInscricaoSemDisciplinas("S".equals(dbData.getPermFinSemDisciplinas()));
        setMostraHistReinsc("S".equals(dbData.getMostraHistReinsc()));
        // Must come before calculateDataAvisoFimInscri, which may use dataFimTurmas as its base
        // date.
        setDataInicioTurmas(dbData.getDataInicioTurmas());
        setDataFimTurmas(dbData.getDataFimTurmas());
        // Placed after the start and end dates, the class end date, the choice code and both day
        // counts are set, because the two calculations read all of them. Moving these calls
        // earlier would produce null warning dates.
        calculateDataAvisoInicioInscri();
        calculateDataAvisoFimInscri();
        // Uses the same empty-to-"0" rule, so the same NumberFormatException applies to null or
        // non-numeric text.
        setDiasUteisAposInscricao(new Integer(("".equals(dbData.getDiasUteisAposInscricao())) ? "0" : dbData.getDiasUteisAposInscricao()));
        setNumeroMaximoAlteracoesPermitidas(new Integer(("".equals(dbData.getMaxAltPermitidas())) ? "0" : dbData.getMaxAltPermitidas()));
        // Splits on commas with no trimming, so "A, B" gives "A" and " B". String.split also drops
        // trailing empty parts, so "A,B," gives two elements.
        if ((dbData.getSituacoesAlunoExclusao() != null) && !"".equals(dbData.getSituacoesAlunoExclusao())) {
            String[] situacoesExclusao = dbData.getSituacoesAlunoExclusao().split(",");
            setSituacoesAlunoExclusao(situacoesExclusao);
        }
        // Same splitting rule as above. The field stays null when the database value is null or
        // empty.
        if ((dbData.getSitAlunoExclPrep() != null) && !"".equals(dbData.getSitAlunoExclPrep())) {
            String[] situacoesExclusaoPreparacao = dbData.getSitAlunoExclPrep().split(",");
            setSituacoesAlunoExclusaoPreparacao(situacoesExclusaoPreparacao);
        }
        // These two lists stay as raw comma-separated strings; callers must split them themselves.
        setSituacoesAlunoExclusaoHistoricoAnterior(dbData.getSitAlunoExclHistAnt());
        setTiposAlunoExclusaoHistoricoAnterior(dbData.getTiposAlunoExclHistAnt());
        setExcluirAluASCurHistAntSejaUltPlanEst("S".equals(dbData.getExclASHistAntUltPlanEst()));
        setPeriodo(dbData.getPeriodo());
        setDescricaoPeriodo(dbData.getDescricaoPeriodo());
        // This flag is true only for the literal "T", not "S".
        setAlterarTodasTurmasReinscricao("T".equals(dbData.getAlterarTodasTurmasReinscricao()));
        setIgnorarPrenchimentoBoletimMatricula("S".equals(dbData.getIgnorarPrenchBoletimMatr()));
        setEctsModular(dbData.getEctsModular());
        setActListaTurAutoriz("S".equals(dbData.getActListaTurAutoriz()));
        // Assigned only when the helper treats the value as not blank. Otherwise the field keeps
        // its previous value, which is null on a fresh instance.
        if (StringUtils.isNotBlank(dbData.getTipoAlunoInscricao())) {
            setTiposAlunoPermitidos(dbData.getTipoAlunoInscricao());
        }
        // Uses the exact "S" rule, so lowercase "s" gives false.
        setPrepMatAlteracaoregEstudo("S".equals(dbData.getPrepMatAlteracaoregEstudo()));
        setPrepMatAmbitoAltRegEstd(dbData.getPrepMatAmbitoAltRegEstd());
    }
    

    public String getAmbitoASCur() {
        return this.ambitoASCur;
    }

    public void setAmbitoASCur(String ambitoASCur) {
        this.ambitoASCur = ambitoASCur;
    }

    public String getAmbitoAltPlano() {
        return this.ambitoAltPlano;
    }

    public void setAmbitoAltPlano(String ambitoAltPlano) {
        this.ambitoAltPlano = ambitoAltPlano;
    }

    public String getAmbitoAltRamo() {
        return this.ambitoAltRamo;
    }

    public void setAmbitoAltRamo(String ambitoAltRamo) {
        this.ambitoAltRamo = ambitoAltRamo;
    }

    public String getAmbitoAltRegEstudos() {
        return this.ambitoAltRegEstudos;
    }

    public void setAmbitoAltRegEstudos(String ambitoAltRegEstudos) {
        this.ambitoAltRegEstudos = ambitoAltRegEstudos;
    }

    public String getAmbitoAltTegimeFrequencia() {
        return this.ambitoAltTegimeFrequencia;
    }

    public void setAmbitoAltTegimeFrequencia(String ambitoAltTegimeFrequencia) {
        this.ambitoAltTegimeFrequencia = ambitoAltTegimeFrequencia;
    }

    public String getAmbitoAltTipoAluno() {
        return this.ambitoAltTipoAluno;
    }

    public void setAmbitoAltTipoAluno(String ambitoAltTipoAluno) {
        this.ambitoAltTipoAluno = ambitoAltTipoAluno;
    }

    public String getAmbitoAltTurmaAcesso() {
        return this.ambitoAltTurmaAcesso;
    }

    public void setAmbitoAltTurmaAcesso(String ambitoAltTurmaAcesso) {
        this.ambitoAltTurmaAcesso = ambitoAltTurmaAcesso;
    }

    public String getAmbitoAltTurmaUnica() {
        return this.ambitoAltTurmaUnica;
    }

    public void setAmbitoAltTurmaUnica(String ambitoAltTurmaUnica) {
        this.ambitoAltTurmaUnica = ambitoAltTurmaUnica;
    }

    public String getAmbitoEscolhaTurmas() {
        return this.ambitoEscolhaTurmas;
    }

    public void setAmbitoEscolhaTurmas(String ambitoEscolhaTurmas) {
        this.ambitoEscolhaTurmas = ambitoEscolhaTurmas;
    }

    public String getAmbitoEscolhaTurmasDefinitivas() {
        return this.ambitoEscolhaTurmasDefinitivas;
    }

    public void setAmbitoEscolhaTurmasDefinitivas(String ambitoEscolhaTurmasDefinitivas) {
        this.ambitoEscolhaTurmasDefinitivas = ambitoEscolhaTurmasDefinitivas;
    }

    public String getAnoLectivo() {
        return this.anoLectivo;
    }

    public void setAnoLectivo(String anoLectivo) {
        this.anoLectivo = anoLectivo;
    }

    public String getAtribPrimeiraDisp() {
        return atribPrimeiraDisp;
    }

    private void setAtribPrimeiraDisp(String atribPrimeiraDisp) {
        this.atribPrimeiraDisp = atribPrimeiraDisp;
    }

    public String getAutoAtribTurmas() {
        return autoAtribTurmas;
    }

    private void setAutoAtribTurmas(String autoAtribTurmas) {
        this.autoAtribTurmas = autoAtribTurmas;
    }

    public String getBaseAtribTurmas() {
        return baseAtribTurmas;
    }

    private void setBaseAtribTurmas(String baseAtribTurmas) {
        this.baseAtribTurmas = baseAtribTurmas;
    }

    public Date getDataAvisoFimInscri() {
        return dataAvisoFimInscri;
    }

    private void setDataAvisoFimInscri(Date dataAvisoFimInscri) {
        this.dataAvisoFimInscri = dataAvisoFimInscri;
    }

    public Date getDataAvisoInicioInscri() {
        return dataAvisoInicioInscri;
    }

    private void setDataAvisoInicioInscri(Date dataAvisoInicioInscri) {
        this.dataAvisoInicioInscri = dataAvisoInicioInscri;
    }

    public Date getDataAvisoInicioReInscri() {
        return dataAvisoInicioReInscri;
    }

    public void setDataAvisoInicioReInscri(Date dataAvisoInicioReInscri) {
        this.dataAvisoInicioReInscri = dataAvisoInicioReInscri;
    }

    public Date getDataFimTurmas() {
        return dataFimTurmas;
    }

    private void setDataFimTurmas(Date dataFimTurmas) {
        this.dataFimTurmas = dataFimTurmas;
    }

    /**
     * Public String entry point. It records the raw text in dataFinalTurmas and then parses it
     * into dataFimTurmas.
     */
    public void setDataFimTurmas(String dataFinalTurmas) {
        this.dataFinalTurmas = dataFinalTurmas;
        try {
            if ((dataFinalTurmas != null) && !"".equals(dataFinalTurmas)) {
                // The text must match day-month-year with a 24-hour time, separated by hyphens and
                // colons.
                setDataFimTurmas(DateConverter.stringToDate(dataFinalTurmas, "dd-MM-yyyy HH:mm:ss"));
            } else {
                // The cast is needed because a bare null would match both the Date and the String
                // overload and fail to compile. It selects the private Date setter.
                setDataFimTurmas((Date) null);
            }
        } catch (ParseException e) {
            // On a parse failure the raw text stays stored, so getDataFinalTurmas returns text
            // while getDataFimTurmas returns null.
            setDataFimTurmas((Date) null);
        }
    }

    public Date getDataFinal() {
        return dataFinal;
    }

    private void setDataFinal(Date dataFinal) {
        this.dataFinal = dataFinal;
    }

    /**
     * Parses like the class-period setters but keeps no copy of the raw text.
     */
    public void setDataFinal(String dataFinal) {
        try {
            if ((dataFinal != null) && !"".equals(dataFinal)) {
                setDataFinal(DateConverter.stringToDate(dataFinal, "dd-MM-yyyy HH:mm:ss"));
            } else {
                setDataFinal((Date) null);
            }
        } catch (ParseException e) {
            setDataFinal((Date) null);
        }
    }

    public String getDataFinalTurmas() {
        return dataFinalTurmas;
    }

    /**
     * Changes only the stored text; dataFimTurmas keeps whatever it held before.
     */
    private void setDataFinalTurmas(String dataFinalTurmas) {
        this.dataFinalTurmas = dataFinalTurmas;
    }

    public Date getDataInicial() {
        return dataInicial;
    }

    private void setDataInicial(Date dataInicial) {
        this.dataInicial = dataInicial;
    }

    /**
     * Same parsing rules as setDataFinal(String). Null, an empty string or unparseable text all
     * leave dataInicial null.
     */
    public void setDataInicial(String dataInicial) {
        try {
            if ((dataInicial != null) && !"".equals(dataInicial)) {
                setDataInicial(DateConverter.stringToDate(dataInicial, "dd-MM-yyyy HH:mm:ss"));
            } else {
                setDataInicial((Date) null);
            }
        } catch (ParseException e) {
            setDataInicial((Date) null);
        }
    }

    public String getDataInicialTurmas() {
        return dataInicialTurmas;
    }

    /**
     * Changes only the stored text; dataInicioTurmas is not reparsed.
     */
    private void setDataInicialTurmas(String dataInicialTurmas) {
        this.dataInicialTurmas = dataInicialTurmas;
    }

    public Date getDataInicioReincricao() {
        return dataInicioReincricao;
    }

    public void setDataInicioReincricao(Date dataInicioReincricao) {
        this.dataInicioReincricao = dataInicioReincricao;
    }

    public Date getDataInicioTurmas() {
        return dataInicioTurmas;
    }

    private void setDataInicioTurmas(Date dataInicioTurmas) {
        this.dataInicioTurmas = dataInicioTurmas;
    }

    /**
     * Writes the raw text to dataInicialTurmas, whose name differs from this setter's, and then
     * parses it into dataInicioTurmas.
     */
    public void setDataInicioTurmas(String dataInicioTurmas) {
        this.dataInicialTurmas = dataInicioTurmas;
        try {
            if ((dataInicioTurmas != null) && !"".equals(dataInicioTurmas)) {
                setDataInicioTurmas(DateConverter.stringToDate(dataInicioTurmas, "dd-MM-yyyy HH:mm:ss"));
            } else {
                setDataInicioTurmas((Date) null);
            }
        } catch (ParseException e) {
            // As with the end date, failed parsing leaves the raw string in place next to a null
            // Date.
            setDataInicioTurmas((Date) null);
        }
    }

    public String getDataPreparacaoFinal() {
        return dataPreparacaoFinal;
    }

    public void setDataPreparacaoFinal(String dataPreparacaoFinal) {
        this.dataPreparacaoFinal = dataPreparacaoFinal;
    }

    public String getDataPreparacaoInicial() {
        return dataPreparacaoInicial;
    }

    public void setDataPreparacaoInicial(String dataPreparacaoInicial) {
        this.dataPreparacaoInicial = dataPreparacaoInicial;
    }

    public String getDataReinscricaoFinal() {
        return dataReinscricaoFinal;
    }

    public void setDataReinscricaoFinal(String dataReinscricaoFinal) {
        this.dataReinscricaoFinal = dataReinscricaoFinal;
    }

    public String getDataReinscricaoInicial() {
        return dataReinscricaoInicial;
    }

    public void setDataReinscricaoInicial(String dataReinscricaoInicial) {
        this.dataReinscricaoInicial = dataReinscricaoInicial;
    }

    public String getDescricaoPeriodo() {
        return descricaoPeriodo;
    }

    public void setDescricaoPeriodo(String descricaoPeriodo) {
        this.descricaoPeriodo = descricaoPeriodo;
    }

    /**
     * Private getter read by calculateDataAvisoFimInscri. Its unboxing throws on null, and that
     * method catches the exception.
     */
    private Integer getDiasAvisoFimInsc() {
        return this.diasAvisoFimInsc;
    }

    private void setDiasAvisoFimInsc(Integer diasAvisoFimInsc) {
        this.diasAvisoFimInsc = diasAvisoFimInsc;
    }

    /**
     * Also used as the offset for the reinscription warning, so a change here shifts both start
     * warnings.
     */
    public Integer getDiasAvisoInicioInsc() {
        return diasAvisoInicioInsc;
    }

    private void setDiasAvisoInicioInsc(Integer diasAvisoInicioInsc) {
        this.diasAvisoInicioInsc = diasAvisoInicioInsc;
    }

    public Integer getDiasUteisAposInscricao() {
        return diasUteisAposInscricao;
    }

    public void setDiasUteisAposInscricao(Integer diasUteisAposInscricao) {
        this.diasUteisAposInscricao = diasUteisAposInscricao;
    }

    public String getEctsModular() {
        return ectsModular;
    }

    public void setEctsModular(String ectsModular) {
        this.ectsModular = ectsModular;
    }

    public String getEscolhaOrdenacaoTurmaUnicaPeriodos() {
        return escolhaOrdenacaoTurmaUnicaPeriodos;
    }

    public void setEscolhaOrdenacaoTurmaUnicaPeriodos(String escolhaOrdenacaoTurmaUnicaPeriodos) {
        this.escolhaOrdenacaoTurmaUnicaPeriodos = escolhaOrdenacaoTurmaUnicaPeriodos;
    }

    public String getEscolhaTurmasIncrDef() {
        return this.escolhaTurmasIncrDef;
    }

    public void setEscolhaTurmasIncrDef(String escolhaTurmasIncrDef) {
        this.escolhaTurmasIncrDef = escolhaTurmasIncrDef;
    }

    public String getEscolherTurmaAcesso() {
        return escolherTurmaAcesso;
    }

    private void setEscolherTurmaAcesso(String escolherTurmaAcesso) {
        this.escolherTurmaAcesso = escolherTurmaAcesso;
    }

    public PeriodoData getFirstPeriodoLectivo() {
        return firstPeriodoLectivo;
    }

    private void setFirstPeriodoLectivo(PeriodoData firstPeriodoLectivo) {
        this.firstPeriodoLectivo = firstPeriodoLectivo;
    }

    /**
     * Returns the internal list itself. Changes a caller makes are visible to every other holder
     * of this object.
     */
    public ArrayList<String> getGraus() {
        return this.graus;
    }

    public String getGrausConfigurados() {
        return this.grausConfigurados;
    }

    private void setGrausConfigurados(String grausConfigurados) {
        this.grausConfigurados = grausConfigurados;
    }

    /**
     * Returns the internal list itself, filled by setGrausPreparacao.
     */
    public ArrayList<String> getGrausPreparacao() {
        return grausPreparacao;
    }

    public String getGrausPreparacaoConfigurados() {
        return grausPreparacaoConfigurados;
    }

    public void setGrausPreparacaoConfigurados(String grausPreparacaoConfigurados) {
        this.grausPreparacaoConfigurados = grausPreparacaoConfigurados;
    }

    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getModoEscolhaTurmas() {
        return modoEscolhaTurmas;
    }

    public void setModoEscolhaTurmas(String modoEscolhaTurmas) {
        this.modoEscolhaTurmas = modoEscolhaTurmas;
    }

    public Integer getNumeroMaximoAlteracoesPermitidas() {
        return numeroMaximoAlteracoesPermitidas;
    }

    public void setNumeroMaximoAlteracoesPermitidas(Integer numeroMaximoAlteracoesPermitidas) {
        this.numeroMaximoAlteracoesPermitidas = numeroMaximoAlteracoesPermitidas;
    }

    public String getPeriodo() {
        return this.periodo;
    }

    public void setPeriodo(String periodo) {
        this.periodo = periodo;
    }

    public String getPeriodoEntreIscrEscTurmas() {
        return periodoEntreIscrEscTurmas;
    }

    public void setPeriodoEntreIscrEscTurmas(String periodoEntreIscrEscTurmas) {
        this.periodoEntreIscrEscTurmas = periodoEntreIscrEscTurmas;
    }

    public String getPeriodoIncricaoTurmas() {
        return periodoIncricaoTurmas;
    }

    public void setPeriodoIncricaoTurmas(String periodoIncricaoTurmas) {
        this.periodoIncricaoTurmas = periodoIncricaoTurmas;
    }

    public PeriodoData getPeriodoLectivoP() {
        return periodoLectivoP;
    }

    public void setPeriodoLectivoP(PeriodoData periodoLectivoP) {
        this.periodoLectivoP = periodoLectivoP;
    }

    public String getPeriodosDisponiveis() {
        return periodosDisponiveis;
    }

    private void setPeriodosDisponiveis(String periodosDisponiveis) {
        this.periodosDisponiveis = periodosDisponiveis;
    }

    /**
     * Returns the internal list itself. Removing its first element does not change
     * firstPeriodoLectivo.
     */
    public ArrayList<PeriodoData> getPeriodosLectivos() {
        return this.periodosLectivos;
    }

    /**
     * Queries every period of the given academic year in the current language, then keeps only
     * those whose duration code is listed in periodosDisponiveis. The private setter appends to
     * the final list rather than replacing it.
     */
    private void setPeriodosLectivos(String cdLectivo) {
        try {
            ArrayList<PeriodoData> tempPeriodosLectivos = CSEFactoryHome.getFactory().getPeriodoByPeriodoLectivo(cdLectivo, getLanguage());
            // StringTokenizer skips empty tokens and does not trim, so "X,,Y" gives X and Y, while
            // "X, Y" gives X and " Y".
            StringTokenizer periodosDecoded = new StringTokenizer(periodosDisponiveis, ",");
            ArrayList<String> listPeriodosDisponiveis = new ArrayList<String> ();
            while (periodosDecoded.hasMoreTokens()) {
                listPeriodosDisponiveis.add(periodosDecoded.nextToken());
            }
            for (PeriodoData periodoObj : tempPeriodosLectivos) {
                // An ArrayList contains check uses equals, so codes must match exactly, including
                // case and spaces.
                if (listPeriodosDisponiveis.contains(periodoObj.getCdDuracao())) {
                    periodosLectivos.add(periodoObj);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public String getPrepMatAmbitoAltRegEstd() {
        return this.prepMatAmbitoAltRegEstd;
    }

    public void setPrepMatAmbitoAltRegEstd(String prepMatAmbitoAltRegEstd) {
        this.prepMatAmbitoAltRegEstd = prepMatAmbitoAltRegEstd;
    }

    /**
     * Returns the stored array itself, or null when no exclusions were configured.
     */
    public String[] getSituacoesAlunoExclusao() {
        return this.situacoesAlunoExclusao;
    }

    public void setSituacoesAlunoExclusao(String[] situacoesAlunoExclusao) {
        this.situacoesAlunoExclusao = situacoesAlunoExclusao;
    }

    public String getSituacoesAlunoExclusaoHistoricoAnterior() {
        return situacoesAlunoExclusaoHistoricoAnterior;
    }

    public void setSituacoesAlunoExclusaoHistoricoAnterior(String situacoesAlunoExclusaoHistoricoAnterior) {
        this.situacoesAlunoExclusaoHistoricoAnterior = situacoesAlunoExclusaoHistoricoAnterior;
    }

    /**
     * Returns the stored array itself, or null when the preparation exclusion list was null or
     * empty.
     */
    public String[] getSituacoesAlunoExclusaoPreparacao() {
        return situacoesAlunoExclusaoPreparacao;
    }

    public void setSituacoesAlunoExclusaoPreparacao(String[] situacoesAlunoExclusaoPreparacao) {
        this.situacoesAlunoExclusaoPreparacao = situacoesAlunoExclusaoPreparacao;
    }

    public String getTipoValidacaoDivida() {
        return this.tipoValidacaoDivida;
    }

    private void setTipoValidacaoDivida(String tipoValidacaoDivida) {
        this.tipoValidacaoDivida = tipoValidacaoDivida;
    }

    public String getTiposAlunoExclusaoHistoricoAnterior() {
        return tiposAlunoExclusaoHistoricoAnterior;
    }

    public void setTiposAlunoExclusaoHistoricoAnterior(String tiposAlunoExclusaoHistoricoAnterior) {
        this.tiposAlunoExclusaoHistoricoAnterior = tiposAlunoExclusaoHistoricoAnterior;
    }

    public String getTiposAlunoPermitidos() {
        return tiposAlunoPermitidos;
    }

    public void setTiposAlunoPermitidos(String tiposAlunoPermitidos) {
        this.tiposAlunoPermitidos = tiposAlunoPermitidos;
    }

    public String getTurmaAcessoExclusiva() {
        return turmaAcessoExclusiva;
    }

    private void setTurmaAcessoExclusiva(String turmaAcessoExclusiva) {
        this.turmaAcessoExclusiva = turmaAcessoExclusiva;
    }

    /**
     * A boolean getter with a get prefix. It reflects only whether the CSE value was "P".
     */
    public boolean getTurmaUnicaPorPeriodo() {
        return turmaUnicaPorPeriodo;
    }

    public void setTurmaUnicaPorPeriodo(boolean turmaUnicaPorPeriodo) {
        this.turmaUnicaPorPeriodo = turmaUnicaPorPeriodo;
    }

    public String getTurmasAcesso() {
        return turmasAcesso;
    }

    private void setTurmasAcesso(String turmasAcesso) {
        this.turmasAcesso = turmasAcesso;
    }

    public String getUtilizarRegimeTurmas() {
        return utilizarRegimeTurmas;
    }

    private void setUtilizarRegimeTurmas(String utilizarRegimeTurmas) {
        this.utilizarRegimeTurmas = utilizarRegimeTurmas;
    }

    public boolean isActListaTurAutoriz() {
        return actListaTurAutoriz;
    }

    public void setActListaTurAutoriz(boolean actListaTurAutoriz) {
        this.actListaTurAutoriz = actListaTurAutoriz;
    }

    public boolean isAlteraRegime() {
        return this.isAlteraRegime;
    }

    public void setAlteraRegime(boolean isAlteraRegime) {
        this.isAlteraRegime = isAlteraRegime;
    }

    public boolean isAlteracaoAnoCurricular() {
        return this.alteracaoAnoCurricular;
    }

    public void setAlteracaoAnoCurricular(boolean alteracaoAnoCurricular) {
        this.alteracaoAnoCurricular = alteracaoAnoCurricular;
    }

    public boolean isAlteracaoPlano() {
        return alteracaoPlano;
    }

    public void setAlteracaoPlano(boolean alteracaoPlano) {
        this.alteracaoPlano = alteracaoPlano;
    }

    public boolean isAlteracaoRamo() {
        return alteracaoRamo;
    }

    public void setAlteracaoRamo(boolean alteracaoRamo) {
        this.alteracaoRamo = alteracaoRamo;
    }

    public boolean isAlteracaoRegimeEstudo() {
        return alteracaoRegimeEstudo;
    }

    public void setAlteracaoRegimeEstudo(boolean alteracaoRegimeEstudo) {
        this.alteracaoRegimeEstudo = alteracaoRegimeEstudo;
    }

    public boolean isAlteracaoTipoAluno() {
        return alteracaoTipoAluno;
    }

    public void setAlteracaoTipoAluno(boolean alteracaoTipoAluno) {
        this.alteracaoTipoAluno = alteracaoTipoAluno;
    }

    public boolean isAlteracaoTurmaAcesso() {
        return alteracaoTurmaAcesso;
    }

    public void setAlteracaoTurmaAcesso(boolean alteracaoTurmaAcesso) {
        this.alteracaoTurmaAcesso = alteracaoTurmaAcesso;
    }

    public boolean isAlteracaoTurmaUnica() {
        return alteracaoTurmaUnica;
    }

    public void setAlteracaoTurmaUnica(boolean alteracaoTurmaUnica) {
        this.alteracaoTurmaUnica = alteracaoTurmaUnica;
    }

    /**
     * True only when the database value was "T".
     */
    public boolean isAlterarTodasTurmasReinscricao() {
        return this.isAlterarTodasTurmasReinscricao;
    }

    public void setAlterarTodasTurmasReinscricao(boolean isAlterarTodasTurmasReinscricao) {
        this.isAlterarTodasTurmasReinscricao = isAlterarTodasTurmasReinscricao;
    }

    public boolean isAtribTurmaDisAdiantadas() {
        return atribTurmaDisAdiantadas;
    }

    public void setAtribTurmaDisAdiantadas(boolean atribTurmaDisAdiantadas) {
        this.atribTurmaDisAdiantadas = atribTurmaDisAdiantadas;
    }

    public boolean isAtribTurmaDisAnoAluno() {
        return atribTurmaDisAnoAluno;
    }

    public void setAtribTurmaDisAnoAluno(boolean atribTurmaDisAnoAluno) {
        this.atribTurmaDisAnoAluno = atribTurmaDisAnoAluno;
    }

    public boolean isAtribuicaoAutomaticaASCur() {
        return atribuicaoAutomaticaASCur;
    }

    public void setAtribuicaoAutomaticaASCur(boolean atribuicaoAutomaticaASCur) {
        this.atribuicaoAutomaticaASCur = atribuicaoAutomaticaASCur;
    }

    public boolean isAtribuirRefMB() {
        return this.atribuirRefMB;
    }

    private void setAtribuirRefMB(boolean atribuirRefMB) {
        this.atribuirRefMB = atribuirRefMB;
    }

    public boolean isAutoCaixa() {
        return this.autoCaixa;
    }

    public void setAutoCaixa(boolean autoCaixa) {
        this.autoCaixa = autoCaixa;
    }

    public boolean isCalculaPropinasSemValidacao() {
        return this.calculaPropinasSemValidacao;
    }

    private void setCalculaPropinasSemValidacao(boolean calculaPropinasSemValidacao) {
        this.calculaPropinasSemValidacao = calculaPropinasSemValidacao;
    }

    public boolean isCalcularPropinasPrep() {
        return calcularPropinasPrep;
    }

    public void setCalcularPropinasPrep(boolean calcularPropinasPrep) {
        this.calcularPropinasPrep = calcularPropinasPrep;
    }

    public boolean isCopiarHistorico() {
        return copiarHistorico;
    }

    private void setCopiarHistorico(boolean copiarHistorico) {
        this.copiarHistorico = copiarHistorico;
    }

    public boolean isEscolhaOrdenacaoTurmasUnicas() {
        return escolhaOrdenacaoTurmasUnicas;
    }

    public void setEscolhaOrdenacaoTurmasUnicas(boolean escolhaOrdenacaoTurmasUnicas) {
        this.escolhaOrdenacaoTurmasUnicas = escolhaOrdenacaoTurmasUnicas;
    }

    public boolean isEscolherModalidadePrep() {
        return escolherModalidadePrep;
    }

    public void setEscolherModalidadePrep(boolean escolherModalidadePrep) {
        this.escolherModalidadePrep = escolherModalidadePrep;
    }

    public boolean isExcluirAluASCurHistAntSejaUltPlanEst() {
        return excluirAluASCurHistAntSejaUltPlanEst;
    }

    public void setExcluirAluASCurHistAntSejaUltPlanEst(boolean excluirAluASCurHistAntSejaUltPlanEst) {
        this.excluirAluASCurHistAntSejaUltPlanEst = excluirAluASCurHistAntSejaUltPlanEst;
    }

    public boolean isExecutarPreparacaoMatricula() {
        return executarPreparacaoMatricula;
    }

    public void setExecutarPreparacaoMatricula(boolean executarPreparacaoMatricula) {
        this.executarPreparacaoMatricula = executarPreparacaoMatricula;
    }

    public boolean isFiltrarCiclo() {
        return filtrarCiclo;
    }

    private void setFiltrarCiclo(boolean filtrarCiclo) {
        this.filtrarCiclo = filtrarCiclo;
    }

    public boolean isGerarCC() {
        return gerarCC;
    }

    private void setGerarCC(boolean gerarCC) {
        this.gerarCC = gerarCC;
    }

    public boolean isGerarFactura() {
        return this.gerarFactura;
    }

    private void setGerarFactura(boolean gerarFactura) {
        this.gerarFactura = gerarFactura;
    }

    public boolean isGerarFacturaPrest() {
        return this.gerarFacturaPrest;
    }

    private void setGerarFacturaPrest(boolean gerarFacturaPrest) {
        this.gerarFacturaPrest = gerarFacturaPrest;
    }

    public boolean isGerarPropinas() {
        return gerarPropinas;
    }

    private void setGerarPropinas(boolean gerarPropinas) {
        this.gerarPropinas = gerarPropinas;
    }

    public boolean isIgnorarPrenchimentoBoletimMatricula() {
        return ignorarPrenchimentoBoletimMatricula;
    }

    public void setIgnorarPrenchimentoBoletimMatricula(boolean ignorarPrenchimentoBoletimMatricula) {
        this.ignorarPrenchimentoBoletimMatricula = ignorarPrenchimentoBoletimMatricula;
    }

    public boolean isImprimirAuto() {
        return imprimirAuto;
    }

    private void setImprimirAuto(boolean imprimirAuto) {
        this.imprimirAuto = imprimirAuto;
    }

    public boolean isImprimirDuplicado() {
        return imprimirDuplicado;
    }

    private void setImprimirDuplicado(boolean imprimirDuplicado) {
        this.imprimirDuplicado = imprimirDuplicado;
    }

    public boolean isImprimirDuplicadoRefMB() {
        return imprimirDuplicadoRefMB;
    }

    private void setImprimirDuplicadoRefMB(boolean imprimirDuplicadoRefMB) {
        this.imprimirDuplicadoRefMB = imprimirDuplicadoRefMB;
    }

    public boolean isImprimirHorario() {
        return imprimirHorario;
    }

    private void setImprimirHorario(boolean imprimirHorario) {
        this.imprimirHorario = imprimirHorario;
    }

    public boolean isImprimirRefMB() {
        return this.imprimirRefMB;
    }

    private void setImprimirRefMB(boolean imprimirRefMB) {
        this.imprimirRefMB = imprimirRefMB;
    }

    public boolean isInscricaoAdiantadas() {
        return inscricaoAdiantadas;
    }

    private void setInscricaoAdiantadas(boolean inscricaoAdiantadas) {
        this.inscricaoAdiantadas = inscricaoAdiantadas;
    }

    public boolean isInscricaoAtrasadas() {
        return inscricaoAtrasadas;
    }

    private void setInscricaoAtrasadas(boolean inscricaoAtrasadas) {
        this.inscricaoAtrasadas = inscricaoAtrasadas;
    }

    public boolean isInscricaoComInterrupcao() {
        return inscricaoComInterrupcao;
    }

    private void setInscricaoComInterrupcao(boolean inscricaoComInterrupcao) {
        this.inscricaoComInterrupcao = inscricaoComInterrupcao;
    }

    public boolean isInscricaoExtraCurriculares() {
        return inscricaoExtraCurriculares;
    }

    private void setInscricaoExtraCurriculares(boolean inscricaoExtraCurriculares) {
        this.inscricaoExtraCurriculares = inscricaoExtraCurriculares;
    }

    /**
     * After loadConfigurations this always returns false, because fillDbData forces the field to
     * false.
     */
    @Deprecated
    public boolean isInscricaoMelhorias() {
        return inscricaoMelhorias;
    }

    @Deprecated
    private void setInscricaoMelhorias(boolean inscricaoMelhorias) {
        this.inscricaoMelhorias = inscricaoMelhorias;
    }

    public boolean isInscricaoTopologia() {
        return inscricaoTopologia;
    }

    private void setInscricaoTopologia(boolean inscricaoTopologia) {
        this.inscricaoTopologia = inscricaoTopologia;
    }

    public boolean isMostraHistReinsc() {
        return mostraHistReinsc;
    }

    public void setMostraHistReinsc(boolean mostraHistReinsc) {
        this.mostraHistReinsc = mostraHistReinsc;
    }

    public boolean isMostraHistorico() {
        return this.mostraHistorico;
    }

    private void setMostraHistorico(boolean mostraHistorico) {
        this.mostraHistorico = mostraHistorico;
    }

    public boolean isMultiInstituicaoExtraCurriculares() {
        return multiInstituicaoExtraCurriculares;
    }

    private void setMultiInstituicaoExtraCurriculares(boolean multiInstituicaoExtraCurriculares) {
        this.multiInstituicaoExtraCurriculares = multiInstituicaoExtraCurriculares;
    }

    public boolean isPeriodoAntesReinscricao() {
        return periodoAntesReinscricao;
    }

    public void setPeriodoAntesReinscricao(boolean periodoAntesReinscricao) {
        this.periodoAntesReinscricao = periodoAntesReinscricao;
    }

    public boolean isPeriodoPreparacao() {
        return periodoPreparacao;
    }

    public void setPeriodoPreparacao(boolean periodoPreparacao) {
        this.periodoPreparacao = periodoPreparacao;
    }

    public boolean isPeriodoReinscricao() {
        return periodoReinscricao;
    }

    public void setPeriodoReinscricao(boolean periodoReinscricao) {
        this.periodoReinscricao = periodoReinscricao;
    }

    public boolean isPermitirFinalizarInscricaoSemDisciplinas() {
        return permitirFinalizarInscricaoSemDisciplinas;
    }

    public void setPermitirFinalizarInscricaoSemDisciplinas(boolean permitirFinalizarInscricaoSemDisciplinas) {
        this.permitirFinalizarInscricaoSemDisciplinas = permitirFinalizarInscricaoSemDisciplinas;
    }

    public boolean isPrepMatAlteracaoregEstudo() {
        return prepMatAlteracaoregEstudo;
    }

    public void setPrepMatAlteracaoregEstudo(boolean prepMatAlteracaoregEstudo) {
        this.prepMatAlteracaoregEstudo = prepMatAlteracaoregEstudo;
    }

    public boolean isRejeitarInscricoes() {
        return this.rejeitarInscricoes;
    }

    private void setRejeitarInscricoes(boolean rejeitarInscries) {
        this.rejeitarInscricoes = rejeitarInscries;
    }

    public boolean isTornarDefinitivas() {
        return this.tornarDefinitivas;
    }

    public void setTornarDefinitivas(boolean tornarDefinitivas) {
        this.tornarDefinitivas = tornarDefinitivas;
    }

    public boolean isValidaCorrespondencias() {
        return this.validaCorrespondencias;
    }

    public void setValidaCorrespondencias(boolean validaCorrespondencias) {
        this.validaCorrespondencias = validaCorrespondencias;
    }

    /**
     * Fetches every SIA configuration value, copies it into fields, then loads the "P" period. Any
     * SQLException propagates to loadConfigurations.
     */
    private void loadSIADBData() throws SQLException {
        SIAConfigurationData configData = SIAFactoryHome.getFactory().getAllConfigurations();
        fillDbData(configData);
        // Runs after fillDbData but reads none of its fields; it issues its own lookup.
        setPeriodoLectivoP();
    }

    private void loadSIAFileData() {
    }

    /**
     * Unlike the setDataX(String) methods it has no null or empty-string branch; DateConverter
     * receives the value as given. Only a ParseException is turned into a null date.
     */
    private void setDataInicioReinscricaoFromStringToDate(String dataInicioReinscricao) {
        try {
            this.setDataInicioReincricao(DateConverter.stringToDate(dataInicioReinscricao, "dd-MM-yyyy HH:mm:ss"));
        } catch (ParseException e) {
            this.setDataInicioReincricao((Date) null);
        }
    }

    /**
     * Appends each comma-separated token of grausConfigurados to graus, skipping empty tokens, so
     * "A,,B" adds A and B. A second call would add the same tokens again; loadConfigurations calls
     * it once.
     */
    private void setGraus() {
        StringTokenizer grausDecoded = new StringTokenizer(getGrausConfigurados(), ",");
        while (grausDecoded.hasMoreTokens()) {
            graus.add(grausDecoded.nextToken());
        }
    }

    private void setGrausPreparacao() {
        // Same tokenizing as setGraus, applied to grausPreparacaoConfigurados and appended to
        // grausPreparacao.
        StringTokenizer grausDecoded = new StringTokenizer(getGrausPreparacaoConfigurados(), ",");
        while (grausDecoded.hasMoreTokens()) {
            grausPreparacao.add(grausDecoded.nextToken());
        }
    }

    private void setPeriodoLectivoP() throws SQLException {
        // Looks up the period whose id is the literal "P" and stores whatever the factory returns,
        // without checks.
        this.periodoLectivoP = CSEFactoryHome.getFactory().getPeriodoById("P");
    }

}
