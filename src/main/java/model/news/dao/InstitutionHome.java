/*
 * Declares the data access contract for institutions as an abstract DaoHome over InstitutionData.
 * It counts, deletes and finds by Integer ID, lists all rows in the caller's order, and writes
 * through separate insert and update calls.
 */
package model.news.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;

import util.sql.OrderByClause;

/**
 * The data access of the news institutions; the PostgreSQL home holds the SQL.
 */
public abstract class InstitutionHome extends DaoHome<InstitutionData> {

	protected static final Class<InstitutionData> DATA_OBJECT_CLASS = InstitutionData.class;

	public abstract long countAll() throws SQLException;

	public abstract void deleteRecord(Integer institutionID) throws SQLException;

	public abstract ArrayList<InstitutionData> findAll(OrderByClause orderBy) throws SQLException;

	public abstract InstitutionData findByID(Integer institutionID) throws SQLException;

	/**
	 * Insert and update are separate calls, so the caller decides which one applies.
	 */
	public abstract void insert(InstitutionData institutionData) throws SQLException;

	public abstract void update(InstitutionData institutionData) throws SQLException;
}
