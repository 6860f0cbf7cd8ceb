/*
 * Implements RepositoryFactory by forwarding each call. Order clauses are new
 * PostgreSQLOrderByClause objects, list configurations come from NewsListConfigPostgresqlHome, and
 * news comes from NewsPostgresqlHome, each reached through its getHome accessor.
 */
package model.news.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import util.sql.OrderByClause;
import util.sql.PostgreSQLOrderByClause;

/**
 * PostgreSQL implementation; forwards to the homes.
 */
class RepositoryFactoryPostgresql implements RepositoryFactory {

	public OrderByClause getNewOrderByClause(int maxProps) {
		// Builds a new clause on each call.
		return new PostgreSQLOrderByClause(maxProps);
	}

	public NewsListConfigData getNewsListConfig(Integer newsListConfigID) throws SQLException {
		return NewsListConfigPostgresqlHome.getHome().findByID(newsListConfigID);
	}

	public ArrayList<NewsData> getNews(NewsData filter, OrderByClause orderBy) throws SQLException {
		return NewsPostgresqlHome.getHome().findByFilter(filter, orderBy);
	}
}
