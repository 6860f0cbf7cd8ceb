package model.cxa.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.cxa.MultaData;
import model.dao.DaoHome;

/**
 * The penalties of the items in debt (superseded by the penalties charged on items, MultaItemOracleHome).
 */
public abstract class MultaHome extends DaoHome<MultaData> {

	/**
	 * The data class shared with the implementations of this home.
	 */
	protected final static Class<MultaData> DATA_OBJECT_CLASS = MultaData.class;

	/**
	 * Use MultaItemOracleHome.findMultasItemByConta instead.
	 */
	@Deprecated
	public abstract ArrayList<MultaData> getMultasByConta(Long codConta) throws SQLException;

	@Deprecated
	public abstract ArrayList<MultaData> getMultasByItem(Long codConta, Long numItem) throws SQLException;
}
