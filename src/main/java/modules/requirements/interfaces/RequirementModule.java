/*
 * Declares what a requirement implementation must offer: a name, URL and window type, validity
 * messages, dependency names with a bypass switch, an availability string, a valid flag with its
 * setter, and hooks to initialize, decide whether to process, run validations and terminate.
 * Initialization receives a string context table and a map of named implementations.
 */
package modules.requirements.interfaces;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

import pt.bratevex.utils.config.ConfigurationException;
import pt.bratevex.utils.ldap.exception.LDAPOperationException;

import tasks.sianet.requirement.engine.Engine;

public interface RequirementModule {

	public abstract boolean bypassDependencies();

	public abstract String getAdicionalMessage();
	
	public abstract String getAvailability();
	
	public abstract void setAvailability(String availability);
	
	public abstract ArrayList<String> getDependencies();
	
	public abstract String getName();
	
	public abstract String getUrl() throws ConfigurationException;
	
	/**
	 * Returns the message matching the given validity, and may fail while reading configuration.
	 */
	public abstract String getValidMessage(boolean isValid) throws ConfigurationException;
	
	public abstract Engine.WindowType getWindowType();
	
	public abstract void inicialization(Hashtable<String, String> context, HashMap<String, RequirementModule> implementations);
	
	public abstract boolean isExternal();
    
    /**
     * Both this check and processRequirementValidations declare LDAP and configuration failures.
     */
    public abstract boolean isRequirementToProcess() throws LDAPOperationException, ConfigurationException;

	public abstract boolean isValid();

	public abstract void setValid(boolean isValid);
    
    public abstract void processRequirementValidations() throws LDAPOperationException, ConfigurationException;

	public abstract void terminate();
}
