package model.cse.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;

import util.sql.OrderByClause;

/**
 * Obt茅m Planos
 */
public abstract class PlanoHome extends DaoHome<PlanoData> {
	/** Campo Activo de PlanoData */
	public final static String FIELD_CD_ACTIVO = "CdActivo";
	/** Campo C贸d Arr Disserta莽茫o de PlanoData */
	public final static String FIELD_CD_ARR_DIS = "CdArrDis";
	/** Campo C贸d Arr Estudos de PlanoData */
	public final static String FIELD_CD_ARR_EST = "CdArrEst";
	/** Campo C贸d Arr Fim Curso de de PlanoData */
	public final static String FIELD_CD_ARR_FIN = "CdArrFin";
	/** Campo C贸d Arr Post-graduados de PlanoData */
	public final static String FIELD_CD_ARR_PAR = "CdArrPar";
	/** Campo C贸d C谩lculo Estudos de PlanoData */
	public final static String FIELD_CD_CAL_EST = "CdCalEst";
	/** Campo C贸d C谩lculo Fim Curso de PlanoData */
	public final static String FIELD_CD_CAL_FIN = "CdCalFin";
	/** Campo C贸d C谩lculo Post-graduados de PlanoData */
	public final static String FIELD_CD_CAL_PAR = "CdCalPar";
	/** Campo C贸digo do Curso de PlanoData */
	public final static String FIELD_CD_CURSO = "CdCurso";
	/** Campo C贸d Organiza莽茫o Curso de PlanoData */
	public final static String FIELD_CD_ORG_CURSO = "CdOrgCurso";
	/** Campo C贸d Organiza莽茫o Plano de PlanoData */
	public final static String FIELD_CD_ORGANIZ = "CdOrganiz";
	/** Campo C贸digo do Plano de PlanoData */
	public final static String FIELD_CD_PLANO = "CdPlano";
	/** Campo C贸d Valida莽茫o de Inscri莽茫o de PlanoData */
	public final static String FIELD_CD_VAL_INS = "CdValIns";
	/** Campo Ciclo de Estudos de PlanoData */
	public final static String FIELD_CICLO_EST = "CicloEst";
	/** Campo Ciclo de Fim de Curso de PlanoData */
	public final static String FIELD_CICLO_FIN = "CicloFin";
	/** Campo Ciclo Post-graduado de PlanoData */
	public final static String FIELD_CICLO_PAR = "CicloPar";
	/** Campo Descri莽茫o do Organismo de PlanoData */
	public final static String FIELD_DS_ORG_CURSO = "DsOrgCurso";
	/** Campo Designa莽茫o da Organiza莽茫o de PlanoData */
	public final static String FIELD_DS_ORGANIZ = "DsOrganiz";
	/** Campo Homepage de PlanoData */
	public final static String FIELD_HOME_PAGE = "Homepage";
	/** Campo Nome do Plano de PlanoData */
	public final static String FIELD_NM_PLANO = "NmPlano";

	/**
	 * Descritor da classe dados cujo enunciado sql produz un resultado para obter
	 * uma inst芒ncia desta camada de dados
	 */
	protected static final Class<PlanoData> DATA_OBJECT_CLASS = PlanoData.class;

	/**
	 * Devolve o Ordered set de todos os planos de um determinado aluno
	 * 
	 * @param codAluno
	 *            o n煤mero do aluno
	 * @param codCurso
	 *            o c贸digo do curso
	 * @param cicloAluno
	 *            o c贸digo do ciclo do aluno
	 * @return Ordered set de todos os planos de um aluno
	 * @throws java.sql.SQLException
	 */
	public abstract ArrayList<PlanoData> findAllAlunoPlano(Integer codCurso, Long codAluno, String cicloAluno)
			throws SQLException;

	/**
	 * Devolve o plano de um aluno matriculado no curso e com o plano seleccionado
	 * 
	 * @param codAluno
	 *            o n煤mero do aluno
	 * @param codCurso
	 *            o c贸digo do curso
	 * @return o plano de um aluno matriculado no curso e com o plano seleccionado
	 * @throws java.sql.SQLException
	 */
	public abstract PlanoData findAlunoPlano(Integer codCurso, Long codAluno) throws SQLException;

	/**
	 * Devolve o plano seleccionado por defeito numa candidatura a um curso
	 * 
	 * @param cdCurso
	 *            o c贸digo do curso
	 * @return o plano seleccionado por defeito numa candidatura a um curso
	 * @throws java.sql.SQLException
	 */
	public abstract PlanoData findDefaultPlano(Integer cdCurso) throws SQLException;

	/**
	 * Devolve se o plano tem regras definidas ou n茫o.
	 * 
	 * @param codCurso
	 *            o c贸digo do curso
	 * @param codPlano
	 *            o c贸digo do plano
	 * @return true sse o plano tem regras definidas na BD
	 * @throws java.sql.SQLException
	 */
	public abstract boolean findExecutePlanoRegras(Integer codCurso, Integer codPlano) throws SQLException;

	/**
	 * Devolve o Ordered set de todos os planos de um determinado curso
	 * 
	 * @param cdCurso
	 *            o c贸digo do curso
	 * @param orderBy
	 *            O clausula de ordena莽茫o
	 * @param assignSubCicloId
	 *            o c贸digo do calendario associado atribuicao de subciclos
	 * @return Ordered set de todos os planos
	 * @throws java.sql.SQLException
	 */
	public abstract ArrayList<PlanoData> findPlanoByCurso(Integer cdCurso, OrderByClause orderBy,
			String assignSubCicloId) throws SQLException;

	/**
	 * Devolve o plano de um determinado curso
	 * 
	 * @param codCurso
	 *            o c贸digo do curso
	 * @param codPlano
	 *            o c贸digo do plano
	 * @param checkAuth
	 *            true se verificamos a autoriza莽茫o para os professores
	 * @param epocaFutura
	 *            a 茅poca mais futura
	 * @return o plano de um determinado curso
	 * @throws java.sql.SQLException
	 */
	public abstract PlanoData findPlanoById(Integer codCurso, Integer codPlano, boolean checkAuth, String epocaFutura)
			throws SQLException;

	/**
	 * Devolve o Ordered set de todos os planos de um determinado curso
	 * 
	 * @param codCurso
	 *            o c贸digo do curso
	 * @param nmPlano
	 *            o nome do plano: dado que deve conter
	 * @param orderBy
	 *            O clausula de ordena莽茫o
	 * @return Ordered set de todos os planos
	 * @throws java.sql.SQLException
	 */
	public abstract ArrayList<PlanoData> findPlanosByNome(Integer codCurso, String nmPlano, OrderByClause orderBy)
			throws SQLException;

	/**
	 * Obt茅m a descri莽茫o da f贸rmula dos coeficientes para um determinado plano de
	 * um curso
	 * 
	 * @param codCurso
	 *            o c贸digo do curso
	 * @param codPlano
	 *            o c贸digo do plano em causa no curso
	 * @return descri莽茫o do plano de um curso
	 * @throws java.sql.SQLException
	 */
	public abstract String getDescFormula(Integer codCurso, Integer codPlano) throws SQLException;

	/**
	 * Obt茅m o n煤mero total de plano de um curso
	 * 
	 * @param codCurso
	 *            o c贸digo do curso
	 * @param nmPlano
	 *            o nome do plano: dado que deve conter
	 * @return n煤mero total de planos do curso
	 * @throws java.sql.SQLException
	 */
	public abstract long getTotalPlanos(Integer codCurso, String nmPlano) throws SQLException;

	/**
	 * Obt茅m o n煤mero total de planos existentes para um determinado curso
	 * 
	 * @param codCurso
	 *            o c贸digo do curso
	 * @return o n煤mero total de planos existentes para um curso
	 * @throws java.sql.SQLException
	 */
	public abstract long getTotalPlanosCurso(Integer codCurso) throws SQLException;
}
