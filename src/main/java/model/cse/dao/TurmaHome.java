/*
 * Declares the abstract data-access contract for TurmaData records on top of DaoHome, and
 * subclasses supply the queries. The FIELD_ constants are written in the same style as the column
 * aliases the Oracle home queries use, such as CdTipo. Most methods take their filters as long
 * runs of positional arguments, which makes the call order and the types easy to confuse.
 */
package model.cse.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;

public abstract class TurmaHome extends DaoHome<TurmaData> {
	
	public static final String FIELD_CD_LECTIVO = "CdLectivo";
	public static final String FIELD_CD_DURACAO = "CdDuracao";
	public static final String FIELD_CD_DISCIP = "CdDiscip";
	public static final String FIELD_CD_TURMA = "CdTurma";
	public static final String FIELD_CD_CURSO = "CdCurso";
	public static final String FIELD_CD_A_S_CUR = "CdASCur";
	public static final String FIELD_NR_MAX_ALU = "NrMaxAlu";
	public static final String FIELD_NR_MIN_ALU = "NrMinAlu";
	public static final String FIELD_NR_ALU_INS = "NrAluIns";
	public static final String FIELD_CD_REGIME = "CdRegime";
	public static final String FIELD_DS_DISCIP = "DsDiscip";
	public static final String FIELD_DS_DISCIP_ABREV = "DsDiscipAbrev";	
	/**
	 * Subclasses pass this class to the row-mapping helpers, in the same way
	 * TiposRevisaoOracleHome passes its own DATA_OBJECT_CLASS.
	 */
	protected final Class<TurmaData> DATA_OBJECT_CLASS = TurmaData.class;

    /**
     * The old group is an Integer but the new one is a Long, so callers must box each one to its
     * own type.
     */
    public abstract void processarTurmasInscricao(String TipoInscricao, Integer TurmaAntiga, Long TurmaNova, String PeriodoTratamento) throws SQLException;
      
	/**
	 * Most of these arguments are Strings, even flag-like ones, so two adjacent String arguments
	 * can be swapped without any compile error; keep the exact order.
	 */
	public abstract ArrayList<TurmaData> findTurmasVagasDisciplina(
			String CdCurso, String AnoLectivo, Long CdAlu, String CdTrimestre,
			String SoProg, String TInscricao, Integer CdDiscip, Long CdInscr, 
			String DescCursoTur, String CdDuracao, String Caderneta, String SoAnoNormal, 
			String Seleccao, String Perm, String TipoTurmas, String UnicaApenas,
			String BuscaVagas, String TurmaPratica, String TurmaTeorica, String TurmaLaboratorio, 
			Integer CdASCur, Integer Pvez, String NomeCurso)  throws SQLException;	
			
	/**
	 * Unlike findTurmasVagasDisciplina, AnoLectivo comes before CdCurso here and CdDuracao is an
	 * Integer.
	 */
	public abstract ArrayList<TurmaData> findTurmasDisciplina(
			String AnoLectivo, String CdCurso, Long CdAlu, Integer CdDiscip, Long CdInscr, 
			String CdTrimestre, String SoProg, String TInscricao, Integer CdDuracao, Integer CdASCur, 
			Integer Pvez, Integer Count, Long CdInscr2, String Caderneta, 
			String TipoTurmas, String BuscaVagas, String NomeCurso) throws SQLException;
	
	/**
	 * CdDiscip is a String here, while the other lookups take it as an Integer.
	 */
	public abstract ArrayList<TurmaData> findByTurmaUnica(
			String Campo, String AnoLectivo, String CdCurso, String CdDiscip, 
			String CdTrimestre)   throws SQLException;
	
	/**
	 * Returns Strings rather than TurmaData, and CdCurso is an Integer here, while the other
	 * methods take it as a String.
	 */
	public abstract ArrayList<String> validaTurmasInscricao(
			String CdDiscip, Integer CdCurso, Long TurmaApagar, String TipoTurmas) 
			throws SQLException;

}
