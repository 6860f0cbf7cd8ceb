/*
 * Reads and writes rows of navbar.quicklinkattributes, which holds key/value attributes for a
 * quick link. Each quick link is identified by the pair of service config id and quick link id.
 * Callers share one instance obtained through getHome. Every method opens its own repository
 * connection from DataUtil, runs one parameterised statement, and closes the statement and then
 * the connection in a finally block. A sequence such as deleteAttributes followed by several
 * newAttribute calls therefore runs as separate statements, each on its own connection.
 */
package model.navbar.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DataUtil;

public class QuickLinkAttributesPostgreHome extends QuickLinkAttributesHome {
	private static QuickLinkAttributesPostgreHome instance = null;
	
	/**
	 * Creates the instance lazily on the first call; because the method itself is synchronized,
	 * concurrent first callers all receive the same object.
	 */
	public static synchronized QuickLinkAttributesPostgreHome getHome() {
		if (instance == null){
			synchronized (QuickLinkAttributesPostgreHome.class) {
				if (instance == null) {
					synchronized (QuickLinkAttributesPostgreHome.class) {
						instance = new QuickLinkAttributesPostgreHome();
					}
				}
			}
		}
		return instance;
	}
	
	final private String Q_SELECT_ALL = "select " +
			"serviceconfigid as ServiceConfigId, " +
			"quicklinkid as QuickLinkID, " +
			"attributekey as AttributeKey, " +
			"attributeValue as AttributeValue from navbar.quicklinkattributes";
	
	/**
	 * The column aliases match the names that findByQuickLink looks up, such as "AttributeKey", so
	 * renaming an alias breaks that mapping.
	 */
	final private String Q_SELECT_BY_CONFIGID_SERVICE = "select " +
			"serviceconfigid as ServiceConfigId, " +
			"quicklinkid as QuickLinkID, " +
			"attributekey as AttributeKey, " +
			"attributeValue as AttributeValue from navbar.quicklinkattributes where serviceconfigid = ?";
	
	final private String Q_SELECT_BY_QUICKLINK = "select " +
			"serviceconfigid as ServiceConfigId, " +
			"quicklinkid as QuickLinkID, " +
			"attributekey as AttributeKey, " +
			"attributeValue as AttributeValue from navbar.quicklinkattributes where serviceconfigid = ? and quicklinkid = ?";
	
	/**
	 * Placeholders are bound by position, so the setter indexes in newAttribute, updateAttribute
	 * and the delete methods must follow the column order written in each statement.
	 */
	final private String Q_INSERT_NEW = "insert into navbar.quicklinkattributes(serviceconfigid,quicklinkid,attributekey,attributevalue) values(?,?,?,?)";
	final private String Q_DELETE = "delete from navbar.quicklinkattributes where serviceconfigid = ? and quicklinkid = ? and attributekey = ?";
	/**
	 * The new value is the first placeholder and the three key columns follow it, which is why
	 * updateAttribute binds attributeValue at index 1.
	 */
	final private String Q_UPDATE = "update navbar.quicklinkattributes set attributevalue = ? where serviceconfigid = ? and quicklinkid = ? and attributekey = ?";
	final private String Q_DELETE_ATTRIBUTES = "delete from navbar.quicklinkattributes where serviceconfigid = ? and quicklinkid = ? ";
	
	
	
	 /**
	  * Removes a single attribute identified by its key; when no row matches, nothing is deleted
	  * and no error is raised, since the affected row count is not checked.
	  */
	 public void deleteAttribute(int serviceconfigid, int quickLinkID, String attributeKey) throws SQLException {
		Connection conn = null;
		PreparedStatement prepStat = null;

		try {
			conn = DataUtil.getRepositoryConnection();
			prepStat = conn.prepareStatement(Q_DELETE);
			prepStat.setInt(1, serviceconfigid);
			prepStat.setInt(2, quickLinkID);
			prepStat.setString(3, attributeKey);
			prepStat.execute();
		} finally {
			// Close failures are swallowed so that an SQLException thrown by the statement itself
			// is the one that reaches the caller.
			try { if (prepStat != null) prepStat.close();} catch (Throwable t){}
			try { if (conn != null) conn.close();} catch (Throwable t){}
		}
	}
	 
	 /**
	  * Removes every attribute of one quick link in a single statement, whatever the keys.
	  */
	 public void deleteAttributes(int serviceconfigid, int quickLinkId) throws SQLException {
		Connection conn = null;
		PreparedStatement prepStat = null;

		try {
			conn = DataUtil.getRepositoryConnection();
			prepStat = conn.prepareStatement(Q_DELETE_ATTRIBUTES);
			prepStat.setInt(1, serviceconfigid);
			prepStat.setInt(2, quickLinkId);
			prepStat.execute();
		} finally {
			try { if (prepStat != null) prepStat.close();} catch (Throwable t){}
			try { if (conn != null) conn.close();} catch (Throwable t){}
		}
	}

	
	 /**
	  * The inherited curListRowsData builds the list from the result set using DATA_OBJECT_CLASS,
	  * and its return value replaces the empty list created above.
	  */
	 public ArrayList<QuickLinkAttributesData> findByConfig(int serviceconfigid) throws SQLException {
		ArrayList<QuickLinkAttributesData> res = new ArrayList<QuickLinkAttributesData>();
		Connection conn = null;
		PreparedStatement prepStat = null;
		ResultSet resSet = null;

		try {
			conn = DataUtil.getRepositoryConnection();
			prepStat = conn.prepareStatement(Q_SELECT_BY_CONFIGID_SERVICE);
			prepStat.setInt(1, serviceconfigid);
			resSet = prepStat.executeQuery();
			res = curListRowsData(resSet, DATA_OBJECT_CLASS);
		} finally {
			try { if (prepStat != null) prepStat.close();} catch (Throwable t){}
			try { if (conn != null) conn.close();} catch (Throwable t){}
		}
		return res;
	}
	 
	 /**
	  * Maps each row by hand, reading every column as a string through its alias, including the
	  * numeric ids; when no row matches, the empty list created at the start is returned.
	  */
	 public ArrayList<QuickLinkAttributesData> findByQuickLink(int serviceconfigid, int quickLinkID) throws SQLException {
		ArrayList<QuickLinkAttributesData> res = new ArrayList<QuickLinkAttributesData>();
		Connection conn = null;
		PreparedStatement prepStat = null;
		ResultSet resSet = null;

		try {
			conn = DataUtil.getRepositoryConnection();
			prepStat = conn.prepareStatement(Q_SELECT_BY_QUICKLINK);
			prepStat.setInt(1, serviceconfigid);
			prepStat.setInt(2, quickLinkID);
			resSet = prepStat.executeQuery();
			QuickLinkAttributesData data = null;
			while(resSet.next()){
				data = new QuickLinkAttributesData();
				
				data.setServiceConfigId(resSet.getString("ServiceConfigId"));
				data.setQuickLinkID(resSet.getString("QuickLinkID"));
				data.setAttributeKey(resSet.getString("AttributeKey"));
				data.setAttributeValue(resSet.getString("AttributeValue"));
				res.add(data);
			}
			
		} finally {
			try { if (prepStat != null) prepStat.close();} catch (Throwable t){}
			try { if (conn != null) conn.close();} catch (Throwable t){}
		}
		return res;
	}
	
	/**
	 * Inserts one attribute row; whether a second row with the same key is accepted depends on the
	 * table's constraints, and any resulting SQLException propagates.
	 */
	public void newAttribute(int serviceconfigid, int quickLinkID, String attributeKey, String attributeValue) throws SQLException {
		Connection conn = null;
		PreparedStatement prepStat = null;

		try {
			conn = DataUtil.getRepositoryConnection();
			prepStat = conn.prepareStatement(Q_INSERT_NEW);
			prepStat.setInt(1, serviceconfigid);
			prepStat.setInt(2, quickLinkID);
			prepStat.setString(3, attributeKey);
			prepStat.setString(4, attributeValue);
			prepStat.execute();
		} finally {
			try { if (prepStat != null) prepStat.close();} catch (Throwable t){}
			try { if (conn != null) conn.close();} catch (Throwable t){}
		}
	}
	
	 /**
	  * Only overwrites the value of a key that already exists; if the key is absent nothing is
	  * inserted, so new keys have to go through newAttribute.
	  */
	 public void updateAttribute(int serviceconfigid, int quickLinkID, String attributeKey, String attributeValue) throws SQLException {
		Connection conn = null;
		PreparedStatement prepStat = null;

		try {
			conn = DataUtil.getRepositoryConnection();
			prepStat = conn.prepareStatement(Q_UPDATE);
			prepStat.setString(1, attributeValue);
			prepStat.setInt(2, serviceconfigid);
			prepStat.setInt(3, quickLinkID);
			prepStat.setString(4, attributeKey);
			prepStat.execute();
		} finally {
			try { if (prepStat != null) prepStat.close();} catch (Throwable t){}
			try { if (conn != null) conn.close();} catch (Throwable t){}
		}
	}
	
}
