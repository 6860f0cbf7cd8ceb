package pt.bratevex.utils.reporting;

import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;

/**
 * Stand-in for the maker's report: a JasperReports template (a class-path resource), compiled,
 * filled from a JDBC connection with the parameters given and exported as PDF.
 */
public class Report {

	private final String name;
	private final ReportExportFormat format;
	private String templatePath;
	private Map<String, Object> parameters = new HashMap<String, Object>();
	private JasperReport compiled;
	private JasperPrint print;

	public Report(String name, ReportExportFormat format) {
		this.name = name;
		this.format = format;
	}

	public String getName() {
		return name;
	}

	public void setTemplatePath(String templatePath) {
		this.templatePath = templatePath;
	}

	public void setParameters(Map<String, Object> parameters) {
		this.parameters = new HashMap<String, Object>(parameters);
	}

	public void compileReport() throws JRException {
		InputStream in = Report.class.getClassLoader().getResourceAsStream(templatePath);
		if (in == null) {
			throw new JRException("no report template " + templatePath);
		}
		// the expressions' class is compiled against the JasperReports library wherever it was loaded from
		try {
			String library = java.nio.file.Paths.get(JasperCompileManager.class.getProtectionDomain().getCodeSource()
					.getLocation().toURI()).toString();
			net.sf.jasperreports.engine.DefaultJasperReportsContext.getInstance().setProperty(
					"net.sf.jasperreports.compiler.classpath",
					library + java.io.File.pathSeparator + System.getProperty("java.class.path"));
		} catch (java.net.URISyntaxException e) {
			throw new JRException(e);
		}
		compiled = JasperCompileManager.compileReport(in);
	}

	public void fillReportFromConnection(Connection connection) throws JRException {
		if (compiled == null) {
			compileReport();
		}
		print = JasperFillManager.fillReport(compiled, parameters, connection);
	}

	/** Writes the filled report to the file of that name with the format's extension (name.pdf). */
	public void exportToFile(String fileName) throws JRException {
		if (print == null) {
			throw new JRException("report " + name + " not filled");
		}
		if (format == ReportExportFormat.PDF) {
			JasperExportManager.exportReportToPdfFile(print, fileName + ".pdf");
		}
	}

	/** Writes the report (filled from the connection if it was not yet) to the stream. */
	public void generateReport(Connection connection, OutputStream out) throws JRException {
		if (print == null) {
			fillReportFromConnection(connection);
		}
		if (format == ReportExportFormat.PDF) {
			JasperExportManager.exportReportToPdfStream(print, out);
		}
	}
}
