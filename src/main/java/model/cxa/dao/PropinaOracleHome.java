package model.cxa.dao;

import java.sql.Connection;
import java.sql.SQLException;

import model.SigesNetDataUtil;
import model.cxa.PropinaData;

/**
 * The tuition fees (cxa.t_propinas), and the charging of a tuition's instalments to an account.
 */
public class PropinaOracleHome extends CxaOracleHome<PropinaData> {

	/** The instalments of the price table (with their item's description) that the account does not have yet. */
	private static final String Q_CALCULA = "insert into cxa.t_itens_conta (cd_conta, id_item, ds_item, cd_tipo_item, "
			+ "dt_item, dt_vencimento, vl_total, vl_divida, cd_lect_alu, cd_preco, cd_produto, cd_modalidade, nr_item, "
			+ "nr_prestacao, cd_moeda) select ?, ? + rownum, it.ds_item || ' (' || p.nr_prestacao || ')', 'P', sysdate, "
			+ "p.dt_vencimento, p.vl_prestacao, p.vl_prestacao, p.cd_lectivo, p.cd_preco, p.cd_propina, p.cd_modalidade, "
			+ "p.nr_item, p.nr_prestacao, it.cd_moeda from cxa.t_prestacoes p left join cxa.t_items it on "
			+ "it.cd_lectivo = p.cd_lectivo and it.cd_preco = p.cd_preco and it.cd_propina = p.cd_propina "
			+ "and it.cd_modalidade = p.cd_modalidade and it.nr_item = p.nr_item where p.cd_lectivo = ? and p.cd_preco = ? "
			+ "and p.cd_propina = ? and p.cd_modalidade = ? and not exists (select 1 from cxa.t_itens_conta i "
			+ "where i.cd_conta = ? and i.cd_tipo_item = 'P' and i.cd_lect_alu = p.cd_lectivo and i.cd_preco = p.cd_preco "
			+ "and i.cd_produto = p.cd_propina and i.cd_modalidade = p.cd_modalidade and i.nr_item = p.nr_item "
			+ "and i.nr_prestacao = p.nr_prestacao)";

	private static final PropinaOracleHome instance = new PropinaOracleHome();

	private PropinaOracleHome() {
		super(PropinaData.class);
	}

	public static PropinaOracleHome getHome() {
		return instance;
	}

	public PropinaData getPropina(Integer codPropina) throws SQLException {
		return one("select cd_propina CodPropina, ds_propina Descricao from cxa.t_propinas where cd_propina = ?",
				codPropina);
	}

	/**
	 * Charges to the account (codConta, else the student's) the instalments of the tuition in the
	 * price table, year and modality that it does not have yet; returns how many, as text.
	 */
	public String calculaPropinas(Long codConta, Long codAluno, Integer codCurso, String anoLectivo, Integer codPreco,
			Integer codPropina, Integer codModalidade) throws SQLException {
		// A given codConta wins. Otherwise the account comes from the student, by course and
		// student code.
		Object conta = codConta != null ? codConta
				: value("select cd_conta from cse.t_alunos where cd_curso = ? and cd_aluno = ?", codCurso, codAluno);
		// Reached when no student row is found, and also when the row has no account.
		if (conta == null) {
			throw new SQLException("the student " + codCurso + "/" + codAluno + " has no current account");
		}
		try (Connection conn = SigesNetDataUtil.getSigesConnection()) {
			// New items are numbered last + rownum: with last 7 and three instalments missing,
			// they become 8, 9 and 10. Reading the number and the insert share one connection.
			long last = next(conn, "id_item", "cxa.t_itens_conta where cd_conta = ?", conta) - 1;
			// conta is bound twice: for the new rows and for the not exists that skips instalments
			// already charged. A repeat run adds only the missing ones and returns "0" when none
			// are missing. Without an order by, rownum need not follow nr_prestacao.
			return String.valueOf(update(conn, Q_CALCULA, conta, last, anoLectivo, codPreco, codPropina, codModalidade,
					conta));
		}
	}
}
