/*
 * Declares the lookups of end-of-course control items for a course, plan and branch: a count, the
 * full list, a single item, and lists narrowed to a cycle, optionally for a student and a school
 * year. Subclasses supply every query.
 */
package model.cse.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;

/**
 * The end-of-course control items of the courses (cse.t_controlo_fcur) by cycle.
 */
public abstract class ControloFCursoHome extends DaoHome<ControloFCursoData> {

	/**
	 * The class token of the item data, shared with subclasses through this protected field.
	 */
	protected final static Class<ControloFCursoData> DATA_OBJECT_CLASS = ControloFCursoData.class;

	public abstract long countCiclos(Integer codCurso, Integer codPlano, Integer codRamo) throws SQLException;

	public abstract ArrayList<ControloFCursoData> findAllCiclos(Integer codCurso, Integer codPlano, Integer codRamo)
			throws SQLException;

	public abstract ControloFCursoData findControloFCursoById(Integer codCurso, Integer codPlano, Integer codRamo,
			String codCiclo, Integer codItem, Integer codIndex) throws SQLException;

	public abstract ArrayList<ControloFCursoData> findRegrasTCursoAlunoByCiclo(Long codAluno, Integer codCurso,
			Integer codPlano, Integer codRamo, String codCiclo, String asCurricular, String codeLectivo)
			throws SQLException;

	public abstract ArrayList<ControloFCursoData> findRegrasTCursoByCiclo(Integer codCurso, Integer codPlano,
			Integer codRamo, String codCiclo) throws SQLException;

	/**
	 * Marked deprecated, so the compiler warns its callers, but it stays abstract, so every
	 * subclass must still implement it.
	 */
	@Deprecated
	public abstract boolean validarItemsCiclo(Long codAluno, Integer codCurso, Integer codPlano, Integer codRamo,
			String codCiclo) throws SQLException;
}
