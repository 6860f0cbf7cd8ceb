/*
 * Implements SIGES data access by calling getHome on the Oracle homes for each request, so no
 * state is kept here. The timetable queries differ only in the condition constant taken from
 * AulaOracleHome and in the values passed for it.
 */
package model.siges.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.csh.dao.AulaOracleHome;

/**
 * Oracle implementation of SIGESFactory; it forwards to the singleton homes.
 */
class SIGESFactoryOracle implements SIGESFactory {

	public util.sql.OrderByClause getNewOrderByClause(int maxProps) {
		// Each call returns a new Oracle clause sized by maxProps.
		return new util.sql.OracleOrderByClause(maxProps);
	}

	public ArrayList<InstituicaoData> getAllInstituic() throws SQLException {
		return InstituicaoOracleHome.getHome().findAllInstituic();
	}

	public ArrayList<DepartamentoData> getDepartamentos() throws SQLException {
		return DepartamentoOracleHome.getHome().findAllDepartamentos();
	}

	public ArrayList<DepartamentoData> getDepartamentoByInstituic(Integer cdInstituic) throws SQLException {
		return DepartamentoOracleHome.getHome().findDepartamentosByInstituic(cdInstituic);
	}

	public DepartamentoData getDepartamento(Integer cdDepart) throws SQLException {
		return DepartamentoOracleHome.getHome().findDepartamentoById(cdDepart);
	}

	public java.util.List<CicloData> getCiclos(String graus, Integer cdCurso, Integer cdPlano, Integer cdRamo,
			Integer anoSemestre, String language) throws SQLException {
		return CicloOracleHome.getHome().findCiclos(graus, cdCurso, cdPlano);
	}

	public CicloData getCicloById(String cdCiclo, String language) throws SQLException {
		return CicloOracleHome.getHome().findCicloById(cdCiclo);
	}

	public ArrayList<InstituicaoData> getAllInstituicaoByHorarioAluno(Integer cdCurso, Long cdAluno, String tipoHorario,
			String cdLectivo) throws SQLException {
		// A null cdCurso selects the ALUNO_CURSOS condition with cdAluno alone. Otherwise ALUNO
		// gets cdCurso then cdAluno, so course 12 and student 500 are passed as (12, 500), an
		// order that must match that condition's placeholders.
		return cdCurso == null
				? InstituicaoOracleHome.getHome().findComHorario(cdLectivo, tipoHorario, AulaOracleHome.ALUNO_CURSOS, cdAluno)
				: InstituicaoOracleHome.getHome().findComHorario(cdLectivo, tipoHorario, AulaOracleHome.ALUNO, cdCurso, cdAluno);
	}

	public ArrayList<InstituicaoData> getAllInstituicaoByHorarioDocente(Integer cdDocente, String tipoHorario,
			String cdLectivo) throws SQLException {
		return InstituicaoOracleHome.getHome().findComHorario(cdLectivo, tipoHorario, AulaOracleHome.DOCENTE, cdDocente);
	}

	public ArrayList<InstituicaoData> getAllInstituicaoByHorarioTurmaUnica(Integer cdCurso, String turmaUnica,
			String tipoHorario) throws SQLException {
		// No year is passed here, so cdLectivo reaches findComHorario as null. The trailing values
		// are cdCurso then turmaUnica.
		return InstituicaoOracleHome.getHome().findComHorario(null, tipoHorario, AulaOracleHome.TURMA_UNICA, cdCurso,
				turmaUnica);
	}

	public ArrayList<InstituicaoData> getAllInstituicaoByHorarioDisciplina(Long cdDiscip, String tipoHorario)
			throws SQLException {
		// Also passes a null year, with cdDiscip as the only value for the DISCIPLINA condition.
		return InstituicaoOracleHome.getHome().findComHorario(null, tipoHorario, AulaOracleHome.DISCIPLINA, cdDiscip);
	}
}
