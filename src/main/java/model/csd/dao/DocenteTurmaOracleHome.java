/*
 * Builds statements over csd.t_doc_turma from fixed base queries plus optional conditions, and
 * maps the rows to DocenteTurmaData through column aliases that match its property names. The
 * nested Query keeps the SQL text and its bound values in step, so each placeholder gets its value
 * in order. list then either appends a default ordering or lets an OrderByClause rewrite the text.
 * Each count method builds its Query with the same helper as a list method, so both see the same
 * filters; processDocentes reads its rows itself and returns bare teacher codes.
 */
package model.csd.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import model.SigesNetDataUtil;
import model.cse.dao.PeriodoData;
import model.cse.dao.SigesStatements;
import model.sigesadmin.dao.DynamicGroupFilter;
import tasks.SigesNetGroupConstants;
import tasks.sigesadmin.dynamicGroups.DynamicItemInfo;
import util.sql.OrderByClause;

/**
 * Oracle home of the teachers of the subjects' classes: csd.t_doc_turma, with the subject
 * (cse.t_tbdiscip), the teacher as employee (csp.t_funcionarios, the person's name) and the
 * department (siges.t_tbdepart).
 */
public class DocenteTurmaOracleHome extends DocenteTurmaHome {

	private static DocenteTurmaOracleHome instance = null;

	/**
	 * Synchronized so that two first callers cannot each create an instance.
	 */
	public static synchronized DocenteTurmaOracleHome getHome() {
		if (instance == null) {
			instance = new DocenteTurmaOracleHome();
		}
		return instance;
	}

	/** A statement and its parameters; a condition whose value is null is left out. */
	private static final class Query {
		/**
		 * Every placeholder appended here has its value added to args in the same call, which
		 * keeps their orders aligned.
		 */
		private final StringBuilder sql = new StringBuilder();
		private final List<Object> args = new ArrayList<Object>();

		Query(String text, Object... values) {
			sql.append(text);
			args.addAll(java.util.Arrays.asList(values));
		}

		/**
		 * If any value is null the whole condition is skipped, so a two-value condition filters
		 * only when both values are given: codGruAva 1 with codAvalia null leaves the grade-sheet
		 * test out entirely.
		 */
		Query and(String condition, Object... values) {
			for (Object v : values) {
				if (v == null) {
					return this;
				}
			}
			sql.append(" and ").append(condition);
			args.addAll(java.util.Arrays.asList(values));
			return this;
		}
	}

	private ArrayList<DocenteTurmaData> list(Query q, OrderByClause orderBy) throws SQLException {
		String sql = q.sql.toString();
		// Without a clause the rows are sorted by the first four selected columns; with one, the
		// clause rewrites the text and the arguments pass unchanged.
		return list(DATA_OBJECT_CLASS, orderBy == null ? sql + " order by 1, 2, 3, 4" : orderBy.prepareQuery(sql), q.args);
	}

	private static final String DISCIPLINAS = "select distinct d.cd_discip as CdDiscip, d.cd_turma as CdTurma,"
			+ " t.ds_discip as DsDiscip, d.cd_docente as CdDocente, d.cd_lectivo as CdLectivo, d.cd_duracao as CdDuracao,"
			+ " t.cd_depart as CdDepart from csd.t_doc_turma d join cse.t_tbdiscip t on t.cd_discip = d.cd_discip"
			+ " where d.cd_docente = ? and d.cd_lectivo = ? and d.cd_duracao = ?";

	private static Query disciplinas(Integer codDocente, String codAnoLectivo, String codDuracao, Integer codGruAva,
			Integer codAvalia, Integer codDepart, String codTurma, Integer cdCurso) {
		// Example: department 5 with every other optional filter null gives the base query plus "
		// and t.cd_depart = ?", with arguments teacher, year, period, 5.
		return new Query(DISCIPLINAS, codDocente, codAnoLectivo, codDuracao)
				.and("exists (select 1 from cse.t_pautas p where p.cd_lectivo = d.cd_lectivo and p.cd_duracao = d.cd_duracao"
						+ " and p.cd_discip = d.cd_discip and p.cd_turma = d.cd_turma and p.cd_gru_ava = ? and p.cd_avalia = ?)",
						codGruAva, codAvalia)
				.and("t.cd_depart = ?", codDepart).and("d.cd_turma = ?", codTurma)
				.and("exists (select 1 from cse.t_turma tu where tu.cd_lectivo = d.cd_lectivo and tu.cd_duracao = d.cd_duracao"
						+ " and tu.cd_discip = d.cd_discip and tu.cd_turma = d.cd_turma and tu.cd_curso = ?)", cdCurso);
	}

	@Override
	public long countDisciplinas(Integer codDocente, String codAnoLectivo, String codDuracao, Integer codGruAva,
			Integer codAvalia, Integer codDepart, String codTurma, Integer cdCurso) throws SQLException {
		// Uses the same Query as findByDocente, so the count covers the rows that the list pages
		// through.
		Query q = disciplinas(codDocente, codAnoLectivo, codDuracao, codGruAva, codAvalia, codDepart, codTurma, cdCurso);
		return SigesStatements.count(q.sql.toString(), q.args.toArray());
	}

	@Override
	public ArrayList<DocenteTurmaData> findByDocente(Integer codDocente, String codAnoLectivo, String codDuracao,
			Integer codGruAva, Integer codAvalia, Integer codDepart, String codTurma, Integer cdCurso,
			OrderByClause discOrderBy) throws SQLException {
		return list(disciplinas(codDocente, codAnoLectivo, codDuracao, codGruAva, codAvalia, codDepart, codTurma,
				cdCurso), discOrderBy);
	}

	/** The teachers with their name, department and whether they are active, who teach in the period. */
	private static final String DOCENTES = "select distinct d.cd_docente as CdDocente, i.nm_completo as NmDocente,"
			+ " f.cd_depart as CdDepart, dp.ds_depart as DsDepart, f.activo as CdActivo"
			+ " from csd.t_doc_turma d left join csp.t_funcionarios f on f.cd_funcionario = d.cd_docente"
			+ " left join siges.t_individuo i on i.id_individuo = f.id_individuo"
			+ " left join siges.t_tbdepart dp on dp.cd_depart = f.cd_depart where d.cd_lectivo = ? and d.cd_duracao = ?";

	/**
	 * A null or empty name adds no condition; otherwise it is wrapped in % and both sides are
	 * upper-cased, so "abc" matches any name containing ABC. Conditions on f.* drop teachers with
	 * no employee row, because their joined columns are null.
	 */
	private static Query docentes(String codAnoLectivo, String codDuracao, Integer codDepartamento, Integer codDocente,
			String isActivo, String nomeDocente) {
		return new Query(DOCENTES, codAnoLectivo, codDuracao).and("f.cd_depart = ?", codDepartamento)
				.and("d.cd_docente = ?", codDocente).and("f.activo = ?", isActivo)
				.and("upper(i.nm_completo) like upper(?)",
						nomeDocente == null || nomeDocente.isEmpty() ? null : "%" + nomeDocente + "%");
	}

	public ArrayList<DocenteTurmaData> getAllDocentes(String codAnoLectivo, String codDuracao, Integer codDepartamento,
			OrderByClause docOrderBy) throws SQLException {
		// Only the department filters here; the teacher, active flag and name stay null and so are
		// left out.
		return list(docentes(codAnoLectivo, codDuracao, codDepartamento, null, null, null), docOrderBy);
	}

	public ArrayList<DocenteTurmaData> getAllDocentes(String codAnoLectivo, String codDuracao, Integer codDepartamento,
			Integer codDocente, String isActivo, OrderByClause docOrderBy) throws SQLException {
		return list(docentes(codAnoLectivo, codDuracao, codDepartamento, codDocente, isActivo, null), docOrderBy);
	}

	public long countAllDocentes(String codAnoLectivo, String codDuracao, Integer codDepartamento, Integer numMecan,
			String nomeDocente) throws SQLException {
		// numMecan fills the teacher-code condition (d.cd_docente) and the name filter applies;
		// the active flag is never set here.
		Query q = docentes(codAnoLectivo, codDuracao, codDepartamento, numMecan, null, nomeDocente);
		return SigesStatements.count(q.sql.toString(), q.args.toArray());
	}

	/** The teachers who teach in any of the periods, in the department when one is given. */
	public ArrayList<DocenteTurmaData> findDocentesPeriodosLectivos(ArrayList<PeriodoData> periodosLectivo,
			Integer codDepartamento) throws SQLException {
		// Each period adds an OR'd pair with its two values in the same order: two periods give
		// "(d.cd_lectivo = ? and d.cd_duracao = ?) or (...)" with arguments year1, period1, year2,
		// period2. A null list throws NullPointerException here.
		StringBuilder periodos = new StringBuilder();
		List<Object> args = new ArrayList<Object>();
		for (PeriodoData p : periodosLectivo) {
			periodos.append(periodos.length() == 0 ? "" : " or ").append("(d.cd_lectivo = ? and d.cd_duracao = ?)");
			args.add(p.getCdLectivo());
			args.add(p.getCdDuracao());
		}
		// The base is cut at its only " where " to drop the single-period condition. The OR chain
		// is parenthesized so the department condition applies to every period, and an empty list
		// becomes "1 = 0", which returns no rows instead of leaving a broken where.
		Query q = new Query(DOCENTES.substring(0, DOCENTES.indexOf(" where ")) + " where "
				+ (periodos.length() == 0 ? "1 = 0" : "(" + periodos + ")"), args.toArray())
				.and("f.cd_depart = ?", codDepartamento);
		return list(q, null);
	}

	private static final String TURMAS = "select distinct d.cd_discip as CdDiscip, d.cd_turma as CdTurma,"
			+ " t.ds_discip as DsDiscip, d.cd_docente as CdDocente, d.cd_lectivo as CdLectivo, d.cd_duracao as CdDuracao"
			+ " from csd.t_doc_turma d join cse.t_tbdiscip t on t.cd_discip = d.cd_discip"
			+ " where d.cd_docente = ? and d.cd_lectivo = ? and d.cd_duracao = ?";

	/** The teacher's classes in the period, of the subject when one is given. */
	public ArrayList<DocenteTurmaData> getTurmas(Integer cdDocente, String codAnoLectivo, String codDuracao,
			Long cdDiscip) throws SQLException {
		// A null cdDiscip drops the subject condition, which returns all of the teacher's classes
		// in the period.
		return list(new Query(TURMAS, cdDocente, codAnoLectivo, codDuracao).and("d.cd_discip = ?", cdDiscip), null);
	}

	private static final String DOCENTES_TURMA = "select distinct d.cd_docente as CdDocente, i.nm_completo as NmDocente,"
			+ " d.cd_discip as CdDiscip, d.cd_turma as CdTurma, d.cd_lectivo as CdLectivo, d.cd_duracao as CdDuracao"
			+ " from csd.t_doc_turma d left join csp.t_funcionarios f on f.cd_funcionario = d.cd_docente"
			+ " left join siges.t_individuo i on i.id_individuo = f.id_individuo where d.cd_lectivo = ? and d.cd_duracao = ?";

	/** The teachers of a subject's class. */
	public ArrayList<DocenteTurmaData> findByDiscipTurma(String cdLectivo, String cdDuracao, Long cdDiscip,
			String cdTurma) throws SQLException {
		// The extra conditions continue the base where clause, and all four values are bound as
		// given, with none dropped.
		return list(new Query(DOCENTES_TURMA + " and d.cd_discip = ? and d.cd_turma = ?", cdLectivo, cdDuracao,
				cdDiscip, cdTurma), null);
	}

	/** The teachers of the classes that make up a single class (cse.t_turmas_unicas). */
	public ArrayList<DocenteTurmaData> findByTurmaUnica(String cdAnoLectivo, String cdDuracao, String cdTipoRegimen,
			String cdTurmaUnica, String cdRegimen) throws SQLException {
		// The arguments follow placeholder order: the two base values, then the three single-class
		// values that the subquery compares.
		return list(new Query(DOCENTES_TURMA + " and exists (select 1 from cse.t_turmas_unicas u"
				+ " where u.cd_lectivo = d.cd_lectivo and u.cd_duracao = d.cd_duracao and u.cd_discip = d.cd_discip"
				+ " and u.cd_turma = d.cd_turma and u.cd_tip_regime = ? and u.cd_turma_unica = ? and u.cd_regime = ?)",
				cdAnoLectivo, cdDuracao, cdTipoRegimen, cdTurmaUnica, cdRegimen), null);
	}

	/** The dynamic groups' items of the teachers. */
	private static final Map<String, String> GROUP_ITEMS = Map.of("CD_DOCENTE", "d.cd_docente");

	/**
	 * The codes of the teachers who teach in the period and meet one of the dynamic group's sets;
	 * only the given teacher when codDocente is given.
	 */
	public ArrayList<String> processDocentes(String cdLectivo, String cdDuracao, Integer codDocente,
			HashMap<String, HashSet<DynamicItemInfo>> dynamicGroupSet) throws SQLException {
		// The list starts with the two base values and is the same list that is later bound, so
		// whatever DynamicGroupFilter.condition adds falls after them, matching the order of the
		// text.
		List<Object> args = new ArrayList<Object>(java.util.Arrays.asList(cdLectivo, cdDuracao));
		// The condition text is spliced after "and ", so it must be a complete boolean expression
		// over the d.cd_docente column named in GROUP_ITEMS.
		String sql = "select distinct d.cd_docente from csd.t_doc_turma d where d.cd_lectivo = ? and d.cd_duracao = ? and "
				+ DynamicGroupFilter.condition(dynamicGroupSet, GROUP_ITEMS, args,
						SigesNetGroupConstants.GroupsIds.DOCENTES_GROUPID);
		// Appended after the group condition, so its value is added last, in step with its
		// placeholder.
		if (codDocente != null) {
			sql += " and d.cd_docente = ?";
			args.add(codDocente);
		}
		ArrayList<String> docentes = new ArrayList<String>();
		// The resources close in reverse order (result set, statement, connection), even when the
		// query throws.
		try (Connection conn = SigesNetDataUtil.getSigesConnection();
				PreparedStatement prepStat = SigesStatements.bind(conn.prepareStatement(sql + " order by 1"), args);
				ResultSet resSet = prepStat.executeQuery()) {
			while (resSet.next()) {
				// Codes come back as text through getString, in the order that "order by 1" gives
				// on the column's own type.
				docentes.add(resSet.getString(1));
			}
		}
		return docentes;
	}
}
