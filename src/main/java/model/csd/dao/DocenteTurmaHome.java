package model.csd.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.cse.dao.SigesOracleHome;
import util.sql.OrderByClause;

/**
 * Base of the homes of the teachers of the subjects' classes: rows are mapped to DocenteTurmaData
 * through the column aliases.
 */
public abstract class DocenteTurmaHome extends SigesOracleHome<DocenteTurmaData> {

	/**
	 * The class each row is mapped into, matching the aliases of the subclass queries.
	 */
	protected final static Class<DocenteTurmaData> DATA_OBJECT_CLASS = DocenteTurmaData.class;

	/** The number of the teacher's subject classes in the period that the filters take; a null filter is left out. */
	public abstract long countDisciplinas(Integer codDocente, String codAnoLectivo, String codDuracao, Integer codGruAva,
			Integer codAvalia, Integer codDepart, String codTurma, Integer cdCurso) throws SQLException;

	/** The teacher's subject classes in the period that the filters take, sorted and paged by the clause. */
	public abstract ArrayList<DocenteTurmaData> findByDocente(Integer codDocente, String codAnoLectivo,
			String codDuracao, Integer codGruAva, Integer codAvalia, Integer codDepart, String codTurma, Integer cdCurso,
			OrderByClause discOrderBy) throws SQLException;
}
