/*
 * Declares the data access contract for importance levels as an abstract DaoHome over
 * ImportanceData. It counts, deletes and finds by ID, lists all rows in the caller's order, and
 * writes through separate insert and update calls.
 */
package model.news.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;

import util.sql.OrderByClause;

/**
 * The data access of the news importance levels; the PostgreSQL home holds the SQL.
 */
public abstract class ImportanceHome extends DaoHome<ImportanceData> {

	protected static final Class<ImportanceData> DATA_OBJECT_CLASS = ImportanceData.class;

	public abstract long countAll() throws SQLException;

	/**
	 * IDs arrive here as Integer, while ImportanceData keeps its ID as a String.
	 */
	public abstract void deleteRecord(Integer importanceID) throws SQLException;

	public abstract ArrayList<ImportanceData> findAll(OrderByClause orderBy) throws SQLException;

	public abstract ImportanceData findByID(Integer importanceID) throws SQLException;

	public abstract void insert(ImportanceData importanceData) throws SQLException;

	public abstract void update(ImportanceData importanceData) throws SQLException;
}
