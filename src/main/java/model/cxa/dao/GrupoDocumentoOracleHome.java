/*
 * Reads and writes the document groups of cxa.t_grupos_doc through one shared instance. Each
 * method pairs a fixed SQL text with its arguments and hands both to the inherited count, list,
 * one and update helpers. The count and find methods for the same filter share one select, so a
 * count always describes the rows its list returns.
 */
package model.cxa.dao;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;

import model.SigesNetDataUtil;
import model.cxa.GrupoDocumentoData;

import util.sql.OrderByClause;

/**
 * The groups of documents (cxa.t_grupos_doc).
 */
public class GrupoDocumentoOracleHome extends CxaOracleHome<GrupoDocumentoData> {

	private static final String Q_ALL = "select cd_grupo CodGrupo, ds_grupo Descricao, nr_ordem Ordem from cxa.t_grupos_doc";
	/**
	 * Matches part of the description, ignoring case: the argument "cert" becomes '%CERT%' and is
	 * compared with the upper-cased description, so any group whose description contains those
	 * letters matches.
	 */
	private static final String BY_DESCRICAO = Q_ALL + " where upper(ds_grupo) like '%' || upper(?) || '%'";

	private static final GrupoDocumentoOracleHome instance = new GrupoDocumentoOracleHome();

	private GrupoDocumentoOracleHome() {
		super(GrupoDocumentoData.class);
	}

	public static GrupoDocumentoOracleHome getHome() {
		return instance;
	}

	public long countAllGruposDocumento() throws SQLException {
		return count(Q_ALL);
	}

	public long countGruposDocumentoByDescricao(String descricao) throws SQLException {
		return count(BY_DESCRICAO, descricao);
	}

	public ArrayList<GrupoDocumentoData> findAllGruposDocumento(OrderByClause orderBy) throws SQLException {
		return list(Q_ALL, orderBy, new ArrayList<Object>());
	}

	public ArrayList<GrupoDocumentoData> findGruposDocumentoByDescricao(String descricao, OrderByClause orderBy)
			throws SQLException {
		// A resizable one-argument list, in the same form that findAllGruposDocumento passes when
		// it has no argument.
		return list(BY_DESCRICAO, orderBy, new ArrayList<Object>(Arrays.asList(descricao)));
	}

	public GrupoDocumentoData findGrupoDocumento(Integer codGrupo) throws SQLException {
		return one(Q_ALL + " where cd_grupo = ?", codGrupo);
	}

	public void deleteGrupoDocumento(Integer codGrupo) throws SQLException {
		update("delete from cxa.t_grupos_doc where cd_grupo = ?", codGrupo);
	}

	/** Returns the new group's code (the next one). */
	public Integer insertGrupoDocumento(GrupoDocumentoData grupo) throws SQLException {
		try (Connection conn = SigesNetDataUtil.getSigesConnection()) {
			// The next free code is read on the same connection that then runs the insert. The
			// long is narrowed to int for the returned Integer.
			long cod = next(conn, "cd_grupo", "cxa.t_grupos_doc");
			update(conn, "insert into cxa.t_grupos_doc (cd_grupo, ds_grupo, nr_ordem) values (?, ?, ?)", cod,
					grupo.getDescricao(), number(grupo.getOrdem()));
			return Integer.valueOf((int) cod);
		}
	}

	public void updateGrupoDocumento(GrupoDocumentoData grupo) throws SQLException {
		update("update cxa.t_grupos_doc set ds_grupo = ?, nr_ordem = ? where cd_grupo = ?", grupo.getDescricao(),
				number(grupo.getOrdem()), number(grupo.getCodGrupo()));
	}
}
