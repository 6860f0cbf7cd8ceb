/*
 * Declares the single sign-on service queries and writes over DaoHome, with SSOServiceData as the
 * row type. A subclass supplies the SQL for lookup by id, full or filtered listing, counting, the
 * next id, insert, and update by id.
 */
package model.sso.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;

/**
 * The data access of the single sign-on services; the PostgreSQL home holds the SQL.
 */
public abstract class SSOServiceHome extends DaoHome<SSOServiceData> {

	protected static final Class<SSOServiceData> DATA_OBJECT_CLASS = SSOServiceData.class;

	public abstract SSOServiceData findSSOServiceById(String sSOServiceId) throws SQLException;

	public abstract ArrayList<SSOServiceData> getAllSSOServices() throws SQLException;

	/**
	 * Filters by name, session URL and group id.
	 */
	public abstract ArrayList<SSOServiceData> getAllSSOServices(String name, String sessionURL, String groupId)
			throws SQLException;

	public abstract int getAllSSOServicesCount() throws SQLException;

	public abstract int getNextSSOServiceId() throws SQLException;

	public abstract void insertSSOService(SSOServiceData sSOServiceData) throws SQLException;

	public abstract void updateSSOServiceById(SSOServiceData sSOServiceData) throws SQLException;
}
