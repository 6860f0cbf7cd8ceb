package tasks;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpSession;

/**
 * Host stand-in (web framework): the DIF session of one HTTP session, a map of values kept
 * between requests.
 */
public class DIFSession {

	private final String sessionId;
	private final Map<String, Object> values = new ConcurrentHashMap<String, Object>();
	private DIFRequest difRequest;

	public DIFSession(String sessionId) {
		this.sessionId = sessionId;
	}

	/** The DIF session that the HTTP session holds, made on first use. */
	public static DIFSession of(HttpSession http) {
		synchronized (http) {
			DIFSession s = (DIFSession) http.getAttribute(DIFSession.class.getName());
			if (s == null) {
				s = new DIFSession(http.getId());
				http.setAttribute(DIFSession.class.getName(), s);
			}
			return s;
		}
	}

	public String getSession() {
		return sessionId;
	}

	public Object getValue(String key) {
		return values.get(key);
	}

	public void putValue(String key, Object value) {
		if (value == null) {
			values.remove(key);
		} else {
			values.put(key, value);
		}
	}

	public void removeValue(String key) {
		values.remove(key);
	}

	public DIFRequest getDIFRequest() {
		return difRequest;
	}

	void setDIFRequest(DIFRequest difRequest) {
		this.difRequest = difRequest;
	}
}
