package tasks.sianet.requirement.engine;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;

import modules.requirements.interfaces.RequirementModule;
import pt.bratevex.utils.config.ConfigurationException;
import pt.bratevex.utils.ldap.exception.LDAPOperationException;
import util.system.BaseConfigurations;

/**
 * The requirement engine: loads the requirement modules (the plug-ins listed under
 * META-INF/services) that its configuration turns on, runs each one, and gives their results.
 */
public abstract class Engine {

	/** How the page opens a requirement's link. */
	public enum WindowType {
		POPUP, REDIRECT, NEW_WINDOW
	}

	protected Hashtable<String, String> requirementValues = new Hashtable<String, String>();
	protected Map<String, RequirementResult> responses = new LinkedHashMap<String, RequirementResult>();
	protected List<String> listExcluded = new ArrayList<String>();

	protected abstract void engineInicialization() throws LDAPOperationException, ConfigurationException;

	protected abstract boolean executeImplementation(String implName)
			throws LDAPOperationException, ConfigurationException;

	protected abstract LinkedHashMap<String, RequirementModule> getImplementations();

	protected abstract void validateRequiredData() throws LDAPOperationException;

	/** The modules of the given kind whose name the configuration turns on, by name. */
	protected LinkedHashMap<String, RequirementModule> initialization(Class<RequirementModule> type,
			BaseConfigurations configurations) {
		LinkedHashMap<String, RequirementModule> modules = new LinkedHashMap<String, RequirementModule>();
		for (RequirementModule module : ServiceLoader.load(type)) {
			// Only modules whose property equals the configured on value are kept. Two modules of
			// one name keep the first one's place with the later module.
			if (configurations.getOnValue().equals(configurations.getProperty(module.getName()))) {
				modules.put(module.getName(), module);
			}
		}
		return modules;
	}

	protected void putResponse(RequirementResult result) {
		responses.put(result.getName(), result);
	}

	/** Runs every module not yet answered; the results of those that apply, in module order. */
	public Collection<RequirementResult> run() throws LDAPOperationException, ConfigurationException {
		// Data is checked before initialization. A thrown exception from either ends the run with
		// no modules executed.
		validateRequiredData();
		engineInicialization();
		// The return value is not used; results arrive through putResponse. A later result of the
		// same name replaces the earlier one but keeps its place.
		for (String name : getImplementations().keySet()) {
			executeImplementation(name);
		}
		// A live view of responses, emptied by terminate; copy it first if it must outlive the
		// engine.
		return responses.values();
	}

	public void terminate() {
		for (RequirementModule module : getImplementations().values()) {
			module.terminate();
		}
		responses.clear();
		listExcluded.clear();
	}
}
