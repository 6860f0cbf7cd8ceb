/*
 * Reads a student's own enrolment window through one shared instance.
 */
package model.sia.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/** A student's own enrolment dates (sia_optico.t_calendario_aluno). */
public class SIACalendarioInscricaoAlunoOracleHome extends SIABaseOracleHome {

	private static final SIACalendarioInscricaoAlunoOracleHome HOME = new SIACalendarioInscricaoAlunoOracleHome();

	public static SIACalendarioInscricaoAlunoOracleHome getHome() {
		return HOME;
	}

	/**
	 * Rows come latest start first and first keeps the top one, so a student with several windows
	 * gets the one that starts latest. Dates come back as DD-MM-YYYY HH24:MI:SS text.
	 */
	public SIACalendarioInscricaoAlunoData getCalendariosInscricaoForAluno(Long cdAluno) throws SQLException {
		return first(SIACalendarioInscricaoAlunoData.class, "select cd_aluno as CdAluno,"
				+ " to_char(dt_inicio, 'DD-MM-YYYY HH24:MI:SS') as DtInicio, to_char(dt_fim, 'DD-MM-YYYY HH24:MI:SS') as DtFim"
				+ " from sia_optico.t_calendario_aluno where cd_aluno = ? order by dt_inicio desc", cdAluno);
	}
}
