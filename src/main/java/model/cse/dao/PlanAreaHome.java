package model.cse.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;

/**
 * The scientific areas of the plans (cse.t_planarea) with their totals.
 */
public abstract class PlanAreaHome extends DaoHome<PlanAreaData> {

	/**
	 * Subclasses pass this so that each row is built as a PlanAreaData.
	 */
	protected final static Class<PlanAreaData> DATA_OBJECT_CLASS = PlanAreaData.class;

	/** How many cycles the plan's areas fall in, for the branch and the common trunk. */
	public abstract Long countCiclosAreas(Integer codCurso, Integer codPlano, Integer codRamo) throws SQLException;

	/** The areas of the plan and branch by cycle, with their subject and credit totals (the student's too when given). */
	public abstract ArrayList<PlanAreaData> findAllPlanArea(Long codAluno, Integer codCurso, Integer codPlano,
			Integer codRamo) throws SQLException;

	/**
	 * The cycle is passed as a String, while the other keys are Integers.
	 */
	public abstract PlanAreaData findPlanAreaById(Integer codCurso, Integer codPlano, Integer codRamo, Integer codArea,
			String codCiclo) throws SQLException;

	/** The ECTS the student has approved in the area. */
	public abstract long totalCreditosAprovados(Integer codCurso, Long codAluno, Integer codArea) throws SQLException;

	/** The subjects the student has approved in the area. */
	public abstract long totalDiscipAprovadas(Integer codCurso, Long codAluno, Integer codArea) throws SQLException;
}
