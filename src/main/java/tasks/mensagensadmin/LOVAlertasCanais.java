package tasks.mensagensadmin;

import controller.exceptions.TaskException;

import java.util.ArrayList;

import model.msg.AlertsChannelsData;
import model.msg.AlertsData;
import model.msg.MonitoredAlertsData;
import model.msg.dao.AlertFactory;
import model.msg.dao.AlertFactoryHome;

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
 * Lists the alert/channel pairs the current user can subscribe to and publishes them as the
 * "ListaCanaisAlerta" response. init loads the request data and the factory, validator stops on a
 * missing factory, and run builds the table.
 */
public class LOVAlertasCanais extends DIFBusinessLogic {

    //Numero max de registos por lista
    public static final int MAX_ROWS_PER_PAGE = 8;

    private AlertFactory alertFactory = null;
    private TaskContext context = null;
    private String formPageCounter = null;
    private String numRowsPages = null;
    private DIFTrace objTrace = null;
    private DIFUserInterface objUser = null;
    private DIFRequest request = null;

    /**
     * Adiciona uma linha à tabela de listagem de alertas por canal.
     *
     * @param table TransferObject - Datatable
     * @param alertChannel Registo do canal de alertas
     * @throws Exception Propagaçăo de excepçőes
     */
    private void addAlertChannelRow(Datatable table, AlertsChannelsData alertChannel) throws Exception {
        //Cria nome para o canal alerta
        StringBuffer alertChannelName = new StringBuffer(alertChannel.getAlertDescription());
        // The display name is "<alert description> - <channel description>". For example, "X" and
        // "Y" give "X - Y".
        alertChannelName.append(" - ");
        alertChannelName.append(alertChannel.getChannelDescription());

        //Adiciona linha
        table.startRow(alertChannel.getAlertId());
        table.addAttributeToRow("alertName", alertChannel.getAlertName());
        table.addAttributeToRow("alertId", alertChannel.getAlertId());
        table.addAttributeToRow("channelId", alertChannel.getChannelId());
        table.addColumn("nome", true, alertChannelName.toString(), null);
        table.addColumn("subscribe", true, "Subscrever Alerta", null);
    }

    /**
     * Cria uma lista com os canais/alerta disponiveis para um utilizador.
     *
     * @param dom
     * @param rootElement Elemento mae
     * @throws Exception Propagaçăo das excepcoes recebidas na classe
     */
    private void buildAlertChannelsTable(Document dom, Element rootElement) throws Exception {
        //Obter alertas/canal disponiveis para o utilizador
        OrderByClause orderBy = alertFactory.getNewOrderByClause(2);
        // Sorts by channel id descending, then by alert id descending within each channel. The
        // clause is created for these two properties.
        orderBy.addProperty("ChannelId", "DESC", 1);
        orderBy.addProperty("AlertId", "DESC", 2);
        ArrayList<AlertsChannelsData> alertsChannels = alertFactory.getValidAlertChannels(objUser.getId(), objUser.getGroups(), request.getLanguage(), orderBy);
        Datatable table = new Datatable();

        //Cria cabecalhos para a lista
        //Descricao / Nome
        table.addHeader("nome", new Integer(2), false);
        table.addHeader("subscribe", new Integer(3), false);

        //Lista de alertas disponiveis para o utilizador
        for (int sIndex = 0; sIndex < alertsChannels.size(); sIndex++) {
            AlertsChannelsData alertChannel = alertsChannels.get(sIndex);
            //Personal Alerts?
            if (alertChannel.getChannelId().equals("3")) {
                AlertsData alert = alertFactory.getAlertById(alertChannel.getAlertId());
                MonitoredAlertsData monitoredAlert = alertFactory.getMonitoredAlert(alert.getAlertId(), alert.getGroupId());
                // A channel "3" alert with no monitored-alert record aborts the whole build. No
                // table is put in the response, and run returns false.
                if (monitoredAlert == null) {
                    //Nunca devera suceder.
                    throw new Exception("Alerta registado no canal de Alertas Pessoais sem respectivo registo nos Alertas Monitorizados.");
                } else if (monitoredAlert.getAlertType().equals("subscript")) {
                    addAlertChannelRow(table, alertChannel);
                }
            } else {
                addAlertChannelRow(table, alertChannel);
            }
        }//ciclo

        // The response is put only after every row has been added, so a failure mid-loop publishes
        // nothing.
        getContext().putResponse("ListaCanaisAlerta", table);
    }

    public String getFormPageCounter() {
        return formPageCounter;
    }

    public void setFormPageCounter(String formPageCounter) {
        this.formPageCounter = formPageCounter;
    }

    public String getNumRowsPages() {
        return numRowsPages;
    }

    public void setNumRowsPages(String numRowsPages) {
        this.numRowsPages = numRowsPages;
    }

    /**
     * Inicializacao da logica de negocio
     *
     * @return true se tudo correu bem, false caso contrário
     */
    @Override
    public boolean init() {
        boolean retValue = true;

        context = getContext();

        //Objecto de Trace
        objTrace = context.getDIFTrace();

        try {
            objTrace.doTrace("....Entering " + this.getClass().getName() + ".Init", 3);
            //Objecto com info do user
            objUser = context.getDIFUser();

            //Obtem totalidade do request.
            request = context.getDIFRequest();

            //Pagina do Form
            formPageCounter = request.getStringAttribute("ListaCanaisAlerta_pageCounter");
            numRowsPages = request.getStringAttribute("NUM_PAGS");

            //Instanciar factory
            alertFactory = AlertFactoryHome.getFactory();

            objTrace.doTrace("....Exiting " + this.getClass().getName() + ".Init", 3);
        } catch (Exception e) {
            e.printStackTrace();
            // Traces the cause's message when there is one, because a wrapped exception keeps its
            // detail in the cause.
            objTrace.doTrace("..." + (e.getCause() != null ? e.getCause().getMessage() : e.getMessage()), 0);
            // If AlertFactoryHome fails, alertFactory stays null, and validator reports that.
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
    public boolean run() {
        boolean retValue = true;

        try {
            objTrace.doTrace("....Entering " + this.getClass().getName() + ".Run", 3);
            Document dom = context.getXMLDocument();
            Element rootElement = dom.getDocumentElement();

            // alertas por canal disponiveis para este utilizador.
            buildAlertChannelsTable(dom, rootElement);

            objTrace.doTrace("....Exiting " + this.getClass().getName() + ".Run", 3);
        } catch (Exception e) {
            retValue = false;
            e.printStackTrace();
            objTrace.doTrace("...." + e.getMessage());
        }

        return retValue;
    }

    /**
     * Validator
     */
    @Override
    public void validator() throws TaskException {
        // Depends on init leaving alertFactory null when the factory could not be obtained.
        if (alertFactory == null) {
            throw new SubscricoesAlertasException("Erro de inicializacao da factory: "
                    + AlertFactory.class.getName(), new Exception("Erro de inicializacao da factory: "
                    + AlertFactory.class.getName()), request);
        }
    }
}
