/*
 * Records the class a student chose for one subject and one lesson type in the class map held in
 * the DIF session. It then redirects to the INDSP service, at the stage the request came from,
 * with carregaDados=true. init reads cdTurma, cdDuracao, cdDiscip, topologia and originalStage
 * from the request and takes the map from the session. validator rejects a missing subject, class,
 * type, map or stage, and run updates the entry and stores the map back.
 */
package tasks.sianet;

import controller.exceptions.TaskException;

import java.util.HashMap;

import tasks.DIFBusinessLogic;
import tasks.DIFRedirection;
import tasks.DIFRequest;
import tasks.SigesNetSessionKeys;
import tasks.sianet.data.SessionTurma;

public class GravaTurmasDisciplina extends DIFBusinessLogic {
    
    /**
     * Lesson-type codes accepted in topologia; each one selects which class field of a
     * SessionTurma updateTurma sets.
     */
    public static final String CAMPO = "C";
    public static final String ESTAGIO = "E";
    public static final String LABORATORIO = "L";
    public static final String ORIENTACAO = "O";
    public static final String PRATICA = "P";
    public static final String SEMINARIO = "S";
    public static final String TEORICA = "T";
    public static final String TEORICO_PRATICA = "TP";
    
    private String cdDisciplina;
    /**
     * Not checked by validator, so it may be null and is still used to build the map key.
     */
    private String cdDuracao;
	private String cdTurma;

    /**
     * Stage the redirect returns to; validator requires it.
     */
    private Short originalStage = null;
    private String topologia;
    /**
     * Map taken from the session, keyed by EscolhaTurmas.getDiscipCode of subject and duration.
     */
    private HashMap<String, SessionTurma> turmas;
	
	public GravaTurmasDisciplina() {}

	public String getCdDisciplina() {
		return cdDisciplina;
	}

	public void setCdDisciplina(String cdDisciplina) {
		this.cdDisciplina = cdDisciplina;
	}

	private String getCdDuracao() {
		return cdDuracao;
	}

	private void setCdDuracao(String cdDuracao) {
		this.cdDuracao = cdDuracao;
	}

    public String getCdTurma() {
        return cdTurma;
    }

    public void setCdTurma (String cdTurma) {
        this.cdTurma = cdTurma;
    }

    private Short getOriginalStage() {
        return originalStage;
    }

    private void setOriginalStage(Short originalStage) {
        this.originalStage = originalStage;
    }

    public String getTopologia() {
        return topologia;
    }

    public void setTopologia(String topologia) {
        this.topologia = topologia;
    }

    public HashMap<String, SessionTurma> getTurmas() {
        return turmas;
    }
    
    public boolean init() {
        DIFRequest request = getContext().getDIFRequest();

        setCdTurma(request.getStringAttribute("cdTurma", null));
        setCdDuracao(request.getStringAttribute("cdDuracao", null));
        setCdDisciplina(request.getStringAttribute("cdDiscip", null));
        setTopologia(request.getStringAttribute("topologia", null));
        // Read without a default, so a missing attribute leaves it null and validator rejects it.
        setOriginalStage(getContext().getDIFRequest().getShortAttribute("originalStage"));
        setTurmas();
        return true;
    }
    
    public boolean run() {
        updateTurma();
        // After updating the map, control returns to INDSP at the original stage, with
        // carregaDados asking it to reload data.
        DIFRedirection redirection = getContext().getDIFRequest().getDefaultRedirector();
        redirection.setService("INDSP");
        redirection.setStage(getOriginalStage());
        redirection.addParameter("carregaDados", "true");
        getContext().getDIFRequest().setRedirection(redirection);
        
        return true;
    }

    public void setTurmas() {
        // Unchecked cast of the session value; a missing value gives null, which validator
        // rejects.
        this.turmas = (HashMap<String, SessionTurma>) getContext().getDIFSession().getValue(SigesNetSessionKeys.SESSION_TURMAS);
    }

    private void updateTurma() {

        // The key must already exist in the map; otherwise get returns null and the setter call
        // throws NullPointerException.
        String key = EscolhaTurmas.getDiscipCode(getCdDisciplina(), getCdDuracao());
        
        // An unknown topologia matches no branch and leaves the entry unchanged.
        if (getTopologia().equals(TEORICA)) {
            getTurmas().get(key).setCdTurmaT(getCdTurma());
        }
        else if (getTopologia().equals(TEORICO_PRATICA)) {
            getTurmas().get(key).setCdTurmaTP(getCdTurma());
        }
        else if (LABORATORIO.equals(getTopologia())) {
            getTurmas().get(key).setCdTurmaL(getCdTurma());
        }
        else if (getTopologia().equals(PRATICA)) {
            getTurmas().get(key).setCdTurmaP(getCdTurma());
        }
        else if (getTopologia().equals(ESTAGIO)) {
            getTurmas().get(key).setCdTurmaE(getCdTurma());
        }
        else if (getTopologia().equals(ORIENTACAO)) {
            getTurmas().get(key).setCdTurmaO(getCdTurma());
        }
        else if (getTopologia().equals(CAMPO)) {
            getTurmas().get(key).setCdTurmaC(getCdTurma());
        }
        else if (getTopologia().equals(SEMINARIO)) {
            getTurmas().get(key).setCdTurmaS(getCdTurma());
        }
        
        // The map is put back under the same session key even when no branch matched.
        getContext().getDIFSession().putValue(SigesNetSessionKeys.SESSION_TURMAS, getTurmas());

    }
	
	@Override
	public void validator() throws TaskException {
		
		if (getCdDisciplina() == null) {
			throw new TaskException("Problema a obter codigo de disciplina!");
		}
		
		if (getCdTurma() == null) {
			throw new TaskException("Problema a obter codigo de turma!");
		}
		
		if (getTopologia() == null) {
		    throw new TaskException("Problema a obter topologia!");
		}
		
		if (getTurmas() == null) {
			throw new TaskException("Problema a obter as turmas!");
		}

        if (getOriginalStage() == null) {
            throw new TaskException("Etapa de origem nao esta definida!");
        }
	}

}
