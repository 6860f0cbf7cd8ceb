package pt.bratevex.dif.presentation.entities.system.difsso;

import controller.Settings;

/** Stand-in for the framework's single sign-on configuration (sso.active). */
public class SSOSecurityConfiguration {

	private static final SSOSecurityConfiguration INSTANCE = new SSOSecurityConfiguration();

	public static SSOSecurityConfiguration getInstance() {
		return INSTANCE;
	}

	public Boolean getActive() {
		return Boolean.valueOf(Settings.get("sso.active"));
	}
}
