package pt.bratevex.siges.model.rules.csh.config;

import controller.Settings;
import pt.bratevex.utils.config.ConfigurationException;

/**
 * Stand-in for the maker's timetables configuration: the institution the timetables are fixed to
 * (setting csh.horarios.instituicao; blank: none).
 */
public class CSHHorariosConfiguration {

	private static final CSHHorariosConfiguration INSTANCE = new CSHHorariosConfiguration();

	public static CSHHorariosConfiguration getInstance() throws ConfigurationException {
		return INSTANCE;
	}

	public String getInstituicao() {
		return Settings.get("csh.horarios.instituicao");
	}
}
