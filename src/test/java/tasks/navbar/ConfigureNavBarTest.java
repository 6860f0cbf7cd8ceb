/*
 * Tests the NAVBAR-QL Ajax methods that insert, move, update and delete the quick links of menu
 * config 9001. Results are checked directly in the navbar tables of the repository database and in
 * the message tables of the DIF database. Before each test, rows() clears configs 9001-9003 and
 * recreates 9001 and 9002. call() sends one method and returns the answered QuickLink or null.
 * value() reads one cell on either connection, and position() and message() build on it.
 */
package tasks.navbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.Element;

import model.SigesNetDataUtil;
import model.dao.DataUtil;
import tasks.HostTestSupport;

public class ConfigureNavBarTest extends HostTestSupport {

	/**
	 * A where fragment with one placeholder, the quicklinkid of a link of config 9001.
	 */
	private static final String LINK = "serviceconfigid = 9001 and quicklinkid = ?";
	/**
	 * The position of one link in a menu's order, keyed by the menu config, the link's own config
	 * and the link id, in that order.
	 */
	private static final String ORDER = "select position from navbar.quicklinksorder where serviceconfigid = ?"
			+ " and quicklinkserviceconfigid = ? and quicklinkid = ?";

	@Before
	public void rows() throws Exception {
		// The rows tied to the configs are deleted first, and the configs themselves last.
		for (String t : new String[] { "quicklinks", "quicklinkattributes", "quicklinktranslations" }) {
			pg("delete from navbar." + t + " where serviceconfigid in (9001, 9002, 9003)");
		}
		pg("delete from navbar.quicklinksorder where serviceconfigid in (9001, 9002, 9003)");
		pg("delete from navbar.serviceconfigs where serviceconfigid in (9001, 9002, 9003)");
		// Both configs have 9001 in their second column, but only 9001 has 'I9'. The tests expect
		// generic links to be stored under 9002.
		pg("insert into navbar.serviceconfigs values (9001, 9001, 1, 'MENU', 'I9', 1, null)");
		pg("insert into navbar.serviceconfigs values (9002, 9001, 1, 'MENU', null, 1, null)");
	}

	/**
	 * The method name and params go into the query string as they are, so callers must URL-encode
	 * values. The result is null when the answer has no QuickLink, as for a link without a url.
	 */
	private static Element call(String method, String params) throws Exception {
		return (Element) nodes(get("page?stage=NAVBAR-QL&_AJAX_=" + method + "&specificServiceConfId=9001"
				+ "&menuServConfigId=9001&langId=1&" + params), "/DIF/QuickLink").item(0);
	}

	/**
	 * Builds a non-generic public link. The description is sent as "About &amp; name", and the
	 * test expects "About & Alpha" to be stored, so the entity comes back decoded.
	 */
	private static Element insert(String name, String url) throws Exception {
		return call("insertQuickLink", "generic=false&type=L&public=S&target=_blank&name=" + name
				+ "&description=" + URLEncoder.encode("About &amp; " + name, "UTF-8") + "&url="
				+ URLEncoder.encode(url, "UTF-8"));
	}

	/**
	 * dif chooses the DIF database (messages) over the repository (navbar tables). Only the first
	 * column of the first row is returned, and null when there is no row, which the assertNull
	 * checks rely on.
	 */
	private static String value(boolean dif, String sql, Object... args) throws Exception {
		try (Connection c = dif ? SigesNetDataUtil.getDIFdbConnection() : DataUtil.getRepositoryConnection();
				PreparedStatement ps = c.prepareStatement(sql)) {
			for (int i = 0; i < args.length; i++) {
				ps.setObject(i + 1, args[i]);
			}
			try (ResultSet rs = ps.executeQuery()) {
				return rs.next() ? rs.getString(1) : null;
			}
		}
	}

	/**
	 * The link's place in menu 9001's order. It is null once the order row has been deleted.
	 */
	private static String position(int id) throws Exception {
		return value(false, "select position from navbar.quicklinksorder where quicklinkserviceconfigid = 9001"
				+ " and quicklinkid = ?", id);
	}

	/**
	 * The translation column holds a message id. Its text is then read from difpublic.messages on
	 * the DIF connection, and the result is null when the link has no translation row.
	 */
	private static String message(int id, String column) throws Exception {
		String msg = value(false, "select " + column + " from navbar.quicklinktranslations where " + LINK, id);
		return msg == null ? null : value(true, "select message from difpublic.messages where messageid = ?",
				Long.valueOf(msg));
	}

	@Test
	public void insertMoveUpdateAndDeleteLinks() throws Exception {
		Element first = insert("Alpha", "page?stage=A");
		assertEquals("9001", first.getAttribute("serviceConfigId"));
		// Link ids in a config start at 0 and rise by one for each insert, so Beta gets 1.
		assertEquals("0", first.getAttribute("quickLinkId"));
		assertEquals("1", insert("Beta", "page?stage=B").getAttribute("quickLinkId"));
		assertEquals("Alpha", message(0, "namemessageid"));
		assertEquals("About & Alpha", message(0, "descriptionmessageid"));
		assertEquals("page?stage=B", value(false, "select attributevalue from navbar.quicklinkattributes where "
				+ LINK + " and attributekey = 'URL'", 1));
		// Positions are 1-based, in insertion order.
		assertEquals("1", position(0));
		assertEquals("2", position(1));

		// Moving link 1 up swaps the two: link 0 goes from 1 to 2, and link 1 from 2 to 1.
		assertEquals("true", call("moveQuickLink", "serviceConfigId=9001&quickLinkId=1&up=true").getAttribute("up"));
		assertEquals("2", position(0));
		assertEquals("1", position(1));

		call("updateQuickLink", "serviceConfigId=9001&quickLinkId=0&generic=false&type=X&public=N&target=_self"
				+ "&name=Gamma&description=G&url=page%3Fstage%3DG");
		assertEquals("Gamma", message(0, "namemessageid"));
		assertEquals("X", value(false, "select type from navbar.quicklinks where " + LINK, 0));
		assertEquals("_self", value(false, "select attributevalue from navbar.quicklinkattributes where " + LINK
				+ " and attributekey = 'TARGET'", 0));

		// Read before the delete, because the translation row holding this id is gone afterwards.
		// The id is then used to check that the message definition went too.
		String nameMsg = value(false, "select namemessageid from navbar.quicklinktranslations where " + LINK, 1);
		call("deleteQuickLink", "serviceConfigId=9001&quickLinkId=1");
		assertNull(value(false, "select type from navbar.quicklinks where " + LINK, 1));
		assertNull(value(false, "select 1 from navbar.quicklinktranslations where " + LINK, 1));
		assertNull(value(false, "select 1 from navbar.quicklinkattributes where " + LINK, 1));
		assertNull(position(1));
		assertNull(value(true, "select 1 from difpublic.messagedefinitions where messageid = ?", Long.valueOf(nameMsg)));
		// The remaining link, which sat at 2 after the move, closes the gap and takes position 1.
		assertEquals("1", position(0));
	}

	@Test
	public void firstLinkMovedUpStaysFirst() throws Exception {
		insert("Alpha", "page?stage=A");
		insert("Beta", "page?stage=B");
		// Link 0 is already first, so moving it up leaves both positions as they were.
		call("moveQuickLink", "serviceConfigId=9001&quickLinkId=0&up=true");
		assertEquals("1", position(0));
		assertEquals("2", position(1));
	}

	@Test
	public void requestParametersBecomeUrlPlaceholders() throws Exception {
		// With url "page?stage=P&amp;x=1&" and param_cdAluno=CD_ALUNO, the stored url is
		// "page?stage=P&x=1&cdAluno=${CD_ALUNO}". The entity is decoded, the param_ prefix dropped
		// and the value wrapped as a placeholder after the trailing &.
		call("insertQuickLink", "generic=true&type=L&public=S&target=_blank&name=P&description=P&url="
				+ URLEncoder.encode("page?stage=P&amp;x=1&", "UTF-8") + "&param_cdAluno=CD_ALUNO");
		assertEquals("page?stage=P&x=1&cdAluno=${CD_ALUNO}", value(false, "select attributevalue from "
				+ "navbar.quicklinkattributes where serviceconfigid = 9002 and attributekey = 'URL'"));
	}

	/** A link made generic keeps its place in the menu, and the link after it keeps its own. */
	@Test
	public void linkMadeGenericKeepsItsPlaceInTheMenu() throws Exception {
		insert("Alpha", "page?stage=A");
		insert("Beta", "page?stage=B");
		call("updateQuickLink", "serviceConfigId=9001&quickLinkId=0&generic=true&type=L&public=S&target=_blank&name=A"
				+ "&description=A&url=page%3Fstage%3DA");
		// Menu 9001's order row for link 0 now names config 9002 and keeps position 1, while link
		// 1 stays at 2.
		assertEquals("1", value(false, ORDER, 9001, 9002, 0));
		assertEquals("2", value(false, ORDER, 9001, 9001, 1));
	}

	/** A link moved to another config leaves in place another menu's link that has the same id. */
	@Test
	public void relocatingALinkLeavesAnotherMenusSameIdLinkInPlace() throws Exception {
		// Config 9003 gets its own links 0 and 1 at positions 1 and 2, the same ids the generic
		// link will have in 9002.
		pg("insert into navbar.serviceconfigs values (9003, 9001, 1, 'MENU', 'I8', 1, null)");
		pg("insert into navbar.quicklinks (serviceconfigid, quicklinkid) values (9003, 0), (9003, 1)");
		pg("insert into navbar.quicklinksorder values (9003, 9003, 0, 1), (9003, 9003, 1, 2)");
		// The generic link gets id 0 under 9002, and the update makes it non-generic again. 9003's
		// order rows for the same ids must stay untouched.
		call("insertQuickLink", "generic=true&type=L&public=S&target=_blank&name=G&description=G&url=page%3Fstage%3DG");
		call("updateQuickLink", "serviceConfigId=9002&quickLinkId=0&generic=false&type=L&public=S&target=_blank&name=G"
				+ "&description=G&url=page%3Fstage%3DG");
		assertEquals("1", value(false, ORDER, 9003, 9003, 0));
		assertEquals("2", value(false, ORDER, 9003, 9003, 1));
	}

	/** A link that can't be completed (no url) answers no link and leaves no row behind. */
	@Test
	public void linkWithoutUrlLeavesNoRow() throws Exception {
		// Without a url parameter, no QuickLink is answered and no quicklinks row is left for
		// config 9001.
		assertNull(call("insertQuickLink", "generic=false&type=L&public=S&target=_blank&name=X&description=X"));
		assertNull(value(false, "select 1 from navbar.quicklinks where serviceconfigid = 9001"));
	}
}
