/*
 * Oracle data access for alert events stored in siges.t_sigesalerts and for the siges.p_alerts
 * PL/SQL package. It lists unprocessed events, reads the details of the table row an event refers
 * to, flags events as processed and purges stale time-based ones. It also creates, deletes and
 * checks database triggers, and runs per-alert EXEC_ procedures. Each method takes its own
 * connection from SigesNetDataUtil and closes the statement and the connection in a finally block,
 * ignoring close errors. The procedure suffix and the table name are spliced into SQL text only
 * after checkName validates them; every other value is bound as a parameter.
 */
package model.msg.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.regex.Pattern;

import model.SigesNetDataUtil;
import model.msg.SigesAlertData;

import util.dateutils.DateConverter;

public class SigesAlertOracleHome extends SigesAlertHome {

	/**
	 * Only type ids 1 and 3 are read. The query already ends in a where clause, so extra
	 * conditions are appended with "and", as Q_GET_UNPROCESSED_EVENTS does.
	 */
	private static final String GET_SIGES_ALERTS_BASE = "select " +
	"sigAlrts.sigesalertid as Id, " +
	"sigAlrts.processed as Processed, " +
	"sigAlrts.alertdate as AlertDate, " +
	"sigAlrts.tablename as TableName, " +
	"sigAlrts.tablerowid as TableRowId, " +
	"sigAlrts.alertid as AlertId, " +
	"sigAlrts.typeid as TypeId, " +
	" sigAlrts.error_msg AS ErrorMsg " +
	"from siges.t_sigesalerts sigAlrts " +
	" where typeid in (1,3) ";

	private static final String P_CREATE_ALERT_TRIGER = "begin siges.p_alerts.CREATE_ALERT_TRIGGER(?,?,?,?); end;";

	private static final String P_DELETE_ALERT_TRIGER = "begin siges.p_alerts.DELETE_ALERT_TRIGGER(?,?,?); end;";

	/**
	 * Oracle date subtraction yields days. An alert dated yesterday 08:00 and checked today at
	 * 09:00 gives about 1.04, so it is deleted. Checked at 07:00, it gives about 0.96 and is kept.
	 */
	private static final String Q_DELETE_PAST_TIME_BASED_NOT_PROCESSED = "DELETE FROM SIGES.T_SIGESALERTS SIGES_ALERTS WHERE TYPEID = 3 AND (SYSDATE - SIGES_ALERTS.ALERTDATE) > 1 AND SIGES_ALERTS.PROCESSED = 'F'";
	private static final String Q_GET_UNPROCESSED_EVENTS = GET_SIGES_ALERTS_BASE + " and sigAlrts.processed = ?";

	private static final String Q_IS_TRIGGER_CREATED = "SELECT siges.p_alerts.IS_TRIGGER_CREATED(?,?,?) triggerExists FROM dual";

	/**
	 * The match uses four columns. markAsProcessed requires the update to touch exactly one row.
	 */
	private static final String U_MARK_AS_PROCESSED ="update siges.t_sigesalerts set processed = 'T' where sigesalertid = ? and alertdate = ? and tablename = ? and tablerowid = ?";

	/**
	 * A letter followed by letters, digits, '_', '$' or '#'. "sendMail" matches, while "a;b" and
	 * "1x" do not.
	 */
	private static final String SIMPLE_NAME = "[A-Za-z][A-Za-z0-9_$#]*";
	/**
	 * Each part is either a simple name or any double-quoted text without quotes inside.
	 */
	private static final String NAME_PART = "(?:" + SIMPLE_NAME + "|\"[^\"]+\")";
	private static final Pattern SIMPLE_NAME_PATTERN = Pattern.compile(SIMPLE_NAME);
	/**
	 * One or more parts joined by dots, such as siges.t_sigesalerts or "My Table".x.
	 */
	private static final Pattern QUALIFIED_NAME_PATTERN = Pattern.compile(NAME_PART + "(?:\\." + NAME_PART + ")*");

	/**
	 * Null or non-matching names throw before any SQL is built. Surrounding spaces are trimmed
	 * before the check, and the trimmed name is returned.
	 */
	private static String checkName(String name, Pattern pattern) throws SQLException {
		if (name == null || !pattern.matcher(name.trim()).matches()) {
			throw new SQLException("Invalid object name: " + name);
		}
		return name.trim();
	}

	//Singleton object
	private static SigesAlertOracleHome instance = new SigesAlertOracleHome();
	/**
	 * The instance is created when the class loads, so no locking is needed here.
	 */
	public static SigesAlertOracleHome getHome() {
		return instance;
	}


	@Override
	public void createAlertTrigger(String eventId, String table, String triggerAction, String validation) throws SQLException {
		Connection connection = null;
		PreparedStatement st = null;
		try {
			connection=SigesNetDataUtil.getSigesConnection();
			// prepareCall yields a CallableStatement. Only input parameters are bound, so the
			// PreparedStatement type is enough.
			st =  connection.prepareCall(P_CREATE_ALERT_TRIGER);
			// eventId must parse as a long. Otherwise an unchecked NumberFormatException leaves
			// the method before the call runs.
			st.setLong(1, Long.parseLong(eventId));
			st.setString(2, table);
			st.setString(3, triggerAction);
			// Both null and empty validation text are sent as SQL NULL.
			if (validation != null && validation.length() > 0)
			{
				st.setString(4, validation);
			}
			else
			{
				st.setNull(4, Types.VARCHAR);
			}
			st.execute();
		} finally {
			try {
				// If the connection could not be obtained, st is null. The NullPointerException
				// from closing it is swallowed, so the original error propagates.
				st.close();
			} catch (Throwable ignored) {
			}
			try {
				connection.close();
			} catch (Throwable ignored) {
			}
		}
	}


	@Override
	public void deleteAlertTrigger(String eventId, String table, String triggerAction) throws SQLException {
		Connection connection = null;
		PreparedStatement st = null;
		try {
			connection=SigesNetDataUtil.getSigesConnection();
			st =  connection.prepareCall(P_DELETE_ALERT_TRIGER);
			// As in createAlertTrigger, the event id must be numeric and the table and action are
			// passed as they are.
			st.setLong(1, Long.parseLong(eventId));
			st.setString(2, table);
			st.setString(3, triggerAction);
			st.execute();
		} finally {
			try {
				st.close();
			} catch (Throwable ignored) {
			}
			try {
				connection.close();
			} catch (Throwable ignored) {
			}
		}
	}

	@Override
	public void deleteNotProcessedTimeBased() throws SQLException {
		PreparedStatement prepStat = null;
		Connection conn = null;

		try {
			conn = SigesNetDataUtil.getSigesConnection();
			prepStat = conn.prepareStatement(Q_DELETE_PAST_TIME_BASED_NOT_PROCESSED);
			// The number of rows deleted is not reported to the caller.
			prepStat.executeUpdate();
		} finally {
			try {prepStat.close();} catch (Throwable t) {}
			try {conn.close();} catch (Throwable t) {}
		}
	}


	@Override
	public void executeAlertSigesFunction(String functionName, String value, long alertId) throws SQLException {
		Connection connection = null;
		PreparedStatement st = null;
		try {
			connection=SigesNetDataUtil.getSigesConnection();
			// The validated name is uppercased and appended to EXEC_. For example, "sendMail"
			// calls siges.p_alerts.EXEC_SENDMAIL.
			String procName = checkName(functionName, SIMPLE_NAME_PATTERN).toUpperCase();
			st =  connection.prepareCall("begin siges.p_alerts.EXEC_" + procName + "(?,?);  end;");
			if (value != null) {
				st.setString(1, value);
			} else {
				// A null value is bound as SQL NULL instead of failing.
				st.setNull(1, Types.VARCHAR);
			}
			// The alert id is sent as text. For example, 42 becomes "42".
			st.setString(2, alertId + "");
			st.execute();
		} finally {
			try {
				st.close();
			} catch (Throwable ignored) {
			}
			try {
				connection.close();
			} catch (Throwable ignored) {
			}
		}
	}

	@Override
	public HashMap<String,String> getDetailsByRowId(String rowId, String detailsQuery) throws SQLException
	{
		HashMap<String,String> retValue = null;
		Connection connection = null;
		PreparedStatement st = null;
		try {
			// The @-prefixed placeholders become bare column names. After these replacements, the
			// query must contain exactly one '?', which receives the row id.
			String query = detailsQuery.replaceAll("@cd_curso", "cd_curso");
			query = query.replaceAll("@cd_aluno", "cd_aluno");
			query = query.replaceAll("@cd_funcionario", "cd_funcionario");
			connection=SigesNetDataUtil.getSigesConnection();
			st =  connection.prepareCall(query);
			st.setString(1, rowId);
			ResultSet results = st.executeQuery();
			ResultSetMetaData metaData = results.getMetaData();
			// Only the first row is read. No row means null is returned instead of an empty map.
			if (results.next()) {
				retValue = new HashMap<String,String>();
				int columnCount = metaData.getColumnCount();
				for (int index = 1; index <= columnCount; index++) {
					// SQL NULLs become empty strings, unlike getRecordDetailsByRowId, which keeps
					// them as null.
					String value = "";
					if (results.getObject(index) != null) {
						 value = results.getObject(index).toString();
					}
					// Table returns key elements in UPPERCASE and the rest of the framework expects names in lowercase
					retValue.put(metaData.getColumnName(index).toLowerCase(), value);
				}
			}
		} finally {
			try {
				st.close();
			} catch (Throwable ignored) {
			}
			try {
				connection.close();
			} catch (Throwable ignored) {
			}
		}
		return retValue;
	}

	@Override
	public HashMap<String,String> getRecordDetailsByRowId(String rowId, String tableName) throws SQLException
	{
		HashMap<String,String> retValue = null;
		Connection connection = null;
		PreparedStatement st = null;
		try {
			connection=SigesNetDataUtil.getSigesConnection();
			StringBuffer detailsSql = new StringBuffer("SELECT * from ");
			// The table name must pass the qualified-name check because it is concatenated into
			// the SQL. The row id itself is bound as a parameter.
			detailsSql.append(checkName(tableName, QUALIFIED_NAME_PATTERN));
			detailsSql.append(" where ROWID = ?");
			st =  connection.prepareCall(detailsSql.toString());
			st.setString(1, rowId);
			ResultSet results = st.executeQuery();
			ResultSetMetaData metaData = results.getMetaData();
			if (results.next())
			{
				retValue = new HashMap<String,String>();
				int columnCount = metaData.getColumnCount();
				for (int index = 1; index <= columnCount; index++)
				{
                    Object result = results.getObject(index);
                    // java.util.Date also covers java.sql.Date and Timestamp, so those values are
                    // rendered as day-month-year text with the time dropped.
                    if (result != null && result instanceof Date)
                    {
                        Date resultDate = (Date)result;
                        result = DateConverter.dateToString(resultDate,"dd-MM-yyyy");
                    }
                    // Column names are stored as the driver reports them, without changing case,
                    // and SQL NULL stays null.
                    retValue.put(metaData.getColumnName(index), result == null ? null : result.toString());
				}
			}
		}
		finally
		{
			try
			{
				st.close();
			}
			catch (Throwable ignored)
			{
			}
			try
			{
				connection.close();
			}
			catch (Throwable ignored)
			{
			}
		}
		return retValue;
	}

	@Override
	public ArrayList<SigesAlertData> getUnprocessedEvents() throws SQLException {
		ArrayList<SigesAlertData> retValue = new ArrayList<SigesAlertData>();
		Connection connection = null;
		PreparedStatement st = null;
		try {
			connection=SigesNetDataUtil.getSigesConnection();
			st =  connection.prepareCall(Q_GET_UNPROCESSED_EVENTS);
			// 'F' marks events that have not yet been processed.
			st.setString(1, "F");
			ResultSet result = st.executeQuery();
			while (result.next()) {
				SigesAlertData tmp = (SigesAlertData)curRowData(result,DATA_OBJECT_CLASS);
				// The alert date is overwritten with Timestamp.toString text, whose form is
				// yyyy-mm-dd hh:mm:ss with fractional seconds.
				tmp.setAlertDate(result.getTimestamp("AlertDate").toString());
				retValue.add(tmp);
			}
		} finally {
			try {
				st.close();
			} catch (Throwable ignored) {
			}
			try {
				connection.close();
			} catch (Throwable ignored) {
			}
		}
		return retValue;
	}

	@Override
	public boolean isTriggerCreated(String alertId, String tableName, String triggerAction) throws SQLException {
		boolean retValue = false;
		Connection connection = null;
		PreparedStatement st = null;
		try {
			connection=SigesNetDataUtil.getSigesConnection();
			st =  connection.prepareCall(Q_IS_TRIGGER_CREATED);
			st.setLong(1, Long.parseLong(alertId));
			st.setString(2, tableName);
			st.setString(3, triggerAction);
			ResultSet result = st.executeQuery();
			if (result.next()) {
				String value = result.getString("triggerExists");
				// Only the exact value "S" counts as existing. Null, any other value, or no row
				// gives false.
				retValue = (value != null && value.compareTo("S") == 0);
			} else {
				retValue = false;
			}
		} finally {
			try {
				st.close();
			} catch (Throwable ignored) {
			}
			try {
				connection.close();
			} catch (Throwable ignored) {
			}
		}
		return retValue;
	}

	@Override
	public void markAsProcessed(String sigesAlertId, String alertDate, String rowId, String tableName) throws SQLException 	{
		Connection connection = null;
		PreparedStatement st = null;
		boolean auto = true;
		try
		{
			connection=SigesNetDataUtil.getSigesConnection();
			// The original auto-commit mode is saved so the finally block can restore it before
			// closing.
			auto = connection.getAutoCommit();
			connection.setAutoCommit(false);
			st =  connection.prepareCall(U_MARK_AS_PROCESSED);
			st.setLong(1, Long.parseLong(sigesAlertId));
			// alertDate must parse with this pattern, or the ParseException is reported below as
			// an SQLException.
			st.setTimestamp(2, DateConverter.stringToTimestamp(alertDate, "yyyy-MM-dd HH:mm:ss"));
			st.setString(3, tableName);
			st.setString(4, rowId);

			int updateResult = st.executeUpdate();
			// Exactly one row must match. Zero or several matches are rolled back and reported as
			// an error, so a mismatched key never flags other rows.
			if (updateResult == 1) {
				connection.commit();
			} else {
				connection.rollback();
				throw new SQLException("Incorrect number of records returned from update");
			}
		}
		catch (ParseException pe) {
			pe.printStackTrace();
			throw new SQLException("Error building SQL insert statement - " + pe.getLocalizedMessage());
		} finally {
			try {st.close();} catch (Throwable ignored) {}
			try {
				// Auto-commit is restored before the connection is closed.
				connection.setAutoCommit(auto);
				connection.close();
			} catch (Throwable ignored) {}
		}
	}
}
