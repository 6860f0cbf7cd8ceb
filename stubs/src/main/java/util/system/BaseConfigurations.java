package util.system;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Properties;

/**
 * Stand-in for the maker's configuration base (util.system): a properties file read from the class
 * path folder conf/, with a default value for missing keys and the on/off values of its switches.
 * An obsolete key's value moves to the key that replaces it when that one has none.
 */
public abstract class BaseConfigurations {

	/** A key that another key replaces. */
	public class Obsolet {
		private final String oldKey;
		private final String newKey;

		public Obsolet(BaseConfigurations owner, String oldKey, String newKey) {
			this.oldKey = oldKey;
			this.newKey = newKey;
		}
	}

	private final Properties properties = new Properties();
	private String propertiesFileName;
	private String defaultValue;
	private String onValue;
	private String offValue;

	public void init() {
		try (InputStream in = getClass().getClassLoader().getResourceAsStream("conf/" + propertiesFileName)) {
			if (in != null) {
				properties.load(in);
			}
		} catch (IOException e) {
			throw new IllegalStateException("cannot read conf/" + propertiesFileName, e);
		}
		for (Obsolet o : getObsolet()) {
			String old = properties.getProperty(o.oldKey);
			if (old != null && properties.getProperty(o.newKey) == null) {
				properties.setProperty(o.newKey, old);
			}
			properties.remove(o.oldKey);
		}
	}

	public ArrayList<Obsolet> getObsolet() {
		return new ArrayList<Obsolet>();
	}

	/** The value of the key, or the default value when it has none. */
	public String getProperty(String key) {
		return properties.getProperty(key, defaultValue);
	}

	public void setProperty(String key, String value) {
		properties.setProperty(key, value);
	}

	/** The keys of the file, in no set order. */
	public java.util.Set<String> getKeys() {
		return properties.stringPropertyNames();
	}

	public String getPropertiesFileName() {
		return propertiesFileName;
	}

	public void setPropertiesFileName(String propertiesFileName) {
		this.propertiesFileName = propertiesFileName;
	}

	public void setDefautValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public String getOnValue() {
		return onValue;
	}

	public void setOnValue(String onValue) {
		this.onValue = onValue;
	}

	public String getOffValue() {
		return offValue;
	}

	public void setOffValue(String offValue) {
		this.offValue = offValue;
	}
}
