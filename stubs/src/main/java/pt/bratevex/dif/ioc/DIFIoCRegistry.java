package pt.bratevex.dif.ioc;

import java.util.HashMap;
import java.util.Map;

import pt.bratevex.dif.controller.security.managers.ISessionManager;
import pt.bratevex.dif.dem.annotations.siges.ISIGESInstanceInitializer;
import pt.bratevex.dif.utils.logging.DIFLogger;
import pt.bratevex.dif.utils.logging.IErrorLogManager;
import pt.bratevex.siges.model.SIGESInstance;

/**
 * Stand-in for the maker's IoC registry (pt.bratevex.dif.ioc): gives the implementation bound to
 * an interface.
 */
public final class DIFIoCRegistry {

	private static final DIFIoCRegistry REGISTRY = new DIFIoCRegistry();

	private final Map<Class<?>, Object> implementations = new HashMap<Class<?>, Object>();

	private DIFIoCRegistry() {
		implementations.put(ISIGESInstanceInitializer.class, (ISIGESInstanceInitializer) name -> new SIGESInstance());
		implementations.put(pt.bratevex.utils.config.IConfigurations.class,
				new pt.bratevex.utils.config.SettingsConfigurations());
		implementations.put(IErrorLogManager.class, (IErrorLogManager) (module, where, message) -> DIFLogger.getLogger()
				.warn("[" + module + "] " + where + ": " + message));
		implementations.put(ISessionManager.class, ISessionManager.MANAGER);
		implementations.put(pt.bratevex.dif.dem.managers.IRegistrationManager.class,
				pt.bratevex.dif.dem.managers.IRegistrationManager.MANAGER);
	}

	public static DIFIoCRegistry getRegistry() {
		return REGISTRY;
	}

	public <T> T getImplementation(Class<T> type) {
		return type.cast(implementations.get(type));
	}
}
