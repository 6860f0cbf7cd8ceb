/*
 * Tests the NEWS-HL highlights box and the full news list for category 9001. Before each test,
 * rows() rebuilds a box config limited to 2 items and a full-list config limited to 10. It also
 * adds auth group 9001, tied to DIF group 7, and five news items whose start and expiry dates are
 * set relative to the current time.
 */
package tasks.news;

import static org.junit.Assert.assertEquals;

import java.sql.Timestamp;

import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import tasks.HostTestSupport;

public class ListDestaqueTest extends HostTestSupport {

	/**
	 * Milliseconds in a day, kept as a long so products such as daysFromStart * DAY do not
	 * overflow int.
	 */
	private static final long DAY = 24L * 3600 * 1000;

	/**
	 * The news started daysFromStart days ago and expires daysToExpiry days from now, so a
	 * negative value is already expired. A null authGroup leaves the item open to the anonymous
	 * list.
	 */
	private static void news(int id, String title, String body, int daysFromStart, int daysToExpiry, Integer authGroup)
			throws Exception {
		long now = System.currentTimeMillis();
		pg("insert into news.news(newsid,title,description,body,startdate,expiredate,categoryid,authgroupid,url) "
				+ "values (?,?,?,?,?,?,9001,?,?)", id, title, "desc " + id, body,
				new Timestamp(now - daysFromStart * DAY), new Timestamp(now + daysToExpiry * DAY), authGroup,
				"http://localhost/n" + id);
	}

	@Before
	public void rows() throws Exception {
		pg("delete from news.news where newsid between 9001 and 9099");
		pg("delete from news.newslistconfig where newslistconfigid in (9001, 9002)");
		pg("delete from news.newsauthgroup where authgroupid = 9001");
		pg("insert into news.newslistconfig(newslistconfigid,description,categoryid,newslimit,active) values (9001,'box',9001,2,'S')");
		pg("insert into news.newslistconfig(newslistconfigid,description,categoryid,newslimit,active) values (9002,'all',9001,10,'S')");
		pg("insert into news.newsauthgroup(authgroupid,difgroupid,authtype) values (9001,7,'R')");
		// A 250-character body, long enough to show the cut in both lists.
		StringBuilder longBody = new StringBuilder();
		for (int i = 0; i < 250; i++) {
			longBody.append('x');
		}
		// By start date the order is newest (1 day), teachers only (2), older (3) and oldest (5).
		// Expired started 9 days ago and ended yesterday.
		news(9001, "newest", longBody.toString(), 1, 5, null);
		news(9002, "older", "short", 3, 5, null);
		news(9003, "oldest", "short", 5, 5, null);
		news(9004, "expired", "short", 9, -1, null);
		news(9005, "teachers only", "short", 2, 5, 9001);
	}

	@Test
	public void highlightsBoxKeepsTheConfiguredCountAndCutsTheText() throws Exception {
		// MAXRES asks for 4, but the answer has two lines, the config's newslimit.
		Document doc = get("page?stage=NEWS-HL&CFGNEWSDEST=9001&MAXRES=4");
		NodeList lines = nodes(doc, "/DIF/DestaqueData/L");
		assertEquals(2, lines.getLength());
		Element first = (Element) lines.item(0);
		assertEquals("9001", first.getAttribute("newsID"));
		// The 250-character body comes back as 205 characters here and as 105 in the full list.
		assertEquals(205, first.getAttribute("body").length());
		assertEquals("9002", ((Element) lines.item(1)).getAttribute("newsID"));
	}

	@Test
	public void fullListShowsOnlyCurrentNewsOfTheUsersGroups() throws Exception {
		Document doc = get("page?stage=NEWS-HL&listAllNews=true&CFGNEWS=9002");
		NodeList lines = nodes(doc, "/DIF/DestaqueData/L");
		// Anonymous users get newest, older and oldest, with the newest first. The expired item
		// and the group-only item are left out.
		assertEquals(3, lines.getLength());
		assertEquals(105, ((Element) lines.item(0)).getAttribute("body").length());
		assertEquals("oldest", ((Element) lines.item(2)).getAttribute("title"));
	}

	@Test
	public void signedInUserAlsoSeesTheNewsOfTheirGroup() throws Exception {
		signIn("docente");
		try {
			NodeList lines = nodes(get("page?stage=NEWS-HL&listAllNews=true&CFGNEWS=9002"), "/DIF/DestaqueData/L");
			// The docente's group adds the group-only item, which started 2 days ago and sits
			// second.
			assertEquals(4, lines.getLength());
			assertEquals("teachers only", ((Element) lines.item(1)).getAttribute("title"));
		} finally {
			signOut();
		}
	}
}
