/*
 * Holds one quick link's row: its key, type, audit fields and public flag, each kept as a String
 * that starts null.
 */
package model.navbar.dao;

import model.dao.ObjectData;

/**
 * A quick link of a service configuration.
 */
public class QuickLinksData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String serviceConfigId = null;
	/**
	 * Read with getQuikLinkId and written with setQuickLinkId; callers must use those exact names.
	 */
	private String quickLinkId = null;
	private String type = null;
	private String createdBy = null;
	/**
	 * The creation and modification times are text here, though newQuickLink and updateQuickLink
	 * in QuickLinksHome take them as Timestamps.
	 */
	private String createdOn = null;
	private String lastModifiedBy = null;
	private String lastModifiedOn = null;
	/**
	 * The trailing underscore is needed because public is a Java keyword; the accessors are
	 * getPublic and setPublic.
	 */
	private String public_ = null;

	public String getServiceConfigId() {
		return serviceConfigId;
	}

	public void setServiceConfigId(String serviceConfigId) {
		this.serviceConfigId = serviceConfigId;
	}

	public String getQuikLinkId() {
		return quickLinkId;
	}

	public void setQuickLinkId(String quickLinkId) {
		this.quickLinkId = quickLinkId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	public String getCreatedOn() {
		return createdOn;
	}

	public void setCreatedOn(String createdOn) {
		this.createdOn = createdOn;
	}

	public String getLastModifiedBy() {
		return lastModifiedBy;
	}

	public void setLastModifiedBy(String lastModifiedBy) {
		this.lastModifiedBy = lastModifiedBy;
	}

	public String getLastModifiedOn() {
		return lastModifiedOn;
	}

	public void setLastModifiedOn(String lastModifiedOn) {
		this.lastModifiedOn = lastModifiedOn;
	}

	public String getPublic() {
		return public_;
	}

	public void setPublic(String public_) {
		this.public_ = public_;
	}
}
