package pt.bratevex.siges.model.rules.cxa.config;

import controller.Settings;

import pt.bratevex.utils.config.ConfigurationException;

/**
 * Stand-in for the maker's CXA (current account, payments) configuration, read from the settings
 * (cxa.*).
 */
public class CXAConfiguration {

	private static final CXAConfiguration INSTANCE = new CXAConfiguration();

	public static CXAConfiguration getInstance() {
		return INSTANCE;
	}

	/** cxa.pagamentos.online.ativo (true/false): online payments are offered. */
	public Boolean getPagamentosOnlineAtivo() throws ConfigurationException {
		return Boolean.valueOf(Settings.get("cxa.pagamentos.online.ativo"));
	}
}
