package pt.bratevex.dif.controller.security.managers;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import pt.bratevex.dif.controller.interfaces.IDIFSession;

/**
 * Host stand-in (web framework): finds the framework session of an id (HttpUtils.buildSessionId),
 * made on first use. MANAGER is the implementation that the IoC registry hands out.
 */
public interface ISessionManager {

	IDIFSession getSession(String sessionId);

	ISessionManager MANAGER = new ISessionManager() {

		private final Map<String, IDIFSession> sessions = new ConcurrentHashMap<String, IDIFSession>();

		public IDIFSession getSession(String sessionId) {
			return sessions.computeIfAbsent(sessionId, id -> new IDIFSession() {

				private final Map<String, Object> attributes = new ConcurrentHashMap<String, Object>();

				public Object getAttribute(String name) {
					return attributes.get(name);
				}

				public void addAttribute(String name, Object value) {
					attributes.put(name, value);
				}
			});
		}
	};
}
