/*
 * Defines the operations callers use for InscricaoExamesDiscipData rows, status codes and rule
 * processing. SIEFactoryOracle is the implementation shown, forwarding each method to a singleton
 * home. The get methods here correspond to find methods on the homes. The getInscricaoExames
 * overloads differ only in whether they take one period or a map of periods and whether they take
 * a status list.
 */
package model.sie.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import tasks.sienet.baselogic.DadosInscricoes;

import util.sql.OrderByClause;

public interface SIEFactory {
	
	public boolean getDisciplinaInscritaExame(String cdLectivo, String cdPeriodo, Long cdPessoa, Integer cdCurso, Integer cdGruAva, Integer cdAvalia, Integer cdDiscip) throws SQLException;

	public void insertInscricaoExames(String cdLectivo, Long cdPessoa, Integer cdCurso, Integer cdGruAva, Integer cdAvalia, Integer cdDiscip, String cdDuracao, Integer cdStaInsExam, String cdTurma, String configId) throws SQLException ;
	
	public void deleteInscricaoExames(String cdLectivo, Long cdPessoa, Integer cdCurso, Integer cdGruAva, Integer cdAvalia, Integer cdDiscip, String cdDuracao, Date dtInscricao) throws SQLException ;

	public void updateInscricaoExamesStatus( InscricaoExamesDiscipData inExame, Integer cd_Status_Origem, Integer cd_Status_Destin) throws SQLException;
	
	/**
	 * The extra boolean makes this a separate overload; SIEFactoryOracle passes it to the Oracle
	 * home's four-argument method, which InscricaoExamesDiscipHome does not declare.
	 */
	public void updateInscricaoExamesStatus( InscricaoExamesDiscipData inExame, Integer cd_Status_Origem, Integer cd_Status_Destin, boolean semSmtp) throws SQLException;

	/**
	 * None of the getInscricaoExames overloads take cdGruAva or cdAvalia; the implementation
	 * passes null for both.
	 */
	public ArrayList<InscricaoExamesDiscipData> getInscricaoExames(String cdLectivo, String cdPeriodo, Long cdPessoa, Integer cdCurso, OrderByClause orderBy) throws SQLException;

	public ArrayList<InscricaoExamesDiscipData> getInscricaoExames(String cdLectivo, HashMap<String,String> periodos, Long cdPessoa, Integer cdCurso, OrderByClause orderBy) throws SQLException;

	public ArrayList<InscricaoExamesDiscipData> getInscricaoExames(String cdLectivo, String cdPeriodo, Long cdPessoa, Integer cdCurso, ArrayList<String> sta_exame, OrderByClause orderBy) throws SQLException;

	public ArrayList<InscricaoExamesDiscipData> getInscricaoExames(String cdLectivo, HashMap<String,String> periodos, Long cdPessoa, Integer cdCurso, ArrayList<String> status, OrderByClause orderBy) throws SQLException ;

	public ArrayList<InscricaoExamesDiscipData> getAllInscricaoExameFinais(String codLectivo, HashMap<String,String> periodos, Integer codCurso, Long cd_pessoa, Integer cd_gru_aval, Integer cd_aval) throws SQLException;

	public String[] actualizaInscricaoExames(List<InscricaoExamesDiscipData> treeListModelCaderno,String anoLectivo,Integer cdCurso,Long cdPessoa) throws SQLException;

	public ArrayList<RegrasInscricaoExamesData> processarInscricoesExame(String cdLectivo, Integer cdCurso,Long cdPessoa, Integer cdGruAva, Integer cdAvalia ,ArrayList<DadosInscricoes> listaInscricoes) throws SQLException;

	/**
	 * Without arguments every status row comes back; the cdTipo overload below returns only the
	 * first matching row, or null.
	 */
	public ArrayList<StatusInscricaoExameData> getStatusInscricaoExames() throws SQLException;

	public StatusInscricaoExameData getStatusInscricaoExames(String cdTipo) throws SQLException;

	
}
