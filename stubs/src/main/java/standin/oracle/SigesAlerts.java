package standin.oracle;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.regex.Pattern;

/**
 * Stand-in for the SIGES stored package SIGES.P_ALERTS (H2 aliases in db/oracle-packages.sql): the
 * alert triggers, which put a row into siges.t_sigesalerts for each row that a table's INSERT or
 * UPDATE touches and that passes the trigger's validation (see SigesAlertTrigger), and the alert
 * functions EXEC_<name>(value, alertId), which put in the events of time-based alerts. Also the
 * validation function VALIDA_EXPIROU_LANCAMENTO.
 */
public final class SigesAlerts {

	/** The situation of a grade sheet whose entry period has expired (lnd.t_pautas.cd_situacao). */
	public static final String SITUACAO_EXPIROU = "3";
	/** The situation of a grade sheet open for entry. */
	public static final String SITUACAO_ABERTA = "1";

	private static final Pattern TABLE = Pattern.compile("[A-Za-z][\\w$#]*\\.[A-Za-z][\\w$#]*");
	private static final Pattern ACTION = Pattern.compile("INSERT|UPDATE|DELETE");

	private SigesAlerts() {
	}

	/** The trigger's name: ALERT_<alert id>_<action>, in the table's schema. */
	static String triggerName(long alertId, String table, String action) throws SQLException {
		if (table == null || !TABLE.matcher(table.trim()).matches() || action == null
				|| !ACTION.matcher(action.trim().toUpperCase()).matches()) {
			throw new SQLException("ORA-20001: invalid alert trigger " + table + " " + action);
		}
		return table.trim().split("\\.")[0].toUpperCase() + ".ALERT_" + alertId + "_" + action.trim().toUpperCase();
	}

	public static void createAlertTrigger(Connection conn, long alertId, String table, String action, String validation)
			throws SQLException {
		String name = triggerName(alertId, table, action);
		deleteAlertTrigger(conn, alertId, table, action);
		try (Statement st = conn.createStatement()) {
			try (PreparedStatement ps = conn.prepareStatement(
					"INSERT INTO p_alerts.t_alert_triggers (trigger_name, alertid, tablename, validation) VALUES (?,?,?,?)")) {
				ps.setString(1, name);
				ps.setLong(2, alertId);
				ps.setString(3, table.trim().toUpperCase());
				ps.setString(4, validation);
				ps.executeUpdate();
			}
			st.execute("CREATE TRIGGER " + name + " AFTER " + action.trim().toUpperCase() + " ON " + table.trim()
					+ " FOR EACH ROW CALL '" + SigesAlertTrigger.class.getName() + "'");
		}
	}

	public static void deleteAlertTrigger(Connection conn, long alertId, String table, String action) throws SQLException {
		String name = triggerName(alertId, table, action);
		try (Statement st = conn.createStatement();
				PreparedStatement ps = conn.prepareStatement("DELETE FROM p_alerts.t_alert_triggers WHERE trigger_name = ?")) {
			st.execute("DROP TRIGGER IF EXISTS " + name);
			ps.setString(1, name);
			ps.executeUpdate();
		}
	}

	/** 'S' when the alert's trigger on the table for the action exists, else 'N'. */
	public static String isTriggerCreated(Connection conn, long alertId, String table, String action) throws SQLException {
		String[] name = triggerName(alertId, table, action).split("\\.");
		try (PreparedStatement ps = conn.prepareStatement(
				"SELECT 1 FROM information_schema.triggers WHERE trigger_schema = ? AND trigger_name = ?")) {
			ps.setString(1, name[0]);
			ps.setString(2, name[1]);
			return ps.executeQuery().next() ? "S" : "N";
		}
	}

	/**
	 * EXEC_APROX_DT_EXPIRACAO_PAUTA(days, alertId): a time-based (typeid 3) row for each grade sheet
	 * still open for entry whose expiry date falls within the given number of days from today, once
	 * per grade sheet and alert.
	 */
	public static void execAproxDtExpiracaoPauta(Connection conn, String days, String alertId) throws SQLException {
		try (PreparedStatement ps = conn.prepareStatement("INSERT INTO siges.t_sigesalerts"
				+ " (sigesalertid, processed, alertdate, tablename, tablerowid, alertid, typeid)"
				+ " SELECT NEXT VALUE FOR siges.seq_sigesalerts, 'F', LOCALTIMESTAMP(0), 'LND.T_PAUTAS', p._ROWID_, ?, 3"
				+ " FROM lnd.t_pautas p WHERE p.cd_situacao = ? AND p.dt_expiracao >= CURRENT_DATE"
				+ " AND p.dt_expiracao <= DATEADD(DAY, ?, CURRENT_DATE) AND NOT EXISTS (SELECT 1 FROM siges.t_sigesalerts s"
				+ " WHERE s.alertid = ? AND s.typeid = 3 AND s.tablename = 'LND.T_PAUTAS' AND s.tablerowid = CAST(p._ROWID_ AS VARCHAR))")) {
			long alert = Long.parseLong(alertId);
			ps.setLong(1, alert);
			ps.setString(2, SITUACAO_ABERTA);
			ps.setInt(3, Integer.parseInt(days.trim()));
			ps.setLong(4, alert);
			ps.executeUpdate();
		}
	}

	/**
	 * EXEC_SUMARIO_EXPIROU(days, alertId): for each dated lesson (csh.t_ocupacoes of csh.t_aulas)
	 * without a summary whose summary deadline (dt_expiracao) passed more than the given number of
	 * days ago (none: 0), once per lesson and alert, a row of p_alerts.t_sumarios_expirados with the
	 * lesson's subject, class, teacher, date, occupation and reference, and a time-based (typeid 3)
	 * event for it.
	 */
	public static void execSumarioExpirou(Connection conn, String days, String alertId) throws SQLException {
		long alert = Long.parseLong(alertId);
		try (PreparedStatement ps = conn.prepareStatement("INSERT INTO p_alerts.t_sumarios_expirados"
				+ " (alertid, cd_discip, cd_turma, cd_docente, dt_ocupacao, nr_ocupacao, campo_referencia)"
				+ " SELECT ?, a.cd_discip, a.cd_turma, a.cd_docente, o.dt_ocupacao, o.nr_ocupacao, o.campo_referencia"
				+ " FROM csh.t_ocupacoes o JOIN csh.t_aulas a ON a.nr_detalhe = o.nr_detalhe WHERE o.cd_sumario IS NULL"
				+ " AND o.dt_expiracao < DATEADD(DAY, ?, CURRENT_DATE) AND NOT EXISTS (SELECT 1 FROM p_alerts.t_sumarios_expirados s"
				+ " WHERE s.alertid = ? AND s.cd_docente = a.cd_docente AND s.dt_ocupacao = o.dt_ocupacao"
				+ " AND s.nr_ocupacao = o.nr_ocupacao AND s.campo_referencia = o.campo_referencia)")) {
			ps.setLong(1, alert);
			ps.setInt(2, days == null ? 0 : -Integer.parseInt(days.trim()));
			ps.setLong(3, alert);
			ps.executeUpdate();
		}
		try (PreparedStatement ps = conn.prepareStatement("INSERT INTO siges.t_sigesalerts"
				+ " (sigesalertid, processed, alertdate, tablename, tablerowid, alertid, typeid)"
				+ " SELECT NEXT VALUE FOR siges.seq_sigesalerts, 'F', LOCALTIMESTAMP(0), 'P_ALERTS.T_SUMARIOS_EXPIRADOS',"
				+ " s._ROWID_, ?, 3 FROM p_alerts.t_sumarios_expirados s WHERE s.alertid = ? AND NOT EXISTS (SELECT 1"
				+ " FROM siges.t_sigesalerts e WHERE e.alertid = ? AND e.tablename = 'P_ALERTS.T_SUMARIOS_EXPIRADOS'"
				+ " AND e.tablerowid = CAST(s._ROWID_ AS VARCHAR))")) {
			ps.setLong(1, alert);
			ps.setLong(2, alert);
			ps.setLong(3, alert);
			ps.executeUpdate();
		}
	}

	/**
	 * 'S' when a grade sheet's situation changed to expired. The arguments come from the trigger's
	 * validation, where the quotes around each value are doubled for Oracle's nested dynamic SQL;
	 * here the surrounding quotes are dropped.
	 */
	public static String validaExpirouLancamento(String oldSituacao, String newSituacao) {
		String before = unquote(oldSituacao);
		String after = unquote(newSituacao);
		return SITUACAO_EXPIROU.equals(after) && !after.equals(before) ? "S" : "N";
	}

	private static String unquote(String value) {
		return value == null ? "" : value.replaceAll("^'+|'+$", "").trim();
	}

	/** MANU_CSE.DEVOLVE_DS_STA_EPO: the name of an evaluation-season status (cse.t_tbsta_epo). */
	public static String devolveDsStaEpo(Connection conn, String cdStaEpo) throws SQLException {
		try (PreparedStatement ps = conn.prepareStatement("SELECT ds_sta_epo FROM cse.t_tbsta_epo WHERE cd_sta_epo = ?")) {
			ps.setString(1, cdStaEpo);
			ResultSet rs = ps.executeQuery();
			return rs.next() ? rs.getString(1) : null;
		}
	}
}
