package model.dao;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import controller.Settings;

/**
 * Host stand-in (web framework): opens the connection to the PostgreSQL "repository" database
 * named in the settings (db.repository.*).
 */
public final class DataUtil {

	private DataUtil() {
	}

	public static Connection getRepositoryConnection() throws SQLException {
		return DriverManager.getConnection(Settings.get("db.repository.url"), Settings.get("db.repository.user"),
				Settings.get("db.repository.password"));
	}
}
