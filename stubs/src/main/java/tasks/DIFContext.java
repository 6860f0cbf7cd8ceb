package tasks;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.w3c.dom.Document;

/**
 * Host stand-in (web framework): what the host hands a stage for one request. putResponse values
 * are written by the host under the XML document's root.
 */
public class DIFContext implements TaskContext {

	private final DIFRequest difRequest;
	private final DIFUser difUser;
	private final Document xmlDocument;
	private final HttpServletResponse httpResponse;
	private final DIFTrace difTrace = new DIFTrace();
	private final Map<String, Object> responses = new LinkedHashMap<String, Object>();
	private final List<String> alerts = new ArrayList<String>();

	public DIFContext(DIFRequest difRequest, DIFUser difUser, Document xmlDocument, HttpServletResponse httpResponse) {
		this.difRequest = difRequest;
		this.difUser = difUser;
		this.xmlDocument = xmlDocument;
		this.httpResponse = httpResponse;
	}

	public DIFRequest getDIFRequest() {
		return difRequest;
	}

	public DIFSession getDIFSession() {
		return difRequest.getDIFSession();
	}

	public DIFUser getDIFUser() {
		return difUser;
	}

	/** The password the signed-in user signs in with (sign-in stand-in), or null when anonymous. */
	public String getUserPassword() {
		return difUser.isUserLogged() ? controller.UserStore.passwordOf(difUser.getLogin()) : null;
	}

	public DIFTrace getDIFTrace() {
		return difTrace;
	}

	public Document getXMLDocument() {
		return xmlDocument;
	}

	public HttpServletRequest getHTTPRequest() {
		return difRequest.getHTTPRequest();
	}

	public HttpServletResponse getHTTPResponse() {
		return httpResponse;
	}

	public void putResponse(String name, Object value) {
		responses.put(name, value);
	}

	/** The stage's answer is this document (a PDF), not the XML. */
	public void putResponse(java.io.InputStream document) {
		responses.put("document", document);
	}

	public Map<String, Object> getResponses() {
		return responses;
	}

	/** The stages' texts (stage-messages.properties of the class path), by key without regard to case. */
	public pt.bratevex.utils.common.collections.CaseInsensitiveHashMap<String> getStageMessages() {
		pt.bratevex.utils.common.collections.CaseInsensitiveHashMap<String> messages = new pt.bratevex.utils.common.collections.CaseInsensitiveHashMap<String>();
		java.util.Properties texts = new java.util.Properties();
		try (java.io.InputStream in = DIFContext.class.getClassLoader().getResourceAsStream("stage-messages.properties")) {
			if (in != null) {
				texts.load(new java.io.InputStreamReader(in, java.nio.charset.StandardCharsets.UTF_8));
			}
		} catch (java.io.IOException e) {
			throw new IllegalStateException("cannot read stage-messages.properties", e);
		}
		for (String key : texts.stringPropertyNames()) {
			messages.put(key, texts.getProperty(key));
		}
		return messages;
	}

	public void putAlert(String alertId) {
		alerts.add(alertId);
	}

	public List<String> getAlerts() {
		return alerts;
	}

	/** The stage this request runs. */
	public DIFStage getStage() throws controller.exceptions.DIFException, model.exceptions.DIFModelException {
		return new DIFStage(difRequest.getApplication(), difRequest.getService(), difRequest.getStage());
	}
}
