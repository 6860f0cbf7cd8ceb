/*
 * Handles quick-link maintenance requests for a navigation bar: insert, update, delete and move.
 * Each public action first calls loadParameters to copy request parameters into instance fields.
 * It then uses NavBarFactory and the message session to change the stored quick link, its URL and
 * TARGET attributes, its name and description messages, and its menu order. Last, it appends a
 * QuickLink element naming the affected link to the document root. init and run only return true,
 * and the instance fields are the state that loadParameters hands to whichever action runs next.
 */
package tasks.navbar;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import model.ejb.session.MessageSessionLocal;
import model.ejb.session.MessageSessionUtil;
import model.interfaces.MessageData;
import model.navbar.dao.NavBarFactory;
import model.navbar.dao.NavBarFactoryHome;
import model.navbar.dao.QuickLinkTranslationsData;
import model.navbar.dao.QuickLinksData;
import model.navbar.dao.ServiceConfigsData;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFBusinessLogic;

import util.Filter;
import util.StringUtil;
import util.collection.FilterIterator;
import util.html.QueryHtmlUtil;

public class ConfigureNavBar extends DIFBusinessLogic {
  /**
   * Positions in the list returned by getServiceConfigs: entry 0 is the specific configuration and
   * entry 1 the generic one, chosen in insert and update by the generic flag.
   */
  private static final int GENERIC_SERVICE_CONFIG_INDEX = 1;
  private static final int SPECIFIC_SERVICE_CONFIG_INDEX = 0;
  /**
   * Provider used for the name and description messages and the translation that insertQuickLink
   * creates.
   */
  private static final Short DEFAULT_PROVIDER = new Short((short) 1);
  /**
   * Set by loadParameters; a missing or non-numeric parameter makes parseInt throw
   * NumberFormatException, which is swallowed, so the field keeps any earlier value.
   */
  private Integer serviceConfigId, specificServiceConfId, quickLinkId;
  private String type, name, description;
  private Short langId;
  private String publicLink;
  private String target;
  private StringBuffer url;
  /**
   * After loadParameters this holds only "true", "false" or null.
   */
  private String generic;
  /**
   * Keys are request parameter names with the "param_" prefix removed; values become ${...}
   * placeholders in the stored URL.
   */
  private Map<String, String> params = new HashMap<String, String>();

  public ConfigureNavBar() {}

  /**
   * The translation is read first because it holds the provider and the two message ids; those
   * messages go before the rows that reference them. On any exception the trace is printed and no
   * element is added.
   */
  public void deleteQuickLink(HttpServletRequest request, Document dom) {
    loadParameters(request);
    try {
      NavBarFactory fact = NavBarFactoryHome.getFactory();

      QuickLinkTranslationsData qTranslation = fact.findTranslationByQuickLink(serviceConfigId, quickLinkId);
      MessageSessionLocal msgSes = MessageSessionUtil.getLocalHome().create();
      Short provider = new Short(qTranslation.getProviderId());
      msgSes.deleteMessage(provider, new Long(qTranslation.getNameMessageId()));
      msgSes.deleteMessage(provider, new Long(qTranslation.getDescriptionMessageId()));
      // Dependent rows (translation, attributes, order) are removed before the quick link row
      // itself.
      fact.deleteTranslation(serviceConfigId, quickLinkId);
      fact.deleteAttributes(serviceConfigId, quickLinkId);
      fact.deleteQuickLinkOrder(serviceConfigId.shortValue(), quickLinkId.shortValue());
      fact.deleteQuickLink(serviceConfigId, quickLinkId);
      //Prepare response in dom
      Element qLinkElem = dom.createElement("QuickLink");
      qLinkElem.setAttribute("quickLinkId", quickLinkId.toString());
      qLinkElem.setAttribute("serviceConfigId", serviceConfigId.toString());
      dom.getDocumentElement().appendChild(qLinkElem);
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
    }
  }

  /**
   * Reads the configuration of specificServiceConfId and returns every configuration of the same
   * provider, application, media, service and instance; callers index entries 0 and 1, so at least
   * two are expected.
   */
  protected ArrayList<ServiceConfigsData> getServiceConfigs() throws SQLException {
    NavBarFactory factoryHome = NavBarFactoryHome.getFactory();
    ServiceConfigsData servData = factoryHome.getServiceConfig(specificServiceConfId.shortValue());
    Short configId = null;
    // A null or empty config id is passed on as null rather than parsed.
    if (servData.getConfigid() != null && !servData.getConfigid().equals("")) configId = new Short(servData.getConfigid());
    return factoryHome.findConfigByService(new Short(servData.getProviderId()), new Short(servData.getApplicationID()), new Short(servData.getMediaID()), servData.getServiceID(), servData.getInstanceID(),
        configId);
  }

  public boolean init() {
    return true;
  }

  public void insertQuickLink(HttpServletRequest request, Document dom) {
    loadParameters(request);
    // Parsed outside the try, so a missing or non-numeric menuServConfigId throws
    // NumberFormatException to the caller.
    Short menuServConfigId = new Short(request.getParameter("menuServConfigId"));
    NavBarFactory fact = null;
    Integer servConfigId = null;
    boolean created = false;
    try {
      fact = NavBarFactoryHome.getFactory();
      ArrayList<ServiceConfigsData> srvConfs = getServiceConfigs();
      // A null generic throws NullPointerException here; it is caught below before anything is
      // created.
      if (generic.equals("true")) servConfigId = new Integer(srvConfs.get(GENERIC_SERVICE_CONFIG_INDEX).getServiceConfigId());
      else servConfigId = new Integer(srvConfs.get(SPECIFIC_SERVICE_CONFIG_INDEX).getServiceConfigId());
      String user = getContext().getDIFUser().getName();
      quickLinkId = new Integer(fact.newQuickLink(servConfigId.intValue(), type, user, user, publicLink).getQuikLinkId());
      // From this point the catch block must undo the stored quick link.
      created = true;

      //Append request parameters to the URL as placeholders
      char modifier;
      // Example: url "page.jsp" with params {id=userId} becomes "page.jsp?id=${userId}"; url
      // "page.jsp?a=1&" first loses its trailing '&' and becomes "page.jsp?a=1&id=${userId}".
      // Placeholders follow HashMap iteration order.
      if (url.indexOf("?") == -1) modifier = '?';
      else {
        modifier = '&';
        if (url.charAt(url.length() - 1) == '&') url.setLength(url.length() - 1);
      }
      Iterator<String> keys = params.keySet().iterator();
      while (keys.hasNext()) {
        String key = keys.next();
        url.append(modifier + key + "=${" + params.get(key) + "}");
        // Only the first appended placeholder may use '?'; later ones join with '&'.
        if (modifier == '?') modifier = '&';
      }
      fact.newAttribute(servConfigId, quickLinkId, "URL", url.toString());
      fact.newAttribute(servConfigId, quickLinkId, "TARGET", target);

      MessageSessionLocal msgSes = MessageSessionUtil.getLocalHome().create();

      // Separate message definitions hold the name and the description, each given text in langId.
      MessageData msgNameData = msgSes.createMessageDefinition(DEFAULT_PROVIDER, false);
      msgSes.createMessage(DEFAULT_PROVIDER, msgNameData.getMessageId(), langId, name);

      MessageData msgDescData = msgSes.createMessageDefinition(DEFAULT_PROVIDER, false);
      msgSes.createMessage(DEFAULT_PROVIDER, msgDescData.getMessageId(), langId, description);

      fact.newTranslation(servConfigId, quickLinkId, DEFAULT_PROVIDER, msgNameData.getMessageId(), msgDescData.getMessageId());
      fact.createQuickLinkOrder(menuServConfigId, servConfigId.shortValue(), quickLinkId.shortValue());

      //Prepare response in dom
      Element qLinkElem = dom.createElement("QuickLink");
      qLinkElem.setAttribute("serviceConfigId", servConfigId.toString());
      qLinkElem.setAttribute("quickLinkId", quickLinkId.toString());
      dom.getDocumentElement().appendChild(qLinkElem);
    }
    catch (Exception e) {
      e.printStackTrace();
      // Rollback removes rows in the same order as deleteQuickLink; a failure during rollback is
      // only printed.
      if (created) {
        try {
          fact.deleteTranslation(servConfigId, quickLinkId);
          fact.deleteAttributes(servConfigId, quickLinkId);
          fact.deleteQuickLinkOrder(servConfigId.shortValue(), quickLinkId.shortValue());
          fact.deleteQuickLink(servConfigId, quickLinkId);
        }
        catch (Exception cleanupEx) {
          cleanupEx.printStackTrace();
        }
      }
    }
  }

  protected void loadParameters(HttpServletRequest request) {
    try {
      serviceConfigId = Integer.parseInt(request.getParameter("serviceConfigId"));
    }
    catch (NumberFormatException nfe) {}
    ;
    try {
      specificServiceConfId = Integer.parseInt(request.getParameter("specificServiceConfId"));
    }
    catch (NumberFormatException nfe) {}
    ;
    try {
      quickLinkId = Integer.parseInt(request.getParameter("quickLinkId"));
    }
    catch (NumberFormatException nfe) {}
    ;
    name = request.getParameter("name");
    generic = request.getParameter("generic");
    // Any value other than "true" or "false" is dropped to null.
    if (generic != null) if (!generic.equals("true") && !generic.equals("false")) generic = null;
    type = request.getParameter("type");
    description = request.getParameter("description");
    if (description != null) description = QueryHtmlUtil.decodeParameter(description);
    publicLink = request.getParameter("public");
    target = request.getParameter("target");
    try {
      langId = new Short(request.getParameter("langId"));
    }
    catch (NumberFormatException e) {
      // Without a numeric langId, the language of the current request is used.
      langId = getContext().getDIFRequest().getLanguageId();
    }
    try {
      // A NullPointerException while building url is ignored, so url keeps whatever it held
      // before.
      url = new StringBuffer(QueryHtmlUtil.decodeURL(request.getParameter("url")));
    }
    catch (NullPointerException npe) {}
    ;
    // Collects only parameters whose names start with "param_"; for example "param_id=userId"
    // stores id -> userId.
    Iterator<String> paramNames = request.getParameterMap().keySet().iterator();
    FilterIterator iterator = new FilterIterator(paramNames, new Filter<String>() {
      @Override
      public boolean accept(String _objToCheck) {
        return _objToCheck.startsWith("param_");
      }
    });
    while (((Iterator<?>) iterator).hasNext()) {
      String paramName = (String) ((Iterator<?>) iterator).next();
      String paramNameReal = StringUtil.subString("param_(.*)", paramName, 1);
      params.put(paramNameReal, request.getParameter(paramName));
    }
  }

  public void moveQuickLink(HttpServletRequest request, Document dom) {
    loadParameters(request);
    // Boolean.parseBoolean gives true only for "true" in any case; a missing or other value moves
    // the link down.
    boolean moveUp = Boolean.parseBoolean(request.getParameter("up"));
    Short menuServConfigId = new Short(request.getParameter("menuServConfigId"));
    try {
      NavBarFactory fact = NavBarFactoryHome.getFactory();
      // Only SQLException is caught here; null ids or other runtime failures reach the caller.
      fact.moveQuickLink(menuServConfigId, serviceConfigId.shortValue(), quickLinkId.shortValue(), moveUp);
      //Prepare response in dom
      Element qLinkElem = dom.createElement("QuickLink");
      qLinkElem.setAttribute("quickLinkId", quickLinkId.toString());
      qLinkElem.setAttribute("serviceConfigId", serviceConfigId.toString());
      qLinkElem.setAttribute("up", moveUp ? "true" : "false");
      dom.getDocumentElement().appendChild(qLinkElem);
    }
    catch (SQLException sqle) {
      sqle.printStackTrace();
    }
  }

  public boolean run() {
    return true;
  }

  /**
   * Updates the link row and both attributes, then writes the name and description messages, then
   * moves the link between configurations if the generic flag no longer matches.
   */
  public void updateQuickLink(HttpServletRequest request, Document dom) {
    loadParameters(request);
    try {
      NavBarFactory fact = NavBarFactoryHome.getFactory();
      fact.updateQuickLink(serviceConfigId, quickLinkId, type, getContext().getDIFUser().getName(), publicLink);

      char modifier;
      if (url.indexOf("?") == -1) modifier = '?';
      else {
        modifier = '&';
        if (url.charAt(url.length() - 1) == '&') url.setLength(url.length() - 1);
      }
      Iterator<String> keys = params.keySet().iterator();
      while (keys.hasNext()) {
        String key = keys.next();
        url.append(modifier + key + "=${" + params.get(key) + "}");
        if (modifier == '?') modifier = '&';
      }
      fact.updateAttribute(serviceConfigId, quickLinkId, "URL", url.toString());
      fact.updateAttribute(serviceConfigId, quickLinkId, "TARGET", target);
      QuickLinkTranslationsData qTranslation = fact.findTranslationByQuickLink(serviceConfigId, quickLinkId);
      Short provider = new Short(qTranslation.getProviderId());
      MessageSessionLocal msgSes = MessageSessionUtil.getLocalHome().create();
      Long messageNameId = new Long(qTranslation.getNameMessageId());
      // If the message has no text in langId yet, it is created under the same message id instead
      // of updated.
      if (msgSes.getMessage(provider, langId, messageNameId) != null) msgSes.updateMessage(provider, messageNameId, langId, name);
      else msgSes.createMessage(provider, messageNameId, langId, name);
      Long messageDescId = new Long(qTranslation.getDescriptionMessageId());
      if (msgSes.getMessage(provider, langId, messageDescId) != null) msgSes.updateMessage(provider, messageDescId, langId, description);
      else msgSes.createMessage(provider, messageDescId, langId, description);
      // Entry 0 is the specific and entry 1 the generic configuration of the same service.
      ArrayList<ServiceConfigsData> srvConf = getServiceConfigs();
      Integer specificServConfId = new Integer(srvConf.get(SPECIFIC_SERVICE_CONFIG_INDEX).getServiceConfigId());
      Integer genericServConfId = new Integer(srvConf.get(GENERIC_SERVICE_CONFIG_INDEX).getServiceConfigId());
      QuickLinksData qLink = null;
      // The link is moved to the generic configuration only when it is not already there; the last
      // argument tells realocateQuickLink which kind of target it is.
      if (generic.equals("true")) {
        if (!serviceConfigId.equals(genericServConfId)) qLink = fact.realocateQuickLink(serviceConfigId, quickLinkId, genericServConfId, true);
      }
      else if (!serviceConfigId.equals(specificServConfId)) qLink = fact.realocateQuickLink(serviceConfigId, quickLinkId, specificServConfId, false);
      Element qLinkElem = dom.createElement("QuickLink");
      // After a move, the ids returned by realocateQuickLink are reported instead of the ones that
      // came with the request.
      if (qLink != null) {
        qLinkElem.setAttribute("serviceConfigId", qLink.getServiceConfigId());
        qLinkElem.setAttribute("quickLinkId", qLink.getQuikLinkId());
      }
      else {
        qLinkElem.setAttribute("serviceConfigId", serviceConfigId.toString());
        qLinkElem.setAttribute("quickLinkId", quickLinkId.toString());
      }
      dom.getDocumentElement().appendChild(qLinkElem);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

}
