/*
 * Reads and writes document requests. Every query starts from Q_REQ, which joins the lookup tables
 * and ends in where 1 = 1, and appends fixed ' and ...' fragments or, for a search, conditions
 * built from a filter. New requests go in through insertAll on one connection with auto-commit
 * off: each request first gets its number, then, when it has a value and an account, an account
 * item, and last its own row, all committed together or rolled back.
 */
package model.cxa.dao;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import model.SigesNetDataUtil;
import model.cxa.RequisicaoData;
import model.cxa.RequisicaoSearchFilter;

import util.sql.OrderByClause;

/**
 * The document requests (cxa.t_requisicoes) with their document, situation, delivery and payment
 * modes, the employee in charge and the student of the account. A request's value is charged to
 * the account as an item of type D.
 */
public class RequisicaoOracleHome extends CxaOracleHome<RequisicaoData> {

	/**
	 * Every join is a left join, so a request with no matching document, situation, mode, employee
	 * or student row is still returned with those columns null; where 1 = 1 lets every filter
	 * begin with ' and '.
	 */
	private static final String Q_REQ = "select r.nr_requisicao NumRequisicao, r.cd_conta CodConta, "
			+ "r.cd_documento CodDocumento, d.ds_documento DescricaoDocumento, r.cd_situacao CodSituacao, "
			+ "s.ds_situacao Situacao, s.cd_cancelavel Cancelavel, r.cd_modo_entrega CodModoEntrega, "
			+ "me.ds_modo_entrega ModoEntrega, r.cd_modo_pagamento CodModoPagamento, mp.ds_modo_pagamento ModoPagamento, "
			+ "r.dt_requisicao DataRequisicao, r.dt_actualizacao DataActualizacao, r.dt_conclusao DataConclusao, "
			+ "r.vl_requisicao Valor, " + DESC + "(r.vl_requisicao) DescValor, d.vl_documento ValorDocumento, "
			+ DESC + "(d.vl_documento) DescValorDocumento, r.cd_funcionario CodFuncionario, fi.nm_completo NomeFuncionario, "
			+ "r.cd_pago Pago, r.cd_pre_pag PrePagamento, r.nr_ref_mb RefMB, r.nr_quantidade Quantidade, "
			+ "r.ds_observacoes Observacoes, r.id_item ItemConta, a.cd_curso CodCurso, a.cd_aluno CodAluno "
			+ "from cxa.t_requisicoes r left join cxa.t_documentos d on d.cd_documento = r.cd_documento "
			+ "left join cxa.t_situacoes_req s on s.cd_situacao = r.cd_situacao "
			+ "left join cxa.t_modos_entrega me on me.cd_modo_entrega = r.cd_modo_entrega "
			+ "left join cxa.t_modos_pagamento mp on mp.cd_modo_pagamento = r.cd_modo_pagamento "
			+ "left join csp.t_funcionarios f on f.cd_funcionario = r.cd_funcionario "
			+ "left join siges.t_individuo fi on fi.id_individuo = f.id_individuo "
			+ "left join cse.t_alunos a on a.cd_conta = r.cd_conta where 1 = 1";
	private static final String BY_CONTA = " and r.cd_conta = ?";
	private static final String BY_SITUACAO = " and r.cd_situacao = ?";
	/**
	 * nvl treats a missing flag, including that of a request whose situation row is absent, as
	 * 'N', so such requests count as not cancelled.
	 */
	private static final String NOT_CANCELADA = " and nvl(s.cd_cancelada, 'N') = 'N'";
	/**
	 * Not concluded includes not cancelled: both flags must be 'N' or null.
	 */
	private static final String NOT_CONCLUIDA = NOT_CANCELADA + " and nvl(s.cd_concluida, 'N') = 'N'";
	private static final String PRE_PAG = " and r.cd_pre_pag = 'S'";
	/**
	 * Both dates are set to sysdate and cd_pago starts as 'N'; insert fills the twelve
	 * placeholders in column order.
	 */
	private static final String Q_INSERT = "insert into cxa.t_requisicoes (nr_requisicao, cd_conta, cd_documento, "
			+ "cd_situacao, cd_modo_entrega, cd_modo_pagamento, dt_requisicao, dt_actualizacao, vl_requisicao, "
			+ "cd_funcionario, cd_pago, cd_pre_pag, nr_quantidade, ds_observacoes, id_item) "
			+ "values (?, ?, ?, ?, ?, ?, sysdate, sysdate, ?, ?, 'N', ?, ?, ?, ?)";
	/**
	 * cd_tipo_item is always 'D'; the seven placeholders take account, item number, description,
	 * total, debt, document and the request number as id_origem.
	 */
	private static final String Q_INSERT_ITEM = "insert into cxa.t_itens_conta (cd_conta, id_item, ds_item, "
			+ "cd_tipo_item, dt_item, vl_total, vl_divida, cd_documento, id_origem) values (?, ?, ?, 'D', sysdate, ?, ?, ?, ?)";

	private static final RequisicaoOracleHome instance = new RequisicaoOracleHome();

	private RequisicaoOracleHome() {
		super(RequisicaoData.class);
	}

	public static RequisicaoOracleHome getHome() {
		return instance;
	}

	private static List<Object> args(Object... values) {
		return new ArrayList<Object>(Arrays.asList(values));
	}

	public RequisicaoData findRequisicao(Long numRequisicao) throws SQLException {
		return one(Q_REQ + " and r.nr_requisicao = ?", numRequisicao);
	}

	public long countRequisicaoByConta(Long codConta) throws SQLException {
		return count(Q_REQ + BY_CONTA, codConta);
	}

	public ArrayList<RequisicaoData> findRequisicaoByConta(Long codConta, OrderByClause orderBy) throws SQLException {
		return list(Q_REQ + BY_CONTA, orderBy, args(codConta));
	}

	public long countRequisicaoBySituacao(Long codConta, Integer codSituacao) throws SQLException {
		return count(Q_REQ + BY_CONTA + BY_SITUACAO, codConta, codSituacao);
	}

	public ArrayList<RequisicaoData> findRequisicaoBySituacao(Long codConta, Integer codSituacao, OrderByClause orderBy)
			throws SQLException {
		return list(Q_REQ + BY_CONTA + BY_SITUACAO, orderBy, args(codConta, codSituacao));
	}

	/** The employee's requests that are neither concluded nor cancelled. */
	public long countRequisicaoNotConcluidoByFuncionario(Integer codFuncionario) throws SQLException {
		return count(Q_REQ + " and r.cd_funcionario = ?" + NOT_CONCLUIDA, codFuncionario);
	}

	public ArrayList<RequisicaoData> findRequisicoesNotConcluidoByFuncionario(Integer codFuncionario,
			OrderByClause orderBy) throws SQLException {
		return list(Q_REQ + " and r.cd_funcionario = ?" + NOT_CONCLUIDA, orderBy, args(codFuncionario));
	}

	/** Requests paid in advance. */
	public long countRequisicaoPrePagBySituacao(Long codConta, Integer codSituacao) throws SQLException {
		return count(Q_REQ + BY_CONTA + BY_SITUACAO + PRE_PAG, codConta, codSituacao);
	}

	public ArrayList<RequisicaoData> findRequisicaoPrePagBySituacao(Long codConta, Integer codSituacao,
			OrderByClause orderBy) throws SQLException {
		return list(Q_REQ + BY_CONTA + BY_SITUACAO + PRE_PAG, orderBy, args(codConta, codSituacao));
	}

	/** The account's requests of diplomas (documents of type D) that are not cancelled. */
	public ArrayList<RequisicaoData> findDiplomasNotCancelados(Long codConta) throws SQLException {
		// The type condition is on the left-joined document, so requests without a document row
		// are left out; the order is fixed in the SQL, so no OrderByClause is taken.
		return list(Q_REQ + BY_CONTA + " and d.cd_tipo_documento = 'D'" + NOT_CANCELADA + " order by r.nr_requisicao",
				codConta);
	}

	public ArrayList<RequisicaoData> findRequisicoesNotCanceladasByDocumento(Long codConta, Integer codDocumento)
			throws SQLException {
		return list(Q_REQ + BY_CONTA + " and r.cd_documento = ?" + NOT_CANCELADA + " order by r.nr_requisicao",
				codConta, codDocumento);
	}

	/** The filter's query; request dates dd-MM-yyyy. */
	private static String search(RequisicaoSearchFilter filter, List<Object> args) {
		// Each and call is given both the SQL and args, so the caller's args list is filled as a
		// side effect and must be handed to the query after search returns.
		StringBuilder sql = new StringBuilder(Q_REQ);
		and(sql, args, "r.nr_requisicao = ?", number(filter.getNumRequisicao()));
		and(sql, args, "r.cd_conta = ?", number(filter.getCodConta()));
		and(sql, args, "a.cd_curso = ?", number(filter.getCodCurso()));
		and(sql, args, "a.cd_aluno = ?", number(filter.getCodAluno()));
		and(sql, args, "r.cd_documento = ?", number(filter.getCodDocumento()));
		and(sql, args, "r.cd_situacao = ?", number(filter.getCodSituacao()));
		and(sql, args, "r.cd_funcionario = ?", number(filter.getCodFuncionario()));
		and(sql, args, "r.dt_requisicao >= to_date(?, 'DD-MM-YYYY')", filter.getDataInicio());
		// The end date is compared with < that day + 1, so the whole end day is included: with
		// start and end on the same day, rows from its midnight up to just before the next one
		// match.
		and(sql, args, "r.dt_requisicao < to_date(?, 'DD-MM-YYYY') + 1", filter.getDataFim());
		return sql.toString();
	}

	public long countSearchRequisicoes(RequisicaoSearchFilter filter) throws SQLException {
		List<Object> args = new ArrayList<Object>();
		// Java evaluates search before count receives args, so args already holds the filter's
		// values when the query runs.
		return count(search(filter, args), args);
	}

	public ArrayList<RequisicaoData> searchRequisicoes(RequisicaoSearchFilter filter, OrderByClause orderBy)
			throws SQLException {
		List<Object> args = new ArrayList<Object>();
		return list(search(filter, args), orderBy, args);
	}

	public void updateSituacao(Long numRequisicao, Integer codSituacao) throws SQLException {
		// Also stamps dt_actualizacao; with an unknown request number the statement matches no
		// row.
		update("update cxa.t_requisicoes set cd_situacao = ?, dt_actualizacao = sysdate where nr_requisicao = ?",
				codSituacao, numRequisicao);
	}

	/** Inserts the request, and its value as an item owed on the account; returns the two numbers. */
	private static Long[] insert(Connection conn, RequisicaoData req) throws SQLException {
		Long conta = number(req.getCodConta());
		Long documento = number(req.getCodDocumento());
		// The request number is taken through next on the same connection before anything is
		// written, since both the item and the request row use it.
		long numRequisicao = next(conn, "nr_requisicao", "cxa.t_requisicoes");
		// A non-empty value string is parsed as the request's value; text that is not a number
		// throws NumberFormatException, which insertAll rolls back.
		BigDecimal valor = req.getValor().length() > 0 ? new BigDecimal(req.getValor()) : null;
		// With no value given, the document's price is used: an empty value for a document priced
		// 10 gives valor 10. If neither exists, valor stays null.
		if (valor == null && documento != null) {
			Object v = value("select vl_documento from cxa.t_documentos where cd_documento = ?", documento);
			valor = v == null ? null : new BigDecimal(v.toString());
		}
		Long item = null;
		// An item is charged only when there is both a value and an account; otherwise item stays
		// null and the request row stores null as its item.
		if (valor != null && conta != null) {
			item = next(conn, "id_item", "cxa.t_itens_conta where cd_conta = ?", conta);
			Object ds = value("select ds_documento from cxa.t_documentos where cd_documento = ?", documento);
			// The item is written before the request because the request row stores the item
			// number; total and debt both start at the full value, and id_origem links back to the
			// request.
			update(conn, Q_INSERT_ITEM, conta, item, ds, valor, valor, documento, numRequisicao);
		}
		update(conn, Q_INSERT, numRequisicao, conta, documento, number(req.getCodSituacao()),
				number(req.getCodModoEntrega()), number(req.getCodModoPagamento()), valor, number(req.getCodFuncionario()),
				req.getPrePagamento().length() == 0 ? "N" : req.getPrePagamento(), number(req.getQuantidade()),
				req.getObservacoes(), item);
		return new Long[] { Long.valueOf(numRequisicao), item };
	}

	/** {request number, account item number (null when nothing is charged)}. */
	public Long[] insertRequisicao(RequisicaoData requisicao) throws SQLException {
		return insertAll(new RequisicaoData[] { requisicao });
	}

	/** Inserts them all or none; returns the first request's number. */
	public Long insertRequisicoes(RequisicaoData[] requisicoes) throws SQLException {
		// An empty array inserts nothing, so insertAll returns null and so does this.
		Long[] first = insertAll(requisicoes);
		return first == null ? null : first[0];
	}

	private static Long[] insertAll(RequisicaoData[] requisicoes) throws SQLException {
		try (Connection conn = SigesNetDataUtil.getSigesConnection()) {
			// Auto-commit off makes every statement of every request one transaction, so a failure
			// part way leaves none of them written.
			conn.setAutoCommit(false);
			try {
				Long[] first = null;
				for (RequisicaoData req : requisicoes) {
					Long[] numbers = insert(conn, req);
					first = first == null ? numbers : first;
				}
				conn.commit();
				return first;
			} catch (SQLException | RuntimeException e) {
				// Both SQL and unchecked failures, such as a bad number, roll back before being
				// rethrown; try-with-resources then closes the connection.
				conn.rollback();
				throw e;
			}
		}
	}
}
