package pt.bratevex.dif.controller.http;

import java.util.Collection;

import net.sf.json.JSONArray;

/** Host stand-in (web framework): the JSON text of an Ajax method's answer (json-lib underneath). */
public final class JSONResponseBuilder {

	private JSONResponseBuilder() {
	}

	/** The beans of the collection as a JSON array. */
	public static String buildJSONResponse(Collection<?> objects) {
		return JSONArray.fromObject(objects).toString();
	}
}
