/*
 * Persists InstitutionData, a numeric ID with a description, in news.institution through JDBC,
 * behind a lazily created single instance from getHome. The ID condition is written once in
 * A_WHERE_ID and reused by the delete, find-by-ID and update SQL. Every method takes a fresh
 * connection from DataUtil and closes the statement and the connection in finally, discarding
 * close errors. insert and update pass a flag to insertOrUpdate, which calls nextID to generate an
 * ID only for an insert that lacks one.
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
 * {@link InstitutionData} database interaction proxy
 */
public class InstitutionPostgresqlHome extends InstitutionHome {

    /**
     * Modifier to search by ID
     */
    private static final String A_WHERE_ID = " institutionID = ?";

    /**
     * Query to retrieve all columns of a <code>InstitutionData</code>
     */
    private static final String Q_BASE_FINDER =
        " select institutionID as InstitutionID" +
        " ,description as Description" +
        " from news.institution ";

    /**
     * Modifier to count
     */
    private static final String Q_COUNT = "select count(*) from news.institution ";

    /**
     * Deletion in table
     */
    private static final String Q_DELETE = "delete from news.institution where " + A_WHERE_ID;

    /**
     * Modifier to search by ID
     */
    private static final String Q_FIND_BY_ID = Q_BASE_FINDER + " where " + A_WHERE_ID;

    /**
     * Insert new record
     */
    private static final String Q_INSERT = 
        "insert into news.institution " +
        "(description,institutionID)" +
        " values (?,?)";

    /**
     * Find next ID
     */
    private static final String Q_NEXT_ID = " select max(institutionID)+1 from news.institution ";

    /**
     * Update existing record
     */
    private static final String Q_UPDATE = 
        "update news.institution set "+
        "description = ? "+
        "where " + A_WHERE_ID;

    /**
     * <code>InstitutionPostgresqlHome</code> instance
     */
    private static InstitutionHome instance = null;

    /**
     * Singleton method that lazily returns the instance of this <code>InstitutionPostgresqlHome</code> 
     * 
     * @return the instance of this class.
     */
    public static synchronized InstitutionHome getHome() {
        // This runs with the class lock held, so the first caller creates the instance and all
        // later callers get that same object.
        if (instance == null) {
            synchronized (InstitutionHome.class) {
                if (instance == null) {
                    synchronized (InstitutionHome.class) {
                        instance = new InstitutionPostgresqlHome();
                    }
                }
            }
        }
        return instance;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public long countAll() throws SQLException {
        long res = 0L;

        Connection conn = null;
        PreparedStatement prepStat = null;
        try {
            conn = DataUtil.getRepositoryConnection();

            prepStat = conn.prepareStatement(Q_COUNT);

            // Closing the statement in finally also closes this result set; an empty table yields
            // a count of 0.
            ResultSet resSet = prepStat.executeQuery();
            if (resSet.next()) {
                res = resSet.getLong(1);
            }
        } finally {
            // Errors from close are discarded, so the connection still gets closed and any earlier
            // SQLException is the one that reaches the caller.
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
     * {@inheritDoc}
     */
    @Override
    public void deleteRecord(Integer institutionID) throws SQLException {
        Connection conn = null;
        PreparedStatement prepStat = null;
        try {
            conn = DataUtil.getRepositoryConnection();

            prepStat = conn.prepareStatement(Q_DELETE);
            // Unboxing a null institutionID throws NullPointerException; an unknown ID removes no
            // row and gives no error.
            prepStat.setInt(1, institutionID);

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
     * {@inheritDoc}
     */
    @Override
    public ArrayList<InstitutionData> findAll(OrderByClause orderBy) throws SQLException {
        ArrayList<InstitutionData> res = null;

        Connection conn = null;
        PreparedStatement prepStat = null;
        try {
            conn = DataUtil.getRepositoryConnection();

            String runQuery = Q_BASE_FINDER;

            // prepareQuery receives the full base select. A null orderBy leaves the rows in the
            // order the database returns them.
            if (orderBy != null) {
                runQuery = orderBy.prepareQuery(runQuery);
            }

            prepStat = conn.prepareStatement(runQuery);

            ResultSet resSet = prepStat.executeQuery();
            // All rows are loaded into the list at once by the parent's helper.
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
     * {@inheritDoc}
     */
    @Override
    public InstitutionData findByID(Integer institutionID) throws SQLException {
        // null is the result when no row matches.
        InstitutionData res = null;

        Connection conn = null;
        PreparedStatement prepStat = null;
        try {
            conn = DataUtil.getRepositoryConnection();

            String query = Q_FIND_BY_ID;

            prepStat = conn.prepareStatement(query);
            prepStat.setInt(1, institutionID);

            ResultSet resSet = prepStat.executeQuery();
            // Only the first row is read; A_WHERE_ID matches the ID by equality.
            if (resSet.next()) {
                res = (InstitutionData)curRowData(resSet, DATA_OBJECT_CLASS);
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
     * {@inheritDoc}
     */
    @Override
    public void insert(InstitutionData institutionData) throws SQLException {
        // false selects Q_INSERT; an ID already set on the record is kept and used as the key.
        insertOrUpdate(institutionData, false);
    }

    /**
     * Inserts or updates the given record, depending on <code>isUpdate</code>.
     * A new ID is assigned on insert when none is set.
     */
    public synchronized void insertOrUpdate(InstitutionData institutionData, boolean isUpdate) throws SQLException {
        // Which SQL runs depends only on the flag, not on whether an ID is present.
        String query = isUpdate ? Q_UPDATE : Q_INSERT;

        Connection conn = null;
        PreparedStatement prepStat = null;
        try {
            conn = DataUtil.getRepositoryConnection();

            prepStat = conn.prepareStatement(query);
            int pos = 1;
                    
            // For an insert with a null or empty ID, nextID supplies one and it is written back to
            // institutionData. After an insert into a table whose highest ID is 11, the caller's
            // object holds 12.
            if (!isUpdate && ((institutionData.getInstitutionID() == null) || (institutionData.getInstitutionID().equals("")))) {
                institutionData.setInstitutionID(nextID()+"");
            }
            
            // Both statements bind the description first and the ID second, matching the column
            // order in Q_INSERT and the placeholder order in Q_UPDATE.
            prepStat.setString(pos++, institutionData.getDescription());
            // A missing or non-numeric ID, such as on an update of a record that was never saved,
            // throws NumberFormatException here, and nothing is written.
            prepStat.setInt(pos++, Integer.parseInt(institutionData.getInstitutionID()));
            // An update whose ID matches no row completes without error and changes zero rows.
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
     * Return the id to be used in the next inserted note.
     * <br>The table with the last id used are: news.institution
     *
     * @return the next possible ID for a <code>InstitutionData</code>
     *
     * @exception SQLException
     */
    public long nextID() throws SQLException {
        long res = 0L;

        Connection conn = null;
        PreparedStatement prepStat = null;
        try {
            conn = DataUtil.getRepositoryConnection();

            prepStat = conn.prepareStatement(Q_NEXT_ID);

            ResultSet resSet = prepStat.executeQuery();
            // On an empty table max() is NULL and reads as 0, so numbering starts at 0. For
            // example, existing IDs 3 and 7 give 8. The read itself is not locked; insertOrUpdate
            // is synchronized across ID assignment and the insert.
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
     * {@inheritDoc}
     */
    @Override
    public void update(InstitutionData institutionData) throws SQLException {
        // true routes to Q_UPDATE, keyed by the record's existing ID.
        insertOrUpdate(institutionData, true);
    }

}
