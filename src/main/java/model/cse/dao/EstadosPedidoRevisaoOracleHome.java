/*
 * Lists the review-request states (code, description) of web_cse.t_tbestados_revisao, ordered by
 * code. findAll runs that fixed query through the inherited list helper, and getHome shares one
 * lazily built instance.
 */
package model.cse.dao;

import java.sql.SQLException;
import java.util.ArrayList;

public class EstadosPedidoRevisaoOracleHome extends EstadosPedidoRevisaoHome {

	private static final String Q_FIND_ALL = "select cd_estado CdEstado, ds_estado DsEstado "
			+ "from web_cse.t_tbestados_revisao order by cd_estado";

	private static EstadosPedidoRevisaoOracleHome instance = null;

	public static synchronized EstadosPedidoRevisaoOracleHome getHome() {
		if (instance == null) {
			instance = new EstadosPedidoRevisaoOracleHome();
		}
		return instance;
	}

	@Override
	public ArrayList<EstadosPedidoRevisaoData> findAll() throws SQLException {
		return list(DATA_OBJECT_CLASS, Q_FIND_ALL);
	}
}
