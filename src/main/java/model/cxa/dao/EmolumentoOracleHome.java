package model.cxa.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;

import model.cxa.EmolumentoData;

import util.sql.OrderByClause;

/**
 * The fees (cxa.t_emolumentos) and their values by price table and school year
 * (cxa.t_emol_precos); a course's price table is cse.t_cursos.cd_tab_pre.
 */
public class EmolumentoOracleHome extends CxaOracleHome<EmolumentoData> {

	/**
	 * ValorAluno defaults to the fee's own value. Q_VALOR replaces that exact text, so the two
	 * must stay in step.
	 */
	private static final String Q_ALL = "select e.cd_emolumento CodEmolumento, e.ds_emolumento Descricao, "
			+ "e.vl_emolumento Valor, " + DESC + "(e.vl_emolumento) DescValor, e.vl_emolumento ValorAluno, "
			+ "m.sigla DsMoeda, e.cd_moeda CodMoeda from cxa.t_emolumentos e left join cxa.t_moedas m on m.cd_moeda = e.cd_moeda";
	/**
	 * Q_ALL has no where clause, so filters start with " where".
	 */
	private static final String BY_DESCRICAO = Q_ALL + " where upper(e.ds_emolumento) like '%' || upper(?) || '%'";
	/**
	 * max() reduces several price rows to one value, and nvl falls back to the fee's own value
	 * when there are none. The arguments are course, school year, then fee.
	 */
	private static final String Q_VALOR = Q_ALL.replace("e.vl_emolumento ValorAluno", "nvl((select max(p.vl_emolumento) "
			+ "from cxa.t_emol_precos p, cse.t_cursos c where p.cd_emolumento = e.cd_emolumento and p.cd_preco = c.cd_tab_pre "
			+ "and c.cd_curso = ? and p.cd_lectivo = ?), e.vl_emolumento) ValorAluno") + " where e.cd_emolumento = ?";

	private static final EmolumentoOracleHome instance = new EmolumentoOracleHome();

	private EmolumentoOracleHome() {
		super(EmolumentoData.class);
	}

	public static EmolumentoOracleHome getHome() {
		return instance;
	}

	public long countAllEmolumentos() throws SQLException {
		return count(Q_ALL);
	}

	/** The number of price-table values the fee has. */
	public long countEmolumentoByTabelaPreco(long codEmolumento) throws SQLException {
		// 0 when the fee has no price-table values.
		return count("select 1 from cxa.t_emol_precos where cd_emolumento = ?", codEmolumento);
	}

	public long countEmolumentosByDescricao(String descricao) throws SQLException {
		return count(BY_DESCRICAO, descricao);
	}

	public ArrayList<EmolumentoData> findAllEmolumentos(OrderByClause orderBy) throws SQLException {
		// An empty argument list, since Q_ALL has no ?.
		return list(Q_ALL, orderBy, new ArrayList<Object>());
	}

	public ArrayList<EmolumentoData> findEmolumentosByDescricao(String descricao, OrderByClause orderBy)
			throws SQLException {
		return list(BY_DESCRICAO, orderBy, new ArrayList<Object>(Arrays.asList(descricao)));
	}

	public EmolumentoData findEmolumento(Long codEmolumento) throws SQLException {
		return one(Q_ALL + " where e.cd_emolumento = ?", codEmolumento);
	}

	/**
	 * The fee with the value the student pays (ValorAluno): the one of the course's price table in
	 * the school year, else the fee's own.
	 */
	public EmolumentoData findValorEmolumento(Integer cdCurso, Long cdAluno, String cdLectivo, Integer cdEmolumento)
			throws SQLException {
		// The arguments follow the ? in Q_VALOR: course, school year, fee.
		return one(Q_VALOR, cdCurso, cdLectivo, cdEmolumento);
	}
}
