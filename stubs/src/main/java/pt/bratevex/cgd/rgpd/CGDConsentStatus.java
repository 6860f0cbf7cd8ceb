package pt.bratevex.cgd.rgpd;

/** Stand-in for the bank's (CGD) consent status of a person. */
public class CGDConsentStatus implements java.io.Serializable {

	private static final long serialVersionUID = 1L;
	private final boolean active;

	public CGDConsentStatus(boolean active) {
		this.active = active;
	}

	public boolean isActive() {
		return active;
	}
}
