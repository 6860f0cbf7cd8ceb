/*
 * Serializes the class assignments held in the session into one text value for storage. init reads
 * the SessionTurma map from the session and the "actualizar" request attribute. validator throws
 * when that map is missing, and run then turns every entry not yet definitive into
 * turmasTransformedToBd, which callers read afterwards. actualizar points the default redirection
 * at a given stage, and cleanSession drops both turma entries from the session.
 */
package tasks.sianet;

import controller.exceptions.TaskException;

import java.util.HashMap;
import java.util.Iterator;

import tasks.DIFBusinessLogic;
import tasks.DIFRedirection;
import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.SigesNetSessionKeys;
import tasks.sianet.data.SessionTurma;

public class BaseGravaTurmas extends DIFBusinessLogic{

	
	private String actualizar				= null;	
	/**
	 * Map taken as is from the session by setTurmas; it is null when the session holds no
	 * SESSION_TURMAS value, which validator rejects.
	 */
	private HashMap<String, SessionTurma> turmas;	
	/**
	 * Output of transformTurmasToBd; it is an empty string when the map is empty or every turma is
	 * definitive.
	 */
	private String turmasTransformedToBd;

	/**
	 * Reuses the request's default redirector and only changes its stage; Short.valueOf throws
	 * NumberFormatException for a non-numeric or out-of-range stage such as "abc" or "40000".
	 */
	public void actualizar(String stageNumber) {
		DIFRequest request = super.getContext().getDIFRequest();
		DIFRedirection redirection = request.getDefaultRedirector();
		redirection.setStage(Short.valueOf(stageNumber));
		request.setRedirection(redirection);
	}


	/**
	 * Limpa da sessão os objectos usados para gravar turmas.
	 */
	protected void cleanSession() {
		DIFSession session = super.getContext().getDIFSession();

		session.removeValue(SigesNetSessionKeys.SESSION_TURMAS);
		session.removeValue(SigesNetSessionKeys.SESSION_TURMAS_INSCRITAS);
	}

	
	public String getActualizar() {
		return actualizar;
	}


	public void setActualizar(String actualizar) {
		this.actualizar = actualizar;
	}
	
	
	
	public HashMap<String, SessionTurma> getTurmas() {
		return turmas;
	}

	public String getTurmasTransformedToBd() {
		return turmasTransformedToBd;
	}


	public void setTurmasTransformedToBd(String turmasTransformedToBd) {
		this.turmasTransformedToBd = turmasTransformedToBd;
	}

	@Override
	public boolean init() {
		this.setTurmas();
		this.setActualizar(super.getContext().getDIFRequest().getStringAttribute("actualizar"));
		return true;
	}

	@Override
	public boolean run() {		
		this.transformTurmasToBd();
		return true;
	}

	public void setTurmas() {
		// Unchecked cast: a session value of another type raises ClassCastException here, not in
		// validator.
		this.turmas = (HashMap<String, SessionTurma>) super.getContext().getDIFSession().getValue(SigesNetSessionKeys.SESSION_TURMAS);
	}


	/**
	 * Transforma as informações relativas às turmas não definitivas da sessão
	 * para uma string no formato:
	 * 
	 * DURACAO;NUMERODISCIPLINA;NUMEROTURMAT;NUMEROTURMATP;NUMEROTURMAP;
	 * NUMEROTURMAL;NUMEROTURMAE;NUMEROTURMAO;NUMEROTURMAC;NUMEROTURMAS
	 * 
	 * - Permite 0..* disciplinas, separadas por "-".
	 */
	private void transformTurmasToBd() {
		String result = "";
		boolean first = true;
		SessionTurma turmaObj = null;

		// HashMap iteration order is unspecified, so the order of the records in the result
		// follows the map's internal order, not insertion order.
		for(Iterator<SessionTurma> turmasItr = this.getTurmas().values().iterator(); turmasItr.hasNext();) {
			turmaObj = turmasItr.next();

			// The "-" separator is only written before a non-definitive turma that follows another
			// one already written; e.g. non-definitive A, definitive B, non-definitive C gives
			// "A...-C...".
			if((!first) &&(!turmaObj.isDefinitiva())) {
				result += "-"; 
			}
			

			if(!turmaObj.isDefinitiva()) {
				// Each turma code goes through verifyValue, which calls equals on it, so these
				// codes must be non-null; duration and discipline are concatenated directly.
				result += turmaObj.getCdDuracao() + ";" + 
				turmaObj.getCdDisciplina() + ";" + 
				this.verifyValue(turmaObj.getCdTurmaT()) + ";" + 
				this.verifyValue(turmaObj.getCdTurmaTP()) + ";" + 
				this.verifyValue(turmaObj.getCdTurmaP()) + ";" + 
				this.verifyValue(turmaObj.getCdTurmaL()) + ";" + 
				this.verifyValue(turmaObj.getCdTurmaE()) + ";" + 
				this.verifyValue(turmaObj.getCdTurmaO()) + ";" + 
				this.verifyValue(turmaObj.getCdTurmaC()) + ";" + 
				this.verifyValue(turmaObj.getCdTurmaS());

				first = false;
			}
		}

		this.setTurmasTransformedToBd(result);
	}


	@Override
	public void validator() throws TaskException {
		if(this.getTurmas() == null) {
			throw new TaskException("Problema a obter turmas!");
		}
	}


	/**
	 * Transforma os valores _TI, _VI e _TD guardados na sessão
	 * no valor vazio; os restantes valores são devolvidos inalterados.
	 */
	private String verifyValue(String valueTopologia) {
		if(valueTopologia.equals("_TI") || valueTopologia.equals("_VI") || valueTopologia.equals("_TD")) {
			return "";
		}else {
			return valueTopologia;
		}
	}
}
