package pt.bratevex.siges.model.data.cse;

/**
 * Stand-in for the maker's CSE configuration row; its id holds the values.
 */
public class ConfigCse {

	private final ConfigCseId id;

	public ConfigCse(String insMelCorresp) {
		this.id = new ConfigCseId(insMelCorresp);
	}

	public ConfigCseId getId() {
		return id;
	}
}
