/*
 * Declares the data-access operations for lesson summaries, their statuses, the teachers and class
 * groups linked to them, student totals and one configuration record. Callers query teachers,
 * disciplines and class groups for a school year and period, then insert, update, change the state
 * of, extend or remove summaries. Every method declares SQLException, so database failures reach
 * the caller unchanged.
 */
package model.csd.dao;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import model.cse.dao.PeriodoData;

import tasks.sigesadmin.dynamicGroups.DynamicItemInfo;
import tasks.smdnet.DisciplinaTurma;

import util.sql.OrderByClause;

/**
 * Several operations come in overloads that differ only in the key's type (Integer, decimal String
 * or int) or in whether extra filters such as a teacher code, an active flag or a discipline are
 * supplied.
 */
public interface CSDFactory{

   /**
    * Takes the same filter parameters as getListaDisciplinas, which adds only an ordering, so a
    * count and a list can be requested for one filter set.
    */
   public long countDisciplinas(Integer codDocente,String codAnoLectivo,String codDuracao,
                     Integer codGruAva,Integer codAvalia,Integer codDepart,String codTurma,Integer cdCurso)throws SQLException;

	/**
	 * Moves the deadline of one summary to dtLimite and records the staff member and free-text
	 * notes given with the change.
	 */
	public void extenderDataLimiteSumario(Integer cdSumario,Integer cdFuncionario,Timestamp dtLimite,String observacoes)throws SQLException;

	public ArrayList<StatusSumariosData> getAllStatusSumarios()throws SQLException;

	public ArrayList<SumariosAulasData> getAllSumarioAula()throws SQLException;

	/**
	 * Resolves one string for the given staff member against the dynamic group set; the Oracle
	 * implementation looks up the current period itself and yields null when nothing matches.
	 */
	public String getDocente(Integer cdFuncionario,HashMap<String,HashSet<DynamicItemInfo>>    dynamicGroupSet)throws SQLException;

	public ArrayList<DocenteTurmaData> getDocenteByTurmaUnica(String cdAnoLectivo,String cdDuracao,
                                   String cdTipoRegimen,String cdTurmaUnica,String cdRegimen)throws SQLException;

	public ArrayList<DocenteTurmaData> getDocenteOfDiscipTurma(
                             String cdLectivo,String cdDuracao,Long cdDisci,String cdTurma)throws SQLException;

	public ArrayList<DocenteTurmaData> getDocentes(String codAnoLectivo,String codDuracao,Integer codDepartamento,
                                                  OrderByClause docOrderBy)throws SQLException;

	public ArrayList<DocenteTurmaData> getDocentes(String codAnoLectivo,String codDuracao,Integer codDepartamento,
                             Integer codDocente,String isActivo,OrderByClause docOrderBy)throws SQLException;

	/**
	 * Takes no year or period argument; the Oracle implementation uses the current teaching period
	 * and fails when none is defined.
	 */
	public ArrayList<String> getDocentes(HashMap<String,HashSet<DynamicItemInfo>> dynamicGroupSet)throws SQLException;

	/**
	 * Accepts several periods at once, with a department filter, instead of a single year and
	 * period pair.
	 */
	public ArrayList<DocenteTurmaData> getDocentesPeriodosLectivos(ArrayList<PeriodoData> periodosLectivo,Integer codDepartamento)throws SQLException;

	public ArrayList<DocenteTurmaData> getListaDisciplinas(Integer codDocente,
												String codAnoLectivo,String codDuracao,Integer codGruAva,Integer codAvalia,Integer codDepart,String codTurma,Integer cdCurso,
																						OrderByClause discOrderBy)throws SQLException;

	public Integer getNextSumarioCod()throws SQLException;

	public long getNumDocentes(String codAnoLectivo,String codDuracao,Integer codDepartamento,Integer numMecan,String nomeDocente)throws SQLException;

	/**
	 * The Integer, String and int overloads of getStatusSumarios are meant to return the same
	 * record for the same code.
	 */
	public StatusSumariosData getStatusSumarios(Integer codStatusSumario)throws SQLException;

	public StatusSumariosData getStatusSumarios(String codStatusSumario)throws SQLException;

	public StatusSumariosData getStatusSumarios(int codStatusSumario)throws SQLException;

	public SumariosAulasData getSumarioAula(Integer codSumarioAula)throws SQLException;

	public SumariosAulasData getSumarioAula(String codSumarioAula)throws SQLException;

	public SumariosAulasData getSumarioAula(int codSumarioAula)throws SQLException;

	/**
	 * Counts students for one discipline detail and class detail within a school year and period.
	 */
	public int getTotalAlunos(String anoLect,String cdDuracao,Integer cdDiscDetalhe,String cdTurDetalhe)throws SQLException;

	public ArrayList<DocenteTurmaData> getTurmas(Integer cdDocente,String codAnoLectivo,String codDuracao)throws SQLException;

	public ArrayList<DocenteTurmaData> getTurmas(Integer cdDocente,String codAnoLectivo,String codDuracao,Long cdDiscDetalhe)throws SQLException;

	public ConfiguracaoData getdDiasLancamento()throws SQLException;

	/**
	 * Inserts the summary and also links it to the lesson details of each listed discipline and
	 * class for that teacher, campus and occupation date, returning the new summary code.
	 */
	public Integer insertSumarioAula(SumariosAulasData sumarioAula,ArrayList<DisciplinaTurma> disciplinas,
                                   Integer cdDocente,Integer cdInstitCampus,String dtOcupacao)throws SQLException;

	/**
	 * Inserts only the summary row and returns its code, with no lesson detail updated.
	 */
	public Integer insertSumarioAula(SumariosAulasData sumarioAula)throws SQLException;

	public SumariosAulasData preparaSumario(String _anoLectivo,String _periodo,Integer _cdInstituic,
        String _cdTurma,Long _cdDiscip,Integer _cdDocente,String _dtOcupacao,String _hrInit)throws SQLException;

	public void removeSumario(Integer cdSumario)throws SQLException;

	/**
	 * Sets the state of an existing summary to the given state code.
	 */
	public void updateEstadoSumario(Integer cdSumario,Integer cdEstadoSumario)throws SQLException;

	public void updateSumarioAula(SumariosAulasData sumarioAula)throws SQLException;
}
