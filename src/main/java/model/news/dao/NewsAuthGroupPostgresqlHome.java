/*
 * Reads and writes rows of the news.newsauthgroup table, which has the columns authGroupID,
 * difGroupID and authType. getHome hands out one shared instance. Each public method opens its own
 * repository connection through DataUtil, runs one prepared statement and closes the statement and
 * connection in a finally block. insert and update both go through insertOrUpdate, which chooses
 * the SQL text. For an insert with no id, insertOrUpdate first calls nextID, which takes its own
 * separate connection.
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
 * Title: newsProject <br>
 * Description: Postgresql Home of NewsAuthGroupData.
 */

public class NewsAuthGroupPostgresqlHome extends NewsAuthGroupHome {

  private static final String A_WHERE_ID = " authGroupID = ?";

  /**
   * Has no where clause, so findAll can pass it unchanged to an OrderByClause and Q_FIND_BY_ID can
   * append its own where.
   */
  private static final String Q_BASE_FINDER = " select authGroupID as AuthGroupID "
      + ",difGroupID as DifGroupID "
      + ",authType as AuthType"
      + " from news.newsauthgroup ";

  private static final String Q_COUNT = "select count(*) from news.newsauthgroup ";

  private static final String Q_DELETE = "delete from news.newsauthgroup where "
      + " authGroupID = ?";

  private static final String Q_FIND_BY_ID = Q_BASE_FINDER
      + " where "
      + " authGroupID = ?";

  /**
   * The column order difGroupID, authType, authGroupID matches Q_UPDATE's set columns followed by
   * its where column. This lets insertOrUpdate bind either statement with the same three steps.
   */
  private static final String Q_INSERT = "insert into news.newsauthgroup (difGroupID,authType,authGroupID) values (?,?,?)";

  /**
   * Gives one above the current largest id, for example 8 when ids 3 and 7 exist. On an empty
   * table max() is SQL NULL, which getLong reads as 0, so the first id handed out is 0.
   */
  private static final String Q_NEXT_ID = " select max(authGroupID)+1 from news.newsauthgroup ";

  private static final String Q_UPDATE = "update news.newsauthgroup set difGroupID = ?, authType=?  where "
      + " authGroupID = ?";

  private static NewsAuthGroupHome instance = null;

  /**
   * Builds the shared instance on the first call, and every later call returns that same object.
   */
  public synchronized static NewsAuthGroupHome getHome() {
    if (NewsAuthGroupPostgresqlHome.instance == null) {
      synchronized (NewsAuthGroupHome.class) {
        if (NewsAuthGroupPostgresqlHome.instance == null) {
          synchronized (NewsAuthGroupHome.class) {
            NewsAuthGroupPostgresqlHome.instance = new NewsAuthGroupPostgresqlHome();
          }
        }
      }
    }
    return NewsAuthGroupPostgresqlHome.instance;
  }

  /**
   * Main Constructor
   */
  public NewsAuthGroupPostgresqlHome() {
  }

  /**
   * Returns the number of elements into newsauthgroup.
   * 
   * @return number of elements into newsauthgroup.
   */
  @Override
  public long countAll() throws SQLException {
    long res = 0;
    Connection conn = null;
    PreparedStatement prepStat = null;
    try {
      conn = DataUtil.getRepositoryConnection();
      prepStat = conn.prepareStatement(NewsAuthGroupPostgresqlHome.Q_COUNT);
      ResultSet resSet = prepStat.executeQuery();
      // count(*) yields exactly one row. res stays 0 only if no row comes back.
      if (resSet.next()) {
        res = resSet.getLong(1);
      }
    } finally {
      // Closes the statement before the connection and swallows any error from either close. An
      // exception raised in the try block therefore still reaches the caller unchanged.
      try {
        if (prepStat != null) {
          prepStat.close();
        }
      } catch (Throwable t) {
      }
      try {
        if (conn != null) {
          conn.close();
        }
      } catch (Throwable t) {
      }
    }
    return res;
  }

  /**
   * Deletes a newsauthgroup from repository.
   * 
   * @param authGroupID Integer
   */
  @Override
  public void deleteRecord(Integer authGroupID) throws SQLException {
    Connection conn = null;
    PreparedStatement prepStat = null;
    try {
      conn = DataUtil.getRepositoryConnection();
      prepStat = conn.prepareStatement(NewsAuthGroupPostgresqlHome.Q_DELETE);
      // A null authGroupID throws NullPointerException here, before anything runs. An id with no
      // matching row deletes nothing and raises no error.
      prepStat.setInt(1, authGroupID.intValue());
      prepStat.executeUpdate();
    } finally {
      try {
        if (prepStat != null) {
          prepStat.close();
        }
      } catch (Throwable t) {
      }
      try {
        if (conn != null) {
          conn.close();
        }
      } catch (Throwable t) {
      }
    }
  }

  /**
   * Returns all
   * News Authorization Groups from the persistence of the application.
   * 
   * @return ArrayList of domain object
   * @throws SQLException 
   */
   @Override
   public ArrayList<NewsAuthGroupData> findAll(OrderByClause orderBy) 
       throws SQLException {
    ArrayList<NewsAuthGroupData> res = null;
    Connection conn = null;
    PreparedStatement prepStat = null;
    try {
      conn = DataUtil.getRepositoryConnection();
      String runQuery = NewsAuthGroupPostgresqlHome.Q_BASE_FINDER;
      // With a null orderBy the base query runs as it is, with no added ordering.
      if(orderBy != null){
        runQuery = orderBy.prepareQuery(runQuery);
      }
      prepStat = conn.prepareStatement(runQuery);
      ResultSet resSet = prepStat.executeQuery();
      res = curListRowsData(resSet, DATA_OBJECT_CLASS);
    } finally {
      try {
        if (prepStat != null) {
          prepStat.close();
        }
      } catch (Throwable t) {
      }
      try {
        if (conn != null) {
          conn.close();
        }
      } catch (Throwable t) {
      }
    }
    return res;
   }

  /**
   * Returns the newsauthgroup object identified by authGroupID .
   * 
   * @param authGroupID Integer
   * @return the NewsAuthGroup object
   */
  @Override
  public NewsAuthGroupData findByID(Integer authGroupID) 
      throws SQLException {
    NewsAuthGroupData res = null;
    Connection conn = null;
    PreparedStatement prepStat = null;
    try {
      conn = DataUtil.getRepositoryConnection();
      String query = NewsAuthGroupPostgresqlHome.Q_FIND_BY_ID;
      prepStat = conn.prepareStatement(query);
      prepStat.setInt(1, authGroupID.intValue());
      ResultSet resSet = prepStat.executeQuery();
      // Returns null when no row has the given id.
      if (resSet.next()) {
        res = (NewsAuthGroupData) curRowData(resSet, DATA_OBJECT_CLASS);
      }
    } finally {
      try {
        if (prepStat != null) {
          prepStat.close();
        }
      } catch (Throwable t) {
      }
      try {
        if (conn != null) {
          conn.close();
        }
      } catch (Throwable t) {
      }
    }
    return res;
  }

  /**
   * Inserts a News Authorization Group on the database. 
   */
  @Override
  public void insert(NewsAuthGroupData newsAuthGroupData)  
      throws SQLException {
    insertOrUpdate(newsAuthGroupData, false);
  }

  /**
   * Inserts or Updates a News Authorization Group on the database. 
   */
  public synchronized void insertOrUpdate(NewsAuthGroupData newsAuthGroupData,
      boolean isUpdate)  
          throws SQLException {
    // This method is synchronized, so within this object the read of the next id and the insert
    // that uses it are not interleaved with another insertOrUpdate call.
    String query;
    query = isUpdate ? NewsAuthGroupPostgresqlHome.Q_UPDATE 
        : NewsAuthGroupPostgresqlHome.Q_INSERT;
    Connection conn = null;
    PreparedStatement prepStat = null;    
    try {
      conn = DataUtil.getRepositoryConnection();
      prepStat = conn.prepareStatement(query);
      int pos = 1;
      // Only inserts fill in a missing or empty id. The new value is written back into the
      // caller's object, so the caller sees the stored id afterwards.
      if (!isUpdate) {
        if((newsAuthGroupData.getAuthGroupID() == null) 
            || newsAuthGroupData.getAuthGroupID().equals("")) {
          newsAuthGroupData.setAuthGroupID("" +nextID());
        }
      }
      // Integer.parseInt throws NumberFormatException for a null or non-numeric difGroupID or
      // authGroupID. This happens before execute, and the finally block still closes the statement
      // and connection.
      prepStat.setInt(pos++, Integer.parseInt(newsAuthGroupData.getDifGroupID()));
      prepStat.setString(pos++, newsAuthGroupData.getAuthType());
      prepStat.setInt(pos++, Integer.parseInt(newsAuthGroupData.getAuthGroupID()));
      prepStat.execute();
    } finally {
      try {
        if (prepStat != null) {
          prepStat.close();
        }
      } catch (Throwable t) {
      }
      try {
        if (conn != null) {
          conn.close();
        }
      } catch (Throwable t) {
      }
    }
  }

  /**
   * Generates the next id to the sequence.
   * 
   * @return the next id to the sequence.
   */
  public long nextID() 
  throws SQLException {
    // Uses its own connection, not the one held by insertOrUpdate, so the insert that follows runs
    // on a different connection.
    long res = 0;
    Connection conn = null;
    PreparedStatement prepStat = null;
    try {
      conn = DataUtil.getRepositoryConnection();
      prepStat = conn.prepareStatement(NewsAuthGroupPostgresqlHome.Q_NEXT_ID);
      ResultSet resSet = prepStat.executeQuery();
      if (resSet.next()) {
        res = resSet.getLong(1);
      }
    } finally {
      try {
        if (prepStat != null) {
          prepStat.close();
        }
      } catch (Throwable t) {
      }
      try {
        if (conn != null) {
          conn.close();
        }
      } catch (Throwable t) {
      }
    }
    return res;
  }

  /**
   * Updates the newsauthgroup object into the repository.
   * 
   * @param newsAuthGroupData NewsAuthGroupData
   */
  @Override
  public void update(NewsAuthGroupData newsAuthGroupData)  
      throws SQLException {
    // An update needs authGroupID already set, because an empty id reaches Integer.parseInt and
    // fails there.
    insertOrUpdate(newsAuthGroupData, true);
  }
}
