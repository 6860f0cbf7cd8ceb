/*
 * Implements the quick-link data access by handing each call to the PostgreSQL home for its table:
 * service configurations, quick links, attributes, translations and menu order. Most methods
 * forward unchanged. The few that add logic either stamp the current time on links or read the
 * order table before writing to it, to work out the positions they write.
 */
package model.navbar.dao;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;

/**
 * PostgreSQL implementation; forwards to the homes.
 */
class NavBarFactoryPostgresql implements NavBarFactory {

	public ServiceConfigsData getServiceConfig(short serviceConfigId) throws SQLException {
		return ServiceConfigsPostgreHome.getHome().findByPrimaryKey(serviceConfigId);
	}

	public ArrayList<ServiceConfigsData> findConfigByService(Short providerId, Short applicationId, Short mediaId,
			String serviceId, String instanceId, Short configId) throws SQLException {
		return ServiceConfigsPostgreHome.getHome().findByService(providerId, applicationId, mediaId, serviceId,
				instanceId, configId);
	}

	public QuickLinksData newQuickLink(int serviceConfigId, String type, String createdBy, String lastModifiedBy,
			String public_) throws SQLException {
		// One timestamp serves as both the creation and the last-modification time, so a new link
		// shows the two equal.
		Timestamp now = new Timestamp(System.currentTimeMillis());
		return QuickLinksPostgreHome.getHome().newQuickLink(serviceConfigId, type, createdBy, now, lastModifiedBy, now,
				public_);
	}

	public void updateQuickLink(Integer serviceConfigId, Integer quickLinkId, String type, String lastModifiedBy,
			String public_) throws SQLException {
		// Only the modification time is stamped; the creation fields are not passed.
		QuickLinksPostgreHome.getHome().updateQuickLink(serviceConfigId, quickLinkId, type, lastModifiedBy,
				new Timestamp(System.currentTimeMillis()), public_);
	}

	public QuickLinksData realocateQuickLink(Integer serviceConfigId, Integer quickLinkId, Integer newServiceConfigId,
			boolean toGeneric) throws SQLException {
		return QuickLinksPostgreHome.getHome().realocateQuickLink(serviceConfigId, quickLinkId, newServiceConfigId,
				toGeneric);
	}

	public void deleteQuickLink(Integer serviceConfigId, Integer quickLinkId) throws SQLException {
		QuickLinksPostgreHome.getHome().deleteQuickLink(serviceConfigId, quickLinkId);
	}

	public void newAttribute(Integer serviceConfigId, Integer quickLinkId, String key, String value) throws SQLException {
		QuickLinkAttributesPostgreHome.getHome().newAttribute(serviceConfigId, quickLinkId, key, value);
	}

	public void updateAttribute(Integer serviceConfigId, Integer quickLinkId, String key, String value)
			throws SQLException {
		QuickLinkAttributesPostgreHome.getHome().updateAttribute(serviceConfigId, quickLinkId, key, value);
	}

	public void deleteAttributes(Integer serviceConfigId, Integer quickLinkId) throws SQLException {
		QuickLinkAttributesPostgreHome.getHome().deleteAttributes(serviceConfigId, quickLinkId);
	}

	public void newTranslation(Integer serviceConfigId, Integer quickLinkId, Short providerId, Long nameMessageId,
			Long descriptionMessageId) throws SQLException {
		QuickLinkTranslationsPostgreHome.getHome().newTranslation(serviceConfigId, quickLinkId, providerId,
				nameMessageId, descriptionMessageId);
	}

	public QuickLinkTranslationsData findTranslationByQuickLink(Integer serviceConfigId, Integer quickLinkId)
			throws SQLException {
		return QuickLinkTranslationsPostgreHome.getHome().findByQuickLink(serviceConfigId, quickLinkId);
	}

	public void deleteTranslation(Integer serviceConfigId, Integer quickLinkId) throws SQLException {
		QuickLinkTranslationsPostgreHome.getHome().deleteTranslation(serviceConfigId, quickLinkId);
	}

	public void createQuickLinkOrder(Short menuServiceConfigId, short quickLinkServiceConfigId, short quickLinkId)
			throws SQLException {
		QuickLinksOrderPostgreHome home = QuickLinksOrderPostgreHome.getHome();
		// The new link goes one past the current last position: with positions 1 to 4 in the menu,
		// it gets 5. The cast back to short wraps past 32767.
		short last = home.findLastPosition(menuServiceConfigId).shortValue();
		home.create(menuServiceConfigId, quickLinkServiceConfigId, quickLinkId, (short) (last + 1));
	}

	public void moveQuickLink(Short menuServiceConfigId, short quickLinkServiceConfigId, short quickLinkId, boolean up)
			throws SQLException {
		QuickLinksOrderPostgreHome home = QuickLinksOrderPostgreHome.getHome();
		QuickLinksOrderData order = home.findByPrimaryKey(menuServiceConfigId, quickLinkServiceConfigId, quickLinkId);
		// The position is stored as text and parsed here; a non-numeric value throws
		// NumberFormatException.
		short position = Short.parseShort(order.getPosition());
		// Moving up from position 1 or below, or down from the last position, changes nothing. The
		// last position is fetched only when moving down, because the conditional evaluates just
		// one branch.
		if (up ? position <= 1 : position >= home.findLastPosition(menuServiceConfigId).shortValue()) {
			return;
		}
		// Example: position 3 with up true passes 3 and 2 to the home; with up false it passes 3
		// and 4.
		home.moveQuickLink(menuServiceConfigId, quickLinkServiceConfigId, quickLinkId, position,
				(short) (up ? position - 1 : position + 1));
	}

	public void deleteQuickLinkOrder(short quickLinkServiceConfigId, short quickLinkId) throws SQLException {
		QuickLinksOrderPostgreHome home = QuickLinksOrderPostgreHome.getHome();
		// Positions after the link are shifted before its order rows are deleted, while the link
		// is still in the table. Neither call names a menu, so both act on every menu that holds
		// the link.
		home.updatePositionAfter(quickLinkServiceConfigId, quickLinkId);
		home.delete(quickLinkServiceConfigId, quickLinkId);
	}
}
