package pt.bratevex.dif.model.dataset;

/**
 * Stand-in for the maker's data set filter kinds.
 */
public enum FilterType {
	EQUALS,
	/** The value is a comma list. */
	IN,
	/** The value is contained in the attribute's text. */
	LIKE,
	/** The attribute has no value. */
	IS_NULL,
	/** The value is an SQL condition, added as written. */
	SQL
}
