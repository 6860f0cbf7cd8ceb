package standin.oracle;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.h2.tools.RunScript;

/**
 * Stand-in for the Oracle SIGES database: a JDBC driver for URLs "jdbc:siges:<H2 database>" that
 * opens H2 in Oracle mode (IGNORE_CATALOGS, so siges.p_calc.ciclo resolves to schema p_calc), loads
 * the shipped schema (db/oracle-schema.sql) and the stored-package aliases
 * (db/oracle-packages.sql) once per database, and turns the anonymous PL/SQL blocks that H2 does
 * not parse ("BEGIN :res := f(?); END;", "begin p(?,?); end;") into JDBC call escapes. Oracle's ROWID
 * becomes H2's _ROWID_, and "SYSDATE - column" (a number of days on Oracle) a number of days.
 */
public class OracleStandInDriver implements Driver {

	private static final String PREFIX = "jdbc:siges:";
	private static final Pattern FUNCTION_BLOCK = Pattern
			.compile("(?is)^\\s*begin\\s+[:?]\\w*\\s*:=\\s*(.+?)\\s*;\\s*end\\s*;?\\s*$");
	private static final Pattern PROCEDURE_BLOCK = Pattern.compile("(?is)^\\s*begin\\s+(.+?)\\s*;\\s*end\\s*;?\\s*$");
	private static final Pattern ROWID = Pattern.compile("(?i)(?<![\\w$#])ROWID(?![\\w$#])");
	private static final Pattern SYSDATE_MINUS_DATE = Pattern
			.compile("(?i)\\bSYSDATE\\s*-\\s*([A-Za-z_][\\w$#]*(?:\\.[A-Za-z_][\\w$#]*)*)");
	private static final Set<String> LOADED = new HashSet<String>();

	static {
		try {
			DriverManager.registerDriver(new OracleStandInDriver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	/** The SQL as H2 runs it: a PL/SQL block becomes a call escape, anything else stays. */
	static String translate(String sql) {
		// ROWID is replaced inside string literals and quoted names too, unlike Oracle.
		sql = ROWID.matcher(sql).replaceAll("_ROWID_");
		// Any name after "SYSDATE -" is taken as a date column, so a numeric column or a call such
		// as TO_DATE(...) is rewritten too, unlike Oracle, where SYSDATE minus a number is a date.
		sql = SYSDATE_MINUS_DATE.matcher(sql).replaceAll("(DATEDIFF(SECOND, $1, SYSDATE) / 86400.0)");
		Matcher f = FUNCTION_BLOCK.matcher(sql);
		if (f.matches()) {
			return "{? = call " + f.group(1) + "}";
		}
		Matcher p = PROCEDURE_BLOCK.matcher(sql);
		if (p.matches()) {
			return "{call " + p.group(1) + "}";
		}
		return sql;
	}

	public boolean acceptsURL(String url) {
		return url != null && url.startsWith(PREFIX);
	}

	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url)) {
			return null;
		}
		String database = url.substring(PREFIX.length());
		String h2 = "jdbc:h2:" + database + ";MODE=Oracle;IGNORE_CATALOGS=TRUE;DEFAULT_NULL_ORDERING=HIGH"
				+ (database.startsWith("mem:") ? ";DB_CLOSE_DELAY=-1" : ";AUTO_SERVER=TRUE");
		Connection target = DriverManager.getConnection(h2, info);
		synchronized (LOADED) {
			if (LOADED.add(database)) {
				run(target, "db/oracle-schema.sql");
				run(target, "db/oracle-packages.sql");
			}
		}
		return (Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(),
				new Class<?>[] { Connection.class }, (proxy, method, args) -> {
					if ((method.getName().equals("prepareCall") || method.getName().equals("prepareStatement"))
							&& args != null && args[0] instanceof String) {
						args[0] = translate((String) args[0]);
					}
					try {
						return method.invoke(target, args);
					} catch (InvocationTargetException e) {
						throw e.getCause();
					}
				});
	}

	private static void run(Connection conn, String resource) throws SQLException {
		try (Reader in = new InputStreamReader(OracleStandInDriver.class.getClassLoader().getResourceAsStream(resource),
				StandardCharsets.UTF_8)) {
			RunScript.execute(conn, in);
		} catch (java.io.IOException e) {
			throw new SQLException("cannot read " + resource, e);
		}
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	public int getMajorVersion() {
		return 1;
	}

	public int getMinorVersion() {
		return 0;
	}

	public boolean jdbcCompliant() {
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}
