package tasks.sianet.locker;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

/**
 * The enrolment locks: one session at a time works on a student's enrolment. A lock not used for
 * LOCK_MINUTES is free again, as is the lock of a session that has ended (signed out or expired).
 */
public final class SIALockerPool {

	private static final long LOCK_MINUTES = 30;
	private static final SIALockerPool POOL = new SIALockerPool();

	/**
	 * Both maps change together, always under the pool's monitor.
	 */
	private final Map<Long, String> sessions = new HashMap<Long, String>();
	private final Map<Long, Long> touched = new HashMap<Long, Long>();

	public static SIALockerPool getLockerPool() {
		return POOL;
	}

	/** Some session holds the lock. */
	public synchronized boolean isActive(Long code) {
		Long last = touched.get(code);
		// 30 minutes is 1800000 ms. Expiry is checked only when a code is read, not by a timer.
		if (last != null && System.currentTimeMillis() - last.longValue() > LOCK_MINUTES * 60000L) {
			sessions.remove(code);
			touched.remove(code);
		}
		return sessions.containsKey(code);
	}

	/** The lock is held by this session. */
	public synchronized boolean isSameSession(Long code, String session) {
		// isActive runs first, so sessions.get is non-null when it is reached.
		return isActive(code) && sessions.get(code).equals(session);
	}

	/** This session holds the lock (and keeps it). */
	public synchronized boolean isValidLocker(Long code, String session) {
		if (isSameSession(code, session)) {
			// Only this call and lock renew the 30 minutes; isActive and isSameSession do not.
			touched.put(code, Long.valueOf(System.currentTimeMillis()));
			return true;
		}
		return false;
	}

	/** The session takes the lock, unless another holds it; true when it holds it. */
	public synchronized boolean lock(Long code, String session) {
		// The holding session may lock again, which renews its time.
		if (isActive(code) && !sessions.get(code).equals(session)) {
			return false;
		}
		sessions.put(code, session);
		touched.put(code, Long.valueOf(System.currentTimeMillis()));
		return true;
	}

	/** As lock(code, id) for the HTTP session, whose end frees its lock. */
	public boolean lock(Long code, HttpSession http) {
		String session = http.getId();
		if (!lock(code, session)) {
			return false;
		}
		// One listener per code and session. Ending the session or removing the attribute unbinds
		// it and frees the lock.
		if (http.getAttribute(SIALockerPool.class.getName() + code) == null) {
			http.setAttribute(SIALockerPool.class.getName() + code, new HttpSessionBindingListener() {
				public void valueBound(HttpSessionBindingEvent event) {
				}

				public void valueUnbound(HttpSessionBindingEvent event) {
					unlock(code, session);
				}
			});
		}
		return true;
	}

	private synchronized void unlock(Long code, String session) {
		// Frees the lock only if this session still holds it. A listener of a session whose lock
		// expired and went to another never frees the new holder's lock.
		if (session.equals(sessions.get(code))) {
			sessions.remove(code);
			touched.remove(code);
		}
	}
}
