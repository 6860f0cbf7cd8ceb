/*
 * Declares the reads and writes on the menu order table, with every id and position as a boxed
 * Short.
 */
package model.navbar.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;

/**
 * The data access of the quick links' order in each menu; the PostgreSQL home holds the SQL.
 */
public abstract class QuickLinksOrderHome extends DaoHome<QuickLinksOrderData> {

	protected static final Class<QuickLinksOrderData> DATA_OBJECT_CLASS = QuickLinksOrderData.class;

	public abstract void create(Short serviceConfigId, Short quickLinkserviceConfig, Short quickLinkId, Short position)
			throws SQLException;

	/**
	 * Keyed by the link alone, with no menu id.
	 */
	public abstract void delete(Short quickLinkserviceConfig, Short quickLinkId) throws SQLException;

	public abstract QuickLinksOrderData findByPrimaryKey(Short serviceConfigId, Short quickLinkserviceConfig,
			Short quickLinkId) throws SQLException;

	public abstract ArrayList<QuickLinksOrderData> findByServiceConfigId(Short serviceConfigId) throws SQLException;

	/**
	 * NavBarFactoryPostgresql unboxes the result at once, so a null here would throw
	 * NullPointerException there.
	 */
	public abstract Short findLastPosition(Short serviceConfigId) throws SQLException;

	/**
	 * This also takes no menu id.
	 */
	public abstract void updatePositionAfter(Short quickLinkserviceConfig, Short quickLinkId) throws SQLException;
}
