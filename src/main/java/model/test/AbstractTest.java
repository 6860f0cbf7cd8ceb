package model.test;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.Statement;

import junit.framework.TestCase;

import model.SigesNetDataUtil;

/**
 * Base of the data-layer tests (JUnit 3, main code). Before each test it loads the rows the tests
 * expect, db/siges-test-data.sql, into the SIGES database of the settings (db.siges.url).
 */
public abstract class AbstractTest extends TestCase {

	public static final String DATA_FILE = "db/siges-test-data.sql";

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		// Each test starts with the script's rows loaded anew.
		loadData(DATA_FILE);
	}

	/** Runs each statement of a script in the resources; a statement ends with ";" at the end of a line. */
	public static void loadData(String resource) throws Exception {
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				AbstractTest.class.getClassLoader().getResourceAsStream(resource), StandardCharsets.UTF_8));
				Connection conn = SigesNetDataUtil.getSigesConnection(); Statement st = conn.createStatement()) {
			StringBuilder sql = new StringBuilder();
			for (String line = in.readLine(); line != null; line = in.readLine()) {
				// Only whole-line comments are skipped; a "--" after code stays in the statement.
				if (line.trim().startsWith("--")) {
					continue;
				}
				sql.append(line).append('\n');
				if (line.trim().endsWith(";")) {
					// Sent without its final ";": "DELETE FROM t;" runs "DELETE FROM t". Lines
					// after the last ";" line are never run.
					st.execute(sql.substring(0, sql.lastIndexOf(";")));
					sql.setLength(0);
				}
			}
		}
	}
}
