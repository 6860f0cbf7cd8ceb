package model.news.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import util.sql.OrderByClause;

/**
 * Data access of the news repository.
 */
public interface RepositoryFactory {

	/**
	 * The PostgreSQL factory builds a new clause on every call.
	 */
	public OrderByClause getNewOrderByClause(int maxProps);

	public NewsListConfigData getNewsListConfig(Integer newsListConfigID) throws SQLException;

	/** The news that match the filter's set fields, in the given order. */
	public ArrayList<NewsData> getNews(NewsData filter, OrderByClause orderBy) throws SQLException;
}
