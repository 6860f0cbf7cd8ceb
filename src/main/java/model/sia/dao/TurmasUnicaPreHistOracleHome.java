/*
 * Lists the single class codes and periods of a student's pre-history from
 * sia_optico.t_turmas_unicas, through one shared instance. Both overloads sort by prioridade,
 * although Q does not select it, so the list arrives in preference order without carrying the
 * preference. The overload with four arguments finds the year through t_pre_historico.
 */
package model.sia.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/** The single class of each period of a pre-history (sia_optico.t_turmas_unicas). */
public class TurmasUnicaPreHistOracleHome extends SIABaseOracleHome {

	private static final TurmasUnicaPreHistOracleHome HOME = new TurmasUnicaPreHistOracleHome();

	public static TurmasUnicaPreHistOracleHome getHome() {
		return HOME;
	}

	private static final String Q = "select t.cd_turma_unica as TurmaUnica, t.cd_duracao as CdDuracao"
			+ " from sia_optico.t_turmas_unicas t";

	public List<TurmaUnicaPreHistData> findTurmaUnicaById(String cdLectivo, Integer cdCurso, Long cdAluno)
			throws SQLException {
		// Sorted by period first, then by preference within each period.
		return list(TurmaUnicaPreHistData.class, Q + " where t.cd_lectivo = ? and t.cd_curso = ? and t.cd_aluno = ?"
				+ " order by t.cd_duracao, t.prioridade", cdLectivo, cdCurso, cdAluno);
	}

	/** The classes of one period of the pre-history of the given id. */
	public List<TurmaUnicaPreHistData> findTurmaUnicaById(String cdAluno, Integer cdCurso, Long idPreHistorico,
			String duracao) throws SQLException {
		// Filtering on the pre-history id keeps only the rows of that pre-history's year, and only
		// for the one period given.
		return list(TurmaUnicaPreHistData.class, Q + " join sia_optico.t_pre_historico p on p.cd_lectivo = t.cd_lectivo"
				+ " and p.cd_curso = t.cd_curso and p.cd_aluno = t.cd_aluno where t.cd_aluno = ? and t.cd_curso = ?"
				+ " and p.id_pre_historico = ? and t.cd_duracao = ? order by t.prioridade", cdAluno, cdCurso,
				idPreHistorico, duracao);
	}
}
