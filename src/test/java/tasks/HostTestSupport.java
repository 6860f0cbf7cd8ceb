package tasks;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.eclipse.jetty.server.Server;
import org.h2.tools.RunScript;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import controller.DIFServer;
import model.SigesNetDataUtil;
import model.dao.DataUtil;

/** Starts the host on a free local port and reads the XML that a stage answers. */
public abstract class HostTestSupport {

	/**
	 * One host per test class, shared by all its tests.
	 */
	protected static Server server;

	@BeforeClass
	public static void startHost() throws Exception {
		// Port 0 picks a free port; DIFServer.port reads back the one in use.
		server = DIFServer.start(0);
		// With a default CookieManager, HttpURLConnection keeps and resends cookies, so the
		// session outlives one request; a new manager per class drops the previous class's
		// cookies.
		CookieHandler.setDefault(new CookieManager());
	}

	/** Signs in through the sign-in stand-in; the session cookie is kept for later requests. */
	protected static void signIn(String login) throws Exception {
		// The password is the login itself; the body is discarded because only the session cookie
		// matters.
		new URL("http://127.0.0.1:" + DIFServer.port(server) + "/login?login=" + login + "&password=" + login)
				.openStream().close();
	}

	protected static void signOut() throws Exception {
		new URL("http://127.0.0.1:" + DIFServer.port(server) + "/logout").openStream().close();
	}

	@AfterClass
	public static void stopHost() throws Exception {
		server.stop();
	}

	/** GETs a path such as "page?stage=X&a=b" and parses the answer. */
	protected static Document get(String pathAndQuery) throws Exception {
		URL url = new URL("http://127.0.0.1:" + DIFServer.port(server) + "/" + pathAndQuery);
		HttpURLConnection http = (HttpURLConnection) url.openConnection();
		// getInputStream throws on an error status, so a failing stage fails the test instead of
		// being parsed.
		try (InputStream in = http.getInputStream()) {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
		}
	}

	protected static NodeList nodes(Node node, String xpath) throws Exception {
		return (NodeList) XPathFactory.newInstance().newXPath().evaluate(xpath, node, XPathConstants.NODESET);
	}

	/** The text of the first node the XPath finds, or null when it finds none. */
	protected static String text(Node node, String xpath) throws Exception {
		NodeList found = nodes(node, xpath);
		return found.getLength() == 0 ? null : found.item(0).getTextContent();
	}

	/** Runs one statement on the PostgreSQL repository database. */
	protected static void pg(String sql, Object... args) throws Exception {
		run(DataUtil.getRepositoryConnection(), sql, args);
	}

	/** Runs one statement on the SIGES (Oracle stand-in) database. */
	protected static void siges(String sql, Object... args) throws Exception {
		run(SigesNetDataUtil.getSigesConnection(), sql, args);
	}

	/** Runs a class-path script of SQL statements (such as "/sienet/rows.sql") on the SIGES database. */
	protected static void sigesScript(String resource) throws Exception {
		// Both the connection and the reader are closed when the script ends.
		try (Connection c = SigesNetDataUtil.getSigesConnection(); InputStreamReader in = new InputStreamReader(
				HostTestSupport.class.getResourceAsStream(resource), StandardCharsets.UTF_8)) {
			RunScript.execute(c, in);
		}
	}

	/**
	 * Closes the connection it is given, so every call takes a new one; arguments bind in order to
	 * 1-based parameters.
	 */
	private static void run(Connection conn, String sql, Object... args) throws Exception {
		try (Connection c = conn; PreparedStatement ps = c.prepareStatement(sql)) {
			for (int i = 0; i < args.length; i++) {
				ps.setObject(i + 1, args[i]);
			}
			ps.execute();
		}
	}
}
