package model;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import controller.Settings;

/**
 * Connections to the SIGES database (db.siges.*) and to the DIF database (db.dif.*), at the
 * addresses of the settings file.
 */
public final class SigesNetDataUtil {

	private SigesNetDataUtil() {
	}

	public static Connection getSigesConnection() throws SQLException {
		return DriverManager.getConnection(Settings.get("db.siges.url"), Settings.get("db.siges.user"),
				Settings.get("db.siges.password"));
	}

	public static Connection getDIFdbConnection() throws SQLException {
		return DriverManager.getConnection(Settings.get("db.dif.url"), Settings.get("db.dif.user"),
				Settings.get("db.dif.password"));
	}
}
