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

	public static String get(String key) {
		return System.getProperty(key, PROPERTIES.getProperty(key));
	}
}
