/*
 * Reads a student's types for a year and course from sia_optico.t_tipos_aluno, with descriptions
 * from cse.t_tbtipalu, through one shared instance and SIABaseOracleHome's list helper. One query
 * gives a row per period and type, and the other merges the periods so that each type appears
 * once.
 */
package model.sia.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/** The student types of each period of a pre-history (sia_optico.t_tipos_aluno, described in cse.t_tbtipalu). */
public class TipoAlunoOracleHome extends SIABaseOracleHome {

	private static final TipoAlunoOracleHome HOME = new TipoAlunoOracleHome();

	public static TipoAlunoOracleHome getHome() {
		return HOME;
	}

	/**
	 * The left join keeps types that have no description row.
	 */
	private static final String Q = "select t.cd_tip_alu as CdTipoAluno, t.cd_duracao as CdDuracao, d.ds_tip_alu as DescTipoAluno"
			+ " from sia_optico.t_tipos_aluno t left join cse.t_tbtipalu d on d.cd_tip_alu = t.cd_tip_alu";

	public List<TipoAlunoData> findTipoAlunoById(String cdLectivo, Integer cdCurso, Long cdAluno, String language)
			throws SQLException {
		// Sorted by period first, then by type code within each period.
		return list(TipoAlunoData.class, Q + " where t.cd_lectivo = ? and t.cd_curso = ? and t.cd_aluno = ?"
				+ " order by t.cd_duracao, t.cd_tip_alu", cdLectivo, cdCurso, cdAluno);
	}

	/** The types of the year, each once. */
	public List<TipoAlunoData> findDistinctTipoAlunoById(String cdLectivo, Integer cdCurso, Long cdAluno)
			throws SQLException {
		// distinct covers only code and description, with no period column, so a type held in
		// three periods comes back once; order by 1 sorts by the type code.
		return list(TipoAlunoData.class, "select distinct t.cd_tip_alu as CdTipoAluno, d.ds_tip_alu as DescTipoAluno"
				+ " from sia_optico.t_tipos_aluno t left join cse.t_tbtipalu d on d.cd_tip_alu = t.cd_tip_alu"
				+ " where t.cd_lectivo = ? and t.cd_curso = ? and t.cd_aluno = ? order by 1", cdLectivo, cdCurso, cdAluno);
	}
}
