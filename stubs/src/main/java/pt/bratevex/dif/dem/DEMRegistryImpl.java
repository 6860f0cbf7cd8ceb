package pt.bratevex.dif.dem;

/**
 * Stand-in for the DIF application registry (DEM), where the maker's add-on applications are
 * registered under their licence. The registration check stays in force: no application is
 * registered here, so the features behind it stay off.
 */
public final class DEMRegistryImpl {

	private static final DEMRegistryImpl REGISTRY = new DEMRegistryImpl();

	private DEMRegistryImpl() {
	}

	public static DEMRegistryImpl getRegistry() {
		return REGISTRY;
	}

	/** The application of that id, as the registry knows it: never registered here. */
	public Application getApplication(String applicationId) {
		return new Application();
	}

	/** An application as the registry knows it. */
	public static final class Application {

		/** Always false: there is no licence here that registers an application. */
		public boolean isRegistered() {
			return false;
		}
	}
}
