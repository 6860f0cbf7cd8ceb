/*
 * Reads revision types from the WEB_CSE.T_TBTIPOS_REVISAO table through one shared instance. Each
 * lookup opens its own connection from SigesNetDataUtil, runs one query, then closes the statement
 * and the connection before it returns. No connection is kept between calls. findAll passes the
 * whole result set to curListRowsData, while findById reads at most the first row.
 */
package model.cse.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import model.SigesNetDataUtil;

public class TiposRevisaoOracleHome extends TiposRevisaoHome{

	private static final String Q_FIND_ALL = "SELECT CD_TIPO CdTipo, " +
															"DS_TIPO DsTipo, " +
															"CD_EMOLUME CdEmolume " +
											"FROM WEB_CSE.T_TBTIPOS_REVISAO";

	/**
	 * Adds a bind parameter to the full query, so both lookups select the same three columns.
	 */
	private static final String Q_FIND_BY_ID = Q_FIND_ALL + " WHERE CD_TIPO = ? ";

	/**
	 * getHome creates this on first use, and every later call reuses it.
	 */
	private static TiposRevisaoOracleHome instance = null;
	
	/**
	 * Obter a instancia unica deste home
	 * @return TiposRevisaoOracleHome
	 */
	public static synchronized TiposRevisaoOracleHome getHome() {

		// The method is already synchronized, so only one thread at a time can reach the creation;
		// later calls return the stored instance.
		if (instance == null) 
		{
			synchronized (TiposRevisaoOracleHome.class) {
				if (instance == null) 
				{
					synchronized (TiposRevisaoOracleHome.class) {
					    instance = new TiposRevisaoOracleHome();
					}
				}
			}
		}
	    return instance;
	}
	
	@Override
	public ArrayList<TiposRevisaoData> findAll() throws SQLException 
	{
	    ArrayList<TiposRevisaoData> res = null;
	    Connection conn = null;
	    Statement stat = null;
	    try 
	    {
	    	conn = SigesNetDataUtil.getSigesConnection();
	    	stat = conn.createStatement();
	    	ResultSet resSet = stat.executeQuery(Q_FIND_ALL);
	   
	    	// curListRowsData builds the list from the rows, using DATA_OBJECT_CLASS as the
	    	// element type.
	    	res = (ArrayList<TiposRevisaoData>) curListRowsData(resSet, DATA_OBJECT_CLASS);
	    } 
	    finally 
	    {
		    // Each close has its own catch, so a failure closing the statement still lets the
		    // connection close and does not replace an exception thrown in the try block.
		    try { if (stat != null) stat.close();} catch (Throwable t) {};
		    try { if (conn != null) conn.close();} catch (Throwable t) {};
		}
	    return res;
	}
		
	/**
	 * Consultar informacao por chave primária
	 * @param id
	 * @return ObjectData | null - Informacao resultante da consulta
	 * @throws SQLException
	 */
	@Override
	public TiposRevisaoData findById(Integer id) throws SQLException {
	    TiposRevisaoData res = null;
	    Connection conn = null;
	    PreparedStatement prepStat = null;
	    try {
	    	conn = SigesNetDataUtil.getSigesConnection();
	    	prepStat = conn.prepareStatement(Q_FIND_BY_ID);
	    	// setInt unboxes id, so a null id throws NullPointerException before the query runs.
	    	prepStat.setInt(1, id);
	    	ResultSet resSet = prepStat.executeQuery();
	    	// With no matching row, res stays null and the method returns null.
	    	if (resSet.next()) 
	    	{
	    		res = curRowData(resSet, DATA_OBJECT_CLASS);
	    	}
	    } finally {
		    try { if (prepStat != null) prepStat.close();} catch (Throwable t) {};
		    try { if (conn != null) conn.close();} catch (Throwable t) {};
		}
	    return res;
	}

}
