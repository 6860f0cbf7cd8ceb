/*
 * Reads and writes rows of news.newsListConfig, the per-list settings for description, headline,
 * importance, language, category, institution, news limit and active flag. getHome hands out one
 * shared instance. Each public method opens its own repository connection through DataUtil and
 * closes it in a finally block. findByFilter builds its SQL from the non-empty fields of a filter
 * object and then binds those fields in the same order. insertOrUpdate decides between insert and
 * update from whether the id is set, and takes new ids from nextID. setStringToPstm turns string
 * fields into typed parameters, binding empty or unparsable values as NULL.
 */
package model.news.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.ParseException;
import java.util.ArrayList;

import model.dao.DataUtil;

import util.dateutils.DateConverter;
import util.sql.OrderByClause;

public class NewsListConfigPostgresqlHome extends NewsListConfigHome
{
	private static final String A_WHERE_ID = " newsListConfigID = ?";
	
	/**
	 * The where condition newsListConfigID = newsListConfigID holds for every row with a non-null
	 * id. It gives the query a where clause so that each filter or id condition can simply be
	 * appended as " and ...".
	 */
	private static final String Q_BASE_FINDER = " select newsListConfigID as NewsListConfigID "
    		+",description as Description "
    		+",headline as Headline "
    		+",importanceID as ImportanceID "
    		+",languageID as LanguageID "
    		+",categoryID as CategoryID "
    		+",institutionID as InstitutionID "
    		+",newsLimit as NewsLimit "
    		+",active as Active"
      	    +" from news.newsListConfig " 
      	    +" where newsListConfigID = newsListConfigID ";
    
    
    private static final String Q_COUNT = "select count(*) from news.newsListConfig ";
    
    private static final String Q_DELETE = "delete from news.newsListConfig where "
    	+" newsListConfigID = ?";
    
    /**
     * Each fragment starts with " and ", so any combination of them can follow the base where
     * clause in any number.
     */
    private static final String Q_WHERE_CATID = " and categoryID = ?";
    private static final String Q_WHERE_LNGID = " and languageID = ?";
    private static final String Q_WHERE_IMPID = " and importanceID = ?";
    private static final String Q_WHERE_INSTID = " and institutionID = ?";
    private static final String Q_WHERE_HEADLINE = " and headline = ?";
    /**
     * Matches case-insensitively. findByFilter wraps the bound value in % signs, so the match is a
     * substring search.
     */
    private static final String Q_WHERE_DESC = " and upper(description) like upper(?)";
    private static final String Q_WHERE_ACTIVE = " and active = ?";
    
    /**
     * Appends the id test to the base finder's always-true where clause.
     */
    private static final String Q_FIND_BY_ID = Q_BASE_FINDER 
    	+ " and "
    	+ " newsListConfigID = ?";
    
    private static final String Q_NEXT_ID = " select max(newsListConfigID)+1 from news.newsListConfig ";
    
    /**
     * Nine placeholders with the id last, in the same order as Q_UPDATE's eight set columns plus
     * its where. insertOrUpdate binds both statements with one sequence of calls.
     */
    private static final String Q_INSERT =
    	"insert into news.newsListConfig(description,headline," +
    	"importanceID,languageID,categoryID,institutionID," +
    	"newsLimit,active,newsListConfigID) " +
    	" values (?,?,?,?,?,?,?,?,?)";
    
    private static final String Q_UPDATE =
    	"update news.newsListConfig set description = ?, headline = ?, " +
    	"importanceID = ?," +
    			"languageID = ?, " +
    			"categoryID = ?, " +
    			"institutionID = ?," +
    			"newsLimit = ?, " +
    			"active = ? " +
    	" where "
    	+ " newsListConfigID = ?";
	
	private static NewsListConfigPostgresqlHome instance = null;
	
	/**
	 * Builds the shared instance on the first call, and every later call returns that same object.
	 */
	public synchronized static NewsListConfigPostgresqlHome getHome()
	{
		if(instance == null)
		{
			synchronized(NewsListConfigPostgresqlHome.class)
			{
				if(instance == null)
				{
					synchronized(NewsListConfigPostgresqlHome.class)
					{
						instance = new NewsListConfigPostgresqlHome();
					}
				}
			}
		}
		return instance;
	}
	
	// BASIC METHODS
	
	/**
	 * Returns the number of list configurations into the system
	 * 
	 * @return number of elements into system
	 */
	@Override
	public long countAll() 
	throws SQLException 
	{
	    long res = 0;
	    Connection conn = null;
	    PreparedStatement prepStat = null;
	    try
	    {
	      	conn = DataUtil.getRepositoryConnection();
	      	prepStat = conn.prepareStatement(Q_COUNT);
	      	ResultSet resSet = prepStat.executeQuery();
	      	if(resSet.next())
	      	{
	      		res = resSet.getLong(1);
	      	}
	    }
	    finally
	    {
	      	try{if(prepStat != null)prepStat.close();} catch(Throwable t){}
	      	try{if(conn != null)conn.close();} catch(Throwable t){}
	    }
	    return res;
	}
	 
	/**
	 * Deletes a newsListConfig from repository.
	 * 
	 * @param newsListConfigID Integer
	 */
	@Override
	public void deleteRecord(Integer newsListConfigID) 
	throws SQLException 
	{
	    Connection conn = null;
	    PreparedStatement prepStat = null;
	    try 
	    {
	      	conn = DataUtil.getRepositoryConnection();
	      	prepStat = conn.prepareStatement(Q_DELETE);
	      	// A null id throws NullPointerException before anything runs. A missing row is deleted
	      	// silently as zero rows.
	      	prepStat.setInt(1, newsListConfigID.intValue());
	      	prepStat.executeUpdate();
	    }
	    finally
	    {
	      	try{if(prepStat != null)prepStat.close();} catch(Throwable t){}
	      	try{if(conn != null)conn.close();} catch(Throwable t){}
	    }
	}
	
	// END OF BASIC METHODS

	
	// FINDER METHODS
	
	/**
	 * Finds all NewsListConfig that comply with the filter passed as parameter.
	 * The filter is done dynamically. 
	 * 
	 * @param filter NewsListConfigData
	 * @param orderBy OrderByClause
	 * @return ArrayList
	 */
	@Override
	public ArrayList<NewsListConfigData> findByFilter(
	    	NewsListConfigData filter, OrderByClause orderBy)
	throws SQLException 
	{
	    ArrayList<NewsListConfigData> res = null;
	    Connection conn = null;
	    PreparedStatement prepStat = null;
	    try 
	    {
	    	conn = DataUtil.getRepositoryConnection();
	        StringBuffer query = new StringBuffer(Q_BASE_FINDER);
	        
	        // filter must not be null. Each non-empty field appends one condition. Placeholders
	        // are positional, so the order of these checks must match the order of the binding
	        // checks below.
	        if ((filter.getCategoryID() != null)
	            && !filter.getCategoryID().equals("")) {
	          query.append(Q_WHERE_CATID);
	        }
	        if ((filter.getLanguageID() != null)
	            && !filter.getLanguageID().equals("")) {
	          query.append(Q_WHERE_LNGID);
	        }
	        if ((filter.getImportanceID() != null)
	            && !filter.getImportanceID().equals("")) {
	          query.append(Q_WHERE_IMPID);
	        }
	        if ((filter.getInstitutionID() != null)
	            && !filter.getInstitutionID().equals("")) {
	          query.append(Q_WHERE_INSTID);
	        }
	        if ((filter.getHeadline() != null)
	            && !filter.getHeadline().equals(""))
	        {
	          query.append(Q_WHERE_HEADLINE);
	        }
	        if ((filter.getDescription() != null)
	            && !filter.getDescription().equals(""))
	        {
	          query.append(Q_WHERE_DESC);
	        }
	        if ((filter.getActive() != null)
	            && !filter.getActive().equals(""))
	        {
	          query.append(Q_WHERE_ACTIVE);
	        }
	        String runQuery;
	        // Without an orderBy the filtered query runs unchanged. Otherwise the text
	        // orderBy.prepareQuery returns is what gets prepared.
	        if(orderBy != null)
	        {
	          runQuery = orderBy.prepareQuery(query.toString());
	        }
	        else
	        {
	          runQuery = query.toString();
	        }
	        prepStat = conn.prepareStatement(runQuery);
	        // For example, a filter with categoryID "3" and description "sport" gives the base
	        // query plus " and categoryID = ? and upper(description) like upper(?)". Position 1 is
	        // then bound to 3 and position 2 to "%sport%".
	        int pos = 1;
	        if((filter.getCategoryID() != null) 
	            && !filter.getCategoryID().equals(""))
	        {
	        	// A non-numeric id here is bound as NULL by setStringToPstm. In SQL, categoryID =
	        	// NULL is never true, so the search returns no rows rather than failing.
	        	this.setStringToPstm(pos++, prepStat, filter.getCategoryID(),
	        			Types.INTEGER);
	        }
        
	        if((filter.getLanguageID() != null) 
	            && !filter.getLanguageID().equals(""))
	        {
	        	this.setStringToPstm(pos++, prepStat, filter.getLanguageID(),
	        			Types.INTEGER);
	        }
        
	        if((filter.getImportanceID() != null) 
	            && !filter.getImportanceID().equals(""))
	        {
	        	this.setStringToPstm(pos++, prepStat, filter.getImportanceID(),
	        			Types.INTEGER);
	        }
        
	        if((filter.getInstitutionID() != null) 
	            && !filter.getInstitutionID().equals(""))
	        {
	        	this.setStringToPstm(pos++, prepStat, filter.getInstitutionID(),
	        			Types.INTEGER);
	        }
        
	        if((filter.getHeadline() != null) 
	            && !filter.getHeadline().equals(""))
	        {
	        	prepStat.setString(pos++, filter.getHeadline());
	        }
        
	        if((filter.getDescription() != null) 
	            && !filter.getDescription().equals(""))
	        {
	        	// The user's text is not escaped, so any % or _ it contains also act as wildcards.
	        	String texto = "%"+filter.getDescription()+"%";
	        	prepStat.setString(pos++, texto);
	        }
	        if((filter.getActive() != null) 
	            && !filter.getActive().equals(""))
	        {
	        	prepStat.setString(pos++, filter.getActive());
	        }
	        ResultSet resSet = prepStat.executeQuery();
	   		res = curListRowsData(resSet, DATA_OBJECT_CLASS);
	    } 
	    finally 
	    {
	      	try{if(prepStat != null)prepStat.close();} catch(Throwable t){}
	      	try{if(conn != null)conn.close();} catch(Throwable t){}
	    }
	    return res;
	}
	
	/**
	 * Finds the list configuration identified by ID
	 * 
	 * @param newListConfigID Integer
	 * @return the list configuration
	 */
	@Override
	public NewsListConfigData findByID(Integer newListConfigID)
	throws SQLException 
	{
	    NewsListConfigData res = null;
	    Connection conn = null;
	    PreparedStatement prepStat = null;
	    try 
	    {
	      	conn = DataUtil.getRepositoryConnection();
	      	String query = Q_FIND_BY_ID;
	      	prepStat = conn.prepareStatement(query);
	      	prepStat.setInt(1, newListConfigID.intValue());
	      	ResultSet resSet = prepStat.executeQuery();
	      	if(resSet.next()) 
	      	{
	        	// Returns null when no row has the given id.
	        	res = (NewsListConfigData)curRowData(resSet, DATA_OBJECT_CLASS);
	      	}
	    } 
	    finally 
	    {
	      	try{if(prepStat != null)prepStat.close();} catch(Throwable t){}
	      	try{if(conn != null)conn.close();} catch(Throwable t){}
	    }
	    return res;
	}
	
	// END OF FINDER METHODS

	
	// INSERT/UPDATE METHODS
	
	/**
	 * Inserts or updates a list configuration on the database, depending
	 * on whether it already has an ID.
	 * 
	 * @param listConfData NewsListConfigData
	 */
	@Override
	public synchronized void insertOrUpdate(NewsListConfigData listConfData)  
    	throws SQLException 
    {
      	// An object with an id is updated, and one with a null or empty id is inserted. For
      	// example, id "12" leads to Q_UPDATE with where newsListConfigID = 12.
      	boolean isUpdate = ((listConfData.getNewsListConfigID() != null)
      		&& !listConfData.getNewsListConfigID().equals(""));
      
      	String query = isUpdate ? Q_UPDATE : Q_INSERT;
      	Connection conn = null;
      	PreparedStatement prepStat = null;
      	try 
      	{
        	conn = DataUtil.getRepositoryConnection();
        	prepStat = conn.prepareStatement(query);
        	int pos = 1;
        	if (!isUpdate) 
        	{
          		if ((listConfData.getNewsListConfigID() == null) 
          			|| listConfData.getNewsListConfigID().equals("")) 
          		{
          			// The new id is written into the caller's object, so after an insert the
          			// caller holds the stored id.
          			listConfData.setNewsListConfigID("" + nextID());
          		}
        	}
	        // Binding order follows the column lists shared by Q_INSERT and Q_UPDATE, with the id
	        // last.
	        prepStat.setString(pos++, listConfData.getDescription());
	        prepStat.setString(pos++, listConfData.getHeadline());
	        // An empty or non-numeric newsLimit or foreign id is stored as NULL instead of raising
	        // an error.
	        setStringToPstm(pos++, prepStat, listConfData.getImportanceID(), Types.INTEGER);
	        setStringToPstm(pos++, prepStat, listConfData.getLanguageID(), Types.INTEGER);
	        setStringToPstm(pos++, prepStat, listConfData.getCategoryID(), Types.INTEGER);
	        setStringToPstm(pos++, prepStat, listConfData.getInstitutionID(), Types.INTEGER);
	        setStringToPstm(pos++, prepStat, listConfData.getNewsLimit(), Types.INTEGER);
	        prepStat.setString(pos++, listConfData.getActive());
	        // The id is parsed strictly here. A non-numeric id given for an update throws
	        // NumberFormatException before execute.
	        prepStat.setInt(pos++, Integer.parseInt(listConfData.getNewsListConfigID()));
	        prepStat.execute();
      	} 
      	finally 
      	{
        	try{if(prepStat != null)prepStat.close();} catch(Throwable t){}
        	try{if(conn != null)conn.close();} catch(Throwable t){}
    	}
	}
	
	// END OF INSERT/UPDATE METHODS

	
	// UTILS METHODS
	 
	/**
	 * Generates the next id to the sequence.
	 * 
	 * @return the next id to the sequence.
	 */
	public long nextID() 
	throws SQLException 
	{
		// Returns one above the current largest id. On an empty table max() is NULL, which getLong
		// reads as 0.
		long res = 0;
	    Connection conn = null;
	    PreparedStatement prepStat = null;
	    try 
	    {
	      	conn = DataUtil.getRepositoryConnection();
	      	prepStat = conn.prepareStatement(Q_NEXT_ID);
	      	ResultSet resSet = prepStat.executeQuery();
	      	if(resSet.next()) 
	      	{
	        	res = resSet.getLong(1);
	      	}
		} 
	    finally 
	    {
	      	try{if(prepStat != null)prepStat.close();} catch(Throwable t){}
	      	try{if(conn != null)conn.close();} catch(Throwable t){}
	    }
    	return res;
   	}

	// END OF UTILS METHODS

	/**
	 * Sets a string value on the statement converted to the given SQL type,
	 * or null when the value is empty or cannot be parsed.
	 */
	private void setStringToPstm(int pos, PreparedStatement pStm, String
	value, int sqlType) throws SQLException 
	{
		try 
	    {
	      	// Null and empty strings both become SQL NULL of the requested type.
	      	if((value == null) || value.equals("")) 
	      	{
	        	pStm.setNull(pos, sqlType);
	      	}
		    else 
		    {
			    // For example, "12" with INTEGER binds 12, while "1.5" with INTEGER throws
			    // NumberFormatException and ends up bound as NULL.
			    switch (sqlType) 
			    {
			        case Types.BIGINT: 
			        	pStm.setLong(pos, Long.parseLong(value));
		          		break;
		        	case Types.INTEGER:
		          		pStm.setInt(pos, Integer.parseInt(value));
		          		break;
		        	case Types.FLOAT:
		        		pStm.setFloat(pos, Float.parseFloat(value));
		          		break;
		        	case Types.TIMESTAMP:
		          		// Timestamps are read in the day/month/year pattern, for example
		          		// "05/03/2020".
		          		pStm.setTimestamp(pos, DateConverter.stringToTimestamp(
		              		value,"dd/MM/yyyy"));
		          		break;
		        	default:
		          		break;
	     	 	}
	    	}
	    } 
	    catch (NumberFormatException nfe) 
	    {
	      	// A number or date that cannot be parsed becomes NULL, so callers never see a parse
	      	// exception from this method.
	      	pStm.setNull(pos, sqlType);
	    }
	    catch (ParseException par) 
	    {
	    	pStm.setNull(pos, sqlType);
	    }
	}
}
