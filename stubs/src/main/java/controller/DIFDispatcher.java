package controller;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.Properties;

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
import org.w3c.dom.Node;

import annotations.AjaxMethod;
import controller.exceptions.TaskException;
import modules.userpreferences.UserPreferences;
import modules.userpreferences.UserPreferencesException;
import modules.userpreferences.UserPreferencesModule;
import tasks.DIFBusinessLogic;
import tasks.DIFContext;
import tasks.DIFRedirection;
import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.DIFUser;

/**
 * Host stand-in (web framework): serves DIFTasks?_AP_=..&_SR_=..&_ST_=.. and page?stage=.. by
 * running the stage's tasks from the stage list (stages.properties), following redirections (the
 * target stage runs in the same request, with the redirection's parameters added), and
 * answering with the XML document and the putResponse values. _AJAX_=method calls a stage method.
 * /login?login=..&password=.. and /logout are the sign-in stand-in. The user-preferences module of
 * the setting user.preferences.module gets each signed-in user's request first (its profile group
 * becomes the user's group, its attributes the user's details) and is refreshed at sign-in.
 */
public class DIFDispatcher extends HttpServlet {

	private static final long serialVersionUID = 1L;
	private static final String USER_KEY = DIFUser.class.getName();
	private static final int MAX_REDIRECTIONS = 10;
	private static final Properties STAGES = new Properties();

	static {
		try (InputStream in = DIFDispatcher.class.getClassLoader().getResourceAsStream("stages.properties")) {
			STAGES.load(in);
		} catch (IOException e) {
			throw new IllegalStateException("cannot read stages.properties", e);
		}
	}

	@Override
	protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws IOException {
		doGet(req, resp);
	}

	@Override
	protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
		req.setCharacterEncoding("UTF-8");
		String path = req.getServletPath();
		if (path.endsWith("/login")) {
			DIFUser user = UserStore.authenticate(req.getParameter("login"), req.getParameter("password"));
			if (user == null) {
				resp.sendError(HttpServletResponse.SC_UNAUTHORIZED, "wrong login or password");
				return;
			}
			req.getSession().setAttribute(USER_KEY, user);
			UserPreferencesModule module = preferencesModule();
			if (module != null) {
				DIFSession session = DIFSession.of(req.getSession());
				try {
					module.refreshUserPreferences(new DIFRequest(req, session, null, null, null), session, user, resp,
							new UserPreferences());
				} catch (UserPreferencesException e) {
					e.printStackTrace();
				}
			}
			text(resp, "text/plain", "signed in: " + user.getLogin());
			return;
		}
		if (path.endsWith("/logout")) {
			req.getSession().invalidate();
			text(resp, "text/plain", "signed out");
			return;
		}
		String key = path.endsWith("/page") ? req.getParameter("stage")
				: req.getParameter("_AP_") + "." + req.getParameter("_SR_") + "." + req.getParameter("_ST_");
		try {
			serve(req, resp, key);
		} catch (Exception e) {
			e.printStackTrace();
			resp.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, String.valueOf(e));
		}
	}

	private void serve(HttpServletRequest req, HttpServletResponse resp, String key) throws Exception {
		DIFUser user = (DIFUser) req.getSession().getAttribute(USER_KEY);
		if (user == null) {
			user = DIFUser.anonymous();
		}
		DIFSession session = DIFSession.of(req.getSession());
		Map<String, String> redirected = null;
		for (int hop = 0; hop <= MAX_REDIRECTIONS; hop++) {
			String classes = resolve(key);
			if (classes == null) {
				resp.sendError(HttpServletResponse.SC_NOT_FOUND, "no stage " + key);
				return;
			}
			String[] numbers = numbersOf(key);
			DIFRequest difRequest = new DIFRequest(req, session, shortOf(numbers[0]),
					numbers[1], shortOf(numbers[2]));
			if (redirected != null) {
				difRequest.getAttributes().putAll(redirected);
			} else {
				preferences(difRequest, user, resp);
			}
			Document dom = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element root = dom.createElement("DIF");
			root.setAttribute("stage", key);
			dom.appendChild(root);
			DIFContext context = new DIFContext(difRequest, user, dom, resp);

			String ajax = redirected == null ? req.getParameter("_AJAX_") : null;
			if (ajax != null) {
				ajax(req, resp, classes, context, ajax);
				return;
			}
			runTasks(classes, context);
			DIFRedirection redirection = difRequest.getRedirection();
			if (redirection != null) {
				key = redirection.getApplication() + "." + redirection.getService() + "." + redirection.getStage();
				redirected = redirection.getParameters();
				continue;
			}
			answer(resp, context);
			return;
		}
		resp.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, "too many redirections");
	}

	/** The user-preferences module of the settings, or null when they name none. */
	private static UserPreferencesModule preferencesModule() {
		String name = Settings.get("user.preferences.module", null);
		if (name == null) {
			return null;
		}
		try {
			return (UserPreferencesModule) Class.forName(name).getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("cannot load the user-preferences module " + name, e);
		}
	}

	/** Hands a signed-in user's request to the user-preferences module and takes its group and attributes. */
	private static void preferences(DIFRequest request, DIFUser user, HttpServletResponse resp) {
		UserPreferencesModule module = preferencesModule();
		if (module == null || !user.isUserLogged()) {
			return;
		}
		try {
			UserPreferences preferences = module.getUserPreferences(request, user, resp, new UserPreferences());
			if (preferences.getGroupId() != null) {
				user.setGroupId(preferences.getGroupId());
			}
			user.getDetails().putAll(preferences.getAttributes());
		} catch (UserPreferencesException e) {
			e.printStackTrace();
		}
	}

	/** The task classes of a stage; a value without a dot names another entry. */
	private static String resolve(String key) {
		String value = STAGES.getProperty(key);
		return value == null || value.contains(".") ? value : STAGES.getProperty(value.trim());
	}

	/** The application, service and stage of a key, from the numbered entry that names it. */
	private static String[] numbersOf(String key) {
		String numbered = key;
		if (key.split("\\.").length != 3) {
			for (String k : STAGES.stringPropertyNames()) {
				if (k.split("\\.").length == 3 && key.equals(STAGES.getProperty(k).trim())) {
					numbered = k;
				}
			}
		}
		String[] parts = numbered.split("\\.");
		return parts.length == 3 ? parts : new String[] { null, null, null };
	}

	private static Short shortOf(String value) {
		try {
			return value == null ? null : Short.valueOf(value);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private static DIFBusinessLogic task(String className, DIFContext context) throws Exception {
		DIFBusinessLogic task = (DIFBusinessLogic) Class.forName(className.trim()).getDeclaredConstructor().newInstance();
		task.setContext(context);
		return task;
	}

	private static void runTasks(String classes, DIFContext context) throws Exception {
		Element root = context.getXMLDocument().getDocumentElement();
		for (String className : classes.split(",")) {
			DIFBusinessLogic task = task(className, context);
			boolean ok;
			try {
				ok = task.init();
				if (ok) {
					task.validator();
					ok = task.run();
				}
			} catch (TaskException e) {
				Element error = context.getXMLDocument().createElement("Error");
				error.setTextContent(e.getMessage());
				root.appendChild(error);
				ok = false;
			}
			if (!ok) {
				root.setAttribute("status", "failed");
				return;
			}
		}
	}

	private static void ajax(HttpServletRequest req, HttpServletResponse resp, String classes, DIFContext context,
			String name) throws Exception {
		for (String className : classes.split(",")) {
			DIFBusinessLogic task = task(className, context);
			for (Method m : task.getClass().getMethods()) {
				if (!m.getName().equals(name) || m.getParameterTypes().length == 0
						|| m.getParameterTypes()[0] != HttpServletRequest.class) {
					continue;
				}
				task.init();
				// as the framework does, the method finds the request's parameters as its attributes too
				for (Map.Entry<String, String[]> p : req.getParameterMap().entrySet()) {
					if (req.getAttribute(p.getKey()) == null && p.getValue().length > 0) {
						req.setAttribute(p.getKey(), p.getValue()[0]);
					}
				}
				Object result;
				try {
					result = m.getParameterTypes().length == 2 ? m.invoke(task, req, context.getXMLDocument())
							: m.invoke(task, req);
				} catch (InvocationTargetException e) {
					throw (Exception) e.getCause();
				}
				AjaxMethod a = m.getAnnotation(AjaxMethod.class);
				if (a != null && "JSON".equalsIgnoreCase(a.resultType())) {
					// a void JSON method writes its text into the document, under the root
					text(resp, "application/json", result != null ? String.valueOf(result)
							: context.getXMLDocument().getDocumentElement().getTextContent());
				} else if (result instanceof String) {
					text(resp, "text/xml", (String) result);
				} else {
					answer(resp, context);
				}
				return;
			}
		}
		resp.sendError(HttpServletResponse.SC_NOT_FOUND, "no Ajax method " + name);
	}

	/** Writes the document with the putResponse values and alerts under its root, or a stream's bytes. */
	private static void answer(HttpServletResponse resp, DIFContext context) throws Exception {
		Document dom = context.getXMLDocument();
		Element root = dom.getDocumentElement();
		for (Map.Entry<String, Object> e : context.getResponses().entrySet()) {
			Object value = e.getValue();
			if (value instanceof InputStream) {
				resp.setContentType("application/pdf");
				try (InputStream in = (InputStream) value; OutputStream out = resp.getOutputStream()) {
					in.transferTo(out);
				}
				return;
			}
			Element element = dom.createElement("Response");
			element.setAttribute("name", e.getKey());
			if (value instanceof ResponseValue) {
				element.appendChild(((ResponseValue) value).toXML(dom));
			} else if (value instanceof Node) {
				element.appendChild(dom.importNode((Node) value, true));
			} else if (value != null) {
				element.setTextContent(String.valueOf(value));
			}
			root.appendChild(element);
		}
		for (String alert : context.getAlerts()) {
			Element element = dom.createElement("Alert");
			element.setAttribute("id", alert);
			root.appendChild(element);
		}
		resp.setContentType("text/xml;charset=UTF-8");
		Transformer t = TransformerFactory.newInstance().newTransformer();
		t.setOutputProperty(OutputKeys.INDENT, "yes");
		t.transform(new DOMSource(dom), new StreamResult(resp.getOutputStream()));
	}

	private static void text(HttpServletResponse resp, String type, String body) throws IOException {
		resp.setContentType(type + ";charset=UTF-8");
		resp.getWriter().write(body);
	}
}
