package model.cse.dao;

import java.sql.SQLException;

import model.dao.DaoHome;

/**
 * The exam locations of the students' school years.
 */
public abstract class LocalExameHome extends DaoHome<LocalExameData> {

	protected final static Class<LocalExameData> DATA_OBJECT_CLASS = LocalExameData.class;

	/**
	 * Looks up by school year, course and student, in that argument order.
	 */
	public abstract LocalExameData findByAluno(String cdLectivo, Integer cdCurso, Long cdAluno) throws SQLException;
}
