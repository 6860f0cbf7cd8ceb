package model.cse.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;

import util.sql.OrderByClause;

/**
 * Obt茅m Ramos de Planos
 */
public abstract class RamoHome extends DaoHome<RamoData> {
	/** Campo Activo de RamoData */
	public static String FIELD_CD_ACTIVO = "CdActivo";
	/** Campo C贸digo de Centro de Custo de RamoData */
	public static String FIELD_CD_CCUSTO = "CdCCusto";
	/** Campo C贸digo do Curso de RamoData */
	public static String FIELD_CD_CURSO = "CdCurso";
	/** Campo C贸digo do Plano de RamoData */
	public static String FIELD_CD_PLANO = "CdPlano";
	/** Campo C贸digo do Ramo de RamoData */
	public static String FIELD_CD_RAMO = "CdRamo";
	/** Campo C贸d das Epocas de restri莽茫o de RamoData */
	public static String FIELD_EPOCAS_RESTRICAO = "EpocasRestricao";
	/** Campo Homepage de RamoData */
	public static String FIELD_HOME_PAGE = "Homepage";
	/** Campo Nome do Ramo de RamoData */
	public static String FIELD_NM_RAMO = "NmRamo";
	/** Campo Estado restri莽茫o de RamoData */
	public static String FIELD_STATUS_RESTRICAO = "StatusRestricao";
	/** Campo Tipo de inscri莽茫o restri莽茫o de RamoData */
	public static String FIELD_TIP_INS_RESTRICAO = "TipInsRestricao";

	/**
	 * These statics are not final, so any assignment changes the value seen by every user of
	 * RamoHome and its subclasses. DATA_OBJECT_CLASS names the class each result row is built
	 * into.
	 */
	protected static Class<RamoData> DATA_OBJECT_CLASS = RamoData.class; // Descritor da classe dados cujo enunciado sql produz
	// um resultado para obter uma inst芒ncia desta camada de dados

	/**
	 * Devolve o n煤mero total de ramos existentes num plano
	 * 
	 * @param codCurso
	 *            o c贸digo do curso
	 * @param codPlano
	 *            o c贸digo do plano
	 * @return o n煤mero total de ramos existentes num plano
	 * @throws java.sql.SQLException
	 */
	public abstract long countRamosPlano(Integer codCurso, Integer codPlano) throws SQLException;

	/**
	 * Devolve o n煤mero total de ramos existentes num plano com um nome parecido
	 * 
	 * @param codCurso
	 *            o c贸digo do curso
	 * @param codPlano
	 *            o c贸digo do plano
	 * @param nmRamo
	 *            o nome parecido
	 * @return o n煤mero total de ramos existentes num plano com um nome parecido
	 * @throws java.sql.SQLException
	 */
	public abstract long countRamosPlanoNome(Integer codCurso, Integer codPlano, String nmRamo) throws SQLException;

	/**
	 * Devolve o Ordered set de todos os ramos de um determinado aluno num
	 * plano
	 * 
	 * @param cdCurso
	 *            o c贸digo do curso
	 * @param cdPlano
	 *            o c贸digo do plano
	 * @param codAluno
	 *            o n煤mero do aluno
	 * @param cicloAluno
	 *            o c贸digo do ciclo do aluno
	 * @return Ordered set de todos os ramos de um aluno num plano
	 * @throws java.sql.SQLException
	 */
	public abstract ArrayList<RamoData> findAllAlunoRamo(Integer cdCurso, Integer cdPlano, Long codAluno, String cicloAluno)
			throws SQLException;

	/**
	 * Devolve o ramo de um aluno num plano de um curso
	 * 
	 * @param cdCurso
	 *            o c贸digo do curso
	 * @param cdPlano
	 *            o c贸digo do plano
	 * @param codAluno
	 *            o n煤mero do aluno
	 * @return o ramo de um aluno num plano de um curso
	 * @throws java.sql.SQLException
	 */
	public abstract RamoData findAlunoRamo(Integer cdCurso, Integer cdPlano, Long codAluno) throws SQLException;

	/**
	 * Devolve o ramo seleccionado por defeito numa candidatura a um plano
	 * 
	 * @param cdCurso
	 *            o c贸digo do curso
	 * @param cdPlano
	 *            o c贸digo do plano
	 * @return o ramo seleccionado por defeito numa candidatura a um plano
	 * @throws java.sql.SQLException
	 */
	public abstract RamoData findDefaultRamo(Integer cdCurso, Integer cdPlano) throws SQLException;

	/**
	 * Devolve o ramo de um plano de um curso
	 * 
	 * @param codCurso
	 *            o c贸digo do curso
	 * @param codPlano
	 *            o c贸digo do plano
	 * @param codRamo
	 *            o c贸digo do ramo
	 * @param codEpoca
	 *            o c贸digo da 茅poca para obter o estado das restri莽玫es
	 * @return o ramo de um plano de um curso
	 * @throws java.sql.SQLException
	 */
	public abstract RamoData findRamoById(Integer codCurso, Integer codPlano, Integer codRamo, String codEpoca)
			throws SQLException;

	/**
	 * Devolve os ramos de um plano de um curso
	 * 
	 * @param codCurso
	 *            o c贸digo do curso
	 * @param codPlano
	 *            o c贸digo do plano
	 * @param codRamo
	 *            o c贸digo do ramo
	 * @param codEpoca
	 *            o c贸digo da 茅poca para obter o estado das restri莽玫es
	 * @return os ramos de um plano de um curso
	 * @throws java.sql.SQLException
	 */
	public abstract ArrayList<RamoData> findRamosByCursoPlano(Integer codCurso, Integer codPlano, Integer codRamo, String codEpoca)
			throws SQLException;

	/**
	 * Devolve o Ordered set de todos os ramos de um determinado plano
	 * 
	 * @param cdCurso
	 *            o c贸digo do curso
	 * @param cdPlano
	 *            o c贸digo do plano
	 * @param orderBy
	 *            O clausula de ordena莽茫o
	 * @param codEpoca
	 *            o c贸digo da 茅poca para obter o estado das restri莽玫es
	 * @return Ordered set de todos os ramos
	 * @throws java.sql.SQLException
	 */
	public abstract ArrayList<RamoData> findRamosByCursoPlano(Integer cdCurso, Integer cdPlano, OrderByClause orderBy, String codEpoca)
			throws SQLException;

	/**
	 * Devolve o Ordered set de todos os ramos de um determinado plano com um
	 * nome parecido
	 * 
	 * @param codCurso
	 *            o c贸digo do curso
	 * @param codPlano
	 *            o c贸digo do plano
	 * @param nmRamo
	 *            o nome do ramo: dado que deve conter
	 * @param orderBy
	 *            O clausula de ordena莽茫o
	 * @param codEpoca
	 *            o c贸digo da 茅poca para obter o estado das restri莽玫es
	 * @return Ordered set de todos os ramos para cursos e planos
	 * @throws java.sql.SQLException
	 */
	public abstract ArrayList<RamoData> findRamosByCursoPlanoNome(Integer codCurso, Integer codPlano, String nmRamo,
			OrderByClause orderBy, String codEpoca) throws SQLException;

}
