package model.cse.dao;

import java.sql.SQLException;
import java.util.ArrayList;


/**
 * The students' history: one row per student, course and school year (cse.t_histalun).
 */
public abstract class HistAlunoHome extends SigesOracleHome<HistAlunoData> {

	/**
	 * Subclasses pass this to list so that each row is built as a HistAlunoData.
	 */
	protected final static Class<HistAlunoData> DATA_OBJECT_CLASS = HistAlunoData.class;

	/** Every curricular year found in the history, in order. */
	public abstract ArrayList<HistAlunoData> findAllAsCur() throws SQLException;

	/** The student's years in the course, the latest first. */
	public abstract ArrayList<HistAlunoData> findAllByCursoAluno(Integer cdCurso, Long cdAluno) throws SQLException;

	/** The student's row of a school year, or null. */
	public abstract HistAlunoData findHistAluno(String cdLectivo, Integer cdCurso, Long cdAluno) throws SQLException;

	/** The student's last school year in the course, or null. */
	public abstract String findLastLectivo(Integer cdCurso, Long cdAluno) throws SQLException;
}
