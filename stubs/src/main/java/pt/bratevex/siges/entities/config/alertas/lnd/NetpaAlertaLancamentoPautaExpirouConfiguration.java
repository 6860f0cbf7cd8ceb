package pt.bratevex.siges.entities.config.alertas.lnd;

import controller.Settings;

/**
 * Stand-in for the maker's alert configuration: its values are the settings "alertas.lnd.lancamentoPautaExpirou.*" of
 * sigesnet.properties.
 */
public class NetpaAlertaLancamentoPautaExpirouConfiguration {

	private static final NetpaAlertaLancamentoPautaExpirouConfiguration INSTANCE = new NetpaAlertaLancamentoPautaExpirouConfiguration();

	public static NetpaAlertaLancamentoPautaExpirouConfiguration getInstance() {
		return INSTANCE;
	}

	public String getMailBody() {
		return Settings.get("alertas.lnd.lancamentoPautaExpirou.mailBody");
	}

	public String getMailSubject() {
		return Settings.get("alertas.lnd.lancamentoPautaExpirou.mailSubject");
	}

	public String getEmailFuncionario() {
		return Settings.get("alertas.lnd.lancamentoPautaExpirou.emailFuncionario");
	}

	public String getMensagemFuncionarioAdicionalAoMailBody() {
		return Settings.get("alertas.lnd.lancamentoPautaExpirou.mensagemFuncionarioAdicionalAoMailBody");
	}
}
