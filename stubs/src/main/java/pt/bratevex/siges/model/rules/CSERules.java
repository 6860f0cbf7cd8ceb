package pt.bratevex.siges.model.rules;

import controller.Settings;

import pt.bratevex.siges.model.ISIGESInstance;
import pt.bratevex.siges.model.data.cse.ConfigCse;

/**
 * Stand-in for the maker's CSE rules: the CSE configuration, read from the settings (cse.*).
 */
public final class CSERules {

	private CSERules() {
	}

	public static CSERules getInstance(ISIGESInstance sigesInstance) {
		return new CSERules();
	}

	public ConfigCse getConfigCSE() {
		return new ConfigCse(Settings.get("cse.insMelCorresp", "N"));
	}
}
