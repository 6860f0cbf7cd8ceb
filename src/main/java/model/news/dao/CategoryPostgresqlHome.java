/*
 * Counts, lists, finds, inserts, updates and deletes news categories in a PostgreSQL table,
 * opening and closing a repository connection on every call. A lazily created singleton is
 * obtained through getHome. insert and update both go through insertOrUpdate, which uses one
 * binding order for both statements. On insert with no id, it asks nextID for the current maximum
 * plus one and writes that id back into the passed CategoryData before storing the row.
 */
package model.news.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DataUtil;

import util.sql.OrderByClause;

/**
 * Real driver dependent Home objects
 */

public class CategoryPostgresqlHome extends CategoryHome
{
	/**
	 * Shared by the find and update statements, so both filter on the same single placeholder.
	 */
	private static final String A_WHERE_ID = " categoryID = ?";	

	private static final String Q_BASE_FINDER =
		" select categoryID as CategoryID ,description as Description from news.category ";

	private static final String Q_COUNT =
		"select count(*) from news.category ";

	private static final String Q_DELETE =
		"delete from news.category where  categoryID = ?";

	private static final String Q_FIND_BY_ID =
		" select categoryID as CategoryID ,description as Description from news.category  where " + A_WHERE_ID;

	private static final String Q_INSERT =
		"insert into news.category (description,categoryID) values (?,?)";

	/**
	 * Returns NULL on an empty table. getLong then yields 0, so the first category gets id 0.
	 * insertOrUpdate is synchronized, so two of its inserts never receive the same id.
	 */
	private static final String Q_NEXT_ID =
		" select max(categoryID)+1 from news.category ";

	private static final String Q_UPDATE =
		"update news.category set description = ? where " + A_WHERE_ID;

	/**
	 * Holds the single instance and is typed as CategoryHome, the type getHome returns.
	 */
	private static CategoryHome instance = null;

	/**
	 * Creates the instance on the first call, and every later call returns that same object.
	 */
	public static synchronized CategoryHome getHome()
	{
		if (instance == null)
			synchronized (CategoryHome.class)
			{
				if (instance == null)
					synchronized (CategoryHome.class)
					{
						instance = new CategoryPostgresqlHome();
					}
			}			
		return instance;
	}

	// CategoryHome methods
	
	/**
	 * @see CategoryHome#countAll()
	 */
	@Override
	public long countAll() throws SQLException {
		// Stays 0 if the count query yields no row.
		long res = 0;
		Connection conn = null;
		PreparedStatement prepStat = null;
		try
		{
			conn = DataUtil.getRepositoryConnection();
			
			prepStat = conn.prepareStatement(Q_COUNT);
			ResultSet resSet = prepStat.executeQuery();
			if (resSet.next())
				res = resSet.getLong(1);
		}
		finally
		{
			try{prepStat.close();}	catch( Throwable t ) {};
			try{conn.close();}	catch( Throwable t ) {};
		}
		return res;
	}

	/**
	 * @see CategoryHome#deleteRecord(Integer)
	 */
	@Override
	public void deleteRecord(Integer categoryID) throws SQLException {
		Connection conn = null;
		PreparedStatement prepStat = null;
		try
		{
			conn = DataUtil.getRepositoryConnection();
			
			prepStat = conn.prepareStatement(Q_DELETE);
			int pos = 1;
								
			// Unboxing a null categoryID throws NullPointerException before the delete runs.
			// Deleting an id with no row changes nothing and raises no error.
			prepStat.setInt(pos++, categoryID);
			prepStat.executeUpdate();
		}
		finally
		{
			try{prepStat.close();}	catch( Throwable t ) {};
			try{conn.close();}	catch( Throwable t ) {};
		}
	}

	/**
	 * @see CategoryHome#findAll(OrderByClause)
	 */
	@Override
	public ArrayList<CategoryData> findAll(OrderByClause orderBy) throws SQLException {
		ArrayList<CategoryData> res = null;
		Connection conn = null;
		PreparedStatement prepStat = null;
		try 
		{
			conn = DataUtil.getRepositoryConnection();
			String runQuery = Q_BASE_FINDER;
			// Without an order clause the rows come back in whatever order the database returns
			// them.
			if (orderBy != null)
				runQuery = orderBy.prepareQuery(runQuery);
			prepStat  = conn.prepareStatement(runQuery);
			ResultSet resSet = prepStat.executeQuery();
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
	 * @see CategoryHome#findByID(Integer)
	 */
	@Override
	public CategoryData findByID(Integer categoryID) throws SQLException {
		CategoryData res = null;
		Connection conn = null;
		PreparedStatement prepStat = null;
		try
		{
			conn =  DataUtil.getRepositoryConnection();
			
			String query = Q_FIND_BY_ID;
			prepStat = conn.prepareStatement(query);
			int pos = 1;
								
			prepStat.setInt(pos++, categoryID);
			ResultSet resSet = prepStat.executeQuery();
			// Returns null when no category has this id.
			if (resSet.next())
				res = (CategoryData) curRowData(resSet, DATA_OBJECT_CLASS);
		}
		finally
		{
			try{prepStat.close();}	catch( Throwable t ) {};
			try{conn.close();}	catch( Throwable t ) {};
		}
		return res;
	}

	/**
	 * @see CategoryHome#insert(CategoryData)
	 */
	@Override
	public void insert(CategoryData categoryData) throws SQLException {
		insertOrUpdate(categoryData, false);
	}

	public synchronized void insertOrUpdate(CategoryData categoryData, boolean isUpdate) throws SQLException {
		// Both statements put the description at placeholder 1 and the id at 2, so one binding
		// sequence serves insert and update.
		String query = (isUpdate) ? Q_UPDATE : Q_INSERT;
		Connection conn = null;
		PreparedStatement prepStat = null;
		try
		{
			conn = DataUtil.getRepositoryConnection();

			prepStat = conn.prepareStatement(query);
			int pos = 1;
			
			if (!isUpdate) {	// if it is not update
				// The id is kept as text. On insert, a null or empty id gets the next number, e.g.
				// a maximum of 41 gives "42", and the object passed in keeps that id.
				if (categoryData.getCategoryID() == null || categoryData.getCategoryID().equals(""))
					categoryData.setCategoryID(nextID() + "");	// if no ID - create it
			}
								
			prepStat.setString(pos++, categoryData.getDescription());

			// A non-numeric id, or a null id on update, makes parseInt throw NumberFormatException
			// before anything executes.
			prepStat.setInt(pos++, Integer.parseInt(categoryData.getCategoryID()));
			prepStat.execute();
		}
		finally
		{
			try{prepStat.close();}	catch( Throwable t ) {};
			try{conn.close();}	catch( Throwable t ) {};
		}
	}

	/**
	 * Not synchronized itself; insertOrUpdate calls it while holding the instance lock.
	 */
	public long nextID() throws SQLException {
		long res = 0;
		Connection conn = null;
		PreparedStatement prepStat = null;
		try
		{
			conn = DataUtil.getRepositoryConnection();
			
			prepStat = conn.prepareStatement(Q_NEXT_ID);
			ResultSet resSet = prepStat.executeQuery();
			if (resSet.next()) 
				res = resSet.getLong(1);
		}
		finally
		{
			try{prepStat.close();}	catch( Throwable t ) {};
			try{conn.close();}	catch( Throwable t ) {};
		}
		return res;
	}

	/**
	 * @see CategoryHome#update(CategoryData)
	 */
	@Override
	public void update(CategoryData categoryData) throws SQLException {
		insertOrUpdate(categoryData, true);
	}
}
