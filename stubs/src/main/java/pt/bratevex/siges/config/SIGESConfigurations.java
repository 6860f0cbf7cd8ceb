package pt.bratevex.siges.config;

import controller.Settings;
import pt.bratevex.utils.config.ConfigurationException;

/**
 * Stand-in for the maker's SIGES configuration: the name of the user detail that holds the person's
 * SIGES individual code (setting siges.key.individuo).
 */
public final class SIGESConfigurations {

	private static final SIGESConfigurations INSTANCE = new SIGESConfigurations();

	private SIGESConfigurations() {
	}

	public static SIGESConfigurations getInstance() {
		return INSTANCE;
	}

	/** The detail name of the individual code; a ConfigurationException when the settings name none. */
	public String getKeyIndividuo() throws ConfigurationException {
		String key = Settings.get("siges.key.individuo", null);
		if (key == null) {
			throw new ConfigurationException("no siges.key.individuo in the settings");
		}
		return key;
	}
}
