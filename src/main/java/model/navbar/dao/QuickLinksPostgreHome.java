/*
 * Reads and writes rows of navbar.quicklinks in a PostgreSQL repository, where each row is keyed
 * by a service config id and a quick link id, and callers reach it through the single instance
 * returned by getHome. Each public method opens its own connection from DataUtil, runs prepared
 * statements, and closes the statement and connection in finally, ignoring any error from closing.
 * New ids come from getNextID as the current maximum plus one for that service config.
 * newQuickLink and realocateQuickLink are synchronized on the shared instance, so within this JVM
 * two of them never read the same maximum before inserting. realocateQuickLink moves a link to
 * another service config by cloning its row under a new id, repointing attribute, translation and
 * order rows to it, and then deleting the old row.
 */
package model.navbar.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;

import model.dao.DataUtil;

public class QuickLinksPostgreHome extends QuickLinksHome {
	/**
	 * Column aliases fix the result labels read back from every select built on this string, and
	 * Q_SELECT_BY_PRIMARY_KEY appends its where clause to it.
	 */
	private static final String Q_SELECT_ALL = "select serviceconfigid as ServiceConfigId, quicklinkid as QuickLinkId,"
			+ " type as Type, createdby as CreatedBy, createdon as CreatedOn,"
			+ " lastmodifiedby as LastModifiedBy, lastmodifiedon as LastModifiedOn, public as Public"
			+ " from navbar.quicklinks";

	private static final String Q_SELECT_BY_PRIMARY_KEY = Q_SELECT_ALL
			+ " where serviceconfigid = ? and  quicklinkid = ?";

	private static final String Q_DELETE = "delete from navbar.quicklinks"
			+ " where serviceconfigid = ? and quicklinkid = ?";

	private static final String Q_UPDATE = "update navbar.quicklinks set type = ?,"
			+ " lastmodifiedby = ?, lastmodifiedon = ?, public = ?"
			+ " where serviceconfigid = ? and quicklinkid = ?";

	/**
	 * Numbering is per service config and leaves gaps unfilled: ids 1, 2, 5 give 6. With no rows
	 * the maximum is SQL NULL, so getInt returns 0 and the first id is 0.
	 */
	private static final String Q_NEXT_ID = "select max(quicklinkid) + 1 from navbar.quicklinks"
			+ " where serviceconfigid = ?";

	private static final String Q_INSERT_NEW = "insert into navbar.quicklinks("
			+ "serviceconfigid,quicklinkid, type,createdby,createdon,lastmodifiedby,lastmodifiedon,public)"
			+ " values(?,?,?,?,?,?,?,?)";

	/**
	 * qlo.serviceconfigid names the menu, while qlo.quicklinkserviceconfigid and qlo.quicklinkid
	 * point at the link definition, so a menu can list links defined under other service configs,
	 * ordered by position.
	 */
	private static final String Q_FIND_BY_SERVICE = "select ql.serviceconfigid as ServiceConfigId"
			+ ", ql.quicklinkid as QuickLinkId, ql.type as Type, ql.createdby as CreatedBy, ql.createdon as CreatedOn"
			+ ", ql.lastmodifiedby as LastModifiedBy, ql.lastmodifiedon as LastModifiedOn, ql.public as Public"
			+ " from navbar.quicklinks ql, navbar.quicklinksorder qlo"
			+ " where qlo.serviceconfigid = ?"
			+ " and ql.serviceconfigid = qlo.quicklinkserviceconfigid"
			+ " and ql.quicklinkid = qlo.quicklinkid\torder by qlo.position";

	/**
	 * The ${SERV_CONF_IN} token is replaced by findByServiceConfigsIn with one placeholder per
	 * requested id before the statement is prepared.
	 */
	private static final String Q_SERV_CONF_IN = "select serviceconfigid as ServiceConfigId,"
			+ " quicklinkid as QuickLinkId, type as Type, createdby as CreatedBy,"
			+ " createdon as CreatedOn, lastmodifiedby as LastModifiedBy,"
			+ " lastmodifiedon as LastModifiedOn, public as Public"
			+ " from navbar.quicklinks where serviceconfigid in (${SERV_CONF_IN})";

	/**
	 * Insert-select copies every non-key column into the new key. If the old key has no row, zero
	 * rows are inserted and nothing fails here.
	 */
	private static final String Q_CLONE_QUICK_LINK = "insert into navbar.quicklinks("
			+ "serviceconfigid,quicklinkid,type,createdby,createdon,lastmodifiedby,lastmodifiedon,public) "
			+ "select ?/*new serviceconfid*/, ?/*new quicklinkid*/, "
			+ "type,createdby,createdon,lastmodifiedby,lastmodifiedon,public "
			+ "from navbar.quicklinks where serviceconfigid = ?/*old serviceconfid*/ and quicklinkid = ?/*old quicklinkid*/";

	/**
	 * Rekeys the link's attribute rows in place to the new key instead of copying them.
	 */
	private static final String Q_REASSIGN_QL_ATTRIBUTES = "update navbar.quicklinkattributes "
			+ "set serviceconfigid=?/*new value*/, quicklinkid=?/*new value*/ "
			+ "where serviceconfigid =  ?/*old value*/ and quicklinkid = ?/*old value*/";

	private static final String Q_REASSIGN_QL_TRANSLATIONS = "update navbar.quicklinktranslations "
			+ "set serviceconfigid=?/*new value*/, quicklinkid=?/*new value*/ "
			+ "where serviceconfigid =  ?/*old value*/ and quicklinkid = ?/*old value*/";
	
	/**
	 * Repoints order entries at the moved link's definition; the menu column serviceconfigid is
	 * left as it is, so each entry keeps its menu and position.
	 */
	private static final String Q_REASSIGN_QL_ORDER = "/*Actualiza a definição do link (a indicação do menu mantem-se)*/ update navbar.quicklinksorder "
			+ "set quicklinkserviceconfigid=?/*new value*/, quicklinkid=?/*new value*/ "
			+ "where quicklinkserviceconfigid =  ?/*old value*/ and quicklinkid = ?/*old value*/";
	/**
	 * For every menu other than the new config that holds an entry for this link, entries
	 * placed after that entry move up by one. For example, positions 1,2,3 with the link at 2
	 * leave the old 3 at 2.
	 */
	private static final String Q_UPDATE_POSITIONS_QLINK_ORDER = "/* Actualização das posições */ update navbar.quicklinksorder "
		    +" set position=navbar.quicklinksorder.position-1"
		    +" from (select * from navbar.quicklinksorder where serviceconfigid !=?/*new value*/ and quicklinkserviceconfigid = ? /* old value */ and quicklinkid = ? /* old value */) qloTemp"
		    +" where navbar.quicklinksorder.serviceconfigid = qloTemp.serviceconfigid"
		    +" and navbar.quicklinksorder.position > qloTemp.position ";
	/**
	 * The first parameter is bound to the new service config id, so the entry in that config's
	 * menu survives and is rekeyed afterwards.
	 */
	private static final String Q_DELETE_DEPRECATED_QLINK_ORDER = "/* apagar o link qual mas não do menu actual*/ delete from navbar.quicklinksorder "
			+ "where serviceconfigid != ? /*old value*/ and quicklinkserviceconfigid = ? /*old value */ and quicklinkid = ? /*old value */";
	
	/**
	 * Runs as the last change of a move, after all child rows have been repointed away from the
	 * old key.
	 */
	private static final String Q_DELETE_OLD_QLINK = "delete from navbar.quicklinks where serviceconfigid =  ?/*old value*/ and quicklinkid = ?/*old value*/";

	/**
	 * Created eagerly when the class loads, so getHome just returns this field.
	 */
	private static QuickLinksPostgreHome instance = new QuickLinksPostgreHome();

	public static synchronized QuickLinksPostgreHome getHome() {
		return instance;
	}

	/**
	 * Removes only the navbar.quicklinks row; attribute, translation and order rows that use the
	 * same key are not touched here. A key that matches nothing deletes nothing without error.
	 */
	@Override
	public void deleteQuickLink(int serviceConfigId, int quickLinkID) throws SQLException {
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = DataUtil.getRepositoryConnection();
			prepStat = conn.prepareStatement(Q_DELETE);
			prepStat.setInt(1, serviceConfigId);
			prepStat.setLong(2, quickLinkID);
			prepStat.execute();
		} finally {
			try {
				if (prepStat != null)
					prepStat.close();
			} catch (Throwable t) {
			}
			try {
				if (conn != null)
					conn.close();
			} catch (Throwable t) {
			}
		}
	}

	/**
	 * Returns the links placed in the menu of serviceConfigId, in position order, including links
	 * whose definitions belong to other service configs.
	 */
	@Override
	public ArrayList<QuickLinksData> findByConfig(int serviceConfigId) throws SQLException {
		ArrayList<QuickLinksData> res = new ArrayList<QuickLinksData>();
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = DataUtil.getRepositoryConnection();
			prepStat = conn.prepareStatement(Q_FIND_BY_SERVICE);
			prepStat.setInt(1, serviceConfigId);
			// The result set is not closed on its own; closing the statement in finally closes it,
			// as JDBC requires.
			ResultSet resSet = prepStat.executeQuery();
			res = curListRowsData(resSet, DATA_OBJECT_CLASS);
		} finally {
			try {
				if (prepStat != null)
					prepStat.close();
			} catch (Throwable t) {
			}
			try {
				if (conn != null)
					conn.close();
			} catch (Throwable t) {
			}
		}
		return res;
	}

	/**
	 * Returns null when no row has this key.
	 */
	@Override
	public QuickLinksData findByPrimaryKey(int serviceConfigId, int quickLinkId) throws SQLException {
		QuickLinksData res = null;
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = DataUtil.getRepositoryConnection();
			prepStat = conn.prepareStatement(Q_SELECT_BY_PRIMARY_KEY);
			prepStat.setInt(1, serviceConfigId);
			prepStat.setInt(2, quickLinkId);
			ResultSet resSet = prepStat.executeQuery();
			if (resSet.next()) {
				res = (QuickLinksData) curRowData(resSet, DATA_OBJECT_CLASS);
			}
		} finally {
			try {
				if (prepStat != null)
					prepStat.close();
			} catch (Throwable t) {
			}
			try {
				if (conn != null)
					conn.close();
			} catch (Throwable t) {
			}
		}
		return res;
	}

	/**
	 * Input is a comma-separated list of ids, each optionally in single quotes. For example "'3',
	 * 7" splits into "'3'" and " 7", builds "?,?", and binds 3 and 7; each result is keyed as
	 * "serviceConfigId-quickLinkId", such as "3-12". An empty string splits into one empty id,
	 * which makes parseServiceConfigId throw.
	 */
	@Override
	public HashMap<String, QuickLinksData> findByServiceConfigsIn(String quickLinksIn) throws SQLException {
		HashMap<String, QuickLinksData> res = new HashMap<String, QuickLinksData>();
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = DataUtil.getRepositoryConnection();
			// replaceAll treats its pattern as a regex, so $, { and } are escaped; the replacement
			// holds only ? and commas, so it is taken literally.
			String regExp = "\\$\\{SERV_CONF_IN\\}";
			String[] ids = quickLinksIn.split(",");
			StringBuilder placeholders = new StringBuilder();
			for (int i = 0; i < ids.length; i++) {
				if (i > 0)
					placeholders.append(",");
				placeholders.append("?");
			}
			prepStat = conn.prepareStatement(Q_SERV_CONF_IN.replaceAll(regExp, placeholders.toString()));
			for (int i = 0; i < ids.length; i++) {
				// Each id is bound as an int rather than pasted into the SQL, so text that is not
				// a number fails here instead of reaching the query.
				prepStat.setInt(i + 1, parseServiceConfigId(ids[i]));
			}
			ResultSet resSet = prepStat.executeQuery();
			while (resSet.next()) {
				QuickLinksData quickLinksData = new QuickLinksData();
				quickLinksData.setServiceConfigId(resSet.getString("ServiceConfigId"));
				quickLinksData.setQuickLinkId(resSet.getString("QuickLinkId"));
				quickLinksData.setType(resSet.getString("Type"));
				quickLinksData.setCreatedBy(resSet.getString("CreatedBy"));
				quickLinksData.setCreatedOn(resSet.getString("CreatedOn"));
				quickLinksData.setLastModifiedBy(resSet.getString("LastModifiedBy"));
				quickLinksData.setLastModifiedOn(resSet.getString("LastModifiedOn"));
				quickLinksData.setPublic(resSet.getString("Public"));
				res.put(quickLinksData.getServiceConfigId() + "-" + quickLinksData.getQuikLinkId(), quickLinksData);
			}
		} finally {
			try {
				if (prepStat != null)
					prepStat.close();
			} catch (Throwable t) {
			}
			try {
				if (conn != null)
					conn.close();
			} catch (Throwable t) {
			}
		}
		return res;
	}

	/**
	 * Trims, strips one pair of surrounding single quotes, then trims again: " '12' " gives 12.
	 * "''" strips to empty and, like any other non-numeric text, becomes an SQLException carrying
	 * the original value.
	 */
	private static int parseServiceConfigId(String value) throws SQLException {
		String v = value.trim();
		if (v.length() >= 2 && v.startsWith("'") && v.endsWith("'")) {
			v = v.substring(1, v.length() - 1).trim();
		}
		try {
			return Integer.parseInt(v);
		} catch (NumberFormatException e) {
			throw new SQLException("Invalid service config id: " + value, e);
		}
	}

	/**
	 * Runs on a separate connection from the caller's, and returns 0 when the query yields no row
	 * or a NULL maximum.
	 */
	private int getNextID(int serviceConfigId) throws SQLException {
		int id = 0;
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = DataUtil.getRepositoryConnection();
			prepStat = conn.prepareStatement(Q_NEXT_ID);
			prepStat.setInt(1, serviceConfigId);
			ResultSet resSet = prepStat.executeQuery();
			if (resSet.next()) {
				id = resSet.getInt(1);
			}
		} finally {
			try {
				if (prepStat != null)
					prepStat.close();
			} catch (Throwable t) {
			}
			try {
				if (conn != null)
					conn.close();
			} catch (Throwable t) {
			}
		}
		return id;
	}

	/**
	 * The returned object is built from the arguments rather than read back, so null arguments
	 * become the text "null" and timestamps take Timestamp.toString form.
	 */
	@Override
	public synchronized QuickLinksData newQuickLink(int serviceConfigId, String type, String createdBy, Timestamp createdOn,
			String lastModifiedBy, Timestamp lastModifiedOn, String public_) throws SQLException {
		QuickLinksData quickLink = new QuickLinksData();
		PreparedStatement prepStat = null;
		Connection conn = null;
		// The id is fetched before this method's connection is opened, so the maximum is read and
		// the insert is done on different connections.
		int id = getNextID(serviceConfigId);
		try {
			conn = DataUtil.getRepositoryConnection();
			prepStat = conn.prepareStatement(Q_INSERT_NEW);
			prepStat.setInt(1, serviceConfigId);
			prepStat.setLong(2, id);
			prepStat.setString(3, type);
			prepStat.setString(4, createdBy);
			prepStat.setTimestamp(5, createdOn);
			prepStat.setString(6, lastModifiedBy);
			prepStat.setTimestamp(7, lastModifiedOn);
			prepStat.setString(8, public_);
			prepStat.execute();
			quickLink.setServiceConfigId(String.valueOf(serviceConfigId));
			quickLink.setQuickLinkId(String.valueOf(id));
			quickLink.setType(String.valueOf(type));
			quickLink.setCreatedBy(String.valueOf(createdBy));
			quickLink.setLastModifiedBy(String.valueOf(lastModifiedBy));
			quickLink.setCreatedOn(String.valueOf(createdOn));
			quickLink.setLastModifiedOn(String.valueOf(lastModifiedOn));
			quickLink.setPublic(String.valueOf(public_));
		} finally {
			try {
				if (prepStat != null)
					prepStat.close();
			} catch (Throwable t) {
			}
			try {
				if (conn != null)
					conn.close();
			} catch (Throwable t) {
			}
		}
		return quickLink;

	}

	/**
	 * Returns the row reread under its new key, or null if the clone inserted nothing because the
	 * old key did not exist.
	 */
	@Override
	public synchronized QuickLinksData realocateQuickLink(int serviceConfigId, int quickLinkId, int newServiceConfigId,
			boolean toGeneric) throws SQLException {
		QuickLinksData qLink = null;
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			int nextQuickLink;

			conn = DataUtil.getRepositoryConnection();
			// The new id is numbered within the target service config, not the source one.
			nextQuickLink = getNextID(newServiceConfigId);
			prepStat = conn.prepareStatement(Q_CLONE_QUICK_LINK);
			prepStat.setInt(1, newServiceConfigId);
			prepStat.setInt(2, nextQuickLink);
			prepStat.setInt(3, serviceConfigId);
			prepStat.setInt(4, quickLinkId);
			prepStat.execute();

			// Attributes and translations are rekeyed only after the clone, so the new key already
			// has a quicklinks row when they are moved to it.
			prepStat = conn.prepareStatement(Q_REASSIGN_QL_ATTRIBUTES);
			prepStat.setInt(1, newServiceConfigId);
			prepStat.setInt(2, nextQuickLink);
			prepStat.setInt(3, serviceConfigId);
			prepStat.setInt(4, quickLinkId);
			prepStat.execute();

			prepStat = conn.prepareStatement(Q_REASSIGN_QL_TRANSLATIONS);
			prepStat.setInt(1, newServiceConfigId);
			prepStat.setInt(2, nextQuickLink);
			prepStat.setInt(3, serviceConfigId);
			prepStat.setInt(4, quickLinkId);
			prepStat.execute();

			// Without toGeneric, positions are closed up before the order rows are deleted or
			// rekeyed, because this statement finds them by the old key.
			if(!toGeneric){
				prepStat = conn.prepareStatement(Q_UPDATE_POSITIONS_QLINK_ORDER);
				prepStat.setInt(1, newServiceConfigId);
				prepStat.setInt(2, serviceConfigId);
				prepStat.setInt(3, quickLinkId);
				prepStat.execute();
			}
			
			if(!toGeneric){
				// drop the link's order entries in menus other than the new service config
				prepStat = conn.prepareStatement(Q_DELETE_DEPRECATED_QLINK_ORDER);
				prepStat.setInt(1, newServiceConfigId);
				prepStat.setInt(2, serviceConfigId);
				prepStat.setInt(3, quickLinkId);
				prepStat.execute();
			}
				
			// Runs in both modes. With toGeneric, every menu's entry is rekeyed to the new key and
			// keeps its position. Without it, only the entry in the new config's menu is left to
			// rekey.
			prepStat = conn.prepareStatement(Q_REASSIGN_QL_ORDER);
			prepStat.setInt(1, newServiceConfigId);
			prepStat.setInt(2, nextQuickLink);
			prepStat.setInt(3, serviceConfigId);
			prepStat.setInt(4, quickLinkId);
			prepStat.execute();

			// Deleted last, once nothing in the other three tables still uses the old key.
			prepStat = conn.prepareStatement(Q_DELETE_OLD_QLINK);
			prepStat.setInt(1, serviceConfigId);
			prepStat.setInt(2, quickLinkId);
			prepStat.execute();

			// Reads through a separate connection, so the result reflects the cloned row as
			// stored.
			qLink = findByPrimaryKey(newServiceConfigId, nextQuickLink);

		} finally {
			try {
				if (prepStat != null)
					prepStat.close();
			} catch (Throwable t) {
			}
			try {
				if (conn != null)
					conn.close();
			} catch (Throwable t) {
			}
		}
		return qLink;
	}

	/**
	 * createdby and createdon are left unchanged. A key that matches no row updates nothing and
	 * raises no error.
	 */
	@Override
	public void updateQuickLink(int serviceConfigId, int quickLinkID, String type, String lastModifiedBy,
			Timestamp lastModifiedOn, String public_) throws SQLException {
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = DataUtil.getRepositoryConnection();
			prepStat = conn.prepareStatement(Q_UPDATE);
			prepStat.setString(1, type);
			prepStat.setString(2, lastModifiedBy);
			prepStat.setTimestamp(3, lastModifiedOn);
			prepStat.setString(4, public_);
			prepStat.setInt(5, serviceConfigId);
			prepStat.setLong(6, quickLinkID);
			prepStat.execute();
		} finally {
			try {
				if (prepStat != null)
					prepStat.close();
			} catch (Throwable t) {
			}
			try {
				if (conn != null)
					conn.close();
			} catch (Throwable t) {
			}
		}

	}
}
