/*
 * Reads and maintains the situations a document request can be in, with their three S/N flags.
 * Lookups share Q_ALL, and listing without an ordering falls back to code order. A new situation
 * gets its code from next on the same connection that then inserts it, and that code is returned
 * to the caller.
 */
package model.cxa.dao;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import model.SigesNetDataUtil;
import model.cxa.SituacaoRequisicaoData;

import util.sql.OrderByClause;

/**
 * The situations of document requests (cxa.t_situacoes_req); flags S/N: can be cancelled,
 * concluded, cancelled.
 */
public class SituacaoRequisicaoOracleHome extends CxaOracleHome<SituacaoRequisicaoData> {

	private static final String Q_ALL = "select cd_situacao CodSituacao, ds_situacao Descricao, sigla Sigla, "
			+ "cd_cancelavel Cancelavel, cd_concluida Concluida, cd_cancelada Cancelada from cxa.t_situacoes_req";

	private static final SituacaoRequisicaoOracleHome instance = new SituacaoRequisicaoOracleHome();

	private SituacaoRequisicaoOracleHome() {
		super(SituacaoRequisicaoData.class);
	}

	public static SituacaoRequisicaoOracleHome getHome() {
		return instance;
	}

	public long countAllSituacoesRequisicao() throws SQLException {
		return count(Q_ALL);
	}

	/** orderBy null: by code. */
	public ArrayList<SituacaoRequisicaoData> findAllSituacoesRequisicao(OrderByClause orderBy) throws SQLException {
		// With a null orderBy the SQL carries its own order by code; otherwise the caller's
		// ordering is applied with no arguments.
		return orderBy == null ? list(Q_ALL + " order by cd_situacao") : list(Q_ALL, orderBy, new ArrayList<Object>());
	}

	public SituacaoRequisicaoData findSituacaoRequisicao(Integer codSituacao) throws SQLException {
		return one(Q_ALL + " where cd_situacao = ?", codSituacao);
	}

	public void deleteSituacaoRequisicao(Integer codSituacao) throws SQLException {
		update("delete from cxa.t_situacoes_req where cd_situacao = ?", codSituacao);
	}

	/** Returns the new situation's code (the next one). */
	public Integer insertSituacaoRequisicao(SituacaoRequisicaoData s) throws SQLException {
		try (Connection conn = SigesNetDataUtil.getSigesConnection()) {
			long cod = next(conn, "cd_situacao", "cxa.t_situacoes_req");
			update(conn, "insert into cxa.t_situacoes_req (cd_situacao, ds_situacao, sigla, cd_cancelavel, cd_concluida, "
					+ "cd_cancelada) values (?, ?, ?, ?, ?, ?)", cod, s.getDescricao(), s.getSigla(), s.getCancelavel(),
					s.getConcluida(), s.getCancelada());
			// The long code is narrowed with an int cast to match the Integer codes the other
			// methods take.
			return Integer.valueOf((int) cod);
		}
	}

	public void updateSituacaoRequisicao(SituacaoRequisicaoData s) throws SQLException {
		// The row is chosen by number(s.getCodSituacao()), so the code itself is never changed
		// here.
		update("update cxa.t_situacoes_req set ds_situacao = ?, sigla = ?, cd_cancelavel = ?, cd_concluida = ?, "
				+ "cd_cancelada = ? where cd_situacao = ?", s.getDescricao(), s.getSigla(), s.getCancelavel(),
				s.getConcluida(), s.getCancelada(), number(s.getCodSituacao()));
	}
}
