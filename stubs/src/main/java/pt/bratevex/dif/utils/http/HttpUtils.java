package pt.bratevex.dif.utils.http;

import javax.servlet.http.HttpSession;

/** Host stand-in (web framework): the framework session id of an HTTP session. */
public final class HttpUtils {

	private HttpUtils() {
	}

	public static String buildSessionId(HttpSession session) {
		return session.getId();
	}
}
