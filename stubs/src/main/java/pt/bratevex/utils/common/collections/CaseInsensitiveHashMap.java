package pt.bratevex.utils.common.collections;

import java.util.HashMap;

/**
 * Stand-in for the maker's map whose text keys are found without regard to case.
 */
public class CaseInsensitiveHashMap<V> extends HashMap<String, V> {

	private static final long serialVersionUID = 1L;

	@Override
	public V put(String key, V value) {
		return super.put(key == null ? null : key.toUpperCase(), value);
	}

	@Override
	public V get(Object key) {
		return super.get(key instanceof String ? ((String) key).toUpperCase() : key);
	}

	@Override
	public boolean containsKey(Object key) {
		return super.containsKey(key instanceof String ? ((String) key).toUpperCase() : key);
	}
}
