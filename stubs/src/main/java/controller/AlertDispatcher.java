/*
 * Host stand-in (web framework): the alert dispatch, in-process. A round (GET /alerts, or
 * "mvn -q compile exec:java@alert-dispatch") drops the stale time-based events, runs the alert
 * functions (an alert's details "function" and "function_value" name SIGES.P_ALERTS.EXEC_<function>
 * and its value), then, for each unprocessed event of siges.t_sigesalerts, runs the alert's logic
 * (msg.alert.classname) with the values of the row that raised it and "alert_date", mails its body
 * and subject to the mail address of each validated channel on which a user subscribed to the alert
 * (only the users that the alert's "detail_query" finds, when it has one), and marks the event
 * processed. An event whose logic fails stays unprocessed. The answer lists the events.
 * GET /alerts?action=subscribe|unsubscribe&alertId=..&channelId=.. adds or drops a subscription of
 * the signed-in user and calls the alert logic's subscription hooks.
 */
package controller;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import model.SigesNetDataUtil;
import model.cse.dao.SigesStatements;
import model.msg.AlertDetailsData;
import model.msg.AlertsData;
import model.msg.SigesAlertData;
import model.msg.dao.AlertFactoryHome;
import model.msg.dao.SigesAlertFactory;
import model.msg.dao.SigesAlertFactoryOracle;
import model.msg.dao.SigesAlertOracleHome;
import pt.bratevex.dif.persistentactions.pool.mail.MailPersistentPool;
import pt.bratevex.dif.utils.mail.MailAction;
import pt.bratevex.dif.utils.mail.MailType;
import tasks.DIFUser;
import tasks.message.AlertBusinessLogic;
import tasks.message.AlertRequest;
import tasks.message.AlertTaskContext;

public class AlertDispatcher extends HttpServlet {

	private static final long serialVersionUID = 1L;

	private static final String Q_SUBSCRIBERS = "select s.userid, uc.address from msg.subscription s"
			+ " join msg.userchannel uc on uc.userid = s.userid and uc.channelid = s.channelid and uc.validated = 'S'"
			+ " where s.alertid = ? order by s.userid, s.channelid";

	@Override
	protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
		try {
			String action = req.getParameter("action");
			Document answer;
			if (action == null) {
				answer = round();
			} else {
				DIFUser user = (DIFUser) req.getSession().getAttribute(DIFUser.class.getName());
				if (user == null) {
					resp.sendError(HttpServletResponse.SC_UNAUTHORIZED, "sign in first");
					return;
				}
				answer = subscription(action, req.getParameter("alertId"), req.getParameter("channelId"),
						String.valueOf(user.getId()));
			}
			resp.setContentType("text/xml;charset=UTF-8");
			write(answer, resp.getOutputStream());
		} catch (Exception e) {
			e.printStackTrace();
			resp.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, String.valueOf(e));
		}
	}

	/** One dispatch round; the answer has an Event element for each event it went through. */
	public static Document round() throws Exception {
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Element root = doc.createElement("AlertDispatch");
		doc.appendChild(root);
		SigesAlertFactory factory = new SigesAlertFactoryOracle();
		factory.deleteNotProcessedTimeBased();
		for (String alertId : alertIds()) {
			AlertDetailsData function = AlertFactoryHome.getFactory().getAlertDetail(alertId, "function");
			if (function != null) {
				AlertDetailsData value = AlertFactoryHome.getFactory().getAlertDetail(alertId, "function_value");
				factory.executeAlertSigesFunction(function.getValue(), value == null ? null : value.getValue(),
						Long.parseLong(alertId));
			}
		}
		for (SigesAlertData event : factory.getUnprocessedAlerts()) {
			Element e = doc.createElement("Event");
			e.setAttribute("id", event.getId());
			e.setAttribute("alertId", event.getAlertId());
			root.appendChild(e);
			try {
				int mails = dispatch(factory, event);
				SigesAlertOracleHome.getHome().markAsProcessed(event.getId(), event.getAlertDate(),
						event.getTableRowId(), event.getTableName());
				e.setAttribute("mails", String.valueOf(mails));
			} catch (Exception ex) {
				ex.printStackTrace();
				e.setAttribute("error", String.valueOf(ex.getCause() != null ? ex.getCause() : ex));
			}
		}
		return doc;
	}

	/** Runs the event's alert logic and mails its text; the number of mails. */
	private static int dispatch(SigesAlertFactory factory, SigesAlertData event) throws Exception {
		AlertsData alert = AlertFactoryHome.getFactory().getAlertById(event.getAlertId());
		if (alert == null || alert.getClassName() == null) {
			throw new IllegalStateException("alert " + event.getAlertId() + " has no logic class");
		}
		HashMap<String, String> values = factory.getRecordDetailsByRowId(event.getTableRowId(), event.getTableName());
		if (values == null) {
			throw new IllegalStateException("no row " + event.getTableRowId() + " in " + event.getTableName());
		}
		values.put("alert_date", event.getAlertDate());
		AlertTaskContext context = new AlertTaskContext(new AlertRequest(values));
		AlertBusinessLogic logic = logic(alert.getClassName());
		logic.setContext(context);
		if (!logic.init() || !logic.run()) {
			throw new IllegalStateException("alert " + event.getAlertId() + " failed");
		}
		List<String> users = null;
		if (AlertFactoryHome.getFactory().getAlertDetail(event.getAlertId(), "detail_query") != null) {
			users = factory.getUserIdByAlert(event);
		}
		int mails = 0;
		try (Connection conn = SigesNetDataUtil.getDIFdbConnection();
				PreparedStatement ps = conn.prepareStatement(Q_SUBSCRIBERS)) {
			ps.setInt(1, Integer.parseInt(event.getAlertId()));
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				String address = rs.getString(2);
				if ((users == null || users.contains(rs.getString(1))) && address != null && address.contains("@")) {
					MailAction mail = new MailAction();
					mail.setAddressTo(address);
					mail.setSubject(context.getOutputHandler().getAttribute("subject"));
					mail.setBody(context.getOutputHandler().getAttribute("body"));
					mail.setType(MailType.HTML);
					MailPersistentPool.getPool().addAction(mail);
					mails++;
				}
			}
		}
		return mails;
	}

	/** Adds or drops the user's subscription and calls the alert logic's hooks. */
	static Document subscription(String action, String alertId, String channelId, String userId) throws Exception {
		AlertsData alert = AlertFactoryHome.getFactory().getAlertById(alertId);
		if (alert == null) {
			throw new IllegalArgumentException("no alert " + alertId);
		}
		AlertBusinessLogic logic = alert.getClassName() == null ? null : logic(alert.getClassName());
		boolean subscribe = "subscribe".equals(action);
		if (!subscribe && !"unsubscribe".equals(action)) {
			throw new IllegalArgumentException("action is subscribe or unsubscribe");
		}
		long user = Long.parseLong(userId);
		long alertCode = Long.parseLong(alertId);
		long channel = Long.parseLong(channelId);
		int changed = subscribe
				? dif("insert into msg.subscription (userid, alertid, channelid) select ?, ?, ? where not exists"
						+ " (select 1 from msg.subscription where userid = ? and alertid = ? and channelid = ?)",
						user, alertCode, channel, user, alertCode, channel)
				: dif("delete from msg.subscription where userid = ? and alertid = ? and channelid = ?", user,
						alertCode, channel);
		if (logic != null && changed > 0) {
			if (subscribe) {
				logic.subscriptionAdded(alertId, channelId, userId);
			} else {
				logic.subscriptionRemoved(alertId, channelId, userId);
				if (dif("select 1 from msg.subscription where alertid = ? and channelid = ?", alertCode,
						channel) == 0) {
					logic.allSubscriptionsRemoved(alertId, channelId);
				}
			}
		}
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Element root = doc.createElement("Subscription");
		root.setAttribute("action", action);
		root.setAttribute("alertId", alertId);
		root.setAttribute("channelId", channelId);
		root.setAttribute("userId", userId);
		root.setAttribute("changed", String.valueOf(changed > 0));
		doc.appendChild(root);
		return doc;
	}

	/** Runs one statement on the DIF database: the rows an update touches, or 1 when a query finds a row. */
	private static int dif(String sql, Object... args) throws SQLException {
		try (Connection conn = SigesNetDataUtil.getDIFdbConnection();
				PreparedStatement ps = SigesStatements.bind(conn.prepareStatement(sql), args)) {
			if (sql.startsWith("select")) {
				return ps.executeQuery().next() ? 1 : 0;
			}
			return ps.executeUpdate();
		}
	}

	private static List<String> alertIds() throws SQLException {
		List<String> ids = new ArrayList<String>();
		try (Connection conn = SigesNetDataUtil.getDIFdbConnection();
				PreparedStatement ps = conn.prepareStatement("select alertid from msg.alert order by alertid")) {
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				ids.add(rs.getString(1));
			}
		}
		return ids;
	}

	private static AlertBusinessLogic logic(String className) throws Exception {
		return (AlertBusinessLogic) Class.forName(className.trim()).getDeclaredConstructor().newInstance();
	}

	private static void write(Document doc, java.io.OutputStream out) throws Exception {
		Transformer t = TransformerFactory.newInstance().newTransformer();
		t.setOutputProperty(OutputKeys.INDENT, "yes");
		t.transform(new DOMSource(doc), new StreamResult(out));
	}

	/** One round from the command line; prints the answer. */
	public static void main(String[] args) throws Exception {
		write(round(), System.out);
	}
}
