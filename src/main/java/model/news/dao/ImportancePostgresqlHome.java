/*
 * Stores and loads ImportanceData rows in news.importance, each holding a description and an order
 * number, through JDBC, and shares a single instance through getHome. Each method opens a
 * connection from DataUtil and runs one statement from the SQL constants. It then releases the
 * statement and the connection in finally. insert and update both hand off to insertOrUpdate,
 * whose flag chooses the SQL; on an insert with no ID set, nextID first supplies the current
 * maximum plus one. findAll and findByID pass their result set to the parent's row-reading
 * helpers.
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
 * {@link ImportanceData} database interaction proxy
 */
public class ImportancePostgresqlHome extends ImportanceHome {

    /**
     * Query to retrieve all columns of a <code>ImportanceData</code>
     */
    private static final String Q_BASE_FINDER =
        " select importanceID as ImportanceID" +
        " ,description as Description" +
        " ,orderNumber as OrderNumber" +
        " from news.importance ";

    /**
     * Modifier to count
     */
    private static final String Q_COUNT = "select count(*) from news.importance ";

    /**
     * Deletion in table
     */
    private static final String Q_DELETE = "delete from news.importance where importanceID = ?";

    /**
     * Modifier to search by ID
     */
    private static final String Q_FIND_BY_ID = Q_BASE_FINDER + " where importanceID = ?";

    /**
     * Insert new record
     */
    private static final String Q_INSERT = 
        "insert into news.importance " +
        "(description,orderNumber,importanceID)" +
        " values (?,?,?)";

    /**
     * Find next ID
     */
    private static final String Q_NEXT_ID = " select max(importanceID)+1 from news.importance ";

    /**
     * Update existing record
     */
    private static final String Q_UPDATE = 
        "update news.importance set "+
        "description = ?, "+
        "orderNumber = ? "+
        "where importanceID = ?";

    /**
     * <code>ImportancePostgresqlHome</code> instance
     */
    private static ImportanceHome instance = null;

    /**
     * Singleton method that lazily returns the instance of this <code>ImportancePostgresqlHome</code> 
     * 
     * @return the instance of this class.
     */
    public static synchronized ImportanceHome getHome() {
        // Static synchronized makes the lazy creation happen once; every later call returns the
        // stored instance.
        if (instance == null) {
            synchronized (ImportanceHome.class) {
                if (instance == null) {
                    synchronized (ImportanceHome.class) {
                        instance = new ImportancePostgresqlHome();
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

            // The single count row is read as a long; an empty table gives 0.
            ResultSet resSet = prepStat.executeQuery();
            if (resSet.next()) {
                res = resSet.getLong(1);
            }
        } finally {
            // Close failures are ignored, so they neither hide an exception from the query nor
            // skip closing the connection.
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
    public void deleteRecord(Integer importanceID) throws SQLException {
        Connection conn = null;
        PreparedStatement prepStat = null;
        try {
            conn = DataUtil.getRepositoryConnection();

            prepStat = conn.prepareStatement(Q_DELETE);
            // A null importanceID fails on unboxing before the delete runs; an ID that matches no
            // row deletes nothing and gives no error.
            prepStat.setInt(1, importanceID);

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
    public ArrayList<ImportanceData> findAll(OrderByClause orderBy) throws SQLException {
        ArrayList<ImportanceData> res = null;

        Connection conn = null;
        PreparedStatement prepStat = null;
        try {
            conn = DataUtil.getRepositoryConnection();

            // Q_BASE_FINDER has no order by, so with a null orderBy the rows come back in whatever
            // order the database returns them.
            String runQuery = Q_BASE_FINDER;

            if (orderBy != null) {
                runQuery = orderBy.prepareQuery(runQuery);
            }

            prepStat = conn.prepareStatement(runQuery);

            ResultSet resSet = prepStat.executeQuery();
            // Every row of news.importance is read into the list, with no filtering or paging.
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
    public ImportanceData findByID(Integer importanceID) throws SQLException {
        // Returned as null when the ID matches no row.
        ImportanceData res = null;

        Connection conn = null;
        PreparedStatement prepStat = null;
        try {
            conn = DataUtil.getRepositoryConnection();

            String query = Q_FIND_BY_ID;

            prepStat = conn.prepareStatement(query);
            prepStat.setInt(1, importanceID);

            ResultSet resSet = prepStat.executeQuery();
            if (resSet.next()) {
                res = (ImportanceData)curRowData(resSet, DATA_OBJECT_CLASS);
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
    public void insert(ImportanceData importanceData) throws SQLException {
        // Passing false forces the insert SQL even if an ID is already set, and that ID is then
        // used as the key instead of a generated one.
        insertOrUpdate(importanceData, false);
    }

    /**
     * Inserts or updates the given record, depending on <code>isUpdate</code>.
     * A new ID is assigned on insert when none is set.
     */
    public synchronized void insertOrUpdate(ImportanceData importanceData, boolean isUpdate) throws SQLException {
        // The flag alone picks the SQL; whether an ID is present only decides whether one is
        // generated.
        String query = isUpdate ? Q_UPDATE : Q_INSERT;

        Connection conn = null;
        PreparedStatement prepStat = null;
        try {
            conn = DataUtil.getRepositoryConnection();

            prepStat = conn.prepareStatement(query);
            int pos = 1;

            // The generated ID is stored back on importanceData before binding, so the caller can
            // read it afterwards: with a highest ID of 6 the new record gets 7.
            if (!isUpdate && ((importanceData.getImportanceID() == null) || (importanceData.getImportanceID().equals("")))) {
                importanceData.setImportanceID(nextID()+"");
            }
            
            // Q_INSERT and Q_UPDATE both take the description, the order number and then the ID,
            // so one binding order serves both.
            prepStat.setString(pos++, importanceData.getDescription());
            // The order number is required and must be numeric. Null, empty or text such as first
            // makes Integer.parseInt throw NumberFormatException, which leaves the method before
            // execute.
            prepStat.setInt(pos++, Integer.parseInt(importanceData.getOrderNumber()));
            // An update never generates an ID, so updating a record with no ID fails here with
            // NumberFormatException.
            prepStat.setInt(pos++, Integer.parseInt(importanceData.getImportanceID()));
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
     * <br>The table with the last id used are: news.importance
     *
     * @return the next possible ID for a <code>ImportanceData</code>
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
            // max(importanceID)+1 is NULL on an empty table and getLong reads that as 0, so the
            // first generated ID is 0. With rows 1, 2 and 5 present it returns 6.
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
    public void update(ImportanceData importanceData) throws SQLException {
        // Passing true runs Q_UPDATE, keyed by the record's own ID.
        insertOrUpdate(importanceData, true);
    }

}
