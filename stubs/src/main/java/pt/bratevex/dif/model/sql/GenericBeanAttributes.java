package pt.bratevex.dif.model.sql;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the maker's generic row of a raw SQL data set: the row's values as text, by column
 * label without regard to case.
 */
public class GenericBeanAttributes {

	private final Map<String, String> attributes = new HashMap<String, String>();

	void put(String name, String value) {
		attributes.put(name.toUpperCase(), value);
	}

	public String getAttributeAsString(String name) {
		return attributes.get(name.toUpperCase());
	}
}
