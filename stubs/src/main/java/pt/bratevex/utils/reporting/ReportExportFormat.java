package pt.bratevex.utils.reporting;

/**
 * Stand-in for the maker's report formats.
 */
public enum ReportExportFormat {
	PDF
}
