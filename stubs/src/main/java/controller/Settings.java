package controller;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Host stand-in (web framework): reads the program's settings file, sigesnet.properties, from the
 * class path. A system property of the same name overrides each value.
 */
public final class Settings {

	private static final Properties PROPERTIES = new Properties();

	static {
		try (InputStream in = Settings.class.getClassLoader().getResourceAsStream("sigesnet.properties")) {
			if (in != null) {
				PROPERTIES.load(in);
			}
		} catch (IOException e) {
			throw new IllegalStateException("cannot read sigesnet.properties", e);
		}
	}

	private Settings() {
	}

	/** The value, with each ${other.key} in it replaced by that key's value. */
	public static String get(String key) {
		String value = System.getProperty(key, PROPERTIES.getProperty(key));
		for (int i; value != null && (i = value.indexOf("${")) >= 0;) {
			int end = value.indexOf('}', i);
			value = value.substring(0, i) + get(value.substring(i + 2, end)) + value.substring(end + 1);
		}
		return value;
	}

	/** The value, trimmed; defaultValue when the settings hold none or only blanks. */
	public static String get(String key, String defaultValue) {
		String value = get(key);
		return value == null || value.trim().isEmpty() ? defaultValue : value.trim();
	}

	/** The keys of the settings file. */
	public static java.util.Set<String> keys() {
		return PROPERTIES.stringPropertyNames();
	}
}
