/*
 * Holds one entry of a menu's quick-link order; every field is a String that starts null.
 */
package model.navbar.dao;

import model.dao.ObjectData;

/**
 * The place of a quick link in a menu (serviceConfigId is the menu).
 */
public class QuickLinksOrderData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String serviceConfigId = null;
	/**
	 * quickLinkServiceConfigId and quickLinkId name the link; with the menu id, they form the
	 * three-part key that findByPrimaryKey looks up.
	 */
	private String quickLinkServiceConfigId = null;
	private String quickLinkId = null;
	/**
	 * Stored as text; NavBarFactoryPostgresql.moveQuickLink parses it with Short.parseShort.
	 */
	private String position = null;

	public String getServiceConfigId() {
		return serviceConfigId;
	}

	public void setServiceConfigId(String serviceConfigId) {
		this.serviceConfigId = serviceConfigId;
	}

	public String getQuickLinkServiceConfigId() {
		return quickLinkServiceConfigId;
	}

	public void setQuickLinkServiceConfigId(String quickLinkServiceConfigId) {
		this.quickLinkServiceConfigId = quickLinkServiceConfigId;
	}

	public String getQuickLinkId() {
		return quickLinkId;
	}

	public void setQuickLinkId(String quickLinkId) {
		this.quickLinkId = quickLinkId;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}
}
