package pt.bratevex.siges.entities.config.alertas.lnd;

import controller.Settings;

/**
 * Stand-in for the maker's alert configuration: its values are the settings "alertas.lnd.aproxDtExpiracaoPauta.*" of
 * sigesnet.properties.
 */
public class NetpaAlertaAproxDtExpiracaoPautaConfiguration {

	private static final NetpaAlertaAproxDtExpiracaoPautaConfiguration INSTANCE = new NetpaAlertaAproxDtExpiracaoPautaConfiguration();

	public static NetpaAlertaAproxDtExpiracaoPautaConfiguration getInstance() {
		return INSTANCE;
	}

	public String getMailBodyPart1() {
		return Settings.get("alertas.lnd.aproxDtExpiracaoPauta.mailBodyPart1");
	}

	public String getMailBodyPart2() {
		return Settings.get("alertas.lnd.aproxDtExpiracaoPauta.mailBodyPart2");
	}

	public String getMailSubject() {
		return Settings.get("alertas.lnd.aproxDtExpiracaoPauta.mailSubject");
	}
}
