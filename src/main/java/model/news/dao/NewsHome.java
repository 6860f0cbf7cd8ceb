/*
 * Declares the data access contract for news items as an abstract DaoHome over NewsData. It counts
 * and lists by a NewsData filter, finds and deletes by Integer ID, fetches the image on its own,
 * and writes through one insertOrUpdate.
 */
package model.news.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;

import util.sql.OrderByClause;

/**
 * The data access of the news items; the PostgreSQL home holds the SQL.
 */
public abstract class NewsHome extends DaoHome<NewsData> {

	protected static final Class<NewsData> DATA_OBJECT_CLASS = NewsData.class;

	public abstract long countAllNews(NewsData filter) throws SQLException;

	public abstract void deleteRecord(Integer newsID) throws SQLException;

	public abstract ArrayList<NewsData> findByFilter(NewsData filter, OrderByClause discOrderBy) throws SQLException;

	public abstract NewsData findByID(Integer newsID) throws SQLException;

	public abstract byte[] getImageDataByID(String newsID) throws SQLException;

	public abstract void insertOrUpdate(NewsData newsData) throws SQLException;
}
