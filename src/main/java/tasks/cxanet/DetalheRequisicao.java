/*
 * Builds the XML detail view of a single document request. init reads the request number and an
 * optional new situation code. validator then decides whether the user is staff (group 14) and,
 * for other users, loads their current account. run optionally updates the situation, reloads the
 * request, blocks non-staff users from requests on other accounts, and appends the request's
 * fields to the root element of the context document. validator reads numRequisicao, so it depends
 * on init having run first.
 */
package tasks.cxanet;

import controller.exceptions.TaskException;

import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;

import model.cse.dao.AlunoData;
import model.cse.dao.CSEFactoryHome;
import model.cxa.ContaCorrenteData;
import model.cxa.ModoPagamentoData;
import model.cxa.RequisicaoData;
import model.cxa.SituacaoRequisicaoData;
import model.cxa.dao.CXAFactoryHome;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.DIFTrace;
import tasks.DIFUser;

import util.NumberUtil;
import util.dateutils.DateConverter;

public class DetalheRequisicao extends DIFBusinessLogic
{
    /**
     * Raw request number from the request attributes; validator rejects it unless NumberUtil
     * considers it a number.
     */
    String  numRequisicao;
    /**
     * New situation code to apply; run only uses it for staff users.
     */
    String  situacao;
    /**
     * Set only by validator; stays false when the group lookup throws.
     */
    boolean funcionario;
    /**
     * Current account of a non-staff user; it is never loaded for staff, so run reads it only when
     * funcionario is false.
     */
    ContaCorrenteData conta;

    public DetalheRequisicao()
    {};

    public boolean init()
    {
        DIFRequest difReq = this.getContext().getDIFRequest();

        this.numRequisicao = difReq.getStringAttribute("numRequisicao");
        this.situacao = difReq.getStringAttribute("situacao");
        return true;
    }

    public boolean run()
    {
        Document dom = this.getContext().getXMLDocument();
        DIFTrace objTrace = this.getContext().getDIFTrace();
        DIFSession objSession = this.getContext().getDIFSession();
        RequisicaoData requisicao;
        AlunoData aluno = null;

        ArrayList<SituacaoRequisicaoData> situacoes = null;

        // The update runs before findRequisicao, so the details written below already show the new
        // situation. A non-numeric situacao raises NumberFormatException, which is ignored: the
        // update is skipped and the details are still shown.
        if (this.situacao != null && this.funcionario)
        {
            try
            {
                CXAFactoryHome.getFactory().updateSituacao(Long.valueOf(this.numRequisicao), Integer.valueOf(this.situacao));
            }
            catch (SQLException e)
            {
                e.printStackTrace();
                objTrace.doTrace(e.getLocalizedMessage(), 0);
                return false;
            }
            catch (NumberFormatException ex)
            {
            }
        }

        try
        {
            requisicao = CXAFactoryHome.getFactory().findRequisicao(Long.valueOf(this.numRequisicao));
            // Ownership check for non-staff users: the request's account code must equal their own
            // account code, otherwise run returns false without writing any XML.
            if (!this.funcionario && !requisicao.getCodConta().equals(this.conta.getCodConta()))
            {
                objTrace.doTrace("A requisicao " + this.numRequisicao + " nao e da conta do aluno.", 0);
                return false;
            }
            if (this.funcionario)
            {
                // Only staff see the owning student, found from the request's account code parsed
                // as an Integer, along with the situation list used to build the Situacoes
                // element.
                aluno = CSEFactoryHome.getFactory().getAlunoByConta(Integer.valueOf(requisicao.getCodConta()));
                situacoes = CXAFactoryHome.getFactory().findAllSituacoesRequisicao(null);
            }
        }
        catch (SQLException e)
        {
            e.printStackTrace();
            objTrace.doTrace(e.getLocalizedMessage(), 0);
            return false;
        }

        Element rootElement = dom.getDocumentElement();

        Element funcionarioElement = dom.createElement("Funcionario");
        funcionarioElement.setAttribute("value", funcionario ? "true" : "false");
        rootElement.appendChild(funcionarioElement);

        Element sessionElement = dom.createElement("Session");
        sessionElement.setAttribute("_SR_", objSession.getDIFRequest().getService());
        sessionElement.setAttribute("_ST_", objSession.getDIFRequest().getStage().toString());
        rootElement.appendChild(sessionElement);

        if (this.funcionario && situacoes != null)
        {

            Element situacoesElement = dom.createElement("Situacoes");
            rootElement.appendChild(situacoesElement);

            // A blank entry with empty id and descricao goes first, ahead of the real situations.
            Element situacaoVaziaElement = dom.createElement("Situacao");
            situacaoVaziaElement.setAttribute("id", "");
            situacaoVaziaElement.setAttribute("descricao", "");
            situacoesElement.appendChild(situacaoVaziaElement);

            for (int i = 0; i < situacoes.size(); i++)
            {
                SituacaoRequisicaoData situacao = situacoes.get(i);

                Element situacaoElement = dom.createElement("Situacao");
                situacaoElement.setAttribute("id", situacao.getCodSituacao());
                // The descricao attribute holds the situation's sigla, not a longer text.
                situacaoElement.setAttribute("descricao", situacao.getSigla());
                situacoesElement.appendChild(situacaoElement);
            }
        }

        Element documentoElement = dom.createElement("Requisicao");
        rootElement.appendChild(documentoElement);
        documentoElement.setAttribute("id", requisicao.getNumRequisicao());
        documentoElement.setAttribute("descricao", requisicao.getDescricaoDocumento());

        try
        {
            // The date is parsed and reformatted with the same dd-MM-yyyy pattern. A value that
            // fails to parse is traced at level 1, and "N/A" is written instead.
            documentoElement.setAttribute("data", DateConverter.dateToString(DateConverter.stringToDate(requisicao.getDataActualizacao(), "dd-MM-yyyy"), "dd-MM-yyyy"));
        }
        catch (ParseException e)
        {
            objTrace.doTrace("Error parsing date: \"" + requisicao.getDataActualizacao() + "\"", 1);
            documentoElement.setAttribute("data", "N/A");
        }

        // An empty getValor selects the document's value description, and any other value selects
        // the request's own; for example, valor "" yields getDescValorDocumento. A null or empty
        // result from either becomes "N/A".
        String valor = requisicao.getValor().length() == 0 ? requisicao.getDescValorDocumento() : requisicao.getDescValor();
        if (valor == null || valor.length() == 0)
            valor = "N/A";

        documentoElement.setAttribute("valor", valor);

        documentoElement.setAttribute("funcionario", requisicao.getNomeFuncionario());
        documentoElement.setAttribute("modoEntrega", requisicao.getModoEntrega());
        documentoElement.setAttribute("modoPagamento", requisicao.getModoPagamento());
        documentoElement.setAttribute("pago", requisicao.getPago());
        // The Multibanco reference is shown only when the payment mode code equals
        // ModoPagamentoData.MULTIBANCO, otherwise "N/A".
        documentoElement.setAttribute("refMB", requisicao.getCodModoPagamento().equals(ModoPagamentoData.MULTIBANCO) ? requisicao.getRefMB() : "N/A");
        documentoElement.setAttribute("situacao", requisicao.getSituacao());
        documentoElement.setAttribute("codSituacao", requisicao.getCodSituacao());
        documentoElement.setAttribute("cancelavel", requisicao.getCancelavel());

        // aluno is set only for staff, giving for example "Name ( course / number )".
        if (aluno != null)
            documentoElement.setAttribute("aluno", aluno.getNmAlunoInt() + " ( " + aluno.getCdCurso() + " / " + aluno.getCdAluno() + " )");

        return true;
    }

    /**
     * Sets funcionario and, for non-staff users, conta, then rejects a non-numeric request number
     * with a TaskException.
     */
    @Override
    public void validator() throws TaskException
    {
        DIFRequest difReq = this.getContext().getDIFRequest();
        DIFTrace objTrace = this.getContext().getDIFTrace();
        DIFUser objUser = this.getContext().getDIFUser();
        DIFSession objSession = this.getContext().getDIFSession();

        try
        {
            // Any exception from the group lookup is swallowed, which leaves the user treated as
            // non-staff.
            this.funcionario = objUser.hasGroup(Short.valueOf("14"));
        }
        catch (Exception e)
        {
        }

        // Non-staff users get their current account resolved here, and run compares it against the
        // request's account.
        if (!this.funcionario) this.conta = CXANetTaskCommon.getContaCorrente(this.getContext(), objSession, objTrace, objUser.hasGroup(Short.valueOf("14")));

        // This check makes sure run's Long.valueOf(numRequisicao) receives a value NumberUtil
        // accepts as numeric.
        if (!NumberUtil.isNumber(this.numRequisicao))
        {
            throw new TaskException("N\u00ef\u00bf\u00bdo foi possivel calcular o numero da requisi\u00ef\u00bf\u00bd\u00ef\u00bf\u00bdo .", null);
        }
    }
}
