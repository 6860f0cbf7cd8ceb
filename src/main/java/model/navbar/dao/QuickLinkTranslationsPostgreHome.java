/*
 * Stores and reads translation references for quick links. For a service configuration and quick
 * link pair, navbar.quicklinktranslations holds a provider id and the message ids of the link's
 * name and description. Callers share one instance from getHome, and each method opens its own
 * repository connection from DataUtil and closes the statement and connection in a finally block.
 * findByQuickLink reads at most one row for a pair, while deleteTranslation removes every row of
 * that pair.
 */
package model.navbar.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DataUtil;

public class QuickLinkTranslationsPostgreHome extends QuickLinkTranslationsHome {
	private static QuickLinkTranslationsPostgreHome instance = null;
	
	/**
	 * Builds the instance on the first call; the synchronized method keeps concurrent first
	 * callers from each creating their own instance.
	 */
	public static synchronized QuickLinkTranslationsPostgreHome getHome() {
		if (instance == null){
			synchronized (QuickLinkTranslationsPostgreHome.class) {
				if (instance == null) {
					synchronized (QuickLinkTranslationsPostgreHome.class) {
						instance = new QuickLinkTranslationsPostgreHome();
					}
				}
			}
		}
		return instance;
	}
	
	final private String Q_SELECT_ALL = "select " +
			"serviceconfigid as ServiceConfigId, " +
			"quicklinkid as QuickLinkId, " +
			"providerid as ProviderId, " +
			"namemessageid as NameMessageId, " +
			"descriptionmessageid as DescriptionMessageId from navbar.quicklinktranslations";
	
	final private String Q_SELECT_BY_CONFIGID_SERVICE = "select " +
			"serviceconfigid as ServiceConfigId, " +
			"quicklinkid as QuickLinkId, " +
			"providerid as ProviderId, " +
			"namemessageid as NameMessageId, " +
			"descriptionmessageid as DescriptionMessageId from navbar.quicklinktranslations where serviceconfigid = ?";
	
	final private String Q_SELECT_BY_QUICKLINK = "select " +
			"serviceconfigid as ServiceConfigId, " +
			"quicklinkid as QuickLinkId, "+
			"providerid as ProviderId, " +
			"namemessageid as NameMessageId, " +
			"descriptionmessageid as DescriptionMessageId from navbar.quicklinktranslations where serviceconfigid = ? and quicklinkid = ?";
	/**
	 * newTranslation binds values in this placeholder order: config id, quick link id, provider,
	 * then the name and description message ids.
	 */
	final private String Q_INSERT_NEW = "insert into navbar.quicklinktranslations(serviceconfigid,quicklinkid,providerid,namemessageid,descriptionmessageid) values(?,?,?,?,?)";
	final private String Q_DELETE = "delete from navbar.quicklinktranslations where serviceconfigid = ? and quicklinkid = ?";
	
	 /**
	  * Deletes all translation rows of the pair; when none exist, nothing happens and no error is
	  * raised.
	  */
	 public void deleteTranslation(int serviceConfigId, int quickLinkId) throws SQLException {
		Connection conn = null;
		PreparedStatement prepStat = null;

		try {
			conn = DataUtil.getRepositoryConnection();
			prepStat = conn.prepareStatement(Q_DELETE);
			prepStat.setInt(1,serviceConfigId);
			prepStat.setInt(2, quickLinkId);
			prepStat.execute();
		} finally {
			// Errors while closing are ignored, so an exception from execute is not replaced by
			// one from close.
			try { if (prepStat != null) prepStat.close();} catch (Throwable t){}
			try { if (conn != null) conn.close();} catch (Throwable t){}
		}
	}
	
	 /**
	  * The list is produced by the inherited curListRowsData, which maps the rows to
	  * DATA_OBJECT_CLASS.
	  */
	 public ArrayList<QuickLinkTranslationsData> findByConfig(int serviceConfigId) throws SQLException {
		ArrayList<QuickLinkTranslationsData> res = new ArrayList<QuickLinkTranslationsData>();
		Connection conn = null;
		PreparedStatement prepStat = null;
		ResultSet resSet = null;

		try {
			conn = DataUtil.getRepositoryConnection();
			prepStat = conn.prepareStatement(Q_SELECT_BY_CONFIGID_SERVICE);
			prepStat.setInt(1, serviceConfigId);
			resSet = prepStat.executeQuery();
			res = curListRowsData(resSet, DATA_OBJECT_CLASS);
		} finally {
			try { if (prepStat != null) prepStat.close();} catch (Throwable t){}
			try { if (conn != null) conn.close();} catch (Throwable t){}
		}
		return res;
	}
	 
	/**
	 * Returns null when the pair has no row; if several rows exist, only the first one returned by
	 * the database is read.
	 */
	public QuickLinkTranslationsData findByQuickLink(int serviceConfigId, int quickLinkId) throws SQLException {
		QuickLinkTranslationsData res = null;
		Connection conn = null;
		PreparedStatement prepStat = null;
		ResultSet resSet = null;

		try {
			conn = DataUtil.getRepositoryConnection();
			prepStat = conn.prepareStatement(Q_SELECT_BY_QUICKLINK);
			prepStat.setInt(1, serviceConfigId);
			prepStat.setInt(2, quickLinkId);
			resSet = prepStat.executeQuery();
			if( resSet.next() ) {
				res = new QuickLinkTranslationsData();
				// Only the provider and message ids are copied; the ServiceConfigId and
				// QuickLinkId columns are selected but not set on the returned object, so callers
				// must keep the ids they passed in.
				res.setProviderId(resSet.getString("ProviderId"));
				res.setNameMessageId(resSet.getString("NameMessageId"));
				res.setDescriptionMessageId(resSet.getString("DescriptionMessageId"));
			}
			
		} finally {
			try { if (prepStat != null) prepStat.close();} catch (Throwable t){}
			try { if (conn != null) conn.close();} catch (Throwable t){}
		}
		return res;
	}
	
	/**
	 * setShort and setLong unbox the boxed arguments, so passing null for the provider or either
	 * message id throws NullPointerException before the insert runs.
	 */
	public void newTranslation(int serviceConfigId, int quickLinkId, Short provider, Long nameMessageId, Long descriptionMessageId) throws SQLException {
		Connection conn = null;
		PreparedStatement prepStat = null;

		try {
			conn = DataUtil.getRepositoryConnection();
			prepStat = conn.prepareStatement(Q_INSERT_NEW);
			prepStat.setInt(1, serviceConfigId);
			prepStat.setInt(2, quickLinkId);
			prepStat.setShort(3, provider);
			prepStat.setLong(4, nameMessageId);
			prepStat.setLong(5, descriptionMessageId);
			prepStat.execute();
		} finally {
			try { if (prepStat != null) prepStat.close();} catch (Throwable t){}
			try { if (conn != null) conn.close();} catch (Throwable t){}
		}
	}
	
}
