package pt.bratevex.dif.model.dataset;

/**
 * Stand-in for the maker's data set filter: an attribute, a kind of comparison and a value, or an
 * SQL condition.
 */
public class Filter {

	private final String attribute;
	private final FilterType type;
	private final Object value;

	public Filter(String attribute, FilterType type, Object value) {
		this.attribute = attribute;
		this.type = type;
		this.value = value;
	}

	public Filter(String attribute, FilterType type) {
		this(attribute, type, null);
	}

	/** An SQL condition (FilterType.SQL). */
	public Filter(FilterType type, String sql) {
		this(null, type, sql);
	}

	public String getAttribute() {
		return attribute;
	}

	public FilterType getType() {
		return type;
	}

	public Object getValue() {
		return value;
	}
}
