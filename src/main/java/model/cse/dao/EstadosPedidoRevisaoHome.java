package model.cse.dao;

import java.sql.SQLException;
import java.util.ArrayList;


/**
 * The states a grade-review request can be in.
 */
public abstract class EstadosPedidoRevisaoHome extends SigesOracleHome<EstadosPedidoRevisaoData> {

	protected final static Class<EstadosPedidoRevisaoData> DATA_OBJECT_CLASS = EstadosPedidoRevisaoData.class;

	/**
	 * Every state, each with its code and description.
	 */
	public abstract ArrayList<EstadosPedidoRevisaoData> findAll() throws SQLException;
}
