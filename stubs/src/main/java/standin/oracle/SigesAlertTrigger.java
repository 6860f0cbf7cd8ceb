/*
 * As an H2 row trigger, init records the schema-qualified trigger and table names and the table's
 * upper-cased column names; fire reads the alert row from p_alerts.t_alert_triggers, runs any
 * validation with :OLD/:NEW references bound as parameters, finds the new row's _ROWID_ by
 * matching every column, then inserts a typeid 1 event with processed 'F'.
 */
package standin.oracle;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.h2.api.Trigger;

import model.cse.dao.SigesStatements;

/**
 * Stand-in for the triggers that SIGES.P_ALERTS.CREATE_ALERT_TRIGGER generates: after an INSERT or
 * UPDATE of a row, when the trigger's validation (an SQL expression where :OLD.column and
 * :NEW.column stand for the row's values) gives 'S', or when it has none, a new unprocessed event
 * (typeid 1) of the alert goes into siges.t_sigesalerts with the row's ROWID.
 */
public class SigesAlertTrigger implements Trigger {

	private static final Pattern ROW_VALUE = Pattern.compile("(?i):(OLD|NEW)\\.([A-Za-z][\\w$#]*)");

	private String triggerName;
	private String tableName;
	private String[] columns;

	public void init(Connection conn, String schemaName, String triggerName, String tableName, boolean before, int type)
			throws SQLException {
		this.triggerName = schemaName + "." + triggerName;
		this.tableName = schemaName + "." + tableName;
		try (PreparedStatement ps = conn.prepareStatement("SELECT * FROM " + this.tableName + " WHERE 1 = 0")) {
			ResultSetMetaData md = ps.executeQuery().getMetaData();
			columns = new String[md.getColumnCount()];
			for (int i = 0; i < columns.length; i++) {
				columns[i] = md.getColumnName(i + 1).toUpperCase();
			}
		}
	}

	public void fire(Connection conn, Object[] oldRow, Object[] newRow) throws SQLException {
		String alertId;
		String validation;
		String table;
		try (PreparedStatement ps = conn.prepareStatement(
				"SELECT alertid, validation, tablename FROM p_alerts.t_alert_triggers WHERE trigger_name = ?")) {
			ps.setString(1, triggerName);
			ResultSet rs = ps.executeQuery();
			if (!rs.next()) {
				return;
			}
			alertId = rs.getString(1);
			validation = rs.getString(2);
			table = rs.getString(3);
		}
		if (validation != null && !"S".equals(evaluate(conn, validation, oldRow, newRow))) {
			return;
		}
		StringBuilder find = new StringBuilder("SELECT _ROWID_ FROM " + tableName + " WHERE 1 = 1");
		for (String column : columns) {
			find.append(" AND ").append(column).append(" IS NOT DISTINCT FROM ?");
		}
		String rowId;
		try (PreparedStatement ps = SigesStatements.bind(conn.prepareStatement(find.toString()), newRow)) {
			ResultSet rs = ps.executeQuery();
			if (!rs.next()) {
				return;
			}
			rowId = rs.getString(1);
		}
		try (PreparedStatement ps = conn.prepareStatement("INSERT INTO siges.t_sigesalerts"
				+ " (sigesalertid, processed, alertdate, tablename, tablerowid, alertid, typeid)"
				+ " VALUES (NEXT VALUE FOR siges.seq_sigesalerts, 'F', LOCALTIMESTAMP(0), ?, ?, ?, 1)")) {
			ps.setString(1, table);
			ps.setString(2, rowId);
			ps.setLong(3, Long.parseLong(alertId));
			ps.executeUpdate();
		}
	}

	/** The validation's value, with :OLD.x and :NEW.x taken as parameters holding the rows' values. */
	private String evaluate(Connection conn, String validation, Object[] oldRow, Object[] newRow) throws SQLException {
		Matcher m = ROW_VALUE.matcher(validation);
		StringBuffer sql = new StringBuffer("SELECT ");
		java.util.List<Object> values = new java.util.ArrayList<Object>();
		while (m.find()) {
			Object[] row = m.group(1).equalsIgnoreCase("OLD") ? oldRow : newRow;
			Object value = null;
			for (int i = 0; row != null && i < columns.length; i++) {
				if (columns[i].equalsIgnoreCase(m.group(2))) {
					value = row[i];
				}
			}
			values.add(value == null ? null : value.toString());
			m.appendReplacement(sql, "?");
		}
		m.appendTail(sql);
		sql.append(" FROM DUAL");
		try (PreparedStatement ps = SigesStatements.bind(conn.prepareStatement(sql.toString()), values)) {
			ResultSet rs = ps.executeQuery();
			return rs.next() ? rs.getString(1) : null;
		}
	}

	public void close() {
	}

	public void remove() {
	}
}
