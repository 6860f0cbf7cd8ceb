/*
 * Bean for one single sign-on service record. It keeps every value, including the id, the group id
 * and the active flag, as text that starts null until set.
 */
package model.sso.dao;

import model.dao.ObjectData;

/**
 * A single sign-on service of a DIF group.
 */
public class SSOServiceData extends ObjectData {

	private static final long serialVersionUID = 1L;

	/**
	 * Text id, while SSOServiceHome declares getNextSSOServiceId as returning an int.
	 */
	private String ssoServiceId = null;
	private String groupId = null;
	private String name = null;
	private String description = null;
	/**
	 * This field and the next two hold URLs as plain strings, and nothing here checks their form.
	 */
	private String autoLoginURL = null;
	private String sessionURL = null;
	private String errorURL = null;
	/**
	 * Kept as a string rather than a boolean; this class does not define which values mean active.
	 */
	private String active = null;

	public String getSsoServiceId() {
		return ssoServiceId;
	}

	public void setSsoServiceId(String ssoServiceId) {
		this.ssoServiceId = ssoServiceId;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getAutoLoginURL() {
		return autoLoginURL;
	}

	public void setAutoLoginURL(String autoLoginURL) {
		this.autoLoginURL = autoLoginURL;
	}

	public String getSessionURL() {
		return sessionURL;
	}

	public void setSessionURL(String sessionURL) {
		this.sessionURL = sessionURL;
	}

	public String getErrorURL() {
		return errorURL;
	}

	public void setErrorURL(String errorURL) {
		this.errorURL = errorURL;
	}

	public String getActive() {
		return active;
	}

	public void setActive(String active) {
		this.active = active;
	}
}
