package tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * Host stand-in (web framework): the request as a stage sees it. Attributes are the HTTP
 * parameters (and the values of a redirection), typed on read.
 */
public class DIFRequest {

	private final HttpServletRequest httpRequest;
	private final DIFSession difSession;
	private final Map<String, Object> attributes = new HashMap<String, Object>();
	private Short application;
	private String service;
	private Short stage;
	private Short media = Short.valueOf((short) 1);
	private Short languageId = Short.valueOf((short) 1);
	private DIFRedirection redirection;

	public DIFRequest(HttpServletRequest httpRequest, DIFSession difSession, Short application, String service,
			Short stage) {
		this.httpRequest = httpRequest;
		this.difSession = difSession;
		this.application = application;
		this.service = service;
		this.stage = stage;
		if (httpRequest != null) {
			for (Map.Entry<String, String[]> e : httpRequest.getParameterMap().entrySet()) {
				attributes.put(e.getKey(), e.getValue().length > 0 ? e.getValue()[0] : null);
			}
		}
		if (difSession != null) {
			difSession.setDIFRequest(this);
		}
	}

	public Object getAttribute(String name) {
		return attributes.get(name);
	}

	public void addAttribute(String name, Object value) {
		attributes.put(name, value);
	}

	public Iterator<String> getAttributeNames() {
		return new ArrayList<String>(attributes.keySet()).iterator();
	}

	public Map<String, Object> getAttributes() {
		return attributes;
	}

	public String getParameter(String name) {
		Object v = attributes.get(name);
		return v == null ? null : v.toString();
	}

	public String getStringAttribute(String name) {
		return getParameter(name);
	}

	/** The attribute's text, or defaultValue when the request does not carry it. */
	public String getStringAttribute(String name, String defaultValue) {
		String v = getParameter(name);
		return v == null ? defaultValue : v;
	}

	private String text(String name) {
		String v = getParameter(name);
		return v == null || v.trim().length() == 0 ? null : v.trim();
	}

	public Integer getIntegerAttribute(String name) {
		String v = text(name);
		try {
			return v == null ? null : Integer.valueOf(v);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** The attribute as a number, or defaultValue when the request does not carry one. */
	public Integer getIntegerAttribute(String name, Integer defaultValue) {
		Integer v = getIntegerAttribute(name);
		return v == null ? defaultValue : v;
	}

	public Long getLongAttribute(String name) {
		String v = text(name);
		try {
			return v == null ? null : Long.valueOf(v);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	public Short getShortAttribute(String name) {
		String v = text(name);
		try {
			return v == null ? null : Short.valueOf(v);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** "true", "S" and "on" read as true; anything else as false. */
	public Boolean getBooleanAttribute(String name) {
		String v = text(name);
		return Boolean.valueOf(v != null && ("true".equalsIgnoreCase(v) || "S".equalsIgnoreCase(v) || "on".equalsIgnoreCase(v)));
	}

	public HttpServletRequest getHTTPRequest() {
		return httpRequest;
	}

	public DIFSession getDIFSession() {
		return difSession;
	}

	public Short getApplication() {
		return application;
	}

	public String getService() {
		return service;
	}

	public Short getStage() {
		return stage;
	}

	public Short getMedia() {
		return media;
	}

	public Short getLanguageId() {
		return languageId;
	}

	public String getLanguage() {
		return "PT";
	}

	public String getDIF2LanguageISO() {
		return "pt";
	}

	/** A redirection to this same application and service; the stage sets the target stage. */
	public DIFRedirection getDefaultRedirector() {
		return new DIFRedirection(application, service, stage);
	}

	public void setRedirection(DIFRedirection redirection) {
		this.redirection = redirection;
	}

	public DIFRedirection getRedirection() {
		return redirection;
	}
}
