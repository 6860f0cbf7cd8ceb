/*
 * Marks the requirement met only when RGPDManager reports that the user in the context's UserID
 * entry has reviewed the alunosCGDEnvioDadosPessoais consent. The engine passes the context
 * through inicialization and then calls processRequirementValidations, which runs
 * checkRequirement. The student is redirected, inside the application, to the consent stage held
 * in URL.
 */
package modules.requirements.implementation.sianet.dadoscgd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

import modules.requirements.interfaces.RequirementModule;

import pt.bratevex.dif.presentation.views.jsp.taglibs.TagLibUtils;
import pt.bratevex.dif.rgpd.api.RGPDManager;
import pt.bratevex.siges.entities.cgdis.CGDISConsentimentoDadosPessoais;
import pt.bratevex.utils.ldap.exception.LDAPOperationException;

import tasks.sianet.requirement.engine.Engine;
import tasks.sianet.requirement.engine.EngineValues;

public class RequirementImpl implements RequirementModule {

	public static final String name = "FICHA_CGD";
	public static final String NOT_VALID_MESSAGE = "FICHACGDREQ_NOT_VALID";
	/**
	 * Built once when the class loads: a link to the stage named after
	 * CGDISConsentimentoDadosPessoais, with requirement=true added as a parameter.
	 */
	public static final String URL =	TagLibUtils.getStageLinkWithParameters(CGDISConsentimentoDadosPessoais.class.getSimpleName(),"requirement=true");
	public static final String VALID_MESSAGE = "FICHACGDREQ";
	HashMap<String, RequirementModule> implementations;
	private String availability = EngineValues.M.name();
	private Hashtable<String, String> context = new Hashtable<String, String>();
	/**
	 * Starts true, so isValid reports the requirement as met until processRequirementValidations
	 * has run.
	 */
	private boolean isValid = true;


	@Override
	public boolean bypassDependencies() {
		return false;
	}

	public void checkRequirement(){
		try {
			// Any exception thrown by the consent lookup is caught below and marks the requirement
			// unmet, so the failure does not propagate to the engine.
			setValid(RGPDManager.getInstance().hasUserReviewedConsent(context.get("UserID"), "alunosCGDEnvioDadosPessoais"));
		}
		catch(Exception e) {
			setValid(false);
			e.printStackTrace();
		}
	}

	@Override
	public String getAdicionalMessage() {
		return null;
	}

	@Override
	public String getAvailability() {
		return availability;
	}

	@Override
	public void setAvailability(String availability) {
		this.availability = availability;
	}

	@Override
	public ArrayList<String> getDependencies() {
		return new ArrayList<String>();
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getUrl() {
		return URL;
	}

	@Override
	public String getValidMessage(boolean isValid) {
		if(isValid)
			return VALID_MESSAGE;
		else
			return NOT_VALID_MESSAGE;
	}

	@Override
	public Engine.WindowType getWindowType() {
		return Engine.WindowType.REDIRECT;
	}
	
	@Override
	public void inicialization(Hashtable<String, String> context, HashMap<String, RequirementModule> implementations) {
		this.context = context;
		this.implementations = implementations;
	}

	@Override
	public boolean isExternal() {
		return false;
	}

	@Override
	public boolean isRequirementToProcess() throws LDAPOperationException {
		String tipoInscricaoAluno = context.get("tpMatricula");
		// Substring test: the requirement applies when tpMatricula occurs in availability, which
		// by default holds only the M value.
		return availability!=null && availability.contains(tipoInscricaoAluno);
	}

	@Override
	public boolean isValid() {
		return this.isValid;
	}

	@Override
	public void setValid(boolean isValid) {
		this.isValid = isValid;
	}

	@Override
	public void processRequirementValidations() throws LDAPOperationException {
		// Each call repeats the consent lookup, so a consent reviewed since the last run is picked
		// up here.
		this.checkRequirement();
	}

	@Override
	public void terminate() {
		System.out.println("Terminate CGD...");
	}
}
