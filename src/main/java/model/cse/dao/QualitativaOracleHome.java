/*
 * Reads every row of the CSE.T_TBQUALITA table, ordered by code, as a list of QualitativaData
 * through one shared instance from getHome. Each findAllQualitativa call opens its own connection
 * from SigesNetDataUtil, maps the rows with curListRowsData, and closes the statement and then the
 * connection even when the query fails.
 */
package model.cse.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import model.SigesNetDataUtil;

public final class QualitativaOracleHome extends QualitativaHome {
	/**
	 * Inst芒ncia do objeto QualitativaOracleHome j谩 existente.
	 */
	private static QualitativaOracleHome instance = null;

	/** Enunciado na BD da procura de todas as qualitativas */
	private final String FIND_ALL_QUALITATIVAS = ("SELECT "
			+ " CD_QUALITA AS CdQualitativa,"
			+ "  DS_QUALITA AS DsQualitativa"
			+ " FROM CSE.T_TBQUALITA "
			+ " ORDER BY CD_QUALITA ");

	/**
	 * Devolve uma inst芒ncia 煤nica do objeto QualitativaOracleHome.
	 * 
	 * @return a inst芒ncia de singleton do objeto QualitativaOracleHome
	 */
	public static synchronized QualitativaOracleHome getHome() {
		// The instance is created on the first call only; getHome is itself synchronized, so two
		// threads cannot both see null and build two instances.
		if (instance == null) {
			synchronized (QualitativaOracleHome.class) {
				if (instance == null) {
					synchronized (QualitativaOracleHome.class) {
						instance = new QualitativaOracleHome();
					}
				}
			}
		}
		return instance;
	}

	/** @see model.cse.dao.QualitativaHome#findAllQualitativa() */
	@Override
	public ArrayList<QualitativaData> findAllQualitativa() throws SQLException {
		ArrayList<QualitativaData> res = null;
		Connection conn = null;
		PreparedStatement prepStat = null;

		try {
			conn = SigesNetDataUtil.getSigesConnection();

			prepStat = conn.prepareStatement(FIND_ALL_QUALITATIVAS);
			final ResultSet resSet = prepStat.executeQuery();
			res = curListRowsData(resSet, DATA_OBJECT_CLASS);
		} finally {
			// Close failures are printed and swallowed, so a failed statement close still lets the
			// connection close and does not replace an exception thrown by the query.
			try {
				if (prepStat != null) {
					prepStat.close();
				}
			} catch (Throwable t) {
			        t.printStackTrace();
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Throwable t) {
			        t.printStackTrace();
			}
		}
		return res;
	}
}
