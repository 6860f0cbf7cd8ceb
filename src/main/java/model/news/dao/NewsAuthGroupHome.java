/*
 * Declares the data access contract for authorization groups as an abstract DaoHome over
 * NewsAuthGroupData. It counts, deletes and finds by ID, lists all rows in the caller's order, and
 * writes through separate insert and update calls.
 */
package model.news.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;

import util.sql.OrderByClause;

/**
 * The data access of the news authorization groups; the PostgreSQL home holds the SQL.
 */
public abstract class NewsAuthGroupHome extends DaoHome<NewsAuthGroupData> {

	protected static final Class<NewsAuthGroupData> DATA_OBJECT_CLASS = NewsAuthGroupData.class;

	public abstract long countAll() throws SQLException;

	/**
	 * IDs arrive here as Integer, while NewsAuthGroupData keeps authGroupID as a String.
	 */
	public abstract void deleteRecord(Integer authGroupID) throws SQLException;

	public abstract ArrayList<NewsAuthGroupData> findAll(OrderByClause orderBy) throws SQLException;

	public abstract NewsAuthGroupData findByID(Integer authGroupID) throws SQLException;

	public abstract void insert(NewsAuthGroupData newsAuthGroupData) throws SQLException;

	public abstract void update(NewsAuthGroupData newsAuthGroupData) throws SQLException;
}
