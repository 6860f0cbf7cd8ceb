package model.siges.dao;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Data access of the SIGES common tables. Every method may throw SQLException.
 */
public interface SIGESFactory {

	/**
	 * Returns a new clause object on every call.
	 */
	public util.sql.OrderByClause getNewOrderByClause(int maxProps);

	/**
	 * Every institution, by name.
	 */
	public ArrayList<InstituicaoData> getAllInstituic() throws SQLException;

	/**
	 * Every department, by name.
	 */
	public ArrayList<DepartamentoData> getDepartamentos() throws SQLException;

	/**
	 * The departments of one institution, by name.
	 */
	public ArrayList<DepartamentoData> getDepartamentoByInstituic(Integer cdInstituic) throws SQLException;

	/**
	 * The department with that code.
	 */
	public DepartamentoData getDepartamento(Integer cdDepart) throws SQLException;

	/** The cycles of the plan (of the given comma-joined degrees, when given). */
	public java.util.List<CicloData> getCiclos(String graus, Integer cdCurso, Integer cdPlano, Integer cdRamo,
			Integer anoSemestre, String language) throws SQLException;

	public CicloData getCicloById(String cdCiclo, String language) throws SQLException;

	/* The institutions where a timetable has lessons (weekly kind "S": dated lessons). */

	/** A student's, in the course when given, in the year when given. */
	public ArrayList<InstituicaoData> getAllInstituicaoByHorarioAluno(Integer cdCurso, Long cdAluno, String tipoHorario,
			String cdLectivo) throws SQLException;

	/**
	 * A teacher's, in the year when given.
	 */
	public ArrayList<InstituicaoData> getAllInstituicaoByHorarioDocente(Integer cdDocente, String tipoHorario,
			String cdLectivo) throws SQLException;

	/**
	 * Of a single class in a course, in every year. Implementations may leave out
	 * ConfigurationException, and the Oracle one does.
	 */
	public ArrayList<InstituicaoData> getAllInstituicaoByHorarioTurmaUnica(Integer cdCurso, String turmaUnica,
			String tipoHorario) throws SQLException, pt.bratevex.utils.config.ConfigurationException;

	/**
	 * Of a subject, in every year.
	 */
	public ArrayList<InstituicaoData> getAllInstituicaoByHorarioDisciplina(Long cdDiscip, String tipoHorario)
			throws SQLException;
}
