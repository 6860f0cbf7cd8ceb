package util.sql;

/**
 * Host stand-in (web framework): page arithmetic of a list.
 */
public class PagerQuery {

	private final int rowsPerPage;

	public PagerQuery(int rowsPerPage) {
		this.rowsPerPage = rowsPerPage;
	}

	/** The number of pages that count rows fill; one page when the list is not paged. */
	public int getTotalPages(long count) {
		if (rowsPerPage <= 0) {
			return 1;
		}
		return (int) ((count + rowsPerPage - 1) / rowsPerPage);
	}
}
