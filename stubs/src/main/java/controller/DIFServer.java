package controller;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;

/**
 * Host stand-in (web framework): the program's start. Embedded Jetty on localhost, at the port of
 * the settings (http.port), serving the stages through DIFDispatcher.
 */
public final class DIFServer {

	private DIFServer() {
	}

	/** A server on localhost, not yet started; port 0 takes a free port. */
	public static Server localServer(int port) {
		Server server = new Server();
		ServerConnector connector = new ServerConnector(server);
		connector.setHost("127.0.0.1");
		connector.setPort(port);
		server.addConnector(connector);
		return server;
	}

	/** Starts the host on localhost; port 0 takes a free port. */
	public static Server start(int port) throws Exception {
		Server server = localServer(port);
		ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
		context.setContextPath("/");
		for (String path : new String[] { "/DIFTasks", "/page", "/login", "/logout" }) {
			context.addServlet(DIFDispatcher.class, path);
		}
		context.addServlet(standin.services.OutsideServicesServlet.class, "/standin/*");
		context.addServlet(AlertDispatcher.class, "/alerts");
		server.setHandler(context);
		server.start();
		// the host's own address (server.base.url), which the outside services' settings name
		System.setProperty("server.base.url", "http://127.0.0.1:" + port(server));
		return server;
	}

	public static int port(Server server) {
		return ((ServerConnector) server.getConnectors()[0]).getLocalPort();
	}

	public static void main(String[] args) throws Exception {
		Server server = start(Integer.parseInt(Settings.get("http.port")));
		System.out.println("SigesNet host on http://127.0.0.1:" + port(server) + "/");
		server.join();
	}
}
