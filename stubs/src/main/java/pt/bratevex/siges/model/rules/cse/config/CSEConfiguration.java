package pt.bratevex.siges.model.rules.cse.config;

import controller.Settings;

import pt.bratevex.utils.config.ConfigurationException;

/**
 * Stand-in for the maker's CSE (academic records) configuration, read from the settings (cse.*).
 */
public class CSEConfiguration {

	private static final CSEConfiguration INSTANCE = new CSEConfiguration();

	public static CSEConfiguration getInstance() {
		return INSTANCE;
	}

	/** cse.instituicao.publica (true/false): the institution is a public one. */
	public boolean getInstituicaoPublica() throws ConfigurationException {
		return Boolean.parseBoolean(Settings.get("cse.instituicao.publica"));
	}
}
