package pt.bratevex.dif.controller.http;

import controller.Settings;

/** Stand-in for the framework's HTTP controller configuration: the server's base URL (server.base.url). */
public class HTTPControllerConfiguration {

	private static final HTTPControllerConfiguration INSTANCE = new HTTPControllerConfiguration();

	public static HTTPControllerConfiguration getInstance() {
		return INSTANCE;
	}

	public String getServerBaseURL() {
		return Settings.get("server.base.url");
	}
}
