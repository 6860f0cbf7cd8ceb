package pt.bratevex.siges.entities.config.alertas.smd;

import controller.Settings;

/**
 * Stand-in for the maker's alert configuration: its values are the settings "alertas.smd.sumarioExpirou.*" of
 * sigesnet.properties.
 */
public class NetpaAlertaSumarioExpirouConfiguration {

	private static final NetpaAlertaSumarioExpirouConfiguration INSTANCE = new NetpaAlertaSumarioExpirouConfiguration();

	public static NetpaAlertaSumarioExpirouConfiguration getInstance() {
		return INSTANCE;
	}

	public String getMailBody() {
		return Settings.get("alertas.smd.sumarioExpirou.mailBody");
	}

	public String getMailSubject() {
		return Settings.get("alertas.smd.sumarioExpirou.mailSubject");
	}

	public String getEmailFuncionario() {
		return Settings.get("alertas.smd.sumarioExpirou.emailFuncionario");
	}

	public String getMensagemFuncionarioAdicionalAoMailBody() {
		return Settings.get("alertas.smd.sumarioExpirou.mensagemFuncionarioAdicionalAoMailBody");
	}
}
