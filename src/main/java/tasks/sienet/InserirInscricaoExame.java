/*
 * Runs the exam-registration rule check for a student as a background service request and reports
 * its progress and outcome in the response XML. A normal request goes through init, validator and
 * run; run stores the chosen subjects and codes in the session and calls processExames, which
 * starts or fetches the service request and, once it has finished, writes the broken rules. The
 * Ajax poll rebuilds the same inputs from the session and only reports status, so it never starts
 * a new request. Both paths share the ServiceRequest cached in the session: the Ajax path stores
 * it when finished, and the normal path reads it and then clears it.
 */
package tasks.sienet;

import annotations.AjaxMethod;

import controller.exceptions.TaskException;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import model.cse.dao.CSEFactoryHome;
import model.cse.dao.EpocaAvaliacaoData;
import model.sie.dao.RegrasInscricaoExamesData;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import pt.bratevex.iss.ISS;
import pt.bratevex.iss.ISSManager;
import pt.bratevex.iss.ProcessState;
import pt.bratevex.iss.ServiceRequest;

import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.SigesNetSessionKeys;
import tasks.sienet.baselogic.BaseBusinessLogicInscricoesEpoca;
import tasks.sienet.baselogic.DadosInscricoes;
import tasks.sienet.baselogic.SIENetUtil;
import tasks.sienet.iss.ProcessExams;

public class InserirInscricaoExame extends
        BaseBusinessLogicInscricoesEpoca {
	
	private Integer                 codAvalia;
	private Integer                 codGruAva;
	/**
	 * Subjects to register; after init it is never null, because it falls back to the session copy
	 * or to an empty list.
	 */
	private ArrayList<DadosInscricoes> disciplinasInscrever;

	
	/**
	 * Course and student are read from the session values that run stores, and the ISS status
	 * element is appended to the given document.
	 */
	@AjaxMethod(resultType="XML")
	public void checkISSFinalizeFromAjax(HttpServletRequest request, Document dom) {

		// INICIALIZAR VALORES NA PRIMEIRA INVOCAÇÂO
		this.init();

		// VALIDAR VALORES DE ENTRADA
		this.validator(); 
		DIFSession objSession = getContext().getDIFSession();
		
		Integer cdCurso = (Integer) objSession.getValue(SigesNetSessionKeys.CD_CURSO);
		Long cdAluno = (Long) objSession.getValue(SigesNetSessionKeys.CD_ALUNO);

		this.checkISSPRocess(dom, true, this.getCdLectivo(), cdCurso, cdAluno, this.getCodGruAva(), this.getCodAvalia(), this.disciplinasInscrever); 
		
	}

	private ArrayList<RegrasInscricaoExamesData> checkISSPRocess(
			Document dom,
			boolean fromAjax,
			String cdLectivo,
			Integer cdCurso,
			Long cdAluno,
			Integer cdGruAva, 
			Integer cdAvalia,
			ArrayList<DadosInscricoes> disciplinasInscrever) {

		String ISS_PROCESS_NAME = "SIENetISSManager";
		// Keyed only by lectivo, course and student, ending in ".<lectivo>.<curso>.<aluno>", so
		// every exam season for the same student shares one request.
		String issIdentifier = "ISS_PROCESS_EXAMS_IDENDIFIER."+cdLectivo+"."+cdCurso+"."+cdAluno;
		Boolean stressTestmode = false;
		
		ArrayList<RegrasInscricaoExamesData> result = null;
		
		Element root = dom.getDocumentElement();
		Element element = dom.createElement("ISS");
		// A finished request cached by an earlier Ajax poll; when it is present, no lookup or new
		// delegation happens.
		ServiceRequest serviceRequest = (ServiceRequest) getContext().getDIFSession().getValue(SigesNetSessionKeys.SIE_SESSION_ISS_PROCESS_EXAMS);

		ISS issManager = null;
		// The load-test branch needs stressTestmode, a non-Ajax call and no cached request;
		// otherwise the manager is taken with its default configuration.
		if(stressTestmode && !fromAjax && serviceRequest == null) {
			Properties config = new Properties();
			config.setProperty(ISS_PROCESS_NAME+".stats.numberOfGroups", "5");
			config.setProperty(ISS_PROCESS_NAME+".stats.elementsPerGroup", "20");
			config.setProperty(ISS_PROCESS_NAME+".iss.asynchronicityThreshold", "1");
			config.setProperty(ISS_PROCESS_NAME+".iss.minimumThreshold", "1");
			config.setProperty(ISS_PROCESS_NAME+".iss.maximumThreshold", "1");
			config.setProperty(ISS_PROCESS_NAME+".iss.minimumExecutionTime", "1000");
			config.setProperty(ISS_PROCESS_NAME+".iss.maximumExecutionTime", "1500");
	
			issManager = ISSManager.getISS(ISS_PROCESS_NAME, config);
			if(!issManager.existsRequest(issIdentifier)) {
				stressTestISSProcessExams(issManager, cdLectivo, cdCurso, cdAluno);
			}
		} else {
			issManager = ISSManager.getISS(ISS_PROCESS_NAME);
		}
		

		
		// Reuse a request already registered under the identifier; only a non-Ajax call may
		// delegate a new ProcessExams, so polling never starts work.
		if(serviceRequest == null) {
			if( issManager.existsRequest(issIdentifier) )
				serviceRequest = issManager.fetchResults(issIdentifier);
			else if(!fromAjax) {
				//EXECUTE SERVICE
				ProcessExams sieProcessExams = new ProcessExams(cdLectivo, cdCurso, cdAluno, cdGruAva, cdAvalia, disciplinasInscrever);
				serviceRequest = issManager.delegate(sieProcessExams, issIdentifier);
			}
		}
		
		element.setAttribute("processName", issIdentifier);
		if(serviceRequest == null) {
			// With no request found, as when an Ajax poll comes before any delegation, the status
			// is reported as EXECUTING.
			element.setAttribute("status", ProcessState.EXECUTING.toString());
		} else {
			element.setAttribute("status", serviceRequest.getState().toString());
		}
		
		if(serviceRequest!=null && serviceRequest.getState().equals(ProcessState.FINISHED)) {
			// Cached so the next normal call finds it without asking the manager; that call reads
			// the result list and clears the cache at once, so each finished result is consumed by
			// one normal call.
			getContext().getDIFSession().putValue(SigesNetSessionKeys.SIE_SESSION_ISS_PROCESS_EXAMS, serviceRequest);//CACHE DO PEDIDO
			if(!fromAjax){
				result = (ArrayList<RegrasInscricaoExamesData>) serviceRequest.getResults().get("processExamResult");
				getContext().getDIFSession().putValue(SigesNetSessionKeys.SIE_SESSION_ISS_PROCESS_EXAMS, null);//REMOVE DEVIDO AO PROCESSAMENTO
			}
			element.setAttribute("refresh", "300");
			element.setAttribute("time", "0");
		} else if(serviceRequest!=null && serviceRequest.getState().equals(ProcessState.QUEUED)) {
			// The estimate is treated as milliseconds: refresh is clamped to 1000..5000 and time
			// is whole seconds by integer division. For example, 3200 gives refresh 3200 and time
			// 3, 7000 gives refresh 5000 and time 7, and 400 gives refresh 1000 and time 0.
			Long howMuchToOne = issManager.getEstimatedTimeOfExecution(issIdentifier);
			if(howMuchToOne>=5000) {
				element.setAttribute("refresh", "5000");
			} else if(howMuchToOne<=1000) {
				element.setAttribute("refresh", "1000");
			} else {
				element.setAttribute("refresh", ""+howMuchToOne);
			}
			element.setAttribute("time", ""+howMuchToOne/1000);
		} else {
			// Any other state, such as EXECUTING, asks for a refresh after 300.
			element.setAttribute("refresh", "300");
			element.setAttribute("time", "0");
		}
		root.appendChild( element );

		// Null unless a non-Ajax call found the request FINISHED.
		return result;
	}
	
	/**
	 * @return the codAvalia
	 */
	public Integer getCodAvalia() {
		return codAvalia;
	}

	/**
	 * @param codAvalia the codAvalia to set
	 */
	public void setCodAvalia(Integer codAvalia) {
		this.codAvalia = codAvalia;
	}

	/**
	 * @return the codGruAva
	 */
	public Integer getCodGruAva() {
		return codGruAva;
	}

	/**
	 * @param codGruAva the codGruAva to set
	 */
	public void setCodGruAva(Integer codGruAva) {
		this.codGruAva = codGruAva;
	}

	/**
	 * Subjects come from the request first, then from the session list stored by run, else an
	 * empty list. The season codes are decoded from the request's codGruAva string when it is
	 * present, otherwise taken from the session.
	 */
	public boolean init() {
		DIFRequest request = this.getContext().getDIFRequest();
		DIFSession objSession = this.getContext().getDIFSession();
		disciplinasInscrever = getInscricoesFromRequest(request);
		if (disciplinasInscrever == null || disciplinasInscrever.size() == 0) {
			disciplinasInscrever = (ArrayList<DadosInscricoes>) objSession
			.getValue(SigesNetSessionKeys.DISCIP_INS_EXAM);
			if (disciplinasInscrever == null)
				disciplinasInscrever = new ArrayList<DadosInscricoes>();
		}

		// Epoca
		if (request.getStringAttribute("codGruAva", null) != null) {
			// Both codes are decoded from the same codGruAva attribute value.
			setCodGruAva(new Integer(SIENetUtil.decodeCdGruAva(request
							.getStringAttribute("codGruAva")).intValue()));
			setCodAvalia(new Integer(SIENetUtil.decodeCdAvalia(request
							.getStringAttribute("codGruAva")).intValue()));
		} else {
			setCodGruAva((Integer) objSession
					.getValue(SigesNetSessionKeys.CD_GRU_AVA));
			setCodAvalia((Integer) objSession
					.getValue(SigesNetSessionKeys.CD_AVALIA));
		}
		
		// The local fields are set before the base initialisation runs, and its result is
		// returned.
		return super.baseInit();
	}

	/**
	 * Uses the current XML document with fromAjax false, so this is the call that may delegate the
	 * check and that consumes a finished result.
	 */
	public void processExames() {
		
		ArrayList<RegrasInscricaoExamesData> regras = checkISSPRocess(this.getContext().getXMLDocument(), false, this.getCdLectivo(), this.getCdCurso(), this.getCdAluno(), this.getCodGruAva(), this.getCodAvalia(),  disciplinasInscrever);
		
		try {
			EpocaAvaliacaoData epoca = CSEFactoryHome.getFactory().getEpocaAvaliacao(
					codGruAva, codAvalia);
			getContext().putResponse("dsEpoca", epoca.getCdGruAvaForm());
		} catch (SQLException e) {
			// A failed season lookup is only printed; rule processing still goes on.
			e.printStackTrace();
		}

		// Null means the check has not finished, so RegrasValidas is false; an empty list means
		// every rule is met.
		if (regras != null) {
			//Regras que não foram cumpridas de acordo com os limites definidos
			//caso nem seja possivel avançar para a próxima fase da inscrição.
			Document dom = getContext().getXMLDocument();
			Element head = dom.createElement("RegrasInvalidas");
			List<String> regrasEscritas = new ArrayList<String>();
			// The key joins every rule field except the subject code and name, so rules that
			// differ only by subject are written once, for the first subject met.
			for (RegrasInscricaoExamesData regrasInscricaoExames : regras) {
				//Verificar se as regras foram repetidas
				String regraId = regrasInscricaoExames.getCdAvalia()
						+ "-" 		+ regrasInscricaoExames.getCdGruAva()
						+ "-" 		+ regrasInscricaoExames.getCdPeriodo()
						+ "-" 		+ regrasInscricaoExames.getCdRegra()
						+ "-" 		+ regrasInscricaoExames.getDsGruAva()
						+ "-"  		+ regrasInscricaoExames.getDsPeriodo()
						+ "-" 		+ regrasInscricaoExames.getDsRegra()
						+ "-" 		+ regrasInscricaoExames.getTipoRegra()
						+ "-" 		+ regrasInscricaoExames.getTotal()
						+ "-" 		+ regrasInscricaoExames.getValor();
				
				//Se a regra ainda não tiver sido escrita é adicionada
				//às regras a apresentar e à lista de regras escritas
				if (!regrasEscritas.contains(regraId)) {
					regrasEscritas.add(regraId);
					
					Element line = dom.createElement("Regras");
					line.setAttribute("dsPeriodo", regrasInscricaoExames.getDsPeriodo());
					line.setAttribute("cdDiscip", regrasInscricaoExames.getCdDiscip());
					line.setAttribute("dsDiscip", regrasInscricaoExames.getDsDiscip());
					line.setAttribute("dsGruAva", regrasInscricaoExames.getDsGruAva());
					line.setAttribute("tipoRegra", regrasInscricaoExames.getTipoRegra());
					
					String dsRegra = regrasInscricaoExames.getDsRegra();
					// For rule types other than G whose text contains ERROR, the first ten
					// characters are dropped before display.
					if (!"G".equals(regrasInscricaoExames.getTipoRegra()) && dsRegra.contains("ERROR")) {
						dsRegra = dsRegra.substring(10);
					}
					line.setAttribute("dsRegra", dsRegra);
					
					// ERROR-type rules are written without valor and total.
					if (!"ERROR".equals(regrasInscricaoExames.getTipoRegra())){
						line.setAttribute("valor", regrasInscricaoExames.getValor());
						line.setAttribute("total", regrasInscricaoExames.getTotal());
					}
					head.appendChild(line);
				}
			}
			dom.getDocumentElement().appendChild(head);

			// Existem regras que não são possiveis de cumprir
			// e por isso não é permitida a inscrição a exames
			if (regras.size() > 0) {
				// Any returned rule blocks registration, counting duplicates that were not
				// written.
				getContext().putResponse("RegrasValidas", "false");
			}
			//Todas as regras já foram cumpridas, pode avançar
			//para a próxima fase da inscrição
			else {
				getContext().putResponse("RegrasValidas", "true");
			}
		}
		//O processamento das regras ainda não terminou, não pode avançar
		else {
			getContext().putResponse("RegrasValidas", "false");
		}
	}

	public boolean run() {
		// With no subjects chosen nothing is stored or checked, and the task still reports
		// success.
		if (disciplinasInscrever.size() > 0) {
			DIFSession objSession = getContext().getDIFSession();
			// These session values are what init falls back on and what the Ajax poll reads for
			// course and student.
			objSession.putValue(SigesNetSessionKeys.DISCIP_INS_EXAM,disciplinasInscrever);
			objSession.putValue(SigesNetSessionKeys.CD_LECTIVO,this.getCdLectivo());
			objSession.putValue(SigesNetSessionKeys.CD_CURSO, this.getCdCurso());
			objSession.putValue(SigesNetSessionKeys.CD_ALUNO, this.getCdAluno());
			objSession.putValue(SigesNetSessionKeys.CD_GRU_AVA,this.getCodGruAva());
			objSession.putValue(SigesNetSessionKeys.CD_AVALIA,this.getCodAvalia());
			
			this.processExames();
		}
		return true;
	}
	
	/**
	 * Stress test of the exams process, only for tests
	 * @param issManager
	 * @param cdLectivo
	 * @param cdCurso
	 * @param cdAluno
	 */
	private void stressTestISSProcessExams( ISS issManager, String cdLectivo, Integer cdCurso, Long cdAluno) {
		
		ArrayList<DadosInscricoes> emptyArray = new ArrayList<DadosInscricoes>();
		
		// Eleven iterations, i from 0 to 10, each delegate a debug ProcessExams with codes 1 and
		// no subjects, with no identifier, and print its state.
		for(int i=0;i<=10;i++) {
			ProcessExams sieProcessExams = new ProcessExams(cdLectivo, cdCurso, cdAluno, new Integer("1"), new Integer("1"), emptyArray);
			sieProcessExams.setDebugMode(true);
			ServiceRequest sr = issManager.delegate(sieProcessExams);
			ProcessState state = sr.getState();
			System.out.println(state);
		}	
	}

	@Override
	public void validator() throws TaskException {

		super.baseValidator();
		
		// Only codGruAva is checked here; a null codAvalia passes.
		if (this.getCodGruAva() == null) {
			throw new TaskException("Nï¿½o foi possivel calcular o Cï¿½digo da Avaliaï¿½ï¿½o");
		}
		
		
	}
}
