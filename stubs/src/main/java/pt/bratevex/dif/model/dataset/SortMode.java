package pt.bratevex.dif.model.dataset;

/**
 * Stand-in for the maker's data set sort directions.
 */
public enum SortMode {
	ASCENDING, DESCENDING
}
