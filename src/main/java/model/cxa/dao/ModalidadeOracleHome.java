/*
 * Reads tuition payment modalities: one by code from cxa.t_modalidades, and those a price table
 * offers for a school year from cxa.t_modlects joined with their descriptions. The valid-modality
 * methods build the offered-modality query through PriceTable.where without a modality filter,
 * then append VALIDAS. The two account placeholders of VALIDAS come after the filter arguments.
 */
package model.cxa.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import model.cxa.ModalidadeData;

import util.sql.OrderByClause;

/**
 * The payment modalities of tuition (cxa.t_modalidades) and those a price table offers in a school
 * year (cxa.t_modlects). For an account that already has tuition items of the year and tuition,
 * only the modality of those items is valid.
 */
public class ModalidadeOracleHome extends CxaOracleHome<ModalidadeData> {

	private static final String Q_LECT = "select distinct t.cd_modalidade CodModalidade, m.ds_modalidade Descricao, "
			+ "t.cd_lectivo AnoLectivo, t.cd_preco CodPreco, t.cd_propina CodPropina, t.nr_item NumItem, "
			+ "t.cd_multa_prc MultaPercentagem from cxa.t_modlects t join cxa.t_modalidades m on m.cd_modalidade = t.cd_modalidade "
			+ "where 1 = 1";
	/**
	 * A modality stays valid when the account has no tuition item for that year and tuition, or
	 * has one with this same modality. So once an account holds tuition items of modality 2, only
	 * modality 2 is returned for that year and tuition.
	 */
	private static final String VALIDAS = " and (not exists (select 1 from cxa.t_itens_conta i where i.cd_conta = ? "
			+ "and i.cd_tipo_item = 'P' and i.cd_lect_alu = t.cd_lectivo and i.cd_produto = t.cd_propina) or exists "
			+ "(select 1 from cxa.t_itens_conta i where i.cd_conta = ? and i.cd_tipo_item = 'P' and i.cd_lect_alu = t.cd_lectivo "
			+ "and i.cd_produto = t.cd_propina and i.cd_modalidade = t.cd_modalidade))";

	private static final ModalidadeOracleHome instance = new ModalidadeOracleHome();

	private ModalidadeOracleHome() {
		super(ModalidadeData.class);
	}

	public static ModalidadeOracleHome getHome() {
		return instance;
	}

	public ModalidadeData getByCod(Integer codModalidade) throws SQLException {
		return one("select cd_modalidade CodModalidade, ds_modalidade Descricao from cxa.t_modalidades "
				+ "where cd_modalidade = ?", codModalidade);
	}

	public ModalidadeData getModalidade(String anoLectivo, Integer codPreco, Integer codPropina, Integer codModalidade,
			Integer numItem) throws SQLException {
		List<Object> args = new ArrayList<Object>();
		// count and list take the List itself, while one is given its contents as an array.
		return one(PriceTable.where(Q_LECT, args, anoLectivo, codPreco, codPropina, codModalidade, numItem), args.toArray());
	}

	private static String validas(List<Object> args, Long codConta, String anoLectivo, Integer codPreco,
			Integer codPropina, Integer numItem) {
		// The modality is passed as null so that every offered modality is tested against the
		// account.
		String sql = PriceTable.where(Q_LECT, args, anoLectivo, codPreco, codPropina, null, numItem) + VALIDAS;
		// codConta is added twice, once for each subquery of VALIDAS, after the filter arguments
		// that come before it in the SQL.
		args.add(codConta);
		args.add(codConta);
		return sql;
	}

	public long countModalidadesValidas(Long codConta, String anoLectivo, Integer codPreco, Integer codPropina)
			throws SQLException {
		List<Object> args = new ArrayList<Object>();
		return count(validas(args, codConta, anoLectivo, codPreco, codPropina, null), args);
	}

	public ArrayList<ModalidadeData> getModalidadesValidas(Long codConta, String anoLectivo, Integer codPreco,
			Integer codPropina, Integer numItem) throws SQLException {
		List<Object> args = new ArrayList<Object>();
		return list(validas(args, codConta, anoLectivo, codPreco, codPropina, numItem), (OrderByClause) null, args);
	}
}
