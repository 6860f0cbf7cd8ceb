package pt.bratevex.siges.entities.config.alertas.lnd;

import controller.Settings;

/**
 * Stand-in for the maker's alert configuration: its values are the settings "alertas.lnd.pautaLancada.*" of
 * sigesnet.properties.
 */
public class NetpaAlertaPautaLancadaConfiguration {

	private static final NetpaAlertaPautaLancadaConfiguration INSTANCE = new NetpaAlertaPautaLancadaConfiguration();

	public static NetpaAlertaPautaLancadaConfiguration getInstance() {
		return INSTANCE;
	}

	public String getMailBody() {
		return Settings.get("alertas.lnd.pautaLancada.mailBody");
	}

	public String getMailSubject() {
		return Settings.get("alertas.lnd.pautaLancada.mailSubject");
	}
}
