package pt.bratevex.utils.config;

import java.util.Properties;

/** Stand-in for the maker's configuration repository: named groups of properties of an application. */
public interface IConfigurations {

	Properties readConfiguration(String application, String name) throws ConfigurationException;

	void writeConfiguration(String application, String name, Properties values) throws ConfigurationException;
}
