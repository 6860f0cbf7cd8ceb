package model.cse.dao;

import java.sql.SQLException;
import java.util.HashMap;


/**
 * The students' evaluations (cse.t_avalunos) and the published grade sheets (cse.t_pautas).
 */
public abstract class AvaliacaoAlunoHome extends SigesOracleHome<AvaliacaoAlunoData> {

	/**
	 * Row type for the mappers; the queries alias their columns to its property names, so renaming
	 * a property breaks them.
	 */
	protected final static Class<AvaliacaoAlunoData> DATA_OBJECT_CLASS = AvaliacaoAlunoData.class;

	/**
	 * The student's evaluations in the subjects of a plan and branch (common trunk included), for a
	 * class, subject and school year when given, only graded ones when comNota; keyed
	 * "cdLectivo_cdDuracao_cdDiscip_cdAvalia_cdGruAva".
	 */
	public abstract HashMap<String, AvaliacaoAlunoData> findAvaliacoesByDiscipTurma(String codCurso, String codPlano,
			String codRamo, String codAluno, String cdTurma, String cdDiscip, String cdLectivo, boolean comNota)
			throws SQLException;

	/** The grade sheets of a subject's season, for a class, teacher and state when given. */
	public abstract long countPautas(String cdLectivo, String cdDuracao, Integer cdGruAva, Integer cdAvalia,
			Long cdDiscip, String cdTurma, Long cdDocente, String cdStatus) throws SQLException;
}
