/*
 * Declares the quick-link operations a PostgreSQL home implements, keyed by configuration id and
 * link id as plain ints.
 */
package model.navbar.dao;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;

import model.dao.DaoHome;

/**
 * The data access of the quick links; the PostgreSQL home holds the SQL.
 */
public abstract class QuickLinksHome extends DaoHome<QuickLinksData> {

	/**
	 * The data class as a Class object, for subclasses that need to name the mapped type.
	 */
	protected static final Class<QuickLinksData> DATA_OBJECT_CLASS = QuickLinksData.class;

	public abstract void deleteQuickLink(int serviceConfigId, int quickLinkID) throws SQLException;

	public abstract ArrayList<QuickLinksData> findByConfig(int serviceConfigId) throws SQLException;

	public abstract QuickLinksData findByPrimaryKey(int serviceConfigId, int quickLinkId) throws SQLException;

	/**
	 * The configurations arrive as one String rather than as a list.
	 */
	public abstract HashMap<String, QuickLinksData> findByServiceConfigsIn(String quickLinksIn) throws SQLException;

	/**
	 * Takes no link id, so the implementation assigns it; NavBarFactoryPostgresql passes one
	 * instant for both timestamps.
	 */
	public abstract QuickLinksData newQuickLink(int serviceConfigId, String type, String createdBy, Timestamp createdOn,
			String lastModifiedBy, Timestamp lastModifiedOn, String public_) throws SQLException;

	public abstract QuickLinksData realocateQuickLink(int serviceConfigId, int quickLinkId, int newServiceConfigId,
			boolean toGeneric) throws SQLException;

	public abstract void updateQuickLink(int serviceConfigId, int quickLinkID, String type, String lastModifiedBy,
			Timestamp lastModifiedOn, String public_) throws SQLException;
}
