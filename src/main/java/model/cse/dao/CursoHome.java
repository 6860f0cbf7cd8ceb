package model.cse.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;

import util.sql.OrderByClause;

/**
 * Classe abstracta utilitária que agrupa grande parte das operações "Home" ligadas ao Curso.
 *
*/
public abstract class CursoHome extends DaoHome<CursoData> {

	
	/**
	 * Counts active courses filtered by a list of grade codes and a teaching establishment. The
	 * overload below filters by inscription period and course validity instead.
	 */
	public abstract long countCursosActivos(Integer codInstituic, ArrayList<String> cdGraus
			, String cdActivo, String cdEstEnsino) 
			throws SQLException;
	
	/**
	 * The same count, filtered by inscription period and the cursoValido flag instead of grades.
	 */
	public abstract long countCursosActivos(Integer codInstituic, Integer codPerIns
					, String cdActivo, Boolean cursoValido) 
					throws SQLException;
	
	/**
	 * List counterpart of the grade-based count. Keep the filters in step so the counts match the
	 * list sizes.
	 */
	public abstract ArrayList<CursoData> findListaCursosActivos(Integer codInstituic, ArrayList<String> cdGraus
			, String cdActivo, String cdEstEnsino, OrderByClause orderBy) 
			throws SQLException;
	
	/**
	 * List counterpart of the period-based count. orderBy precedes cursoValido here, unlike in the
	 * count.
	 */
	public abstract ArrayList<CursoData> findListaCursosActivos(Integer codInstituic, Integer codPerIns
			, String cdActivo, OrderByClause orderBy, Boolean cursoValido) 
			throws SQLException;
	
	public abstract ArrayList<CursoData> findByDocente(String codDocente, 
			String codPerInsc,  Integer codInstituc ) throws SQLException;
	
	public abstract CursoData findCursoById(Integer codCurso) throws SQLException; 
	
	
	
	/**
	 * Adds inscription period and course filters to the grade-based listing.
	 */
	public abstract ArrayList<CursoData> findAgrupaListaCursosActivos(Integer codInstituic, ArrayList<String> cdGraus
			, String cdActivo, String cdEstEnsino, String cdPerIns, String cdCurso, OrderByClause orderBy) 
			throws SQLException;
	
	public abstract ArrayList<CursoData> findCursosByTurmaUnica(String codInstituic, String cdPerIns
				, String cdCurso, String cdGrau, String cdActivo ) throws SQLException;
	
	/**
	 * Looks up one course by its code, using cursoValido as an extra filter.
	 */
	public abstract CursoData findCursoByIdAndInstituicao(Integer codCurso, Boolean cursoValido) 
			throws SQLException;
	
	/** campos */
	
	/** CD_ACTIVO  */
	public static final String FIELD_CD_ACTIVO  = "CdActivo";
	/** CD_CURSO  */
	public static final String FIELD_CD_CURSO   = "CdCurso";
	/** CD_EST_ENS  */
	public static final String  FIELD_CD_EST_ENSINO = "CdEstEnsino";
	/** Código do Grau */
	public static final String FIELD_CD_GRAU   = "CdGrau";
	/** Código do Grau formatado*/
	public static final String FIELD_CD_GRAU_FORM   = "CdGrauForm";	
	/** Código do Grau pelo CODIGO_OFICIAL */
	public static final String FIELD_CD_GRAU1   = "CdGrau1";
	/** Código do Grau pelo CODIGO_OFICIAL formatado*/
	public static final String FIELD_CD_GRAU1_FORM   = "CdGrau1Form";
	/** Código do Grau pelo CD_GRAU */
	public static final String FIELD_CD_GRAU2   = "CdGrau2";
	/** Código do Grau pelo CD_GRAU formatado*/
	public static final String FIELD_CD_GRAU2_FORM   = "CdGrau2Form";
	
	/** Código da instituição */
	public final static String FIELD_CD_INSTITUIC = "CdInstituic";

		
	/** Código oficial  */  
	public static final String FIELD_CD_OFICIAL  = "CodOficial";	
	public static final String FIELD_ = "CdOficial";
		
	/** CD_PER_INS  */
	public static final String FIELD_CD_PER_INS  = "CdPerIns";
	/** CD_PER_INS formatado  */
	public static final String FIELD_CD_PER_INS_FORM  = "CdPerInsForm";
	/** CD_TAB_PRE  */
	public static final String FIELD_CD_TAB_PRE  = "CdTabPre";

	/** cd_curso concatenado com o cd_plano e o cd_ramo */
	public static final String  FIELD_CICLO = "Ciclo";
	
	/** Campo para verificar se o Curso é válido ou não para a Inscrição, Consulta de Fases...
	 * ex: Para processar as Inscrições Anuais poderá ser válido: 
	 * -- PAS (valor = 1), 
	 * -- Cursos de Estrangeiro (valores = 2 ou 5), 
	 * -- Doutoramentos (valores 4 ou 5)...
	 */
	public static final String FIELD_CURSO_VALIDO = "CursoValido";
	
	
	/** DS_INSTIT  */
	public static final String FIELD_DS_INSTITUIC = "DsInstituic";
	/** DS_INSTIT_ABR  */
	public static final String FIELD_DS_INSTITUIC_ABR  = "DsInstituicAbr";
	/** NM_CURSO  */
	public static final String FIELD_NM_CURSO    = "NmCurso";
	/** NM_CURSO_ABR  */
	public static final String FIELD_NM_CUR_ABR   = "NmCurAbr";
	
	/**  Descrição do Grau (GRAU1) */
	public static final String FIELD_DS_GRAU1    = "DsGrau1";	
	/**  Descrição do Grau (GRAU2) */
	public static final String FIELD_DS_GRAU2    = "DsGrau2";
	
	/** HOME_PAGE  do curso  */
	public static final String FIELD_HOME_PAGE = "HomePage";

	
	/**
	 * Class handed to the row mappers by subclasses. Result column aliases must match the FIELD_
	 * names below.
	 */
	protected final static  Class<CursoData> DATA_OBJECT_CLASS = CursoData.class; 
	
	
	/**
	 * Courses that have a grade configuration and are active. countGrauConfCursoAct counts the
	 * same set.
	 */
	public abstract ArrayList<CursoData>  findAllGrauConfCursoAct() throws SQLException;
	
	public abstract long countGrauConfCursoAct() throws SQLException;
	
	public abstract ArrayList<CursoData> getCursosByActivo(String cdActivo, OrderByClause orderBy) throws SQLException;

	
}
