/*
 * Implements CSDFactory by forwarding its calls to singleton home objects obtained through
 * getHome(). Teacher and class-group queries go to DocenteTurmaOracleHome, summary reads and
 * writes to SumariosAulasOracleHome, statuses to StatusSumariosOracleHome and the launch-days
 * configuration to ConfiguracaoOracleHome. The class holds no state of its own. A few methods add
 * logic: the two that take a dynamic group set first find the current teaching period and throw
 * when there is none, the String and int overloads convert and forward to the Integer versions,
 * and the longer insertSumarioAula stamps the new summary code onto matching lesson details
 * through CSHFactoryHome.
 */
package model.csd.dao;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import model.cse.dao.PeriodoData;
import model.cse.dao.PeriodoOracleHome;
import model.csh.dao.CSHFactoryHome;
import model.csh.dao.DetalheAulaData;

import tasks.sigesadmin.dynamicGroups.DynamicItemInfo;
import tasks.smdnet.DisciplinaTurma;

import util.sql.OrderByClause;

/**
 * Package-private, so code outside model.csd.dao reaches it only through the CSDFactory interface.
 */
class CSDFactoryOracle implements CSDFactory{

  public long countDisciplinas(Integer codDocente,String codAnoLectivo,String codDuracao,
                               Integer codGruAva,Integer codAvalia,Integer codDepart,String codTurma,Integer cdCurso)throws SQLException
  {
    DocenteTurmaHome home=DocenteTurmaOracleHome.getHome();
    return home.countDisciplinas(codDocente,codAnoLectivo,codDuracao,codGruAva,codAvalia,codDepart,codTurma,cdCurso);
  }

  public void extenderDataLimiteSumario(Integer cdSumario,Integer cdFuncionario,Timestamp dtLimite,String observacoes)throws SQLException
  {
      SumariosAulasOracleHome.getHome().extenderDataLimiteSumario(cdSumario,cdFuncionario,dtLimite,observacoes);
  }

  public ArrayList<StatusSumariosData> getAllStatusSumarios()throws SQLException
  {
    return StatusSumariosOracleHome.getHome().findAllStatusSumarios();
  }

  public ArrayList<SumariosAulasData>getAllSumarioAula()throws SQLException
  {
    return SumariosAulasOracleHome.getHome().findAllSumariosAula();
  }

  /**
   * Only the first entry of the current period list is used; its year and period codes, the
   * teacher code and the group set go to processDocentes, and the first string returned wins, with
   * null when the list is empty.
   */
  public String getDocente(Integer codDocente,HashMap<String,HashSet<DynamicItemInfo>>    dynamicGroupSet)throws SQLException {
    ArrayList<PeriodoData> periodoLectivo = PeriodoOracleHome.getHome().findCurrentPeriodoLectivo(false);
    ArrayList<String> docentes = null;
    if (periodoLectivo.size() == 0) {
        // An empty period list is reported as an SQLException, so callers handle a missing school
        // year like a database error rather than receiving null.
        throw new SQLException(" No existe ano lectivo definido!");
    } else {
        PeriodoData periodoData = periodoLectivo.get(0);
        docentes = DocenteTurmaOracleHome.getHome().processDocentes(periodoData.getCdLectivo(), periodoData.getCdDuracao(), codDocente,dynamicGroupSet);
    }
    if(docentes.size()!=0)
      return docentes.get(0);
    else
      return null;
  }

  public ArrayList<DocenteTurmaData> getDocenteByTurmaUnica(String cdAnoLectivo,String cdDuracao,
    String cdTipoRegimen,String cdTurmaUnica,String cdRegimen)throws SQLException
  {
      return DocenteTurmaOracleHome.getHome().findByTurmaUnica(cdAnoLectivo,cdDuracao,cdTipoRegimen, cdTurmaUnica,cdRegimen);
  }

  public ArrayList<DocenteTurmaData> getDocenteOfDiscipTurma(String cdLectivo,String cdDuracao,Long cdDisci,String cdTurma)throws SQLException
  {
      return DocenteTurmaOracleHome.getHome().findByDiscipTurma(cdLectivo, cdDuracao, cdDisci, cdTurma);
  }

  public ArrayList<DocenteTurmaData> getDocentes(String codAnoLectivo,String codDuracao,Integer codDepartamento,
               OrderByClause docOrderBy)throws SQLException
  {
    return DocenteTurmaOracleHome.getHome().getAllDocentes(codAnoLectivo,codDuracao,codDepartamento,docOrderBy);
  }

  public ArrayList<DocenteTurmaData> getDocentes(String codAnoLectivo,String codDuracao,Integer codDepartamento,
                             Integer codDocente,String isActivo,OrderByClause docOrderBy)throws SQLException
  {
    return DocenteTurmaOracleHome.getHome().getAllDocentes(codAnoLectivo,codDuracao,codDepartamento,codDocente,isActivo,docOrderBy);
  }

  /**
   * Uses the same current-period lookup as getDocente but passes null as the teacher code and
   * returns the whole list from processDocentes instead of its first element.
   */
  public ArrayList<String> getDocentes(HashMap<String,HashSet<DynamicItemInfo>> dynamicGroupSet)throws SQLException {
    ArrayList<PeriodoData> periodoLectivo = PeriodoOracleHome.getHome().findCurrentPeriodoLectivo(false);
    if (periodoLectivo.size() == 0) {
        throw new SQLException(" No existe ano lectivo definido!");
    }
    PeriodoData periodoData = periodoLectivo.get(0);
		 return DocenteTurmaOracleHome.getHome().processDocentes(periodoData.getCdLectivo(),periodoData.getCdDuracao(),null,dynamicGroupSet);
  }

	public ArrayList<DocenteTurmaData> getDocentesPeriodosLectivos(ArrayList<PeriodoData> periodosLectivo,Integer codDepartamento)throws SQLException{
    return DocenteTurmaOracleHome.getHome().findDocentesPeriodosLectivos(periodosLectivo, codDepartamento);
  }

	public ArrayList<DocenteTurmaData> getListaDisciplinas(Integer codDocente,
												String codAnoLectivo,String codDuracao,Integer codGruAva,Integer codAvalia,Integer codDepart,String codTurma,Integer cdCurso,
																						OrderByClause discOrderBy)throws SQLException
  {
    DocenteTurmaHome home=DocenteTurmaOracleHome.getHome();
    return home.findByDocente(codDocente,codAnoLectivo,codDuracao,codGruAva,codAvalia,codDepart,codTurma,cdCurso,discOrderBy);
  }

	public Integer getNextSumarioCod()throws SQLException
  {
    return SumariosAulasOracleHome.getHome().getNextSumarioCod();
  }

	public long getNumDocentes(String codAnoLectivo,String codDuracao,Integer codDepartamento,
                             Integer numMecan,String nomeDocente)throws SQLException
  {
    return DocenteTurmaOracleHome.getHome().countAllDocentes(codAnoLectivo,codDuracao,codDepartamento,numMecan,nomeDocente);
  }

	public StatusSumariosData getStatusSumarios(Integer codStatusSumario)throws SQLException
  {
    return StatusSumariosOracleHome.getHome().findStatusSumariosById(codStatusSumario);
  }

	public StatusSumariosData getStatusSumarios(String codStatusSumario)throws SQLException
  {
    // Integer.valueOf with radix 10 turns "7" into 7; null, an empty string or text such as " 7"
    // throws NumberFormatException, which is not an SQLException, before any query runs.
    return getStatusSumarios(Integer.valueOf(codStatusSumario,10));
  }

	public StatusSumariosData getStatusSumarios(int codStatusSumario)throws SQLException
  {
    // Boxes the primitive so the lookup runs through the Integer overload.
    return getStatusSumarios(new Integer(codStatusSumario));
  }

	public SumariosAulasData getSumarioAula(Integer codSumarioAula)throws SQLException
  {
    return SumariosAulasOracleHome.getHome().findSumariosAulaById(codSumarioAula);
  }

	public SumariosAulasData getSumarioAula(String codSumarioAula)throws SQLException
  {
    // Null or empty input returns null here instead of reaching Integer.valueOf, which would
    // throw; any other non-numeric text still throws NumberFormatException.
    if(codSumarioAula==null || codSumarioAula.isEmpty())
      return null;
    return getSumarioAula(Integer.valueOf(codSumarioAula,10));
  }

	public SumariosAulasData getSumarioAula(int codSumarioAula)throws SQLException
  {
    return getSumarioAula(new Integer(codSumarioAula));
  }

  public int getTotalAlunos(String anoLect,String cdDuracao,Integer cdDiscDetalhe,String cdTurDetalhe)throws SQLException
  {
    return SumariosAulasOracleHome.getHome().findTotalAlunos(anoLect,cdDuracao,cdDiscDetalhe,cdTurDetalhe);
  }

	public ArrayList<DocenteTurmaData> getTurmas(Integer cdDocente,String codAnoLectivo,String codDuracao,Long cdDiscip)throws SQLException
  {
    return DocenteTurmaOracleHome.getHome().getTurmas(cdDocente,codAnoLectivo,codDuracao,cdDiscip);
  }

	public ArrayList<DocenteTurmaData> getTurmas(Integer cdDocente,String codAnoLectivo,String codDuracao)throws SQLException
  {
    // Forwards to the four-argument overload with a null discipline code.
    return getTurmas(cdDocente,codAnoLectivo,codDuracao,null);
  }

  public ConfiguracaoData getdDiasLancamento()throws SQLException
  {
     return ConfiguracaoOracleHome.getHome().findDiasLancamento();
  }
	/**
	 * The summary is inserted first because its generated code is needed for the details. Then,
	 * for each DisciplinaTurma, the matching lesson detail is fetched by teacher, campus, date,
	 * discipline, class, detail number and occupation number, given the code and saved. If insert
	 * returns 42 and the list has two entries, both details end up with "42". An empty list leaves
	 * only the inserted summary.
	 */
	public Integer insertSumarioAula(SumariosAulasData sumarioAula, ArrayList<DisciplinaTurma> disciplinas,Integer cdDocente,Integer cdInstitCampus,String dtOcupacao)throws SQLException{

    Integer codSumario=SumariosAulasOracleHome.getHome().insert(sumarioAula);

    for (int i = 0; i < disciplinas.size(); i++) {
        DisciplinaTurma disTur = disciplinas.get(i);
        DetalheAulaData detAula=CSHFactoryHome.getFactory().getDetalheAula(cdDocente, cdInstitCampus, dtOcupacao, disTur.getDiscCod(),disTur.getTurCod(),disTur.getNrDetalhe(), disTur.getNrOcupacao());
        // The detail stores the summary code as a String, so the Integer is converted with
        // toString.
        detAula.setCdSumario(codSumario.toString());
        CSHFactoryHome.getFactory().updateDetalheAula(detAula);
    }

    return codSumario;
  }

	public Integer insertSumarioAula(SumariosAulasData sumarioAula)throws SQLException
  {
    return SumariosAulasOracleHome.getHome().insert(sumarioAula);
  }

	public SumariosAulasData preparaSumario(String _anoLectivo,String _periodo,Integer _cdInstituic,
                                          String _cdTurma,Long _cdDiscip,Integer _cdDocente,String _dtOcupacao,String _hrInit)throws SQLException
  {
    return SumariosAulasOracleHome.getHome().preparaSumario(_anoLectivo,_periodo,_cdInstituic,_cdTurma,_cdDiscip,_cdDocente,_dtOcupacao,_hrInit);
  }

	public void removeSumario(Integer codSumario)throws SQLException
  {
    SumariosAulasOracleHome.getHome().removeSumario(codSumario);
  }

	public void updateEstadoSumario(Integer cdSumario,Integer cdEstadoSumario)throws SQLException
  {
    SumariosAulasOracleHome.getHome().updateEstado(cdSumario, cdEstadoSumario);
  }

	public void updateSumarioAula(SumariosAulasData sumarioAula)throws SQLException
  {
      SumariosAulasOracleHome.getHome().update(sumarioAula);
  }
}
