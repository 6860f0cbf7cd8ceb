package pt.bratevex.dif.presentation.documents;

import pt.bratevex.utils.reporting.Report;
import pt.bratevex.utils.reporting.ReportExportFormat;

/**
 * Stand-in for the maker's report document response: holds the report that a stage fills and
 * writes.
 */
public class DocumentResponseReportImpl {

	private final Report report;

	public DocumentResponseReportImpl(String name, ReportExportFormat format) {
		this.report = new Report(name, format);
	}

	public Report getReport() {
		return report;
	}
}
