/*
 * Reads CD_STA_INSC_EXAM, DS_STA_INSC_EXAM and CD_TIPO rows from WEB_SIE.T_TBSTATUS_EXAME, either
 * all of them or only those with a given CD_TIPO, through a lazily created singleton. Each call
 * opens its own connection, runs one query and returns the mapped list.
 */
package model.sie.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import model.SigesNetDataUtil;

public class StatusInscricaoExameOracleHome extends StatusInscricaoExameHome{

	private static final String Q_FIND_ALL_STATUS =	" SELECT CD_STA_INSC_EXAM AS CdStaInscExame, "+ 
													" DS_STA_INSC_EXAM AS DsStaInscExame, "+ 
													" CD_TIPO AS CdTipo "+ 
													" FROM WEB_SIE.T_TBSTATUS_EXAME T ";
	
	/**
	 * Appended only when a type is given, and its single placeholder is bound as parameter 1
	 * below; the append and the bind must stay under the same condition or the statement will have
	 * an unbound or missing parameter.
	 */
	private static final String Q_WHERE_CD_TIPO = " WHERE CD_TIPO = ?";
	
	private static StatusInscricaoExameOracleHome instance = null;	

	/**
	 * Because the method itself is synchronized, one thread at a time reaches the null check, so
	 * the first call creates the instance and every later call returns that same object.
	 */
	public static synchronized StatusInscricaoExameOracleHome getHome() {
		if (instance == null) {
			synchronized (StatusInscricaoExameOracleHome.class) {
				if (instance == null) {
					synchronized (StatusInscricaoExameOracleHome.class) {
						instance = new StatusInscricaoExameOracleHome();
					}
				}
			}
		}

		return instance;
	}

	public ArrayList<StatusInscricaoExameData> findStatusInscricaoExames(String cdTipo) throws SQLException {
		Connection conn = null;
		PreparedStatement prepStat = null;

		ArrayList<StatusInscricaoExameData> result = null;
		
		StringBuffer query = new StringBuffer();
		
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			query.append(Q_FIND_ALL_STATUS);
			if (cdTipo!=null){
				query.append(Q_WHERE_CD_TIPO);
			}
			prepStat = conn.prepareStatement(query.toString());
			
			if (cdTipo!=null){
				prepStat.setString(1, cdTipo);
			}
			
			ResultSet resultSet = prepStat.executeQuery();
			
			result= curListRowsData(resultSet, DATA_OBJECT_CLASS);
		}
		finally {
			try {
				if (prepStat != null) {
					prepStat.close();
				}
			}
			catch(Throwable t) {
				// nothing to do
			}
			
			try {
				if (conn != null) {
					conn.close();
				}
			}
			catch(Throwable t) {
				// nothing to do
			}
			
		}

		return result;
	}
}
