package pt.bratevex.utils.config;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import controller.Settings;

/**
 * Stand-in for the maker's configuration repository: a group "APP"/"a/b" is read from the settings
 * keys config.APP.a.b.KEY; what is written is kept in memory over them.
 */
public class SettingsConfigurations implements IConfigurations {

	private final Map<String, Properties> written = new HashMap<String, Properties>();

	private static String prefix(String application, String name) {
		return "config." + application + "." + name.replace('/', '.') + ".";
	}

	public synchronized Properties readConfiguration(String application, String name) {
		Properties p = new Properties();
		String prefix = prefix(application, name);
		for (String key : Settings.keys()) {
			if (key.startsWith(prefix)) {
				p.setProperty(key.substring(prefix.length()), Settings.get(key));
			}
		}
		Properties w = written.get(prefix);
		if (w != null) {
			p.putAll(w);
		}
		return p;
	}

	public synchronized void writeConfiguration(String application, String name, Properties values) {
		written.put(prefix(application, name), (Properties) values.clone());
	}
}
