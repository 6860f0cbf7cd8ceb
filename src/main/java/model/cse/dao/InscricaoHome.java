/*
 * Declares the enrolment data-access contract as an abstract DaoHome specialised to InscricaoData.
 * Concrete subclasses supply the queries, and callers get back InscricaoData objects, lists of
 * them, a count, a Double or a String. The FIELD_ constants give InscricaoData's property names in
 * capitalised form, for code that addresses those values by name. Every finder declares
 * SQLException, so callers must handle database failures.
 */
package model.cse.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;

import util.sql.OrderByClause;

public abstract class InscricaoHome extends DaoHome<InscricaoData>
{
	public static final String FIELD_CD_ALUNO = "CdAluno";
	public static final String FIELD_CD_ASCUR = "CdASCur";
	public static final String FIELD_CD_AVA_INS = "CdAvaIns";
	public static final String FIELD_CD_AVALIA_AVA = "CdAvaliaAva";
	public static final String FIELD_CD_AVALIA_INS = "CdAvaliaIns";
	public static final String FIELD_CD_CUR_DIS = "CdCurDis";
	public static final String FIELD_CD_CURSO = "CdCurso";
	public static final String FIELD_CD_DIS_MAE = "CdDisMae";
	public static final String FIELD_CD_DISCIP = "CdDiscip";
	public static final String FIELD_CD_DISCIP_FMT = "CdDiscipFmt";
	public static final String FIELD_CD_DURACAO = "CdDuracao";
	public static final String FIELD_CD_DURACAO_FMT = "CdDuracaoFmt";
	public static final String FIELD_CD_GRU_AVA = "CdGruAva";
	public static final String FIELD_CD_GRUPO = "CdGrupo";
	public static final String FIELD_CD_LECTIVO = "CdLectivo";
	public static final String FIELD_CD_LECTIVO_FMT = "CdLectivoFmt";    			
	public static final String FIELD_CD_PLA_DIS = "CdPlaDis";
	public static final String FIELD_CD_QUALITA = "CdQualita";
	public static final String FIELD_CD_QUALITA_FMT = "CdQualitaFmt";
	public static final String FIELD_CD_RAM_DIS = "CdRamDis";          
	public static final String FIELD_CD_STATUS = "CdStatus";
	public static final String FIELD_CD_STATUS_FORM = "CdStatusForm";
	public static final String FIELD_CD_TIP_ALU_L = "CdTipAluL";
	public static final String FIELD_CD_TIP_ALU_P = "CdTipAluP";
	public static final String FIELD_CD_TIP_ALU_T = "CdTipAluT";
	public static final String FIELD_CD_TIP_ALU_TP = "CdTipAluTP";
	public static final String FIELD_CD_TIP_DIS = "CdTipDis";
	public static final String FIELD_CD_TIP_DIS_FMT = "CdTipDisFmt";
	public static final String FIELD_CD_TIP_INS = "CdTipIns";
	public static final String FIELD_CD_TIP_PUBLICO = "CdTipPublico";
	public static final String FIELD_CD_TURMA_L = "CdTurmaL";
	public static final String FIELD_CD_TURMA_P = "CdTurmaP";
	public static final String FIELD_CD_TURMA_T = "CdTurmaT";
	public static final String FIELD_DS_DISCIP = "DsDiscip";
	public static final String FIELD_DT_FIM_INS = "DtFimIns";
	public static final String FIELD_DT_INSCRI = "DtInscri";
	public static final String FIELD_NM_ALUNO = "NmAluno";
	public static final String FIELD_NM_CURSO = "NmCurso";
	public static final String FIELD_NR_CRE_EUR = "NrCreEur";
	public static final String FIELD_NR_CRE_EUR_MAE = "NrCreEurMae";
	public static final String FIELD_NR_CREDITO = "NrCredito";
	public static final String FIELD_NR_INSCRICOES = "NrInscricoes";
	public static final String FIELD_NR_NOTA_FIM = "NrNotaFim";
	public static final String FIELD_OBSERVACOES = "Observacoes"; 
	public static final String FIELD_TURMAS = "Turmas";
	/**
	 * Lacks the FIELD_ prefix its neighbours use, so a search for FIELD_ names misses it; its
	 * value still matches the nrCreditosMaeModular property.
	 */
	public static final String NR_CREDITOS_MAE_MODULAR = "NrCreditosMaeModular";
	/**
	 * Class token for the rows this home produces. A subclass can pass it to a row-mapping helper,
	 * as LocalExameOracleHome does with curRowData and its own DATA_OBJECT_CLASS.
	 */
	protected static final Class<InscricaoData> DATA_OBJECT_CLASS = InscricaoData.class;

	/**
	 * These names are public static but not final, so any code can reassign them at runtime and
	 * every later reader sees the new value; the final ones above cannot change. FIELD_A_S_CUR_DIS
	 * abbreviates its name differently from the property it holds.
	 */
	public static String FIELD_A_S_CUR_DIS = "AnoSemestreCurDis";
	public static String FIELD_ABREV_DISCIP = "AbrevDiscip";
	public static String FIELD_CD_TURMA_C = "CdTurmaC";
	public static String FIELD_CD_TURMA_E = "CdTurmaE";
	public static String FIELD_CD_TURMA_O = "CdTurmaO";
	public static String FIELD_CD_TURMA_S = "CdTurmaS";
	public static String FIELD_CD_TURMA_TP = "CdTurmaTP";
	public static String FIELD_ESTRUTURA_DISCIPLINA ="EstruturaDisciplina";
	public static String FIELD_NR_COEFICI = "NrCoefici";
	
	

	/**
	 * Takes cdLectivo as an Integer, while the finders below take the period as a String, so a
	 * caller holding one form must convert it before calling.
	 */
	public abstract long countAllInscricoesAluno(Integer cdCurso, Long cdAluno, Integer cdLectivo) throws SQLException;	

	/**
	 * Three overloads narrow the search: by course and student, then also by period, then with a
	 * qualification, start and maximum counts, an active-only flag and an OrderByClause. All
	 * parameters are boxed, so null is a legal argument whose meaning each implementation defines.
	 */
	public abstract ArrayList<InscricaoData> findAllInscricoesAluno(Integer aCdCurso, Long aCdAluno)
			throws SQLException;

	public abstract ArrayList<InscricaoData> findAllInscricoesAluno(Integer aCdCurso, Long aCdAluno, String aCdLectivo) 
			throws SQLException;

	public abstract ArrayList<InscricaoData> findAllInscricoesAluno(Integer aCdCurso, Long aCdAluno, String aCdLectivo, 
				String aCdQualitaRequerida, Integer aNrInicio, Integer aNrMaximo, String aDataOuOrdem, Boolean somenteAtivas, OrderByClause orderByClause)
			throws SQLException;

	public abstract ArrayList<InscricaoData> findAllStatusAluno(Integer aCdCurso, Long aCdAluno) 
			throws SQLException;

	public abstract ArrayList<InscricaoData> findDisciplinasInscritas(Integer cdCurso, Long cdAluno, String cdPeriodoLectivo, String cdQualitaRequerida) 
			throws SQLException;
	
	/**
	 * Takes student before course, the reverse of findAllInscricoesAluno. Because Long and Integer
	 * are not interchangeable here, passing them in the wrong order fails to compile rather than
	 * silently querying the wrong keys.
	 */
	public abstract Double findECTSDefinitivos (Long aCdAluno, Integer aCdCurso, String aCdQualita)
			throws SQLException ;

	public abstract ArrayList<InscricaoData> findECTSDefinitivosPorPeriodo (Long aCdAluno, Integer aCdCurso, String cdQualitaAluno) 
			throws SQLException ;
	
	/**
	 * Returns a single InscricaoData. findInscricoesById takes the same keys without cdDisciplina
	 * and returns a list instead.
	 */
	public abstract InscricaoData findInscricaoById(String cdPeriodoLectivo, String cdDisciplina, 
			Long cdAluno, Integer cdCurso, Long nrOpcao) throws SQLException;
	
	public abstract ArrayList<InscricaoData> findInscricoesById(String cdPeriodoLectivo,
			Long cdAluno, Integer cdCurso, Long nrOpcao) throws SQLException;

	/**
	 * Takes the course as a Long, unlike the Integer used by the other methods, and returns a
	 * String rather than a data object.
	 */
	public abstract String findTipoInscricaoAluno(String aCdPeriodoLectivo,
			Long aCdAluno, Long aCdCurso, String aTpInscricaoPretendida) throws SQLException;

	public abstract ArrayList<InscricaoData> findValidaPrecedencias(Long aCdAluno, Integer aCdCurso, String cdQualitaAluno, String aRegime) 
			throws SQLException;
	
	
}
