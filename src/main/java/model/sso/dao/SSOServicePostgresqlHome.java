/*
 * Reads and writes single sign-on service rows in the difpublic.ssoservices table through JDBC,
 * implementing the SSOServiceHome methods it overrides. Callers reach the one shared instance
 * through getHome. Each data method opens its own connection with getConnection, prepares one
 * statement, binds parameters with an incrementing position counter and runs it. A finally block
 * then closes the statement before the connection and ignores errors while closing, so the first
 * SQLException reaches the caller. Apart from the shared instance, nothing is kept between calls,
 * and insertSSOService does not call getNextSSOServiceId itself.
 */
package model.sso.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import model.SigesNetDataUtil;

public class SSOServicePostgresqlHome extends SSOServiceHome {

    // generic schema/table details
    protected static final String A_SSOSERVICES_TABLE = "difpublic.ssoservices";

    // default finder
    private static final String Q_BASE_FINDER = " SELECT"
            + " ssoserviceid as SsoServiceId" + " ,groupid as GroupId"
            + " ,name as Name" + " ,description as Description"
            + " ,autologinurl as AutoLoginURL" + " ,sessionurl as SessionURL"
            + " ,errorurl as ErrorURL" + " ,active as Active"
            + " FROM  difpublic.ssoservices ";

    /**
     * No column names are listed, so the eight placeholders fill the table's columns in their
     * declared order; a change to that order or count breaks every insert.
     */
    private static final String Q_BASE_INSERTER = "INSERT INTO difpublic.ssoservices VALUES ( "
            + " ?" // ssoserviceid
            + " ,?" // groupid
            + " ,?" // name
            + " ,?" // description
            + " ,?" // autologinurl
            + " ,?" // sessionurl
            + " ,?" // errorurl
            + " ,?)"; // active

    /**
     * There is no WHERE clause and no primary key column here; the caller must append a WHERE
     * clause, as updateSSOServiceById does, or every row in the table would be updated.
     */
    private static final String Q_BASE_UPDATER = "UPDATE difpublic.ssoservices SET   "
            + "groupid = ?" // groupid
            + " ,name = ?" // name
            + " ,description = ?" // description
            + " ,autologinurl = ?" // autologinurl
            + " ,sessionurl = ?" // sessionurl
            + " ,errorurl = ?" // errorurl
            + " ,active = ?"; // active

    private static final String Q_COUNTER = "SELECT COUNT(*) FROM  difpublic.ssoservices";

    /**
     * MAX returns one row even on an empty table; its value is then SQL NULL, which getInt reads
     * as 0.
     */
    private static final String Q_NEXT_ID_FINDER = " SELECT MAX(ssoserviceid) FROM  difpublic.ssoservices ";

    private static SSOServiceHome instance = null;

    /**
     * Creates a new SSOServicePostgresqlHome object.
     */
    public SSOServicePostgresqlHome() {
    }

    /**
     * Creates the instance on the first call only; because the whole method is synchronized,
     * concurrent first calls still create just one object.
     */
    public static synchronized SSOServiceHome getHome() {
        if (instance == null) {
            synchronized (SSOServicePostgresqlHome.class) {
                if (instance == null) {
                    synchronized (SSOServicePostgresqlHome.class) {
                        instance = new SSOServicePostgresqlHome();
                    }
                }
            }
        }

        return instance;
    }

    @Override
    public SSOServiceData findSSOServiceById(String sSOServiceId)
            throws SQLException {
        SSOServiceData res = null;

        Connection conn = null;
        PreparedStatement prepStat = null;

        try {
            conn = this.getConnection();

            String query = Q_BASE_FINDER + " WHERE ssoserviceid = ?";

            prepStat = conn.prepareStatement(query);
            int pos = 1;
            prepStat.setString(pos++, sSOServiceId);

            ResultSet resSet = prepStat.executeQuery();

            // An id with no matching row leaves the result as null.
            if (resSet.next()) {
                // curRowData, inherited from the parent, turns the current row into an object of
                // DATA_OBJECT_CLASS; only the first matching row is read.
                res = (SSOServiceData) this.curRowData(resSet, DATA_OBJECT_CLASS);
            }
        } finally {
            // The ResultSet is not closed directly, because JDBC closes it along with its
            // statement. Close errors are swallowed so they cannot replace an exception already
            // thrown in the try block.
            if (prepStat != null) {
                try {
                    prepStat.close();
                } catch (Throwable t) {
                }

                prepStat = null;
            }

            if (conn != null) {
                try {
                    conn.close();
                } catch (Throwable t) {
                }

                conn = null;
            }
        }

        return res;
    }

    @Override
    public ArrayList<SSOServiceData> getAllSSOServices() throws SQLException {
        // With empty filters the patterns become "%%", which match every non-null name and session
        // URL.
        return getAllSSOServices("", "", "");
    }

    /**
     * The name and session URL filters are substring matches, an empty string matches any value,
     * and a non-empty groupId must match exactly. A null argument
     * would become the text "null" in the pattern, and a null groupId throws before any query
     * runs.
     */
    @Override
    public ArrayList<SSOServiceData> getAllSSOServices(String name,
            String sessionURL, String groupId) throws SQLException {
        ArrayList<SSOServiceData> res = null;

        Connection conn = null;
        PreparedStatement prepStat = null;

        // A groupId of "0" means any group. It is cleared here so that no group condition is
        // added below.
        groupId = groupId.equals("0") ? "" : groupId;

        try {
            conn = this.getConnection();

            // The groupid column is compared exactly, as text, only when a group filter is given.
            String query = Q_BASE_FINDER
                    + " WHERE name LIKE ? AND sessionurl LIKE ?"
                    + (groupId.equals("") ? "" : " AND groupid = ?");

            prepStat = conn.prepareStatement(query);

            // The group value is bound only when its placeholder was added, so the parameter count
            // always equals the placeholder count. For example, name "web", sessionURL "" and
            // groupId "3" bind "%web%", "%%" and "3" at positions 1 to 3.
            int pos = 1;
            // Percent and underscore characters inside name or sessionURL are not escaped, so they
            // act as LIKE wildcards.
            prepStat.setString(pos++, "%" + name + "%");
            prepStat.setString(pos++, "%" + sessionURL + "%");
            if (!groupId.equals("")) {
                prepStat.setString(pos++, groupId);
            }

            // Rows with a NULL name or sessionurl never satisfy LIKE, so they are left out even
            // when both filters are empty.
            ResultSet resSet = prepStat.executeQuery();

            res = this.curListRowsData(resSet, DATA_OBJECT_CLASS);
        } finally {
            if (prepStat != null) {
                try {
                    prepStat.close();
                } catch (Throwable t) {
                }

                prepStat = null;
            }

            if (conn != null) {
                try {
                    conn.close();
                } catch (Throwable t) {
                }

                conn = null;
            }
        }

        return res;
    }

    @Override
    public int getAllSSOServicesCount() throws SQLException {
        int res = 0;

        Connection conn = null;
        PreparedStatement prepStat = null;

        try {
            conn = this.getConnection();

            String query = Q_COUNTER;

            prepStat = conn.prepareStatement(query);

            ResultSet resSet = prepStat.executeQuery();

            // COUNT(*) always yields exactly one row, so next() needs no check; an empty table
            // gives 0.
            resSet.next();

            res = resSet.getInt(1);
        } finally {
            if (prepStat != null) {
                try {
                    prepStat.close();
                } catch (Throwable t) {
                }

                prepStat = null;
            }

            if (conn != null) {
                try {
                    conn.close();
                } catch (Throwable t) {
                }

                conn = null;
            }
        }

        return res;
    }

    private Connection getConnection() throws SQLException {
        // Fetches a new connection on every call; each caller closes it in its finally block.
        return SigesNetDataUtil.getDIFdbConnection();
    }

    @Override
    public int getNextSSOServiceId() throws SQLException {
        int res = 0;
        Connection conn = null;
        Statement statement = null;

        try {
            conn = this.getConnection();
            statement = conn.createStatement();

            ResultSet resSet = statement.executeQuery(Q_NEXT_ID_FINDER);
            resSet.next();

            res = resSet.getInt(1);
        } finally {
            if (statement != null) {
                try {
                    statement.close();
                } catch (Throwable t) {
                }

                statement = null;
            }

            if (conn != null) {
                try {
                    conn.close();
                } catch (Throwable t) {
                }

                conn = null;
            }
        }

        // The next id is one past the current maximum: a maximum of 41 gives 42, and an empty
        // table gives 1.
        return res + 1;
    }

    @Override
    public void insertSSOService(SSOServiceData sSOServiceData)
            throws SQLException {
        Connection conn = null;
        PreparedStatement prepStat = null;

        try {
            conn = this.getConnection();

            String query = Q_BASE_INSERTER;

            prepStat = conn.prepareStatement(query);

            int pos = 1;
            // Integer.parseInt throws NumberFormatException for a null or non-numeric id or group
            // id before the insert runs; the finally block still closes the statement and
            // connection.
            prepStat.setInt(pos++, Integer.parseInt(sSOServiceData
                    .getSsoServiceId()));
            prepStat.setInt(pos++, Integer.parseInt(sSOServiceData
                    .getGroupId()));
            prepStat.setString(pos++, sSOServiceData.getName());
            prepStat.setString(pos++, sSOServiceData.getDescription());
            prepStat.setString(pos++, sSOServiceData.getAutoLoginURL());
            prepStat.setString(pos++, sSOServiceData.getSessionURL());
            prepStat.setString(pos++, sSOServiceData.getErrorURL());
            // Note: boolean type supported
            prepStat.setBoolean(pos++, Boolean.parseBoolean(sSOServiceData
                    .getActive()));

            // By this point the active flag is true only when getActive returned "true" in any
            // letter case; null or any other text was bound as false.
            prepStat.execute();
        } finally {
            if (prepStat != null) {
                try {
                    prepStat.close();
                } catch (Throwable t) {
                }

                prepStat = null;
            }

            if (conn != null) {
                try {
                    conn.close();
                } catch (Throwable t) {
                }

                conn = null;
            }
        }
    }

    @Override
    public void updateSSOServiceById(SSOServiceData sSOServiceData)
            throws SQLException {
        Connection conn = null;
        PreparedStatement prepStat = null;

        try {
            conn = this.getConnection();

            // The WHERE clause is appended here, so the id placeholder comes after the seven SET
            // placeholders.
            String query = Q_BASE_UPDATER
                    + " WHERE ssoserviceid = ?";

            prepStat = conn.prepareStatement(query);

            int pos = 1;

            // Note: int type supported
            prepStat.setInt(pos++, Integer.parseInt(sSOServiceData
                    .getGroupId()));
            prepStat.setString(pos++, sSOServiceData.getName());
            prepStat.setString(pos++, sSOServiceData.getDescription());
            prepStat.setString(pos++, sSOServiceData.getAutoLoginURL());
            prepStat.setString(pos++, sSOServiceData.getSessionURL());
            prepStat.setString(pos++, sSOServiceData.getErrorURL());
            // Note: boolean type supported
            prepStat.setBoolean(pos++, Boolean.parseBoolean(sSOServiceData
                    .getActive()));

            // The id is bound as text here, while the insert parses it to an int; its position,
            // eight, follows the seven SET values.
            prepStat.setString(pos++, sSOServiceData.getSsoServiceId());

            // No update count is checked, so an id that matches no row changes nothing and raises
            // no error.
            prepStat.execute();
        } finally {
            if (prepStat != null) {
                try {
                    prepStat.close();
                } catch (Throwable t) {
                }

                prepStat = null;
            }

            if (conn != null) {
                try {
                    conn.close();
                } catch (Throwable t) {
                }

                conn = null;
            }
        }
    }

}
