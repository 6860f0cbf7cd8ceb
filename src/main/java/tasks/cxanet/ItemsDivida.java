/*
 * Builds a paged, sortable table of the debt items of one current account, with a closing row that
 * sums the outstanding debt, and puts it in the response as "Items" together with a
 * "showPagamentosOnline" flag. The methods share state through instance fields. validator resolves
 * the account, or sets naoTemContaCorrente when there is none. init copies the paging and sort
 * attributes from the request and reads the institution type from configuration. run depends on
 * the fields that validator and init set, then queries and renders.
 */
package tasks.cxanet;

import controller.exceptions.TaskException;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;

import model.cxa.ContaCorrenteData;
import model.cxa.ItemContaCorrenteData;
import model.cxa.dao.CXAFactoryHome;

import pt.bratevex.siges.model.rules.cse.config.CSEConfiguration;
import pt.bratevex.siges.model.rules.cxa.config.CXAConfiguration;
import pt.bratevex.utils.config.ConfigurationException;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.DIFTrace;
import tasks.DIFUser;
import tasks.taglibs.transferobjects.datatable.DataTableStyle;
import tasks.taglibs.transferobjects.datatable.Datatable;
import tasks.taskexceptions.ContaCorrenteException;

import util.NumberUtil;
import util.sql.OrderByClause;

public class ItemsDivida extends DIFBusinessLogic
{
    /**
     * Set by validator. It stays null when the lookup throws, and run does not read it in that
     * case.
     */
    private ContaCorrenteData conta;
    /**
     * Each sort value is paired with an "Ind" marker. Only a non-empty marker selects its column,
     * and the paired value is what gets passed to addProperty.
     */
    private String    formAtraso;
    private String    formAtrasoInd;
    private String    formDataVencimento;
    private String    formDataVencimentoInd;
    private String    formDescricao;
    private String    formDescricaoInd;
    private String    formTipo;
    private String    formTipoInd;
    private String    formTotal;
    private String    formTotalDivida;
    private String    formTotalDividaInd;
    private String    formTotalInd;
    private String    formTotalPago;
    private String    formTotalPagoInd;
    /**
     * Starts false. validator sets it to true when no current account is found, so run shows an
     * empty table instead of querying.
     */
    private Boolean naoTemContaCorrente=false;
    /**
     * Both paging values are request strings passed on unparsed to the OrderByClause.
     */
    private String    numRowsPages;
    private String pageCounter;
    /**
     * Either "PUBLICO" or "PRIVADA". It chooses which label run shows for items of type "P".
     */
    private String tipoInstituicao;

    /**
     * Returns false only when reading the configuration throws.
     */
    public boolean init()
    {
        DIFRequest difReq = this.getContext().getDIFRequest();
        this.pageCounter = (String) difReq.getAttribute("Items_pageCounter");

        this.numRowsPages = (String) difReq.getAttribute("MAX_NUM_ROWS");

        try
        {
         // The configuration is read before any form attribute, so a ConfigurationException leaves
         // every sort field null.
         if ( (CSEConfiguration.getInstance().getInstituicaoPublica()) ) {
             this.tipoInstituicao = "PUBLICO";
         } else {
             this.tipoInstituicao = "PRIVADA";
         }
            this.formDescricao = (String) difReq.getAttribute("Items_FORM_descricao");
            this.formDescricaoInd = (String) difReq.getAttribute("Items_FORM_IND_descricao");
            this.formTipo = (String) difReq.getAttribute("Items_FORM_tipo");
            this.formTipoInd = (String) difReq.getAttribute("Items_FORM_IND_tipo");
            this.formDataVencimento = (String) difReq.getAttribute("Items_FORM_dataVencimento");
            this.formDataVencimentoInd = (String) difReq.getAttribute("Items_FORM_IND_dataVencimento");
            this.formTotal = (String) difReq.getAttribute("Items_FORM_total");
            this.formTotalInd = (String) difReq.getAttribute("Items_FORM_IND_total");
            this.formTotalDivida = (String) difReq.getAttribute("Items_FORM_totalDivida");
            this.formTotalDividaInd = (String) difReq.getAttribute("Items_FORM_IND_totalDivida");
            this.formTotalPago = (String) difReq.getAttribute("Items_FORM_totalPago");
            this.formTotalPagoInd = (String) difReq.getAttribute("Items_FORM_IND_totalPago");
            this.formAtraso = (String) difReq.getAttribute("Items_FORM_atraso");
            this.formAtrasoInd = (String) difReq.getAttribute("Items_FORM_IND_atraso");
            return true;
        }
        catch (ConfigurationException e)
        {
            e.printStackTrace();
        }

        return false;
    }

    public boolean run()
    {
        DIFTrace objTrace = this.getContext().getDIFTrace();
        try
        {

            ArrayList<ItemContaCorrenteData> items;
            long resultCount;
            Datatable datatable;
            // order items

            OrderByClause orderBy = CXAFactoryHome.getFactory().getNewOrderByClause(1);

            // Sorting is considered only when the descricao value is present. The markers are then
            // checked in a fixed order and the first non-empty one wins, so at most one property
            // is added. For example, if both the tipo and total markers are set, only "Tipo" is
            // used.
            if (this.formDescricao != null)
            {
                if ((this.formDescricaoInd != null) && (this.formDescricaoInd.length() != 0))
                {
                    orderBy.addProperty("Descricao", this.formDescricao);
                }
                else if ((this.formTipoInd != null) && (this.formTipoInd.length() != 0))
                {
                    orderBy.addProperty("Tipo", this.formTipo);
                }
                else if ((this.formDataVencimentoInd != null) && (this.formDataVencimentoInd.length() != 0))
                {
                    orderBy.addProperty("DataVencimento", this.formDataVencimento);
                }
                else if ((this.formTotalInd != null) && (this.formTotalInd.length() != 0))
                {
                    orderBy.addProperty("Total", this.formTotal);
                }
                else if ((this.formTotalDividaInd != null) && (this.formTotalDividaInd.length() != 0))
                {
                    orderBy.addProperty("TotalDivida", this.formTotalDivida);
                }
                else if ((this.formTotalPagoInd != null) && (this.formTotalPagoInd.length() != 0))
                {
                    orderBy.addProperty("TotalPago", this.formTotalPago);
                }
                else if ((this.formAtrasoInd != null) && (this.formAtrasoInd.length() != 0))
                {
                    orderBy.addProperty("Atraso", this.formAtraso);
                }
            }

            orderBy.setNumPages(this.pageCounter);
            orderBy.setRowsPerPage(this.numRowsPages);

            // With no account, the list is empty and the count is zero, so the table has no item
            // rows and the total shows zero.
            if (naoTemContaCorrente)
            {
               items = new ArrayList<ItemContaCorrenteData>();
               resultCount = 0;
            }
            else
            {
               // findItemsDivida returns only the requested page, shaped by orderBy.
               // countItemsDivida counts every item of the account, and that count is what the
               // page total is computed from.
               items = CXAFactoryHome.getFactory().findItemsDivida(new Long(conta.getCodConta()), orderBy);
               resultCount = CXAFactoryHome.getFactory().countItemsDivida(new Long(conta.getCodConta()));
            }

            DataTableStyle style = new DataTableStyle();
            style.setCssClass("destaque");
            style.setColspan(2);

            datatable = new Datatable();

            datatable.setTotalPages(orderBy.getPagerQuery().getTotalPages(resultCount));

            // Headers are registered before any row. Only the debt column carries the highlight
            // style, and the same style is reused for its cells and its total row.
            datatable.addHeader("descricao", new Integer(3), true);
            datatable.addHeader("tipo", new Integer(15), true);
            datatable.addHeader("dataVencimento", new Integer(4), true);
            datatable.addHeader("total", new Integer(5), true);
            datatable.addHeader("totalPago", new Integer(14), true);
            datatable.addHeader("totalDivida", new Integer(6), true, style);

            // Sums the raw debt values across the page shown, skipping empty strings.
            BigDecimal totalDivida = new BigDecimal(0);

            String moeda = "";

            for (int i = 0; i < items.size(); i++)
            {
                ItemContaCorrenteData item = items.get(i);

                if (!item.getTotalDivida().equals(""))
                {
                    totalDivida = totalDivida.add(new BigDecimal(item.getTotalDivida()));
                }

                // The currency suffix comes from the first non-empty formatted debt and starts at
                // its first space, so "12.50 EUR" gives " EUR". With no space, substring throws,
                // the exception is swallowed and moeda stays empty, so the next item is tried.
                if (!item.getDescTotalDivida().equals("") && moeda.equals(""))
                {
                    try
                    {
                        moeda = item.getDescTotalDivida().substring(item.getDescTotalDivida().indexOf(" "));
                    }
                    catch (Exception e)
                    {
                    }
                }

                datatable.startRow(item.getItemConta());
                datatable.addColumn("descricao", true, item.getDescricao(), null);

                // Maps type codes to label placeholders. For "P" the label depends on the
                // institution type, and any code other than P, E, C or D shows "N/A".
                datatable.addColumn("tipo", false, item.getTipo().equals("P") ? (this.tipoInstituicao.equals("PUBLICO") ? "${16}" : "${17}") : item.getTipo().equals("E") ? "${18}" : item.getTipo().equals("C") ? "${20}" : item.getTipo().equals("D") ? "${19}" : "N/A",
                        null);

                datatable.addColumn("dataVencimento", false, item.getDataVencimentoFormato3(), null);

                datatable.addColumn("total", false, item.getDescTotal(), null);
                // The flag is true only when the paid amount, with commas removed, is above zero.
                // For example, "1,234.50" becomes 1234.5, which gives true.
                datatable.addColumn("totalPago", (new Double(item.getTotalPago().replaceAll(",", "")).doubleValue() > 0), item.getDescTotalPago(), null);

                datatable.addColumn("totalDivida", false, item.getDescTotalDivida(), null, style);
            }

            // The two closing rows use ids just past the item rows. With 3 items, "4" is a blank
            // separator and "5" holds the total label, the formatted sum and the currency suffix.
            datatable.addBottomSeparator("" + (items.size() + 1), "totalDivida", "");
            datatable.addBottomSeparator("" + (items.size() + 2), "totalDivida", "${6}: " + NumberUtil.formatCurrency(totalDivida.toString()) + moeda, style);

            this.getContext().putResponse("Items", datatable);

            // "Items" has already been put in the response, so a ConfigurationException raised
            // here still leaves the table in the response while run returns false.
            if (CXAConfiguration.getInstance().getPagamentosOnlineAtivo())
            {
                // pagamentos online
                this.getContext().putResponse("showPagamentosOnline", "true");
            }
            else
            {
                this.getContext().putResponse("showPagamentosOnline", "false");
            }


            return true;
        }
        catch (SQLException e)
        {
            // SQL and configuration failures are printed and traced, and run then returns false.
            e.printStackTrace();

            objTrace.doTrace(e.getLocalizedMessage(), 0);
        }
        catch (ConfigurationException e)
        {
            e.printStackTrace();

            objTrace.doTrace(e.getLocalizedMessage(), 0);
        }

        return false;
    }

    /**
     * Looks up the current account for the user, passing whether the user belongs to group "14". A
     * ContaCorrenteException is not propagated; it only sets the flag, so the task still renders
     * an empty table.
     */
    @Override
    public void validator() throws TaskException
    {
        DIFTrace objTrace = this.getContext().getDIFTrace();
        DIFUser objUser = this.getContext().getDIFUser();
        DIFSession objSession = this.getContext().getDIFSession();

        try
        {
            this.conta = CXANetTaskCommon.getContaCorrente(this.getContext(), objSession, objTrace, objUser.hasGroup(Short.valueOf("14")));
        }
        catch (ContaCorrenteException ce)
        {
           this.naoTemContaCorrente = true;

        }
    }

}
