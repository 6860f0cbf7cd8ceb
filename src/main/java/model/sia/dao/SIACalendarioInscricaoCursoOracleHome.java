/*
 * Lists the enrolment calendar windows of a course, either of every type or only the window of one
 * type that is open now. The public finders differ only in the type pattern and in whether the
 * current-time filter is added; each one goes through find.
 */
package model.sia.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/** The enrolment calendars of the courses (sia_optico.t_calendario_inscricao): tipo I enrolment, R re-enrolment, P preparation, T class choice; a course of the student's own where the course is not given. */
public class SIACalendarioInscricaoCursoOracleHome extends SIABaseOracleHome {

	private static final SIACalendarioInscricaoCursoOracleHome HOME = new SIACalendarioInscricaoCursoOracleHome();

	public static SIACalendarioInscricaoCursoOracleHome getHome() {
		return HOME;
	}

	/**
	 * cdCurso, when it is not null, wins over cdCursoAluno.
	 */
	private List<SIACalendarioInscricaoCursoData> find(String tipo, boolean atual, Integer cdCurso,
			Integer cdCursoAluno, String cdLectivo, String cdDuracao) throws SQLException {
		// nvl lets a row with no duration match any duration asked for, which is why cdDuracao is
		// bound twice. A null cdDuracao matches no row, because a comparison with NULL is never
		// true. Results come earliest start first.
		return list(SIACalendarioInscricaoCursoData.class, "select cd_curso as CdCurso, cd_lectivo as CdLectivo,"
				+ " cd_duracao as CdDuracao, tipo as Tipo, to_char(dt_inicio, 'DD-MM-YYYY HH24:MI:SS') as DtInicio,"
				+ " to_char(dt_fim, 'DD-MM-YYYY HH24:MI:SS') as DtFim from sia_optico.t_calendario_inscricao"
				+ " where cd_curso = ? and cd_lectivo = ? and nvl(cd_duracao, ?) = ? and tipo like ?"
				+ (atual ? " and sysdate between dt_inicio and dt_fim" : "") + " order by dt_inicio",
				cdCurso != null ? cdCurso : cdCursoAluno, cdLectivo, cdDuracao, cdDuracao, tipo);
	}

	public List<SIACalendarioInscricaoCursoData> getCalendarioInscricaoByCurso(Long cdAluno, Integer cdCurso,
			Integer cdCursoAluno, String cdLectivo, String cdDuracao) throws SQLException {
		// The pattern % matches any non-null type, and without the time filter past and future
		// windows are returned too.
		return find("%", false, cdCurso, cdCursoAluno, cdLectivo, cdDuracao);
	}

	public List<SIACalendarioInscricaoCursoData> getCalendarioAtualInscricaoByCurso(Long cdAluno, Integer cdCurso,
			Integer cdCursoAluno, String cdLectivo, String cdDuracao) throws SQLException {
		// Enrolment windows (I) open at this moment; between includes both ends.
		return find("I", true, cdCurso, cdCursoAluno, cdLectivo, cdDuracao);
	}

	public List<SIACalendarioInscricaoCursoData> getCalendarioAtualPeriodoReinscricaoByCurso(Long cdAluno,
			Integer cdCurso, Integer cdCursoAluno, String cdLectivo, String cdDuracao) throws SQLException {
		// Re-enrolment windows (R) open now.
		return find("R", true, cdCurso, cdCursoAluno, cdLectivo, cdDuracao);
	}

	public List<SIACalendarioInscricaoCursoData> getCalendarioAtualPreparacaoInscricaoByCurso(Long cdAluno,
			Integer cdCurso, Integer cdCursoAluno, String cdLectivo, String cdDuracao) throws SQLException {
		// Preparation windows (P) open now.
		return find("P", true, cdCurso, cdCursoAluno, cdLectivo, cdDuracao);
	}

	public List<SIACalendarioInscricaoCursoData> getCalendarioAtualPeriodoTurmasByCurso(Long cdAluno, Integer cdCurso,
			Integer cdCursoAluno, String cdLectivo, String cdDuracao) throws SQLException {
		// Class-choice windows (T) open now.
		return find("T", true, cdCurso, cdCursoAluno, cdLectivo, cdDuracao);
	}
}
