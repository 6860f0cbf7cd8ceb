package pt.bratevex.dif.utils.logging;

/**
 * Stand-in for the maker's error log: an error of an application module, where it happened and
 * its message. The IoC registry's implementation writes it to the DIF logger.
 */
public interface IErrorLogManager {

	void logError(String module, String where, String message);
}
