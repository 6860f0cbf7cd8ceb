package model.navbar.dao;

import model.dao.DaoHome;

/**
 * The data access of the quick links' attributes; the PostgreSQL home holds the SQL.
 */
public abstract class QuickLinkAttributesHome extends DaoHome<QuickLinkAttributesData> {

	/**
	 * The row class that subclasses map results to.
	 */
	protected static final Class<QuickLinkAttributesData> DATA_OBJECT_CLASS = QuickLinkAttributesData.class;
}
