package tasks.mensagensadmin;

import controller.exceptions.TaskException;

import java.util.ArrayList;

import model.msg.AlertSubscriptionsData;
import model.msg.dao.AlertFactory;
import model.msg.dao.AlertFactoryHome;
import model.msg.dao.UsersChannelFactory;
import model.msg.dao.UsersChannelFactoryHome;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.DIFTrace;
import tasks.DIFUserInterface;
import tasks.TaskContext;
import tasks.taglibs.transferobjects.datatable.Datatable;
import tasks.taskexceptions.SubscricoesAlertasException;

import util.sql.OrderByClause;

/**
 * Pages the user's alert subscriptions into "ListaSubscricoesAlerts". It also writes the user's
 * validated channel count and any submitted error id under the XML root.
 */
public class ListagemSubscricoesAlertas extends DIFBusinessLogic
{
	public static final String ERROR_SUBSCRIPTION_EXISTS = "11";
	public static final String ERROR_SUBSCRIPTION_NOT_EXISTS = "12";

	//Numero max de registos por lista
	public static final int MAX_ROWS_PER_PAGE = 8;

	private String submitedErrorMessageId = null;
	private String formPageCounter = null;
	private String numRowsPages = null;
	private TaskContext context = null;
	private DIFRequest request = null;
	private DIFTrace objTrace = null;
	private DIFUserInterface objUser = null;

	private AlertFactory alertFactory = null;
	private UsersChannelFactory usersChannelFactory = null;

	/**
	 * Cria uma lista com as subscricoes do utilizador.
	 *
	 * @param dom
	 * @param rootElement
	 *                Elemento mae
	 * @throws Exception
	 *                 Propagaçăo das excepcoes recebidas na classe
	 */
	private void buildSubscriptionTable(Document dom, Element rootElement) throws Exception
	{
		//Obter total de alertas subscritos
		long totalAlertsCount = alertFactory.getAlertSubscriptionsCount(objUser.getId().toString());

		//Obter lista de subscricoes do utilizador
        OrderByClause orderBy = alertFactory.getNewOrderByClause(2);
        // The page number and rows per page come straight from the request strings. They must be
        // set before getAlertSubscriptions so that only that page is returned. The count read just
        // above covers all of the user's subscriptions.
        orderBy.setNumPages(formPageCounter);
        orderBy.setRowsPerPage(numRowsPages);
        orderBy.addProperty("ChannelId","DESC",1);
        orderBy.addProperty("AlertId","DESC",2);
		ArrayList<AlertSubscriptionsData> subscriptions = alertFactory.getAlertSubscriptions(objUser.getId().toString(), request.getLanguage(), orderBy);

		Datatable table = new Datatable();
		// Total pages come from the full subscription count, not from the size of the page
		// returned.
		table.setTotalPages(orderBy.getPagerQuery().getTotalPages(totalAlertsCount));
		// Header order (remove, nome, canal) must match the order in which the loop adds columns
		// to each row.
		table.addHeader("remove", false);
		table.addHeader("nome", new Integer(4), false);
		table.addHeader("canal", new Integer(4), false);

		for (int sIndex = 0; sIndex < subscriptions.size(); sIndex++)
		{
			AlertSubscriptionsData subscription = subscriptions.get(sIndex);
			//Cria nome para o canal alerta
			StringBuffer subscriptionName = new StringBuffer(subscription.getAlertDescription());
			subscriptionName.append(" - ");
			subscriptionName.append(subscription.getChannelDescription());
			table.startRow(subscription.getAlertId());
			table.addAttributeToRow("alertName", subscription.getAlertName());
			table.addAttributeToRow("alertId", subscription.getAlertId());
			table.addAttributeToRow("channelId", subscription.getChannelId());
			// Keeps the combined "<alert> - <channel>" name as a row attribute, while the visible
			// columns show the two parts separately.
			table.addAttributeToRow("subscriptionName", subscriptionName.toString());
			table.addDeleteColumn("remove");
			table.addColumn("nome", true, subscription.getAlertDescription(), null);
			table.addColumn("canal", false, subscription.getChannelDescription(), null);
		}
		getContext().putResponse("ListaSubscricoesAlerts", table);
	}

	/**
	 * Inicializacao da logica de negocio
	 * 
	 * @return true se tudo correu bem, false caso contrário
	 */
	@Override
	public boolean init()
	{
		boolean retValue = true;

		context = getContext();

		//Objecto de Trace
		objTrace = context.getDIFTrace();

		try
		{
			objTrace.doTrace("....Entering " + this.getClass().getName() + ".Init", 3);
			//Objecto com info do user
			objUser = context.getDIFUser();

			//Obtem totalidade do request.
			request = context.getDIFRequest();

			// errorMessageId may be absent, which leaves the field null. Any value present must be
			// a String for this cast.
			submitedErrorMessageId = (String) request.getAttribute("errorMessageId");

			//Pagina do Form
			formPageCounter = request.getStringAttribute("ListaSubscricoes_pageCounter");
			numRowsPages = request.getStringAttribute("NUM_PAGS");

			//Instanciar factorys
			alertFactory = AlertFactoryHome.getFactory();
			usersChannelFactory = UsersChannelFactoryHome.getFactory();

			objTrace.doTrace("....Exiting " + this.getClass().getName() + ".Init", 3);

		} catch (Exception e)
		{

			e.printStackTrace();
			objTrace.doTrace("..." + (e.getCause() != null ? e.getCause().getMessage() : e.getMessage()), 0);
			retValue = false;
		}
		return retValue;
	}

	/**
	 * Runs the business logic
	 * 
	 * @return true - if the method completed without exceptions
	 */
	@Override
	public boolean run()
	{
		boolean retValue = true;

		try
		{
			objTrace.doTrace("....Entering " + this.getClass().getName() + ".Run", 3);
			Document dom = context.getXMLDocument();
			Element rootElement = dom.getDocumentElement();

			//Parametros para o dom
			setParamsInDom(dom, rootElement);

			// lista de subscricoes deste utilizador
			buildSubscriptionTable(dom, rootElement);

			objTrace.doTrace("....Exiting " + this.getClass().getName() + ".Run", 3);

		} catch (Exception e)
		{
			e.printStackTrace();
			objTrace.doTrace("...." + (e.getCause() != null ? e.getCause().getMessage() : e.getMessage()));
			retValue = false;
		}
		return retValue;
	}

	/**
	 * 
	 * @param dom -
	 *                Documento XML
	 * @param rootElement -
	 *                Elemento mae
	 * @throws Exception -
	 *                 Propagacao de excepcoes
	 */
	private void setParamsInDom(Document dom, Element rootElement) throws Exception
	{

		// obter registos de canal do utilizador
		long userChannelsCount = usersChannelFactory.getValidatedChannelsByUserCount(objUser.getId().toString());
		Element userChannelsNode = dom.createElement("RegistosCanal");
		rootElement.appendChild(userChannelsNode);
		// Counts only the user's validated channels.
		userChannelsNode.setAttribute("count", Long.toString(userChannelsCount));

		// Elemento com a mensagem de algum erro ocorrido ao submeter o form
		// de subscricao
		Element submitedErrorNode = dom.createElement("mensagemErroId");
		rootElement.appendChild(submitedErrorNode);
		// The mensagemErroId element is always appended. Its value attribute is set only for a
		// non-empty id.
		if (submitedErrorMessageId != null && submitedErrorMessageId.length() > 0)
		{
			submitedErrorNode.setAttribute("value", submitedErrorMessageId);
		}
	}

	/**
	 * Validator
	 */
	@Override
	public void validator() throws TaskException
	{
		// Checks alertFactory first, so when both factories are missing only that one is reported.
		if (alertFactory == null)
		{
			throw new SubscricoesAlertasException("Erro de inicializacao da factory: " + AlertFactory.class.getName(),
					new Exception("Erro de inicializacao da factory: " + AlertFactory.class.getName()), request);

		} else if (usersChannelFactory == null)
		{
			throw new SubscricoesAlertasException("Erro de inicializacao da factory: " + UsersChannelFactory.class.getName(),
					new Exception("Erro de inicializacao da factory: " + UsersChannelFactory.class.getName()), request);
		}

	}
}
