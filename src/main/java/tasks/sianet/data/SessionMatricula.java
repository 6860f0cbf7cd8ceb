/*
 * Holds one student's enrollment for a course, academic year and period as an in-memory session
 * object. The static factory loads, in a fixed order, the pre-history, the enrollment header, the
 * course inscriptions, the student types and the single classes from the data-access factories.
 * Inscriptions, student types and single classes each carry a DatabaseAction, and the merge
 * methods move these between INREPOSITORY, TOINSERT, TODELETE, TOANULAR and TOCANCELAR as the user
 * selects or clears items. While course inscriptions change, ECTS totals per period and overall
 * are kept in step, and modules that share one mother discipline are counted once through a
 * per-mother counter. Historic records, regimes, consent status and the pending-documents flag are
 * fetched on first use and cached in fields.
 */
package tasks.sianet.data;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import model.cse.dao.CSEFactoryHome;
import model.cse.dao.HistAlunoData;
import model.cse.dao.RegimeData;
import model.sia.dao.InscricaoData;
import model.sia.dao.MatriculaData;
import model.sia.dao.PreHistoricoData;
import model.sia.dao.SIAFactoryHome;
import model.sia.dao.TipoAlunoData;
import model.sia.dao.TurmaUnicaPreHistData;
import model.sia.dao.TurmasUnicaOrdPreHistData;

import org.apache.axis.utils.StringUtils;

import pt.bratevex.cgd.rgpd.CGDConsentStatus;
import pt.bratevex.cgd.rgpd.CGDRGPDManager;
import pt.bratevex.dif.dem.annotations.siges.ISIGESInstanceInitializer;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.model.dataset.DataSetException;
import pt.bratevex.dif.model.dataset.Filter;
import pt.bratevex.dif.model.dataset.FilterType;
import pt.bratevex.dif.model.dataset.Query;
import pt.bratevex.dif.model.sql.GenericBeanAttributes;
import pt.bratevex.dif.model.sql.SQLDataSet;
import pt.bratevex.dif.model.sql.SQLDialect;
import pt.bratevex.siges.SIGESException;
import pt.bratevex.siges.model.ISIGESInstance;
import pt.bratevex.siges.model.data.sia_optico.CfgParCiclo;
import pt.bratevex.siges.model.data.sia_optico.DocInscricao;
import pt.bratevex.siges.model.data.sia_optico.DocumentosMat;
import pt.bratevex.siges.model.storedprocs.SIGESStoredProcedures;

import tasks.SigesNetOperationContants;
import tasks.sianet.data.SessionInscricao.DatabaseAction;
import tasks.sianet.data.SessionInscricao.UserAction;

/**
 * Session oriented data object that simulates the Inscricao/Matricula concept
 */
public class SessionMatricula {

	/**
	 * Separator for the per-period student type codes that mergeTiposAluno parses; for example
	 * "1:3" yields the codes 1 and 3.
	 */
	public final static String SPLIT_TIPOS_ALUNOS = ":";
	/**
	 * Separator for the per-period single class names that mergeTurmasUnicas parses.
	 */
	public final static String SPLIT_TURMAS_UNICAS = ":";

	/**
	 * ECTS totals keyed by period code (duracao). resetEctsPeriodo sets the values to null but
	 * keeps the keys, and getEctsPeriodo turns a null back into 0.0 when it is read.
	 */
	private final HashMap<String, Double> ectsPeriodos = new HashMap<String, Double>();
	/**
	 * Raw rows from the last fillDisciplinasDbData call. getListaInscricoesSorted sorts this same
	 * list in place, so the order seen here changes after that call.
	 */
	List<InscricaoData> listaInscricoes = null;
	List<TipoAlunoData> lstTiposAluno = null;
	List<TurmaUnicaPreHistData> lstTurmasUnicasPreHist = null;
	/**
	 * Stays null when the pre-history lookup returns no row, and then plan, branch, cycle and the
	 * other fields filled from it keep their previous values.
	 */
	PreHistoricoData preHistoricoData = null;
	private Integer anoSemestre;
	private Long cdAluno;
	private Integer cdCurso;
	private String cdLectivo;
	private Integer cdLocalExame;
	private Long cdMatricula;
	private String cdOrganizacaoCurso;
	private Integer cdPlano;
	private Integer cdPlanoEspecial;
	private Integer cdRamo;
	private String cdRegimeEstudo;
	private String cdRegimeFrequencia;
	private String cdTurmaAcesso;
	private CGDConsentStatus cgdConsentStatus = null;
	private String ciclo;

	private boolean creditos = false;
	private String dateEstado;
	private String descCurso;
	private String descEstado;
	private String descricaoPeriodo;
	/**
	 * Course inscriptions with type code "1", keyed by SessionInscricao.obtainKey(). The map is
	 * rebuilt on each load and then edited by mergeDisciplinas.
	 */
	private HashMap<String, SessionInscricao> disciplinas;
	private String duracao;
	private String ectsAprovados;
	/**
	 * Overall ECTS total. fillDisciplinasDbData rebuilds it, and adicionaECTS and removeECTS shift
	 * it as disciplines are selected or cleared.
	 */
	private Double ectsInscritos = Double.valueOf(0.0);
	private Double ectsInscritosPeriodosActivos = Double.valueOf(0.0);
	private Boolean envioWSCGDSucesso = false;
	private Boolean escolhaTurmasInscri = false;
	private String estado;
	private HashMap<String, SessionInscricao> extraCurriculares;;
	private HistAlunoData historicoAnterior;
	/**
	 * Kept separate from the value so that a null history result is also cached and not queried
	 * again.
	 */
	private Boolean historicoAnteriorLoaded = false;
	private HistAlunoData historicoAtual;
	private Boolean historicoAtualLoaded = false;
	private String hourEstado;
	private String identificacaoAluno;
	private String idIndividuo;
	private HashMap<String, InscricaoData> inscricoes = new HashMap<String, InscricaoData>();

	/**
	 * Number of selected modules per mother discipline code. Only a module whose mother is not yet
	 * in this map adds ECTS, and removeFromInscricoesModulares drops the key instead of storing
	 * zero.
	 */
	private HashMap<String, Integer> inscricoesModulares = new HashMap<String, Integer>();
	private String language;
	private String lectivo;

	/**
	 * User action name per discipline key, set through setListaAccoesporDisciplina.
	 * mergeDisciplinas compares these values with UserAction.ANULAR and UserAction.CANCELAR.
	 */
	private HashMap<String, String> listaAccoesPorDisciplina = new HashMap<String, String>();;
	private HashMap<String, SessionInscricao> melhorias;
	private boolean modular = false;
	private String nmAluno;
	private Integer numberDefinitivas;
	private SigesNetOperationContants.PERIOCIDADE periocidadeCurso = null;
	private String periodo;
	private boolean prerequisitosValidos = false;
	private String recolhaBolsa;
	private Boolean recolhaBolsaAtiva = false;
	private HashMap<String, RegimeData> regimes = null;
	private boolean reinscricao = false;
	/**
	 * Remains null until temDocumentosEntregar manages to count documents, so that count runs once
	 * per object unless it fails.
	 */
	private Boolean temDocumentosEntregar = null;
	private Integer tentativa;
	private boolean termosValidados = false;
	private boolean tipoMatricula;
	private HashMap<String, SessionTipoAluno> tiposAluno;
	private HashMap<String, SessionTurmaUnica> turmasUnicas;

	/**
	 * Set by mergeTurmasUnicas when a single class is revived or newly added. Nothing in this
	 * class resets it.
	 */
	private Boolean turmasUnicasChanged = false;
    /**
     * Single classes grouped first by period code and then by a "lectivo_duracao_turma" key,
     * filled by buildTurmasUnicaOrd.
     */
    private HashMap<String, HashMap<String, TurmasUnicaOrdPreHistData>> turmasUnicasOrd = new
                     HashMap<String, HashMap<String, TurmasUnicaOrdPreHistData>>();

	/**
	 * Private, so instances come only from the static loadSessionObject, which also loads the data
	 * straight after construction.
	 */
	private SessionMatricula(Long cdAluno, Integer cdCurso, String cdLectivo, String periodo,
			boolean isModular, String language) {
		setCdAluno(cdAluno);
		setCdCurso(cdCurso);
		setCdLectivo(cdLectivo);
		setPeriodo(periodo);
		setModular(isModular);
		setLanguage(language);
	}

	/**
	 * Builds the object from its identifying keys and loads it at once. Any SQLException from the
	 * loaders reaches the caller.
	 */
	public static SessionMatricula loadSessionObject(Long cdAluno, Integer cdCurso, String cdLectivo,
			String periodo, boolean isModular, String language) throws SQLException {
		SessionMatricula sessionMatricula = new SessionMatricula(cdAluno, cdCurso, cdLectivo, periodo,
				isModular, language);
		sessionMatricula.loadSessionObject();
		return sessionMatricula;
	}

	/**
	 * Increments the module count for a mother discipline, starting at 1. For example, two calls
	 * with "X" leave X mapped to 2.
	 */
	private void addToInscricoesModulares(String discipMae) {
		if (inscricoesModulares.containsKey(discipMae)) {
			inscricoesModulares.put(discipMae, inscricoesModulares.get(discipMae).intValue() + 1);
		} else {
			inscricoesModulares.put(discipMae, 1);
		}
	}

	/**
	 * Adds one discipline's ECTS to the period total and to both overall totals. It expects a
	 * non-null structure code on the passed inscription. valorProcessar is the period total that
	 * the caller read before the change.
	 */
	private void adicionaECTS(SessionInscricao inscricoes, SessionInscricao valueFromDisciplinas,
			Double valorProcessar) {
		// The ECTS are skipped only in modular mode, for a structure starting with "M" whose
		// mother is already counted. This way one mother is charged once however many of its
		// modules are selected.
		if (!inscricoes.getEstruturaDisciplina().startsWith("M")
				|| (inscricoes.getEstruturaDisciplina().startsWith("M")
						&& !inscricoesModulares.containsKey(inscricoes.getCdDisciplinaMae().toString()))
				|| !isModular()) {
			// The new period total is |ects + previous total|. For example, a 6 ECTS discipline
			// joining a period at 24 sets that period to 30.
			this.ectsPeriodos.put(valueFromDisciplinas.getDuracao(),
					Math.abs(new Double(valueFromDisciplinas.getEcts()).doubleValue()
							+ valorProcessar.doubleValue()));
			setEctsInscritos(
					Math.abs(getEctsInscritos().doubleValue() + new Double(valueFromDisciplinas.getEcts())
							.doubleValue()));
			setEctsInscritosPeriodosActivos(
					Math.abs(getEctsInscritosPeriodosActivos().doubleValue()
							+ new Double(valueFromDisciplinas.getEcts()).doubleValue()));
		}
	}
	
    /**
     * Groups the single class rows returned for this year, course and student by period code. Rows
     * that share a year, period and class overwrite one another, so reloading replaces entries
     * instead of duplicating them.
     */
    private void buildTurmasUnicaOrd() throws java.sql.SQLException {
        List<TurmasUnicaOrdPreHistData> listaTurmasUnicas = SIAFactoryHome.getFactory().getTurmasUnicasOrd(
                        getCdLectivo(), getCdCurso(), getCdAluno());
        for (TurmasUnicaOrdPreHistData turmaUnicaOrd : listaTurmasUnicas) {
                if (!this.turmasUnicasOrd.containsKey(turmaUnicaOrd.getCdDuracao())) {
                        turmasUnicasOrd.put(turmaUnicaOrd.getCdDuracao(), new HashMap<String, TurmasUnicaOrdPreHistData>());
                }
                HashMap<String, TurmasUnicaOrdPreHistData> turmasUnicasOrdPeriodo = turmasUnicasOrd.get(turmaUnicaOrd
                                .getCdDuracao());
                // Composite key, for example year "L", period "D" and class "T" give "L_D_T".
                turmasUnicasOrdPeriodo.put(turmaUnicaOrd.getCdLectivo() + "_" + turmaUnicaOrd.getCdDuracao() + "_"
                                + turmaUnicaOrd.getTurmaUnica(), turmaUnicaOrd);
        }
    }

	/**
	 * Constrói a descrição das turmas únicas ativas: só a primeira turma, ou todas
	 * com o respetivo período se turmasUnicasPorPeriodo.
	 * 
	 * @param turmasUnicasPorPeriodo
	 *            se a descrição deve indicar o período de cada turma
	 * @return a descrição das turmas únicas
	 */
	public String buildTurmasUnicasDescription(boolean turmasUnicasPorPeriodo) {
		// Returns "" when no single class is active.
		String descricaoTurmasUnicas = "";
		for (Map.Entry<String, SessionTurmaUnica> entry : getTurmasUnicas().entrySet()) {
			// Only entries in the repository or pending insert are described. Entries marked
			// TODELETE or with any other action are left out.
			if (entry.getValue().getAction().equals(DatabaseAction.TOINSERT)
					|| entry.getValue().getAction().equals(DatabaseAction.INREPOSITORY)) {
				if (!turmasUnicasPorPeriodo) {
					// Without per-period output the first active entry wins, and HashMap iteration
					// order decides which one that is.
					descricaoTurmasUnicas = entry.getValue().getTurmaUnica();
					break;
				} else {
					// Each active class adds "<period description> - <class>, ". For example, two
					// classes give "P1 - A, P2 - B, " before trimming.
					descricaoTurmasUnicas += SIGESStoredProcedures.getDescricaoPeriodo(entry.getValue()
							.getCdDuracao())
							+ " - " + entry.getValue().getTurmaUnica() + ", ";
				}
			}
		}
		// Removes the trailing ", " that the last loop pass leaves, and only in per-period mode.
		if (descricaoTurmasUnicas != null && !descricaoTurmasUnicas.equals("") && turmasUnicasPorPeriodo) {
			descricaoTurmasUnicas = descricaoTurmasUnicas.substring(0, descricaoTurmasUnicas.length() - 2);
		}
		return descricaoTurmasUnicas;
	}

	/**
	 * Forces getCGDConsentStatus to query again on its next call.
	 */
	public void cleanCGDConsentStatus() {
		this.cgdConsentStatus = null;
	}

	/**
	 * Reloads the course inscriptions and rebuilds the three inscription maps, the module counters
	 * and every ECTS total from scratch. setCreditos reads the course organization, plan and
	 * branch, so fillPreHistoricoDbData and fillMatriculaDbData must run first.
	 */
	private void fillDisciplinasDbData() throws SQLException {
		listaInscricoes = SIAFactoryHome.getFactory().getInscricoesMatricula(getCdMatricula(), getCdLectivo(),
				getCdCurso(), getCdAluno(), isReinscricao(), isModular(), getLanguage());
		// Period keys are kept with null values, so the loop below treats each period as new and
		// starts its sum from this row's value.
		resetEctsPeriodo();
		setCreditos();
		this.ectsInscritos = Double.valueOf(0.0);
		setEctsInscritosPeriodosActivos(Double.valueOf(0.0));
		this.disciplinas = new HashMap<String, SessionInscricao>();
		this.melhorias = new HashMap<String, SessionInscricao>();
		this.extraCurriculares = new HashMap<String, SessionInscricao>();
		inscricoesModulares = new HashMap<String, Integer>();
		for (int i = 0, j = listaInscricoes.size(); i < j; i++) {
			InscricaoData inscrData = listaInscricoes.get(i);
			Double ectsPeriodo;
			Double thisValue = Double.valueOf(0.0);
			// In credit-organized courses the value comes from NrCreditos, otherwise from
			// NrCreditosEur. An empty or null value counts as 0.0.
			if (isCreditos()) {
				if (inscrData.getNrCreditos() != null && !("").equals(inscrData.getNrCreditos())) {
					thisValue = Double.valueOf(new Double(inscrData.getNrCreditos()).doubleValue());
				}
				// Copies the credits into NrCreditosEur so that the NrCreditosEur checks further
				// down also hold for credit-organized courses.
				inscrData.setNrCreditosEur(inscrData.getNrCreditos());
			} else {
				if (inscrData.getNrCreditosEur() != null && !("").equals(inscrData.getNrCreditosEur())) {
					thisValue = Double.valueOf(new Double(inscrData.getNrCreditosEur()).doubleValue());
				}
			}
			SessionInscricao sessInscricao = new SessionInscricao(inscrData);
			inscrData.getDsTipoDisciplina();
			// The inscription type code chooses the target map: "1" goes to disciplinas, "3" to
			// melhorias and "4" to extraCurriculares. Any other code is kept only in
			// listaInscricoes.
			if ("1".equals(inscrData.getCdTipoInscricao())) {
				this.disciplinas.put((sessInscricao.obtainKey()), sessInscricao);
			} else if ("3".equals(inscrData.getCdTipoInscricao())) {
				this.melhorias.put((sessInscricao.obtainKey()), sessInscricao);
			} else if ("4".equals(inscrData.getCdTipoInscricao())) {
				this.extraCurriculares.put((sessInscricao.obtainKey()), sessInscricao);
			}

			// In modular mode only the first row of each mother discipline adds ECTS. For example,
			// two "M" rows of mother X with 6 ECTS each: the first finds X absent and adds 6, then
			// X is counted. The second finds X present and adds nothing.
			if (!"M".equals(inscrData.getEstruturaDisciplina())
					|| ("M".equals(inscrData.getEstruturaDisciplina())
							&& !inscricoesModulares.containsKey(inscrData.getCdDisciplinaMae()))
					|| !isModular()) {
				ectsPeriodo = this.ectsPeriodos.get(inscrData.getCdDuracao());
				// Both branches add the row only when NrCreditosEur is non-empty. The first one
				// sums onto a period total that already exists, the second one starts it.
				if (ectsPeriodo != null && !("").equals(inscrData.getNrCreditosEur())
						&& inscrData.getNrCreditosEur() != null) {
					this.ectsPeriodos.put(inscrData.getCdDuracao(), ectsPeriodo + thisValue);
					// Rows marked definitive ("S") skip the overall total here but still add to
					// the period and active-period totals. The second query below adds to the
					// overall total.
					if (!"S".equals(inscrData.getInscritaDefinitiva())) {
						this.ectsInscritos = this.ectsInscritos + thisValue;
					}
					setEctsInscritosPeriodosActivos(getEctsInscritosPeriodosActivos() + thisValue);
				} else if (!("").equals(inscrData.getNrCreditosEur()) && inscrData.getNrCreditosEur() != null) {
					this.ectsPeriodos.put(inscrData.getCdDuracao(), thisValue);
					if (!"S".equals(inscrData.getInscritaDefinitiva())) {
						this.ectsInscritos = this.ectsInscritos + thisValue;
					}
					setEctsInscritosPeriodosActivos(getEctsInscritosPeriodosActivos() + thisValue);
				}
			}
			String discipMae = inscrData.getCdDisciplinaMae();
			// The counter is incremented after the ECTS check, so the row that first meets a
			// mother is the one that gets charged.
			if ("M".equals(inscrData.getEstruturaDisciplina()) && isModular()) {
				addToInscricoesModulares(discipMae);
			}
		}
		// Soma os ECTS das inscrições definitivas, por período
		ArrayList<model.cse.dao.InscricaoData> listaInscriComECTSPorPeriodo = CSEFactoryHome.getFactory().getECTSDefinitivosPorPeriodo(getCdAluno(), getCdCurso(),
				getCdLectivo());

		// Adds each row of the second query to the period, active-period and overall totals,
		// following the same once-per-mother rule as the loop above.
		for (model.cse.dao.InscricaoData inscrData : listaInscriComECTSPorPeriodo) {
			Double ectsPeriodo = this.ectsPeriodos.get(inscrData.getCdDuracao());
			// A row counts only with non-empty credits, and in modular mode an "M" row counts only
			// if its mother is not yet in inscricoesModulares.
			Boolean adicionarCreditosDisciplina = !StringUtils.isEmpty(inscrData.getNrCreEur()) && (!isModular()
					|| !"M".equals(inscrData.getEstruturaDisciplina()) || (isModular() && !inscricoesModulares.containsKey(inscrData.getCdDisMae())));

			if (adicionarCreditosDisciplina) {
				// A modular "M" row adds its mother's credits (NrCreditosMaeModular) and not its
				// own, matching the rule that one mother is charged once.
				double nrCreditos = new Double("M".equals(inscrData.getEstruturaDisciplina()) && isModular() ? 
						inscrData.getNrCreditosMaeModular() : inscrData.getNrCreEur());
				if (ectsPeriodo != null) {
					this.ectsPeriodos.put(inscrData.getCdDuracao(), ectsPeriodo + nrCreditos);
					this.setEctsInscritosPeriodosActivos(this.getEctsInscritosPeriodosActivos() + nrCreditos);
					this.ectsInscritos = this.ectsInscritos + nrCreditos;
				} else {
					this.ectsPeriodos.put(inscrData.getCdDuracao(), nrCreditos);
					this.setEctsInscritosPeriodosActivos(this.getEctsInscritosPeriodosActivos() + nrCreditos);
					this.ectsInscritos = this.ectsInscritos + nrCreditos;
				}
			}

			if ("M".equals(inscrData.getEstruturaDisciplina()) && isModular()) {
				addToInscricoesModulares(inscrData.getCdDisMae());
			}
		}

		if (isReinscricao()) {
		}
	}

	/**
	 * Loads the enrollment header. When no row is found, nothing is set and cdMatricula stays
	 * null, which makes loadSessionObject skip the remaining loaders.
	 */
	private void fillMatriculaDbData() throws SQLException {
		MatriculaData data = SIAFactoryHome.getFactory().getMatricula(getCdAluno(), getCdCurso(),
				getCdLectivo(), getPeriodo(), getLanguage());
		if (data != null) {
			// Only "S" marks a re-enrollment, and any other value, null included, gives false.
			setReinscricao("S".equals(data.getReinscricao()));
			setCdMatricula(new Long(data.getCdMatricula()));
			setEstado(data.getCdEstado());
			setDateEstado(data.getDtEstado());
			setHourEstado(data.getHrEstado());
			setDescCurso(data.getDescCurso());
			setDescEstado(data.getDescEstado());
			setLectivo(data.getLectivoForm());
			setNmAluno(data.getNmAluno());
			setIdentificacaoAluno(data.getIdentificacao());
			// An empty or null attempt number becomes null instead of failing to parse.
			setTentativa(
					data.getNrTentativa() != null && !"".equals(data.getNrTentativa()) ? Integer.valueOf(new Integer(
							data.getNrTentativa())) : null);
			setTermosValidados((data.getValidouTermosUtilizacao() != null)
					&& data.getValidouTermosUtilizacao().equals("S") ? true : false);
			setPreRequisitosValidos((data.getValidouPreRequisitos() != null)
					&& data.getValidouPreRequisitos().equals("S") ? true : false);
			// Looks the plan up with cdCurso and cdPlano, so cdPlano must already be set by
			// fillPreHistoricoDbData.
			updateOrganizacaoCurso();
			setEctsAprovados(pt.bratevex.utils.common.StringUtils.isNotEmpty(data.getEctsAprovados())
					? data.getEctsAprovados() : "0.0");
			// Replaces the period passed to the factory with the one stored on the enrollment.
			setPeriodo(data.getPeriodo());
			setDescricaoPeriodo(data.getDescricaoPeriodo());
			this.idIndividuo = data.getIdIndividuo();
		}
	}

	/**
	 * Loads pre-history fields for the student, course and year. Numeric codes that are null or
	 * empty become null instead of failing to parse.
	 */
	private void fillPreHistoricoDbData() throws SQLException {
		this.preHistoricoData = SIAFactoryHome.getFactory().getPreHistorico(getCdAluno(), getCdCurso(),
				getCdLectivo());
		if (this.preHistoricoData != null) {
			// True only when the type lookup returns TipoMatricula.M. See
			// isTipoInscricaoMatricula.
			setTipoMatricula(isTipoInscricaoMatricula(getCdLectivo(),
					new Long(getCdCurso().intValue()), getCdAluno(), this.preHistoricoData.getCiclo()));
			setAnoSemestre(this.preHistoricoData.getCdAnoSemestreCurso() != null
					&& !"".equals(this.preHistoricoData.getCdAnoSemestreCurso()) ? Integer.valueOf(new Integer(
					this.preHistoricoData.getCdAnoSemestreCurso())) : null);
			setCdTurmaAcesso(this.preHistoricoData.getCdAcesso());
			setCdLocalExame(this.preHistoricoData.getCdLocal() != null
					&& !"".equals(this.preHistoricoData.getCdLocal()) ? Integer.valueOf(new Integer(
					this.preHistoricoData.getCdLocal())) : null);
			setCdPlano(this.preHistoricoData.getCdPlano() != null
					&& !"".equals(this.preHistoricoData.getCdPlano()) ? Integer.valueOf(new Integer(
					this.preHistoricoData.getCdPlano())) : null);
			setCdPlanoEspecial(this.preHistoricoData.getCdPlanoEspecial() != null
					&& !"".equals(this.preHistoricoData.getCdPlanoEspecial()) ? Integer.valueOf(new Integer(
					this.preHistoricoData.getCdPlanoEspecial())) : null);
			setCdRamo(this.preHistoricoData.getCdRamo() != null
					&& !"".equals(this.preHistoricoData.getCdRamo()) ? Integer.valueOf(new Integer(
					this.preHistoricoData.getCdRamo())) : null);
			setCdRegimeFrequencia(this.preHistoricoData.getCdRegime());
			setCiclo(this.preHistoricoData.getCiclo());
			setPeriocidadeCurso(this.preHistoricoData.getCdPeriocidade());
			setCdRegimeEstudo(this.preHistoricoData.getCdRegimeEstudo());
			// Set to false before the lookup, so any failure below leaves the flag false.
			setRecolhaBolsaAtiva(false);
			try {
				ISIGESInstance sigesInstance = ((ISIGESInstanceInitializer) DIFIoCRegistry.getRegistry()
						.getImplementation(ISIGESInstanceInitializer.class)).getSIGESInstance(null);
				CfgParCiclo cfgParCiclo = sigesInstance.getSIAOptico().getCfgParCicloDataSet().query()
						.equals("ciclo", this.preHistoricoData.getCiclo()).singleValue();
				// True only when a configuration row exists for this cycle and its RecolhaBolsa is
				// "S" in any letter case.
				setRecolhaBolsaAtiva(cfgParCiclo != null && "S".equalsIgnoreCase(cfgParCiclo.getRecolhaBolsa()));
			} catch (Exception e) {
				e.printStackTrace();
			}
			setRecolhaBolsa(this.preHistoricoData.getRecolhaBolsa());
		}
	}

	/**
	 * Loads the student types from the repository, all marked INREPOSITORY. A non-numeric type
	 * code throws NumberFormatException from parseInt.
	 */
	private void fillTiposAlunos() throws SQLException {
		lstTiposAluno = SIAFactoryHome.getFactory().getTiposAluno(getCdLectivo(), getCdCurso(), getCdAluno(),
				this.language);
		this.tiposAluno = new HashMap<String, SessionTipoAluno>();
		for (int i = 0, j = lstTiposAluno.size(); i < j; i++) {
			TipoAlunoData tpAluno = lstTiposAluno.get(i);
			SessionTipoAluno sessTipoAluno = new SessionTipoAluno();
			sessTipoAluno.setCodTipoAluno(Integer.parseInt(tpAluno.getCdTipoAluno()));
			sessTipoAluno.setCdDuracao(tpAluno.getCdDuracao());
			sessTipoAluno.setTipoAlunoDesc(tpAluno.getDescTipoAluno());
			sessTipoAluno.setAction(DatabaseAction.INREPOSITORY);
			this.tiposAluno.put(sessTipoAluno.obtainsKey(), sessTipoAluno);
		}

	}

	/**
	 * Rebuilds the single-class map from the repository, with every entry marked INREPOSITORY and
	 * keyed by obtainsKey().
	 */
	private void fillTurmasUnicas() throws SQLException {
		lstTurmasUnicasPreHist = SIAFactoryHome.getFactory().getTurmasUnicas(getCdLectivo(), getCdCurso(),
				getCdAluno());
		this.turmasUnicas = new HashMap<String, SessionTurmaUnica>();
		for (int i = 0, j = lstTurmasUnicasPreHist.size(); i < j; i++) {
			TurmaUnicaPreHistData turmaUnicaPreHistData = lstTurmasUnicasPreHist.get(i);
			SessionTurmaUnica sessionTurmaUnica = new SessionTurmaUnica();
			sessionTurmaUnica.setTurmaUnica(turmaUnicaPreHistData.getTurmaUnica());
			sessionTurmaUnica.setCdDuracao(turmaUnicaPreHistData.getCdDuracao());
			sessionTurmaUnica.setAction(DatabaseAction.INREPOSITORY);
			this.turmasUnicas.put(sessionTurmaUnica.obtainsKey(), sessionTurmaUnica);
		}
	}

	public Integer getAnoSemestre() {
		return anoSemestre;
	}

	public void setAnoSemestre(Integer anoSemestre) {
		this.anoSemestre = anoSemestre;
	}

	/**
	 * Queries once by idIndividuo, which fillMatriculaDbData sets, and caches the result until
	 * cleanCGDConsentStatus clears it.
	 */
	public CGDConsentStatus getCGDConsentStatus() {
		if (this.cgdConsentStatus == null) {
			this.cgdConsentStatus = CGDRGPDManager.getCGDConsentStatusByBusinessID(getIdIndividuo());
		}
		return this.cgdConsentStatus;
	}

	public Long getCdAluno() {
		return this.cdAluno;
	}

	private void setCdAluno(Long cdAluno) {
		this.cdAluno = cdAluno;
	}

	public Integer getCdCurso() {
		return this.cdCurso;
	}

	private void setCdCurso(Integer cdCurso) {
		this.cdCurso = cdCurso;
	}

	public String getCdLectivo() {
		return this.cdLectivo;
	}

	private void setCdLectivo(String cdLectivo) {
		this.cdLectivo = cdLectivo;
	}

	public Integer getCdLocalExame() {
		return this.cdLocalExame;
	}

	private void setCdLocalExame(Integer cdLocalExame) {
		this.cdLocalExame = cdLocalExame;
	}

	public Long getCdMatricula() {
		return this.cdMatricula;
	}

	private void setCdMatricula(Long cdMatricula) {
		this.cdMatricula = cdMatricula;
	}

	public String getCdOrganizacaoCurso() {
		return cdOrganizacaoCurso;
	}

	private void setCdOrganizacaoCurso(String cdOrganizacaoCurso) {
		this.cdOrganizacaoCurso = cdOrganizacaoCurso;
	}

	public Integer getCdPlano() {
		return cdPlano;
	}

	public void setCdPlano(Integer cdPlano) {
		this.cdPlano = cdPlano;
	}

	public Integer getCdPlanoEspecial() {
		return cdPlanoEspecial;
	}

	private void setCdPlanoEspecial(Integer cdPlanoEspecial) {
		this.cdPlanoEspecial = cdPlanoEspecial;
	}

	public Integer getCdRamo() {
		return this.cdRamo;
	}

	public void setCdRamo(Integer cdRamo) {
		this.cdRamo = cdRamo;
	}

	public String getCdRegimeEstudo() {
		return this.cdRegimeEstudo;
	}

	public void setCdRegimeEstudo(String cdRegimeEstudo) {
		this.cdRegimeEstudo = cdRegimeEstudo;
	}

	public String getCdRegimeFrequencia() {
		return this.cdRegimeFrequencia;
	}

	public void setCdRegimeFrequencia(String cdRegimeFrequencia) {
		this.cdRegimeFrequencia = cdRegimeFrequencia;
	}

	public String getCdTurmaAcesso() {
		return this.cdTurmaAcesso;
	}

	public void setCdTurmaAcesso(String cdTurmaAcesso) {
		this.cdTurmaAcesso = cdTurmaAcesso;
	}

	public String getCiclo() {
		return this.ciclo;
	}

	public void setCiclo(String ciclo) {
		this.ciclo = ciclo;
	}

	public String getDateEstado() {
		return this.dateEstado;
	}

	public void setDateEstado(String dateEstado) {
		this.dateEstado = dateEstado;
	}

	public String getDescCurso() {
		return descCurso;
	}

	private void setDescCurso(String descCurso) {
		this.descCurso = descCurso;
	}

	public String getDescEstado() {
		return this.descEstado;
	}

	public void setDescEstado(String descEstado) {
		this.descEstado = descEstado;
	}

	public String getDescricaoPeriodo() {
		return this.descricaoPeriodo;
	}

	public void setDescricaoPeriodo(String descricaoPeriodo) {
		this.descricaoPeriodo = descricaoPeriodo;
	}

	public HashMap<String, SessionInscricao> getDisciplinas() {
		return this.disciplinas;
	}

	public String getDuracao() {
		return this.duracao;
	}

	public String getEctsAprovados() {
		return ectsAprovados;
	}

	public void setEctsAprovados(String ectsAprovados) {
		this.ectsAprovados = ectsAprovados;
	}

	public Double getEctsInscritos() {
		return this.ectsInscritos;
	}

	public void setEctsInscritos(Double ectsInscritos) {
		this.ectsInscritos = ectsInscritos;
	}

	public Double getEctsInscritosPeriodosActivos() {
		return ectsInscritosPeriodosActivos;
	}

	public void setEctsInscritosPeriodosActivos(Double ectsInscritosPeriodosActivos) {
		this.ectsInscritosPeriodosActivos = ectsInscritosPeriodosActivos;
	}

	/**
	 * A period that was reset to null is stored back as 0.0 and returned. An unknown period
	 * returns 0.0 without adding a key.
	 */
	public Double getEctsPeriodo(String periodo) {
		if (this.ectsPeriodos.containsKey(periodo)) {
			if (this.ectsPeriodos.get(periodo) == null) {
				this.ectsPeriodos.put(periodo, Double.valueOf(0.0));
			}
			return this.ectsPeriodos.get(periodo);
		}
		return Double.valueOf(0.0);
	}

	public Boolean getEnvioWSCGDSucesso() {
		return envioWSCGDSucesso;
	}

	public void setEnvioWSCGDSucesso(Boolean envioWSCGDSucesso) {
		this.envioWSCGDSucesso = envioWSCGDSucesso;
	}

	public Boolean getEscolhaTurmasInscri() {
		return escolhaTurmasInscri;
	}

	public void setEscolhaTurmasInscri(Boolean escolhaTurmasInscri) {
		this.escolhaTurmasInscri = escolhaTurmasInscri;
	}

	public String getEstado() {
		return this.estado;
	}

	public void setEstado(String estado) {
		this.estado = estado;
	}

	public HashMap<String, SessionInscricao> getExtraCurriculares() {
		return this.extraCurriculares;
	}

	public SessionInscricao getFromDisciplinas(String id) {
		return this.disciplinas.get(id);
	}

	public SessionInscricao getFromExtraCurriculares(String id) {
		return this.extraCurriculares.get(id);
	}

	public SessionInscricao getFromMelhorias(String id) {
		return this.melhorias.get(id);
	}

	/**
	 * @return historicoAnterior
	 * @throws Exception
	 */
	public HistAlunoData getHistoricoAnterior() throws Exception {
		// The flag is set only after a successful query, so a failed query is tried again on the
		// next call. An SQLException is wrapped in a plain Exception.
		if (!this.historicoAnteriorLoaded) {
			try {
				this.historicoAnterior = CSEFactoryHome.getFactory().getPreviousHistorico(getCdLectivo(),
						getCdCurso(), getCdAluno());
				this.historicoAnteriorLoaded = true;
			} catch (SQLException e) {
				throw new Exception(e);
			}
		}
		return this.historicoAnterior;
	}

	/**
	 * @return historicoAtual
	 * @throws Exception
	 */
	public HistAlunoData getHistoricoAtual() throws Exception {
		// Same lazy pattern as getHistoricoAnterior, for the current year's history.
		if (!this.historicoAtualLoaded) {
			try {
				this.historicoAtual = CSEFactoryHome.getFactory().getHistAluno(getCdLectivo(), getCdCurso(),
						getCdAluno());
				this.historicoAtualLoaded = true;
			} catch (SQLException e) {
				throw new Exception(e);
			}
		}
		return this.historicoAtual;
	}

	public String getHourEstado() {
		return this.hourEstado;
	}

	public void setHourEstado(String hourEstado) {
		this.hourEstado = hourEstado;
	}

	public String getIdIndividuo() {
		return this.idIndividuo;
	}

	public String getIdentificacaoAluno() {
		return identificacaoAluno;
	}

	private void setIdentificacaoAluno(String identificacaoAluno) {
		this.identificacaoAluno = identificacaoAluno;
	}

	public HashMap<String, InscricaoData> getInscricoes() {
		return this.inscricoes;
	}

	public void setInscricoes(HashMap<String, InscricaoData> inscricoes) {
		this.inscricoes = inscricoes;
	}

	public HashMap<String, Integer> getInscricoesModulares() {
		return inscricoesModulares;
	}

	public String getLanguage() {
		return this.language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getLectivo() {
		return this.lectivo;
	}

	private void setLectivo(String lectivo) {
		this.lectivo = lectivo;
	}

	public HashMap<String, String> getListaAccoesPorDisciplina() {
		return this.listaAccoesPorDisciplina;
	}

	/**
	 * Sorts listaInscricoes itself through Comparable and returns that same list, which is null
	 * before any inscriptions are loaded.
	 */
	public List<InscricaoData> getListaInscricoesSorted() {
		List<InscricaoData> listaInscricoesSorted = listaInscricoes;
		Collections.sort(listaInscricoesSorted);
		return listaInscricoesSorted;
	}

	public List<TipoAlunoData> getLstTiposAluno() {
		return this.lstTiposAluno;
	}

	public HashMap<String, SessionInscricao> getMelhorias() {
		return this.melhorias;
	}

	public String getNmAluno() {
		return nmAluno;
	}

	public void setNmAluno(String nmAluno) {
		this.nmAluno = nmAluno;
	}

	public Integer getNumberDefinitivas() {
		return numberDefinitivas;
	}

	public void setNumberDefinitivas(Integer numberDefinitivas) {
		this.numberDefinitivas = numberDefinitivas;
	}

	public SigesNetOperationContants.PERIOCIDADE getPeriocidadeCurso() {
		return periocidadeCurso;
	}

	/**
	 * Stores the enum that PERIOCIDADE.eval derives from the raw code, not the string itself.
	 */
	private void setPeriocidadeCurso(String periocidadeCurso) {
		this.periocidadeCurso = SigesNetOperationContants.PERIOCIDADE.eval(periocidadeCurso);
	}

	public String getPeriodo() {
		return this.periodo;
	}

	public void setPeriodo(String periodo) {
		this.periodo = periodo;
	}

	public PreHistoricoData getPreHistoricoData() {
		return this.preHistoricoData;
	}

	public String getRecolhaBolsa() {
		return this.recolhaBolsa;
	}

	public void setRecolhaBolsa(String recolhaBolsa) {
		this.recolhaBolsa = recolhaBolsa;
	}

	public Boolean getRecolhaBolsaAtiva() {
		return this.recolhaBolsaAtiva;
	}

	private void setRecolhaBolsaAtiva(Boolean recolhaBolsaAtiva) {
		this.recolhaBolsaAtiva = recolhaBolsaAtiva;
	}

	/**
	 * Built on the first call from every regime in the current language and keyed by regime code,
	 * so when codes repeat the last row wins.
	 */
	public HashMap<String, RegimeData> getRegimes() throws SQLException {
		if (this.regimes == null) {
			this.regimes = new HashMap<String, RegimeData>();
			ArrayList<RegimeData> listaRegimes = CSEFactoryHome.getFactory().getAllRegimes(this.language);
			RegimeData regimeObj = null;
			for (int i = 0, j = listaRegimes.size(); i < j; i++) {
				regimeObj = listaRegimes.get(i);
				this.regimes.put(regimeObj.getCdRegime(), regimeObj);
			}
		}
		return this.regimes;
	}

	public Integer getTentativa() {
		return tentativa;
	}

	private void setTentativa(Integer tentativa) {
		this.tentativa = tentativa;
	}

	public HashMap<String, SessionTipoAluno> getTiposAluno() {
		return this.tiposAluno;
	}

	public void setTiposAluno(HashMap<String, SessionTipoAluno> tiposAluno) {
		this.tiposAluno = tiposAluno;
	}

	public HashMap<String, SessionTurmaUnica> getTurmasUnicas() {
		return this.turmasUnicas;
	}

	public void setTurmasUnicas(HashMap<String, SessionTurmaUnica> turmasUnicas) {
		this.turmasUnicas = turmasUnicas;
	}

	public Boolean getTurmasUnicasChanged() {
		return turmasUnicasChanged;
	}

	public void setTurmasUnicasChanged(Boolean turmasUnicasChanged) {
		this.turmasUnicasChanged = turmasUnicasChanged;
	}

	public HashMap<String, HashMap<String, TurmasUnicaOrdPreHistData>> getTurmasUnicasOrd() {
            return turmasUnicasOrd;
    }

	/**
	 * True only for a course discipline that is present and INREPOSITORY or TOINSERT, meaning it
	 * is currently selected.
	 */
	public boolean getValueFromDisciplinas(String key) {
		SessionInscricao si = getFromDisciplinas(key);
		if (si != null) {
			DatabaseAction da = si.getAction();
			if (da.equals(DatabaseAction.INREPOSITORY) || da.equals(DatabaseAction.TOINSERT)) {
				return true;
			}
		}
		return false;
	}

	public boolean getValueFromExtraCurriculares(String key) {
		SessionInscricao si = getFromExtraCurriculares(key);
		if (si != null) {
			DatabaseAction da = si.getAction();
			if (da.equals(DatabaseAction.INREPOSITORY) || da.equals(DatabaseAction.TOINSERT)) {
				return true;
			}
		}
		return false;
	}

	public boolean getValueFromMelhorias(String key) {
		SessionInscricao si = getFromMelhorias(key);
		if (si != null) {
			DatabaseAction da = si.getAction();
			if (da.equals(DatabaseAction.INREPOSITORY) || da.equals(DatabaseAction.TOINSERT)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Unlike the inscription checks, this defers to the type's own isValid().
	 */
	public boolean getValueFromTiposAlunos(String key) {
		SessionTipoAluno ta = this.tiposAluno.get(key);
		if (ta != null) {
			return ta.isValid();
		}
		return false;
	}

	public boolean getValueFromTurmasUnicas(String key) {
		SessionTurmaUnica turmaUnica = this.turmasUnicas.get(key);
		if (turmaUnica != null) {
			return turmaUnica.isValid();
		}
		return false;
	}

	public boolean isCreditos() {
		return this.creditos;
	}

	public boolean isModular() {
		return this.modular;
	}

	public void setModular(boolean modular) {
		this.modular = modular;
	}

	/**
	 * Checks for the pending code "P" on a course discipline and returns false when the discipline
	 * or its code is missing.
	 */
	public Boolean isPendente(String key) {
		SessionInscricao si = getFromDisciplinas(key);
		if (si != null && si.getCdPendente() != null) {
			return si.getCdPendente().equals("P");
		}
		return false;
	}

	public boolean isPrerequisitosValidos() {
		return prerequisitosValidos;
	}

	public boolean isReinscricao() {
		return reinscricao;
	}

	public void setReinscricao(boolean isReinscricao) {
		this.reinscricao = isReinscricao;
	}

	public boolean isTermosValidados() {
		return termosValidados;
	}

	public void setTermosValidados(boolean termosValidados) {
		this.termosValidados = termosValidados;
	}

	public boolean isTipoInscricaoMatricula(String cdLectivo, Long cdCurso, Long cdAluno, String ciclo)
			throws SQLException {
		boolean result = false;
		String tipoInscricaoAluno = CSEFactoryHome.getFactory().getTipoInscricaoAluno(cdLectivo, cdCurso,
				cdAluno, ciclo);
		if (SigesNetOperationContants.TipoMatricula.M.toString().equals(tipoInscricaoAluno)) {
			result = true;
		} else if (SigesNetOperationContants.TipoMatricula.I.toString().equals(tipoInscricaoAluno)) {
			result = false;
		}
		return result;
	}

	public boolean isTipoMatricula() {
		return this.tipoMatricula;
	}

	private void setTipoMatricula(boolean tipoMatricula) {
		this.tipoMatricula = tipoMatricula;
	}

	/**
	 * Order matters: pre-history supplies plan, branch and cycle, and the enrollment header uses
	 * cdPlano to resolve the course organization. The inscription, type and class loaders run only
	 * once cdMatricula is known.
	 */
	public void loadSessionObject() throws SQLException {
		fillPreHistoricoDbData();
		fillMatriculaDbData();
		if (getCdMatricula() != null) {
			fillDisciplinasDbData();
			fillTiposAlunos();
			fillTurmasUnicas();
			buildTurmasUnicaOrd();
		}
	}

	/**
	 * Applies one select (assignValue true) or clear (assignValue false) of a course discipline,
	 * moving its DatabaseAction and the ECTS totals together. Selecting an entry already
	 * INREPOSITORY or TOINSERT changes nothing.
	 */
	public void mergeDisciplinas(String key, SessionInscricao inscricoes, boolean assignValue) {
		SessionInscricao valueFromDisciplinas = getFromDisciplinas(key);
		// Read before any change, so adicionaECTS and removeECTS work from the period total as it
		// stood before this merge.
		Double valorProcessar = getEctsPeriodo(inscricoes.getDuracao());
		String accao = getListaAccoesPorDisciplina().get(key);
		if (valueFromDisciplinas != null) {
			// A discipline marked for deletion is selected again: its ECTS are restored before its
			// mother is counted, so the first module of a mother pays the mother's ECTS.
			if (assignValue && valueFromDisciplinas.getAction().equals(DatabaseAction.TODELETE)) {
				adicionaECTS(inscricoes, valueFromDisciplinas, valorProcessar);
				if (valueFromDisciplinas.getEstruturaDisciplina() != null
						&& valueFromDisciplinas.getEstruturaDisciplina().startsWith("M") && isModular()) {
					addToInscricoesModulares(valueFromDisciplinas.getCdDisciplinaMae().toString());
				}
				valueFromDisciplinas.setAction(DatabaseAction.INREPOSITORY);
			} else if (!assignValue && valueFromDisciplinas.getAction().equals(DatabaseAction.INREPOSITORY)) {
				// The module count drops before removeECTS runs. For example, with two modules of
				// X selected, clearing one leaves X at 1 and keeps the ECTS, and clearing the
				// second removes X so the ECTS are subtracted.
				if (valueFromDisciplinas.getEstruturaDisciplina() != null
						&& valueFromDisciplinas.getEstruturaDisciplina().startsWith("M") && isModular()) {
					removeFromInscricoesModulares(valueFromDisciplinas.getCdDisciplinaMae().toString());
				}
				removeECTS(inscricoes, valueFromDisciplinas, valorProcessar);
				// A repository entry is marked TOANULAR for an ANULAR action, or for CANCELAR when
				// its pending code is "S". Otherwise it becomes TODELETE.
				if ((accao != null) && (accao.equals(UserAction.ANULAR.toString())
						|| (accao.equals(UserAction.CANCELAR.toString()) && "S".equals(valueFromDisciplinas
								.getCdPendente())))) {
					valueFromDisciplinas.setAction(DatabaseAction.TOANULAR);
				} else {
					valueFromDisciplinas.setAction(DatabaseAction.TODELETE);
				}
			} else if ((!assignValue && valueFromDisciplinas.getAction().equals(DatabaseAction.TOINSERT))
					|| valueFromDisciplinas.getAction().equals(DatabaseAction.TOANULAR)
					|| valueFromDisciplinas.getAction().equals(DatabaseAction.TOCANCELAR)) {
				// Reached for TOANULAR and TOCANCELAR entries whatever assignValue is, and for
				// TOINSERT entries being cleared. The structure test is true when the code
				// contains "M", or when it is "" or "M" itself. TOANULAR entries keep their module
				// count because the block below restores them.
				if ((valueFromDisciplinas.getEstruturaDisciplina() != null && ("M".contains(valueFromDisciplinas
						.getEstruturaDisciplina()) || valueFromDisciplinas.getEstruturaDisciplina()
						.contains("M"))) && isModular()
						&& !valueFromDisciplinas.getAction().equals(DatabaseAction.TOANULAR)) {
					removeFromInscricoesModulares(valueFromDisciplinas.getCdDisciplinaMae().toString());
				}

				// An entry pending annulment is restored to the repository, getting its ECTS and
				// module count back.
				if (valueFromDisciplinas.getAction().equals(DatabaseAction.TOANULAR)) {
					adicionaECTS(inscricoes, valueFromDisciplinas, valorProcessar);
					if (valueFromDisciplinas.getEstruturaDisciplina() != null
							&& valueFromDisciplinas.getEstruturaDisciplina().startsWith("M") && isModular()) {
						addToInscricoesModulares(valueFromDisciplinas.getCdDisciplinaMae().toString());
					}
					this.disciplinas.get(key).setAction(DatabaseAction.INREPOSITORY);
				} else {
					// Pending inserts and cancellations are undone completely: their ECTS are
					// taken off and the entry leaves the map.
					removeECTS(inscricoes, valueFromDisciplinas, valorProcessar);
					this.disciplinas.remove(key);
				}

			}
		} else {
			// A discipline not yet in the map enters with a state chosen by the user action.
			// ANULAR enters as TOANULAR and subtracts its ECTS, while CANCELAR and any other
			// action add their ECTS.
			if (accao != null && accao.equals(UserAction.ANULAR.toString())) {
				inscricoes.setAction(DatabaseAction.TOANULAR);
				removeECTS(inscricoes, inscricoes, valorProcessar);
			} else if (accao != null && accao.equals(UserAction.CANCELAR.toString())) {
				inscricoes.setAction(DatabaseAction.TOCANCELAR);
				adicionaECTS(inscricoes, inscricoes, valorProcessar);
			} else {
				inscricoes.setAction(DatabaseAction.TOINSERT);
				adicionaECTS(inscricoes, inscricoes, valorProcessar);
				// Only plain inserts increment the module count. ANULAR and CANCELAR entries do
				// not.
				if (inscricoes.getEstruturaDisciplina().startsWith("M") && isModular()) {
					addToInscricoesModulares(inscricoes.getCdDisciplinaMae().toString());
				}
			}

			this.disciplinas.put(key, inscricoes);
		}
	}

	/**
	 * Toggles an extra-curricular entry without touching ECTS. A deleted entry is revived, a
	 * repository entry is marked TODELETE, and a pending insert that is cleared is dropped. An
	 * unknown key enters as TOINSERT whatever assignValue is.
	 */
	public void mergeExtraCurriculares(String key, SessionInscricao inscricoes, boolean assignValue) {
		SessionInscricao valueFromExtraCurriculares = getFromExtraCurriculares(key);

		if (valueFromExtraCurriculares != null) {
			if (assignValue && valueFromExtraCurriculares.getAction().equals(DatabaseAction.TODELETE)) {
				getFromExtraCurriculares(key).setAction(DatabaseAction.INREPOSITORY);
			} else if (!assignValue && valueFromExtraCurriculares.getAction().equals(DatabaseAction.INREPOSITORY)) {
				getFromExtraCurriculares(key).setAction(DatabaseAction.TODELETE);
			} else if (!assignValue && valueFromExtraCurriculares.getAction().equals(DatabaseAction.TOINSERT)) {
				this.extraCurriculares.remove(key);

			}
		} else {
			inscricoes.setAction(DatabaseAction.TOINSERT);
			this.extraCurriculares.put(key, inscricoes);
		}
	}

	/**
	 * Same toggle rules as mergeExtraCurriculares, applied to the improvement inscriptions.
	 */
	public void mergeMelhorias(String key, SessionInscricao inscricoes, boolean assignValue) {
		SessionInscricao valueFromMelhorias = getFromMelhorias(key);

		if (valueFromMelhorias != null) {
			if (assignValue && valueFromMelhorias.getAction().equals(DatabaseAction.TODELETE)) {
				getFromMelhorias(key).setAction(DatabaseAction.INREPOSITORY);
			} else if (!assignValue && valueFromMelhorias.getAction().equals(DatabaseAction.INREPOSITORY)) {
				getFromMelhorias(key).setAction(DatabaseAction.TODELETE);
			} else if (!assignValue && valueFromMelhorias.getAction().equals(DatabaseAction.TOINSERT)) {
				this.melhorias.remove(key);

			}
		} else {
			inscricoes.setAction(DatabaseAction.TOINSERT);
			this.melhorias.put(key, inscricoes);
		}
	}

	/**
	 * Makes the student types match the submitted map of period code to colon-separated type
	 * codes. Submitted types that exist are kept or revived, new ones are inserted, and every type
	 * not submitted is dropped or marked TODELETE. A period missing from the map therefore loses
	 * all of its types.
	 */
	public void mergeTiposAluno(HashMap<String, String> tiposAlunosMap) throws SQLException {
		Iterator<String> iterKey = tiposAlunosMap.keySet().iterator();
		// A copy of the current keys. Every submitted type is removed from it, so whatever remains
		// afterwards was not submitted.
		HashMap<String, SessionTipoAluno> tiposAlunosTemp = new HashMap<String, SessionTipoAluno>();
		tiposAlunosTemp.putAll(getTiposAluno());
		while (iterKey.hasNext()) {
			String keyDuracao = iterKey.next();
			String tiposAlunos = tiposAlunosMap.get(keyDuracao);
			String[] tiposAlunosArr = tiposAlunos.split(SessionMatricula.SPLIT_TIPOS_ALUNOS);
			for (int i = 0, j = tiposAlunosArr.length; i < j; i++) {
				// Empty tokens are skipped, so "1::3" gives only 1 and 3.
				if (tiposAlunosArr[i] != null && !"".equals(tiposAlunosArr[i])) {
					String tpAlunoKey = SessionTipoAluno.obtainsKey(keyDuracao, tiposAlunosArr[i]);
					if (getTiposAluno().containsKey(tpAlunoKey)) {
						getTiposAluno().get(tpAlunoKey);
						if (getTiposAluno().get(tpAlunoKey).getAction() == DatabaseAction.TODELETE) {
							getTiposAluno().get(tpAlunoKey).setAction(DatabaseAction.INREPOSITORY);
						}
						tiposAlunosTemp.remove(tpAlunoKey);
					} else {
						SessionTipoAluno sessTipoAluno = new SessionTipoAluno();
						sessTipoAluno.setCdDuracao(keyDuracao);
						// A non-numeric token throws NumberFormatException here, and the
						// description lookup in the current language may throw SQLException.
						sessTipoAluno.setCodTipoAluno(new Integer(tiposAlunosArr[i]));
						model.cse.dao.TipoAlunoData tipoAlu = CSEFactoryHome.getFactory().getDescTiposAluno(
								tiposAlunosArr[i], this.language);
						sessTipoAluno.setTipoAlunoDesc(tipoAlu.getDsTipAlu());
						sessTipoAluno.setAction(DatabaseAction.TOINSERT);
						getTiposAluno().put(sessTipoAluno.obtainsKey(), sessTipoAluno);
					}
				}
			}
		}
		// Types that were not submitted: pending inserts are discarded and repository entries
		// become TODELETE. Entries already TODELETE stay as they are.
		Iterator<String> iterTemp = tiposAlunosTemp.keySet().iterator();
		while (iterTemp.hasNext()) {
			String keyTemp = iterTemp.next();
			if (getTiposAluno().containsKey(keyTemp)) {
				if (getTiposAluno().get(keyTemp).getAction() == DatabaseAction.TOINSERT) {
					getTiposAluno().remove(keyTemp);
				} else if (getTiposAluno().get(keyTemp).getAction() == DatabaseAction.INREPOSITORY) {
					getTiposAluno().get(keyTemp).setAction(DatabaseAction.TODELETE);
				}
			}
		}
	}

	/**
	 * Toggles one student type: deleted becomes INREPOSITORY, a repository entry becomes TODELETE,
	 * and a pending insert is removed. An unknown key is added as TOINSERT.
	 */
	public void mergeTiposAluno(String key, SessionTipoAluno tipoAluno) {
		SessionTipoAluno tipoAlu = this.tiposAluno.get(key);
		if (tipoAlu != null) {
			if (tipoAlu.getAction().equals(DatabaseAction.TODELETE)) {
				this.tiposAluno.get(key).setAction(DatabaseAction.INREPOSITORY);
			} else if (tipoAlu.getAction().equals(DatabaseAction.INREPOSITORY)) {
				this.tiposAluno.get(key).setAction(DatabaseAction.TODELETE);
			} else if (tipoAlu.getAction().equals(DatabaseAction.TOINSERT)) {
				this.tiposAluno.remove(key);

			}
		} else {
			tipoAluno.setAction(DatabaseAction.TOINSERT);
			this.tiposAluno.put(key, tipoAluno);

		}
	}

	/**
	 * Same reconciliation as mergeTiposAluno for single classes, keyed by period code with
	 * colon-separated class names. Only revivals and insertions set turmasUnicasChanged.
	 */
	public void mergeTurmasUnicas(HashMap<String, String> turmasUnicasMap) throws SQLException {
		Iterator<String> iterKey = turmasUnicasMap.keySet().iterator();
		HashMap<String, SessionTurmaUnica> turmaUnicaTemp = new HashMap<String, SessionTurmaUnica>();
		turmaUnicaTemp.putAll(getTurmasUnicas());
		while (iterKey.hasNext()) {
			String keyDuracao = iterKey.next();
			String turmasUnicas = turmasUnicasMap.get(keyDuracao);
			String[] turmasUnicasArr = turmasUnicas.split(SessionMatricula.SPLIT_TURMAS_UNICAS);
			for (int i = 0, j = turmasUnicasArr.length; i < j; i++) {
				if (turmasUnicasArr[i] != null && !"".equals(turmasUnicasArr[i])) {
					// The lookup key is built with SessionTipoAluno.obtainsKey from the period and
					// the class name.
					String turmaUnicaKey = SessionTipoAluno.obtainsKey(keyDuracao, turmasUnicasArr[i]);
					if (getTurmasUnicas().containsKey(turmaUnicaKey)) {
						getTurmasUnicas().get(turmaUnicaKey);
						if (getTurmasUnicas().get(turmaUnicaKey).getAction() == DatabaseAction.TODELETE) {
							setTurmasUnicasChanged(true);
							getTurmasUnicas().get(turmaUnicaKey).setAction(DatabaseAction.INREPOSITORY);
						}
						turmaUnicaTemp.remove(turmaUnicaKey);
					} else {
						SessionTurmaUnica sessTurmaUnica = new SessionTurmaUnica();
						sessTurmaUnica.setCdDuracao(keyDuracao);
						sessTurmaUnica.setTurmaUnica(turmasUnicasArr[i]);
						sessTurmaUnica.setAction(DatabaseAction.TOINSERT);
						getTurmasUnicas().put(sessTurmaUnica.obtainsKey(), sessTurmaUnica);
						setTurmasUnicasChanged(true);
					}
				}
			}
		}
		// Single classes that were not submitted: pending inserts are discarded and repository
		// entries are marked TODELETE.
		Iterator<String> iterTemp = turmaUnicaTemp.keySet().iterator();
		while (iterTemp.hasNext()) {
			String keyTemp = iterTemp.next();
			if (getTurmasUnicas().containsKey(keyTemp)) {
				if (getTurmasUnicas().get(keyTemp).getAction() == DatabaseAction.TOINSERT) {
					getTurmasUnicas().remove(keyTemp);
				} else if (getTurmasUnicas().get(keyTemp).getAction() == DatabaseAction.INREPOSITORY) {
					getTurmasUnicas().get(keyTemp).setAction(DatabaseAction.TODELETE);
				}
			}
		}
	}

	/**
	 * Toggles one single class with the same transitions as the single-entry mergeTiposAluno.
	 */
	public void mergeTurmasUnicas(String key, SessionTurmaUnica turmaUnica) {
		SessionTurmaUnica turmUnica = this.turmasUnicas.get(key);
		if (turmUnica != null) {
			if (turmUnica.getAction().equals(DatabaseAction.TODELETE)) {
				this.turmasUnicas.get(key).setAction(DatabaseAction.INREPOSITORY);
			} else if (turmUnica.getAction().equals(DatabaseAction.INREPOSITORY)) {
				this.turmasUnicas.get(key).setAction(DatabaseAction.TODELETE);
			} else if (turmUnica.getAction().equals(DatabaseAction.TOINSERT)) {
				this.turmasUnicas.remove(key);

			}
		} else {
			turmaUnica.setAction(DatabaseAction.TOINSERT);
			this.turmasUnicas.put(key, turmaUnica);

		}
	}

	public boolean populaListasInscricao() {
		return true;
	}

	/**
	 * Drops every pending change to single classes and reloads them from the repository, all
	 * marked INREPOSITORY. turmasUnicasChanged is left as it is.
	 */
	public void reloadTurmasUnicas() throws SQLException {
		this.turmasUnicas = new HashMap<String, SessionTurmaUnica>();
		fillTurmasUnicas();
	}

	/**
	 * Subtracts one discipline's ECTS from the period total and from both overall totals. It
	 * checks the passed inscription's structure and mother, which must be non-null. The module
	 * count must already be decremented for the last module of a mother to release its ECTS.
	 */
	private void removeECTS(SessionInscricao inscricoes, SessionInscricao valueFromDisciplinas,
			Double valorProcessar) {
		if (!inscricoes.getEstruturaDisciplina().startsWith("M") || !isModular()
				|| (inscricoes.getEstruturaDisciplina().startsWith("M")
						&& !inscricoesModulares.containsKey(inscricoes.getCdDisciplinaMae().toString()) && isModular())) {
			// Because of Math.abs the new period total is |ects − previous total|. For example, a
			// 6 ECTS discipline leaving a period at 30 gives |6 − 30| = 24.
			this.ectsPeriodos.put(valueFromDisciplinas.getDuracao(),
					Math.abs(new Double(valueFromDisciplinas.getEcts()).doubleValue()
							- valorProcessar.doubleValue()));
			setEctsInscritos(
					Math.abs(getEctsInscritos().doubleValue() - new Double(valueFromDisciplinas.getEcts())
							.doubleValue()));
			setEctsInscritosPeriodosActivos(Math.abs(getEctsInscritosPeriodosActivos()
					- new Double(valueFromDisciplinas.getEcts()).doubleValue()));
		}
	}

	/**
	 * Decrements the count for a mother and removes the key instead of storing zero, so the ECTS
	 * checks treat the mother as uncounted. An unknown mother is ignored.
	 */
	private void removeFromInscricoesModulares(String discipMae) {
		if (inscricoesModulares.containsKey(discipMae)) {
			if (inscricoesModulares.get(discipMae).intValue() > 1) {
				inscricoesModulares.put(discipMae, inscricoesModulares.get(discipMae).intValue() - 1);
			} else {
				inscricoesModulares.remove(discipMae);
			}
		}
	}

	/**
	 * Nulls each period total but keeps its key. See getEctsPeriodo and the null checks in
	 * fillDisciplinasDbData.
	 */
	private void resetEctsPeriodo() {
		for (Map.Entry<String, Double> periodo : ectsPeriodos.entrySet()) {
			periodo.setValue(null);
		}
	}

	public boolean saveSessionMatricula(SessionMatricula matricula) {
		return true;
	}

	/**
	 * Credits mode needs both the Creditos course organization and a positive answer from the plan
	 * and branch lookup. An SQLException is printed and falls back to false.
	 */
	private void setCreditos() {
		try {
			this.creditos = SigesNetOperationContants.OrganizacaoCurso.Creditos.getValue().equals(getCdOrganizacaoCurso())
					&& CSEFactoryHome.getFactory().getIsCreditos(getCdCurso(), getCdPlano(), getCdRamo());
		} catch (SQLException e) {
			e.printStackTrace();
			this.creditos = false;
		}
	}

	/**
	 * Replaces the whole action map. mergeDisciplinas reads it by discipline key.
	 */
	public void setListaAccoesporDisciplina(HashMap<String, String> listaAccoes) {
		this.listaAccoesPorDisciplina = listaAccoes;
	}

	public void setPreRequisitosValidos(boolean prerequisitosValidos) {
		this.prerequisitosValidos = prerequisitosValidos;
	}

	/**
	 * Works out once whether the course has enrollment documents for this year. When it has, a row
	 * named "DOC_UPLOADED_<code>" is inserted for each such document that this enrollment does not
	 * yet have. A failure before the count leaves the result null, so a later call tries again.
	 */
	public Boolean temDocumentosEntregar() {
		if (this.temDocumentosEntregar == null) {
			try {
				ISIGESInstance sigesInstance = ((ISIGESInstanceInitializer) DIFIoCRegistry.getRegistry()
						.getImplementation(ISIGESInstanceInitializer.class)).getSIGESInstance(null);
				try {

					// Queries and inserts run inside one transaction that is committed at the end
					// or rolled back on any exception.
					sigesInstance.getSession().beginTransaction();
					Query<DocInscricao> queryDocumentos = sigesInstance.getSIAOptico().getDocInscricaoDataSet()
							.query();
					queryDocumentos.addFilter(new Filter("id." + "codeLectivo",
							FilterType.EQUALS, getCdLectivo()));
					// CURSOS holds a comma-separated course list, and wrapping both sides in
					// commas makes the match exact. For example "5,12,30" becomes ",5,12,30,",
					// which contains ",12," but would not match course 1. A null CURSOS applies to
					// every course.
					queryDocumentos.addFilter(new Filter(FilterType.SQL, " (INSTR( ',' || CURSOS || ',' , ',' || '"
							+ getCdCurso() + "' || ',' ) > 0 OR CURSOS IS NULL)  "));
					long numberDocumentos = queryDocumentos.count();
					// Assigned before any placeholder inserts, so the flag stays cached even if
					// those inserts then fail and are rolled back.
					temDocumentosEntregar = new Boolean(numberDocumentos > 0);

					if (this.temDocumentosEntregar.booleanValue()) {
						// Escapa as plicas do ano letivo usado no SQL literal
						String cdLectivoSql = getCdLectivo() == null ? null : getCdLectivo().replace("'", "''");
						// Selects the year's documents for this course that have no row yet for
						// this enrollment, so calling this again does not insert duplicates.
						String sql = "select cd_lectivo, cd_documento from\n"
								+ "       SIA_OPTICO.T_DOC_INSCRICAO I where CD_LECTIVO =  '" + cdLectivoSql
								+ "'\n" + " AND (INSTR( ',' || CURSOS || ',' , ',' || '" + getCdCurso()
								+ "' || ',' ) > 0 OR CURSOS IS NULL) "
								+ "       and (cd_lectivo, cd_documento)  NOT IN\n" + "       (\n"
								+ "           SELECT cd_lectivo, cd_documento FROM SIA_OPTICO.t_Documentos_Mat where cd_lectivo = '"
								+ cdLectivoSql + "'\n" + "           and nr_matricula =  " + getCdMatricula()
								+ " and cd_documento is not null\n" + "       )";

						SQLDataSet ds = new SQLDataSet(sigesInstance.getSession(), sql, SQLDialect.ORACLE);

						sigesInstance.getSession().beginTransaction();

						List<GenericBeanAttributes> genericList = ds.query().asList();

						for (GenericBeanAttributes generic : genericList) {

							// Each missing document gets a row keyed by year, enrollment number
							// and "DOC_UPLOADED_" plus its code.
							// temDocumentosObrigatoriosPorEntregar later counts these rows.
							SIAFactoryHome.getFactory().insertDocument(generic.getAttributeAsString("CD_LECTIVO"),
									getCdMatricula() + "", "DOC_UPLOADED_" + generic.getAttributeAsString("CD_DOCUMENTO"),
									generic.getAttributeAsString("CD_DOCUMENTO"));
						}

					}

					sigesInstance.getSession().getTransaction().commit();

				} catch (Exception e) {
					e.printStackTrace();
					sigesInstance.getSession().getTransaction().rollback();

				}

			} catch (SIGESException e) {
				e.printStackTrace();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return temDocumentosEntregar;
	}

	/**
	 * Returns true when at least one mandatory "DOC_UPLOADED" row for this enrollment still has no
	 * attached document id. Mandatory here depends on whether this is a re-enrollment, an
	 * inscription or an enrollment. The result is not cached, and any caught exception gives
	 * false.
	 */
	public boolean temDocumentosObrigatoriosPorEntregar() {
		boolean validation = false;
		try {
			ISIGESInstance sigesInstance = ((ISIGESInstanceInitializer) DIFIoCRegistry.getRegistry()
					.getImplementation(ISIGESInstanceInitializer.class)).getSIGESInstance(null);

			Query<DocumentosMat> queryDocMat = sigesInstance.getSIAOptico().getDocumentosMatDataSet().query();
			queryDocMat.addFilter(new Filter("id.codeLectivo", FilterType.EQUALS, getCdLectivo()));
			queryDocMat.addFilter(new Filter("id." + "numberMatricula", FilterType.EQUALS, getCdMatricula() + ""));
			
			// Re-enrollment takes priority and gives "R". Otherwise a non-enrollment type gives
			// "I", and everything else stays "M", with each code choosing its own obligation
			// column below.
			String tipoInscricao = "M";
			if(isReinscricao())
			   tipoInscricao="R";
			else if(!isTipoMatricula())
				tipoInscricao="I";
			
			
			if("M".equals(tipoInscricao)){
				queryDocMat.addFilter(new Filter("docInscricao." + "obrigaMatric", FilterType.EQUALS, "S"));
			
			}else if("R".equals(tipoInscricao)){
				queryDocMat.addFilter(new Filter("docInscricao." + "obrigaReinsc", FilterType.EQUALS, "S"));
			}else if("I".equals(tipoInscricao)){
				queryDocMat.addFilter(new Filter("docInscricao." + "obrigaInscri", FilterType.EQUALS, "S"));
			}
			
			queryDocMat.addFilter(new Filter(FilterType.SQL,
					" (INSTR( ',' || CURSOS || ',' , ',' || '" + getCdCurso() + "' || ',' ) > 0  OR CURSOS IS NULL ) "));

			// Limits the count to the placeholder rows that temDocumentosEntregar creates.
			queryDocMat.addFilter(new Filter("id." + "idDocumento", FilterType.LIKE, "DOC_UPLOADED"));
			// A null idDoc marks a placeholder that has no uploaded file yet.
			queryDocMat.addFilter(new Filter("idDoc", FilterType.IS_NULL));

			long countDocumentosMat = queryDocMat.count();
			validation = countDocumentosMat != 0;

		} catch (SIGESException e) {
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (DataSetException e) {
			e.printStackTrace();
		}

		return validation;

	}

	/**
	 * Builds a one-line debug summary of the identifying and header fields. Inscriptions, types
	 * and classes are not included.
	 */
	public String toString() {
		String res = "";
		res += "[";

		res += "   cdMatricula = " + getCdMatricula() + ", ";
		res += "   cdAluno = " + getCdAluno() + ", ";
		res += "   nmAluno = " + getNmAluno() + ", ";
		res += "   descCurso = " + getDescCurso() + ", ";
		res += "   cdCurso = " + getCdCurso() + ", ";
		res += "   cdLectivo = " + getCdLectivo() + ", ";
		res += "   lectivo = " + getLectivo() + ", ";
		res += "   duracao = " + getDuracao() + ", ";

		res += "   cdRamo = " + getCdRamo() + ", ";
		res += "   prerequisitosValidos = " + isPrerequisitosValidos() + ", ";
		res += "   termosValidados = " + isTermosValidados() + ", ";
		res += "   anoSemestre = " + getAnoSemestre() + ", ";
		res += "   cdPlano = " + getCdPlano() + ", ";
		res += "   cdTurmaAcesso = " + getCdTurmaAcesso() + ", ";
		res += "   cdCiclo = " + getCiclo() + ", ";
		res += "   cdLocalExame = " + getCdLocalExame() + ", ";
		res += "   cdRegimeFrequencia = " + getCdRegimeFrequencia() + ", ";
		res += "   cdPlanoEspecial = " + getCdPlanoEspecial() + ", ";
		res += "   tentativa = " + getTentativa() + ", ";
		res += "   estado = " + getEstado() + ", ";
		res += "   descEstado = " + getDescEstado();
		res += "]";
		return res;
	}

    /**
     * Sets the course organization code from the plan lookup, which uses cdCurso and cdPlano.
     * setCreditos reads this code when the inscriptions are loaded.
     */
    public void updateOrganizacaoCurso() throws java.sql.SQLException {
            this.setCdOrganizacaoCurso(CSEFactoryHome.getFactory().getPlano(getCdCurso(), getCdPlano(), false, language)
                            .getCdOrgCurso());
    }
}
