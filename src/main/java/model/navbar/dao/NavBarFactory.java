package model.navbar.dao;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Data access of the menus' quick links.
 */
public interface NavBarFactory {

	/**
	 * Takes a primitive short, unlike the boxed ids of the other calls.
	 */
	public ServiceConfigsData getServiceConfig(short serviceConfigId) throws SQLException;

	/** The configurations of a service: the instance's own first, then the generic one. */
	public ArrayList<ServiceConfigsData> findConfigByService(Short providerId, Short applicationId, Short mediaId,
			String serviceId, String instanceId, Short configId) throws SQLException;

	/** A new link, numbered after the configuration's last one, created and modified now. */
	public QuickLinksData newQuickLink(int serviceConfigId, String type, String createdBy, String lastModifiedBy,
			String public_) throws SQLException;

	/**
	 * Sets the modification time to the current time.
	 */
	public void updateQuickLink(Integer serviceConfigId, Integer quickLinkId, String type, String lastModifiedBy,
			String public_) throws SQLException;

	public QuickLinksData realocateQuickLink(Integer serviceConfigId, Integer quickLinkId, Integer newServiceConfigId,
			boolean toGeneric) throws SQLException;

	/**
	 * A link is keyed by its configuration and its number within it, so every call takes both.
	 */
	public void deleteQuickLink(Integer serviceConfigId, Integer quickLinkId) throws SQLException;

	public void newAttribute(Integer serviceConfigId, Integer quickLinkId, String key, String value) throws SQLException;

	public void updateAttribute(Integer serviceConfigId, Integer quickLinkId, String key, String value)
			throws SQLException;

	public void deleteAttributes(Integer serviceConfigId, Integer quickLinkId) throws SQLException;

	/**
	 * The name and the description are message ids, not texts.
	 */
	public void newTranslation(Integer serviceConfigId, Integer quickLinkId, Short providerId, Long nameMessageId,
			Long descriptionMessageId) throws SQLException;

	public QuickLinkTranslationsData findTranslationByQuickLink(Integer serviceConfigId, Integer quickLinkId)
			throws SQLException;

	/**
	 * Removes the translation of the link, keyed like the link itself.
	 */
	public void deleteTranslation(Integer serviceConfigId, Integer quickLinkId) throws SQLException;

	/** Puts the link last in the menu. */
	public void createQuickLinkOrder(Short menuServiceConfigId, short quickLinkServiceConfigId, short quickLinkId)
			throws SQLException;

	/** Swaps the link with the one before it (up) or after it in the menu; the first stays first, the last last. */
	public void moveQuickLink(Short menuServiceConfigId, short quickLinkServiceConfigId, short quickLinkId, boolean up)
			throws SQLException;

	/** Takes the link out of every menu, closing the gap it leaves. */
	public void deleteQuickLinkOrder(short quickLinkServiceConfigId, short quickLinkId) throws SQLException;
}
