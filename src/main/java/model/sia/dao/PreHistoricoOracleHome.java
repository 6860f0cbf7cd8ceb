/*
 * Reads the pre-history stored for a student's year and counts the school years the student spent
 * without history before it.
 */
package model.sia.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/** The pre-history of a matricula (sia_optico.t_pre_historico): plan, branch, cycle, regime and year. */
public class PreHistoricoOracleHome extends SIABaseOracleHome {

	/**
	 * Single shared instance returned by getHome.
	 */
	private static final PreHistoricoOracleHome HOME = new PreHistoricoOracleHome();

	public static PreHistoricoOracleHome getHome() {
		return HOME;
	}

	public PreHistoricoData findPreHistoricoById(Long cdAluno, Integer cdCurso, String cdLectivo) throws SQLException {
		// With several matriculas in the year, the row of the highest matricula number comes
		// first.
		return first(PreHistoricoData.class, "select ciclo as Ciclo, cd_a_s_cur as CdAnoSemestreCurso, cd_acesso as CdAcesso,"
				+ " cd_local as CdLocal, cd_plano as CdPlano, cd_plano_esp as CdPlanoEspecial, cd_ramo as CdRamo,"
				+ " cd_regime as CdRegime, cd_periocidade as CdPeriocidade, cd_regime_estudo as CdRegimeEstudo,"
				+ " recolha_bolsa as RecolhaBolsa from sia_optico.t_pre_historico"
				+ " where cd_aluno = ? and cd_curso = ? and cd_lectivo = ? order by nr_matricula desc", cdAluno, cdCurso,
				cdLectivo);
	}

	/** The school years without history between the student's last year and the pre-history's. */
	public Integer obtainAnosInterrupcao(String cdAluno, Integer cdCurso, Long idPreHistorico) throws SQLException {
		// Counts school years strictly between the student's last history year and the
		// pre-history's year: with years A < B < C < D in the year table, last history A and
		// pre-history D give 2. With no history at all the max is null, every comparison fails and
		// the count is 0.
		Number n = (Number) value("select count(*) from siges.t_lectivo l join sia_optico.t_pre_historico p"
				+ " on p.id_pre_historico = ? where l.cd_lectivo < p.cd_lectivo and l.cd_lectivo > (select max(h.cd_lectivo)"
				+ " from cse.t_histalun h where h.cd_aluno = ? and h.cd_curso = ?)", idPreHistorico, cdAluno, cdCurso);
		return Integer.valueOf(n.intValue());
	}
}
