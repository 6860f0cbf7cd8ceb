package pt.bratevex.siges.model.rules.sia.config;

import controller.Settings;
import pt.bratevex.utils.config.ConfigurationException;

/** Stand-in for the maker's SIA (enrolment) configuration, read from the settings (sia.*). */
public final class SIAConfiguration {

	private static final SIAConfiguration INSTANCE = new SIAConfiguration();

	private SIAConfiguration() {
	}

	public static SIAConfiguration getInstance() throws ConfigurationException {
		return INSTANCE;
	}

	/** sia.preRequisitosAtivoTurmasInscri: the prerequisites also hold the class choice of definitive enrolments. */
	public Boolean getPreRequisitosAtivoTurmasInscri() {
		return Boolean.valueOf(Settings.get("sia.preRequisitosAtivoTurmasInscri"));
	}

	/** sia.htmlPersonalizadoFinalInscri: the school's own text of the enrolment's end page (HTML), or null. */
	public String getHtmlPersonalizadoFinalInscri() {
		String html = Settings.get("sia.htmlPersonalizadoFinalInscri");
		return html == null || html.isEmpty() ? null : html;
	}
}
