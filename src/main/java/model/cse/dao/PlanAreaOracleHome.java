package model.cse.dao;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import model.SigesNetDataUtil;

/**
 * Singleton DAO over the plan-area tables; every method opens its own connection and closes it
 * before returning, so no connection is held between calls.
 */
public class PlanAreaOracleHome extends PlanAreaHome {
	/**
	 * Inst 芒ncia do objeto PlanAreaOracleHome j谩 existente.
	 */
	private static PlanAreaOracleHome instance = null;

	/**
	 * Enunciado na BD da fun莽茫o de contagem de cr茅ditos aprovados numa determinada
	 * 谩rea.
	 */
	private final String F_TOTAL_CREDITOS_APROVADOS = "BEGIN :res:=CSE.P_FIM_CURSO.TOTAL_CREDITOS_AREA_APROVADOS(?,?,?); END;";
	/**
	 * Enunciado na BD da fun莽茫o de contagem de disciplinas aprovadas numa
	 * determinada 谩rea.
	 */
	private final String F_TOTAL_DISCIP_APROVADAS = "BEGIN :res:=CSE.P_FIM_CURSO.TOTAL_DISCIP_AREA_APROVADAS(?,?,?); END;";

	/** Enunciado base na BD para a contagem dos ciclos dos estudos */
	private final String Q_COUNT_CICLOS_AREAS = " select count(*) from ( select distinct p.cd_ciclo "
			+ " from cse.t_planarea p, cse.t_tbareas tb "
			+ " where p.cd_area = tb.cd_area and p.cd_curso = ? and p.cd_plano = ?"
			+ " and p.cd_ramo in (0,?)) ";
	/** Enunciado base na BD para a pesquisa com todos os dados */
	private final String Q_FIND_ALL_AREAS = " select p.cd_curso as CdCurso, p.cd_plano as CdPlano, p.cd_ramo as CdRamo "
			+ "   , siges.p_calc.ciclo(p.cd_ciclo) as CdCicloForm"
			+ "\t   , p.cd_area as CdArea, p.cd_ciclo as CdCiclo, p.nr_min_cre as NrMinCre "
			+ "     , p.nr_max_cre as NrMaxCre, p.cd_nuclear as CdNuclear "
			+ ",tb.ds_area as CdAreaForm "
			+ "     ,CSE.P_FIM_CURSO.TOTAL_DISCIP_AREA(p.cd_curso,p.cd_plano, p.cd_ramo,p.cd_area, 'S',?,?) as TotalDiscip "
			+ "     , CSE.P_FIM_CURSO.TOTAL_CREDITOS_AREA(p.cd_curso,p.cd_plano, p.cd_ramo,p.cd_area, 'S',?,?) as TotalCreditos "
			+ "from cse.t_planarea p, cse.t_tbareas tb " + " "
			+ "where p.cd_area = tb.cd_area and p.cd_curso = ? and p.cd_plano = ? and p.cd_ramo = ? "
			+ " order by p.cd_ciclo,tb.ds_area ";
	/** Enunciado base na BD para a pesquisa por c贸digo de plano e ramo */
	private final String Q_FIND_BY_ID = " select p.cd_curso as CdCurso, p.cd_plano as CdPlano, p.cd_ramo as CdRamo"
			+ "\t   , p.cd_area as CdArea, p.cd_ciclo as CdCiclo, p.nr_min_cre as NrMinCre "
			+ "     , p.nr_max_cre as NrMaxCre, p.cd_nuclear as CdNuclear "
			+ ",tb.ds_area as CdAreaForm "
			+ "     , CSE.P_FIM_CURSO.TOTAL_DISCIP_AREA(p.cd_curso,p.cd_plano, p.cd_ramo,p.cd_area, 'S') as TotalDiscip "
			+ "     , CSE.P_FIM_CURSO.TOTAL_CREDITOS_AREA(p.cd_curso,p.cd_plano, p.cd_ramo,p.cd_area) as TotalCreditos "
			+ "from cse.t_planarea p, cse.t_tbareas tb " + "where p.cd_area = tb.cd_area "
			+ "and p.cd_curso = ? and p.cd_plano = ? and p.cd_ramo = ? " + " and p.cd_area = ?  "
			+ "and (p.cd_ciclo = ? or  p.cd_ciclo = 'T') ";

	/**
	 * Devolve uma inst芒ncia 煤nica do objeto PlanAreaOracleHome.
	 * 
	 * @return a inst芒ncia de singleton do objeto PlanAreaOracleHome
	 */
	public static synchronized PlanAreaOracleHome getHome() {
		// The method itself is synchronized, so only one instance is ever created, even when
		// several threads call it at once.
		if (instance == null) {
			synchronized (PlanAreaOracleHome.class) {
				if (instance == null) {
					synchronized (PlanAreaOracleHome.class) {
						instance = new PlanAreaOracleHome();
					}
				}
			}
		}
		return instance;
	}

	/** @see model.cse.dao.PlanAreaHome#countCiclosAreas(Integer,Integer,Integer) */
	@Override
	public Long countCiclosAreas(Integer codCurso, Integer codPlano, Integer codRamo) throws SQLException {
		Long res = null;
		Connection conn = null;
		PreparedStatement prepStat = null;

		try {
			// The statement is closed before the connection. Failures while closing are swallowed
			// so they cannot replace an exception thrown by the query.
			conn = SigesNetDataUtil.getSigesConnection();

			prepStat = conn.prepareStatement(Q_COUNT_CICLOS_AREAS);
			// The Integer arguments are unboxed, so a null codCurso, codPlano or codRamo throws
			// NullPointerException before the query runs.
			prepStat.setInt(1, codCurso);
			prepStat.setInt(2, codPlano);
			prepStat.setInt(3, codRamo);
			final ResultSet resSet = prepStat.executeQuery();
			// count(*) always returns one row, so res is null only if the query fails.
			if (resSet.next()) {
				res = new Long(resSet.getLong(1));
			}
		} finally {
			try {
				if (prepStat != null) {
					prepStat.close();
				}
			} catch (Throwable t) {
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Throwable t) {
			}
		}
		return res;
	}

	/** @see model.cse.dao.PlanAreaHome#findAllPlanArea(Long,Integer,Integer,Integer) */
	@Override
	public ArrayList<PlanAreaData> findAllPlanArea(Long codAluno, Integer codCurso, Integer codPlano, Integer codRamo)
			throws SQLException {
		ArrayList<PlanAreaData> res = null;
		Connection conn = null;
		PreparedStatement prepStat = null;

		try {
			conn = SigesNetDataUtil.getSigesConnection();

			prepStat = conn.prepareStatement(Q_FIND_ALL_AREAS);
			// Without a student, 0 is bound as both course and student for the two area functions.
			// The positional order must follow the placeholders in Q_FIND_ALL_AREAS.
			if (codAluno != null) {
				prepStat.setInt(1, codCurso);
				prepStat.setLong(2, codAluno);
				prepStat.setInt(3, codCurso);
				prepStat.setLong(4, codAluno);
			} else {
				prepStat.setInt(1, 0);
				prepStat.setLong(2, 0);
				prepStat.setInt(3, 0);
				prepStat.setLong(4, 0);
			}
			// codCurso and codPlano must not be null, because they are unboxed here.
			prepStat.setInt(5, codCurso);
			prepStat.setInt(6, codPlano);
			// A null branch is bound as 0.
			if (codRamo == null) {
				prepStat.setInt(7, 0);
			} else {
				prepStat.setInt(7, codRamo);
			}
			final ResultSet resSet = prepStat.executeQuery();
			res = curListRowsData(resSet, DATA_OBJECT_CLASS);
		} finally {
			try {
				if (prepStat != null) {
					prepStat.close();
				}
			} catch (Throwable t) {
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Throwable t) {
			}
		}
		return res;
	}

	/** @see model.cse.dao.PlanAreaHome#findPlanAreaById(Integer,Integer,Integer,Integer,String) */
	@Override
	public PlanAreaData findPlanAreaById(Integer codCurso, Integer codPlano, Integer codRamo, Integer codArea,
			String codCiclo) throws SQLException {
		PlanAreaData res = null;
		Connection conn = null;
		PreparedStatement prepStat = null;

		try {
			conn = SigesNetDataUtil.getSigesConnection();

			prepStat = conn.prepareStatement(Q_FIND_BY_ID);
			prepStat.setInt(1, codCurso);
			prepStat.setInt(2, codPlano);
			// A null branch is bound as 0. codCurso, codPlano and codArea must not be null,
			// because they are unboxed.
			if (codRamo == null) {
				prepStat.setInt(3, 0);
			} else {
				prepStat.setInt(3, codRamo);
			}
			prepStat.setInt(4, codArea);
			prepStat.setString(5, codCiclo);
			final ResultSet resSet = prepStat.executeQuery();
			// Only the first matching row is returned, and null is returned when none matches.
			if (resSet.next()) {
				res = (PlanAreaData) curRowData(resSet, DATA_OBJECT_CLASS);
			}
		} finally {
			try {
				if (prepStat != null) {
					prepStat.close();
				}
			} catch (Throwable t) {
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Throwable t) {
			}
		}
		return res;
	}

	/**
	 * Executa as opera莽玫es comuns para o c谩lculo dos cr茅ditos e disciplinas de uma
	 * 谩rea aprovados pelo aluno.
	 * 
	 * @param codCurso
	 *            o c贸digo do curso
	 * @param codAluno
	 *            o c贸digo do aluno
	 * @param codArea
	 *            o c贸digo da 谩rea que queremos calcular
	 * @param creditos
	 *            indica se queremos calcular os cr茅ditos aprovados (credito=true)
	 *            ou as disciplinas aprovadas (credito=false)
	 * @return o resultado da valida莽茫o tal como est谩 enunciada na BD
	 * @throws SQLException
	 */
	private long getTotalFunctionValue(Integer codCurso, Long codAluno, Integer codArea, boolean creditos)
			throws SQLException {
		long res = 0;
		String sql;
		Connection conn = null;
		CallableStatement callStat = null;

		try {
			conn = SigesNetDataUtil.getSigesConnection();

			// Both functions take the same three inputs in the same order, so only the statement
			// text differs between the two cases.
			if (creditos) { // vamos calcular os cr茅ditos...
				sql = F_TOTAL_CREDITOS_APROVADOS;
			} else { // vamos calcular as disciplinas...
				sql = F_TOTAL_DISCIP_APROVADAS;
			}

			callStat = conn.prepareCall(sql);
			// Index 1 is the :res output bind, so the inputs start at index 2. All three arguments
			// must be non-null.
			callStat.registerOutParameter(1, java.sql.Types.NUMERIC);
			callStat.setInt(2, codCurso.intValue());
			callStat.setLong(3, codAluno.longValue());
			callStat.setInt(4, codArea.intValue());
			callStat.execute();
			// JDBC getLong returns 0 when the function yields SQL NULL, so NULL cannot be told
			// apart from zero.
			res = callStat.getLong(1);
		} finally {
			try {
				if (callStat != null) {
					callStat.close();
				}
			} catch (Throwable t) {
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Throwable t) {
			}
		}
		return res;
	}

	/** @see model.cse.dao.PlanAreaHome#totalCreditosAprovados(Integer,Long,Integer) */
	@Override
	public long totalCreditosAprovados(Integer codCurso, Long codAluno, Integer codArea) throws SQLException {
		return getTotalFunctionValue(codCurso, codAluno, codArea, true);
	}

	/** @see model.cse.dao.PlanAreaHome#totalDiscipAprovadas(Integer,Long,Integer) */
	@Override
	public long totalDiscipAprovadas(Integer codCurso, Long codAluno, Integer codArea) throws SQLException {
		return getTotalFunctionValue(codCurso, codAluno, codArea, false);
	}

}
