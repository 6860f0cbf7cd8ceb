package pt.bratevex.dif.model.dataset;

/**
 * Stand-in for the maker's data set filter kinds.
 */
public enum FilterType {
	EQUALS, LIKE, IS_NULL, SQL,
	/** The value is a comma list. */
	IN
}
