/*
 * Prepares the enrolment history step: it resolves the student and course, checks access against
 * the locker pool, builds or reloads the session enrolment, and then either redirects to another
 * stage or fills the response with plan, branch, cycle, regime, period, curricular-year and class
 * data. init copies request and session values into fields, validator uses the student and course
 * codes init set, and run narrows the configuration flags by scope, loads the history data and
 * ends with writeTaskAttributes. The @AjaxMethod methods answer later page requests by appending
 * XML fragments to the Document they receive. Helpers share state through fields: buildTiposAluno
 * overwrites tiposAlunosId for callers to read right after, and loadHistoricoData fills the name
 * strings that writeTaskAttributes publishes.
 */
package tasks.sianet;

import annotations.AjaxMethod;

import controller.exceptions.TaskException;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

import model.cse.dao.CSEFactoryHome;
import model.cse.dao.CursoData;
import model.cse.dao.PeriodoData;
import model.cse.dao.PlanoData;
import model.cse.dao.RamoData;
import model.cse.dao.RegimeData;
import model.cse.dao.RegimeEstudoData;
import model.cse.dao.TipoAlunoData;
import model.cse.dao.TurmaUnicaData;
import model.lnd.dao.LNDFactoryHome;
import model.sia.dao.TurmasUnicaOrdPreHistData;
import model.siges.dao.CicloData;
import model.siges.dao.SIGESFactoryHome;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import pt.bratevex.dif.dem.annotations.siges.ISIGESInstanceInitializer;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.model.dataset.Filter;
import pt.bratevex.dif.model.dataset.FilterType;
import pt.bratevex.dif.model.dataset.Query;
import pt.bratevex.siges.model.ISIGESInstance;
import pt.bratevex.siges.model.data.sia_optico.MatriculasSiaOpt;
import pt.bratevex.utils.common.StringUtils;

import tasks.DIFRedirection;
import tasks.DIFSession;
import tasks.SigesNetSessionKeys;
import tasks.sianet.baselogic.MatriculasBaseLogic;
import tasks.sianet.data.AmbitoAlteracoes;
import tasks.sianet.data.SessionInscricao;
import tasks.sianet.data.SessionMatricula;
import tasks.sianet.data.SessionTipoAluno;
import tasks.sianet.data.SessionTurmaUnica;
import tasks.sianet.locker.SIALockerData;
import tasks.sianet.locker.SIALockerPool;
import tasks.taglibs.transferobjects.SelectInputValues;
import tasks.taskexceptions.sianet.SIANetException;
import tasks.taskexceptions.sianet.SIANetInvalidAccessException;

/**
 * Builds on MatriculasBaseLogic, which supplies the session enrolment, getSiaConfigurations(), the
 * available periods and the locker-related process checks used throughout this class.
 */
public class ObterHistorico extends MatriculasBaseLogic {
	
    /**
     * Defaults to "M"; run sets it to "R" for a re-enrolment or "I" when the session enrolment is
     * not of matrícula type. controloAmbitoAlteracoes and the documents redirect URL read it, so
     * run must set it before either is reached.
     */
    String tipoInscricao = "M";
	/**
	 * Read from the request in init; run copies it into the session enrolment's anoSemestre only
	 * when it is non-null, before any other step reads that value.
	 */
	private Integer anosCurrId;
	/**
	 * Taken in init from the session enrolment or, when there is none, from one-shot DIF session
	 * keys; validator throws when this or cdCurso is null.
	 */
	private Long cdAluno;
	private Integer cdCurso;
	/**
	 * The name strings below stay empty unless loadHistoricoData looks them up because the
	 * matching value may not be changed; writeTaskAttributes publishes them as they are.
	 */
	private String cicloStr = "";	
	/**
	 * Request flag used by run to decide whether to send the user to the documents page.
	 */
	private boolean fromDocumentosMatricula = false;
	/**
	 * When true, validator skips both locker checks.
	 */
	private boolean limpaSessao = false;
	/**
	 * Set to true by buildTurmasUnicasOrdenacao as soon as any listed period has at least one
	 * class; nothing in this class sets it back to false.
	 */
	private boolean mostraLabelTurmasUnicas = false;
	/**
	 * Set by trataMostraTurmas when classes are assigned by access class; published as S or N.
	 */
	private boolean mostraTurmaAcesso = false;
	/**
	 * Set by trataMostraTurmas when classes are assigned by single class; published as S or N.
	 */
	private boolean mostraTurmaUnica = false;
	private String planoStr = "";
	private String ramoStr = "";
	
	/**
	 * When true, run redirects to stage 12 with reGerarDocumentos, and validator no longer blocks
	 * a missing session enrolment on an active locker.
	 */
	private boolean regerarComprovativo = false;
	/**
	 * Read from the request with a null default, so it may be null; run adds it as a redirect
	 * parameter only when it is non-null.
	 */
	private String regerarStage = "";
	
	private String regimeEstudoStr = "";
	private String regimeStr = "";
	
	/**
	 * When true, run creates the enrolment again even if one already exists in the session.
	 */
	private boolean reinscrever = false;
	/**
	 * Compared against the literal "true" in run; the default is replaced in init by whatever the
	 * request carries.
	 */
	private String showDocumentosMatricula = "true";
	/**
	 * Output slot of buildTiposAluno: the colon-joined type codes from its most recent call,
	 * overwritten on every call, so it must be read immediately after the call it belongs to.
	 */
	private String tiposAlunosId = "";

	/**
	 * Percebe se com a actual configuração existe um erro a não mostrar as
	 * disiciplinas cuja turma única foi alterada.
	 */
	private boolean alterarTurmaUnicaAfectaDisciplinas() {
		// True only when every condition holds: single-class ordering is not offered, the single
		// class may be changed, the history screen is shown for this kind of enrolment (the
		// re-enrolment setting for re-enrolments, the general one otherwise), atribPrimeiraDisp is
		// "N", baseAtribTurmas is "U" and atribTurmaDisAnoAluno is on. writeTaskAttributes
		// publishes the result as S or N.
		return !this.getSiaConfigurations().isEscolhaOrdenacaoTurmasUnicas() && 
			   this.getSiaConfigurations().isAlteracaoTurmaUnica() &&
			   (
				 (
				  this.getSessionMatricula().isReinscricao() && 
				  this.getSiaConfigurations().isMostraHistReinsc()
				 ) ||
				 (
				  !this.getSessionMatricula().isReinscricao() && 
				  this.getSiaConfigurations().isMostraHistorico()
				 )
			   ) &&
			   this.getSiaConfigurations().getAtribPrimeiraDisp().equals("N") && 
			   this.getSiaConfigurations().getBaseAtribTurmas().equals("U") && 
			   this.getSiaConfigurations().isAtribTurmaDisAnoAluno();
	}

	/**
	 * Fills the AnosCurrList select from the session's plan and branch. The "-1" placeholder is
	 * added first only when the curricular year is not assigned automatically, so the page must
	 * make the user choose.
	 */
	private void buildAnosCurriculares() throws Exception {
		SelectInputValues list = new SelectInputValues();
		if (!getSiaConfigurations().isAtribuicaoAutomaticaASCur()) {
			list.add("-1", "Seleccione");
		}
		for (Integer anoCurricular : getAnosCurriculares(getSessionMatricula().getCdPlano(), getSessionMatricula().getCdRamo())) {
			list.add(anoCurricular.toString(), anoCurricular.toString());
		}

		getContext().putResponse("AnosCurrList", list);
	}

	/**
	 * XML counterpart of buildAnosCurriculares for the Ajax call, taking plan and branch as
	 * strings. The count attribute includes the placeholder: with manual assignment and years 1, 2
	 * and 3 it is 4. A non-numeric plan or branch, or a failed lookup, is caught and sets count to
	 * 0, while any lines already appended stay in place.
	 */
	private void buildAnosCurricularesToXML(String cdPlano, String cdRamo, Document dom) {
		int count = 0;
		Element root = dom.getDocumentElement();
		Element element = dom.createElement("AnosCurrList");
		root.appendChild(element);

		try {
			Element elementLine = null;
			if (!getSiaConfigurations().isAtribuicaoAutomaticaASCur()) {
				elementLine = dom.createElement("L");
				elementLine.setAttribute("cdAsCurricular", "-1");
				elementLine.setAttribute("descricao", "Seleccione");
				element.appendChild(elementLine);
				count = count + 1;
			}
			for (Integer anoCurricular : getAnosCurriculares(new Integer(cdPlano), new Integer(cdRamo))) {
				elementLine = dom.createElement("L");
				elementLine.setAttribute("cdAsCurricular", "" + anoCurricular.toString());
				elementLine.setAttribute("descricao", anoCurricular.toString());
				element.appendChild(elementLine);
				count = count + 1;
			}
			element.setAttribute("count", "" + count);
		} catch (Exception e) {
			element.setAttribute("count", "0");
			e.printStackTrace();
		}
		// In DOM, appending a node that is already a child of root only moves it to the end, so
		// the list still appears once.
		dom.getDocumentElement().appendChild(element);
	}

	/**
	 * Writes one CiclosList element carrying the code and description of the single cycle chosen
	 * by the overload below, not a list of cycles.
	 */
	private void buildCiclos(Document dom, Integer curso, Integer plano, Integer ramo, Integer anoSemestre) throws SQLException {
		CicloData data = buildCiclos(curso, plano, ramo, anoSemestre);
		Element root = dom.getDocumentElement();
		Element element = dom.createElement("CiclosList");
		root.appendChild(element);
		element.setAttribute("codeCiclo", data.getCdCiclo());
		element.setAttribute("descricao", data.getDescCiclo());
		dom.getDocumentElement().appendChild(element);
	}

	/**
	 * Chooses the cycle for a course, plan, branch and curricular year. The degree filter is a
	 * quoted pair when the course has both degree codes, for degrees A and B giving 'A','B', and
	 * otherwise the one present code, unquoted. If no returned cycle qualifies, the cycle stored
	 * in the session enrolment is looked up by id instead.
	 */
	private CicloData buildCiclos(Integer curso, Integer plano, Integer ramo, Integer anoSemestre) throws SQLException {
        CicloData resultData = null;
        CursoData cursoData = CSEFactoryHome.getFactory().getCurso(curso);
        String graus = "";
        if (cursoData.getCdGrau1() != null && !"".equals(cursoData.getCdGrau1()) && cursoData.getCdGrau2() != null && !"".equals(cursoData.getCdGrau2())) {
            graus = "'" + cursoData.getCdGrau1() + "','" + cursoData.getCdGrau2() + "'";
        }
        else {
            graus = (cursoData.getCdGrau1() != null && !"".equals(cursoData.getCdGrau1())) ? cursoData.getCdGrau1() : cursoData.getCdGrau2();
        }
        List<CicloData> ciclosList = SIGESFactoryHome.getFactory().getCiclos(graus, curso, plano, ramo, anoSemestre,
				super.getContext().getDIFRequest()
				.getDIF2LanguageISO());
		// Keeps overwriting resultData, so the last cycle whose code is non-null and not "-" wins,
		// not the first.
		for (CicloData ciclo : ciclosList) {
			if (!"-".equals(ciclo.getCdCiclo()) && ciclo.getCdCiclo() != null) {
				resultData = ciclo;
			}
		}
		if (resultData == null) {
			// Reloads the session enrolment first because Ajax callers such as loadCiclos reach
			// this without having loaded it.
			loadSessionMatricula();
			CicloData cicloData = SIGESFactoryHome.getFactory().getCicloById(getSessionMatricula().getCiclo(), super.getContext().getDIFRequest().getDIF2LanguageISO());
			resultData = cicloData;
		}
		return resultData;
	}

	private void buildListAjaxMethodsAvailable() {
		getContext().putResponse("loadRamos", "loadRamos");
		getContext().putResponse("loadPeriodos", "loadPeriodos");
		getContext().putResponse("loadTiposAluno", "loadTiposAluno");
		getContext().putResponse("regimeEstudoParam", "regimeEstudoParam");
		getContext().putResponse("loadAnosCurriculares", "loadAnosCurriculares");
		getContext().putResponse("loadCiclos", "loadCiclos");
		getContext().putResponse("cursoParam", "cdCurso");
		getContext().putResponse("planoParam", "cdPlano");
		getContext().putResponse("anoSemestreParam", "anoSemestre");
		getContext().putResponse("ramoParam", "cdRamo");
	}

	/**
	 * Builds PeriodosList. When the student type may be changed, every configured lective period
	 * gets a line and active tells whether it is among the available periods; otherwise only the
	 * available periods are listed, all active. Each line carries the type descriptions and codes
	 * for its period.
	 */
	private void buildPeriodosTiposAluno() {
		Document dom = getContext().getXMLDocument();
		Element root = dom.getDocumentElement();
		Element element = dom.createElement("PeriodosList");

		root.appendChild(element);

		Element elementLine = null;
		if (getSiaConfigurations().isAlteracaoTipoAluno()) {
			for (PeriodoData periodoObj : getSiaConfigurations().getPeriodosLectivos()) {
				elementLine = dom.createElement("L");
				elementLine.setAttribute("periodoId", periodoObj.getCdDuracao());
				elementLine.setAttribute("descricao", periodoObj.getCdDuracaoCalc());
				elementLine.setAttribute("tiposAlunos", buildTiposAluno(periodoObj.getCdDuracao()));
				// Must stay right after the buildTiposAluno call above, since that call is what
				// sets tiposAlunosId for this period.
				elementLine.setAttribute("tiposAlunosId", getTiposAlunosId());
				Boolean foundPeriodo = false;
				for (MatriculasBaseLogic.Periodos periodo : getAvailablePeriodos()) {
					if (periodo.getId().equals(periodoObj.getCdDuracao())) {
						foundPeriodo = true;
						break;
					}
				}
				elementLine.setAttribute("active", foundPeriodo.toString());
				element.appendChild(elementLine);
			}
		} else {
			for (MatriculasBaseLogic.Periodos periodoObj : getAvailablePeriodos()) {
				elementLine = dom.createElement("L");
				elementLine.setAttribute("periodoId", periodoObj.getId());
				elementLine.setAttribute("descricao", periodoObj.getDescricao());
				elementLine.setAttribute("tiposAlunos", buildTiposAluno(periodoObj.getId()));
				elementLine.setAttribute("tiposAlunosId", getTiposAlunosId());
				elementLine.setAttribute("active", "true");
				element.appendChild(elementLine);
			}
		}
		dom.getDocumentElement().appendChild(element);
	}

	/**
	 * Fills PlanoList with the plans offered for the session's course and student, in the language
	 * of the request.
	 */
	private void buildPlanos() throws SQLException {
		ArrayList<PlanoData> listaPlano = CSEFactoryHome.getFactory().
				getPlanosCurso(getSessionMatricula().getCdCurso().intValue(),
						getSessionMatricula().getCdAluno().longValue(),
						super.getContext().getDIFRequest().getDIF2LanguageISO());
		
		SelectInputValues list = new SelectInputValues();

		for (PlanoData planoObj : listaPlano) {
			list.add(planoObj.getCdPlano(), planoObj.getNmPlano());
		}
		
		getContext().putResponse("PlanoList", list);
	}
	
	/**
	 * Page-load form of buildRamos, using the session's course and plan and the task's own XML
	 * document.
	 */
	private void buildRamos() throws SQLException {
		Document dom = getContext().getXMLDocument();
		buildRamos(dom, getSessionMatricula().getCdCurso(), getSessionMatricula().getCdPlano());
	}	

	/**
	 * Shared by the page load and the loadRamos Ajax call: appends RamoList with a count and one
	 * line per branch.
	 */
	private void buildRamos(Document dom, Integer curso, Integer plano)
			throws SQLException {
		ArrayList<RamoData> listaRamos = CSEFactoryHome.getFactory().getRamos(
				curso, plano,
				super.getContext().getDIFRequest().getDIF2LanguageISO());
		Element root = dom.getDocumentElement();
		Element element = dom.createElement("RamoList");

		root.appendChild(element);

		element.setAttribute("count", String.valueOf(listaRamos.size()));

		Element elementLine = null;
		for (RamoData ramoObj : listaRamos) {
			elementLine = dom.createElement("L");
			// The empty-string concatenation turns any value into text, and a null one into the
			// text "null".
			elementLine.setAttribute("ramoId", ""+ramoObj.getCdRamo());
			elementLine.setAttribute("descricao", ""+ramoObj.getNmRamo());
			element.appendChild(elementLine);
		}

		dom.getDocumentElement().appendChild(element);
	}

	/**
	 * Lists the regimes held by the session enrolment; unlike the study regimes, no placeholder is
	 * added, so one entry is always preselectable.
	 */
	private void buildRegimes() throws SQLException {
		SelectInputValues list = new SelectInputValues();
		
		for (RegimeData regimeObj : super.getSessionMatricula().getRegimes().values()) {
			list.add(regimeObj.getCdRegime(), regimeObj.getDsRegime());
		}
		getContext().putResponse("RegimeList", list);		
	}

	/**
	 * The "-1" placeholder lets writeTaskAttributes return "-1" as the selected study regime and
	 * so force an explicit choice.
	 */
	private void buildRegimesEstudo() throws SQLException {
		SelectInputValues list = new SelectInputValues();
		ArrayList<RegimeEstudoData> listaRegimes = CSEFactoryHome
				.getFactory().getAllActiveRegimosEstudo(
						super.getContext().getDIFRequest().getDIF2LanguageISO());
		list.add("-1", "Seleccione");
		for (RegimeEstudoData regimeObj : listaRegimes) {
			list.add(regimeObj.getCdRegime(), regimeObj.getDsRegime());
		}
		getContext().putResponse("RegimeEstudoList", list);
	}

	/**
	 * Returns the descriptions of valid session student types for one duration joined by commas,
	 * and stores their codes joined by colons in tiposAlunosId. For valid types X (code 1) and Y
	 * (code 3) on that duration it returns "X,Y" and stores "1:3". duracao must not be null
	 * because equals is called on it.
	 */
	private String buildTiposAluno(String duracao) {
		HashMap<String, SessionTipoAluno> listaTipoAluno = getSessionMatricula().getTiposAluno();
		String tiposAlunosStr = "";
		String tiposAlunosIdStr = "";
		if (listaTipoAluno != null) {
			for (SessionTipoAluno tpAlunoObj : listaTipoAluno.values()) {
				if (tpAlunoObj.isValid()) {
					if (duracao.equals(tpAlunoObj.getCdDuracao())) {
						tiposAlunosStr = tiposAlunosStr + tpAlunoObj.getTipoAlunoDesc() + ",";
						tiposAlunosIdStr = tiposAlunosIdStr + tpAlunoObj.getCodTipoAluno() + ":";
					}
				}
			}
			// Strips the trailing separator added after the last match; with no match both strings
			// stay empty.
			if (tiposAlunosStr.length() > 0) {
				tiposAlunosStr = tiposAlunosStr.substring(0, tiposAlunosStr.length() - 1);
			}
			if (tiposAlunosIdStr.length() > 0) {
				tiposAlunosIdStr = tiposAlunosIdStr.substring(0, tiposAlunosIdStr.length() - 1);
			}
		}
		// Always written, even when empty or when the session has no types, so a value from a
		// previous period never carries over.
		setTiposAlunosId(tiposAlunosIdStr);
		return tiposAlunosStr;
	}

	/**
	 * Turns the comma-separated access classes from the configuration into TurmasAcessoList lines,
	 * using each code as its own description.
	 */
	private void buildTurmasAcesso() {
		String turmasAcesso = super.getSiaConfigurations().getTurmasAcesso();
		if ((turmasAcesso != null) || ("".equals(turmasAcesso))) {
			// StringTokenizer drops empty tokens, so a value like a,,b produces two lines, not
			// three.
			StringTokenizer turmasTokenizer = new StringTokenizer(turmasAcesso,	",");
			Document dom = getContext().getXMLDocument();
			Element root = dom.getDocumentElement();
			Element element = dom.createElement("TurmasAcessoList");
			root.appendChild(element);
			Element elementLine = null;
			while (turmasTokenizer.hasMoreTokens()) {
				elementLine = dom.createElement("L");
				String cdAcesso = turmasTokenizer.nextToken();
				elementLine.setAttribute("cdAcesso", cdAcesso);
				elementLine.setAttribute("descricao", cdAcesso);
				element.appendChild(elementLine);
			}
			dom.getDocumentElement().appendChild(element);
		}
	}

	/**
	 * Fills select lists of single classes for the session's year, course, regime, curricular year
	 * and branch. With classes per period there is one list per configured period under
	 * ListaTurmasUnicas_ plus the period code; otherwise a single ListaTurmasUnicas list with no
	 * period filter. A database error becomes a SIANetException.
	 */
	private void buildTurmasUnicas() {
		try {
			if (getSiaConfigurations().getTurmaUnicaPorPeriodo()) {
				for (PeriodoData periodo : getSiaConfigurations().getPeriodosLectivos()) {
					ArrayList<TurmaUnicaData> listaTurmasUnicas = CSEFactoryHome.getFactory().getTurmasUnicasCurso(
							super.getSessionMatricula().getCdLectivo(),
							super.getSessionMatricula().getCdCurso(),
							super.getSessionMatricula().getCdRegimeFrequencia(),
							super.getSessionMatricula().getAnoSemestre(),
							super.getSessionMatricula().getCdRamo(),
							periodo.getCdDuracao(),
							false);
					SelectInputValues lista = new SelectInputValues();
					// The blank first option lets the page show no class as selected.
					lista.add("", "");			
					
					for (TurmaUnicaData turmaUnicaObj : listaTurmasUnicas) {
						lista.add(turmaUnicaObj.getTurmaUnica(), turmaUnicaObj.getTurmaUnica());
					}
	
					getContext().putResponse("ListaTurmasUnicas_" + periodo.getCdDuracao(), lista);
				}
			} else {
				ArrayList<TurmaUnicaData> listaTurmasUnicas = CSEFactoryHome.getFactory().getTurmasUnicasCurso(
						super.getSessionMatricula().getCdLectivo(),
						super.getSessionMatricula().getCdCurso(),
						super.getSessionMatricula().getCdRegimeFrequencia(),
						super.getSessionMatricula().getAnoSemestre(),
						super.getSessionMatricula().getCdRamo(),
						null,
						false);
				SelectInputValues lista = new SelectInputValues();
				lista.add("", "");			
				
				for (TurmaUnicaData turmaUnicaObj : listaTurmasUnicas) {
					lista.add(turmaUnicaObj.getTurmaUnica(), turmaUnicaObj.getTurmaUnica());
				}
				getContext().putResponse("ListaTurmasUnicas", lista);
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw new SIANetException("Erro a obter dados de turmas unicas.", e,
					getContext().getDIFRequest());
		}
	}

	/**
	 * Builds PeriodosTurmasUnicasOrdList for the periods in which the user may order single
	 * classes. Each line's prioridades attribute is a script array literal of rows holding up and
	 * down links, the class code, its priority and the code again, which the page uses for its
	 * transfer table.
	 */
	private void buildTurmasUnicasOrdenacao() throws SQLException {
		Document dom = getContext().getXMLDocument();
		Element root = dom.getDocumentElement();
		Element element = dom.createElement("PeriodosTurmasUnicasOrdList");
		root.appendChild(element);

		Element elementLine = null;

		for (PeriodoData periodo : getSiaConfigurations().getPeriodosLectivos()) {
			// A comma is appended to the configured list so its last code is also followed by one;
			// for list 1,2 and period 2 the test is whether 1,2, contains 2,.
			if (getSiaConfigurations().getEscolhaOrdenacaoTurmaUnicaPeriodos() != null &&
					(getSiaConfigurations().getEscolhaOrdenacaoTurmaUnicaPeriodos() + ",").contains(periodo.getCdDuracao() + ",")) {
				elementLine = dom.createElement("L");
				elementLine.setAttribute("periodoId", periodo.getCdDuracao());
				elementLine.setAttribute("descricao", periodo.getCdDuracaoCalc());

				Boolean foundPeriodo = false;
				for (MatriculasBaseLogic.Periodos periodoCSE : getAvailablePeriodos()) {
					if (periodoCSE.getId().equals(periodo.getCdDuracao())) {
						foundPeriodo = true;
						break;
					}
				}
				elementLine.setAttribute("active", foundPeriodo.toString());

				ArrayList<TurmaUnicaData> listaTurmasUnicas = CSEFactoryHome
						.getFactory().getTurmasUnicasCurso(
								super.getSessionMatricula().getCdLectivo(),
								super.getSessionMatricula().getCdCurso(),
								super.getSessionMatricula().getCdRegimeFrequencia(),
								super.getSessionMatricula().getAnoSemestre(),
								super.getSessionMatricula().getCdRamo(),
								periodo.getCdDuracao(),
								true);

				String prioridadeTurmasUnicas = "";
				prioridadeTurmasUnicas = prioridadeTurmasUnicas + "[";

				// for making the transfer table and hidden input
				for (TurmaUnicaData turmaUnicaData : listaTurmasUnicas) {
					// Only reached when a listed period returns at least one class, so the label
					// flag reflects whether any ordering rows exist.
					mostraLabelTurmasUnicas = true;
					String prioridade = "";
					// Saved priorities are keyed by year, period and class joined with
					// underscores; when none is saved, or it is blank, the class's default order
					// is used.
					if (getSessionMatricula().getTurmasUnicasOrd().containsKey(periodo.getCdDuracao())) {
						HashMap<String, TurmasUnicaOrdPreHistData> turmasUnicasOrdPeriodo = getSessionMatricula().getTurmasUnicasOrd().get(periodo.getCdDuracao());
						if (turmasUnicasOrdPeriodo.get(turmaUnicaData.getAnoLectivo() + "_"	+ periodo.getCdDuracao() + "_" + turmaUnicaData.getTurmaUnica()) != null) {
							prioridade = turmasUnicasOrdPeriodo.get(turmaUnicaData.getAnoLectivo() + 
									"_" + periodo.getCdDuracao() + "_" + turmaUnicaData.getTurmaUnica()).getPrioridade();
						}
					}
					if (StringUtils.isBlank(prioridade)) {
						prioridade = turmaUnicaData.getOrdemDefault();
					}
					// The priority is written without quotes, as a number inside the row, while
					// the class codes are quoted.
					prioridadeTurmasUnicas = prioridadeTurmasUnicas + "[\"<a href='javascript:turmasUnicasFor"	+ periodo.getCdDuracao() 
							+ ".changePosition(1);'><img src='img/cq_moveup15.png'/></a>\",\""
							+ "<a href='javascript:turmasUnicasFor"	+ periodo.getCdDuracao() + ".changePosition(2);'><img src='img/cq_movedown15.png'/></a>\",'"
							+ turmaUnicaData.getTurmaUnica() + "'," + prioridade + ",'" + turmaUnicaData.getTurmaUnica() + "' ],";
				}

				// Removes the comma after the last row; with no classes the string is just "[" and
				// has no comma, so the result becomes "[]".
				if (prioridadeTurmasUnicas.contains(",")) {
					prioridadeTurmasUnicas = prioridadeTurmasUnicas.substring(0,prioridadeTurmasUnicas.length() - 1);
				}
				prioridadeTurmasUnicas = prioridadeTurmasUnicas + "]";
				elementLine.setAttribute("prioridades", prioridadeTurmasUnicas);
				// Periods missing from the ordering list get no line at all.
				element.appendChild(elementLine);
			}
		}
	}

	/**
	 * Builds PeriodosTurmasUnicasList with the same period rule as buildPeriodosTiposAluno, here
	 * driven by whether the single class may be changed. Each line shows the single class stored
	 * in the session for that period.
	 */
	private void buildTurmasUnicasPorPeriodo() {
		Document dom = getContext().getXMLDocument();
		Element root = dom.getDocumentElement();
		Element element = dom.createElement("PeriodosTurmasUnicasList");
		root.appendChild(element);

		Element elementLine = null;

		if (getSiaConfigurations().isAlteracaoTurmaUnica()) {
			for (PeriodoData periodoObj : getSiaConfigurations().getPeriodosLectivos()) {
				elementLine = dom.createElement("L");
				elementLine.setAttribute("periodoId", periodoObj.getCdDuracao());
				elementLine.setAttribute("descricao", periodoObj.getCdDuracaoCalc());
				elementLine.setAttribute("turmaUnica", null);

				// When several valid session entries share the period, the last one in map
				// iteration order sets the attribute.
				for (Map.Entry<String, SessionTurmaUnica> turmaUnicEntry : getSessionMatricula().getTurmasUnicas().entrySet()) {
					if (turmaUnicEntry.getValue().getCdDuracao().equals(periodoObj.getCdDuracao()) && turmaUnicEntry.getValue().isValid()) {
						elementLine.setAttribute("turmaUnica", turmaUnicEntry.getValue().getTurmaUnica());
					}
				}
				Boolean foundPeriodo = false;
				for (MatriculasBaseLogic.Periodos periodo : getAvailablePeriodos()) {
					if (periodo.getId().equals(periodoObj.getCdDuracao())) {
						foundPeriodo = true;
						break;
					}
				}
				elementLine.setAttribute("active", foundPeriodo.toString());
				element.appendChild(elementLine);
			}
		} else {
			for (MatriculasBaseLogic.Periodos periodoObj : getAvailablePeriodos()) {
				elementLine = dom.createElement("L");
				elementLine.setAttribute("periodoId", periodoObj.getId());
				elementLine.setAttribute("descricao", periodoObj.getDescricao());
				elementLine.setAttribute("turmaUnica", null);

				for (Map.Entry<String, SessionTurmaUnica> turmaUnicEntry : getSessionMatricula().getTurmasUnicas().entrySet()) {
					if (turmaUnicEntry.getValue().getCdDuracao().equals(periodoObj.getId()) && turmaUnicEntry.getValue().isValid()) {
						elementLine.setAttribute("turmaUnica", turmaUnicEntry.getValue().getTurmaUnica());
					}
				}
				elementLine.setAttribute("active", "true");
				element.appendChild(elementLine);
			}
		}
		dom.getDocumentElement().appendChild(element);
	}

	/**
	 * Ajax form of the single-class list, with year, regime, branch and optional duration taken
	 * from the request. The count includes the blank first line. Only SQLException is caught,
	 * which prints it and appends nothing; a non-numeric year or branch raises
	 * NumberFormatException out of this method.
	 */
	private void buildTurmasUnicasToXML(String anoSemestre, String regime, String ramo, String duracao, Document dom) {
		ArrayList<TurmaUnicaData> listaTurmasUnicas = null;
		int count = 0;
		try {
			listaTurmasUnicas = CSEFactoryHome.getFactory().getTurmasUnicasCurso(
					super.getSessionMatricula().getCdLectivo(), super.getSessionMatricula().getCdCurso(),
					regime, new Integer(anoSemestre), new Integer(ramo),
					duracao,
					false);

			Element root = dom.getDocumentElement();
			Element element = dom.createElement("TurmasUnicasList");
			root.appendChild(element);

			Element elementLine = null;
			elementLine = dom.createElement("L");
			elementLine.setAttribute("turmaUnica", "");
			elementLine.setAttribute("descricao", "");
			element.appendChild(elementLine);
			count = count +1 ;
			
			for (TurmaUnicaData Obj : listaTurmasUnicas) {
				elementLine = dom.createElement("L");
				
				elementLine.setAttribute("turmaUnica", Obj.getTurmaUnica());
				elementLine.setAttribute("descricao", Obj.getDescTurmaUnica());
				
				element.appendChild(elementLine);
				count = count +1 ;
			}
			element.setAttribute("count", ""+ count);

			dom.getDocumentElement().appendChild(element);
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Narrows the change flags of the object getSiaConfigurations() returns by each setting's
	 * scope. It only ever turns flags off. A scope of AMBOS leaves a flag alone; otherwise the
	 * flag is cleared unless the scope is MATRICULAS for a matrícula-type enrolment or INSCRICOES
	 * for any other. Run calls this after setting tipoInscricao, and later reads in the request
	 * see the narrowed values.
	 */
	private void controloAmbitoAlteracoes() {
		if (!getSiaConfigurations().getAmbitoAltPlano().equals(AmbitoAlteracoes.AMBOS.toString())) {
			if (getSessionMatricula().isTipoMatricula()	&& !getSiaConfigurations().getAmbitoAltPlano().equals(AmbitoAlteracoes.MATRICULAS.toString())) {
				getSiaConfigurations().setAlteracaoPlano(false);
			} else if (!getSessionMatricula().isTipoMatricula()	&& !getSiaConfigurations().getAmbitoAltPlano().equals(AmbitoAlteracoes.INSCRICOES.toString())) {
				getSiaConfigurations().setAlteracaoPlano(false);
			}
		}
	
		if (!getSiaConfigurations().getAmbitoASCur().equals(AmbitoAlteracoes.TODOS.toString()) ) {
	    	if (getSiaConfigurations().getAmbitoASCur().equals(AmbitoAlteracoes.AMBOS.toString()) && "R".equals(tipoInscricao)) {
	    		getSiaConfigurations().setAlteracaoAnoCurricular(false);   		
	    	} else if ("M".equals(tipoInscricao) && 
	    			  !getSiaConfigurations().getAmbitoASCur().equals(AmbitoAlteracoes.MATRICULAS.toString()) &&
	    			  !getSiaConfigurations().getAmbitoASCur().equals(AmbitoAlteracoes.AMBOS.toString())) {
	    		getSiaConfigurations().setAlteracaoAnoCurricular(false);
	    	} else if ("I".equals(tipoInscricao) && 
  			  		  !getSiaConfigurations().getAmbitoASCur().equals(AmbitoAlteracoes.INSCRICOES.toString()) &&
  			  	  	  !getSiaConfigurations().getAmbitoASCur().equals(AmbitoAlteracoes.AMBOS.toString())) {
	    		getSiaConfigurations().setAlteracaoAnoCurricular(false);	    		
	    	} else if ("R".equals(tipoInscricao) && 
  			  		  !getSiaConfigurations().getAmbitoASCur().equals(AmbitoAlteracoes.REINSCRICOES.toString())) {
	    		getSiaConfigurations().setAlteracaoAnoCurricular(false);
    		}
		}

		
	if (!getSiaConfigurations().getAmbitoAltRamo().equals(AmbitoAlteracoes.AMBOS.toString())
				) {
			if (getSessionMatricula().isTipoMatricula() && !getSiaConfigurations().getAmbitoAltRamo().equals(AmbitoAlteracoes.MATRICULAS.toString())) {
				getSiaConfigurations().setAlteracaoRamo(false);
			} else if (!getSessionMatricula().isTipoMatricula() && !getSiaConfigurations().getAmbitoAltRamo().equals(AmbitoAlteracoes.INSCRICOES.toString())) {
				getSiaConfigurations().setAlteracaoRamo(false);
			}
		}

		if (!getSiaConfigurations().getAmbitoAltTurmaAcesso().equals(AmbitoAlteracoes.AMBOS.toString())
				) {
			if (getSessionMatricula().isTipoMatricula() && !getSiaConfigurations().getAmbitoAltTurmaAcesso().equals(AmbitoAlteracoes.MATRICULAS.toString())) {
				getSiaConfigurations().setAlteracaoTurmaAcesso(false);
			} else if (!getSessionMatricula().isTipoMatricula() && !getSiaConfigurations().getAmbitoAltTurmaAcesso().equals(AmbitoAlteracoes.INSCRICOES.toString())) {
				getSiaConfigurations().setAlteracaoTurmaAcesso(false);
			}
		}

		if (!getSiaConfigurations().getAmbitoAltTurmaUnica().equals(AmbitoAlteracoes.AMBOS.toString()) ) {
			if (getSessionMatricula().isTipoMatricula() && !getSiaConfigurations().getAmbitoAltTurmaUnica().equals(AmbitoAlteracoes.MATRICULAS.toString())) {
				getSiaConfigurations().setAlteracaoTurmaUnica(false);
			} else if (!getSessionMatricula().isTipoMatricula() && !getSiaConfigurations().getAmbitoAltTurmaUnica().equals(AmbitoAlteracoes.INSCRICOES.toString())) {
				getSiaConfigurations().setAlteracaoTurmaUnica(false);
			}
		}

		if (!getSiaConfigurations().getAmbitoAltRegEstudos().equals(AmbitoAlteracoes.AMBOS.toString()) ) {
			if (getSessionMatricula().isTipoMatricula() && !getSiaConfigurations().getAmbitoAltRegEstudos().equals(AmbitoAlteracoes.MATRICULAS.toString())) {
				getSiaConfigurations().setAlteracaoRegimeEstudo(false);
			} else if (!getSessionMatricula().isTipoMatricula()	&& !getSiaConfigurations().getAmbitoAltRegEstudos().equals(AmbitoAlteracoes.INSCRICOES.toString())) {
				getSiaConfigurations().setAlteracaoRegimeEstudo(false);
			}
		}

		if (!getSiaConfigurations().getAmbitoAltTegimeFrequencia().equals(AmbitoAlteracoes.AMBOS.toString()) ) {
			if (getSessionMatricula().isTipoMatricula()	&& !getSiaConfigurations().getAmbitoAltTegimeFrequencia().equals(AmbitoAlteracoes.MATRICULAS.toString())) {
				getSiaConfigurations().setAlteraRegime(false);
			} else if (!getSessionMatricula().isTipoMatricula() && !getSiaConfigurations().getAmbitoAltTegimeFrequencia().equals(AmbitoAlteracoes.INSCRICOES.toString())) {
				getSiaConfigurations().setAlteraRegime(false);
			}
		}

		if (!getSiaConfigurations().getAmbitoAltTipoAluno().equals(AmbitoAlteracoes.AMBOS.toString()) ) {
			if (getSessionMatricula().isTipoMatricula()	&& !getSiaConfigurations().getAmbitoAltTipoAluno().equals(AmbitoAlteracoes.MATRICULAS.toString())) {
				getSiaConfigurations().setAlteracaoTipoAluno(false);
			} else if (!getSessionMatricula().isTipoMatricula()	&& !getSiaConfigurations().getAmbitoAltTipoAluno().equals(AmbitoAlteracoes.INSCRICOES.toString())) {
				getSiaConfigurations().setAlteracaoTipoAluno(false);
			}
		}
		
		// Class choice is narrowed only for enrolments that are not re-enrolments, and by setting
		// the mode to "N" rather than clearing a boolean.
		if (!getSiaConfigurations().getAmbitoEscolhaTurmas().equals(AmbitoAlteracoes.AMBOS.toString()) && !getSessionMatricula().isReinscricao()) {
			if (getSessionMatricula().isTipoMatricula()) {
				if (!getSiaConfigurations().getAmbitoEscolhaTurmas().equals(AmbitoAlteracoes.MATRICULAS.toString())) {
					getSiaConfigurations().setModoEscolhaTurmas("N");
				}
			} else {
				if (!getSiaConfigurations().getAmbitoEscolhaTurmas().equals(AmbitoAlteracoes.INSCRICOES.toString())) {
					getSiaConfigurations().setModoEscolhaTurmas("N");
				}
			}
		}
	}

	/**
	 * Returns the plan's curricular years for the course, a plan and a branch, sorted ascending
	 * and without duplicates. A start year is added first: for a matrícula the first listed year,
	 * or 1 when that is null; otherwise the year of the previous history, or the first listed year
	 * without one. The start year is kept even when the plan lacks it: plan years 2 and 3 with
	 * previous year 1 give 1, 2, 3. A null or empty plan list gives an empty result.
	 */
	private List < Integer > getAnosCurriculares(Integer cdPlano, Integer cdRamo) throws Exception {
		ArrayList < Integer > result = new ArrayList < Integer > ();
		ArrayList < Integer > listaAnosPlanoEstudos = CSEFactoryHome.getFactory()
				.getAnosPlanoEstudos(getSessionMatricula().getCdCurso(), cdPlano, cdRamo);
		if (listaAnosPlanoEstudos != null && listaAnosPlanoEstudos.size() > 0) {
			Integer anoCurricularAnterior;
			// Inicilializar com o menor ano curricular
			if (getSessionMatricula().isTipoMatricula()) {
				anoCurricularAnterior = listaAnosPlanoEstudos.get(0);
				if (anoCurricularAnterior == null) {
					anoCurricularAnterior = 1;
				}
				result.add(anoCurricularAnterior);
			} else {
				// Inicilializar com o ano curricular anterior
				if (getSessionMatricula().getHistoricoAnterior() != null) {
					anoCurricularAnterior = new Integer(getSessionMatricula().getHistoricoAnterior().getCdASCur());
				} else {
					// sem histórico anterior, inicializar com o menor ano curricular
					anoCurricularAnterior = listaAnosPlanoEstudos.get(0);
				}
				result.add(anoCurricularAnterior);
			}
			// "Popular" a lista para devolver ao cliente "
			for (Integer anoParaTestar : listaAnosPlanoEstudos) {
				if (!result.contains(anoParaTestar)) {
					result.add(anoParaTestar);
				}
			}
			// Ordenar a lista de anos curriculares
			Collections.sort(result);
		}
		return result;
	}

	public Long getCdAluno() {
		return cdAluno;
	}

	private void setCdAluno(Long cdAluno) {
		this.cdAluno = cdAluno;
	}

	public Integer getCdCurso() {
		return cdCurso;
	}

    private void setCdCurso(Integer cdCurso) {
		this.cdCurso = cdCurso;
	}

	private String getRegerarStage() {
		return this.regerarStage;
	}

	private void setRegerarStage(String regerarStage) {
		this.regerarStage = regerarStage;
	}

	public String getShowDocumentosMatricula() {
		return showDocumentosMatricula;
	}

	public void setShowDocumentosMatricula(String showDocumentosMatricula) {
		this.showDocumentosMatricula = showDocumentosMatricula;
	}

	private String getTiposAlunosId() {
		return tiposAlunosId;
	}

	private void setTiposAlunosId(String tiposAlunosId) {
		this.tiposAlunosId = tiposAlunosId;
	}

	/**
	 * Runs the parent init first and returns its result. Without a session enrolment, the student
	 * and course codes come from DIF session keys that are then removed; with one, they come from
	 * the enrolment. The remaining request flags and the curricular year are read for run and
	 * validator.
	 */
	@Override
	public boolean init() {
		boolean res =  super.init();
		
		DIFSession difSession = getContext().getDIFSession();

		if (getSessionMatricula() == null) {
			setCdAluno((Long)difSession.getValue(SigesNetSessionKeys.SIA_CD_ALUNO));
			setCdCurso((Integer)difSession.getValue(SigesNetSessionKeys.SIA_CD_CURSO));
			
			// The keys are one-shot, so a later request that still has no session enrolment gets
			// null codes and validator throws.
			difSession.removeValue(SigesNetSessionKeys.SIA_CD_ALUNO);
			difSession.removeValue(SigesNetSessionKeys.SIA_CD_CURSO);
		} else {
			setCdAluno(getSessionMatricula().getCdAluno());
			setCdCurso(getSessionMatricula().getCdCurso());
		}
		
		setShowDocumentosMatricula(getContext().getDIFRequest().getStringAttribute("showDocumentosMatricula"));
		setFromDocumentosMatricula(getContext().getDIFRequest().getBooleanAttribute("fromDocumentosMatricula"));
		setReinscrever(getContext().getDIFRequest().getBooleanAttribute("reinscrever"));
		
		setLimpaSessao(getContext().getDIFRequest()
				.getBooleanAttribute("limpaSessao"));		
		setRegerarComprovativo(getContext().getDIFRequest()
				.getBooleanAttribute("reGerarDocumentos"));
		setRegerarStage(getContext().getDIFRequest()
				.getStringAttribute("reGerarStage", null));
		anosCurrId = getContext().getDIFRequest().getIntegerAttribute("anosCurrId");
		
		return res;
	}	
	
	public boolean isFromDocumentosMatricula() {
		return fromDocumentosMatricula;
	}

	public void setFromDocumentosMatricula(boolean fromDocumentosMatricula) {
		this.fromDocumentosMatricula = fromDocumentosMatricula;
	}

	private boolean isLimpaSessao() {
		return limpaSessao;
	}

	private void setLimpaSessao(boolean limpaSessao) {
		this.limpaSessao = limpaSessao;
	}

	public boolean isMostraTurmaAcesso() {
		return mostraTurmaAcesso;
	}

	private void setMostraTurmaAcesso(boolean mostraTurmaAcesso) {
		this.mostraTurmaAcesso = mostraTurmaAcesso;
	}

	public boolean isMostraTurmaUnica() {
		return mostraTurmaUnica;
	}

	private void setMostraTurmaUnica(boolean mostraTurmaUnica) {
		this.mostraTurmaUnica = mostraTurmaUnica;
	}

	public boolean isRegerarComprovativo() {
		return regerarComprovativo;
	}
	
	private void setRegerarComprovativo(boolean regerarComprovativo) {
		this.regerarComprovativo = regerarComprovativo;
	}

	public boolean isReinscrever() {
		return reinscrever;
	}

	public void setReinscrever(boolean reinscrever) {
		this.reinscrever = reinscrever;
	}
	
	/**
	 * Loads the configuration and session enrolment itself before building, because
	 * buildAnosCurricularesToXML reads both. A missing cdPlano or cdRamo attribute makes toString
	 * throw NullPointerException.
	 */
	@AjaxMethod(resultType = "XML")
	public void loadAnosCurriculares(HttpServletRequest request, Document dom) {
		super.loadSiaConfigurations();
		super.loadSessionMatricula();
		String cdPlano = request.getAttribute("cdPlano").toString();
		String cdRamo = request.getAttribute("cdRamo").toString();
		buildAnosCurricularesToXML(cdPlano, cdRamo, dom);
	}
	
	
	/**
	 * Reads the course, plan, branch and curricular year under their own attribute names, which
	 * differ from those published by buildListAjaxMethodsAvailable. A non-numeric value throws
	 * before the try; a database error is printed and nothing is appended.
	 */
	@AjaxMethod(resultType = "XML")
	public void loadCiclos(HttpServletRequest request, Document dom) {
		Integer curso = new Integer(request.getAttribute("cd_curso")
				.toString());
		Integer plano = new Integer(request.getAttribute("cd_plano")
				.toString());
		Integer ramo = new Integer(request.getAttribute("cd_ramo")
				.toString());
		Integer anoSemestre = new Integer(request.getAttribute(
				"anoSemestre").toString());
		try {
			buildCiclos(dom, curso, plano, ramo,	anoSemestre);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Fills the page data for the history step. For plan, branch, regime and study regime it
	 * either builds a selection list, when changing is allowed, or looks up the current name,
	 * throwing SIANetException when that lookup finds nothing. It then adds periods, per-period
	 * classes, curricular years, Ajax names and class display data, and calls writeTaskAttributes
	 * last because that method reads the names and flags set here.
	 */
	private void loadHistoricoData() throws Exception {
		// Existe uma alteração com uma estrutura de planos e ramos de estudos associados
		if ( (getSessionMatricula().getHistoricoAnterior() != null && !"0".equals(getSessionMatricula().getHistoricoAnterior().getCdRamo()))  ||
			 (getSessionMatricula().getHistoricoAtual() != null && !"0".equals(getSessionMatricula().getHistoricoAtual().getCdRamo())) ) {
			getSiaConfigurations().setAlteracaoPlano(false);
			getSiaConfigurations().setAlteracaoRamo(false);
		}
		
		if (getSiaConfigurations().isAlteracaoPlano()) {
			buildPlanos();
		} else {
			PlanoData planData = CSEFactoryHome.getFactory().getPlano(getSessionMatricula().getCdCurso().intValue(), 
																	  getSessionMatricula().getCdPlano().intValue(),
																	  super.getContext().getDIFRequest().getDIF2LanguageISO());
			if (planData == null) {	
					// Messages are written with HTML entities because they are shown in the page
					// as they are.
					throw new SIANetException("O plano de estudos do aluno n&atilde;o se encontra p&uacute;blico!");
			}
			planoStr = planData.getNmPlano();
		}
		if (getSiaConfigurations().isAlteracaoRamo()) {
			buildRamos();
		} else {
			RamoData ramoData = CSEFactoryHome.getFactory().getRamo(getSessionMatricula().getCdCurso(),
																	getSessionMatricula().getCdPlano(),
																	getSessionMatricula().getCdRamo(),
																	super.getContext().getDIFRequest().getDIF2LanguageISO());
		
			if (ramoData == null) {
				throw new SIANetException("O ramo associado ao planos de estudos do aluno n&atilde;o se encontra p&uacute;blico!");
			}
			ramoStr = ramoData.getNmRamo();
		}

		// Ciclos
		cicloStr = buildCiclos(getSessionMatricula().getCdCurso(),
				getSessionMatricula().getCdPlano(),
				getSessionMatricula().getCdRamo(),
				getSessionMatricula().getAnoSemestre()).getDescCiclo();

		if (getSiaConfigurations().isAlteraRegime()) {
			buildRegimes();
		} else {
			RegimeData regimeData = CSEFactoryHome.getFactory().getRegimeById(getSessionMatricula().getCdRegimeFrequencia(), 
																			  super.getContext().getDIFRequest().getDIF2LanguageISO());
			if (regimeData == null) {
				throw new SIANetException("O regime de frequ&ecirc;cia do aluno n&atilde;o se encontra p&uacute;blico!");
			}
			regimeStr = regimeData.getDsRegime();
		}

		if (getSiaConfigurations().isAlteracaoRegimeEstudo()) {
			buildRegimesEstudo();
		} else if (!"".equals(getSessionMatricula().getCdRegimeEstudo())) {
			RegimeEstudoData regimeEstudoData = CSEFactoryHome.getFactory().getRegimeEstudoById(getSessionMatricula().getCdRegimeEstudo(),
																								super.getContext().getDIFRequest().getDIF2LanguageISO());
			if (regimeEstudoData == null) {
				throw new SIANetException("O regime de estudos do aluno n&atilde;o se encontra p&uacute;blico!");
			}
			regimeEstudoStr = regimeEstudoData.getDsRegime();
		}

		buildPeriodosTiposAluno();

		if (getSiaConfigurations().getTurmaUnicaPorPeriodo()) {
			buildTurmasUnicasPorPeriodo();
		}

		buildAnosCurriculares();
		buildListAjaxMethodsAvailable();
		trataMostraTurmas();
		writeTaskAttributes();
	}

	/**
	 * Appends PeriodosList for the course, plan and branch given in the request. The count
	 * attribute is set before the lines; on any failure, including a missing or non-numeric
	 * attribute, it is set to 0 and the element is still appended with whatever lines it already
	 * has.
	 */
	@AjaxMethod(resultType = "XML")
	public void loadPeriodos(HttpServletRequest request, Document dom) {
		Element root = dom.getDocumentElement();
		Element element = dom.createElement("PeriodosList");
		try {
			Integer cdCurso = new Integer(request.getAttribute("cdCurso").toString());
			Integer cdPlano = new Integer(request.getAttribute("cdPlano").toString());
			Integer cdRamo = new Integer(request.getAttribute("cdRamo").toString());
			ArrayList<MatriculasBaseLogic.Periodos> periodos = getPeriodos(cdCurso, cdPlano, cdRamo);
			element.setAttribute("count", String.valueOf(periodos.size()));
			root.appendChild(element);

			Element elementLine = null;
			for (MatriculasBaseLogic.Periodos periodoObj : periodos ) {
				elementLine = dom.createElement("L");
				elementLine.setAttribute("periodoId", periodoObj.getId());
				elementLine.setAttribute("descricao", periodoObj.getDescricao());
				element.appendChild(elementLine);
			}
		} catch (Exception e) {
			e.printStackTrace();
			element.setAttribute("count", "0");
		}
		dom.getDocumentElement().appendChild(element);
	}
	
	
	/**
	 * Parses course and plan from the request and delegates to buildRamos; parse and database
	 * errors are printed and nothing is appended.
	 */
	@AjaxMethod(resultType = "XML")
	public void loadRamos(HttpServletRequest request, Document dom) {

		String curso = request.getAttribute("cdCurso").toString();
		String plano = request.getAttribute("cdPlano").toString();
		try {
			buildRamos(
					dom,
					Integer.valueOf(Integer.parseInt(curso)),
					Integer.valueOf(Integer.parseInt(plano)));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Appends a TipoAluno element for the study regime given in the request. For "-1" nothing is
	 * appended. When the regime has a student type, its code and description are written;
	 * otherwise both attributes hold the literal text "null". Any exception, including a missing
	 * attribute, is printed and leaves the document unchanged.
	 */
	@AjaxMethod(resultType = "XML")
	public void loadTiposAluno(HttpServletRequest request, Document dom) {
		Element root = dom.getDocumentElement();
		Element element = dom.createElement("TipoAluno");
		
		try {
			String regimeEstudos = request.getAttribute("regimeEstudoParam").toString();
			if (regimeEstudos != null && !"-1".equals(regimeEstudos)) {
				RegimeEstudoData regimeEstudoData = CSEFactoryHome.getFactory().getRegimeEstudoById(regimeEstudos,
																									super.getContext().getDIFRequest().getDIF2LanguageISO());
				if (regimeEstudoData.getCdTipoAluno() != null && !"".equals(regimeEstudoData.getCdTipoAluno())) {
					TipoAlunoData tipoAluno = CSEFactoryHome.getFactory().getDescTiposAluno(regimeEstudoData.getCdTipoAluno(),
							super.getContext().getDIFRequest().getDIF2LanguageISO());
					element.setAttribute("tipoAlunoId", regimeEstudoData.getCdTipoAluno());
					element.setAttribute("descTipoAluno", tipoAluno.getDsTipAlu());
				} else {
					element.setAttribute("tipoAlunoId", "null");
					element.setAttribute("descTipoAluno", "null");					
				}
				root.appendChild(element);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@AjaxMethod(resultType = "XML")
	public void loadTurmasUnicas(HttpServletRequest request, Document dom) {
		super.loadSiaConfigurations();
		super.loadSessionMatricula();
		String anoSemestre = request.getAttribute("anoSemestre").toString();
		String regime = request.getAttribute("regimeId").toString();
		String ramo = request.getAttribute("ramo").toString();
		String duracao = getSiaConfigurations().getTurmaUnicaPorPeriodo() ? request.getAttribute("duracao").toString() : null;
		buildTurmasUnicasToXML(anoSemestre, regime, ramo, duracao, dom);
	}

	/**
	 * Produces the same TipoAluno element as loadTiposAluno, without the "-1" guard, so the lookup
	 * runs for any value the request carries.
	 */
	@AjaxMethod(resultType = "XML")
	public void loadTurmasUnicasDoPeriodo(HttpServletRequest request, Document dom) {

		Element root = dom.getDocumentElement();
		Element element = dom.createElement("TipoAluno");
		
		try {
			String regimeEstudos = request.getAttribute("regimeEstudoParam").toString();
			RegimeEstudoData regimeEstudoData = CSEFactoryHome.getFactory().getRegimeEstudoById(regimeEstudos,
																								super.getContext().getDIFRequest().getDIF2LanguageISO());
			if (regimeEstudoData.getCdTipoAluno() != null && !"".equals(regimeEstudoData.getCdTipoAluno())) {
				TipoAlunoData tipoAluno = CSEFactoryHome.getFactory().getDescTiposAluno(regimeEstudoData.getCdTipoAluno(),
						super.getContext().getDIFRequest().getDIF2LanguageISO());
				element.setAttribute("tipoAlunoId", regimeEstudoData.getCdTipoAluno());
				element.setAttribute("descTipoAluno", tipoAluno.getDsTipAlu());
			} else {
				element.setAttribute("tipoAlunoId", "null");
				element.setAttribute("descTipoAluno", "null");
			}
			root.appendChild(element);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Redirects to stage 5 with the enrolment's current choices as parameters, plus one TIPOS_
	 * parameter per available period holding that period's colon-joined type codes. It then clears
	 * every change flag in the configuration.
	 */
	public void redirectToEscolhaDisciplinas() {		
		DIFRedirection redirection = getContext().getDIFRequest().getDefaultRedirector();
		redirection.setStage((short) 5);
		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("ACTION", "HISTORICO");
		// A missing curricular year is sent as null rather than as text.
		parameters.put("anosCurrId", (getSessionMatricula().getAnoSemestre() != null  ? getSessionMatricula().getAnoSemestre().toString() : null)); 
		parameters.put("cicloId", getSessionMatricula().getCiclo());
		parameters.put("planoId", getSessionMatricula().getCdPlano().toString()); 
		parameters.put("ramoId", getSessionMatricula().getCdRamo().toString()); 
		// An empty access class is sent as null.
		parameters.put("turmaAcesso", (!"".equals(getSessionMatricula().getCdTurmaAcesso()) ? getSessionMatricula().getCdTurmaAcesso() : null));
		parameters.put("regimeId", getSessionMatricula().getCdRegimeFrequencia());
		parameters.put("regimeEstudoId", getSessionMatricula().getCdRegimeEstudo());
		for (MatriculasBaseLogic.Periodos periodoObj : getAvailablePeriodos()) {
			// buildTiposAluno is called only for its side effect of setting tiposAlunosId, which
			// the next line reads; the returned descriptions are not used.
			buildTiposAluno(periodoObj.getId());
			parameters.put("TIPOS_" + periodoObj.getId(), getTiposAlunosId()); 			
		}
		
		// Cleared after the parameters are built, so the flags do not alter the parameter values.
		getSiaConfigurations().setAlteracaoPlano(false);
		getSiaConfigurations().setAlteracaoRamo(false);
		getSiaConfigurations().setAlteraRegime(false);
		getSiaConfigurations().setAlteracaoTurmaAcesso(false);
		getSiaConfigurations().setAlteracaoTurmaUnica(false);
		getSiaConfigurations().setAlteracaoAnoCurricular(false);
		getSiaConfigurations().setAlteracaoTipoAluno(false);
		getSiaConfigurations().setAlteracaoRegimeEstudo(false);

		redirection.addParameters(parameters);
		getContext().getDIFRequest().setRedirection(redirection);
	}

	/**
	 * Main flow: publish any error message, create or update the session enrolment, set
	 * tipoInscricao and narrow the flags, then redirect to stage 3 or 4 when terms or
	 * prerequisites are not valid. Otherwise it may send the user to the documents page, update an
	 * enrolment in state "E", load the history data and choose a follow-up redirect.
	 */
	@Override
	public boolean run() {
		try {

			// An errorMessage request attribute that is null or empty counts as no error.
			String errorAlert = (getContext().getDIFRequest().getHTTPRequest().getAttribute("errorMessage") != null && !"".equals(getContext().getHTTPRequest().getAttribute("errorMessage")) ? (String)getContext()
					.getDIFRequest().getHTTPRequest().getAttribute("errorMessage") : null);
			if (errorAlert != null) {
				getContext().putResponse("errorAlert", errorAlert);
			}

			// A new enrolment is created when none exists in the session or when reinscrever asks
			// for it again.
			if ((getSessionMatricula() == null) || isReinscrever()) {
				super.createMatricula(getCdAluno(), getCdCurso(), isReinscrever());
			}

			if (anosCurrId != null) {
				getSessionMatricula().setAnoSemestre(anosCurrId);
			}

			// Re-enrolment takes precedence: an enrolment that is a re-enrolment gets "R" even if
			// it is not of matrícula type; otherwise a non-matrícula enrolment gets "I" and the
			// rest keep "M".
			if (getSessionMatricula().isReinscricao()) {
				tipoInscricao="R";
			} else if(!getSessionMatricula().isTipoMatricula()) {
				tipoInscricao="I";
			}
			
			// Must run before loadHistoricoData and writeTaskAttributes, which read the narrowed
			// flags.
			controloAmbitoAlteracoes();

			super.run();

			// Only one of the stage 3, stage 4 or main branches runs, checked in that order.
			if (!getSessionMatricula().isTermosValidados()) {
				DIFRedirection redirection = getContext().getDIFRequest().getDefaultRedirector();
				redirection.setStage((short) 3);
				getContext().getDIFRequest().setRedirection(redirection);
			} else if (!getSessionMatricula().isPrerequisitosValidos()) {
				DIFRedirection redirection = getContext().getDIFRequest()
				.getDefaultRedirector();
				redirection.setStage((short) 4);
				getContext().getDIFRequest().setRedirection(redirection);
			} else {
				
	    	    // Goes to the documents page when there are documents to deliver and either the
	    	    // user came from that page and mandatory ones are still missing, or did not come
	    	    // from it and showDocumentosMatricula is "true". It redirects through the HTTP
	    	    // response and returns at once, skipping the history load.
	    	    if (getSessionMatricula().temDocumentosEntregar() && 
	    			(	(isFromDocumentosMatricula() && getSessionMatricula().temDocumentosObrigatoriosPorEntregar()) ||
	    				(!isFromDocumentosMatricula() && "true".equals(getShowDocumentosMatricula()))
	    			)
	    	    ) 
	    	    {
	    	    	super.getContext().getHTTPResponse().sendRedirect("page?stage=DocumentosSiaNet"
							+ "&codeLectivo=" + getSessionMatricula().getCdLectivo()
							+ "&numberMatricula=" + getSessionMatricula().getCdMatricula()							
							+ "&tipoInscricao=" + tipoInscricao
							+ "&codeCurso=" + getSessionMatricula().getCdCurso());
					return true;
	    	    } 
				
				// For an enrolment in state "E", the matching stored enrolment is set to state
				// 'P', the session enrolment is rebuilt and reloaded, and the information header
				// is updated. Any failure is only printed and the flow continues with the data
				// already loaded.
				if (getSessionMatricula().getEstado().equals("E")) {			    			
					try {
						ISIGESInstance sigesInstance = ((ISIGESInstanceInitializer) DIFIoCRegistry.getRegistry().getImplementation(ISIGESInstanceInitializer.class)).getSIGESInstance(null);			
						Query<MatriculasSiaOpt> query = sigesInstance.getSIAOptico().getMatriculasSiaOptDataSet().query();
						query.addFilter(new Filter(MatriculasSiaOpt.FK().id().CODELECTIVO(), 
	        				FilterType.EQUALS,getSessionMatricula().getCdLectivo()));
						query.addFilter(new Filter(MatriculasSiaOpt.FK().id().NUMBERMATRICULA(), 
	        				FilterType.EQUALS,getSessionMatricula().getCdMatricula()+""));
			            // The filters on lective year and enrolment number are expected to match
			            // exactly one row.
			            MatriculasSiaOpt matricula = (MatriculasSiaOpt) query.singleValue();
			            matricula.setCodeEstado('P');
			            
			            sigesInstance.getSIAOptico().getMatriculasSiaOptDataSet().update(matricula);
			            // Replacing the session object, and reloading it on the next line, makes
			            // the rest of run see the new state.
			            getContext().getDIFSession().putValue(SigesNetSessionKeys.SIA_SESSION_MATRICULA, 
							SessionMatricula.loadSessionObject(cdAluno, 
									cdCurso,
									getSiaConfigurations().getAnoLectivo(),
									getSiaConfigurations().getPeriodo(),
									getSiaConfigurations().getEctsModular()
									.equals("M"), super.getContext()
									.getDIFRequest().getDIF2LanguageISO()));
						super.loadSessionMatricula();
						super.getInformationHeader()
							.addInformation("MATRICULA", getSessionMatricula().getDescEstado().toString(),
								getSessionMatricula().getCdMatricula().toString());
	    				} catch (Exception e) {
	    					e.printStackTrace();
	    				} 
					}
				
				loadHistoricoData();
	    		// Document regeneration goes to stage 12. Otherwise the user skips to class choice
	    		// when the history screen is hidden for this kind of enrolment; for
	    		// non-re-enrolments this happens only when there is no error message, so an error
	    		// keeps the user on this page.
	    		if (isRegerarComprovativo()) {
	    			DIFRedirection redirection = getContext().getDIFRequest().getDefaultRedirector();
	    			redirection.setStage((short) 12);
	    			redirection.addParameter("reGerarDocumentos", "true");
	    			if (getRegerarStage() != null) {
	    				redirection.addParameter("reGerarStage", getRegerarStage());
	    			}
	    			getContext().getDIFRequest().setRedirection(redirection);
	    		} else if ((getSessionMatricula().isReinscricao()  && !getSiaConfigurations().isMostraHistReinsc()) ||
	    			       (!getSessionMatricula().isReinscricao() && !getSiaConfigurations().isMostraHistorico() && 
	    			        errorAlert == null)) {
	    			redirectToEscolhaDisciplinas();
	    		}
	    		
	    		// These checks run after the choice above and each replaces any redirection
	    		// already set, so a pending finalisation request, checked last, decides the stage.
	    		if (super.getIssValidacao().existsRequest(super.obtemAlunoProcessId())) {
		    		DIFRedirection redirection = getContext().getDIFRequest()
		    		.getDefaultRedirector();
		    		redirection.setStage((short) 10);		    	
					getContext().getDIFRequest()
					.setRedirection(redirection);					
	    		}	
				
				if (getIssFinalizacao().existsRequest(obtemAlunoFinalizeProcessId())) {
					DIFRedirection redirection = getContext().getDIFRequest()
						.getDefaultRedirector();
					redirection.setStage((short) 12);
					getContext().getDIFRequest().setRedirection(redirection);
				}
			}
		} catch (Exception e) {
			// A SIANetException is wrapped again with the request but keeps its message; anything
			// else gets the generic database message.
			if (e instanceof SIANetException) {
				throw new SIANetException(e.getMessage(), e, getContext().getDIFRequest());
			} else {
				throw new SIANetException("Erro a obter os dados da base de dados", e, getContext().getDIFRequest());
			}
		}
		return true;
	}

	/**
	 * Runs the parent init to load state, saves the selected student types for one duration, and
	 * returns that duration's descriptions in TiposAlunosList. Only SQLException is caught; other
	 * failures propagate.
	 */
	@AjaxMethod(resultType = "XML")
	public void saveAndGetTiposAluno(HttpServletRequest request, Document dom) {
		try {
			super.init();
			String duracao = request.getAttribute("duracao").toString();
			String tiposSeleccionados = request.getAttribute("optSeleccionadas").toString();

			saveTiposAlunos(duracao, tiposSeleccionados);
			String tiposAlunos = buildTiposAluno(duracao);
			
			Element root = dom.getDocumentElement();
			Element tiposElement = dom.createElement("TiposAlunosList");
			root.appendChild(tiposElement);
			tiposElement.setAttribute("duracao", duracao);
			tiposElement.setAttribute("tiposAluno", tiposAlunos);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Merges each selected type code, given colon-separated, into the session enrolment under a
	 * key built from duration and code, with its description looked up in the request language.
	 * Empty items, such as the leading one in ":1:3", are skipped; a non-numeric code throws
	 * NumberFormatException.
	 */
	private void saveTiposAlunos(String duracao, String tiposSeleccionados) throws SQLException {
		String[] seleccionadosArr = tiposSeleccionados.split(":");
		for (String itemSelect : seleccionadosArr) {
			TipoAlunoData tpAluno = null;
			if (!"".equals(itemSelect)) {

				String key = SessionTipoAluno.obtainsKey(duracao, itemSelect);
				SessionTipoAluno tipoAluno = new SessionTipoAluno();
				tipoAluno.setCdDuracao(duracao);
				tipoAluno.setCodTipoAluno(new Integer(itemSelect));
				tpAluno = CSEFactoryHome.getFactory().getDescTiposAluno(
						itemSelect,
						super.getContext().getDIFRequest()
								.getDIF2LanguageISO());
				tipoAluno.setTipoAlunoDesc(tpAluno.getDsTipAlu());
				getSessionMatricula().mergeTiposAluno(key, tipoAluno);
			}
		}
	}

	/**
	 * Only when atribPrimeiraDisp is "N" are class display data built: base "A" publishes the
	 * access class and, if escolherTurmaAcesso is "S", its choice list; base "U" publishes the
	 * single-class Ajax name, the current class and the class lists. The ordering table is built
	 * whenever class ordering is offered, regardless of those settings.
	 */
	private void trataMostraTurmas() {
		if (super.getSiaConfigurations().getAtribPrimeiraDisp()
				.equals("N")) {
			if (super.getSiaConfigurations().getBaseAtribTurmas()
					.equals("A")) {
				getContext().putResponse("turmaAcesso",
						getSessionMatricula().getCdTurmaAcesso());
				// Verificar se existe acesso a alterar a turma de acesso
				if (super.getSiaConfigurations().getEscolherTurmaAcesso()
						.equals("S")) {
					buildTurmasAcesso();
				}
				getContext().putResponse("escolherTurmasAcesso",
						super.getSiaConfigurations()
								.getEscolherTurmaAcesso());
				setMostraTurmaAcesso(true);
			} else if (super.getSiaConfigurations().getBaseAtribTurmas()
					.equals("U")) {
				getContext().putResponse("loadTurmasUnicas",
						"loadTurmasUnicas");
				if (!getSiaConfigurations().getTurmaUnicaPorPeriodo()) {
					for (MatriculasBaseLogic.Periodos periodo : getAvailablePeriodos()) {
						// The first entry for the period that is not marked TODELETE supplies the
						// class.
						for (Map.Entry<String, SessionTurmaUnica> entry : getSessionMatricula()	.getTurmasUnicas().entrySet()) {
							if (entry.getValue().getCdDuracao().equals(periodo.getId()) &&
								!entry.getValue().getAction().equals(SessionInscricao.DatabaseAction.TODELETE)) {
								// Every available period writes the same key, so the last period
								// with a matching entry decides the published class.
								getContext().putResponse("turmaUnica",entry.getValue().getTurmaUnica());
								break;
							}
						}					
					}
				}
				// With ordering offered, buildTurmasUnicasOrdenacao below supplies the class data
				// instead of these select lists.
				if (!getSiaConfigurations().isEscolhaOrdenacaoTurmasUnicas()) {
					buildTurmasUnicas();
				}
				setMostraTurmaUnica(true);				
			}
		}		
		if (getSiaConfigurations().isEscolhaOrdenacaoTurmasUnicas()) {
			try {
				buildTurmasUnicasOrdenacao();
			} catch (SQLException e) {
				// A database error while building the ordering table is only printed, so the page
				// renders without it.
				e.printStackTrace();
			}
 		}
	}
	
	/**
	 * Needs the student and course codes set by init and throws when either is missing. Without a
	 * session enrolment, and unless the session is being cleared or documents regenerated, an
	 * active locker held by another session is rejected. With a session enrolment, and unless it
	 * is being cleared, a locker not valid for this session is rejected with
	 * SIANetInvalidAccessException.
	 */
	@Override
	public void validator() throws TaskException {
		if (getCdAluno() != null && getCdCurso() != null) {
			Long code = SIALockerData.getCode(getCdAluno(), getCdCurso());
			// Se a matricula não existe e não está a limpar a sessão e a matricula 
			// não é para regerar o comprovativo
			if ( (getSessionMatricula() == null && !isLimpaSessao() && !isRegerarComprovativo() && 
					SIALockerPool.getLockerPool().isActive(code) && 
					!SIALockerPool.getLockerPool().isSameSession(code, getContext().getDIFSession().getSession()))
					) {
				throw new SIANetException("Problema no locker SIANet. Sesso activa.",
						null, getContext().getDIFRequest());
			}
			// Se a matricula existe e não está a limpar a sessão
			if (getSessionMatricula() != null && !isLimpaSessao() &&
					!SIALockerPool.getLockerPool().isValidLocker(code, getContext().getDIFSession().getSession())) {
				throw new SIANetInvalidAccessException("Problema no locker SIANet.",
						null, getContext().getDIFRequest());	
			}
		} else {
			throw new SIANetException("Dados do aluno e curso", null, getContext().getDIFRequest());
		}
	}

	/**
	 * Publishes the enrolment, configuration flags and names to the response; loadHistoricoData
	 * calls it last so the fields it reads are filled.
	 */
	private void writeTaskAttributes() throws Exception {
		DIFSession difSession = getContext().getDIFSession();
		Boolean anoCurricularAlreadySelected = (Boolean)difSession.getValue(SigesNetSessionKeys.ANO_CURRICULAR_ALREADY_SELECTED);
		
		String anoCurricular = (getSessionMatricula().getAnoSemestre() == null ? "" : getSessionMatricula().getAnoSemestre().toString());
		// "-1" is sent as the curricular year to force a choice only on the first attempt, when
		// the year is chosen manually and may be changed, has not yet been marked as selected in
		// the DIF session, and the enrolment is not a re-enrolment.
		if ((getSessionMatricula().getTentativa().intValue() == 0) &&
				(!getSiaConfigurations().isAtribuicaoAutomaticaASCur() &&
				getSiaConfigurations().isAlteracaoAnoCurricular()) &&
				((anoCurricularAlreadySelected == null) || (!anoCurricularAlreadySelected)) &&
				!getSessionMatricula().isReinscricao()) 
		{
			anoCurricular = "-1";
		}
		 
		getContext().putResponse("anoSemestre",anoCurricular);
		getContext().putResponse("dsLectivo",
				getSessionMatricula().getLectivo());
		getContext().putResponse(
				"dsLectivoAnterior",
				getSessionMatricula().getHistoricoAnterior() == null ? "":
					getSessionMatricula().getHistoricoAnterior().getCdLectivoFmt());
		getContext().putResponse("cdCurso",
				getSessionMatricula().getCdCurso().toString());
		getContext().putResponse("ramoSelect",
				getSessionMatricula().getCdRamo().toString());
		getContext().putResponse("planoSelect",
				getSessionMatricula().getCdPlano().toString());
		getContext().putResponse("cicloSelect",
				getSessionMatricula().getCiclo().toString());
		getContext().putResponse("regimeSelect",
				getSessionMatricula().getCdRegimeFrequencia().toString());
		
		
		Boolean regimeEstudosAlreadySelected = (Boolean)difSession.getValue(SigesNetSessionKeys.REGIME_ESTUDOS_ALREADY_SELECTED);

		String cdRegimeEstudos = getSessionMatricula().getCdRegimeEstudo().toString(); 
		// Same rule for the study regime, except the manual-assignment condition does not apply:
		// "-1" only on the first attempt, not yet selected, not a re-enrolment, and with
		// study-regime change allowed.
		if ((getSessionMatricula().getTentativa().intValue() == 0) &&
				((regimeEstudosAlreadySelected == null) || (!regimeEstudosAlreadySelected)) &&
				!getSessionMatricula().isReinscricao() &&
				getSiaConfigurations().isAlteracaoRegimeEstudo()) {
			cdRegimeEstudos = "-1";
		}
		getContext().putResponse("regimeEstudoSelect", cdRegimeEstudos);

		// The exam location is sent as its description, or an empty string when the enrolment has
		// none.
		getContext().putResponse(
				"localExame",
				getSessionMatricula().getCdLocalExame() == null ? "" : LNDFactoryHome
						.getFactory().getDescLocalExame(
								getSessionMatricula().getCdLocalExame()));

		getContext().putResponse("nomeRamo", ramoStr);
		getContext().putResponse("nomePlano", planoStr);

		getContext().putResponse("nomeCiclo", cicloStr);
		getContext().putResponse("nomeRegime", regimeStr);
		getContext().putResponse("nomeRegimeEstudo", regimeEstudoStr);
		getContext().putResponse("mostraLabelTurmasUnicas",	mostraLabelTurmasUnicas + "");
		getContext().putResponse("cdMatricula",
				getSessionMatricula().getCdMatricula().toString());
		getContext().putResponse("estado",
				getSessionMatricula().getEstado());
		getContext().putResponse("descEstado",
				getSessionMatricula().getDescEstado());
		getContext().putResponse("tentativa",
				getSessionMatricula().getTentativa().toString());
		getContext().putResponse("alteracaoPlano",
				getSiaConfigurations().isAlteracaoPlano() ? "S" : "N");
		getContext().putResponse("alteracaoRamo",
				getSiaConfigurations().isAlteracaoRamo() ? "S" : "N");
		getContext().putResponse("alteracaoTipoAluno",
				getSiaConfigurations().isAlteracaoTipoAluno() ? "S" : "N");
		getContext().putResponse("alteracaoTurmaAcesso",
				getSiaConfigurations().isAlteracaoTurmaAcesso() ? "S" : "N");
		getContext().putResponse("alteracaoRegime",
				getSiaConfigurations().isAlteraRegime() ? "S" : "N");
		getContext().putResponse("inscricaoAdiantadas",
				getSiaConfigurations().isInscricaoAdiantadas() ? "S" : "N");
		getContext().putResponse("mostraTurmaUnica",
				isMostraTurmaUnica() ? "S" : "N");
		getContext().putResponse("mostraTurmaAcesso",
				isMostraTurmaAcesso() ? "S" : "N");
		getContext().putResponse("permiteAlteracaoTurmaUnica",
				getSiaConfigurations().isAlteracaoTurmaUnica() ? "S" : "N");
		getContext().putResponse("turmaUnicaPorPeriodo",
				getSiaConfigurations().getTurmaUnicaPorPeriodo() ? "S" : "N");
		getContext().putResponse("periocidade",
				getSessionMatricula().getPeriocidadeCurso().getValue());
		getContext().putResponse("alteracaoRegimeEstudo",
				getSiaConfigurations().isAlteracaoRegimeEstudo() ? "S" : "N");
		getContext().putResponse("alteracaoAnoCurricular",
				getSiaConfigurations().isAlteracaoAnoCurricular() ? "S" : "N");
		
		getContext().putResponse("alterarTurmaUnicaAfectaDisciplinas",
				this.alterarTurmaUnicaAfectaDisciplinas() ? "S" : "N");
		
		getContext().putResponse("escolhaOrdenacaoTurmaUnicaPeriodos",
				getSiaConfigurations().getEscolhaOrdenacaoTurmaUnicaPeriodos());
		getContext().putResponse("escolhaOrdenacaoTurmasUnicas",
				getSiaConfigurations().isEscolhaOrdenacaoTurmasUnicas() + "");		
		// Publishes the description of student type code 1 in the language of the request.
		getContext().putResponse("normalDesc", 
			CSEFactoryHome.getFactory().getDescTiposAluno("1", 
																super.getContext().getDIFRequest().getDIF2LanguageISO()).getDsTipAlu());
		
		getContext().putResponse("recolhaBolsa", getSessionMatricula().getRecolhaBolsa());
		// S when a scholarship application document is found, N otherwise.
		getContext().putResponse("recolhaBolsaTemComprovativo", getDocumentoCandidaturaBolsa() != null ? "S" : "N");
		
		getContext().putResponse("recolhaBolsaAtiva", getRecolhaBolsaAtiva() ? "S" : "N");
	}
}
