/*
 * Reads and writes rows of the news.headlineConfig table as HeadlineConfigData objects through
 * plain JDBC, with one shared instance handed out by getHome. Each public method takes its own
 * connection from DataUtil and runs one prepared statement built from the SQL constants. It then
 * closes the statement and the connection in a finally block that ignores close errors.
 * findByFilter adds a where condition for each non-empty filter field and binds the values in the
 * same order. insertOrUpdate picks insert or update by whether the record carries an ID, and on
 * insert first calls nextID to fill it in; setStringToPstm turns string fields into typed or NULL
 * parameters.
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

/**
 * {@link HeadlineConfigData} database interaction proxy
 */
public class HeadlineConfigPostgresqlHome extends HeadlineConfigHome {

    /**
     * Query to retrieve all columns of a <code>HeadlineConfigData</code>
     */
    private static final String Q_BASE_FINDER =
        " select headlineConfigID as HeadlineConfigID" +
        " ,description as Description" +
        " ,layoutType as LayoutType" +
        " ,newsLimit as NewsLimit" +
        " ,active as Active" +
        " from news.headlineConfig ";

    /**
     * Modifier to count
     */
    private static final String Q_COUNT = "select count(*) from news.headlineConfig ";

    /**
     * Deletion in table
     */
    private static final String Q_DELETE = "delete from news.headlineConfig where headlineConfigID = ?";

    /**
     * Modifier to search by ID
     */
    private static final String Q_FIND_BY_ID = Q_BASE_FINDER + " where headlineConfigID = ?";

    /**
     * Insert new record
     */
    private static final String Q_INSERT = 
        "insert into news.headlineConfig " +
        "(description,layoutType,newsLimit,active,headlineConfigID)" +
        " values (?,?,?,?,?)";

    /**
     * Find next ID
     */
    private static final String Q_NEXT_ID = " select max(headlineConfigID)+1 from news.headlineConfig ";

    /**
     * Update existing record
     */
    private static final String Q_UPDATE = 
        "update news.headlineConfig set " +
        "description = ?," +
        "layoutType = ?," +
        "newsLimit = ?," +
        "active = ? " +
        "where headlineConfigID = ?";

    /**
     * Modifier to search by active
     */
    private static final String Q_WHERE_ACTIVE = " active = ?";

    /**
     * Modifier to search by description
     */
    private static final String Q_WHERE_DESC = " upper(description) like upper(?)";

    /**
     * Modifier to search by layoutType
     */
    private static final String Q_WHERE_LAYOUT = " layoutType = ?";

    /**
     * Modifier to search by newsLimit
     */
    private static final String Q_WHERE_LIMIT = " newsLimit = ?";

    /**
     * <code>HeadlineConfigPostgresqlHome</code> instance
     */
    private static HeadlineConfigHome instance = null;

    /**
     * Singleton method that lazily returns the instance of this <code>HeadlineConfigPostgresqlHome</code> 
     * 
     * @return the instance of this class.
     */
    public static synchronized HeadlineConfigHome getHome() {
        // Because the method is static synchronized, callers are serialized on this class, so the
        // first call creates the instance and every later call returns that same object.
        if (instance == null) {
            synchronized (HeadlineConfigHome.class) {
                if (instance == null) {
                    synchronized (HeadlineConfigHome.class) {
                        instance = new HeadlineConfigPostgresqlHome();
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
        // count(*) returns one row holding the table's row count; res keeps 0 only if no row comes
        // back.
        long res = 0L;

        Connection conn = null;
        PreparedStatement prepStat = null;
        try {
            conn = DataUtil.getRepositoryConnection();

            prepStat = conn.prepareStatement(Q_COUNT);

            // The result set is not closed on its own; under JDBC rules, closing the statement in
            // finally also closes it.
            ResultSet resSet = prepStat.executeQuery();
            if (resSet.next()) {
                res = resSet.getLong(1);
            }
        } finally {
            // The statement is closed before the connection. A Throwable from either close is
            // swallowed, so it cannot replace an exception already thrown in the try block or stop
            // the connection from being closed.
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
    public void deleteRecord(Integer headlineConfigID) throws SQLException {
        Connection conn = null;
        PreparedStatement prepStat = null;
        try {
            conn = DataUtil.getRepositoryConnection();

            prepStat = conn.prepareStatement(Q_DELETE);
            // headlineConfigID is unboxed here, so a null ID throws NullPointerException before
            // any SQL runs. An ID with no matching row deletes nothing and raises no error.
            prepStat.setInt(1, headlineConfigID);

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
    public ArrayList<HeadlineConfigData> findByFilter(HeadlineConfigData filter,
            OrderByClause orderBy) throws SQLException {
        ArrayList<HeadlineConfigData> res = null;

        Connection conn = null;
        PreparedStatement prepStat = null;
        try {
            conn = DataUtil.getRepositoryConnection();

            // filter must not be null, because its getters are called unconditionally below.
            StringBuffer query = new StringBuffer(Q_BASE_FINDER);

            String runQuery;
            // before starts as where and becomes and after the first condition. With layoutType
            // and description set, the SQL ends in where layoutType = ? and upper(description)
            // like upper(?).
            String before = " where"; 
            if ((filter.getLayoutType() != null) && (!filter.getLayoutType().equals(""))) {
                query.append(before + Q_WHERE_LAYOUT);
                before = " and"; 
            }
            if ((filter.getNewsLimit() != null) && (!filter.getNewsLimit().equals(""))) {
                query.append(before + Q_WHERE_LIMIT);
                before = " and"; 
            }
            if ((filter.getActive() != null) && (!filter.getActive().equals(""))) {
                query.append(before + Q_WHERE_ACTIVE);
                before = " and"; 
            }
            if ((filter.getDescription() != null) && (!filter.getDescription().equals(""))) {
                query.append(before + Q_WHERE_DESC);
            }
            
            // prepareQuery receives the query text only after every where condition has been
            // added, so any ordering it applies follows the filter.
            if (orderBy != null) {
                runQuery = orderBy.prepareQuery(query.toString());
            } else {
                runQuery = query.toString();
            }

            prepStat = conn.prepareStatement(runQuery);
            // Placeholders are numbered from 1 in the order they appear. These tests must repeat
            // the field order and emptiness checks of the building code above, or a value is bound
            // to the wrong condition.
            int pos = 1;
            
            // Layout type and news limit arrive as strings and are parsed to int by
            // setStringToPstm, so 3 binds as 3. Text that is not a number binds SQL NULL instead,
            // and a comparison with NULL matches no row, so the list comes back empty.
            if ((filter.getLayoutType() != null) && (!filter.getLayoutType().equals("")))
                setStringToPstm(pos++, prepStat, filter.getLayoutType(), Types.INTEGER);
            if ((filter.getNewsLimit() != null) && (!filter.getNewsLimit().equals("")))
                setStringToPstm(pos++, prepStat, filter.getNewsLimit(), Types.INTEGER);
            // active is compared as a string, with no conversion.
            if ((filter.getActive() != null) && (!filter.getActive().equals("")))
                prepStat.setString(pos++, filter.getActive());
            
            if ((filter.getDescription() != null) && (!filter.getDescription().equals(""))) {
                // Wrapping the text in % makes this a substring search, and upper on both sides
                // ignores case, so port matches Sports. Any % or _ in the filter text also acts as
                // a LIKE wildcard.
                String texto = "%" + filter.getDescription() + "%"; 
                prepStat.setString(pos++, texto);
            }

            ResultSet resSet = prepStat.executeQuery();
            // DATA_OBJECT_CLASS and curListRowsData come from the parent class; the result set
            // carries the column aliases given in Q_BASE_FINDER.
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
    public HeadlineConfigData findByID(Integer headlineConfigID) throws SQLException {
        // res stays null when no row has the ID, which is how callers learn the record is absent.
        HeadlineConfigData res = null;

        Connection conn = null;
        PreparedStatement prepStat = null;
        try {
            conn = DataUtil.getRepositoryConnection();

            String query = Q_FIND_BY_ID;

            prepStat = conn.prepareStatement(query);
            prepStat.setInt(1, headlineConfigID);

            ResultSet resSet = prepStat.executeQuery();
            if (resSet.next()) {
                res = (HeadlineConfigData)curRowData(resSet, DATA_OBJECT_CLASS);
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
    public synchronized void insertOrUpdate(HeadlineConfigData headConfData) throws SQLException {
        // A non-null, non-empty ID selects Q_UPDATE; otherwise the record is treated as new and
        // Q_INSERT is used.
        boolean isUpdate = (headConfData.getHeadlineConfigID() != null) && !headConfData.getHeadlineConfigID().equals("");
        String query = isUpdate ? Q_UPDATE : Q_INSERT;

        Connection conn = null;
        PreparedStatement prepStat = null;
        try {
            conn = DataUtil.getRepositoryConnection();

            prepStat = conn.prepareStatement(query);
            int pos = 1;

            // On insert the missing ID comes from nextID, which opens its own connection. The ID
            // is written back into headConfData, so the caller sees it afterwards: with a highest
            // stored ID of 9 the record gets 10.
            if (!isUpdate && ((headConfData.getHeadlineConfigID() == null) || (headConfData.getHeadlineConfigID().equals("")))) {
                headConfData.setHeadlineConfigID(nextID()+"");
            }
            
            // Q_INSERT and Q_UPDATE both list description, layoutType, newsLimit and active, then
            // the ID, so one binding sequence serves both. Keep their column orders in step when
            // changing either one.
            prepStat.setString(pos++, headConfData.getDescription());
            // An empty or non-numeric layout type or news limit is stored as NULL rather than
            // causing a failure.
            setStringToPstm(pos++, prepStat, headConfData.getLayoutType(), Types.INTEGER);
            setStringToPstm(pos++, prepStat, headConfData.getNewsLimit(), Types.INTEGER);
            prepStat.setString(pos++, headConfData.getActive());
            // The ID must be numeric text here. For anything else Integer.parseInt throws
            // NumberFormatException, which is not caught, so nothing is written.
            prepStat.setInt(pos++, Integer.parseInt(headConfData.getHeadlineConfigID()));
            // An update whose ID matches no row changes nothing and raises no error.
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
     * <br>The table with the last id used are: news.headlineConfig
     *
     * @return the next possible ID for a <code>HeadlineConfigData</code>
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
            // max() on an empty table yields SQL NULL, so getLong returns 0 and the first ID is 0,
            // not 1. insertOrUpdate is synchronized, so two of its inserts never get the same value. For
            // example, with IDs 1 to 4 present this returns 5.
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
     * Sets the String appropriately to the <code>PreparedStatement</code>
     * object that will execute the query to be executed
     *
     * @param pos    the position of the parameter in the query
     * @param pStm    the <code>PreparedStatement</code>
     * @param value    the <code>String</code> to be associated
     * @param sqlType    the type accordingly to the value
     */
    private void setStringToPstm(int      pos,
                                 PreparedStatement pStm,
                                 String   value,
                                 int      sqlType) throws SQLException {
        try {
            // Null and the empty string both become a NULL of the given SQL type.
            if ((value == null) || (value.equals(""))) {
                pStm.setNull(pos, sqlType);
            } else {
                // The calls in this class only ever pass Types.INTEGER. The other branches parse
                // to long or float, or to a timestamp read with the dd/MM/yyyy pattern.
                switch (sqlType) {
                    case Types.BIGINT:     pStm.setLong(pos, Long.parseLong(value));
                                           break;
                    // For example, 12 binds as the int 12, while 12a or 99999999999 (outside int
                    // range) throws NumberFormatException, which is caught below.
                    case Types.INTEGER:    pStm.setInt(pos, Integer.parseInt(value));
                                           break;
                    case Types.FLOAT:      pStm.setFloat(pos, 
                                                       Float.parseFloat(value));
                                           break;
                    case Types.TIMESTAMP:  pStm.setTimestamp(pos,
                                                             DateConverter.stringToTimestamp(value, 
                                                                                             "dd/MM/yyyy"));
                                           break;
                }
            }
        } catch (NumberFormatException nfe) {
            // A value that does not parse is bound as NULL of the requested type instead of
            // raising an error to the caller.
            pStm.setNull(pos, sqlType);
        } catch (ParseException par) {
            // ParseException can only come from the TIMESTAMP branch, and it is handled the same
            // way.
            pStm.setNull(pos, sqlType);
        }
    }

}
