/*
 * Holds one service configuration row, every field a String that starts null; the lookups of
 * ServiceConfigsHome and its newConfig return it.
 */
package model.navbar.dao;

import model.dao.ObjectData;

/**
 * A service configuration: a menu of an application, medium, service and instance.
 */
public class ServiceConfigsData extends ObjectData {

	private static final long serialVersionUID = 1L;

	/**
	 * The single id by which findByPrimaryKey(Short) and NavBarFactoryPostgresql.getServiceConfig
	 * look a configuration up.
	 */
	private String serviceConfigId = null;
	private String applicationID = null;
	private String mediaID = null;
	private String serviceID = null;
	private String instanceID = null;
	/**
	 * Spelled configid in its accessors too: setConfigid and getConfigid.
	 */
	private String configid = null;
	/**
	 * The provider, application, media, service and instance ids held here are the parts that the
	 * composite lookups of ServiceConfigsHome take.
	 */
	private String providerId = null;

	public String getServiceConfigId() {
		return serviceConfigId;
	}

	public void setServiceConfigId(String serviceConfigId) {
		this.serviceConfigId = serviceConfigId;
	}

	public String getApplicationID() {
		return applicationID;
	}

	public void setApplicationID(String applicationID) {
		this.applicationID = applicationID;
	}

	public String getMediaID() {
		return mediaID;
	}

	public void setMediaID(String mediaID) {
		this.mediaID = mediaID;
	}

	public String getServiceID() {
		return serviceID;
	}

	public void setServiceID(String serviceID) {
		this.serviceID = serviceID;
	}

	public String getInstanceID() {
		return instanceID;
	}

	public void setInstanceID(String instanceID) {
		this.instanceID = instanceID;
	}

	public String getConfigid() {
		return configid;
	}

	public void setConfigid(String configid) {
		this.configid = configid;
	}

	public String getProviderId() {
		return providerId;
	}

	public void setProviderId(String providerId) {
		this.providerId = providerId;
	}
}
