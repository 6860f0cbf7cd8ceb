package util.json;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/** Stand-in for the maker's JSON helper (json-lib underneath). */
public final class JsonUtil {

	private JsonUtil() {
	}

	/** The objects (beans of the given class) as {"name":[...]}. */
	public static String serializeToJSON(String name, Class<?> type, Object[] objects) {
		JSONObject result = new JSONObject();
		result.put(name, JSONArray.fromObject(objects));
		return result.toString();
	}
}
