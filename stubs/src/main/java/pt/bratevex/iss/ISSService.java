package pt.bratevex.iss;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the maker's ISS (job service), in-process: a named service whose jobs, keyed by a
 * request id, run on a background thread. A finished job stays until its results are fetched.
 */
public class ISSService {

	private static final Map<String, ISSService> SERVICES = new HashMap<String, ISSService>();
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "iss");
		t.setDaemon(true);
		return t;
	});

	private final Map<String, ServiceRequest> requests = Collections.synchronizedMap(new HashMap<String, ServiceRequest>());

	/** The service of the given name. */
	public static synchronized ISSService getService(String name) {
		ISSService s = SERVICES.get(name);
		if (s == null) {
			s = new ISSService();
			SERVICES.put(name, s);
		}
		return s;
	}

	public boolean existsRequest(String requestId) {
		return requests.containsKey(requestId);
	}

	/** Starts the job under the id (or gives the one already there). */
	public ServiceRequest delegate(ServiceProcess process, String requestId) {
		synchronized (requests) {
			ServiceRequest known = requests.get(requestId);
			if (known != null) {
				return known;
			}
			ServiceRequest request = new ServiceRequest();
			requests.put(requestId, request);
			EXECUTOR.submit(() -> {
				request.setState(ProcessState.EXECUTING);
				Map<String, Object> results = new HashMap<String, Object>();
				try {
					results.putAll(process.execute());
				} catch (Exception e) {
					results.put("error", e);
				}
				request.setResults(results);
				request.setState(ProcessState.FINISHED);
			});
			return request;
		}
	}

	/** The finished job's request, removed from the service; null while it runs. */
	public ServiceRequest fetchResults(String requestId) {
		synchronized (requests) {
			ServiceRequest r = requests.get(requestId);
			if (r != null && r.getState() == ProcessState.FINISHED) {
				requests.remove(requestId);
				return r;
			}
			return null;
		}
	}

	/** Milliseconds the job has run so far. */
	public Long getEstimatedTimeOfExecution(String requestId) {
		ServiceRequest r = requests.get(requestId);
		return r == null ? Long.valueOf(0) : Long.valueOf(System.currentTimeMillis() - r.getStarted());
	}
}
