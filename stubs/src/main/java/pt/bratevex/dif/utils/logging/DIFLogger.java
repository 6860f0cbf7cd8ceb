package pt.bratevex.dif.utils.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Stand-in for the maker's logger, over java.util.logging.
 */
public final class DIFLogger {

	private static final DIFLogger LOGGER = new DIFLogger();
	private final Logger logger = Logger.getLogger("DIF");

	public static DIFLogger getLogger() {
		return LOGGER;
	}

	public void warn(Object message) {
		logger.log(Level.WARNING, String.valueOf(message));
	}

	public void info(Object message) {
		logger.log(Level.INFO, String.valueOf(message));
	}

	public void debug(Object message) {
		logger.log(Level.FINE, String.valueOf(message));
	}
}
