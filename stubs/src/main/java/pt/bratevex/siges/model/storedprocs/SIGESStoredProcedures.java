package pt.bratevex.siges.model.storedprocs;

import java.sql.SQLException;

import model.cse.dao.SigesStatements;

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
		try {
			return (String) SigesStatements.value("select siges.p_calc.calcduracao(?) from dual", cdDuracao);
		} catch (SQLException e) {
			throw new IllegalStateException(e.getMessage(), e);
		}
	}
}
