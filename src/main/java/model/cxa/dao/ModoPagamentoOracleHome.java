/*
 * Offers the payment modes of requested documents under payment-specific names through one shared
 * instance. Each method delegates to the ModoOracleHome base, which is built with kind
 * "pagamento". Its SQL therefore works on cxa.t_modos_pagamento and cxa.t_doc_modos_pagamento,
 * with the code aliased as CodModoPagamento.
 */
package model.cxa.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.cxa.ModoPagamentoData;

import util.sql.OrderByClause;

/**
 * The payment modes of requested documents (cxa.t_modos_pagamento).
 */
public class ModoPagamentoOracleHome extends ModoOracleHome<ModoPagamentoData> {

	private static final ModoPagamentoOracleHome instance = new ModoPagamentoOracleHome();

	private ModoPagamentoOracleHome() {
		// "pagamento" is joined into every table and column name the base builds, so it must match
		// the schema exactly. CodModoPagamento is the alias the select gives the code column.
		super(ModoPagamentoData.class, "pagamento", "CodModoPagamento");
	}

	public static ModoPagamentoOracleHome getHome() {
		return instance;
	}

	public long countAllModosPagamento() throws SQLException {
		return countAll();
	}

	public ArrayList<ModoPagamentoData> findAllModosPagamento(OrderByClause orderBy) throws SQLException {
		return findAll(orderBy);
	}

	public ArrayList<ModoPagamentoData> findAllModosPagamentoByDocumento(Integer codDocumento) throws SQLException {
		return findAllByDocumento(codDocumento);
	}

	public ModoPagamentoData findModoPagamento(Integer codModoPagamento) throws SQLException {
		return find(codModoPagamento);
	}

	public void deleteModoPagamento(Integer codModoPagamento) throws SQLException {
		delete(codModoPagamento);
	}

	public Integer insertModoPagamento(ModoPagamentoData modo) throws SQLException {
		return insert(modo.getDescricao());
	}

	public void updateModoPagamento(ModoPagamentoData modo) throws SQLException {
		update(modo.getCodModoPagamento(), modo.getDescricao());
	}
}
