package util.sql;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Host stand-in (web framework): the sort order and the page of a list query. prepareQuery wraps a
 * query so that it comes back sorted by the added properties (column aliases) and cut to the page;
 * the subclass writes the database's paging.
 */
public abstract class OrderByClause {

	private static final class Property {
		final String name;
		final String mode;
		final int index;
		final int added;

		Property(String name, String mode, int index, int added) {
			this.name = name;
			this.mode = mode;
			this.index = index;
			this.added = added;
		}
	}

	private final List<Property> properties = new ArrayList<Property>();
	private int numPages = 1;
	private int rowsPerPage = 0;

	protected OrderByClause(int maxProps) {
	}

	/** Sorts by the column alias name; mode is ASC or DESC, and anything else leaves it out. */
	public void addProperty(String name, String mode) {
		addProperty(name, mode, null);
	}

	/** As above; properties with a lower index sort first, those without one last. */
	public void addProperty(String name, String mode, String index) {
		if (name == null || mode == null) {
			return;
		}
		String m = mode.trim().toUpperCase();
		if (!m.equals("ASC") && !m.equals("DESC")) {
			return;
		}
		int i = Integer.MAX_VALUE;
		try {
			i = index == null ? Integer.MAX_VALUE : Integer.parseInt(index.trim());
		} catch (NumberFormatException e) {
			// no index: sorts after the indexed ones
		}
		properties.add(new Property(name, m, i, properties.size()));
	}

	public void addProperty(String name, String mode, int index) {
		addProperty(name, mode, String.valueOf(index));
	}

	private static int number(String text, int otherwise) {
		try {
			return text == null ? otherwise : Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	/** The page to return, from 1. */
	public void setNumPages(String page) {
		setNumPages(number(page, 1));
	}

	public void setNumPages(int page) {
		this.numPages = page < 1 ? 1 : page;
	}

	public int getNumPages() {
		return numPages;
	}

	/** Rows on a page; 0 or less returns every row. */
	public void setRowsPerPage(String rows) {
		setRowsPerPage(number(rows, 0));
	}

	public void setRowsPerPage(int rows) {
		this.rowsPerPage = rows;
	}

	public int getRowsPerPage() {
		return rowsPerPage;
	}

	public PagerQuery getPagerQuery() {
		return new PagerQuery(rowsPerPage);
	}

	/** The ORDER BY list, or an empty string. */
	protected String orderByList() {
		List<Property> sorted = new ArrayList<Property>(properties);
		Collections.sort(sorted, (a, b) -> a.index != b.index ? Integer.compare(a.index, b.index)
				: Integer.compare(a.added, b.added));
		StringBuilder list = new StringBuilder();
		for (Property p : sorted) {
			list.append(list.length() == 0 ? "" : ", ").append(p.name).append(' ').append(p.mode);
		}
		return list.toString();
	}

	public String prepareQuery(String query) {
		String order = orderByList();
		String sorted = "select * from (" + query + ") sorted_q" + (order.length() == 0 ? "" : " order by " + order);
		return rowsPerPage <= 0 ? sorted : pageQuery(sorted, (numPages - 1) * rowsPerPage, rowsPerPage);
	}

	/** The sorted query cut to rows rows from row first (0-based). */
	protected abstract String pageQuery(String sortedQuery, int first, int rows);
}
