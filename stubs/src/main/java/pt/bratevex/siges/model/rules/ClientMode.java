package pt.bratevex.siges.model.rules;

import controller.Settings;

/**
 * Stand-in for the maker's client mode: the institution the installation serves, from the setting
 * client.mode (empty: none of the special ones).
 */
public final class ClientMode {

	private static final ClientMode INSTANCE = new ClientMode();

	private ClientMode() {
	}

	public static ClientMode getInstance() {
		return INSTANCE;
	}

	public boolean isFDUNL() {
		return "FDUNL".equalsIgnoreCase(Settings.get("client.mode", ""));
	}
}
