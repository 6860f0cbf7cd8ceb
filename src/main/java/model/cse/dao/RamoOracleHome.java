/*
 * Queries the branches of a course plan from cse.t_ramos over the SIGES connection. Every query
 * starts from one base select whose first placeholder is the season in the restriction join,
 * followed by course and plan. Each call therefore binds the season first, or null when none
 * applies. Private helpers add the ordering, run the query on a fresh connection, and reduce
 * single lookups to the first row.
 */
package model.cse.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;

import model.SigesNetDataUtil;

import util.sql.OrderByClause;

/**
 * The branches of the plans (cse.t_ramos) on SIGES, with their restrictions in a season
 * (cse.t_ramos_restricao) when a season is given. Only public branches are listed and looked up
 * for the pages; a student's own branch is found whatever its state.
 */
public class RamoOracleHome extends RamoHome {

	/**
	 * A null season never satisfies x.cd_epoca = ?, because SQL equality with null is not true.
	 * Branches then still come back, with their three restriction columns null.
	 */
	private static final String Q_SELECT = "select r.cd_curso as CdCurso, r.cd_plano as CdPlano, r.cd_ramo as CdRamo, "
			+ "r.nm_ramo as NmRamo, r.cd_activo as CdActivo, r.cd_ccusto as CdCCusto, r.homepage as Homepage, "
			+ "x.cd_epoca as EpocasRestricao, x.cd_status as StatusRestricao, x.cd_tip_ins as TipInsRestricao "
			+ "from cse.t_ramos r left join cse.t_ramos_restricao x on x.cd_curso = r.cd_curso "
			+ "and x.cd_plano = r.cd_plano and x.cd_ramo = r.cd_ramo and x.cd_epoca = ? "
			+ "where r.cd_curso = ? and r.cd_plano = ?";
	private static final String C_PUBLICO = " and r.cd_publico = 'S'";
	private static final String C_NOME = " and upper(r.nm_ramo) like upper(?)";
	private static final String ORDER_BY_RAMO = " order by r.cd_ramo";

	private static RamoOracleHome instance = null;

	public static synchronized RamoOracleHome getHome() {
		if (instance == null) {
			instance = new RamoOracleHome();
		}
		return instance;
	}

	private ArrayList<RamoData> list(String sql, OrderByClause orderBy, Object... args) throws SQLException {
		// Without orderBy, ' order by r.cd_ramo' is appended. With one, the text is whatever
		// prepareQuery makes of sql, and no default ordering is added.
		String query = orderBy == null ? sql + ORDER_BY_RAMO : orderBy.prepareQuery(sql);
		try (Connection conn = SigesNetDataUtil.getSigesConnection();
				PreparedStatement prepStat = SigesStatements.bind(conn.prepareStatement(query), args)) {
			return curListRowsData(prepStat.executeQuery(), DATA_OBJECT_CLASS);
		}
	}

	private RamoData first(String sql, Object... args) throws SQLException {
		// Rows are ordered by cd_ramo, so the lowest matching code wins: two default branches 0
		// and 2 give branch 0. No match gives null.
		ArrayList<RamoData> ramos = list(sql, null, args);
		return ramos.isEmpty() ? null : ramos.get(0);
	}

	private static String like(String nmRamo) {
		// Wraps the name in % for a contains match, made case-insensitive by upper on both sides.
		// 'eng' becomes '%eng%'; null becomes '%%', matching every non-null name.
		return "%" + (nmRamo == null ? "" : nmRamo) + "%";
	}

	@Override
	public long countRamosPlano(Integer codCurso, Integer codPlano) throws SQLException {
		// null fills the season placeholder, which only the restriction columns depend on.
		return SigesStatements.count(Q_SELECT + C_PUBLICO, null, codCurso, codPlano);
	}

	@Override
	public long countRamosPlanoNome(Integer codCurso, Integer codPlano, String nmRamo) throws SQLException {
		return SigesStatements.count(Q_SELECT + C_PUBLICO + C_NOME, null, codCurso, codPlano, like(nmRamo));
	}

	/** The branches the student has had in the plan (now and in the history), for a plan of the given cycle if one is given. */
	@Override
	public ArrayList<RamoData> findAllAlunoRamo(Integer cdCurso, Integer cdPlano, Long codAluno, String cicloAluno)
			throws SQLException {
		String sql = Q_SELECT + " and r.cd_ramo in (select a.cd_ramo from cse.t_alunos a where a.cd_curso = r.cd_curso "
				+ "and a.cd_plano = r.cd_plano and a.cd_aluno = ? union select h.cd_ramo from cse.t_histalun h "
				+ "where h.cd_curso = r.cd_curso and h.cd_plano = r.cd_plano and h.cd_aluno = ?)";
		if (cicloAluno == null) {
			// The first null is orderBy and the second is the season. codAluno appears twice, once
			// for each side of the union.
			return list(sql, null, null, cdCurso, cdPlano, codAluno, codAluno);
		}
		// The plan's ciclo_est must equal cicloAluno. This check follows the union placeholders,
		// so cicloAluno binds last.
		return list(sql + " and exists (select 1 from cse.t_planos p where p.cd_curso = r.cd_curso "
				+ "and p.cd_plano = r.cd_plano and p.ciclo_est = ?)", null, null, cdCurso, cdPlano, codAluno, codAluno, cicloAluno);
	}

	@Override
	public RamoData findAlunoRamo(Integer cdCurso, Integer cdPlano, Long codAluno) throws SQLException {
		// A student with no row in cse.t_alunos for the plan makes the subquery null, so no branch
		// matches and the result is null.
		return first(Q_SELECT + " and r.cd_ramo = (select a.cd_ramo from cse.t_alunos a where a.cd_curso = r.cd_curso "
				+ "and a.cd_plano = r.cd_plano and a.cd_aluno = ?)", null, cdCurso, cdPlano, codAluno);
	}

	@Override
	public RamoData findDefaultRamo(Integer cdCurso, Integer cdPlano) throws SQLException {
		return first(Q_SELECT + " and r.cd_defeito = 'S'", null, cdCurso, cdPlano);
	}

	@Override
	public RamoData findRamoById(Integer codCurso, Integer codPlano, Integer codRamo, String codEpoca)
			throws SQLException {
		return first(Q_SELECT + C_PUBLICO + " and r.cd_ramo = ?", codEpoca, codCurso, codPlano, codRamo);
	}

	@Override
	public ArrayList<RamoData> findRamosByCursoPlano(Integer codCurso, Integer codPlano, Integer codRamo, String codEpoca)
			throws SQLException {
		if (codRamo == null) {
			// A null codRamo lists every public branch of the plan; otherwise only the matching
			// one is returned, still as a list.
			return list(Q_SELECT + C_PUBLICO, null, codEpoca, codCurso, codPlano);
		}
		return list(Q_SELECT + C_PUBLICO + " and r.cd_ramo = ?", null, codEpoca, codCurso, codPlano, codRamo);
	}

	@Override
	public ArrayList<RamoData> findRamosByCursoPlano(Integer cdCurso, Integer cdPlano, OrderByClause orderBy,
			String codEpoca) throws SQLException {
		return list(Q_SELECT + C_PUBLICO, orderBy, codEpoca, cdCurso, cdPlano);
	}

	@Override
	public ArrayList<RamoData> findRamosByCursoPlanoNome(Integer codCurso, Integer codPlano, String nmRamo,
			OrderByClause orderBy, String codEpoca) throws SQLException {
		return list(Q_SELECT + C_PUBLICO + C_NOME, orderBy, codEpoca, codCurso, codPlano, like(nmRamo));
	}
}
