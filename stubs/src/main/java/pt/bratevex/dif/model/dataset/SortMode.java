package pt.bratevex.dif.model.dataset;

/** Stand-in for the maker's data set sort order. */
public enum SortMode {
	ASCENDING, DESCENDING
}
