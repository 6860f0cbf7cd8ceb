package pt.bratevex.dif.model.dataset;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** Stand-in for the maker's data set entities: the attribute values of one row, and which were changed. */
public abstract class DataEntity {

	final Map<String, Object> values = new LinkedHashMap<String, Object>();
	final Set<String> changed = new LinkedHashSet<String>();

	protected Object get(String attribute) {
		return values.get(attribute);
	}

	protected String getString(String attribute) {
		Object v = values.get(attribute);
		return v == null ? null : v.toString();
	}

	protected void set(String attribute, Object value) {
		values.put(attribute, value);
		changed.add(attribute);
	}
}
