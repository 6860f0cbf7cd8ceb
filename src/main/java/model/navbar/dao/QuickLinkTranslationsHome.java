package model.navbar.dao;

import model.dao.DaoHome;

/**
 * The data access of the quick links' translations; the PostgreSQL home holds the SQL.
 */
public abstract class QuickLinkTranslationsHome extends DaoHome<QuickLinkTranslationsData> {

	/**
	 * The row class that subclasses map results to.
	 */
	protected static final Class<QuickLinkTranslationsData> DATA_OBJECT_CLASS = QuickLinkTranslationsData.class;
}
