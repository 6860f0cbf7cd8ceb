package pt.bratevex.siges.entities.config;

import controller.Settings;

/** Stand-in for the maker's ComQuest survey integration configuration, read from the settings (comquest.*). */
public class NetpaComQuestIntegrationConfiguration {

	private static final NetpaComQuestIntegrationConfiguration INSTANCE = new NetpaComQuestIntegrationConfiguration();

	public static NetpaComQuestIntegrationConfiguration getInstance() {
		return INSTANCE;
	}

	public String getComQuestURL() {
		return Settings.get("comquest.url");
	}

	public Boolean getIntegracaoActiva() {
		return Boolean.valueOf(Settings.get("comquest.active"));
	}

	/** The ComQuest account, or null when none is set. */
	public Long getCodigoContaComQuest() {
		String v = Settings.get("comquest.account", null);
		return v == null ? null : Long.valueOf(v);
	}

	/** "T": every pending survey holds the enrolment; otherwise only mandatory ones do. */
	public String getPrerequisitoSIA() {
		String v = Settings.get("comquest.prerequisito.sia");
		return v == null ? "" : v;
	}
}
