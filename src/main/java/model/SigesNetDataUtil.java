package model;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

import controller.Settings;

/**
 * Connections to the SIGES database (db.siges.*) and to the DIF database (db.dif.*), at the
 * addresses of the settings file.
 */
public final class SigesNetDataUtil {

	private SigesNetDataUtil() {
	}

	/**
	 * Each call opens a new connection, which the caller must close.
	 */
	public static Connection getSigesConnection() throws SQLException {
		return DriverManager.getConnection(Settings.get("db.siges.url"), Settings.get("db.siges.user"),
				Settings.get("db.siges.password"));
	}

	/** Text parameters go untyped, so that the server converts them to the column's type (ids bound as text). */
	public static Connection getDIFdbConnection() throws SQLException {
		// A Properties object is used instead of the three-argument call because it can also carry
		// the driver option below.
		Properties p = new Properties();
		p.setProperty("user", Settings.get("db.dif.user"));
		p.setProperty("password", Settings.get("db.dif.password"));
		p.setProperty("stringtype", "unspecified");
		return DriverManager.getConnection(Settings.get("db.dif.url"), p);
	}
}
