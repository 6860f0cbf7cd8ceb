/*
 * Lists the penalties charged on an account's items from cxa.t_multas_item, either for the whole
 * account or for one item, ordered by date within each item.
 */
package model.cxa.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.cxa.MultaItemData;

/**
 * The penalties charged on account items (cxa.t_multas_item).
 */
public class MultaItemOracleHome extends CxaOracleHome<MultaItemData> {

	private static final String Q_CONTA = "select m.nr_conta CodConta, m.item_conta ItemConta, i.ds_item DescricaoItem, "
			+ "m.ds_valor_multa DsValorMulta, m.vl_multa Valor, " + DESC + "(m.vl_multa) DescValor, m.dt_multa Data "
			+ "from cxa.t_multas_item m left join cxa.t_itens_conta i on i.cd_conta = m.nr_conta and i.id_item = m.item_conta "
			+ "where m.nr_conta = ?";

	private static final MultaItemOracleHome instance = new MultaItemOracleHome();

	private MultaItemOracleHome() {
		super(MultaItemData.class);
	}

	public static MultaItemOracleHome getHome() {
		return instance;
	}

	public ArrayList<MultaItemData> findMultasItemByConta(Long codConta) throws SQLException {
		return list(Q_CONTA + " order by m.item_conta, m.dt_multa", codConta);
	}

	public ArrayList<MultaItemData> findMultasItemByContaAndItem(Long codConta, Long numItem) throws SQLException {
		// The item filter follows the account placeholder, so codConta binds first and numItem
		// second.
		return list(Q_CONTA + " and m.item_conta = ? order by m.dt_multa", codConta, numItem);
	}
}
