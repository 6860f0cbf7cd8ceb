package pt.bratevex.siges.config;

import controller.Settings;
import pt.bratevex.utils.config.ConfigurationException;

/**
 * Stand-in for the maker's SIGES configuration: the name of the user detail that holds the person's
 * id (setting siges.keyIndividuo, default "id_individuo").
 */
public final class SIGESConfigurations {

	private static final SIGESConfigurations INSTANCE = new SIGESConfigurations();

	private SIGESConfigurations() {
	}

	public static SIGESConfigurations getInstance() throws ConfigurationException {
		return INSTANCE;
	}

	public String getKeyIndividuo() {
		String key = Settings.get("siges.keyIndividuo");
		return key == null || key.trim().isEmpty() ? "id_individuo" : key.trim();
	}
}
