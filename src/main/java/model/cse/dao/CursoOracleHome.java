/*
 * Builds and runs course queries over cse.t_cursos joined with degrees and institutions, returning
 * CursoData rows or counts. Every query starts from one shared select whose where clause is
 * already open, and helper methods append optional conditions while pushing the matching values
 * onto an argument list in the same order. list runs the finished text with a default name
 * ordering or a caller-supplied OrderByClause, and count hands the same text and arguments to
 * SigesStatements. Two filter sets, one by degree list and one by enrolment period, serve both the
 * counting and the listing overloads, so each pair stays in step.
 */
package model.cse.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import model.SigesNetDataUtil;

import util.sql.OrderByClause;

/**
 * The courses (cse.t_cursos) with their degrees and institution, on SIGES. Degree 1 is the
 * official degree; degree 2 is shown only when the course's own degree differs from it.
 */
public class CursoOracleHome extends CursoHome {

	/**
	 * The trailing where 1 = 1 lets each filter start with and. CdGrau1 falls back to the course's
	 * own degree when no official one is set. DsGrau2 is null unless both degrees are set and
	 * differ, since a comparison with a null official degree is not true.
	 */
	private static final String Q_SELECT = "select c.cd_curso as CdCurso, c.nm_curso as NmCurso, "
			+ "c.nm_cur_abr as NmCurAbr, c.cd_activo as CdActivo, c.cd_est_ens as CdEstEnsino, c.cd_grau as CdGrau, "
			+ "g.ds_grau as DsGrau, nvl(c.cd_grau_oficial, c.cd_grau) as CdGrau1, nvl(g1.ds_grau, g.ds_grau) as DsGrau1, "
			+ "c.cd_grau as CdGrau2, case when c.cd_grau <> c.cd_grau_oficial then g.ds_grau end as DsGrau2, "
			+ "c.cd_instituic as CdInstituic, i.ds_instituic as DsInstituic, i.ds_inst_abr as DsInstituicAbr, "
			+ "c.codigo_oficial as CodOficial, c.cd_per_ins as CdPerIns, c.cd_tab_pre as CdTabPre, "
			+ "c.curso_valido as CursoValido, c.home_page as HomePage "
			+ "from cse.t_cursos c left join cse.t_tbgraus g on g.cd_grau = c.cd_grau "
			+ "left join cse.t_tbgraus g1 on g1.cd_grau = c.cd_grau_oficial "
			+ "left join siges.t_tbinstituic i on i.cd_instituic = c.cd_instituic where 1 = 1";
	private static final String ORDER_BY_NOME = " order by c.nm_curso, c.cd_curso";
	private static final String C_GRAU_CONF_ACTIVO = " and c.cd_activo = 'S' and c.cd_grau in (select cd_grau from cse.t_conf_grau)";
	/**
	 * The single placeholder here takes the teacher code, so it must be the first argument bound
	 * after this text.
	 */
	private static final String C_DOCENTE = " and c.cd_curso in (select t.cd_curso from cse.t_turma t, csd.t_doc_turma d "
			+ "where d.cd_lectivo = t.cd_lectivo and d.cd_duracao = t.cd_duracao and d.cd_discip = t.cd_discip "
			+ "and d.cd_turma = t.cd_turma and d.cd_docente = ?)";
	private static final String C_TURMA_UNICA = " and c.cd_curso in (select cd_curso from cse.t_turmas_unicas)";

	private static CursoOracleHome instance = null;

	public static synchronized CursoOracleHome getHome() {
		if (instance == null) {
			instance = new CursoOracleHome();
		}
		return instance;
	}

	/** Adds " and column = ?" with its value when the value is given. */
	private static void filter(StringBuilder sql, List<Object> args, String column, Object value) {
		SigesOracleHome.and(sql, args, column + " = ?", value);
	}

	private static void filterGraus(StringBuilder sql, List<Object> args, ArrayList<String> cdGraus) {
		// A null or empty list adds nothing. Otherwise one placeholder is written per code, so the
		// codes 1 and 2 give in (?, ?) with both pushed in list order.
		if (cdGraus != null && !cdGraus.isEmpty()) {
			sql.append(" and c.cd_grau in (");
			for (int i = 0; i < cdGraus.size(); i++) {
				sql.append(i == 0 ? "?" : ", ?");
				args.add(cdGraus.get(i));
			}
			sql.append(')');
		}
	}

	private static void filterValido(StringBuilder sql, Boolean cursoValido) {
		if (cursoValido != null) {
			// True keeps courses whose flag is above zero. False keeps those with zero or no flag,
			// since nvl turns null into 0. A null argument leaves validity unfiltered.
			sql.append(cursoValido.booleanValue() ? " and c.curso_valido > 0" : " and nvl(c.curso_valido, 0) = 0");
		}
	}

	private static StringBuilder gradeFilters(List<Object> args, Integer codInstituic, ArrayList<String> cdGraus,
			String cdActivo, String cdEstEnsino) {
		// Each helper appends its text and its value together, so the argument list stays aligned
		// with the placeholders whichever filters are skipped.
		StringBuilder sql = new StringBuilder(Q_SELECT);
		filter(sql, args, "c.cd_instituic", codInstituic);
		filterGraus(sql, args, cdGraus);
		filter(sql, args, "c.cd_activo", cdActivo);
		filter(sql, args, "c.cd_est_ens", cdEstEnsino);
		return sql;
	}

	private static StringBuilder periodFilters(List<Object> args, Integer codInstituic, Integer codPerIns,
			String cdActivo, Boolean cursoValido) {
		StringBuilder sql = new StringBuilder(Q_SELECT);
		filter(sql, args, "c.cd_instituic", codInstituic);
		filter(sql, args, "c.cd_per_ins", codPerIns);
		filter(sql, args, "c.cd_activo", cdActivo);
		filterValido(sql, cursoValido);
		return sql;
	}

	private ArrayList<CursoData> list(StringBuilder sql, List<Object> args, OrderByClause orderBy) throws SQLException {
		// Without an OrderByClause the courses come sorted by name, then code. Otherwise the bare
		// query text is passed to orderBy.prepareQuery and its result is run.
		String query = orderBy == null ? sql + ORDER_BY_NOME : orderBy.prepareQuery(sql.toString());
		// Both the connection and the statement are closed once the rows have been read or an
		// exception leaves the block.
		try (Connection conn = SigesNetDataUtil.getSigesConnection();
				PreparedStatement prepStat = SigesStatements.bind(conn.prepareStatement(query), args)) {
			return curListRowsData(prepStat.executeQuery(), DATA_OBJECT_CLASS);
		}
	}

	private static long count(StringBuilder sql, List<Object> args) throws SQLException {
		// The count runs the query without any order by.
		return SigesStatements.count(sql.toString(), args.toArray());
	}

	@Override
	public long countCursosActivos(Integer codInstituic, ArrayList<String> cdGraus, String cdActivo, String cdEstEnsino)
			throws SQLException {
		List<Object> args = new ArrayList<Object>();
		return count(gradeFilters(args, codInstituic, cdGraus, cdActivo, cdEstEnsino), args);
	}

	@Override
	public long countCursosActivos(Integer codInstituic, Integer codPerIns, String cdActivo, Boolean cursoValido)
			throws SQLException {
		List<Object> args = new ArrayList<Object>();
		return count(periodFilters(args, codInstituic, codPerIns, cdActivo, cursoValido), args);
	}

	@Override
	public ArrayList<CursoData> findListaCursosActivos(Integer codInstituic, ArrayList<String> cdGraus, String cdActivo,
			String cdEstEnsino, OrderByClause orderBy) throws SQLException {
		List<Object> args = new ArrayList<Object>();
		return list(gradeFilters(args, codInstituic, cdGraus, cdActivo, cdEstEnsino), args, orderBy);
	}

	@Override
	public ArrayList<CursoData> findListaCursosActivos(Integer codInstituic, Integer codPerIns, String cdActivo,
			OrderByClause orderBy, Boolean cursoValido) throws SQLException {
		List<Object> args = new ArrayList<Object>();
		return list(periodFilters(args, codInstituic, codPerIns, cdActivo, cursoValido), args, orderBy);
	}

	/** The courses of the classes the teacher teaches. */
	@Override
	public ArrayList<CursoData> findByDocente(String codDocente, String codPerInsc, Integer codInstituc)
			throws SQLException {
		List<Object> args = new ArrayList<Object>();
		// The teacher subquery is appended before any optional filter so its placeholder comes
		// first, matching codDocente being added first.
		StringBuilder sql = new StringBuilder(Q_SELECT).append(C_DOCENTE);
		args.add(codDocente);
		filter(sql, args, "c.cd_per_ins", codPerInsc);
		filter(sql, args, "c.cd_instituic", codInstituc);
		return list(sql, args, null);
	}

	@Override
	public CursoData findCursoById(Integer codCurso) throws SQLException {
		// A null validity flag means findCursoByIdAndInstituicao applies no validity condition.
		return findCursoByIdAndInstituicao(codCurso, null);
	}

	@Override
	public ArrayList<CursoData> findAgrupaListaCursosActivos(Integer codInstituic, ArrayList<String> cdGraus,
			String cdActivo, String cdEstEnsino, String cdPerIns, String cdCurso, OrderByClause orderBy)
			throws SQLException {
		List<Object> args = new ArrayList<Object>();
		// Starts from the degree filters, then narrows further by period and course when those are
		// given.
		StringBuilder sql = gradeFilters(args, codInstituic, cdGraus, cdActivo, cdEstEnsino);
		filter(sql, args, "c.cd_per_ins", cdPerIns);
		filter(sql, args, "c.cd_curso", cdCurso);
		return list(sql, args, orderBy);
	}

	/** The courses that have single classes (cse.t_turmas_unicas). */
	@Override
	public ArrayList<CursoData> findCursosByTurmaUnica(String codInstituic, String cdPerIns, String cdCurso,
			String cdGrau, String cdActivo) throws SQLException {
		List<Object> args = new ArrayList<Object>();
		// The single-class subquery has no placeholder, so the optional filters' arguments start
		// the list.
		StringBuilder sql = new StringBuilder(Q_SELECT).append(C_TURMA_UNICA);
		filter(sql, args, "c.cd_instituic", codInstituic);
		filter(sql, args, "c.cd_per_ins", cdPerIns);
		filter(sql, args, "c.cd_curso", cdCurso);
		filter(sql, args, "c.cd_grau", cdGrau);
		filter(sql, args, "c.cd_activo", cdActivo);
		return list(sql, args, null);
	}

	@Override
	public CursoData findCursoByIdAndInstituicao(Integer codCurso, Boolean cursoValido) throws SQLException {
		List<Object> args = new ArrayList<Object>();
		// Only the course code and, when given, validity are applied. The first row is returned,
		// or null when none matches.
		StringBuilder sql = new StringBuilder(Q_SELECT).append(" and c.cd_curso = ?");
		args.add(codCurso);
		filterValido(sql, cursoValido);
		ArrayList<CursoData> cursos = list(sql, args, null);
		return cursos.isEmpty() ? null : cursos.get(0);
	}

	@Override
	public ArrayList<CursoData> findAllGrauConfCursoAct() throws SQLException {
		// Lists active courses whose degree appears in cse.t_conf_grau. The condition carries no
		// placeholders, so an empty argument list is passed.
		return list(new StringBuilder(Q_SELECT).append(C_GRAU_CONF_ACTIVO), new ArrayList<Object>(), null);
	}

	@Override
	public long countGrauConfCursoAct() throws SQLException {
		// Counts the same rows findAllGrauConfCursoAct lists.
		return count(new StringBuilder(Q_SELECT).append(C_GRAU_CONF_ACTIVO), new ArrayList<Object>());
	}

	@Override
	public ArrayList<CursoData> getCursosByActivo(String cdActivo, OrderByClause orderBy) throws SQLException {
		List<Object> args = new ArrayList<Object>();
		StringBuilder sql = new StringBuilder(Q_SELECT);
		// A null cdActivo adds no condition, so every course is returned.
		filter(sql, args, "c.cd_activo", cdActivo);
		return list(sql, args, orderBy);
	}
}
