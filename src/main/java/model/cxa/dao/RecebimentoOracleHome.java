/*
 * Reads an account's payment receipts: one by number, or those that paid an item, counted or
 * listed. The two item queries share Q_BY_ITEM, derived once from Q_RECEB, so they return its
 * columns plus the paid amount.
 */
package model.cxa.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;

import model.cxa.RecebimentoData;

import util.sql.OrderByClause;

/**
 * The receipts of payment into the accounts (cxa.t_recebimentos) and what each paid of the items
 * (cxa.t_itens_receb).
 */
public class RecebimentoOracleHome extends CxaOracleHome<RecebimentoData> {

	private static final String Q_RECEB = "select r.cd_conta CodConta, r.nr_receb NumRecebimento, r.dt_receb Data, "
			+ "r.vl_receb Valor, " + DESC + "(r.vl_receb) DescValor, r.ds_receb Descricao, r.nr_cheque NrCheque "
			+ "from cxa.t_recebimentos r where r.cd_conta = ?";
	/**
	 * Built by text replacement: the paid columns go in before from, the join on account and
	 * receipt number before where, and the item condition at the end; String.replace changes every
	 * match, so a new ' from ' or ' where ' in Q_RECEB would be spliced too.
	 */
	private static final String Q_BY_ITEM = Q_RECEB.replace(" from ", ", x.vl_pago ValorPago, " + DESC
			+ "(x.vl_pago) DescValorPago from ").replace(" where ", " join cxa.t_itens_receb x on x.cd_conta = r.cd_conta "
			+ "and x.nr_receb = r.nr_receb where ") + " and x.id_item = ?";

	private static final RecebimentoOracleHome instance = new RecebimentoOracleHome();

	private RecebimentoOracleHome() {
		super(RecebimentoData.class);
	}

	public static RecebimentoOracleHome getHome() {
		return instance;
	}

	public RecebimentoData getRecebimento(Long codConta, Long numRecebimento) throws SQLException {
		return one(Q_RECEB + " and r.nr_receb = ?", codConta, numRecebimento);
	}

	public long countRecebimentosByItem(Long codConta, Long numItem) throws SQLException {
		return count(Q_BY_ITEM, codConta, numItem);
	}

	/** With what each receipt paid of the item (ValorPago). */
	public ArrayList<RecebimentoData> getRecebimentosByItem(Long codConta, Long numItem, OrderByClause orderBy)
			throws SQLException {
		return list(Q_BY_ITEM, orderBy, new ArrayList<Object>(Arrays.asList(codConta, numItem)));
	}
}
