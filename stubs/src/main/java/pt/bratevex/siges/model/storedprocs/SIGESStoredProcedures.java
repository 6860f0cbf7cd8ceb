package pt.bratevex.siges.model.storedprocs;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import model.SigesNetDataUtil;

/**
 * Stand-in for the maker's SIGES stored-procedure calls: each runs its stored function on the SIGES
 * database.
 */
public final class SIGESStoredProcedures {

	private SIGESStoredProcedures() {
	}

	/**
	 * The description of a period code (SIGES.P_CALC.CALCDURACAO): "S1" is "1º Semestre". A database
	 * error is unchecked, as the callers take it.
	 */
	public static String getDescricaoPeriodo(String cdDuracao) {
		try (Connection conn = SigesNetDataUtil.getSigesConnection();
				PreparedStatement ps = conn.prepareStatement("select siges.p_calc.calcduracao(?) from dual")) {
			ps.setString(1, cdDuracao);
			try (ResultSet rs = ps.executeQuery()) {
				return rs.next() ? rs.getString(1) : null;
			}
		} catch (SQLException e) {
			throw new IllegalStateException(e.getMessage(), e);
		}
	}
}
