package model.siges.dao;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Data access of the SIGES common tables. Every method may throw SQLException.
 */
public interface SIGESFactory {

	public util.sql.OrderByClause getNewOrderByClause(int maxProps);

	public ArrayList<InstituicaoData> getAllInstituic() throws SQLException;

	public ArrayList<DepartamentoData> getDepartamentos() throws SQLException;

	public ArrayList<DepartamentoData> getDepartamentoByInstituic(Integer cdInstituic) throws SQLException;

	public DepartamentoData getDepartamento(Integer cdDepart) throws SQLException;

	/* The institutions where a timetable has lessons (weekly kind "S": dated lessons). */

	/** A student's, in the course when given, in the year when given. */
	public ArrayList<InstituicaoData> getAllInstituicaoByHorarioAluno(Integer cdCurso, Long cdAluno, String tipoHorario,
			String cdLectivo) throws SQLException;

	public ArrayList<InstituicaoData> getAllInstituicaoByHorarioDocente(Integer cdDocente, String tipoHorario,
			String cdLectivo) throws SQLException;

	public ArrayList<InstituicaoData> getAllInstituicaoByHorarioTurmaUnica(Integer cdCurso, String turmaUnica,
			String tipoHorario) throws SQLException, pt.bratevex.utils.config.ConfigurationException;

	public ArrayList<InstituicaoData> getAllInstituicaoByHorarioDisciplina(Long cdDiscip, String tipoHorario)
			throws SQLException;
}
