/*
 * Declares the data access contract for news list configurations as an abstract DaoHome over
 * NewsListConfigData. It counts, deletes and finds by Integer ID, lists by filter in the caller's
 * order, and writes through one insertOrUpdate.
 */
package model.news.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;

import util.sql.OrderByClause;

/**
 * The data access of the news list configurations; the PostgreSQL home holds the SQL.
 */
public abstract class NewsListConfigHome extends DaoHome<NewsListConfigData> {

	protected static final Class<NewsListConfigData> DATA_OBJECT_CLASS = NewsListConfigData.class;

	public abstract long countAll() throws SQLException;

	public abstract void deleteRecord(Integer newsListConfigID) throws SQLException;

	public abstract ArrayList<NewsListConfigData> findByFilter( NewsListConfigData filter, OrderByClause orderBy) throws SQLException;

	/**
	 * RepositoryFactoryPostgresql.getNewsListConfig reaches the configurations through this
	 * method.
	 */
	public abstract NewsListConfigData findByID(Integer newListConfigID) throws SQLException;

	public abstract void insertOrUpdate(NewsListConfigData listConfData) throws SQLException;
}
