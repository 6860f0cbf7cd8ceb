/*
 * Offers the delivery modes of requested documents under delivery-specific names through one
 * shared instance. Each method delegates to the ModoOracleHome base, which is built with kind
 * "entrega". Its SQL therefore works on cxa.t_modos_entrega and cxa.t_doc_modos_entrega, with the
 * code aliased as CodModoEntrega.
 */
package model.cxa.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.cxa.ModoEntregaData;

import util.sql.OrderByClause;

/**
 * The delivery modes of requested documents (cxa.t_modos_entrega).
 */
public class ModosEntregaOracleHome extends ModoOracleHome<ModoEntregaData> {

	private static final ModosEntregaOracleHome instance = new ModosEntregaOracleHome();

	private ModosEntregaOracleHome() {
		// "entrega" is joined into every table and column name the base builds, so it must match
		// the schema exactly. CodModoEntrega is the alias the select gives the code column.
		super(ModoEntregaData.class, "entrega", "CodModoEntrega");
	}

	public static ModosEntregaOracleHome getHome() {
		return instance;
	}

	public long countAllModosEntrega() throws SQLException {
		return countAll();
	}

	public ArrayList<ModoEntregaData> findAllModosEntrega(OrderByClause orderBy) throws SQLException {
		return findAll(orderBy);
	}

	public ArrayList<ModoEntregaData> findAllModosEntregaByDocumento(Integer codDocumento) throws SQLException {
		return findAllByDocumento(codDocumento);
	}

	public ModoEntregaData findModoEntrega(Integer codModoEntrega) throws SQLException {
		return find(codModoEntrega);
	}

	public void deleteModoEntrega(Integer codModoEntrega) throws SQLException {
		delete(codModoEntrega);
	}

	public Integer insertModoEntrega(ModoEntregaData modo) throws SQLException {
		return insert(modo.getDescricao());
	}

	public void updateModoEntrega(ModoEntregaData modo) throws SQLException {
		update(modo.getCodModoEntrega(), modo.getDescricao());
	}
}
