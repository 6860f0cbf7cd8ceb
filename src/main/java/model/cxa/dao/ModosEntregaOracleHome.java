package model.cxa.dao;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import model.SigesNetDataUtil;
import model.cxa.ModoEntregaData;

import util.sql.OrderByClause;

/**
 * The delivery modes of requested documents (cxa.t_modos_entrega) and those a document allows
 * (cxa.t_doc_modos_entrega).
 */
public class ModosEntregaOracleHome extends CxaOracleHome<ModoEntregaData> {

	private static final String Q_ALL = "select m.cd_modo_entrega CodModoEntrega, m.ds_modo_entrega Descricao from cxa.t_modos_entrega m";

	private static final ModosEntregaOracleHome instance = new ModosEntregaOracleHome();

	private ModosEntregaOracleHome() {
		super(ModoEntregaData.class);
	}

	public static ModosEntregaOracleHome getHome() {
		return instance;
	}

	public long countAllModosEntrega() throws SQLException {
		return count(Q_ALL);
	}

	public ArrayList<ModoEntregaData> findAllModosEntrega(OrderByClause orderBy) throws SQLException {
		return list(Q_ALL, orderBy, new ArrayList<Object>());
	}

	public ArrayList<ModoEntregaData> findAllModosEntregaByDocumento(Integer codDocumento) throws SQLException {
		return list(Q_ALL + " where m.cd_modo_entrega in (select cd_modo_entrega from cxa.t_doc_modos_entrega "
				+ "where cd_documento = ?) order by m.cd_modo_entrega", codDocumento);
	}

	public ModoEntregaData findModoEntrega(Integer codModoEntrega) throws SQLException {
		return one(Q_ALL + " where m.cd_modo_entrega = ?", codModoEntrega);
	}

	public void deleteModoEntrega(Integer codModoEntrega) throws SQLException {
		update("delete from cxa.t_modos_entrega where cd_modo_entrega = ?", codModoEntrega);
	}

	/** Returns the new mode's code (the next one). */
	public Integer insertModoEntrega(ModoEntregaData modo) throws SQLException {
		try (Connection conn = SigesNetDataUtil.getSigesConnection()) {
			long cod = next(conn, "cd_modo_entrega", "cxa.t_modos_entrega");
			update(conn, "insert into cxa.t_modos_entrega (cd_modo_entrega, ds_modo_entrega) values (?, ?)", cod, modo.getDescricao());
			return Integer.valueOf((int) cod);
		}
	}

	public void updateModoEntrega(ModoEntregaData modo) throws SQLException {
		update("update cxa.t_modos_entrega set ds_modo_entrega = ? where cd_modo_entrega = ?", modo.getDescricao(),
				number(modo.getCodModoEntrega()));
	}
}
