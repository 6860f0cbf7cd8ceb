/*
 * Declares the lookups and creation of service configurations, either by their single id or by
 * provider, application, media, service and instance, optionally narrowed by a config id.
 */
package model.navbar.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;

/**
 * The data access of the service configurations; the PostgreSQL home holds the SQL.
 */
public abstract class ServiceConfigsHome extends DaoHome<ServiceConfigsData> {

	protected static final Class<ServiceConfigsData> DATA_OBJECT_CLASS = ServiceConfigsData.class;

	public abstract ServiceConfigsData findByPrimaryKey(Short aServiceConfigId) throws SQLException;

	public abstract ServiceConfigsData findByPrimaryKey(Short aProviderId, Short aAppID, Short aMediaID,
			String aServiceID, String aInstanceID) throws SQLException;

	public abstract ServiceConfigsData findByPrimaryKey(Short aProviderId, Short aAppID, Short aMediaID,
			String aServiceID, String aInstanceID, Short aConfigId) throws SQLException;

	/**
	 * Returns a list, where findByPrimaryKey with the same arguments returns one configuration.
	 */
	public abstract ArrayList<ServiceConfigsData> findByService(Short aProviderId, Short aAppID, Short aMediaID,
			String aServiceID, String aInstanceID) throws SQLException;

	public abstract ArrayList<ServiceConfigsData> findByService(Short aProviderId, Short aAppID, Short aMediaID,
			String aServiceID, String aInstanceID, Short aConfigId) throws SQLException;

	/**
	 * Takes the new configuration's id from the caller instead of assigning one.
	 */
	public abstract ServiceConfigsData newConfig(Short aProviderId, Short aAppID, Short aMediaID, String aServiceID,
			String aInstanceID, Short aNewConfigId) throws SQLException;
}
