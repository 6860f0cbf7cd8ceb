/*
 * ContaCorrenteOracleHome is one shared instance reached through getHome. It finds an account
 * either by student or by account number, in both cases through Q_CONTA with a condition appended.
 * It also opens an account and links it to a student in one transaction, and it sums an account's
 * items and receipts into a balance.
 */
package model.cxa.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import model.SigesNetDataUtil;
import model.cse.dao.SigesStatements;
import model.cxa.ContaCorrenteData;

/**
 * The current accounts (cxa.t_contas); a student's account is the one cse.t_alunos.cd_conta names.
 */
public class ContaCorrenteOracleHome extends CxaOracleHome<ContaCorrenteData> {

	/**
	 * The query ends in "where " so each finder appends its one condition. The left join keeps an
	 * account that has no student, whose CodCurso and CodAluno then come back null.
	 */
	private static final String Q_CONTA = "select c.cd_conta CodConta, a.cd_curso CodCurso, a.cd_aluno CodAluno, "
			+ "c.dt_abertura DataAbertura from cxa.t_contas c left join cse.t_alunos a on a.cd_conta = c.cd_conta where ";
	/**
	 * nvl gives 0 rather than null for an account with no items or no receipts. The account number
	 * is bound twice, once for each subquery.
	 */
	private static final String Q_SALDO = "select nvl((select sum(vl_total) from cxa.t_itens_conta where cd_conta = ?), 0), "
			+ "nvl((select sum(vl_receb) from cxa.t_recebimentos where cd_conta = ?), 0) from dual";

	private static final ContaCorrenteOracleHome instance = new ContaCorrenteOracleHome();

	private ContaCorrenteOracleHome() {
		super(ContaCorrenteData.class);
	}

	public static ContaCorrenteOracleHome getHome() {
		return instance;
	}

	public ContaCorrenteData findContaCorrente(Integer codCurso, Long codAluno) throws SQLException {
		// The condition on a makes this match only an existing student row, so a student with no
		// cd_conta, or no such student, gives null.
		return one(Q_CONTA + "a.cd_curso = ? and a.cd_aluno = ?", codCurso, codAluno);
	}

	public ContaCorrenteData findContaCorrente(Long codConta) throws SQLException {
		return one(Q_CONTA + "c.cd_conta = ?", codConta);
	}

	/** Opens a new account and gives it to the student; returns its number. */
	public Long createContaCorrenteforAluno(Integer cdCurso, Long cdAluno) throws SQLException {
		try (Connection conn = SigesNetDataUtil.getSigesConnection()) {
			// With autocommit off, the new account and the student's link commit together, or the
			// catch rolls both back.
			conn.setAutoCommit(false);
			try {
				long conta = next(conn, "cd_conta", "cxa.t_contas");
				update(conn, "insert into cxa.t_contas (cd_conta, dt_abertura) values (?, sysdate)", conta);
				update(conn, "update cse.t_alunos set cd_conta = ? where cd_curso = ? and cd_aluno = ?", conta, cdCurso,
						cdAluno);
				conn.commit();
				return Long.valueOf(conta);
			} catch (SQLException | RuntimeException e) {
				conn.rollback();
				throw e;
			}
		}
	}

	/** {BigDecimal debits (items charged), BigDecimal credits (receipts), BigDecimal balance = credits - debits}. */
	public Object[] getSaldoConta(Long codConta) throws SQLException {
		try (Connection conn = SigesNetDataUtil.getSigesConnection();
				PreparedStatement ps = SigesStatements.bind(conn.prepareStatement(Q_SALDO), codConta, codConta);
				ResultSet rs = ps.executeQuery()) {
			rs.next();
			// Example: items totalling 200.00 and receipts totalling 150.50 give {200.00, 150.50,
			// -49.50}.
			return new Object[] { rs.getBigDecimal(1), rs.getBigDecimal(2), rs.getBigDecimal(2).subtract(rs.getBigDecimal(1)) };
		}
	}
}
