package standin.oracle;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import model.cse.dao.SigesStatements;

/**
 * Stand-in for the SIGES stored package CXA.P_MANU_CXA (current-account currencies), as H2 aliases
 * in schema P_MANU_CXA. The reference currency is the row of cxa.t_moedas with cd_moeda_ref 'S';
 * vl_cambio is a currency's value in the reference currency.
 */
public final class PManuCxa {

	private PManuCxa() {
	}

	private static String value(Connection conn, String sql, Object... args) throws SQLException {
		try (PreparedStatement ps = SigesStatements.bind(conn.prepareStatement(sql), args); ResultSet rs = ps.executeQuery()) {
			return rs.next() ? rs.getString(1) : null;
		}
	}

	/** DESC_MOEDA_REF(valor): the amount with two decimals and the reference currency's symbol. */
	public static String descMoedaRef(Connection conn, BigDecimal valor) throws SQLException {
		if (valor == null) {
			return null;
		}
		String sigla = value(conn, "select sigla from cxa.t_moedas where cd_moeda_ref = 'S'");
		String amount = valor.setScale(2, RoundingMode.HALF_UP).toPlainString();
		return sigla == null ? amount : amount + " " + sigla;
	}

	/** CONVERTE_MOEDA_REF(valor, moeda): the amount in the reference currency. */
	public static BigDecimal converteMoedaRef(Connection conn, BigDecimal valor, Integer moeda) throws SQLException {
		if (valor == null) {
			return null;
		}
		String cambio = moeda == null ? null
				: value(conn, "select vl_cambio from cxa.t_moedas where cd_moeda = ?", moeda);
		return cambio == null ? valor : valor.multiply(new BigDecimal(cambio));
	}
}
