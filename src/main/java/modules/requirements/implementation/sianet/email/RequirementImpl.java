/*
 * Deprecated requirement whose check always fails: processRequirementValidations calls
 * checkRequirement, which sets isValid to false whatever the context holds. Both message keys are
 * FORNEMAIL, so the message shown is the same for either outcome. The student is sent to the fixed
 * DIFTasks URL in a popup window.
 */
package modules.requirements.implementation.sianet.email;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

import modules.requirements.interfaces.RequirementModule;

import pt.bratevex.utils.ldap.exception.LDAPOperationException;

import tasks.sianet.requirement.engine.Engine;
import tasks.sianet.requirement.engine.EngineValues;

/**
 * Class RequirementImpl - EMAIL requirement validation
 */
@Deprecated
public class RequirementImpl implements RequirementModule {

	public static String name = "EMAIL";
	public static final String NOT_VALID_MESSAGE = "FORNEMAIL";
	public static final String URL = "DIFTasks?_PR_=1&_AP_=3&_MD_=1&_SR_=102&_ST_=2";
	public static final String VALID_MESSAGE = "FORNEMAIL";
	HashMap<String, RequirementModule> implementations;
	private String availability = EngineValues.M.name() + "," + EngineValues.I.name();
	private Hashtable<String, String> context = new Hashtable<String, String>();
	/**
	 * True only until processRequirementValidations runs; after that it stays false unless
	 * setValid is called.
	 */
	private boolean isValid = true;

	@Override
	public boolean bypassDependencies() {
		return false;
	}

	/**
	 * Ignores both context and implementations; the LDAPOperationException in the signature is
	 * never thrown by this body.
	 */
	public void checkRequirement() throws LDAPOperationException {
		this.setValid(false);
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
	public Engine.WindowType getWindowType(){
		return Engine.WindowType.POPUP;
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
		this.checkRequirement();
	}

	@Override
	public void terminate() {
		System.out.println("Terminate EMAIL...");
	}
}
