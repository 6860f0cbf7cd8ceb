package model.cxa.dao;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import model.SigesNetDataUtil;

import util.sql.OrderByClause;

/**
 * The base of the delivery and payment modes of requested documents: the modes of
 * cxa.t_modos_KIND (cd_modo_KIND, ds_modo_KIND) and those a document allows (cxa.t_doc_modos_KIND).
 */
abstract class ModoOracleHome<D> extends CxaOracleHome<D> {

	/**
	 * Spliced into table and column names, not bound. The subclasses pass the constants
	 * "pagamento" and "entrega".
	 */
	private final String kind;
	private final String all;

	/** alias: the column alias of the code, such as CodModoEntrega. */
	ModoOracleHome(Class<D> type, String kind, String alias) {
		super(type);
		this.kind = kind;
		// For "entrega" and CodModoEntrega this gives: select m.cd_modo_entrega CodModoEntrega,
		// m.ds_modo_entrega Descricao from cxa.t_modos_entrega m. It has no where, so the methods
		// below add their own.
		this.all = "select m.cd_modo_" + kind + " " + alias + ", m.ds_modo_" + kind + " Descricao from cxa.t_modos_" + kind + " m";
	}

	long countAll() throws SQLException {
		return count(all);
	}

	ArrayList<D> findAll(OrderByClause orderBy) throws SQLException {
		return list(all, orderBy, new ArrayList<Object>());
	}

	ArrayList<D> findAllByDocumento(Integer codDocumento) throws SQLException {
		return list(all + " where m.cd_modo_" + kind + " in (select cd_modo_" + kind + " from cxa.t_doc_modos_" + kind
				+ " where cd_documento = ?) order by m.cd_modo_" + kind, codDocumento);
	}

	D find(Integer cod) throws SQLException {
		return one(all + " where m.cd_modo_" + kind + " = ?", cod);
	}

	void delete(Integer cod) throws SQLException {
		update("delete from cxa.t_modos_" + kind + " where cd_modo_" + kind + " = ?", cod);
	}

	/** Returns the new mode's code (the next one). */
	Integer insert(String descricao) throws SQLException {
		try (Connection conn = SigesNetDataUtil.getSigesConnection()) {
			long cod = next(conn, "cd_modo_" + kind, "cxa.t_modos_" + kind);
			update(conn, "insert into cxa.t_modos_" + kind + " (cd_modo_" + kind + ", ds_modo_" + kind + ") values (?, ?)",
					cod, descricao);
			// The code is narrowed to int, so above 2147483647 it would wrap.
			return Integer.valueOf((int) cod);
		}
	}

	void update(String cod, String descricao) throws SQLException {
		// The code arrives as text and is converted by number.
		update("update cxa.t_modos_" + kind + " set ds_modo_" + kind + " = ? where cd_modo_" + kind + " = ?", descricao,
				number(cod));
	}
}
