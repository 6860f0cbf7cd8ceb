package pt.bratevex.siges.model.rules;

import controller.Settings;

/**
 * Stand-in helper for the maker's configuration objects: a value of the settings file, or a default.
 */
final class SettingsConfiguration {

	private SettingsConfiguration() {
	}

	static String get(String key, String defaultValue) {
		String value = Settings.get(key);
		return value == null || value.trim().length() == 0 ? defaultValue : value.trim();
	}
}
