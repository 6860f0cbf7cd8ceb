package pt.bratevex.iss;

import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the maker's ISS (in-process service requests): runs each delegated service on its
 * own executor, keeps the requests by identifier until a finished one is fetched, and estimates a
 * request's time from the mean time of the requests run so far.
 */
public class ISS {

	private final ExecutorService executor;
	private final Map<String, ServiceRequest> requests = new ConcurrentHashMap<String, ServiceRequest>();
	private long executions;
	private long totalMillis;

	ISS(String name, Properties configuration) {
		this.executor = Executors.newFixedThreadPool(
				Integer.parseInt(configuration.getProperty(name + ".iss.maximumThreshold", "4")), r -> {
					Thread t = new Thread(r, name);
					t.setDaemon(true);
					return t;
				});
	}

	public boolean existsRequest(String identifier) {
		return requests.containsKey(identifier);
	}

	/** The request; a finished or failed one is handed over and forgotten. */
	public ServiceRequest fetchResults(String identifier) {
		ServiceRequest request = requests.get(identifier);
		if (request != null && (request.getState() == ProcessState.FINISHED || request.getState() == ProcessState.FAILED)) {
			requests.remove(identifier);
		}
		return request;
	}

	public ServiceRequest delegate(IISSService service) {
		return delegate(service, UUID.randomUUID().toString());
	}

	public ServiceRequest delegate(IISSService service, String identifier) {
		ServiceRequest request = new ServiceRequest();
		requests.put(identifier, request);
		executor.execute(() -> {
			long start = System.currentTimeMillis();
			request.setState(ProcessState.EXECUTING);
			try {
				service.execute(request.getResults());
				request.setState(ProcessState.FINISHED);
			} catch (Exception e) {
				request.getResults().put("error", e);
				request.setState(ProcessState.FAILED);
			}
			synchronized (this) {
				executions++;
				totalMillis += System.currentTimeMillis() - start;
			}
		});
		return request;
	}

	/** Milliseconds: the mean run time so far (1000 before any run), 0 for a finished request. */
	public synchronized Long getEstimatedTimeOfExecution(String identifier) {
		ServiceRequest request = requests.get(identifier);
		if (request != null && request.getState() == ProcessState.FINISHED) {
			return 0L;
		}
		return executions == 0 ? 1000L : totalMillis / executions;
	}
}
