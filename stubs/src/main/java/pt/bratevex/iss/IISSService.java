package pt.bratevex.iss;

import java.util.Map;

/**
 * Stand-in for the maker's ISS (in-process service requests): the body of a request. It puts what
 * it computes into the request's results.
 */
public interface IISSService {

	void execute(Map<String, Object> results) throws Exception;
}
