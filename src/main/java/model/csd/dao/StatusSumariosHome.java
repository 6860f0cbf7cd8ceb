package model.csd.dao;

import model.dao.DaoHome;

/**
 * Base of the summary status homes: rows are mapped to StatusSumariosData through the column aliases.
 */
public abstract class StatusSumariosHome extends DaoHome<StatusSumariosData> {

	/**
	 * The class each status row is mapped into.
	 */
	protected final static Class<StatusSumariosData> DATA_OBJECT_CLASS = StatusSumariosData.class;
}
