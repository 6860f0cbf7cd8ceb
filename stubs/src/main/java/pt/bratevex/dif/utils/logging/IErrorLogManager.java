package pt.bratevex.dif.utils.logging;

/** Stand-in for the maker's error log: errors of an application's component. */
public interface IErrorLogManager {

	void logError(String application, String component, String message);
}
