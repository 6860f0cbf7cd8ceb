/*
 * Fetches the cd_local and cd_pais values joined through cse.t_histalun for one period, course and
 * student over the SIGES connection, and maps the first matching row into a LocalExameData.
 * getHome hands out one shared instance.
 */
package model.cse.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import model.SigesNetDataUtil;

public class LocalExameOracleHome
		extends LocalExameHome
{

	private static final String Q_FIND_BY_ALUNO =
			" select l.cd_local as CdLocal, "
			+ " cd_pais as CdPais "
			+ "from cse.t_TBLOCALEXAME l, cse.t_histalun h "
			+ "where cd_lectivo = ? "
			+ "and  cd_curso = ? "
			+ "and cd_aluno = ? "
			+ "and h.cd_local = l.cd_local";

	private static LocalExameOracleHome instance = null;

	/**
	 * As a static synchronized method it already holds the LocalExameOracleHome.class monitor, so
	 * the nested blocks re-enter that same lock; the null check still ensures only one instance is
	 * created.
	 */
	public static synchronized LocalExameOracleHome getHome()
	{
		if (instance == null) {
			synchronized (LocalExameOracleHome.class) {
				if (instance == null) {
					synchronized (LocalExameOracleHome.class) {
						instance = new LocalExameOracleHome();
					}
				}
			}
		}
		return instance;
	}

	/**
	 * Returns null when no row matches and ignores rows after the first. A null cdCurso or cdAluno
	 * fails when unboxed for setInt or setLong. Closing the statement also closes its ResultSet,
	 * and close errors are swallowed so that an earlier SQLException is the one that propagates.
	 */
	@Override
	public LocalExameData findByAluno(String cdLectivo, Integer cdCurso, Long cdAluno) throws SQLException {
		LocalExameData res = null;
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			prepStat = conn.prepareStatement(Q_FIND_BY_ALUNO);
			prepStat.setString(1, cdLectivo);
			prepStat.setInt(2, cdCurso);
			prepStat.setLong(3, cdAluno);
			ResultSet resSet = prepStat.executeQuery();
			if (resSet.next()) {
				res = (LocalExameData)curRowData(resSet, DATA_OBJECT_CLASS);
			}
		} finally {
			try {
				if (prepStat != null) {
					prepStat.close();
				}
			} catch (Throwable th) {
				;
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Throwable th) {
				;
			}
		}
		return res;
	}

}
