package model.cse.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;

import model.SigesNetDataUtil;

import util.sql.OrderByClause;

/**
 * The plans of the courses (cse.t_planos) on SIGES. Only public plans (cd_publico = 'S') are listed
 * and looked up for the pages; a student's own plan is found whatever its state.
 */
public class PlanoOracleHome extends PlanoHome {

	/**
	 * Ends inside the where clause with the course as the first placeholder. The C_ conditions
	 * append with " and", and their arguments follow the course.
	 */
	private static final String Q_SELECT = "select p.cd_curso as CdCurso, p.cd_plano as CdPlano, p.nm_plano as NmPlano, "
			+ "p.cd_activo as CdActivo, p.cd_val_ins as CdValIns, p.ciclo_est as CicloEst, p.homepage as Homepage, p.cd_org_curso as CdOrgCurso "
			+ "from cse.t_planos p where p.cd_curso = ?";
	private static final String C_PUBLICO = " and p.cd_publico = 'S'";
	/**
	 * A scalar subquery. The student must have at most one row in cse.t_alunos for the course, or
	 * Oracle raises an error.
	 */
	private static final String C_ALUNO = " and p.cd_plano = (select a.cd_plano from cse.t_alunos a "
			+ "where a.cd_curso = p.cd_curso and a.cd_aluno = ?)";
	/**
	 * Union of the current plan and the plans in the history. The student code is bound twice,
	 * once for each subquery.
	 */
	private static final String C_ALL_ALUNO = " and p.cd_plano in (select a.cd_plano from cse.t_alunos a "
			+ "where a.cd_curso = p.cd_curso and a.cd_aluno = ? union select h.cd_plano from cse.t_histalun h "
			+ "where h.cd_curso = p.cd_curso and h.cd_aluno = ?)";
	/**
	 * Case-insensitive. Callers wrap the name in %, so it matches anywhere in the plan name.
	 */
	private static final String C_NOME = " and upper(p.nm_plano) like upper(?)";
	private static final String ORDER_BY_PLANO = " order by p.cd_plano";

	private static PlanoOracleHome instance = null;

	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized PlanoOracleHome getHome() {
		if (instance == null) {
			instance = new PlanoOracleHome();
		}
		return instance;
	}

	private ArrayList<PlanoData> list(String sql, OrderByClause orderBy, Object... args) throws SQLException {
		// Without an order clause the plans come by plan code; with one, orderBy builds the final
		// query instead.
		String query = orderBy == null ? sql + ORDER_BY_PLANO : orderBy.prepareQuery(sql);
		try (Connection conn = SigesNetDataUtil.getSigesConnection();
				PreparedStatement prepStat = SigesStatements.bind(conn.prepareStatement(query), args)) {
			return curListRowsData(prepStat.executeQuery(), DATA_OBJECT_CLASS);
		}
	}

	private PlanoData first(String sql, Object... args) throws SQLException {
		// Uses the default order, so when several plans match, the lowest plan code wins.
		ArrayList<PlanoData> planos = list(sql, null, args);
		return planos.isEmpty() ? null : planos.get(0);
	}

	/** The plans the student has had in the course (now and in the history), of the given cycle if one is given. */
	@Override
	public ArrayList<PlanoData> findAllAlunoPlano(Integer codCurso, Long codAluno, String cicloAluno) throws SQLException {
		if (cicloAluno == null) {
			// Arguments are the course, then the student twice for the two subqueries.
			return list(Q_SELECT + C_ALL_ALUNO, null, codCurso, codAluno, codAluno);
		}
		return list(Q_SELECT + C_ALL_ALUNO + " and p.ciclo_est = ?", null, codCurso, codAluno, codAluno, cicloAluno);
	}

	@Override
	public PlanoData findAlunoPlano(Integer codCurso, Long codAluno) throws SQLException {
		return first(Q_SELECT + C_ALUNO, codCurso, codAluno);
	}

	@Override
	public PlanoData findDefaultPlano(Integer cdCurso) throws SQLException {
		return first(Q_SELECT + " and p.cd_defeito = 'S'", cdCurso);
	}

	@Override
	public boolean findExecutePlanoRegras(Integer codCurso, Integer codPlano) throws SQLException {
		// True only when the plan exists with cd_exec_regras = 'S'. It is not limited to public
		// plans.
		return SigesStatements.count(Q_SELECT + " and p.cd_plano = ? and p.cd_exec_regras = 'S'", codCurso,
				codPlano) > 0;
	}

	/** The public plans of the course; with a sub-cycle calendar, only the plans assigned to it. */
	@Override
	public ArrayList<PlanoData> findPlanoByCurso(Integer cdCurso, OrderByClause orderBy, String assignSubCicloId)
			throws SQLException {
		if (assignSubCicloId == null) {
			return list(Q_SELECT + C_PUBLICO, orderBy, cdCurso);
		}
		return list(Q_SELECT + C_PUBLICO + " and p.cd_cal_sub_ciclo = ?", orderBy, cdCurso, assignSubCicloId);
	}

	/**
	 * A plan of the course; with checkAuth only a public one; with a season, only a plan that still
	 * runs in it (its last school year, if any, not before the season's).
	 */
	@Override
	public PlanoData findPlanoById(Integer codCurso, Integer codPlano, boolean checkAuth, String epocaFutura)
			throws SQLException {
		// checkAuth adds the public filter; without it, any plan of the course is found.
		String sql = Q_SELECT + " and p.cd_plano = ?" + (checkAuth ? C_PUBLICO : "");
		if (epocaFutura == null) {
			return first(sql, codCurso, codPlano);
		}
		// A plan with no end year always passes. The season is compared with cd_lectivo_fim as a
		// stored code.
		return first(sql + " and (p.cd_lectivo_fim is null or p.cd_lectivo_fim >= ?)", codCurso, codPlano, epocaFutura);
	}

	@Override
	public ArrayList<PlanoData> findPlanosByNome(Integer codCurso, String nmPlano, OrderByClause orderBy)
			throws SQLException {
		// A null name becomes "%%", which matches every public plan that has a name.
		return list(Q_SELECT + C_PUBLICO + C_NOME, orderBy, codCurso, "%" + (nmPlano == null ? "" : nmPlano) + "%");
	}

	@Override
	public String getDescFormula(Integer codCurso, Integer codPlano) throws SQLException {
		// Reads the formula of any plan, public or not.
		return (String) SigesStatements.value("select ds_formula from cse.t_planos where cd_curso = ? and cd_plano = ?",
				codCurso, codPlano);
	}

	@Override
	public long getTotalPlanos(Integer codCurso, String nmPlano) throws SQLException {
		// Uses the same filters and pattern as findPlanosByNome, so the total matches the listed
		// pages.
		return SigesStatements.count(Q_SELECT + C_PUBLICO + C_NOME, codCurso, "%" + (nmPlano == null ? "" : nmPlano) + "%");
	}

	@Override
	public long getTotalPlanosCurso(Integer codCurso) throws SQLException {
		// Counts every plan of the course, public or not, unlike the lists.
		return SigesStatements.count(Q_SELECT, codCurso);
	}
}
