/*
 * Maintains the ordered list of quick links shown for a service configuration in
 * navbar.quicklinksorder. Each row places one link, identified by its own service config id and
 * quick link id, at a numeric position. findLastPosition gives the highest position in use so a
 * new link can be placed after it. moveQuickLink swaps two positions, and a link is removed by
 * calling updatePositionAfter and then delete so the remaining positions close the gap. Every
 * method opens its own repository connection from DataUtil, so each step of these sequences runs
 * on its own connection.
 */
package model.navbar.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DataUtil;

public class QuickLinksOrderPostgreHome extends QuickLinksOrderHome {
	
	/**
	 * Created once in the static initializer when the class loads, so getHome needs no locking and
	 * simply returns this instance.
	 */
	private static QuickLinksOrderPostgreHome instance = null;
	
	static {
		instance = new QuickLinksOrderPostgreHome();
	}
	
	public static QuickLinksOrderPostgreHome getHome(){
		return instance;
	}
	
	final private String Q_FIND_BY_PRIMARY_KEY = "select " +
			"serviceconfigid as ServiceConfigId, " +
			"quicklinkserviceconfigid as QuickLinkServiceConfigId, " +
			"quicklinkid as QuickLinkId, " +
			"position as Position " + 
			"from navbar.quicklinksorder " +
			"where serviceconfigid = ? " +
			"and quicklinkserviceconfigid=? " +
			"and quicklinkid=? ";
	
	final private String A_SELECT_ALL = "select " +
			"serviceconfigid as ServiceConfigId, " +
			"quicklinkserviceconfigid as QuickLinkServiceConfigId, " +
			"quicklinkid as QuickLinkId, " +
			"position as Position " +
			"from navbar.quicklinksorder";
	
	final private String Q_FIND_BY_SERVICECONFIG = "select " +
			"serviceconfigid as ServiceConfigId, " +
			"quicklinkserviceconfigid as QuickLinkServiceConfigId, " +
			"quicklinkid as QuickLinkId, " +
			"position as Position " +
			"from navbar.quicklinksorder where serviceconfigid = ? " +
			"order by position ";
	
	/**
	 * Because max is an aggregate without grouping, this query yields one row even when the
	 * configuration has no links; in that case the row holds NULL.
	 */
	final private String Q_MAX_POSITION = "select max(position) from navbar.quicklinksorder where serviceconfigid = ? ";
	
	final private String Q_INSERT = " insert into navbar.quicklinksorder (serviceconfigid, quicklinkserviceconfigid, quicklinkid, position) values (?,?,?,?) ";
	
	/**
	 * Matches only on the link's own ids, with no serviceconfigid filter, so one call removes the
	 * link from the order of every service configuration that lists it.
	 */
	final private String Q_DELETE = " delete from navbar.quicklinksorder where quicklinkserviceconfigid = ? and quicklinkid = ? ";

	/**
	 * The correlated subquery finds the given link's position within each row's own
	 * serviceconfigid, and only rows after that position move down by one. Rows in orderings that
	 * do not contain the link are compared against NULL and stay unchanged.
	 */
	final private String Q_MOVE_ITENS_UP = " update navbar.quicklinksorder set position=position-1 where position > ( select position from navbar.quicklinksorder qlo where qlo.serviceconfigid = navbar.quicklinksorder.serviceconfigid and qlo.quicklinkserviceconfigid = ? and qlo.quicklinkid = ? group by qlo.serviceconfigid, position) ";
	
	/**
	 * Inserts the row at the given position without shifting other rows, so a position already in
	 * use leaves two rows sharing it unless the table forbids that.
	 */
	@Override
	public void create(Short serviceConfigId, Short quickLinkserviceConfig, Short quickLinkId, Short position)throws SQLException {
		Connection conn = null;
		PreparedStatement prepStat = null;
		
		try {
			conn = DataUtil.getRepositoryConnection();
			String query = " insert into navbar.quicklinksorder (serviceconfigid, quicklinkserviceconfigid, quicklinkid, position) values (?,?,?,?) ";			
			prepStat = conn.prepareStatement(query);
			
			prepStat.setShort(1, serviceConfigId);
			prepStat.setShort(2, quickLinkserviceConfig);
			prepStat.setShort(3, quickLinkId);
			prepStat.setShort(4, position);
			
			prepStat.execute();
		} finally {
			try { if (prepStat != null) prepStat.close();} catch (Throwable t){}
			try { if (conn != null) conn.close();} catch (Throwable t){}
		}
	}

	@Override
	public void delete(Short quickLinkserviceConfig, Short quickLinkId)	throws SQLException {
		Connection conn = null;
		PreparedStatement prepStat = null;
		
		try {
			conn = DataUtil.getRepositoryConnection();
			prepStat = conn.prepareStatement(Q_DELETE);
			prepStat.setInt(1, quickLinkserviceConfig);
			prepStat.setInt(2, quickLinkId);
			
			prepStat.execute();
		} finally {
			try { if (prepStat != null) prepStat.close();} catch (Throwable t){}
			try { if (conn != null) conn.close();} catch (Throwable t){}
		}
		
	}

	/**
	 * Returns null when no row matches the three ids; otherwise the object comes from the
	 * inherited curRowData, cast to QuickLinksOrderData.
	 */
	@Override
	public QuickLinksOrderData findByPrimaryKey(Short serviceConfigId, Short quickLinkserviceConfig, Short quickLinkId)throws SQLException {
		QuickLinksOrderData res = null;
		Connection conn = null;
		PreparedStatement prepStat = null;
		
		ResultSet resSet = null;
		try {
			conn = DataUtil.getRepositoryConnection();
			String query = Q_FIND_BY_PRIMARY_KEY;
			prepStat = conn.prepareStatement(query);
			
			prepStat.setShort(1, serviceConfigId);
			prepStat.setShort(2, quickLinkserviceConfig);
			prepStat.setShort(3, quickLinkId);
			
			resSet = prepStat.executeQuery();
			if (resSet.next()) {
				res = (QuickLinksOrderData) curRowData(resSet, DATA_OBJECT_CLASS);
			}
			
		} finally {
			try { if (prepStat != null) prepStat.close();} catch (Throwable t){}
			try { if (conn != null) conn.close();} catch (Throwable t){}
		}
		
		return res;
	}

	/**
	 * Rows come back sorted by position, so the list produced by the inherited curListRowsData
	 * follows display order.
	 */
	@Override
	public ArrayList<QuickLinksOrderData> findByServiceConfigId(Short serviceConfigId) throws SQLException {
		ArrayList<QuickLinksOrderData> res = null;
		Connection conn = null;
		PreparedStatement prepStat = null;
		
		ResultSet resSet = null;
		try {
			conn = DataUtil.getRepositoryConnection();
			String query = Q_FIND_BY_SERVICECONFIG;			
			prepStat = conn.prepareStatement(query);
			
			prepStat.setShort(1, serviceConfigId);
			
			resSet = prepStat.executeQuery();
			res = curListRowsData(resSet, DATA_OBJECT_CLASS);			
		} finally {
			try { if (prepStat != null) prepStat.close();} catch (Throwable t){}
			try { if (conn != null) conn.close();} catch (Throwable t){}
		}
		
		return res;
	}

	/**
	 * Returns the highest position in the configuration, for example 3 for positions 1, 2 and 3.
	 * With no links, the single row holds NULL and getShort returns 0 for SQL NULL, so the result
	 * is 0 rather than null.
	 */
	@Override
	public Short findLastPosition(Short serviceConfigId) throws SQLException {
		Short res = null;
		Connection conn = null;
		PreparedStatement prepStat = null;
		
		ResultSet resSet = null;
		try {
			conn = DataUtil.getRepositoryConnection();
			String query = Q_MAX_POSITION;			
			prepStat = conn.prepareStatement(query);
			
			prepStat.setShort(1, serviceConfigId);
			
			resSet = prepStat.executeQuery();
			if (resSet.next()) {
				res = resSet.getShort(1);
			}
		} finally {
			try { if (prepStat != null) prepStat.close();} catch (Throwable t){}
			try { if (conn != null) conn.close();} catch (Throwable t){}
		}
		
		return res;
	}
	
	/**
	 * Swaps the link with whichever link sits at destPosition in the same configuration.
	 * oriPosition is never read from the database, so it must equal the link's current position
	 * for the two links to trade places. For example, moving a link from 2 to 5 first turns the
	 * row at 5 into 2, then sets the link to 5. Setting the link to 5 first would make the
	 * position-based update match both rows. If no row sits at destPosition, only the link moves.
	 */
	public void moveQuickLink(Short serviceConfigId, Short quickLinkserviceConfig, Short quickLinkId, Short oriPosition, Short destPosition) throws SQLException {
		
		Connection conn = null;
		PreparedStatement prepStat = null;
		
		final String Q_UPDATE_DEST_POSITION = "update navbar.quicklinksorder set position = ? where serviceconfigid = ? and position = ? ";
		final String Q_UPDATE_ORI_POSITION = "update navbar.quicklinksorder set position = ? where serviceconfigid = ? and quicklinkserviceconfigid = ? and quicklinkid = ?";
		
		try {
			
			conn = DataUtil.getRepositoryConnection();
			// Move the link currently at the destination to the origin position
			prepStat = conn.prepareStatement(Q_UPDATE_DEST_POSITION);
			
			prepStat.setShort(1, oriPosition);
			prepStat.setShort(2, serviceConfigId);
			prepStat.setShort(3, destPosition);
			
			prepStat.execute();
			// Closed here because prepStat is reassigned to the second statement, and the finally
			// block only closes whichever statement prepStat holds last.
			prepStat.close();
			
			// Then place the moved link at the destination position
			prepStat = conn.prepareStatement(Q_UPDATE_ORI_POSITION);
			
			prepStat.setShort(1, destPosition);
			prepStat.setShort(2, serviceConfigId);
			prepStat.setShort(3, quickLinkserviceConfig);
			prepStat.setShort(4, quickLinkId);
			
			prepStat.execute();
			
		} finally {
			try { if (prepStat != null) prepStat.close();} catch (Throwable t){}
			try { if (conn != null) conn.close();} catch (Throwable t){}
		}
		
	}

	/**
	 * Must run before delete for the same link, because the subquery needs the link's row to find
	 * its position; once that row is gone, no positions change. For example, with positions 1 to 4
	 * and the link at 2, the other rows become 1, 2 and 3 while the link stays at 2, and the
	 * delete then leaves 1, 2, 3.
	 */
	@Override
	public void updatePositionAfter(Short quickLinkserviceConfig,
			Short quickLinkId) throws SQLException {
		
		Connection conn = null;
		PreparedStatement prepStat = null;
		
		try {
			conn = DataUtil.getRepositoryConnection();
			// Shift every link placed after the given one up by one position
			prepStat = conn.prepareStatement(Q_MOVE_ITENS_UP);
			prepStat.setInt(1, quickLinkserviceConfig);
			prepStat.setInt(2, quickLinkId);
			
			prepStat.execute();
		} finally {
			try { if (prepStat != null) prepStat.close();} catch (Throwable t){}
			try { if (conn != null) conn.close();} catch (Throwable t){}
		}
		
	}
	
	

}
