package pt.bratevex.siges.model.rules.sie;

import controller.Settings;

/**
 * Stand-in for the maker's exam-enrolment (SIE) configuration, read from the settings (sie.*).
 */
public final class SIEConfiguration {

	private static final SIEConfiguration INSTANCE = new SIEConfiguration();

	private SIEConfiguration() {
	}

	public static SIEConfiguration getInstance() {
		return INSTANCE;
	}

	/** Business hours before an exam in which enrolment closes (0: no limit); null when not set. */
	public Integer getPeriodoPermiteInscricaoAntesExame() {
		String value = Settings.get("sie.periodoPermiteInscricaoAntesExame", null);
		return value == null ? null : Integer.valueOf(value);
	}

	/** The class-path resource of the receipt's report template. */
	public String getComprovativoSIETemplate() {
		return Settings.get("sie.comprovativoSIETemplate");
	}
}
