/*
 * Stores and reads navbar service configuration rows in a PostgreSQL table, opening and closing a
 * repository connection on each call. The class is a lazily created singleton reached through
 * getHome. Each lookup returns rows mapped by the inherited row helpers: by service config id, by
 * the key columns, or by service. The shorter overloads pass no config id filter to the longer
 * ones. newConfig reads the next id on one connection, inserts on a second, then re-reads the new
 * row by that id, all while holding the instance lock.
 */
package model.navbar.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DataUtil;

public class ServiceConfigsPostgreHome extends ServiceConfigsHome
{
	/**
	 * Real driver dependent Home objects
	 */
	private static ServiceConfigsPostgreHome instance = null;
	
	/**
	 * Placeholders 1 to 7 follow this column list, and newConfig binds them in the same order.
	 */
	private final String Q_INSERT_NEW = "insert into navbar.serviceconfigs(serviceconfigid,applicationid,mediaid,serviceid,instanceid, providerid, configid) values(?,?,?,?,?,?,?)";
	/**
	 * Yields NULL on an empty table, because max over no rows is NULL. newConfig is synchronized, so
	 * two of its inserts never read the same next id.
	 */
	private final String Q_NEXT_ID = "select max(serviceconfigid) + 1 from navbar.serviceconfigs";
	/**
	 * Appended after any config id filter. Under PostgreSQL's ascending order NULLs sort last, so
	 * for instance "A" the rows come back as '' first, then 'A', then NULL.
	 */
	private final String Q_ORDERBY_INSTANCE_ID = " order by instanceid asc";	// critical to have this ordering by instance id for getting the default instance NUll becaues of sorting algorithm
	private final String Q_SELECT_ALL = "select serviceconfigid as ServiceConfigId, applicationid as ApplicationID, mediaid as MediaID, serviceid as ServiceID, instanceid as InstanceID, configid as ConfigId, providerid as ProviderId from navbar.serviceconfigs";
	private final String Q_SELECT_BY_PRIMARY_KEY = "select serviceconfigid as ServiceConfigId, applicationid as ApplicationID, mediaid as MediaID, serviceid as ServiceID, instanceid as InstanceID, configid as ConfigId, providerid as ProviderId from navbar.serviceconfigs where applicationid = ? and mediaid = ? and serviceid = ? and instanceid = ? and providerid = ?";
	
	/**
	 * Matches the given instance plus rows whose instance is NULL or empty. With a null instance
	 * argument, "instanceid = NULL" is never true, so only the NULL or empty rows match.
	 */
	private final String Q_SELECT_BY_SERVICE = "select serviceconfigid as ServiceConfigId, applicationid as ApplicationID, mediaid as MediaID, serviceid as ServiceID, instanceid as InstanceID, configid as ConfigId, providerid as ProviderId from navbar.serviceconfigs where applicationid = ? and mediaid = ? and serviceid = ? and (instanceid = ? or instanceid is null or instanceid = '') and providerid = ?";
	private final String Q_SELECT_BY_SERVICE_CONFIG = "select serviceconfigid as ServiceConfigId, applicationid as ApplicationID, mediaid as MediaID, serviceid as ServiceID, instanceid as InstanceID, configid as ConfigId, providerid as ProviderId from navbar.serviceconfigs where serviceconfigid = ? ";
	/**
	 * Appended only when a config id is given, and it adds a sixth placeholder.
	 */
	private final String Q_WHERE_CONFIG_ID = " and configid = ? ";
	
	/**
	 * Creates the instance on the first call, and every later call returns that same object.
	 */
	public static synchronized ServiceConfigsPostgreHome getHome()
	{
		if (instance == null)
			synchronized (ServiceConfigsPostgreHome.class)
			{
				if (instance == null)
					synchronized (ServiceConfigsPostgreHome.class)
					{
						instance = new ServiceConfigsPostgreHome();
					}
			}			
		return instance;
	}
	@Override
	public ServiceConfigsData findByPrimaryKey(Short aServiceConfigId) throws SQLException
	{
		ServiceConfigsData res = null;
		Connection conn = null;
		PreparedStatement prepStat = null;
		try
		{
			conn =  DataUtil.getRepositoryConnection();
			String query = Q_SELECT_BY_SERVICE_CONFIG;
			prepStat = conn.prepareStatement(query);
			// Unboxing a null id here throws NullPointerException before the query runs.
			prepStat.setShort(1, aServiceConfigId);
			ResultSet resSet = prepStat.executeQuery();
			// Only the first row is mapped, and with no match the method returns null.
			if (resSet.next())
				res = (ServiceConfigsData) curRowData(resSet, DATA_OBJECT_CLASS);
		}
		finally
		{
			// If opening the connection failed, prepStat is still null. The exception from close
			// is swallowed, so the original SQLException is what propagates.
			try{prepStat.close();}	catch( Throwable t ) {};
			try{conn.close();}	catch( Throwable t ) {};
		}
		return res;
	}
	
	@Override
	public ServiceConfigsData findByPrimaryKey(Short aProviderId, Short aAppID, Short aMediaID, String aServiceID, String aInstanceID) throws SQLException
	{
		return findByPrimaryKey(aProviderId, aAppID, aMediaID, aServiceID, aInstanceID, null);
	}
	
	@Override
	public ServiceConfigsData findByPrimaryKey(Short aProviderId, Short aAppID, Short aMediaID, String aServiceID, String aInstanceID, Short aConfigId) throws SQLException
	{
		ServiceConfigsData res = null;
		Connection conn = null;
		PreparedStatement prepStat = null;
		try
		{
			conn =  DataUtil.getRepositoryConnection();
			String query = Q_SELECT_BY_PRIMARY_KEY;	            
			if (aConfigId != null)
				query += Q_WHERE_CONFIG_ID;
			// Parameter positions follow the SQL, not the argument order: the provider id comes
			// first in the signature but binds to placeholder 5.
			prepStat = conn.prepareStatement(query);
		
			prepStat.setShort(1, aAppID);
			prepStat.setShort(2, aMediaID);
			prepStat.setString(3, aServiceID);
			
			if (aInstanceID == null)
				prepStat.setNull(4, java.sql.Types.VARCHAR);
			else
				prepStat.setString(4, aInstanceID);
			
			// A null provider is looked up as provider 1.
			if (aProviderId == null)
				prepStat.setShort(5, new Short(Short.parseShort("1"))); //setting deflault value
			else
				prepStat.setShort(5, aProviderId);
			
			// This must stay in step with the append above. Binding 6 without the extra clause, or
			// adding the clause without binding 6, makes the statement fail.
			if (aConfigId != null)
				prepStat.setShort(6, aConfigId);
			
			ResultSet resSet = prepStat.executeQuery();
			if (resSet.next())
				res = (ServiceConfigsData) curRowData(resSet, DATA_OBJECT_CLASS);
		}
		finally
		{
			try{prepStat.close();}	catch( Throwable t ) {};
			try{conn.close();}	catch( Throwable t ) {};
		}
		return res;
	}
	@Override
	public ArrayList<ServiceConfigsData> findByService(Short aProviderId, Short aAppID, Short aMediaID, String aServiceID, String aInstanceID) throws SQLException
	{
		return findByService(aProviderId, aAppID, aMediaID, aServiceID, aInstanceID, null);
	}
	
	@Override
	public ArrayList<ServiceConfigsData> findByService(Short aProviderId, Short aAppID, Short aMediaID, String aServiceID, String aInstanceID, Short aConfigId) throws SQLException
	{
		ArrayList<ServiceConfigsData> res = null;
		Connection conn = null;
		PreparedStatement prepStat = null;
		try 
		{
			conn = DataUtil.getRepositoryConnection();
			String query = Q_SELECT_BY_SERVICE;
			if (aConfigId != null)
				query += Q_WHERE_CONFIG_ID;
			// The order clause goes last, after the optional config id filter, so the SQL stays
			// valid.
			query += Q_ORDERBY_INSTANCE_ID;
			prepStat  = conn.prepareStatement(query);
			prepStat.setShort(1, aAppID);
			prepStat.setShort(2, aMediaID);
			prepStat.setString(3, aServiceID);
			
			if (aInstanceID == null)
				prepStat.setNull(4, java.sql.Types.VARCHAR);
			else
				prepStat.setString(4, aInstanceID);
			
			if (aProviderId == null)
				prepStat.setShort(5, new Short(Short.parseShort("1"))); //setting deflault value
			else
				prepStat.setShort(5, aProviderId);
			
			if (aConfigId != null)
				prepStat.setShort(6, aConfigId);
			
			ResultSet resSet = prepStat.executeQuery();
			// Every matching row is returned in the list, in instance order.
			res = curListRowsData(resSet, DATA_OBJECT_CLASS);
		}
		finally
		{
			try{prepStat.close();}	catch( Throwable t ) {};
			try{conn.close();}	catch( Throwable t ) {};
		}
		return res;
	}
	/**
	 * Opens its own connection, separate from the insert that uses the id; newConfig is
	 * synchronized, so no other insert takes the id between the read and the write.
	 */
	private Short getNextId() throws SQLException
	{
		Connection conn = null;
		PreparedStatement prepStat = null;
		Short id;
		try {
			conn =  DataUtil.getRepositoryConnection();
			prepStat = conn.prepareStatement(Q_NEXT_ID);
			ResultSet resSet = prepStat.executeQuery();
			// getShort turns the NULL from an empty table into 0, so the first config gets id 0.
			if (resSet.next())
				id = new Short(resSet.getShort(1));
			else
				id = new Short(Short.parseShort("0"));
		}
		finally
		{
			try{prepStat.close();}	catch( Throwable t ) {};
			try{conn.close();}	catch( Throwable t ) {};
		}
		return id;
	}
	@Override
	public synchronized ServiceConfigsData newConfig(Short aProviderId, Short aAppID, Short aMediaID, String aServiceID, String aInstanceID, Short aNewConfigId) throws SQLException
	{
		Connection conn = null;
		PreparedStatement prepStat = null;
		// The id is taken before the insert connection opens. The method lock keeps other
		// newConfig calls from reading the same id in between.
		Short servConfId = getNextId();
		try
		{
			conn = DataUtil.getRepositoryConnection();
			prepStat = conn.prepareStatement(Q_INSERT_NEW);
			prepStat.setLong(1, servConfId.shortValue());
			prepStat.setShort(2, aAppID);
			prepStat.setShort(3, aMediaID);
			prepStat.setString(4, aServiceID);
			
			if (aInstanceID != null)
				prepStat.setString(5, aInstanceID);
			else
				prepStat.setNull(5, java.sql.Types.VARCHAR);
			
			if (aProviderId == null)
				prepStat.setShort(6, new Short(Short.parseShort("1"))); //setting deflault value
			else
				prepStat.setShort(6, aProviderId);
			
			// A null config id is stored as SQL NULL; it is not given a default.
			if (aNewConfigId == null)
				prepStat.setNull(7, java.sql.Types.SMALLINT);
			else
				prepStat.setShort(7, aNewConfigId);
			
			prepStat.execute();
		}
		finally
		{
			try{prepStat.close();}	catch( Throwable t ) {};
			try{conn.close();}	catch( Throwable t ) {};
		}
		// Re-reads the inserted row by its new id, so the caller gets the stored values.
		return findByPrimaryKey(servConfId);
	}
}
