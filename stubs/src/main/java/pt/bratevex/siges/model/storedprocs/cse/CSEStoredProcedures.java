package pt.bratevex.siges.model.storedprocs.cse;

import java.sql.CallableStatement;
import java.sql.SQLException;

import org.hibernate.Session;

/**
 * Stand-in for the maker's wrappers of the CSE stored procedures: each runs its PL/SQL block on the
 * session's connection.
 */
public final class CSEStoredProcedures {

	private CSEStoredProcedures() {
	}

	/** Refreshes the student's ECTS per scientific area (CSE.T_TOT_ECTS_AREAS). */
	public static void actualizarInfoArea(Session session, Integer codCurso, Long codAluno) throws SQLException {
		try (CallableStatement call = session.connection()
				.prepareCall("begin CSE.P_FIM_CURSO.ACTUALIZAR_INFO_AREA(?,?); end;")) {
			call.setInt(1, codCurso.intValue());
			call.setLong(2, codAluno.longValue());
			call.execute();
		}
	}
}
