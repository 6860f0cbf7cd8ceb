/*
 * ExtractoOracleHome is one shared instance reached through getHome. filters builds the statement
 * query for one account, appending each optional condition and its argument in placeholder order.
 * countMovimentos and getMovimentos pass the same inputs through filters, so the count matches the
 * list that the OrderByClause sorts and pages.
 */
package model.cxa.dao;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import model.cxa.MovimentoData;

import util.sql.OrderByClause;

/**
 * The statement of an account: its items (debits, D) and its receipts (credits, C), by date.
 */
public class ExtractoOracleHome extends CxaOracleHome<MovimentoData> {

	/**
	 * Items come out as type D and receipts as C, and the first branch's aliases name the columns
	 * of both. The cast gives items a text NrCheque to line up with r.nr_cheque. Wrapping the
	 * union as m lets the filters and the order by use those aliases.
	 */
	private static final String Q_MOVIMENTOS = "select * from (select i.cd_conta CodConta, i.id_item Numero, 'D' Tipo, "
			+ "i.ds_item Descricao, i.dt_item Data, i.vl_total Valor, " + DESC + "(i.vl_total) DescValor, "
			+ "cast(null as varchar2(30)) NrCheque from cxa.t_itens_conta i union all select r.cd_conta, r.nr_receb, 'C', "
			+ "r.ds_receb, r.dt_receb, r.vl_receb, " + DESC + "(r.vl_receb), r.nr_cheque from cxa.t_recebimentos r) m "
			+ "where m.CodConta = ?";

	private static final ExtractoOracleHome instance = new ExtractoOracleHome();

	private ExtractoOracleHome() {
		super(MovimentoData.class);
	}

	public static ExtractoOracleHome getHome() {
		return instance;
	}

	private static String filters(List<Object> args, Long codConta, String descricao, Date dataMin, Date dataMax,
			Double valor, String nrCheque) {
		// The account goes first because the placeholder in Q_MOVIMENTOS comes before every
		// appended one.
		args.add(codConta);
		StringBuilder sql = new StringBuilder(Q_MOVIMENTOS);
		and(sql, args, "upper(m.Descricao) like '%' || upper(?) || '%'", descricao);
		// Dates become Timestamps, so the time of day counts; a dataMax at midnight excludes later
		// movements that same day.
		and(sql, args, "m.Data >= ?", dataMin == null ? null : new Timestamp(dataMin.getTime()));
		and(sql, args, "m.Data <= ?", dataMax == null ? null : new Timestamp(dataMax.getTime()));
		and(sql, args, "m.Valor = ?", valor);
		// Items have a null NrCheque, so filtering by cheque number leaves only receipts.
		and(sql, args, "m.NrCheque = ?", nrCheque);
		return sql.toString();
	}

	public long countMovimentos(Long codConta, String descricao, Date dataMin, Date dataMax, Double valor,
			String nrCheque) throws SQLException {
		List<Object> args = new ArrayList<Object>();
		return count(filters(args, codConta, descricao, dataMin, dataMax, valor, nrCheque), args);
	}

	public ArrayList<MovimentoData> getMovimentos(Long codConta, String descricao, Date dataMin, Date dataMax,
			Double valor, String nrCheque, OrderByClause orderBy) throws SQLException {
		List<Object> args = new ArrayList<Object>();
		return list(filters(args, codConta, descricao, dataMin, dataMax, valor, nrCheque), orderBy, args);
	}
}
