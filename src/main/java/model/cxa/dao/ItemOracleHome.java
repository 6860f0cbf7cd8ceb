/*
 * Counts and lists the price-table items of cxa.t_items, each with its value and a DESC-wrapped
 * value. Rows can be filtered by any mix of school year, price table, tuition, modality and item
 * number. PriceTable.where extends the query and fills args in step, and count and list receive
 * that same list.
 */
package model.cxa.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import model.cxa.ItemData;

import util.sql.OrderByClause;

/**
 * The items of the price tables (cxa.t_items).
 */
public class ItemOracleHome extends CxaOracleHome<ItemData> {

	/**
	 * The trailing 1 = 1 gives a where clause that the appended filter conditions can extend.
	 */
	private static final String Q_ALL = "select t.cd_lectivo AnoLectivo, t.cd_preco CodPreco, t.cd_propina CodPropina, "
			+ "t.cd_modalidade CodModalidade, t.nr_item NumItem, t.ds_item Descricao, t.vl_item Valor, "
			+ DESC + "(t.vl_item) DescValor from cxa.t_items t where 1 = 1";

	private static final ItemOracleHome instance = new ItemOracleHome();

	private ItemOracleHome() {
		super(ItemData.class);
	}

	public static ItemOracleHome getHome() {
		return instance;
	}

	public long countItems(String anoLectivo, Integer codPreco, Integer codPropina, Integer codModalidade,
			Integer numItem) throws SQLException {
		List<Object> args = new ArrayList<Object>();
		return count(PriceTable.where(Q_ALL, args, anoLectivo, codPreco, codPropina, codModalidade, numItem), args);
	}

	public ArrayList<ItemData> getItems(String anoLectivo, Integer codPreco, Integer codPropina, Integer codModalidade,
			Integer numItem, OrderByClause orderBy) throws SQLException {
		List<Object> args = new ArrayList<Object>();
		return list(PriceTable.where(Q_ALL, args, anoLectivo, codPreco, codPropina, codModalidade, numItem), orderBy, args);
	}
}
