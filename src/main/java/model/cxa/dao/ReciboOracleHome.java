/*
 * Reads receipts of one financial institution and series, either one receipt by number or all
 * receipts of an invoice, oldest first.
 */
package model.cxa.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.cxa.ReciboData;

/**
 * The receipts (cxa.t_recibos), keyed like the invoices they settle.
 */
public class ReciboOracleHome extends CxaOracleHome<ReciboData> {

	private static final String Q_ALL = "select r.nr_recibo NumRecibo, r.id_ifinanceira IdIfinanceira, r.id_serie IdSerie, "
			+ "r.nr_factura NumFactura, r.dt_recibo Data, r.vl_recibo Valor, " + DESC + "(r.vl_recibo) DescValor "
			+ "from cxa.t_recibos r where r.id_ifinanceira = ? and r.id_serie = ?";

	private static final ReciboOracleHome instance = new ReciboOracleHome();

	private ReciboOracleHome() {
		super(ReciboData.class);
	}

	public static ReciboOracleHome getHome() {
		return instance;
	}

	public ReciboData getRecibo(Long numRecibo, Integer idFinanceira, Integer idSerie) throws SQLException {
		// The arguments follow the placeholders, not the method's own order: institution, series,
		// then receipt number.
		return one(Q_ALL + " and r.nr_recibo = ?", idFinanceira, idSerie, numRecibo);
	}

	public ArrayList<ReciboData> getReciboByFactura(Long numFactura, Integer idFinanceira, Integer idSerie)
			throws SQLException {
		// The order is fixed in the SQL, by receipt date, so this query takes no OrderByClause.
		return list(Q_ALL + " and r.nr_factura = ? order by r.dt_recibo", idFinanceira, idSerie, numFactura);
	}
}
