package model.cxa.dao;

import java.util.List;

/**
 * The filter of the price-table rows (school year, price table, tuition, modality, item) that the
 * item, instalment and modality homes share; a null value does not filter.
 */
final class PriceTable {

	private PriceTable() {
	}

	/**
	 * The query must already end in a where clause on the alias t. args receives each value used,
	 * in the order of the calls below, matching the placeholders.
	 */
	static String where(String query, List<Object> args, String anoLectivo, Integer codPreco, Integer codPropina,
			Integer codModalidade, Integer numItem) {
		StringBuilder sql = new StringBuilder(query);
		CxaOracleHome.and(sql, args, "t.cd_lectivo = ?", anoLectivo);
		CxaOracleHome.and(sql, args, "t.cd_preco = ?", codPreco);
		CxaOracleHome.and(sql, args, "t.cd_propina = ?", codPropina);
		CxaOracleHome.and(sql, args, "t.cd_modalidade = ?", codModalidade);
		CxaOracleHome.and(sql, args, "t.nr_item = ?", numItem);
		return sql.toString();
	}
}
