/*
 * Holds a redirection's target application, service, stage, provider and media, and its string
 * parameters in insertion order; the primitive short setters box their argument.
 */
package tasks;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Host stand-in (web framework): where a stage sends the request next. The host runs the target
 * stage with these parameters.
 */
public class DIFRedirection {

	private Short application;
	private String service;
	private Short stage;
	private Short provider;
	private final Map<String, String> parameters = new LinkedHashMap<String, String>();

	public DIFRedirection() {
	}

	public DIFRedirection(Short application, String service, Short stage) {
		this.application = application;
		this.service = service;
		this.stage = stage;
	}

	public Short getApplication() {
		return application;
	}

	public void setApplication(Short application) {
		this.application = application;
	}

	public void setApplication(short application) {
		this.application = Short.valueOf(application);
	}

	public String getService() {
		return service;
	}

	public void setService(String service) {
		this.service = service;
	}

	private Short media;

	public Short getMedia() {
		return media;
	}

	public void setMedia(Short media) {
		this.media = media;
	}

	public Short getStage() {
		return stage;
	}

	public void setStage(Short stage) {
		this.stage = stage;
	}

	public void setStage(short stage) {
		this.stage = Short.valueOf(stage);
	}

	public Short getProvider() {
		return provider;
	}

	public void setProvider(Short provider) {
		this.provider = provider;
	}

	public void addParameter(String name, String value) {
		parameters.put(name, value);
	}

	public void addParameters(Map<String, String> values) {
		parameters.putAll(values);
	}

	public Map<String, String> getParameters() {
		return parameters;
	}
}
