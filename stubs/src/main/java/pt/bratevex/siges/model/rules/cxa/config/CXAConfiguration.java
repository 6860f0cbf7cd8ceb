package pt.bratevex.siges.model.rules.cxa.config;

import controller.Settings;

/** Stand-in for the maker's CXA (payments) configuration, read from the settings (cxa.*). */
public class CXAConfiguration {

	private static final CXAConfiguration INSTANCE = new CXAConfiguration();

	public static CXAConfiguration getInstance() {
		return INSTANCE;
	}

	/** cxa.pagamentos.online.ativo: online payments are offered. */
	public Boolean getPagamentosOnlineAtivo() {
		return Boolean.valueOf(Settings.get("cxa.pagamentos.online.ativo"));
	}
}
