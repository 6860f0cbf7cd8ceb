/*
 * Connects the CXAFactory interface to the Oracle home classes that read and write this module's
 * records. Each method either calls a home, reached through that home's static getHome() accessor,
 * or calls one of its own overloads that fills in a null argument and then reaches the home. The
 * class declares no fields, so an instance carries no state of its own; any shared state lives
 * behind the homes. SQLExceptions from the homes are never caught here and reach the caller
 * unchanged. getNewOrderByClause is the only method that builds an object instead of calling a
 * home.
 */
package model.cxa.dao;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;

import model.csp.dao.FuncionarioData;
import model.cxa.ContaCorrenteData;
import model.cxa.DocumentoData;
import model.cxa.EmolumentoData;
import model.cxa.FacturaData;
import model.cxa.GrupoDocumentoData;
import model.cxa.ItemContaCorrenteData;
import model.cxa.ItemData;
import model.cxa.ModalidadeData;
import model.cxa.ModoEntregaData;
import model.cxa.ModoPagamentoData;
import model.cxa.MoedaData;
import model.cxa.MovimentoData;
import model.cxa.MultaItemData;
import model.cxa.PrestacaoData;
import model.cxa.PropinaData;
import model.cxa.REFMBAlunoData;
import model.cxa.RecebimentoData;
import model.cxa.ReciboData;
import model.cxa.RequisicaoData;
import model.cxa.RequisicaoSearchFilter;
import model.cxa.SebentaData;
import model.cxa.SituacaoRequisicaoData;

import util.sql.OracleOrderByClause;
import util.sql.OrderByClause;

/**
 * Oracle implementation of CXAFactory; every call is delegated to the matching Oracle home.
 */
public class CXAFactoryOracle implements CXAFactory {

    /**
     * All seven keys go to PropinaOracleHome in the same order, and its String result is returned
     * as is. No argument is checked or defaulted here, so the home decides what a null in any
     * boxed code means.
     */
    @Override
    public String calculaPropinas(Long codConta, Long codAluno, Integer codCurso, String anoLectivo, Integer codPreco, Integer codPropina, Integer codModalidade) throws SQLException {
        return PropinaOracleHome.getHome().calculaPropinas(codConta, codAluno, codCurso, anoLectivo, codPreco, codPropina, codModalidade);
    }

    /**
     * This convenience overload passes a null type code to the one-argument form. Both overloads
     * therefore run the same home query, and a change to counting logic belongs in the home or in
     * that overload, not here.
     */
    @Override
    public long countAllDocumentos() throws SQLException {
        return countAllDocumentos(null);
    }

    /**
     * The type code may be null, as the no-argument overload passes it; it is forwarded untouched
     * to DocumentoOracleHome.
     */
    @Override
    public long countAllDocumentos(String codTipoDocumento) throws SQLException {
        return DocumentoOracleHome.getHome().countAllDocumentos(codTipoDocumento);
    }

    /**
     * The simple counters from here on return the home's count as a primitive long. They take no
     * filter, so only the home's query decides which rows are counted.
     */
    @Override
    public long countAllEmolumentos() throws SQLException {
        return EmolumentoOracleHome.getHome().countAllEmolumentos();
    }

    @Override
    public long countAllGruposDocumento() throws SQLException {
        return GrupoDocumentoOracleHome.getHome().countAllGruposDocumento();
    }

    /**
     * The home class name here is ModosEntregaOracleHome, with the plural, unlike the other homes;
     * every modo-entrega method in this class uses that same home.
     */
    @Override
    public long countAllModosEntrega() throws SQLException {
        return ModosEntregaOracleHome.getHome().countAllModosEntrega();
    }

    @Override
    public long countAllModosPagamento() throws SQLException {
        return ModoPagamentoOracleHome.getHome().countAllModosPagamento();
    }

    @Override
    public long countAllSebentas() throws SQLException {
        return SebentaOracleHome.getHome().countAllSebentas();
    }

    @Override
    public long countAllSituacoesRequisicao() throws SQLException {
        return SituacaoRequisicaoOracleHome.getHome().countAllSituacoesRequisicao();
    }

    /**
     * This overload forwards a null type code to the two-argument form, the same pattern as
     * countAllDocumentos and findDocumentosByDescricao.
     */
    @Override
    public long countDocumentosByDescricao(String descricao) throws SQLException {
        return countDocumentosByDescricao(descricao, null);
    }

    @Override
    public long countDocumentosByDescricao(String descricao, String codTipoDocumento) throws SQLException {
        return DocumentoOracleHome.getHome().countDocumentosByDescricao(descricao, codTipoDocumento);
    }

    /**
     * The key is a primitive long, unlike the boxed codes elsewhere. A caller holding a Long is
     * auto-unboxed, so a null key throws NullPointerException before any query runs.
     */
    @Override
    public long countEmolumentoByTabelaPreco(long codEmolumento) throws SQLException {
        return EmolumentoOracleHome.getHome().countEmolumentoByTabelaPreco(codEmolumento);
    }

    @Override
    public long countEmolumentosByDescricao(String descricao) throws SQLException {
        return EmolumentoOracleHome.getHome().countEmolumentosByDescricao(descricao);
    }

    /**
     * The description is forwarded as given. Any matching rule, exact or partial, is applied
     * inside GrupoDocumentoOracleHome.
     */
    @Override
    public long countGruposDocumentoByDescricao(String descricao)
            throws SQLException {
        return GrupoDocumentoOracleHome.getHome().countGruposDocumentoByDescricao(descricao);
    }

    /**
     * It takes the same five keys, in the same order, that getItems uses. A caller can count with
     * the exact arguments it later passes to getItems with an OrderByClause.
     */
    @Override
    public long countItems(String anoLectivo, Integer codPreco, Integer codPropina, Integer codModalidade, Integer numItem) throws SQLException {
        return ItemOracleHome.getHome().countItems(anoLectivo, codPreco, codPropina, codModalidade, numItem);
    }

    /**
     * The count is keyed by account and receipt number. findItemsByRecebimento reads the same home
     * with the same two keys for the list itself.
     */
    @Override
    public long countItemsByRecebimento(Long codConta, Long numReceb) throws SQLException {
        return ItemContaCorrenteOracleHome.getHome().countItemsByRecebimento(codConta, numReceb);
    }

    /**
     * This two-key count has no extra filters. It pairs with findItemsByRefMB and
     * findItemsByRefMBValidOnly, which take the same account and reference keys.
     */
    @Override
    public long countItemsByRefMB(Long codConta, Long refMB) throws SQLException {
        return ItemContaCorrenteOracleHome.getHome().countItemsByRefMB(codConta, refMB);
    }

    /**
     * This filtered variant also narrows by the lectivo code, description and item type, forwarded
     * in the same order. Unlike the eight-argument findItemsByRefMB, it takes no date bounds.
     */
    @Override
    public long countItemsByRefMB(Long _codConta, Long _refMB, String codeLectivo, String descricao, String tipoItem ) throws SQLException{
    	return ItemContaCorrenteOracleHome.getHome().countItemsByRefMB( _codConta, _refMB, codeLectivo, descricao, tipoItem );
    }
    
    /**
     * Conta o número de débitos que não estão inseridos em nenhum recebimento
     */
    @Override
    public long countItemsDivida(Long codConta) throws SQLException {
        // findItemsDivida reads the same home with the same account code and returns the matching
        // list.
        return ItemContaCorrenteOracleHome.getHome().countItemsDivida(codConta);
    }

    /**
     * It takes four keys, while getModalidadesValidas adds numItem as a fifth. A count and a list
     * fetched with otherwise equal keys are therefore computed from different argument sets.
     */
    @Override
    public long countModalidadesValidas(Long codConta, String anoLectivo, Integer codPreco, Integer codPropina) throws SQLException {
        return ModalidadeOracleHome.getHome().countModalidadesValidas(codConta, anoLectivo, codPreco, codPropina);
    }

    /**
     * Every filter is a boxed type, a String or a Date, so each can be passed as null;
     * ExtractoOracleHome decides what a null filter means. getMovimentos takes the same six
     * filters plus an OrderByClause.
     */
    @Override
    public long countMovimentos(Long codConta, String descricao, Date dataMin, Date dataMax, Double valor, String nrCheque) throws SQLException {
        return ExtractoOracleHome.getHome().countMovimentos(codConta, descricao, dataMin, dataMax, valor, nrCheque);
    }

    /**
     * The five keys match getPrestacoes in order, so the count and the fetch can be driven by one
     * set of arguments.
     */
    @Override
    public long countPrestacoes(String anoLectivo, Integer codPreco, Integer codPropina, Integer codModalidade, Integer numItem) throws SQLException {
        return PrestacaoOracleHome.getHome().countPrestacoes(anoLectivo, codPreco, codPropina, codModalidade, numItem);
    }

    /**
     * The account plus an anoLectivo string selects the rows. findPropinasByContaAnoLectivo uses
     * the same pair with an ordering.
     */
    @Override
    public long countPropinasByContaAnoLectivo(Long codConta, String anoLectivo) throws SQLException {
        return ItemContaCorrenteOracleHome.getHome().countPropinasByContaAnoLectivo(codConta, anoLectivo);
    }

    /**
     * This count is keyed by propina code rather than year. It mirrors findPropinasByPropina.
     */
    @Override
    public long countPropinasByPropina(Long codConta, Integer codPropina) throws SQLException {
        return ItemContaCorrenteOracleHome.getHome().countPropinasByPropina(codConta, codPropina);
    }

    /**
     * This count takes only the account code. findPropinasDivida additionally takes an anoLectivo,
     * so the two calls are not always given the same filter.
     */
    @Override
    public long countPropinasDivida(Long codConta) throws SQLException {
        return ItemContaCorrenteOracleHome.getHome().countPropinasDivida(codConta);
    }

    /**
     * The dias window is forwarded as a boxed Integer. The same account and window feed
     * findPropinasVencer, getDiasPropinasVencer and getValorPropinasVencer.
     */
    @Override
    public long countPropinasVencer(Long codConta, Integer dias) throws SQLException {
        return ItemContaCorrenteOracleHome.getHome().countPropinasVencer(codConta, dias);
    }

    /**
     * This count is served by RecebimentoOracleHome, not ItemContaCorrenteOracleHome. It counts
     * receipts for one item, the reverse of countItemsByRecebimento.
     */
    @Override
    public long countRecebimentosByItem(Long codConta, Long numItem) throws SQLException {
        return RecebimentoOracleHome.getHome().countRecebimentosByItem(codConta, numItem);
    }

    /**
     * This count is keyed only by account. findRequisicaoByConta returns the matching list with an
     * ordering.
     */
    @Override
    public long countRequisicaoByConta(Long codConta) throws SQLException {
        return RequisicaoOracleHome.getHome().countRequisicaoByConta(codConta);
    }

    /**
     * Conta o número de requisições para uma conta com uma dada situação
     */
    @Override
    public long countRequisicaoBySituacao(Long codConta, Integer codSituacao) throws SQLException {
        // Both codes are boxed and forwarded unchanged. findRequisicaoBySituacao takes the same
        // pair for the list.
        return RequisicaoOracleHome.getHome().countRequisicaoBySituacao(codConta, codSituacao);
    }

    /**
     * Conta as requisições não pagas, não canceladas de um determinado funcionário
     */
    @Override
    public long countRequisicaoNotConcluidoByFuncionario(Integer codFuncionario) throws SQLException {
        // It is keyed by employee code, not account. findRequisicoesNotConcluidoByFuncionario
        // lists the same rows.
        return RequisicaoOracleHome.getHome().countRequisicaoNotConcluidoByFuncionario(codFuncionario);
    }

    /**
     * This is the PrePag counterpart of countRequisicaoBySituacao, with the same two keys. It
     * pairs with findRequisicaoPrePagBysituacao.
     */
    @Override
    public long countRequisicaoPrePagBySituacao(Long codConta, Integer codSituacao) throws SQLException {
        return RequisicaoOracleHome.getHome().countRequisicaoPrePagBySituacao(codConta, codSituacao);
    }

    /**
     * The filter object is passed by reference and not inspected here. searchRequisicoes takes the
     * same filter, so reusing one instance keeps count and search on the same criteria.
     */
    @Override
    public long countSearchRequisicoes(RequisicaoSearchFilter filter) throws SQLException {
        return RequisicaoOracleHome.getHome().countSearchRequisicoes(filter);
    }

    /**
     * The argument order is course first, then student. That is the same order
     * findContaCorrente(Integer, Long) takes, and the home's Long result is returned unchanged.
     */
    @Override
    public Long createContaCorrenteforAluno(Integer cd_curso, Long cd_aluno) throws SQLException {
        return ContaCorrenteOracleHome.getHome().createContaCorrenteforAluno(cd_curso, cd_aluno);
    }

    /**
     * Delete methods return nothing. The only failure signal they give the caller is a propagated
     * SQLException.
     */
    @Override
    public void deleteDocumento(Integer codDocumento) throws SQLException {
        DocumentoOracleHome.getHome().deleteDocumento(codDocumento);
    }

    @Override
    public void deleteGrupoDocumento(Integer codGrupo) throws SQLException {
        GrupoDocumentoOracleHome.getHome().deleteGrupoDocumento(codGrupo);
    }

    /**
     * The code is passed straight to ModosEntregaOracleHome; existence is not checked before the
     * delete.
     */
    @Override
    public void deleteModoEntrega(Integer codModoEntrega)
            throws SQLException {
        ModosEntregaOracleHome.getHome().deleteModoEntrega(codModoEntrega);
    }

    /**
     * The code is forwarded unchanged; any rule about modes still in use is left to
     * ModoPagamentoOracleHome.
     */
    @Override
    public void deleteModoPagamento(Integer codModoPagamento)
            throws SQLException {
        ModoPagamentoOracleHome.getHome().deleteModoPagamento(codModoPagamento);
    }

    /**
     * The key is named codDocumento, matching findSebenta, insertSebenta and updateSebenta, which
     * all reach SebentaOracleHome.
     */
    @Override
    public void deleteSebenta(Integer codDocumento) throws SQLException {
        SebentaOracleHome.getHome().deleteSebenta(codDocumento);
    }

    /**
     * Apaga uma situação específica de uma requisição
     */
    @Override
    public void deleteSituacaoRequisicao(Integer codSituacaoRequisicao) throws SQLException {
        // The integer key identifies the situation record itself, not a request. This differs from
        // updateSituacao, which changes a request's situation.
        SituacaoRequisicaoOracleHome.getHome().deleteSituacaoRequisicao(codSituacaoRequisicao);
    }

    /**
     * This overload passes a null type code to the two-argument form, so the single-argument and
     * typed listings share one home call.
     */
    @Override
    public ArrayList<DocumentoData> findAllDocumentos(OrderByClause orderBy) throws SQLException {
        return findAllDocumentos(orderBy, null);
    }

    @Override
    public ArrayList<DocumentoData> findAllDocumentos(OrderByClause orderBy, String codTipoDocumento) throws SQLException {
        return DocumentoOracleHome.getHome().findAllDocumentos(orderBy, codTipoDocumento);
    }

    /**
     * The course code is forwarded alone. The overload below adds a document-type string and also
     * calls DocumentoOracleHome directly.
     */
    @Override
    public ArrayList<DocumentoData> findAllDocumentosOrderByGrupo(Integer codCurso) throws SQLException {
        return DocumentoOracleHome.getHome().findAllDocumentosOrderByGrupo(codCurso);
    }
    
    @Override
    public ArrayList<DocumentoData> findAllDocumentosOrderByGrupo(Integer codCurso, String tipoDocumento) throws SQLException {
        return DocumentoOracleHome.getHome().findAllDocumentosOrderByGrupo(codCurso, tipoDocumento);
    }

    /**
     * Listing methods hand the caller's OrderByClause to the home as is. Clauses from
     * getNewOrderByClause are the Oracle kind the homes receive.
     */
    @Override
    public ArrayList<EmolumentoData> findAllEmolumentos(OrderByClause orderBy) throws SQLException {
        return EmolumentoOracleHome.getHome().findAllEmolumentos(orderBy);
    }

    @Override
    public ArrayList<GrupoDocumentoData> findAllGruposDocumento(OrderByClause orderBy) throws SQLException {
        return GrupoDocumentoOracleHome.getHome().findAllGruposDocumento(orderBy);
    }

    @Override
    public ArrayList<ModoEntregaData> findAllModosEntrega(OrderByClause orderBy) throws SQLException {
        return ModosEntregaOracleHome.getHome().findAllModosEntrega(orderBy);
    }

    /**
     * This lists delivery modes tied to one document code. findAllModosPagamentoByDocumento does
     * the same for payment modes.
     */
    @Override
    public ArrayList<ModoEntregaData> findAllModosEntregaByDocumento(Integer codDocumento) throws SQLException {
        return ModosEntregaOracleHome.getHome().findAllModosEntregaByDocumento(codDocumento);
    }

    @Override
    public ArrayList<ModoPagamentoData> findAllModosPagamento(OrderByClause orderBy) throws SQLException {
        return ModoPagamentoOracleHome.getHome().findAllModosPagamento(orderBy);
    }
    
    @Override
    public ArrayList<ModoPagamentoData> findAllModosPagamentoByDocumento(Integer codDocumento) throws SQLException {
        return ModoPagamentoOracleHome.getHome().findAllModosPagamentoByDocumento(codDocumento);
    }

    /**
     * This returns SebentaData descriptions from SebentaOracleHome. The grouped sebenta listing
     * below returns DocumentoData instead.
     */
    @Override
    public ArrayList<SebentaData> findAllSebentasDescricoes(OrderByClause orderBy) throws SQLException {
        return SebentaOracleHome.getHome().findAllSebentasDescricoes(orderBy);
    }

    /**
     * It reads from DocumentoOracleHome and yields DocumentoData, not SebentaData. The student and
     * subject codes are forwarded alongside the course code.
     */
    @Override
    public ArrayList<DocumentoData> findAllSebentasOrderByGrupo(Integer codCurso, Long codAluno, Integer codDisciplina) throws SQLException {
        return DocumentoOracleHome.getHome().findAllSebentasOrderByGrupo(codCurso, codAluno, codDisciplina);
    }

    /**
     * Encontra todas as situações de requisição
     */
    @Override
    public ArrayList<SituacaoRequisicaoData> findAllSituacoesRequisicao(OrderByClause orderBy) throws SQLException {
        return SituacaoRequisicaoOracleHome.getHome().findAllSituacoesRequisicao(orderBy);
    }

    /**
     * This lookup uses the natural key of course and student. The overload below uses the
     * account's own numeric code.
     */
    @Override
    public ContaCorrenteData findContaCorrente(Integer codCurso, Long codAluno) throws SQLException {
        return ContaCorrenteOracleHome.getHome().findContaCorrente(codCurso, codAluno);
    }

    /**
     * The single Long key identifies the account directly. Any null or missing-row result comes
     * from the home unchanged.
     */
    @Override
    public ContaCorrenteData findContaCorrente(Long codConta) throws SQLException {
        return ContaCorrenteOracleHome.getHome().findContaCorrente(codConta);
    }

    /**
     * Encontra todos os diplomas de uma conta, que não estejam cancelados
     */
    @Override
    public ArrayList<RequisicaoData> findDiplomasNotCancelados(Long codConta) throws SQLException {
        // Only the account code is used; the home applies the diploma and not-cancelled selection.
        return RequisicaoOracleHome.getHome().findDiplomasNotCancelados(codConta);
    }

    /**
     * This overload forwards a null type code to the three-argument form, the same defaulting used
     * by the other document overloads.
     */
    @Override
    public DocumentoData findDocumento(Integer codDocumento, Integer codCurso) throws SQLException {
        return findDocumento(codDocumento, codCurso, null);
    }

    @Override
    public DocumentoData findDocumento(Integer codDocumento, Integer codCurso, String codTipoDocumento) throws SQLException {
        return DocumentoOracleHome.getHome().findDocumento(codDocumento, codCurso, codTipoDocumento);
    }

    /**
     * Here the type code comes first and the course second, the reverse of findDocumento's
     * parameter order.
     */
    @Override
    public ArrayList<DocumentoData> findDocumentos(String codTipoDocumento, Integer codCurso) throws SQLException {
        return DocumentoOracleHome.getHome().findDocumentos(codTipoDocumento, codCurso);
    }

    /**
     * This overload passes a null type code to the three-argument form, keeping description
     * searches on one home path.
     */
    @Override
    public ArrayList<DocumentoData> findDocumentosByDescricao(String descricao, OrderByClause orderBy) throws SQLException {
        return findDocumentosByDescricao(descricao, orderBy, null);
    }

    @Override
    public ArrayList<DocumentoData> findDocumentosByDescricao(String descricao, OrderByClause orderBy, String codTipoDocumento) throws SQLException {
        return DocumentoOracleHome.getHome().findDocumentosByDescricao(descricao, orderBy, codTipoDocumento);
    }

    @Override
    public EmolumentoData findEmolumento(Long codEmolumento) throws SQLException {
        return EmolumentoOracleHome.getHome().findEmolumento(codEmolumento);
    }

    @Override
    public ArrayList<EmolumentoData> findEmolumentosByDescricao(String descricao, OrderByClause orderBy) throws SQLException {
        return EmolumentoOracleHome.getHome().findEmolumentosByDescricao(descricao, orderBy);
    }

    /**
     * This reads an employee record, a type from model.csp.dao, through DocumentoOracleHome, keyed
     * by document and course.
     */
    @Override
    public FuncionarioData findFuncionario(Integer codDocumento, Integer codCurso) throws SQLException {
        return DocumentoOracleHome.getHome().findFuncionario(codDocumento, codCurso);
    }

    @Override
    public GrupoDocumentoData findGrupoDocumento(Integer codGrupo) throws SQLException {
        return GrupoDocumentoOracleHome.getHome().findGrupoDocumento(codGrupo);
    }

    @Override
    public ArrayList<GrupoDocumentoData> findGruposDocumentoByDescricao(String descricao, OrderByClause orderBy) throws SQLException {
        return GrupoDocumentoOracleHome.getHome().findGruposDocumentoByDescricao(descricao, orderBy);
    }

    /**
     * The item is identified by the account plus an item number within that account; both are
     * forwarded as given.
     */
    @Override
    public ItemContaCorrenteData findItem(Long codConta, Long itemConta) throws SQLException {
        return ItemContaCorrenteOracleHome.getHome().findItem(codConta, itemConta);
    }

    /**
     * It returns the items under one receipt, ordered by the caller's clause.
     * countItemsByRecebimento gives the matching total.
     */
    @Override
    public ArrayList<ItemContaCorrenteData> findItemsByRecebimento(Long codConta, Long numReceb, OrderByClause orderBy) throws SQLException {
        return ItemContaCorrenteOracleHome.getHome().findItemsByRecebimento(codConta, numReceb, orderBy);
    }

    /**
     * It calls the home's four-argument findItemsByRefMB with false as the last argument.
     * findItemsByRefMBValidOnly makes the same call with true, and that flag is the only
     * difference between the two.
     */
    @Override
    public ArrayList<ItemContaCorrenteData> findItemsByRefMB(Long codConta, Long refMB, OrderByClause orderBy) throws SQLException {
        return ItemContaCorrenteOracleHome.getHome().findItemsByRefMB(codConta, refMB, orderBy,false);
    }

    /**
     * The date bounds are Strings, so their format is whatever ItemContaCorrenteOracleHome parses.
     * The countItemsByRefMB overload takes the same first five filters but no dates.
     */
    @Override
    public ArrayList<ItemContaCorrenteData> findItemsByRefMB(Long _codConta, Long _refMB, String codeLectivo, String descricao, String tipoItem , String dataInicio, String dataFim, OrderByClause _orderBy) throws SQLException{
    	return ItemContaCorrenteOracleHome.getHome().findItemsByRefMB( _codConta, _refMB, codeLectivo, descricao, tipoItem, dataInicio, dataFim, _orderBy );
    }
    
    /**
     * Same home call as findItemsByRefMB, but with the trailing flag set to true.
     */
    @Override
    public ArrayList<ItemContaCorrenteData> findItemsByRefMBValidOnly(Long codConta, Long refMB, OrderByClause orderBy) throws SQLException {
        return ItemContaCorrenteOracleHome.getHome().findItemsByRefMB(codConta, refMB, orderBy,true);
    }
    
    /**
     * Encontra todos os items de uma determinada conta que estão em dívida e que não foram recebidos
     */
    @Override
    public ArrayList<ItemContaCorrenteData> findItemsDivida(Long codConta, OrderByClause orderBy) throws SQLException {
        // The ordering is applied by the home. countItemsDivida gives the size of the same set.
        return ItemContaCorrenteOracleHome.getHome().findItemsDivida(codConta, orderBy);
    }

    @Override
    public ModoEntregaData findModoEntrega(Integer codModoEntrega)
            throws SQLException {
        return ModosEntregaOracleHome.getHome().findModoEntrega(codModoEntrega);
    }

    @Override
    public ModoPagamentoData findModoPagamento(Integer codModoPagamento)
            throws SQLException {
        return ModoPagamentoOracleHome.getHome().findModoPagamento(codModoPagamento);
    }

    /**
     * The same account and year pair feeds countPropinasByContaAnoLectivo.
     */
    @Override
    public ArrayList<ItemContaCorrenteData> findPropinasByContaAnoLectivo(Long codConta, String anoLectivo, OrderByClause orderBy) throws SQLException {
        return ItemContaCorrenteOracleHome.getHome().findPropinasByContaAnoLectivo(codConta, anoLectivo, orderBy);
    }

    @Override
    public ArrayList<ItemContaCorrenteData> findPropinasByPropina(Long codConta, Integer codPropina, OrderByClause orderBy) throws SQLException {
        return ItemContaCorrenteOracleHome.getHome().findPropinasByPropina(codConta, codPropina, orderBy);
    }

    /**
     * It takes an anoLectivo that countPropinasDivida does not. A count from there may not equal
     * this list's size when a year is given.
     */
    @Override
    public ArrayList<ItemContaCorrenteData> findPropinasDivida(Long codConta, String anoLectivo, OrderByClause orderBy) throws SQLException {
        return ItemContaCorrenteOracleHome.getHome().findPropinasDivida(codConta, anoLectivo, orderBy);
    }

    /**
     * No OrderByClause is accepted. The grouping by year and any ordering are fixed inside the
     * home.
     */
    @Override
    public ArrayList<ItemContaCorrenteData> findPropinasDividaGroupByAno(Long codConta) throws SQLException {
        return ItemContaCorrenteOracleHome.getHome().findPropinasDividaGroupByAno(codConta);
    }

    /**
     * The dias window is forwarded as a boxed Integer together with the ordering.
     */
    @Override
    public ArrayList<ItemContaCorrenteData> findPropinasVencer(Long codConta, Integer dias, OrderByClause orderBy) throws SQLException {
        return ItemContaCorrenteOracleHome.getHome().findPropinasVencer(codConta, dias, orderBy);
    }

    /**
     * Encontra uma requisição específica
     */
    @Override
    public RequisicaoData findRequisicao(Long numRequisicao) throws SQLException {
        // The request number is the only key; the home's result, including any empty result, is
        // returned untouched.
        return RequisicaoOracleHome.getHome().findRequisicao(numRequisicao);
    }

    @Override
    public ArrayList<RequisicaoData> findRequisicaoByConta(Long codConta, OrderByClause orderBy) throws SQLException {
        return RequisicaoOracleHome.getHome().findRequisicaoByConta(codConta, orderBy);
    }

    /**
     * Encontra todas as requisições de uma conta com uma dada situação
     */
    @Override
    public ArrayList<RequisicaoData> findRequisicaoBySituacao(Long codConta, Integer codSituacao, OrderByClause orderBy) throws SQLException {
        return RequisicaoOracleHome.getHome().findRequisicaoBySituacao(codConta, codSituacao, orderBy);
    }

    /**
     * The public method name ends in lower-case "situacao", while the home method it calls ends in
     * "Situacao". A rename on either side must keep that mapping.
     */
    @Override
    public ArrayList<RequisicaoData> findRequisicaoPrePagBysituacao(Long codConta, Integer codSituacao, OrderByClause orderBy) throws SQLException {
        return RequisicaoOracleHome.getHome().findRequisicaoPrePagBySituacao(codConta, codSituacao, orderBy);
    }

    /**
     * Devolve uma lista com todas as requisições não canceladas
     */
    @Override
    public ArrayList<RequisicaoData> findRequisicoesNotCanceladasByDocumento(Long codConta, Integer codDocumento) throws SQLException {
        // This is keyed by account and document code; the home excludes cancelled requests.
        return RequisicaoOracleHome.getHome().findRequisicoesNotCanceladasByDocumento(codConta, codDocumento);
    }

    /**
     * Devolve uma lista das requisições não pagas de um determinado funcionário
     */
    @Override
    public ArrayList<RequisicaoData> findRequisicoesNotConcluidoByFuncionario(Integer codFuncionario, OrderByClause orderBy) throws SQLException {
        // The employee code and ordering are forwarded. countRequisicaoNotConcluidoByFuncionario
        // counts the same set.
        return RequisicaoOracleHome.getHome().findRequisicoesNotConcluidoByFuncionario(codFuncionario, orderBy);
    }

    /**
     * Sebentas are looked up by document code, the same key used to delete, insert and update
     * them.
     */
    @Override
    public SebentaData findSebenta(Integer codDocumento) throws SQLException {
        return SebentaOracleHome.getHome().findSebenta(codDocumento);
    }

    /**
     * Encontra uma situação de requisição específica
     */
    @Override
    public SituacaoRequisicaoData findSituacaoRequisicao(Integer codSituacaoRequisicao) throws SQLException {
        return SituacaoRequisicaoOracleHome.getHome().findSituacaoRequisicao(codSituacaoRequisicao);
    }
    
    /**
     * Pesquisa com o array de possíveis referências multibanco do 
     * aluno a data limite de cada uma
     */
	@Override
	public ArrayList<ItemContaCorrenteData> getDataLimiteOfRefMBByConta( Long _codConta ) throws SQLException{
		// The public get-prefixed name maps to the home's find-prefixed method; only the account
		// code is passed.
		return ItemContaCorrenteOracleHome.getHome().findDataLimiteOfRefMBByConta( _codConta );
	}
    

    /**
     * It returns a primitive int from the home, for the same account and dias window that
     * findPropinasVencer uses.
     */
    @Override
    public int getDiasPropinasVencer(Long codConta, Integer dias) throws SQLException {
        return ItemContaCorrenteOracleHome.getHome().getDiasPropinasVencer(codConta, dias);
    }

	/**
	 * An invoice is identified by three parts: number, financial institution id and series id. All
	 * three are forwarded in that order.
	 */
	@Override
	public FacturaData getFactura(Long numFactura, Integer idIfinanceira, Integer idSerie) throws SQLException {
		return FacturaOracleHome.getHome().getFactura(numFactura, idIfinanceira, idSerie);
	}

	/**
	 * This lists the invoices linked to one account item, keyed by account and item number.
	 */
	@Override
	public ArrayList<FacturaData> getFacturasByItem(Long codConta, Long numItem) throws SQLException {
		return FacturaOracleHome.getHome().getFacturasByItem(codConta, numItem);
	}

	@Override
	public ItemContaCorrenteData getItemByIdOrigem(Long idOrigem)
			throws SQLException {
		// The lookup is by origin id alone; the home method is find-prefixed although this method
		// is get-prefixed.
		return ItemContaCorrenteOracleHome.getHome().findItemByIdOrigem(
				idOrigem);
	}

	@Override
	public ArrayList<ItemData> getItems(String anoLectivo, Integer codPreco, Integer codPropina, Integer codModalidade, Integer numItem, OrderByClause orderBy) throws SQLException {
        // The same five keys as countItems, plus the caller's ordering.
        return ItemOracleHome.getHome().getItems(anoLectivo, codPreco, codPropina, codModalidade, numItem, orderBy);
    }

    @Override
    public ArrayList<ItemContaCorrenteData> getItemsByCursoAluno(Integer cdCurso, Long cdAluno) throws SQLException {
        // It maps to the home's findItemsByCursoAluno, with the course code first and the student
        // code second.
        return ItemContaCorrenteOracleHome.getHome().findItemsByCursoAluno(cdCurso, cdAluno);
    }

    @Override
    public long getMediaTempoConclusao(Integer codDocumento) throws SQLException {
        // The average is returned as a primitive long computed by the home; its unit is defined
        // there.
        return DocumentoOracleHome.getHome().getMediaTempoConclusao(codDocumento);
    }

    @Override
    public ModalidadeData getModalidade(Integer codModalidade) throws SQLException {
        // The single-code lookup maps to the home's getByCod. The overload below instead resolves
        // a modalidade through five price and item keys.
        return ModalidadeOracleHome.getHome().getByCod(codModalidade);
    }

    @Override
    public ModalidadeData getModalidade(String anoLectivo, Integer codPreco, Integer codPropina, Integer codModalidade, Integer numItem) throws SQLException {
        return ModalidadeOracleHome.getHome().getModalidade(anoLectivo, codPreco, codPropina, codModalidade, numItem);
    }

    @Override
    public ArrayList<ModalidadeData> getModalidadesValidas(Long codConta, String anoLectivo, Integer codPreco, Integer codPropina, Integer numItem) throws SQLException {
        // It takes five keys, including numItem, while countModalidadesValidas takes only four.
        return ModalidadeOracleHome.getHome().getModalidadesValidas(codConta, anoLectivo, codPreco, codPropina, numItem);
    }

    @Override
    public MoedaData getMoeda(Integer cdMoeda) throws SQLException {
        // This maps to MoedaOracleHome's getMoedaBycdMoeda, keyed by the currency code.
        return MoedaOracleHome.getHome().getMoedaBycdMoeda(cdMoeda);
    }

    @Override
    public ArrayList<MovimentoData> getMovimentos(Long codConta, String descricao, Date dataMin, Date dataMax, Double valor, String nrCheque, OrderByClause orderBy) throws SQLException {
        // The six filters match countMovimentos, plus the ordering.
        return ExtractoOracleHome.getHome().getMovimentos(codConta, descricao, dataMin, dataMax, valor, nrCheque, orderBy);
    }

    @Override
    public ArrayList<MultaItemData> getMultasItemByConta(Long codConta) throws SQLException {
        // This lists fines for a whole account. The overload below narrows them to one item
        // number.
        return MultaItemOracleHome.getHome().findMultasItemByConta(codConta);
    }

    @Override
    public ArrayList<MultaItemData> getMultasItemByContaAndItem(Long codConta, Long numItem) throws SQLException {
        return MultaItemOracleHome.getHome().findMultasItemByContaAndItem(codConta, numItem);
    }

    @Override
    public OrderByClause getNewOrderByClause(int maxProps) {
        // It builds an OracleOrderByClause with the caller's maxProps and returns it typed as the
        // OrderByClause interface. Callers of the interface get a clause matching the homes this
        // factory calls, without naming the Oracle class.
        return new OracleOrderByClause(maxProps);
    }

    @Override
    public ArrayList<PrestacaoData> getPrestacoes(String anoLectivo, Integer codPreco, Integer codPropina, Integer codModalidade, Integer numItem, OrderByClause orderBy) throws SQLException {
        // The five keys match countPrestacoes, plus the ordering.
        return PrestacaoOracleHome.getHome().getPrestacoes(anoLectivo, codPreco, codPropina, codModalidade, numItem, orderBy);
    }

    @Override
    public PropinaData getPropina(Integer codPropina) throws SQLException {
        return PropinaOracleHome.getHome().getPropina(codPropina);
    }

    @Override
    public RecebimentoData getRecebimento(Long codConta, Long numRecebimento)
      throws SQLException {
        // A receipt is identified by account and receipt number. getRecebimentosByItem goes the
        // other way, from an item to its receipts.
        return RecebimentoOracleHome.getHome().getRecebimento(codConta, numRecebimento);
    }

    @Override
    public ArrayList<RecebimentoData> getRecebimentosByItem(Long codConta, Long numItem, OrderByClause orderBy) throws SQLException {
        return RecebimentoOracleHome.getHome().getRecebimentosByItem(codConta, numItem, orderBy);
    }

    @Override
    public ReciboData getRecibo(Long numRecibo, Integer idFinanceira, Integer idSerie)
      throws SQLException {
        // A recibo uses the same three-part key shape as a factura: number, financial id and
        // series id.
        return ReciboOracleHome.getHome().getRecibo(numRecibo, idFinanceira, idSerie);
    }


    @Override
    public ArrayList<ReciboData> getReciboByFactura(Long numFactura, Integer idFinanceira, Integer idSerie)
      throws SQLException {
        // The lookup passes an invoice's three-part key and can return several recibos as a list.
        return ReciboOracleHome.getHome().getReciboByFactura(numFactura, idFinanceira, idSerie);
    }

    /**
     * Lista todas as referências válidas de um aluno
     */
    @Override
    public ArrayList<REFMBAlunoData> getReferenciasValidasByAluno( String cdAluno, String cdCurso, OrderByClause orderBy ) throws SQLException{
    	// The student and course codes are Strings here, unlike the Integer and Long codes used
    	// elsewhere, and are forwarded in that order.
    	return REFMBAlunoOracleHome.getHome().getReferenciasValidasByAluno( cdAluno, cdCurso, orderBy);
    }
    
    @Override
    public Object[] getSaldoConta(Long codConta) throws SQLException {
        // The Object array's length and slot meanings are set by ContaCorrenteOracleHome. Callers
        // read positions the home fills, so any change to that layout must be made on both sides.
        return ContaCorrenteOracleHome.getHome().getSaldoConta(codConta);
    }

    @Override
    public String getSiglaMoedaRef() throws SQLException {
        // It takes no arguments and returns the reference currency's sigla from MoedaOracleHome.
        return MoedaOracleHome.getHome().findSiglaMoedaRef();
    }

    @Override
    public EmolumentoData getValorEmolumento(Integer cdCurso, Long cdAluno, String cdLectivo, Integer cdEmolumento) throws SQLException {
        // It maps to the home's findValorEmolumento with course, student, lectivo and emolumento
        // codes, in that order.
        return EmolumentoOracleHome.getHome().findValorEmolumento(cdCurso, cdAluno, cdLectivo, cdEmolumento);
    }

    @Override
    public Object[] getValorEmolumentosDivida(Long codConta) throws SQLException {
        // This is another positional Object array whose layout is defined by
        // ItemContaCorrenteOracleHome.
        return ItemContaCorrenteOracleHome.getHome().getValorEmolumentosDivida(codConta);
    }

    @Override
    public String getValorMultasDivida(Long codConta) throws SQLException {
        // The fines total comes back as a String, so any numeric parsing is left to the caller.
        return ItemContaCorrenteOracleHome.getHome().getValorMultasDivida(codConta);
    }

    @Override
    public String getValorPrevisaoMultas(Long codConta) throws SQLException {
        // It maps to the home's findValorPrevisaoMultas and returns a String, like
        // getValorMultasDivida.
        return ItemContaCorrenteOracleHome.getHome().findValorPrevisaoMultas(codConta);
    }

    @Override
    public Object[] getValorPropinasDivida(Long codConta) throws SQLException {
        // This is a positional Object array; the slot layout is defined by
        // ItemContaCorrenteOracleHome.
        return ItemContaCorrenteOracleHome.getHome().getValorPropinasDivida(codConta);
    }

    @Override
    public Object[] getValorPropinasVencer(Long codConta, Integer dias, Boolean planosPagamentosAtivos) throws SQLException {
        // The boxed Boolean is forwarded as is, so a null flag reaches the home unchanged
        // alongside the account and dias window.
        return ItemContaCorrenteOracleHome.getHome().getValorPropinasVencer(codConta, dias,planosPagamentosAtivos);
    }

    @Override
    public Integer insertDocumento(DocumentoData documento) throws SQLException {
        // The home's Integer result is returned as the insert's outcome; the document object is
        // passed unchanged.
        return DocumentoOracleHome.getHome().insertDocumento(documento);
    }

    @Override
    public Integer insertGrupoDocumento(GrupoDocumentoData grupo) throws SQLException {
        return GrupoDocumentoOracleHome.getHome().insertGrupoDocumento(grupo);
    }

    /**
     * Deprecated, and the only method that takes a Connection. The caller supplies the connection
     * and it is handed to the home unchanged, so the caller remains responsible for it.
     */
    @Override
    @Deprecated
    public Long insertItemContaCorrente(ItemContaCorrenteData itemContaCorrente, Integer codDocumento,
      Integer codCurso, Connection conn)
      throws SQLException {
        return ItemContaCorrenteOracleHome.getHome().insertItemContaCorrente(itemContaCorrente, codDocumento, codCurso, conn);
    }

    @Override
    public Integer insertModoEntrega(ModoEntregaData modoEntrega) throws SQLException {
        return ModosEntregaOracleHome.getHome().insertModoEntrega(modoEntrega);
    }

    @Override
    public Integer insertModoPagamento(ModoPagamentoData modoPagamento)
      throws SQLException {
        return ModoPagamentoOracleHome.getHome().insertModoPagamento(modoPagamento);
    }

    @Override
    public Long[] insertRequisicao(RequisicaoData requisicao) throws SQLException {
        // A single request insert returns a Long array from the home, while the batch insert below
        // returns a single Long.
        return RequisicaoOracleHome.getHome().insertRequisicao(requisicao);
    }

    @Override
    public Long insertRequisicoes(RequisicaoData[] requisicoes) throws SQLException {
        // The whole array is handed to the home in one call.
        return RequisicaoOracleHome.getHome().insertRequisicoes(requisicoes);
    }

    @Override
    public void insertSebenta(SebentaData sebenta) throws SQLException {
        // Unlike the other inserts, this returns nothing, because the home's insertSebenta result
        // is not passed back.
        SebentaOracleHome.getHome().insertSebenta(sebenta);
    }

    /**
     * Insere uma situação de uma requisição
     */
    @Override
    public Integer insertSituacaoRequisicao(SituacaoRequisicaoData situacaoRequisicao) throws SQLException {
        return SituacaoRequisicaoOracleHome.getHome().insertSituacaoRequisicao(situacaoRequisicao);
    }

    /**
     * Pesquisa de requisições
     */
    @Override
    public ArrayList<RequisicaoData> searchRequisicoes(RequisicaoSearchFilter filter, OrderByClause orderBy) throws SQLException {
        // The same filter instance can be given to countSearchRequisicoes; ordering applies only
        // to this list call.
        return RequisicaoOracleHome.getHome().searchRequisicoes(filter, orderBy);
    }

    @Override
    public void updateDocumento(DocumentoData documento) throws SQLException {
        DocumentoOracleHome.getHome().updateDocumento(documento);
    }

    @Override
    public void updateGrupoDocumento(GrupoDocumentoData grupo) throws SQLException {
        GrupoDocumentoOracleHome.getHome().updateGrupoDocumento(grupo);
    }

    @Override
    public void updateModoEntrega(ModoEntregaData modoEntrega)
            throws SQLException {
        ModosEntregaOracleHome.getHome().updateModoEntrega(modoEntrega);
    }

    @Override
    public void updateModoPagamento(ModoPagamentoData modoPagamento)
      throws SQLException {
        ModoPagamentoOracleHome.getHome().updateModoPagamento(modoPagamento);
    }

    @Override
    public void updateSebenta(SebentaData sebenta) throws SQLException {
        SebentaOracleHome.getHome().updateSebenta(sebenta);
    }

    /**
     * This changes the situation of one request, identified by its number, to the given situation
     * code. updateSituacaoRequisicao instead edits a situation record itself.
     */
    @Override
    public void updateSituacao(Long numRequisicao, Integer codSituacao) throws SQLException {
        RequisicaoOracleHome.getHome().updateSituacao(numRequisicao, codSituacao);
    }

    /**
     * Actualiza uma situação da requisição
     */
    @Override
    public void updateSituacaoRequisicao(SituacaoRequisicaoData situacaoRequisicao) throws SQLException {
        SituacaoRequisicaoOracleHome.getHome().updateSituacaoRequisicao(situacaoRequisicao);
    }
}
