/*
 * Holds the single configuration object for requirement modules, read from
 * requirements.properties. Modules are switched with the values enable and disable, and disable is
 * set as the default value.
 */
package tasks.sianet.requirement.engine;

import java.util.ArrayList;

import util.system.BaseConfigurations;

public class EngineSianetConfiguration extends BaseConfigurations {

	public static final String		VALUES_SEPARATOR			= ",";

	public static final String		EMPTY_VALUE					= "";

	private static final String		PROPERTIES_FILE_NAME		= "requirements.properties";

	public static String			ON_VALUE					= "enable";

	public static String			OFF_VALUE					= "disable";

	public static String			DEFAULT_VALUE				= OFF_VALUE;

	private static EngineSianetConfiguration	instance;

	static
	{
		instance = null;
	}
	

	/**
	 * Created on the first call; the file name and the default, on and off values are set before
	 * init() so that init works with them.
	 */
	public static EngineSianetConfiguration getInstance() {
		if (instance == null) {
			instance = new EngineSianetConfiguration();
			instance.setPropertiesFileName(PROPERTIES_FILE_NAME);
			instance.setDefautValue(DEFAULT_VALUE);
			instance.setOnValue(ON_VALUE);
			instance.setOffValue(OFF_VALUE);

			instance.init();

		}
		return instance;
	}

	/**
	 * Pairs the legacy key FICHA_DO_ALUNO_NO_SIGES with its replacement FICHA_DO_ALUNO_UC.
	 */
	public ArrayList<Obsolet> getObsolet() {

		ArrayList<Obsolet> obsoletList = new ArrayList<BaseConfigurations.Obsolet>();

		obsoletList.add(new Obsolet(this, "FICHA_DO_ALUNO_NO_SIGES", "FICHA_DO_ALUNO_UC"));
		
		
		return obsoletList;

	}
}
