/*
 * Tests the subscriptions page (MSG-SUBS) and the alert-channel choice list (MSG-LOV) against
 * alert rows 9601-9604, which are inserted before each test and removed after it. Each test signs
 * in, fetches one page and checks counts and row texts with XPath. It signs out in a finally block
 * so the signed-in session does not carry over into the next test.
 */
package tasks.mensagensadmin;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import tasks.HostTestSupport;

/** MSG-SUBS and MSG-LOV on the alerts 9601-9604; the docente (user 201, group 7) is subscribed to two. */
public class AlertSubscriptionPagesTest extends HostTestSupport {

	@Before
	public void rows() throws Exception {
		// Runs the same deletes as the teardown first, so rows left by an earlier run are gone
		// before the inserts.
		clear();
		for (int id = 9601; id <= 9604; id++) {
			pg("insert into msg.alert(alertid,name,groupid) values (?,?,96)", id, "a" + id);
			pg("insert into msg.alerttranslation values (?,'PT',?)", id, "Alerta " + id);
		}
		pg("insert into msg.channeltranslation values (1,'PT','Email'),(3,'PT','Pessoais')");
		// The choice-list test relies on these two kinds. Of the channel-3 pairs (9603,3) and
		// (9604,3), only the 'subscript' alert 9603 is offered, and the 'time' alert 9604 is not.
		pg("insert into msg.monitoredalert values (9603,96,'subscript')");
		pg("insert into msg.monitoredalert values (9604,96,'time')");
		// Alert and channel pairs, all for group 7. Without the subscribed 9601/1 and 9602/1, the
		// pairs left are 9603/1, 9603/3 and 9604/3, and dropping 9604/3 leaves the two rows the
		// LOV test expects.
		int[][] pairs = { { 9601, 1 }, { 9602, 1 }, { 9603, 1 }, { 9603, 3 }, { 9604, 3 } };
		for (int[] p : pairs) {
			pg("insert into msg.alertchannel values (?,?,7)", p[0], p[1]);
		}
		pg("insert into msg.subscription values (201,9601,1)");
		pg("insert into msg.subscription values (201,9602,1)");
		// Channel 1 is flagged 'S' and channel 2 'N'. The page's channel count of 1 takes only the
		// 'S' row.
		pg("insert into msg.userchannel values (201,1,'docente@example.org','S')");
		pg("insert into msg.userchannel values (201,2,'910000000','N')");
	}

	@After
	public void clear() throws Exception {
		// These tables carry an alertid. The user channels and channel translations are removed by
		// their own keys below.
		for (String t : new String[] { "alert", "alerttranslation", "monitoredalert", "alertchannel", "subscription" }) {
			pg("delete from msg." + t + " where alertid between 9601 and 9604");
		}
		pg("delete from msg.userchannel where userid = 201");
		pg("delete from msg.channeltranslation where channelid in (1, 3)");
	}

	@Test
	public void subscriptionsPageListsTheUsersSubscriptionsAndValidatedChannels() throws Exception {
		signIn("docente");
		try {
			Document doc = get("page?stage=MSG-SUBS&NUM_PAGS=8");
			assertEquals("1", nodes(doc, "/DIF/RegistosCanal/@count").item(0).getNodeValue());
			NodeList rows = nodes(doc, "/DIF/Response[@name='ListaSubscricoesAlerts']/Datatable/*/Row");
			assertEquals(2, rows.getLength());
			// The expected order puts the subscription to 9602 before the one to 9601.
			assertEquals("Alerta 9602", nodes(doc, "//Row[1]/Column[@id='nome']").item(0).getTextContent());
		} finally {
			signOut();
		}
	}

	@Test
	public void userWithoutSubscriptionsGetsAnEmptyList() throws Exception {
		signIn("aluno");
		try {
			Document doc = get("page?stage=MSG-SUBS");
			// The aluno has no userchannel rows, so the count is 0 as well as the list being
			// empty.
			assertEquals("0", nodes(doc, "/DIF/RegistosCanal/@count").item(0).getNodeValue());
			assertEquals(0, nodes(doc, "//Row").getLength());
		} finally {
			signOut();
		}
	}

	@Test
	public void choiceListOffersUnsubscribedPairsAndOnlySubscriptAlertsOnChannel3() throws Exception {
		signIn("docente");
		try {
			NodeList rows = nodes(get("page?stage=MSG-LOV"), "/DIF/Response[@name='ListaCanaisAlerta']//Row");
			assertEquals(2, rows.getLength());
			// Recovers the answer's Document from a row, so more XPath can run on the same page.
			Document doc = rows.item(0).getOwnerDocument();
			assertEquals("Alerta 9603 - Pessoais", nodes(doc, "//Row[1]/Column[@id='nome']").item(0).getTextContent());
			assertEquals("1", nodes(doc, "//Row[2]/Attribute[@name='channelId']/@value").item(0).getNodeValue());
		} finally {
			signOut();
		}
	}
}
