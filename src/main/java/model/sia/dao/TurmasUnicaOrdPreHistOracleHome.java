/*
 * Lists a student's single classes with their preference from sia_optico.t_turmas_unicas, through
 * one shared instance. The two overloads select the same columns from Q. They differ in how the
 * year is found: either given directly, or taken from the t_pre_historico row with the given id.
 */
package model.sia.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/** The single classes of a pre-history in the student's order of preference (sia_optico.t_turmas_unicas). */
public class TurmasUnicaOrdPreHistOracleHome extends SIABaseOracleHome {

	private static final TurmasUnicaOrdPreHistOracleHome HOME = new TurmasUnicaOrdPreHistOracleHome();

	public static TurmasUnicaOrdPreHistOracleHome getHome() {
		return HOME;
	}

	private static final String Q = "select t.cd_duracao as CdDuracao, t.cd_lectivo as CdLectivo,"
			+ " t.cd_turma_unica as TurmaUnica, t.prioridade as Prioridade from sia_optico.t_turmas_unicas t";

	/**
	 * Sorted by period, then by preference within each period.
	 */
	public List<TurmasUnicaOrdPreHistData> findTurmaUnicaOrdById(String cdLectivo, Integer cdCurso, Long cdAluno)
			throws SQLException {
		return list(TurmasUnicaOrdPreHistData.class, Q + " where t.cd_lectivo = ? and t.cd_curso = ? and t.cd_aluno = ?"
				+ " order by t.cd_duracao, t.prioridade", cdLectivo, cdCurso, cdAluno);
	}

	/**
	 * The join brings in the pre-history rows of the same year, course and student, so filtering
	 * on the id limits the classes to that pre-history's year; the result covers one period, in
	 * order of preference.
	 */
	public List<TurmasUnicaOrdPreHistData> findTurmaUnicaOrdById(String cdAluno, Integer cdCurso, Long idPreHistorico,
			String duracao) throws SQLException {
		return list(TurmasUnicaOrdPreHistData.class, Q + " join sia_optico.t_pre_historico p"
				+ " on p.cd_lectivo = t.cd_lectivo and p.cd_curso = t.cd_curso and p.cd_aluno = t.cd_aluno"
				+ " where t.cd_aluno = ? and t.cd_curso = ? and p.id_pre_historico = ? and t.cd_duracao = ?"
				+ " order by t.prioridade", cdAluno, cdCurso, idPreHistorico, duracao);
	}
}
