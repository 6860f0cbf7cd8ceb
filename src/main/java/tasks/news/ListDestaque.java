/*
 * Lists highlighted news into a "DestaqueData" element. init uses the request and the logged-in
 * user to choose the news configuration ids, a text length limit and a maximum item count. The
 * limit is 100 when listAllNews is "true" and 200 otherwise. run builds a filter from the chosen
 * configuration and fetches news ordered by start date descending, then expire date ascending. In
 * preview mode it uses a repeated placeholder item instead, and it writes at most maxResult items
 * with truncated text. Exceptions are printed and traced, and init or run then returns false.
 */
package tasks.news;

import java.util.ArrayList;
import java.util.Date;

import model.news.dao.NewsData;
import model.news.dao.NewsListConfigData;
import model.news.dao.RepositoryFactory;
import model.news.dao.RepositoryFactoryHome;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFRequest;
import tasks.DIFTrace;
import tasks.DIFUser;

import util.dateutils.DateConverter;
import util.sql.OrderByClause;

public class ListDestaque extends CommonTasksNews {

	/**
	 * Text limits for the default highlights section and for the listAllNews mode respectively.
	 */
	private static int LIMITE_NEWS_DESTAQUES = 200;
	private static int LIMITE_NEWS_RIGHT = 100;

	/*****************************************************/
	/*
	 * Inicio de Atributos
	 */
	/*****************************************************/
	private String difGroupParentID = "16";
	/**
	 * Both group ids default to "16" and are replaced in init only for a user with a non-null,
	 * non-zero id.
	 */
	private String difGroupUserCurrent = "16";

	/**
	 * Stays 0 unless init sets it; with 0, every non-empty text is cut to just the trailing
	 * marker.
	 */
	private int limiteCharacters = 0; // default

	/**
	 * Set from MAXRES in init, falling back to 4; fillNewsFilter overwrites it with the
	 * configuration's news limit when a configuration is found.
	 */
	private int maxResult = 0;

	private String preview = "";

	private String tipoCfgDest = "";

	private String tipoCfgNot = "";

	private String tipoCfgNotDest = "";

	/**
	 * Picks the CFGNEWS configuration when configNot is true, else CFGNEWSDEST. An id that is
	 * empty or not numeric makes new Integer throw, which ends run with false. Filters are copied
	 * only when a configuration exists.
	 */
	private NewsData fillNewsFilter(RepositoryFactory fact, boolean configNot)
			throws Exception {

		NewsData newsData = new NewsData();
		newsData.reset();
		NewsListConfigData newsConf = null;

		if (configNot) {
			newsConf = fact.getNewsListConfig(new Integer(getTipoCfgNot()));
		} else {
			newsConf = fact
					.getNewsListConfig(new Integer(getTipoCfgNotDest()));
		}

		if (newsConf != null) {
			newsData.setInstitutionID(newsConf.getInstitutionID());
			newsData.setImportanceID(newsConf.getImportanceID());
			newsData.setLanguageID(newsConf.getLanguageID());
			newsData.setCategoryID(newsConf.getCategoryID());
			// Headline filtering is switched on only for an exact "S"; any other value leaves it
			// null.
			newsData.setHeadline(newsConf.getHeadline() != null
					&& newsConf.getHeadline().equals("S") ? "S" : null); // Set
																			// Headline
																			// News
																			// List
			setMaxResult(Integer.parseInt(newsConf.getNewsLimit()));

		}

		// The group restriction string is built from the parent and current groups set in init.
		newsData.setAuthGroupID(getAllGroupsQueryStr(getDifGroupParentID(),
				getDifGroupUserCurrent()));

		// Start and expire dates are both today's date as dd-MM-yyyy.
		newsData.setStartDate(DateConverter.dateToString(new Date(),
				"dd-MM-yyyy"));
		newsData.setExpireDate(DateConverter.dateToString(new Date(),
				"dd-MM-yyyy"));

		return newsData;

	}

	/**
	 * Texts longer than the limit keep their first limit characters plus "  ...". For example,
	 * limit 200 and a 250-character body give 200 characters plus the marker. null and shorter
	 * texts are returned unchanged.
	 */
	private String formatTextLimite(String text) {
		String formattedText = text;
		if (formattedText != null
				&& formattedText.length() > getLimiteCharacters()) {
			formattedText = formattedText.substring(0, getLimiteCharacters())
					+ "  ...";
		}
		return formattedText;
	}

	/*****************************************************/
	/*
	 * Getters e Setters
	 */
	/*****************************************************/

	public String getDifGroupParentID() {
		return difGroupParentID;
	}

	public void setDifGroupParentID(String difGroupParentID) {
		this.difGroupParentID = difGroupParentID;
	}

	public String getDifGroupUserCurrent() {
		return difGroupUserCurrent;
	}

	public void setDifGroupUserCurrent(String difGroupUserCurrent) {
		this.difGroupUserCurrent = difGroupUserCurrent;
	}

	public int getLimiteCharacters() {
		return limiteCharacters;
	}

	public void setLimiteCharacters(int limiteCharacters) {
		this.limiteCharacters = limiteCharacters;
	}

	public int getMaxResult() {
		return maxResult;
	}

	public void setMaxResult(int maxResult) {
		this.maxResult = maxResult;
	}

	/**
	 * Adds the same placeholder object maxNews times, so all preview rows share one instance.
	 */
	private ArrayList<NewsData> getNewsListToPreview(int maxNews) {
		ArrayList<NewsData> list = new ArrayList<NewsData>();
		NewsData news = new NewsData();
		news.setNewsID("-1");
		news.setDescription("Layout Test Description");
		news.setTitle("Layout Test Title");
		news.setBody("Layout Test Body." + "Layout Test Body."
				+ "Layout Test Body." + "Layout Test Body.  ");
		news.setNewsHasImage("true");

		for (int i = 0; i < maxNews; i++) {
			list.add(news);
		}

		return list;
	}

	/**
	 * Newest start date first; ties are broken by the earliest expiry.
	 */
	private OrderByClause getOrderBy() {
		OrderByClause disOrderBy = RepositoryFactoryHome.getFactory()
				.getNewOrderByClause(2);

		disOrderBy.addProperty("StartDate", "DESC");
		disOrderBy.addProperty("ExpireDate", "ASC");

		return disOrderBy;
	}

	public String getPreview() {
		return preview;
	}

	public void setPreview(String preview) {
		this.preview = preview;
	}

	public String getTipoCfgDest() {
		return tipoCfgDest;
	}

	public void setTipoCfgDest(String tipoCfgDest) {
		this.tipoCfgDest = tipoCfgDest;
	}

	public String getTipoCfgNot() {
		return tipoCfgNot;
	}

	public void setTipoCfgNot(String tipoCfgNot) {
		this.tipoCfgNot = tipoCfgNot;
	}

	public String getTipoCfgNotDest() {
		return tipoCfgNotDest;
	}

	public void setTipoCfgNotDest(String tipoCfgNotDest) {
		this.tipoCfgNotDest = tipoCfgNotDest;
	}

	/*****************************************************/
	/*
	 * Metodos do Sistema
	 */
	/*****************************************************/

	public boolean init() {
		DIFTrace objTrace = this.getContext().getDIFTrace();
		DIFRequest request = this.getContext().getDIFRequest();
		DIFUser objUser = this.getContext().getDIFUser();

		try {

			String listAllNews = request.getStringAttribute("listAllNews");

			setPreview(request.getStringAttribute("preview"));

			// A user counts as logged in only with a non-null, non-zero id; their group falls back
			// to "16" when they have none.
			if (objUser != null && objUser.getId() != null
					&& objUser.getId().intValue() != 0) { // Security Settings
				setDifGroupUserCurrent(objUser.getGroupId() != null ? objUser
						.getGroupId().toString() : "16"); // Security Settings
				setDifGroupParentID("" + getParentGroup(objUser));
			}

			if ((listAllNews != null) && listAllNews.equalsIgnoreCase("true")) {

				setLimiteCharacters(LIMITE_NEWS_RIGHT);

				// Logged-in users keep empty CFGDEST and CFGNEWSDEST here; CFGNEWS is read in
				// either case.
				if (objUser != null && objUser.getId() != null
						&& objUser.getId().intValue() != 0) {
					// Nao faz nada ... utiliza a configuracao do user logado!
				} else {
					setTipoCfgDest((String) request.getAttribute("CFGDEST"));
					setTipoCfgNotDest((String) request
							.getAttribute("CFGNEWSDEST"));
				}
				// Usar Abaixo em qualquer Caso.
				setTipoCfgNot((String) request.getAttribute("CFGNEWS"));

			} else {

				// Utilizar os tipos abaixo caso seja a secao de destaques
				// default
				try {
					// The 200-character limit is set before MAXRES is parsed, so it still applies
					// when a missing or non-numeric MAXRES falls back to 4.
					setTipoCfgNotDest((String) request
							.getAttribute("CFGNEWSDEST"));
					setLimiteCharacters(LIMITE_NEWS_DESTAQUES);
					setMaxResult(Integer.parseInt((String) request
							.getAttribute("MAXRES")));
				} catch (Exception e) {
					// use default
					setMaxResult(4);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			objTrace.doTrace("...."
					+ (e.getCause() != null ? e.getCause().getMessage() : e
							.getMessage()), 0);
			return false;
		}

		return true;
	}

	private void performeListOperation(Document dom, Element root,
			RepositoryFactory fact) throws Exception {

		Element rootElement = dom.createElement("DestaqueData");
		root.appendChild(rootElement);

		// The CFGNEWS configuration is used only when its id is non-null and non-empty.
		boolean configNot = getTipoCfgNot() != null
				&& !getTipoCfgNot().equals("");

		NewsData newsData = fillNewsFilter(fact, configNot);
		ArrayList<NewsData> newsList = null;

		int max = getMaxResult();

		if (getPreview() != null && getPreview().equals("true")) {

			// Preview caps large counts: 6 becomes 3, while 4 or fewer stays as is.
			if (max > 4)
				max = 3;

			newsList = getNewsListToPreview(max);

		} else {

			newsList = fact.getNews(newsData, getOrderBy());
		}

		Element elementLine = null;

		// Stops at whichever is smaller, the fetched list or max.
		for (int i = 0; i < newsList.size() && i < max; i++) {

			elementLine = dom.createElement("L");
			rootElement.appendChild(elementLine);

			newsData = newsList.get(i);

			elementLine.setAttribute("newsID", newsData.getNewsID());
			elementLine.setAttribute("title",
					formatTextLimite(newsData.getTitle()));
			elementLine.setAttribute("description",
					formatTextLimite(newsData.getDescription()));
			elementLine.setAttribute("body",
					formatTextLimite(newsData.getBody()));
			elementLine.setAttribute("link", newsData.getUrl());
			// "true" or "t", in any case, maps to "S"; null and every other value map to "N".
			String hasImage = newsData.getNewsHasImage() == null ? "N"
					: (newsData.getNewsHasImage().equalsIgnoreCase("true") || newsData
							.getNewsHasImage().equalsIgnoreCase("t")) ? "S"
							: "N";
			elementLine.setAttribute("hasImage", hasImage);
		}

	}

	public boolean run() {
		Document dom = this.getContext().getXMLDocument();
		DIFTrace objTrace = this.getContext().getDIFTrace();

		try {
			Element root = dom.getDocumentElement();

			RepositoryFactory fact = RepositoryFactoryHome.getFactory();

			performeListOperation(dom, root, fact);

		} catch (Exception e) {
			e.printStackTrace();
			objTrace.doTrace("...."
					+ (e.getCause() != null ? e.getCause().getMessage() : e
							.getMessage()));
			return false;
		}
		return true;
	}

}
