/*
 * Implements SIEFactory by forwarding each call to one of three singleton homes:
 * InscricaoExamesDiscipOracleHome for InscricaoExamesDiscipData operations,
 * StatusInscricaoExameOracleHome for status rows and RegrasInscricaoExamesOracleHome for
 * processarInscricoesExame. Its own logic only adapts arguments. Single-period overloads build a
 * period map, the getInscricaoExames overloads pass null for the filters they lack, and the lookup
 * by cdTipo reduces a list to one row. Each home is fetched through getHome() on every call rather
 * than held in a field.
 */
package model.sie.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import tasks.sienet.baselogic.DadosInscricoes;

import util.sql.OrderByClause;

/**
 * Package-private, so code outside model.sie.dao can reach it only as an SIEFactory.
 */
class SIEFactoryOracle implements SIEFactory {

	public String[] actualizaInscricaoExames(List<InscricaoExamesDiscipData> treeListModelCaderno,String anoLectivo,Integer cdCurso,Long cdPessoa) throws SQLException{
		return InscricaoExamesDiscipOracleHome.getHome().actualizaInscricaoExames(treeListModelCaderno,anoLectivo,cdCurso,cdPessoa);
	}
	
	public void deleteInscricaoExames(String cdLectivo, Long cdPessoa, Integer cdCurso, Integer cdGruAva, Integer cdAvalia, Integer cdDiscip, String cdDuracao, Date dtInscricao) throws SQLException{
		InscricaoExamesDiscipOracleHome.getHome().deleteInscricaoExames(cdLectivo, cdPessoa,cdCurso,cdGruAva,cdAvalia,cdDiscip,cdDuracao,dtInscricao);
	}
	
	public ArrayList<InscricaoExamesDiscipData> getAllInscricaoExameFinais(String codLectivo, HashMap<String,String> periodos, Integer codCurso, Long cd_pessoa, Integer cd_gru_aval, Integer cd_aval) throws SQLException{
		return InscricaoExamesDiscipOracleHome.getHome().findAllInscricaoExameFinais(codLectivo,periodos,codCurso,cd_pessoa,cd_gru_aval,cd_aval);
	}

	public boolean getDisciplinaInscritaExame(String cdLectivo, String cdPeriodo, Long cdPessoa, Integer cdCurso, Integer cdGruAva, Integer cdAvalia, Integer cdDiscip) throws SQLException{
		return InscricaoExamesDiscipOracleHome.getHome().findDisciplinaInscritaExame(cdLectivo, cdPeriodo, cdPessoa, cdCurso, cdGruAva, cdAvalia,cdDiscip);
	}
	
	public ArrayList<InscricaoExamesDiscipData> getInscricaoExames(String cdLectivo, String cdPeriodo, Long cdPessoa, Integer cdCurso,  OrderByClause orderBy) throws SQLException{
		HashMap<String, String> periodos = new HashMap<String, String>();
		// An empty cdPeriodo leaves the map empty, e.g. "" gives {} while "X" gives {X=""}. A null
		// cdPeriodo is not equal to "", so it becomes a null key, which HashMap accepts.
		if (!"".equals(cdPeriodo)){ periodos.put(cdPeriodo, "");}
		// The nulls fill the cdGruAva, cdAvalia and sta_exame positions of findInscricaoExames.
		return InscricaoExamesDiscipOracleHome.getHome().findInscricaoExames(cdLectivo, periodos, cdPessoa, cdCurso,null,null,null, orderBy);						
	}
	
	public ArrayList<InscricaoExamesDiscipData> getInscricaoExames(String cdLectivo, HashMap<String,String> periodos, Long cdPessoa, Integer cdCurso,  OrderByClause orderBy) throws SQLException{		
		return InscricaoExamesDiscipOracleHome.getHome().findInscricaoExames(cdLectivo, periodos, cdPessoa, cdCurso,null,null,null, orderBy);						
	}
	
	public ArrayList<InscricaoExamesDiscipData> getInscricaoExames(String cdLectivo, String cdPeriodo, Long cdPessoa, Integer cdCurso, ArrayList<String> sta_exame,  OrderByClause orderBy) throws SQLException{
		HashMap<String, String> periodos = new HashMap<String, String>();
		// Here cdPeriodo is put unconditionally, so "" becomes the key of a one-entry map, unlike
		// the overload above that leaves the map empty for "".
		periodos.put(cdPeriodo, "");
		return InscricaoExamesDiscipOracleHome.getHome().findInscricaoExames(cdLectivo, periodos, cdPessoa, cdCurso,null,null,sta_exame, orderBy);						
	}
	
	public ArrayList<InscricaoExamesDiscipData> getInscricaoExames(String cdLectivo, HashMap<String,String> periodos, Long cdPessoa, Integer cdCurso, ArrayList<String> sta_exame,  OrderByClause orderBy) throws SQLException {
		return InscricaoExamesDiscipOracleHome.getHome().findInscricaoExames(cdLectivo, periodos, cdPessoa, cdCurso,null,null,sta_exame, orderBy);						
	}
	
	public StatusInscricaoExameData getStatusInscricaoExames(String cdTipo) throws SQLException{
		ArrayList<StatusInscricaoExameData> result  = StatusInscricaoExameOracleHome.getHome().findStatusInscricaoExames(cdTipo);
		// Any number of rows may match cdTipo; only the first in result-set order is returned, and
		// an empty list yields null, so callers must check for null.
		if (result.size()>0){
			return result.get(0);
		} else {
			return null;
		}
	}

	public ArrayList<StatusInscricaoExameData> getStatusInscricaoExames() throws SQLException{
		// null makes findStatusInscricaoExames skip its WHERE clause, so every row of the status
		// table is returned.
		return StatusInscricaoExameOracleHome.getHome().findStatusInscricaoExames(null);
	}
	
	public void insertInscricaoExames(String cdLectivo, Long cdPessoa,Integer cdCurso, Integer cdGruAva, Integer cdAvalia, Integer cdDiscip, String cdDuracao, Integer cdStaInsExam, String cdTurma, String configId) throws SQLException{
		InscricaoExamesDiscipOracleHome.getHome().insertInscricaoExames(cdLectivo, cdPessoa, cdCurso, cdGruAva, cdAvalia, cdDiscip, cdDuracao, cdStaInsExam, cdTurma, configId);
	}
	
	public ArrayList<RegrasInscricaoExamesData> processarInscricoesExame(String cdLectivo, Integer cdCurso,Long cdPessoa, Integer cdGruAva, Integer cdAvalia ,ArrayList<DadosInscricoes> listaInscricoes) throws SQLException{
		return RegrasInscricaoExamesOracleHome.getHome().processarInscricoesExame(cdLectivo, cdCurso, cdPessoa, cdGruAva, cdAvalia,listaInscricoes);
	}
	
	public void updateInscricaoExamesStatus(InscricaoExamesDiscipData updateData, Integer newCdStatus, Integer oldCdStatus) throws SQLException{
		InscricaoExamesDiscipOracleHome.getHome().updateInscricaoExamesStatus(updateData, newCdStatus, oldCdStatus);
	}	
	
	public void updateInscricaoExamesStatus(InscricaoExamesDiscipData updateData, Integer newCdStatus, Integer oldCdStatus,boolean contemAvaliacao) throws SQLException{
		// This four-argument call is served by InscricaoExamesDiscipOracleHome, since the abstract
		// home declares only the three-argument update.
		InscricaoExamesDiscipOracleHome.getHome().updateInscricaoExamesStatus(updateData, newCdStatus, oldCdStatus, contemAvaliacao);
	}	
}
