package pt.bratevex.siges.model.data.csh;

import java.io.Serializable;

/**
 * Stand-in for the maker's CSH configuration entity (csh.t_config_csh): its id holds the columns;
 * vldSobHorInst ("S"/"N") says whether timetables of institutions that share a configuration overlap.
 */
public class ConfigCsh implements Serializable {

	private static final long serialVersionUID = 1L;

	private final ConfigCshId id;

	public ConfigCsh(String vldSobHorInst) {
		this.id = new ConfigCshId(vldSobHorInst);
	}

	public ConfigCshId getId() {
		return id;
	}

	public static class ConfigCshId implements Serializable {

		private static final long serialVersionUID = 1L;

		private final String vldSobHorInst;

		ConfigCshId(String vldSobHorInst) {
			this.vldSobHorInst = vldSobHorInst;
		}

		public String getVldSobHorInst() {
			return vldSobHorInst;
		}
	}
}
