package pt.bratevex.dif.controller.http;

import controller.Settings;
import pt.bratevex.utils.config.ConfigurationException;

/**
 * Host stand-in (web framework): the HTTP controller's settings, from the settings file.
 */
public final class HTTPControllerConfiguration {

	private static final HTTPControllerConfiguration INSTANCE = new HTTPControllerConfiguration();

	private HTTPControllerConfiguration() {
	}

	public static HTTPControllerConfiguration getInstance() throws ConfigurationException {
		return INSTANCE;
	}

	/** The server's base URL (setting server.base.url). */
	public String getServerBaseURL() {
		return Settings.get("server.base.url");
	}

	/** The address of the password recovery page (setting http.recoveryPasswordURL), or null. */
	public String getRecoveryPasswordURL() {
		return Settings.get("http.recoveryPasswordURL");
	}
}
