/*
 * Validates a student's enrolment by running an asynchronous rule-checking process and turning its
 * results into XML for the page. validator() must run before run(): it fills the list of teaching
 * periods handed to the process and reads whether the course plan runs the rule checks. run() then
 * starts or polls the process through checkISS. When the process has finished, validarInscricao
 * writes a VALINSCRI element, and the regrasValidas/processouRegras flags it sets decide the
 * redirect and are copied into the session and the response. The public load* and checkSiaProcess
 * methods serve later requests and append description or status elements for one rule or
 * validation key.
 */
package tasks.sianet;

import controller.exceptions.TaskException;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import model.cse.dao.CSEFactoryHome;
import model.cse.dao.ControloItemsData;
import model.cse.dao.PlanDiscData;
import model.cse.dao.PrecedenciasData;
import model.cse.dao.RegrasInscricaoDisciplinaData;

import org.apache.commons.lang.StringUtils;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import pt.bratevex.dif.dem.annotations.siges.ISIGESInstanceInitializer;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.model.dataset.Filter;
import pt.bratevex.dif.model.dataset.FilterType;
import pt.bratevex.dif.model.dataset.Query;
import pt.bratevex.iss.ProcessState;
import pt.bratevex.iss.ServiceRequest;
import pt.bratevex.siges.model.ISIGESInstance;
import pt.bratevex.siges.model.data.cse.TableAreas;

import tasks.DIFRedirection;
import tasks.DIFSession;
import tasks.SigesNetSessionKeys;
import tasks.sianet.baselogic.MatriculasBaseLogic;
import tasks.sianet.iss.SiaProcess;
import tasks.sianet.iss.SiaResult;

public class Validar extends MatriculasBaseLogic {

	/**
	 * Value written to the tipoItem attribute when a rule's untranslated description contains
	 * "Máximo".
	 */
	private final String MAX = "MAX";

	/**
	 * Value written to tipoItem when the untranslated description contains "Mínimo" but not
	 * "Máximo".
	 */
	private final String MIN = "MIN";

	/**
	 * Set in validator() by a lookup on the session's course and plan; run() only checks the
	 * process when this is true.
	 */
	private boolean executarPlanoRegras = false;

	/**
	 * Filled by setPeriodosLectivos() in validator(). It is passed to each new SiaProcess, and
	 * validarInscricao walks it to read the per-period results.
	 */
	private ArrayList<Periodos> perLectivos = null;

	/**
	 * Becomes true only after validarInscricao has built the result XML; writeConfigData sends it
	 * to the response.
	 */
	private boolean processouRegras = false;

	/**
	 * Holds the pass/fail outcome that validarInscricao computes. It is stored in the session and
	 * decides which redirect run() chooses.
	 */
	private boolean regrasValidas = false;

	private String validaInscricaoResult = null;

	/**
	 * Entry point for the page flow, as opposed to the AJAX poll; it may start a new process and,
	 * once that process finishes, build the validation XML.
	 */
	private void checkISS(Document dom) {
		checkISS(dom, false);
	}

	/**
	 * Appends an ISS element with the process name, status and polling hints. A ServiceRequest
	 * already cached in the session is reused. Otherwise an existing request for this student is
	 * fetched, or, outside AJAX only, a new SiaProcess is delegated. A null request is reported as
	 * EXECUTING, so the client keeps polling.
	 */
	private void checkISS(Document dom, boolean fromAjax) {

		Element root = dom.getDocumentElement();
		Element element = dom.createElement("ISS");
		
		ServiceRequest serviceRequest = (ServiceRequest)getContext()
				.getDIFSession()
				.getValue(SigesNetSessionKeys.SIA_SESSION_ISS_PROCESS);
		
		if (serviceRequest == null) {
			// The process id is per student, so an earlier request that is still queued or running
			// is fetched again instead of being delegated a second time.
			if (!super.getIssValidacao().existsRequest(super.obtemAlunoProcessId()))
			{
				// AJAX polls never start a process. They can only observe one that the page flow
				// has already delegated.
				if (!fromAjax) {
					SiaProcess siaProcess = new SiaProcess(super.getSessionMatricula().getCdLectivo(),
							getSessionMatricula().getCdMatricula(), super.getSessionMatricula().getCdCurso(), super
									.getSessionMatricula().getCdAluno(), true, true, true, getPeriodosLectivos(),
							super.getSessionMatricula().getCdPlano(), super.getSessionMatricula().getCdRamo(),
							super.getSessionMatricula().getAnoSemestre());
					serviceRequest = super.getIssValidacao().delegate(siaProcess,
							super.obtemAlunoProcessId());
				}
			} else
			{
				serviceRequest = super.getIssValidacao().fetchResults(super.obtemAlunoProcessId());
			}
		}

		element.setAttribute("processName", super.obtemAlunoProcessId());
		if(serviceRequest==null) {
			element.setAttribute("status", ProcessState.EXECUTING.toString());
		} else {
			element.setAttribute("status", serviceRequest.getState().toString());
		}

		// The request is cached in the session only once it has FINISHED, so later calls use the
		// stored results without asking the service again.
		if ((serviceRequest != null) && (serviceRequest.getState().equals(ProcessState.FINISHED))) {
			getContext().getDIFSession().putValue(SigesNetSessionKeys.SIA_SESSION_ISS_PROCESS, serviceRequest);
			// validarInscricao writes to the main XML document and sets the redirect flags, so
			// only the page flow runs it.
			if (!fromAjax) {
				validarInscricao(serviceRequest);
			}
			element.setAttribute("refresh", "300");
			element.setAttribute("time", "0");
		} else if ((serviceRequest != null) && (serviceRequest.getState().equals(ProcessState.QUEUED))) {
			// The estimate is clamped to produce the refresh hint. 7000 gives "5000", 300 gives
			// "1000", and 3500 is used as-is. time is the integer quotient by 1000, so 3500 gives
			// "3".
			Long howMuchToOne = super.getIssValidacao().getEstimatedTimeOfExecution(
					super.obtemAlunoProcessId());
			if (howMuchToOne >= 5000) {
				element.setAttribute("refresh", "5000");
			} else if (howMuchToOne <= 1000) {
				element.setAttribute("refresh", "1000");
			} else {
				element.setAttribute("refresh", howMuchToOne + "");
			}
			element.setAttribute("time", (howMuchToOne/1000) + "");
		} else {
			element.setAttribute("refresh", "300");
			element.setAttribute("time", "0");
		}

		root.appendChild(element);
	}

	/**
	 * AJAX polling entry. It loads the configuration, the session enrolment and the ISS handle, in
	 * that order, because checkISS reads all three.
	 */
	public void checkSiaProcess(HttpServletRequest request, Document dom) {

		super.loadSiaConfigurations();
		super.loadSessionMatricula();
		super.setIss();
		checkISS(dom, true);
	}

	private ArrayList<Periodos> getPeriodosLectivos() {
		return perLectivos;
	}

	public String getValidaInscricaoResult() {
		return validaInscricaoResult;
	}

	public void setValidaInscricaoResult(String validaInscricaoResult) {
		this.validaInscricaoResult = validaInscricaoResult;
	}

	/**
	 * Appends a DescriptionList of the disciplines behind a failed AANT, RAMO or PDISC check for
	 * one period (duracaoId). Each key selects a different DAO query. A SQLException is only
	 * printed, so in that case no list is appended.
	 */
	private void getValidacaoDescriptionDisciplinas(Document dom, String keyId, String duracaoId)
	{
		Element root = dom.getDocumentElement();
		ArrayList<PlanDiscData> listDiscDesc = null;
		int count=0;
		
		try {
			if(keyId.equals("AANT")) {
				listDiscDesc = CSEFactoryHome.getFactory().getObrigInscriDiscipAnosCurricAnteriores(super
						.getSessionMatricula().getCdMatricula(), super.getSessionMatricula().getCdAluno(), super
						.getSessionMatricula().getCdCurso(), super.getSessionMatricula().getCdPlano(), super
						.getSessionMatricula().getCdRamo(), super.getSessionMatricula().getCdPlanoEspecial(),
						super.getSessionMatricula().getCdLectivo(), duracaoId,
						super.getSessionMatricula().getAnoSemestre(),
						super.getContext().getDIFRequest().getDIF2LanguageISO());
			} else if(keyId.equals("RAMO")) {
				listDiscDesc = CSEFactoryHome.getFactory().getObrigInscriDiscipRamoComum(super
						.getSessionMatricula().getCdMatricula(), super.getSessionMatricula().getCdAluno(), super
						.getSessionMatricula().getCdCurso(), super.getSessionMatricula().getCdPlano(), super
						.getSessionMatricula().getCdRamo(), super.getSessionMatricula().getCdPlanoEspecial(),
						super.getSessionMatricula().getAnoSemestre(),super.getSessionMatricula().getCdLectivo(),super.getContext().getDIFRequest().getDIF2LanguageISO());
			} else if(keyId.equals("PDISC")) {
				listDiscDesc = CSEFactoryHome.getFactory().getPrescricoesNivelDisciplinas(super
						.getSessionMatricula().getCdMatricula(), super.getSessionMatricula().getCdAluno(), super
						.getSessionMatricula().getCdCurso(), super.getSessionMatricula().getCdPlano(), super
							.getSessionMatricula().getCdRamo(), super.getSessionMatricula().getCdPlanoEspecial(),
							super.getSessionMatricula().getCdLectivo(), duracaoId,super.getContext().getDIFRequest().getDIF2LanguageISO());
			}
			
			Element element = dom.createElement("DescriptionList");
			
			for (PlanDiscData planDiscipObj : listDiscDesc) 
			{
				Element disciplina = dom.createElement("Disciplina");
				disciplina.setAttribute("anoCurricular", planDiscipObj.getCdASCur());
				disciplina.setAttribute("cdDisciplina", planDiscipObj.getCdDiscip());
				disciplina.setAttribute("descricaoDisciplina", planDiscipObj.getDsDiscip());
				element.appendChild(disciplina);
			}
			// count stays 0 when no query returned a list.
			if(listDiscDesc!=null) 
				count = listDiscDesc.size();
			element.setAttribute("count", ""+count);
			
			root.appendChild(element);
		}
		catch(SQLException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public boolean init() {

		super.init();
		return true;
	}

	public boolean isExecutarPlanoRegras() {
		return executarPlanoRegras;
	}

	public boolean isProcessouRegras() {
		return processouRegras;
	}

	public void setProcessouRegras(boolean processouRegras) {
		this.processouRegras = processouRegras;
	}

	public boolean isRegrasValidas() {
		return regrasValidas;
	}

	public void setRegrasValidas(boolean regrasValidas) {
		this.regrasValidas = regrasValidas;
	}

	/**
	 * Builds a RegrasDisciplinaList for one discipline flagged by validarInscricao. It merges the
	 * area ECTS limits parsed from regrasInvalidas with the rule rows loaded from the database,
	 * and count covers both.
	 */
	@SuppressWarnings("unchecked")
	public void loadRegrasDisciplinas(HttpServletRequest request, Document dom) {
		
		super.loadSiaConfigurations();
		super.loadSessionMatricula();
		ArrayList<RegrasInscricaoDisciplinaData> regrasInscricaoDisciplina = null;
		int count = 0;
		// Every attribute read here must be set on the request, because toString() is called on
		// each one directly.
		String grupo = request.getAttribute("grupo").toString();
		String disciplina = request.getAttribute("disciplina").toString();
		String curso = request.getAttribute("curso").toString();
		String plano = request.getAttribute("plano").toString();
		String ramo = request.getAttribute("ramo").toString();
		String regrasInvalidas = request.getAttribute("regrasInvalidas").toString();
		String duracao = request.getAttribute("duracao").toString();
		String disciplinaOpcao = request.getAttribute("disciplinaOpcao").toString();
		
		boolean isPortuguese = super.getContext().getDIFRequest().getDIF2LanguageISO().equalsIgnoreCase("PT") ? true : false;
		
		// These flags are tested before the trailing codes are cut off, so the ramo and aant
		// attributes still report them afterwards.
		boolean hasRamo = regrasInvalidas.contains("RAMO");
		boolean hasAant = regrasInvalidas.contains("AANT");
		boolean hasGrupo = (grupo != null && !"".equals(grupo)) ? true : false;
		
		// Drop the trailing RAMO/AANT codes from the list of invalid rules
		if(hasRamo && hasAant && regrasInvalidas.length()!=9)
		{
			regrasInvalidas = regrasInvalidas.substring(0, regrasInvalidas.length()-10);
		} else if((hasRamo || hasAant) && regrasInvalidas.length()!=4)
			regrasInvalidas = regrasInvalidas.substring(0, regrasInvalidas.length()-5);

		try {
			if (!hasRamo || !hasAant || (regrasInvalidas.length()!=9) || (!hasRamo && !hasAant) || (regrasInvalidas.length()!=4)) {
				// A non-empty grupo means the discipline belongs to an option group, so the option
				// query also takes the group and disciplinaOpcao. Otherwise the normal query is
				// used.
				if (hasGrupo) {
					regrasInscricaoDisciplina = CSEFactoryHome.getFactory().getAllRegrasInscriOpcao(new Integer(curso), new Integer(plano), new Integer(ramo), new Long(
							disciplina), regrasInvalidas, getSessionMatricula().getCdLectivo(), getSessionMatricula().getCdMatricula(), new Integer(grupo),
							getSessionMatricula().getCdAluno(), getSessionMatricula().getAnoSemestre(), new Long(disciplinaOpcao), duracao,super.getContext().getDIFRequest().getDIF2LanguageISO());
				} else {
					regrasInscricaoDisciplina = CSEFactoryHome.getFactory().getAllRegrasInscriNormal(super.getSessionMatricula().getCdLectivo(), duracao,
							super.getSessionMatricula().getAnoSemestre(), super.getSessionMatricula().getCdCurso(), super.getSessionMatricula().getCdAluno(),
							new Integer(curso), new Integer(plano), new Integer(ramo), new Long(disciplina), regrasInvalidas,super.getContext().getDIFRequest().getDIF2LanguageISO());
				}
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
			throw new TaskException(e);
		} catch (SQLException e) {
			e.printStackTrace();
			throw new TaskException(e);
		}

		Element root = dom.getDocumentElement();
		Element regraDisciplina = null;
		Element regrasDisciplinas = dom.createElement("RegrasDisciplinaList");
		String descItem = null;
		boolean isMax;
		boolean isMin;

		if (regrasInvalidas != null) {
			// Each comma-separated entry containing MAXECTSAREA is split on "<". For example,
			// "MAXECTSAREA<A<60<72" gives cdArea "A", vlRef "60" and vlAluno "72". Index 0 is the
			// text before the first "<".
			if (regrasInvalidas.contains("MAXECTSAREA")) {
				String[] splitAreas = regrasInvalidas.split(",");
				for (String areaSplited : splitAreas) {
					if (areaSplited.contains("MAXECTSAREA")) {
						String[] regrasInvalidasSplited = areaSplited.split("<");

						regraDisciplina = dom.createElement("RegraDisciplina");
						regraDisciplina.setAttribute("cdArea", regrasInvalidasSplited[1]);
						regraDisciplina.setAttribute("vlRef", regrasInvalidasSplited[2]);
						regraDisciplina.setAttribute("vlAluno", regrasInvalidasSplited[3]);

						regraDisciplina.setAttribute("tipoItem", "MAXECTSAREA");
						
						try {

							// The area description comes from the SIGES TableAreas dataset
							// filtered on the area code. Any failure is only printed, which leaves
							// the element without descItem.
							ISIGESInstance sigesInstance = ((ISIGESInstanceInitializer) DIFIoCRegistry.getRegistry().getImplementation(
									ISIGESInstanceInitializer.class)).getSIGESInstance(null);
							Query<TableAreas> queryTableArea = sigesInstance.getCSE().getTableAreasDataSet().query();
							queryTableArea.addFilter(new Filter("codeArea", FilterType.EQUALS, regrasInvalidasSplited[1]));
							regraDisciplina.setAttribute("descItem", ((TableAreas) queryTableArea.singleValue()).getDescArea());
						} catch (Exception e) {
							e.printStackTrace();
						}

						regrasDisciplinas.appendChild(regraDisciplina);
						count++;
					}
				}
			}
		}

		if (regrasInscricaoDisciplina != null) {
			for (RegrasInscricaoDisciplinaData rInscriDiscObj : regrasInscricaoDisciplina) {
				regraDisciplina = dom.createElement("RegraDisciplina");
				regraDisciplina.setAttribute("vlRef", rInscriDiscObj.getValorRef());
				regraDisciplina.setAttribute("vlAluno", rInscriDiscObj.getValorAluno());
				
				//Verifica se é Regra do tipo MAX OU MIN
				descItem = rInscriDiscObj.getDsRegra();
				isMax = descItem.contains("Máximo");
				isMin = descItem.contains("Mínimo");
				
				descItem = rInscriDiscObj.getDsRegraTraduzida();
				 
				if (isMax) {
					regraDisciplina.setAttribute("tipoItem", MAX);
				} else if (isMin) {
					regraDisciplina.setAttribute("tipoItem", MIN);
				} else {
					descItem = rInscriDiscObj.getDsRegraTraduzida();
					regraDisciplina.setAttribute("tipoItem", "");
				}
			
				// For MAX/MIN rules in Portuguese outside an option group, the first ten
				// characters of the description are dropped.
				if(StringUtils.isEmpty(disciplinaOpcao) && (isMax || isMin) && (isPortuguese))
					descItem = descItem.substring(10, descItem.length());
				
				// Rule codes "50" and "51" replace the description with a stage message and are
				// flagged isArea "S". If the message lookup fails, the translated description is
				// kept.
				if ("50".equals(rInscriDiscObj.getCdRegra())) {
					try {
						
						descItem = ((String)super.getContext().getStageMessages().get("OLIMITEECTS_FOI_ULTRAP")).toString();
					} catch (Exception e) {
						e.printStackTrace();
					}
					regraDisciplina.setAttribute("isArea", "S");
				} else if ("51".equals(rInscriDiscObj.getCdRegra())) {
					try {
						descItem = (super.getContext().getStage().getStageMessages(false)
								.get("OLIMITEECTS_NAO_FOI_ULTRAP").toString());
					} catch (Exception e) {
						e.printStackTrace();
					}
					regraDisciplina.setAttribute("isArea", "S");
				} else {
					regraDisciplina.setAttribute("isArea", "N");
				}

				regraDisciplina.setAttribute("hasGroup", hasGrupo ? "S" : "N");
				regraDisciplina.setAttribute("descItem", descItem);
				regraDisciplina.setAttribute("vlDuracao", rInscriDiscObj.getPeriodo());
				regraDisciplina.setAttribute("vlASCur", rInscriDiscObj.getAsCurr());

				regrasDisciplinas.appendChild(regraDisciplina);
				
				count++;
			}
		}

		regrasDisciplinas.setAttribute("ramo", hasRamo ? "S" : "N");
		regrasDisciplinas.setAttribute("aant", hasAant ? "S" : "N");
		regrasDisciplinas.setAttribute("count", count + "");

		root.appendChild(regrasDisciplinas);
	}

	/**
	 * Dispatches on keyid. AANT, RAMO and PDISC list disciplines, PANOS adds nothing, and PREC
	 * lists precedences. Any other key is treated as a numeric rule id together with indexid.
	 */
	public void loadValidationDescription(HttpServletRequest request, Document dom) {
		
		super.loadSiaConfigurations();
		super.loadSessionMatricula();
		String keyId = request.getAttribute("keyid").toString();
		String duracaoId = request.getAttribute("duracaoid").toString();

		if (keyId.equals("AANT") || keyId.equals("RAMO") || keyId.equals("PDISC")) {
			getValidacaoDescriptionDisciplinas(dom, keyId, duracaoId);
		} else if (keyId.equals("PANOS")) {
			// No description is produced for PANOS
		} else if (keyId.equals("PREC")) {
	
			processPrecedencias(dom, keyId, duracaoId);
		} else {
			String indexId = request.getAttribute("indexid").toString();			
			processRegras(dom, keyId, indexId, duracaoId);			
		}
	}
	
	/**
	 * Appends a PrecedenciasList of the enrolments whose precedences fail for the given period. A
	 * SQLException is rethrown as a TaskException.
	 */
	private void processPrecedencias(Document dom, String keyId, String duracaoId) {
		try {
			ArrayList<PrecedenciasData> list = CSEFactoryHome.getFactory().getInscricoesComPrecedenciasInvalidas(
					super.getSessionMatricula().getCdLectivo(), duracaoId, super.getSessionMatricula().getCdCurso(),
					super.getSessionMatricula().getCdPlano(), super.getSessionMatricula().getCdRamo(),
					super.getSessionMatricula().getCdAluno(), super.getSessionMatricula().getAnoSemestre(), "S",super.getContext().getDIFRequest().getDIF2LanguageISO());

			Element root = dom.getDocumentElement();
			Element element = dom.createElement("PrecedenciasList");

			for (PrecedenciasData precedenciaData : list) {
				Element precedencia = dom.createElement("Precedencia");
				precedencia.setAttribute("cdDiscip", precedenciaData.getCdDiscip());
				precedencia.setAttribute("dsDiscip", precedenciaData.getDsDiscip());
				precedencia.setAttribute("dsCurPre", precedenciaData.getDsCurPre());
				precedencia.setAttribute("dsPlaPre", precedenciaData.getDsPlaPre());
				precedencia.setAttribute("dsRamPre", precedenciaData.getDsRamPre());
				
				// When an option discipline is set, it is reported as the required discipline and
				// the parent discipline goes into the *MaePre attributes. Otherwise the parent
				// fields are left empty.
				if(!"".equals(precedenciaData.getCdOpcPre())) {
					precedencia.setAttribute("cdDiscipPre", precedenciaData.getCdOpcPre());
					precedencia.setAttribute("dsDiscipPre", precedenciaData.getDsOpcPre());
					precedencia.setAttribute("cdDiscipMaePre", precedenciaData.getCdDisPre());
					precedencia.setAttribute("dsDiscipMaePre", precedenciaData.getDsDisPre());
				} else {
					precedencia.setAttribute("cdDiscipPre", precedenciaData.getCdDisPre());
					precedencia.setAttribute("dsDiscipPre", precedenciaData.getDsDisPre());
					precedencia.setAttribute("cdDiscipMaePre", "");
					precedencia.setAttribute("dsDiscipMaePre", "");
				}
				precedencia.setAttribute("cdGrupo", precedenciaData.getCdGruPre());				
				precedencia.setAttribute("conjunto", precedenciaData.getNrConjunt());
				precedencia.setAttribute("tipo", precedenciaData.getTipo());
				element.appendChild(precedencia);
			}
			element.setAttribute("count", list.size() + "");
			root.appendChild(element);
		} catch (SQLException e) {
			e.printStackTrace();
			throw new TaskException(e);
		}
	}
	
	/**
	 * Appends a RegraDescription for one control item, identified by keyId and indexId. Both are
	 * parsed with new Integer, so a non-numeric value throws NumberFormatException, which this
	 * method does not catch.
	 */
	private void processRegras(Document dom, String keyId, String indexId, String duracaoId) {
		try {
			ControloItemsData itemData = CSEFactoryHome.getFactory().getValorItemAluno(
					super.getSessionMatricula().getCdLectivo(), duracaoId, super.getSessionMatricula().getCdAluno(), true,
					super.getSessionMatricula().getCdCurso(), super.getSessionMatricula().getCdPlano(),
					super.getSessionMatricula().getCdRamo(), super.getSessionMatricula().getAnoSemestre(),
					new Integer(keyId), new Integer(indexId), super.getContext().getDIFRequest().getDIF2LanguageISO());

			String descItem = itemData.getDsItem();
			boolean isPortuguese = super.getContext().getDIFRequest().getDIF2LanguageISO().equalsIgnoreCase("PT") ? true : false;
			
			// As in loadRegrasDisciplinas, Portuguese MAX/MIN descriptions lose their first ten
			// characters, here with no option-group condition.
			if (("MAX".equals(itemData.getCdTipoItem()) || "MIN".equals(itemData.getCdTipoItem()))
					&& (isPortuguese)) {
				descItem = descItem.substring(10, descItem.length());
			}
			Element root = dom.getDocumentElement();
			Element element = dom.createElement("RegraDescription");
			element.setAttribute("vlRef", itemData.getVlValor());
			element.setAttribute("vlAluno", itemData.getCdValorAluno());
			element.setAttribute("tipoItem", itemData.getCdTipoItem());
			element.setAttribute("descItem", descItem);
			element.setAttribute("vlASCur", itemData.getVlASCur());
			element.setAttribute("vlDuracao", itemData.getVlDuracao());

			root.appendChild(element);
		} catch (SQLException e) {
			e.printStackTrace();
			throw new TaskException(e);
		}
	}

	/**
	 * Stores the outcome in the session so that later stages can read it.
	 */
	private void putRegrasValidasOnSession() {
		DIFSession session = getContext().getDIFSession();
		session.putValue(SigesNetSessionKeys.SIA_SESSION_REGRAS_VALIDAS, new Boolean(isRegrasValidas()));
	}

	/**
	 * Sends the flow to stage 17 and marks the source as VALIDAR.
	 */
	private void redirectToEscolherTurmas() {
		DIFRedirection redirection = getContext().getDIFRequest().getDefaultRedirector();
		redirection.setStage((short) 17);
		redirection.addParameter("fromPage", "VALIDAR");
		getContext().getDIFRequest().setRedirection(redirection);
	}

	/**
	 * Sends the flow to stage 12.
	 */
	private void redirectToFinalizar() {
		DIFRedirection redirection = getContext().getDIFRequest().getDefaultRedirector();
		redirection.setStage((short) 12);
		getContext().getDIFRequest().setRedirection(redirection);
	}

	/**
	 * When definitive enrolment and rule checking are both on, checkISS runs first, because it may
	 * call validarInscricao, which sets regrasValidas. A valid result redirects by class-choice
	 * mode. An invalid or unfinished result sets no redirect. With the checks off, only the
	 * class-choice mode decides.
	 */
	@Override
	public boolean run() {

		super.run();

		if (verificaTornarDefinitiva() && isExecutarPlanoRegras()) {
			checkISS(getContext().getXMLDocument());
			putRegrasValidasOnSession();
			writeConfigData();
			// Stage 12 is chosen when class choice is not "S" or single-class ordering is on.
			// Otherwise the flow goes to stage 17.
			if (isRegrasValidas()
					&& (!super.getSiaConfigurations().getModoEscolhaTurmas().equals("S") || getSiaConfigurations()
							.isEscolhaOrdenacaoTurmasUnicas())) {
				redirectToFinalizar();
			} else if (isRegrasValidas()
					&& super.getSiaConfigurations().getModoEscolhaTurmas().equals("S")
					&& !getSiaConfigurations().isEscolhaOrdenacaoTurmasUnicas()) {
				redirectToEscolherTurmas();
			}
		} else {
			if (super.getSiaConfigurations().getModoEscolhaTurmas().equals("S")
					&& !getSiaConfigurations().isEscolhaOrdenacaoTurmasUnicas()) {
				redirectToEscolherTurmas();
			} else {
				redirectToFinalizar();
			}
		}
		return true;
	}

	/**
	 * A SQLException here becomes a TaskException, so validator() fails without checking rules.
	 */
	public void setExecutarPlanoRegras() {

		try {
			this.executarPlanoRegras = CSEFactoryHome.getFactory().getExecutePlanoRegras(
					super.getSessionMatricula().getCdCurso(), super.getSessionMatricula().getCdPlano());
		} catch (SQLException e) {
			e.printStackTrace();
			throw new TaskException("Problema a verificar se o plano pode executar verificacao de regras!");
		}

	}

	/**
	 * Copies the available periods and then appends one built from the configured period P's
	 * duration codes. That period is therefore always last.
	 */
	private void setPeriodosLectivos() {
		perLectivos = new ArrayList<Periodos>();

		for (Periodos periodoObj : getAvailablePeriodos()) {
			perLectivos.add(periodoObj);
		}

		perLectivos.add(new Periodos(getSiaConfigurations()
				.getPeriodoLectivoP().getCdDuracao(), getSiaConfigurations()
				.getPeriodoLectivoP().getCdDuracaoCalc()));
		
	}
	
	/**
	 * Passes only when none of the five checks AANT, RAMO, PDISC, PANOS and PREC equals N.
	 */
	private boolean validacaoPassou(SiaResult.Validacao validacao) {
		return (!validacao.getAant().equals(SiaResult.values.N.toString())
				&& !validacao.getRamo().equals(SiaResult.values.N.toString())
				&& !validacao.getPdisc().equals(SiaResult.values.N.toString())
				&& !validacao.getPanos().equals(SiaResult.values.N.toString()) && !validacao
				.getPrec().equals(SiaResult.values.N.toString()));
	}

	/**
	 * Builds VALINSCRI with one Duracao element per period that has a result. passou starts true
	 * and can only turn false. It fails on any check equal to N, any rule value other than S, any
	 * SQLException while loading control items, or any discipline rule at all. The final value
	 * becomes regrasValidas.
	 */
	private void validarInscricao(ServiceRequest serviceRequest) {
		Document dom = getContext().getXMLDocument();
		boolean passou = true;

		if (verificaTornarDefinitiva()) {
			Map<String, Object> resultsMap = serviceRequest.getResults();
			
			if(resultsMap.size() == 0) {
				redirectToFinalizar();
			}
			
			Element validacoesElement = dom.createElement("VALINSCRI");

			for (Periodos periodoObj : getPeriodosLectivos()) {
				
				// Periods without an entry in the results map are skipped and add nothing to the
				// XML.
				if(resultsMap.get(periodoObj.getId()) == null)
					continue;

				Element duracaoElement = dom.createElement("Duracao");
				SiaResult siaResult = (SiaResult) resultsMap.get(periodoObj.getId());
				duracaoElement.setAttribute("id", periodoObj.getId());
				duracaoElement.setAttribute("desc", periodoObj.getDescricao());

				Element validacaoElement = dom.createElement("Validacao");
				validacaoElement.setAttribute("AANT", siaResult.getValidacao().getAant());
				validacaoElement.setAttribute("RAMO", siaResult.getValidacao().getRamo());
				validacaoElement.setAttribute("PDISC", siaResult.getValidacao().getPdisc());
				validacaoElement.setAttribute("PANOS", siaResult.getValidacao().getPanos());
				validacaoElement.setAttribute("PREC", siaResult.getValidacao().getPrec());
				if (passou) {
					passou = validacaoPassou(siaResult.getValidacao());
				}

				duracaoElement.appendChild(validacaoElement);

				ArrayList<SiaResult.Regras> regras = siaResult.getRegras();

				if (regras.size() != 0) {
					Element regrasInscricaoElement = dom.createElement("RegrasInscricao");
					Element regrasTransicaoElement = dom.createElement("RegrasTransicao");
					try {
						// The control items for this period are keyed as "key-index" built from
						// integers, which matches the lookup below.
						HashMap<String, ControloItemsData> itensControlo = CSEFactoryHome
								.getFactory().getControloItemByAnoPeriodo(
										super.getSessionMatricula().getCdCurso(),
										super.getSessionMatricula().getCdPlano(),
										super.getSessionMatricula().getCdRamo(),
										super.getContext().getDIFRequest().getDIF2LanguageISO(),
										super.getSessionMatricula().getAnoSemestre(),
										periodoObj.getId());

						for (SiaResult.Regras regra : regras) {
							Element regraElement = dom.createElement("Regra");

							// The rule ids are taken from fixed positions in the description. For
							// example, characters 1–3 "012" and 5–6 "03" give the map key "12-3",
							// because Integer.valueOf drops the leading zeros.
							String keyId = regra.getDescricao().substring(1, 4);
							String indexId = regra.getDescricao().substring(5, 7);

							ControloItemsData itemData = itensControlo.get(Integer
									.valueOf(keyId)
									+ "-"
									+ Integer.valueOf(indexId));

							regraElement.setAttribute("keyId", keyId);
							regraElement.setAttribute("indexId", indexId);							
							regraElement.setAttribute("key", itemData.getDsItem());
							regraElement.setAttribute("value", regra.getValue());
							regraElement.setAttribute("vlASCur", itemData.getVlASCur());
							regraElement.setAttribute("vlDuracao", itemData.getVlDuracao());
							if (passou) {
								passou = regra.getValue().equals(SiaResult.values.S.toString());
							}

							// Items whose cdTipo is "P" go under RegrasTransicao, and all other
							// items go under RegrasInscricao.
							if ("P".equals(itemData.getCdTipo())) {
								regrasTransicaoElement.appendChild(regraElement);
							} else {
								regrasInscricaoElement.appendChild(regraElement);
							}
						}

						duracaoElement.appendChild(regrasInscricaoElement);
						duracaoElement.appendChild(regrasTransicaoElement);
					} catch (SQLException e) {
						e.printStackTrace();
						passou = false;
					}
				}

				ArrayList<SiaResult.RegrasDisciplinas> regrasDisciplinas = siaResult.getRegrasDisciplinas();

				// Any discipline-level rule fails the validation, whatever its content.
				if (regrasDisciplinas.size() != 0) {
					passou = false;
					Element regrasDisciplinasElement = dom.createElement("RegrasDisciplinas");

					for (SiaResult.RegrasDisciplinas regraDisciplina : regrasDisciplinas) {
						Element rDisciplinasElement = dom.createElement("RegraDisciplina");

						rDisciplinasElement.setAttribute("grupo", regraDisciplina.getGrupo());
						rDisciplinasElement.setAttribute("disciplina", regraDisciplina.getDisciplina());
						rDisciplinasElement.setAttribute("disciplinaOpcao", regraDisciplina.getDisciplinaOpcao());

						// The description is the discipline's form code, followed by the option's
						// form code in parentheses when there is one, for example "A1 (B2)". On an
						// exception, the attribute is left unset.
						try {
							rDisciplinasElement.setAttribute("descricao",
									CSEFactoryHome.getFactory().getDisciplina(
											new Long(regraDisciplina.getDisciplina()),
											super.getContext().getDIFRequest().getDIF2LanguageISO()).getCdDiscipForm()
											+ (
													StringUtils.isNotEmpty(regraDisciplina.getDisciplinaOpcao()) ? 
													(	" (" + CSEFactoryHome.getFactory().getDisciplina(new Long(regraDisciplina.getDisciplinaOpcao()), super.getContext().getDIFRequest().getDIF2LanguageISO()).getCdDiscipForm() + ")"	) 
													: 
													""
											));
						} catch (NumberFormatException e) {
							e.printStackTrace();
						} catch (DOMException e) {
							e.printStackTrace();
						} catch (SQLException e) {
							e.printStackTrace();
						}
						rDisciplinasElement.setAttribute("curso", regraDisciplina.getCurso());
						rDisciplinasElement.setAttribute("plano", regraDisciplina.getPlano());
						rDisciplinasElement.setAttribute("ramo", regraDisciplina.getRamo());
						rDisciplinasElement.setAttribute("regrasInvalidas", regraDisciplina.getRegrasInvalidas());
						// The period id is carried along so that loadRegrasDisciplinas can later
						// receive it as duracao.
						rDisciplinasElement.setAttribute("duracao", periodoObj.getId());

						regrasDisciplinasElement.appendChild(rDisciplinasElement);
					}

					duracaoElement.appendChild(regrasDisciplinasElement);
				}

				validacoesElement.appendChild(duracaoElement);
			}
			setRegrasValidas(passou);
			setProcessouRegras(true);
			dom.getDocumentElement().appendChild(validacoesElement);
		}
	}

	/**
	 * Fills the periods before setExecutarPlanoRegras. Both must be done before run(), because
	 * checkISS passes the periods to a new SiaProcess.
	 */
	@Override
	public void validator() throws TaskException {

		super.validator();
		setPeriodosLectivos();

		if (getPeriodosLectivos() == null)
			throw new TaskException("O objecto de periodos lectivos nao e valido!");

		setExecutarPlanoRegras();
	}

	private boolean verificaTornarDefinitiva() {
		return getSiaConfigurations().isTornarDefinitivas();
	}

	/**
	 * Writes the flags to the response as "true"/"false" strings, together with the raw
	 * class-choice mode.
	 */
	private void writeConfigData() {
		getContext().putResponse("isTornarDefinitivas", ((Boolean) verificaTornarDefinitiva()).toString());
		getContext().putResponse("isRegrasValidas", ((Boolean) isRegrasValidas()).toString());
		getContext().putResponse("isProcessouRegras", ((Boolean) isProcessouRegras()).toString());
		getContext().putResponse("isRejeitarActivo", ((Boolean) getSiaConfigurations().isRejeitarInscricoes()).toString());
		getContext().putResponse("modoEscolhaTurmas", getSiaConfigurations().getModoEscolhaTurmas());
	}
}
