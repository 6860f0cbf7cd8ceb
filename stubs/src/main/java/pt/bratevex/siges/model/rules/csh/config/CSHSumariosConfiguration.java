package pt.bratevex.siges.model.rules.csh.config;

import controller.Settings;
import pt.bratevex.utils.config.ConfigurationException;

/**
 * Stand-in for the maker's lesson-summaries configuration: whether the summaries run in the legacy
 * module (setting csh.sumarios.legacy, true/false).
 */
public class CSHSumariosConfiguration {

	private static final CSHSumariosConfiguration INSTANCE = new CSHSumariosConfiguration();

	public static CSHSumariosConfiguration getInstance() throws ConfigurationException {
		return INSTANCE;
	}

	public boolean getLegacyMode() {
		return Boolean.parseBoolean(Settings.get("csh.sumarios.legacy"));
	}
}
