/*
 * Declares the data access contract for headline box configurations as an abstract DaoHome over
 * HeadlineConfigData. It covers counting, deletion and lookup by Integer ID, a filtered listing in
 * the caller's order, and a single insertOrUpdate for writes.
 */
package model.news.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;

import util.sql.OrderByClause;

/**
 * The data access of the headline box configurations; the PostgreSQL home holds the SQL.
 */
public abstract class HeadlineConfigHome extends DaoHome<HeadlineConfigData> {

	/**
	 * Protected, so subclasses can refer to the row class.
	 */
	protected static final Class<HeadlineConfigData> DATA_OBJECT_CLASS = HeadlineConfigData.class;

	public abstract long countAll() throws SQLException;

	public abstract void deleteRecord(Integer headlineConfigID) throws SQLException;

	public abstract ArrayList<HeadlineConfigData> findByFilter(HeadlineConfigData filter, OrderByClause orderBy) throws SQLException;

	public abstract HeadlineConfigData findByID(Integer headlineConfigID) throws SQLException;

	public abstract void insertOrUpdate(HeadlineConfigData headConfData) throws SQLException;
}
