package pt.bratevex.utils.config;

/**
 * Stand-in for the maker's configuration library: a configuration that cannot be read or written.
 */
public class ConfigurationException extends Exception {

	private static final long serialVersionUID = 1L;

	public ConfigurationException(String message) {
		super(message);
	}
}
