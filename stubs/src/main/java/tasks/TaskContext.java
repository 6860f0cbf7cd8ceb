package tasks;

import javax.servlet.http.HttpServletResponse;

import org.w3c.dom.Document;

/**
 * Host stand-in (web framework): the context of a stage as plug-ins see it (DIFContext is the
 * host's one).
 */
public interface TaskContext {

	DIFRequest getDIFRequest();

	DIFSession getDIFSession();

	DIFUser getDIFUser();

	DIFTrace getDIFTrace();

	Document getXMLDocument();

	HttpServletResponse getHTTPResponse();

	void putResponse(String name, Object value);
}
