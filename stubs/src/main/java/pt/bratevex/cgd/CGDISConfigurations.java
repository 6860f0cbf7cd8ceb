package pt.bratevex.cgd;

import controller.Settings;

/** Stand-in for the maker's CGD (bank) integration configuration, read from the settings (cgd.*). */
public class CGDISConfigurations {

	private static final CGDISConfigurations INSTANCE = new CGDISConfigurations();

	public static CGDISConfigurations getInstance() {
		return INSTANCE;
	}

	/** cgd.active: the student data are sent to the bank's web service. */
	public Boolean getActive() {
		return Boolean.valueOf(Settings.get("cgd.active"));
	}
}
