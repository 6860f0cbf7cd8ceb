package pt.bratevex.siges.model.rules.sia.config;

import controller.Settings;
import pt.bratevex.utils.config.ConfigurationException;

/**
 * Stand-in for the maker's SIA (enrolment) configuration, read from the settings (sia.*).
 */
public class SIAConfiguration {

	private static final SIAConfiguration INSTANCE = new SIAConfiguration();

	public static SIAConfiguration getInstance() throws ConfigurationException {
		return INSTANCE;
	}

	/** sia.preRequisitosAtivoTurmasInscri (true/false): the prerequisites hold the class choice of enrolled students. */
	public Boolean getPreRequisitosAtivoTurmasInscri() {
		return Boolean.valueOf(Settings.get("sia.preRequisitosAtivoTurmasInscri"));
	}
}
