/*
 * Tests the CHPWD-USERS user list on users read from a temporary users file that the class writes
 * and names in users.file. The page lists only the groups named in GRUPOS_ABRANGIDOS, filters by
 * name and login, shows twenty rows a page and keeps the last filters in the session; rows()
 * collects the row ids and is shared with DynamicGroupsTest.
 */
package tasks.sigesnet;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import controller.DIFServer;
import tasks.HostTestSupport;

public class UsersListTest extends HostTestSupport {

	/**
	 * Covers groups 901, 902 and 903; tests add the group, name and login filters.
	 */
	private static final String COVERED = "page?stage=CHPWD-USERS&GRUPOS_ABRANGIDOS=901,902,903";

	private static File users;

	@BeforeClass
	public static void users() throws Exception {
		// Each group line gives the group's name, then a number after the semicolon.
		StringBuilder b = new StringBuilder("group.901=Secretaria;1\ngroup.902=Alunos X;3\ngroup.903=Docentes X;5\n");
		b.append("user.ana.s=x;90101;901;901;;Ana Silva\nuser.rui.s=x;90102;901;901;;Rui Santos\n");
		b.append("user.doc.ana=x;90301;903;903;;Ana Docente\n");
		// Twenty-two students fill more than one page: i = 1 writes user.al01 with id 90201, and i
		// = 22 id 90222.
		for (int i = 1; i <= 22; i++) {
			b.append(String.format("user.al%02d=x;902%02d;902;902;;Aluno %02d%n", i, i, i));
		}
		users = File.createTempFile("users", ".properties");
		// The file is written as ISO-8859-1, the encoding Properties reads by default.
		Files.write(users.toPath(), b.toString().getBytes("ISO-8859-1"));
		System.setProperty("users.file", users.getPath());
	}

	@AfterClass
	public static void noUsers() {
		System.clearProperty("users.file");
		users.delete();
	}

	/**
	 * The id attribute of each Row of the UserList response, in page order.
	 */
	static List<String> rows(Document doc) throws Exception {
		NodeList ids = nodes(doc, "//Response[@name='UserList']//Row/@id");
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < ids.getLength(); i++) {
			list.add(ids.item(i).getNodeValue());
		}
		return list;
	}

	@Test
	public void listsTheUsersOfTheGroupByNameAndLoginTwentyAPage() throws Exception {
		signOut();
		// Only the secretary matches the upper-case filter: the teacher with a similar name
		// belongs to group 903.
		assertEquals("[90101]", rows(get(COVERED + "&grupo=901&nome=ANA&nomeAcesso=")).toString());
		Document doc = get(COVERED + "&grupo=903&nome=&nomeAcesso=doc");
		assertEquals("[90301]", rows(doc).toString());
		assertEquals("Docentes X", nodes(doc, "//Row/Column[@id='Grupo']").item(0).getTextContent());
		doc = get(COVERED + "&grupo=902&nome=&nomeAcesso=");
		// Twenty-two users at twenty a page give two pages; the second request sends only the page
		// counter, so the group comes from the session and page 2 holds the last two.
		assertEquals(20, rows(doc).size());
		assertEquals("2", nodes(doc, "//Datatable/@totalPages").item(0).getNodeValue());
		assertEquals("[90221, 90222]", rows(get(COVERED + "&UserList_pageCounter=2")).toString());
	}

	@Test
	public void aRequestWithoutFiltersKeepsTheLastOnesFromTheSession() throws Exception {
		signOut();
		get(COVERED + "&grupo=901&nome=rui&nomeAcesso=r");
		// With no filters the last group, name and login from the session are used and shown
		// again.
		Document doc = get(COVERED);
		assertEquals("[90102]", rows(doc).toString());
		assertEquals("rui", nodes(doc, "//Response[@name='nome']").item(0).getTextContent());
		assertEquals("901", nodes(doc, "//Response[@name='grupo']").item(0).getTextContent());
	}

	@Test
	public void theGroupSelectHoldsOnlyTheCoveredGroupsAndTheFirstIsTheDefault() throws Exception {
		signOut();
		// Only the two covered groups are offered, and 902 is chosen though 903 comes first in the
		// parameter.
		Document doc = get("page?stage=CHPWD-USERS&GRUPOS_ABRANGIDOS=903,902");
		assertEquals(2, nodes(doc, "//Response[@name='Groups']//Option").getLength());
		assertEquals("902", nodes(doc, "//Response[@name='grupo']").item(0).getTextContent());
		// Group 901 is not covered, so the select holds 903 alone.
		doc = get("page?stage=CHPWD-USERS&GRUPOS_ABRANGIDOS=903&grupo=901");
		assertEquals("903", nodes(doc, "//Response[@name='Groups']//Option/@value").item(0).getNodeValue());
		assertEquals(1, nodes(doc, "//Response[@name='Groups']//Option").getLength());
	}

	@Test(expected = IOException.class)
	public void withoutTheCoveredGroupsThePageFails() throws Exception {
		// Without GRUPOS_ABRANGIDOS the server answers 500, and reading the body of an error
		// response makes HttpURLConnection throw the expected IOException.
		HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + DIFServer.port(server)
				+ "/page?stage=CHPWD-USERS&grupo=901").openConnection();
		assertEquals(500, http.getResponseCode());
		http.getInputStream();
	}
}
