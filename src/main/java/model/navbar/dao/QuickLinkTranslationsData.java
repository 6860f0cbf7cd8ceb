/*
 * Holds the message ids that give a quick link its name and description, all as Strings that start
 * null.
 */
package model.navbar.dao;

import model.dao.ObjectData;

/**
 * The name and description messages of a quick link.
 */
public class QuickLinkTranslationsData extends ObjectData {

	private static final long serialVersionUID = 1L;

	/**
	 * serviceConfigId and quickLinkId together name the link, matching the pair that
	 * findTranslationByQuickLink and deleteTranslation take.
	 */
	private String serviceConfigId = null;
	private String quickLinkId = null;
	/**
	 * newTranslation receives this as a Short and the two message ids as Longs; here each is kept
	 * as text.
	 */
	private String providerId = null;
	private String nameMessageId = null;
	private String descriptionMessageId = null;

	public String getServiceConfigId() {
		return serviceConfigId;
	}

	public void setServiceConfigId(String serviceConfigId) {
		this.serviceConfigId = serviceConfigId;
	}

	public String getQuickLinkId() {
		return quickLinkId;
	}

	public void setQuickLinkId(String quickLinkId) {
		this.quickLinkId = quickLinkId;
	}

	public String getProviderId() {
		return providerId;
	}

	public void setProviderId(String providerId) {
		this.providerId = providerId;
	}

	public String getNameMessageId() {
		return nameMessageId;
	}

	public void setNameMessageId(String nameMessageId) {
		this.nameMessageId = nameMessageId;
	}

	public String getDescriptionMessageId() {
		return descriptionMessageId;
	}

	public void setDescriptionMessageId(String descriptionMessageId) {
		this.descriptionMessageId = descriptionMessageId;
	}
}
