/*
 * FacturaOracleHome is one shared instance reached through getHome. Both finders start from Q_ALL:
 * one fetches an invoice by its full key, and the other lists, oldest first, the invoices that
 * bill a given account item.
 */
package model.cxa.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.cxa.FacturaData;

/**
 * The invoices (cxa.t_facturas, keyed by number, financial institution and series) and the account
 * items they bill (cxa.t_itens_factura).
 */
public class FacturaOracleHome extends CxaOracleHome<FacturaData> {

	private static final String Q_ALL = "select f.nr_factura NumFactura, f.id_ifinanceira IdIfinanceira, f.id_serie IdSerie, "
			+ "f.cd_conta CodConta, f.dt_factura Data, f.vl_factura Valor, " + DESC + "(f.vl_factura) DescValor "
			+ "from cxa.t_facturas f";

	private static final FacturaOracleHome instance = new FacturaOracleHome();

	private FacturaOracleHome() {
		super(FacturaData.class);
	}

	public static FacturaOracleHome getHome() {
		return instance;
	}

	public FacturaData getFactura(Long numFactura, Integer idIfinanceira, Integer idSerie) throws SQLException {
		// All three key parts must match; a null in any of them matches no row, so one returns
		// null.
		return one(Q_ALL + " where f.nr_factura = ? and f.id_ifinanceira = ? and f.id_serie = ?", numFactura,
				idIfinanceira, idSerie);
	}

	public ArrayList<FacturaData> getFacturasByItem(Long codConta, Long numItem) throws SQLException {
		// exists is used rather than a join, so each invoice appears once even when it bills the
		// item on several lines.
		return list(Q_ALL + " where exists (select 1 from cxa.t_itens_factura x where x.nr_factura = f.nr_factura "
				+ "and x.id_ifinanceira = f.id_ifinanceira and x.id_serie = f.id_serie and x.cd_conta = ? and x.id_item = ?) "
				+ "order by f.dt_factura", codConta, numItem);
	}
}
