package pt.bratevex.siges.model.data.cse;

/**
 * Stand-in for the maker's CSE configuration values.
 */
public class ConfigCseId {

	private final String insMelCorresp;

	public ConfigCseId(String insMelCorresp) {
		this.insMelCorresp = insMelCorresp;
	}

	/** "S" when improvement enrolment is allowed in subjects that already have a correspondence. */
	public String getInsMelCorresp() {
		return insMelCorresp;
	}
}
