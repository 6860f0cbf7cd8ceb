/*
 * Counts and lists the instalments of price-table items from cxa.t_prestacoes, each with its due
 * date, value and DESC-wrapped value. Rows can be filtered by any mix of school year, price table,
 * tuition, modality and item. PriceTable.where extends the query and fills args in step, so both
 * methods bind the same arguments and a count matches its list.
 */
package model.cxa.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import model.cxa.PrestacaoData;

import util.sql.OrderByClause;

/**
 * The instalments of the price-table items (cxa.t_prestacoes).
 */
public class PrestacaoOracleHome extends CxaOracleHome<PrestacaoData> {

	private static final String Q_ALL = "select t.cd_lectivo AnoLectivo, t.cd_preco CodPreco, t.cd_propina CodPropina, "
			+ "t.cd_modalidade CodModalidade, t.nr_item NumItem, t.nr_prestacao NumPrestacao, t.dt_vencimento DataVencimento, "
			+ "t.vl_prestacao Valor, " + DESC + "(t.vl_prestacao) DescValor from cxa.t_prestacoes t where 1 = 1";

	private static final PrestacaoOracleHome instance = new PrestacaoOracleHome();

	private PrestacaoOracleHome() {
		super(PrestacaoData.class);
	}

	public static PrestacaoOracleHome getHome() {
		return instance;
	}

	public long countPrestacoes(String anoLectivo, Integer codPreco, Integer codPropina, Integer codModalidade,
			Integer numItem) throws SQLException {
		List<Object> args = new ArrayList<Object>();
		// A fresh list for each call: it starts empty and is filled while PriceTable.where builds
		// the SQL.
		return count(PriceTable.where(Q_ALL, args, anoLectivo, codPreco, codPropina, codModalidade, numItem), args);
	}

	public ArrayList<PrestacaoData> getPrestacoes(String anoLectivo, Integer codPreco, Integer codPropina,
			Integer codModalidade, Integer numItem, OrderByClause orderBy) throws SQLException {
		List<Object> args = new ArrayList<Object>();
		return list(PriceTable.where(Q_ALL, args, anoLectivo, codPreco, codPropina, codModalidade, numItem), orderBy,
				args);
	}
}
