package model.cxa.dao;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import model.SigesNetDataUtil;
import model.cxa.ModoPagamentoData;

import util.sql.OrderByClause;

/**
 * The payment modes of requested documents (cxa.t_modos_pagamento) and those a document allows
 * (cxa.t_doc_modos_pagamento).
 */
public class ModoPagamentoOracleHome extends CxaOracleHome<ModoPagamentoData> {

	private static final String Q_ALL = "select m.cd_modo_pagamento CodModoPagamento, m.ds_modo_pagamento Descricao from cxa.t_modos_pagamento m";

	private static final ModoPagamentoOracleHome instance = new ModoPagamentoOracleHome();

	private ModoPagamentoOracleHome() {
		super(ModoPagamentoData.class);
	}

	public static ModoPagamentoOracleHome getHome() {
		return instance;
	}

	public long countAllModosPagamento() throws SQLException {
		return count(Q_ALL);
	}

	public ArrayList<ModoPagamentoData> findAllModosPagamento(OrderByClause orderBy) throws SQLException {
		return list(Q_ALL, orderBy, new ArrayList<Object>());
	}

	public ArrayList<ModoPagamentoData> findAllModosPagamentoByDocumento(Integer codDocumento) throws SQLException {
		return list(Q_ALL + " where m.cd_modo_pagamento in (select cd_modo_pagamento from cxa.t_doc_modos_pagamento "
				+ "where cd_documento = ?) order by m.cd_modo_pagamento", codDocumento);
	}

	public ModoPagamentoData findModoPagamento(Integer codModoPagamento) throws SQLException {
		return one(Q_ALL + " where m.cd_modo_pagamento = ?", codModoPagamento);
	}

	public void deleteModoPagamento(Integer codModoPagamento) throws SQLException {
		update("delete from cxa.t_modos_pagamento where cd_modo_pagamento = ?", codModoPagamento);
	}

	/** Returns the new mode's code (the next one). */
	public Integer insertModoPagamento(ModoPagamentoData modo) throws SQLException {
		try (Connection conn = SigesNetDataUtil.getSigesConnection()) {
			long cod = next(conn, "cd_modo_pagamento", "cxa.t_modos_pagamento");
			update(conn, "insert into cxa.t_modos_pagamento (cd_modo_pagamento, ds_modo_pagamento) values (?, ?)", cod, modo.getDescricao());
			return Integer.valueOf((int) cod);
		}
	}

	public void updateModoPagamento(ModoPagamentoData modo) throws SQLException {
		update("update cxa.t_modos_pagamento set ds_modo_pagamento = ? where cd_modo_pagamento = ?", modo.getDescricao(),
				number(modo.getCodModoPagamento()));
	}
}
