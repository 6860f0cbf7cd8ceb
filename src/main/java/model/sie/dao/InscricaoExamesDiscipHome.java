/*
 * Declares the data-access operations for InscricaoExamesDiscipData (finding, inserting, deleting
 * and changing status) as abstract methods left to a database-specific subclass. It also holds the
 * FIELD constants that name each bean property. SIEFactoryOracle forwards its calls to
 * InscricaoExamesDiscipOracleHome, whose method names match these.
 */
package model.sie.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import model.dao.DaoHome;

import util.sql.OrderByClause;

public abstract class InscricaoExamesDiscipHome extends DaoHome<InscricaoExamesDiscipData> {

	/**
	 * Each value is the matching InscricaoExamesDiscipData property name with its first letter
	 * capitalised, e.g. FIELD_CD_ALUNO is "CdAluno" for getCdAluno. FIELD_CD_EMOL_ESTRA holds
	 * "CdEmolEstr", so keep the values in step with the getters rather than with the constant
	 * names.
	 */
	public static final String FIELD_CD_ALUNO = "CdAluno";
	public static final String FIELD_CD_AVALIA = "CdAvalia";
	public static final String FIELD_CD_CURSO = "CdCurso";
	public static final String FIELD_CD_DISCIP = "CdDiscip";
	public static final String FIELD_CD_DISCIP_FMT = "CdDiscipFmt";
	public static final String FIELD_CD_DUR_INSC = "CdDurInsc";
	public static final String FIELD_CD_DURACAO = "CdDuracao";
	public static final String FIELD_CD_DURACAO_FMT = "CdDuracaoFmt";
	public static final String FIELD_CD_EMOL_ESTRA = "CdEmolEstr";
	public static final String FIELD_CD_EMOLUMENTO = "CdEmolumento";
	public static final String FIELD_CD_GRU_AVA = "CdGruAva";
	public static final String FIELD_CD_GRU_AVA_FMT = "CdGruAvaFmt";
	public static final String FIELD_CD_LECT_INSC = "CdLectInsc";
	public static final String FIELD_CD_LECT_INSC_FMT = "CdLectInscFmt";
	public static final String FIELD_CD_LECTIVO = "CdLectivo";
	public static final String FIELD_CD_LECTIVO_FMT = "CdLectivoFmt";
	public static final String FIELD_CD_STA_EPO_FMT = "CdStaEpoFmt";
	public static final String FIELD_CD_STA_INSC_EXAME = "CdStaInscExame";
	public static final String FIELD_CD_TIPO_STATUS = "CdTipoStatus";
	
	public static final String FIELD_CONFIG_ID = "ConfigId";
	public static final String FIELD_DS_STA_INSC_EXAME = "DsStaInscExame";
	public static final String FIELD_DT_INSCRICAO = "DtInscricao";
	public static final String FIELD_FUNC_RECUSOU = "FuncRecusou";
	public static final String FIELD_JUSTIFICACAO = "Justificacao";
	public static final String FIELD_NM_ALUNO = "NmAluno";
	public static final String FIELD_PODE_ANULAR_EPOCA = "PodeAnularEpoca";
	public static final String FIELD_SQ_AVALIA = "SqAvalia";
	public static final String FIELD_TURMA_INSCRICAO_EXAME = "TurmaInscricaoExame";
	
	/**
	 * Subclasses can pass it wherever a row-mapping call needs the bean type, as
	 * StatusInscricaoExameOracleHome does with its own DATA_OBJECT_CLASS in curListRowsData.
	 */
	protected static final Class<InscricaoExamesDiscipData> DATA_OBJECT_CLASS = InscricaoExamesDiscipData.class;
	
	public abstract String[] actualizaInscricaoExames(List<InscricaoExamesDiscipData> updateData, String anoLectivo, Integer cdCurso,Long cdPessoa) throws SQLException;

	public abstract void deleteInscricaoExames(String cdLectivo, Long cdPessoa, Integer cdCurso, Integer cdGruAva, Integer cdAvalia, Integer cdDiscip, String cdDuracao, Date dtInscricao) throws SQLException;

	/**
	 * Here cdCurso comes before cdPessoa; because they are Integer and Long, a swapped non-null
	 * call does not compile.
	 */
	public abstract ArrayList<InscricaoExamesDiscipData> findAllInscricaoExameFinais(String anoLectivo, HashMap<String,String> periodos,Integer cdCurso , Long cdPessoa, Integer cdGruAva, Integer cdAvalia) throws SQLException;

	public abstract boolean findDisciplinaInscritaExame(String cdLectivo, String cdPeriodo, Long cdPessoa, Integer cdCurso, Integer cdGruAva, Integer cdAvalia, Integer cdDiscip) throws SQLException;

	/**
	 * periodos is a map, and SIEFactoryOracle's single-period overloads wrap their period as a key
	 * with an empty-string value before calling this.
	 */
	public abstract ArrayList<InscricaoExamesDiscipData> findInscricaoExames(String anoLectivo, HashMap<String,String> periodos, Long cdPessoa, Integer cdCurso, Integer cdGruAva, Integer cdAvalia, ArrayList<String> sta_exame, OrderByClause orderBy) throws SQLException;
	
	public abstract void insertInscricaoExames(String cdLectivo, Long cdPessoa, Integer cdCurso, Integer cdGruAva, Integer cdAvalia, Integer cdDiscip, String cdDuracao, Integer cdStaInsExam, String cdTurma, String configId) throws SQLException ;

	public abstract void updateInscricaoExamesStatus( InscricaoExamesDiscipData inExame, Integer cd_Status_Origem, Integer cd_Status_Destin) throws SQLException;
}
