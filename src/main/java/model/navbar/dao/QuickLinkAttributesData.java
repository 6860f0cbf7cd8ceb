/*
 * Carries one key and value pair of a quick link; every field is a String that starts as null.
 */
package model.navbar.dao;

import model.dao.ObjectData;

/**
 * An attribute of a quick link (URL, TARGET).
 */
public class QuickLinkAttributesData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String serviceConfigId = null;
	/**
	 * Together with serviceConfigId, this identifies the link the attribute belongs to; the
	 * accessors spell it quickLinkID.
	 */
	private String quickLinkID = null;
	/**
	 * The attribute name; NavBarFactoryPostgresql passes the key and value through unchanged to
	 * the attributes home.
	 */
	private String attributeKey = null;
	private String attributeValue = null;

	public String getServiceConfigId() {
		return serviceConfigId;
	}

	public void setServiceConfigId(String serviceConfigId) {
		this.serviceConfigId = serviceConfigId;
	}

	public String getQuickLinkID() {
		return quickLinkID;
	}

	public void setQuickLinkID(String quickLinkID) {
		this.quickLinkID = quickLinkID;
	}

	public String getAttributeKey() {
		return attributeKey;
	}

	public void setAttributeKey(String attributeKey) {
		this.attributeKey = attributeKey;
	}

	public String getAttributeValue() {
		return attributeValue;
	}

	public void setAttributeValue(String attributeValue) {
		this.attributeValue = attributeValue;
	}
}
