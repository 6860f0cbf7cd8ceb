package pt.bratevex.iss;

import java.util.Map;

/** Stand-in for the maker's ISS job body: runs and gives its named results. */
public interface ServiceProcess {

	Map<String, Object> execute() throws Exception;
}
