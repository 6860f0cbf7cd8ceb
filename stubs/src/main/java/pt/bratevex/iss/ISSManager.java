package pt.bratevex.iss;

import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the maker's ISS (in-process service requests): one ISS per name, made on first use.
 */
public final class ISSManager {

	private static final Map<String, ISS> INSTANCES = new ConcurrentHashMap<String, ISS>();

	private ISSManager() {
	}

	public static ISS getISS(String name) {
		return getISS(name, new Properties());
	}

	/** The configuration counts only when the ISS of that name is made. */
	public static ISS getISS(String name, Properties configuration) {
		return INSTANCES.computeIfAbsent(name, n -> new ISS(n, configuration));
	}
}
