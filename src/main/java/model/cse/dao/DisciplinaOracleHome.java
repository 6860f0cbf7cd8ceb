/*
 * Finds and counts subjects of cse.t_tbdiscip, either by a DisciplinaDataFilter or by the lessons
 * in csh.t_aulas. Each search builds a from-and-where text while appending its bound values to a
 * list in placeholder order. It then prefixes that text with either a select list or select
 * count(*), so the list and count share the same conditions. Callers may pass an OrderByClause to
 * sort or page the listing.
 */
package model.cse.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import util.sql.OrderByClause;

public class DisciplinaOracleHome extends DisciplinaHome {

	/** HasFuc is "S" when the subject has a published FUC (for the filter's school year, if set). */
	private static final String Q_SELECT = "select d.cd_discip CdDiscip, d.ds_discip CdDiscipForm, "
			+ "d.cd_instituic CdInstituic, decode((select count(*) from fuc.t_fuc f where f.cd_discip = d.cd_discip "
			+ "and f.cd_publicada = 'S' and f.cd_lectivo = nvl(?, f.cd_lectivo)), 0, 'N', 'S') HasFuc ";

	/**
	 * Unlike Q_SELECT it has no placeholder, so the count methods bind only the where-clause
	 * values.
	 */
	private static final String Q_COUNT = "select count(*) ";

	private static DisciplinaOracleHome instance = null;

	public static synchronized DisciplinaOracleHome getHome() {
		if (instance == null) {
			instance = new DisciplinaOracleHome();
		}
		return instance;
	}

	/**
	 * The from and where clauses for the filter; its values are added to params in order. Year,
	 * period and course ask for a class of the subject there; the teacher for a class he teaches.
	 */
	private static String fromWhere(DisciplinaDataFilter filter, List<Object> params) {
		// where 1 = 1 lets every condition begin with and.
		StringBuilder sql = new StringBuilder("from cse.t_tbdiscip d where 1 = 1");
		if (filter.getActiva() != null) {
			sql.append(" and d.cd_activa = ?");
			params.add(filter.getActiva());
		}
		if (filter.getCdDepart() != null) {
			sql.append(" and d.cd_depart = ?");
			params.add(filter.getCdDepart());
		}
		if (filter.getCdInstituicao() != null) {
			sql.append(" and d.cd_instituic = ?");
			params.add(filter.getCdInstituicao());
		}
		if (filter.getCdDiscip() != null) {
			sql.append(" and d.cd_discip = ?");
			params.add(filter.getCdDiscip());
		}
		if (filter.getDsDiscip() != null && filter.getDsDiscip().trim().length() > 0) {
			sql.append(" and upper(d.ds_discip) like upper(?)");
			// For example, a description of " mat " is bound as %mat% and compared in upper case.
			params.add("%" + filter.getDsDiscip().trim() + "%");
		}
		// The year and period conditions are collected once and spliced into each class subquery.
		// Their values are added again after that subquery's own value.
		String turma = "";
		List<Object> turmaParams = new ArrayList<Object>();
		if (filter.getCdLectivo() != null) {
			turma += " and t.cd_lectivo = ?";
			turmaParams.add(filter.getCdLectivo());
		}
		if (filter.getCdDuracao() != null) {
			turma += " and t.cd_duracao = ?";
			turmaParams.add(filter.getCdDuracao());
		}
		if (filter.getCdCurso() != null) {
			// With a course, the subquery's course placeholder comes before the shared year and
			// period ones, so the course value is added first.
			sql.append(" and exists (select 1 from cse.t_turma t where t.cd_discip = d.cd_discip and t.cd_curso = ?")
					.append(turma).append(")");
			params.add(filter.getCdCurso());
			params.addAll(turmaParams);
		} else if (turmaParams.size() > 0) {
			sql.append(" and exists (select 1 from cse.t_turma t where t.cd_discip = d.cd_discip").append(turma)
					.append(")");
			params.addAll(turmaParams);
		}
		if (filter.getCdDocente() != null) {
			// The teacher subquery reuses alias t on csd.t_doc_turma, so the shared fragment
			// checks the teacher's class rows. With course 5, teacher 7 and a year set, the values
			// run 5, year, 7, year.
			sql.append(" and exists (select 1 from csd.t_doc_turma t where t.cd_discip = d.cd_discip "
					+ "and t.cd_docente = ?").append(turma).append(")");
			params.add(filter.getCdDocente());
			params.addAll(turmaParams);
		}
		return sql.toString();
	}

	@Override
	public ArrayList<DisciplinaData> findDisciplinasByFilter(DisciplinaDataFilter filter, OrderByClause orderBy)
			throws SQLException {
		List<Object> params = new ArrayList<Object>();
		// The year goes first because it fills the placeholder in Q_SELECT's HasFuc subquery,
		// which precedes every where value. A null year makes nvl match published FUCs of any
		// year.
		params.add(filter.getCdLectivo());
		String sql = Q_SELECT + fromWhere(filter, params);
		return list(DATA_OBJECT_CLASS, orderBy == null ? sql : orderBy.prepareQuery(sql), params);
	}

	@Override
	public long countDisciplinasByFilter(DisciplinaDataFilter filter) throws SQLException {
		List<Object> params = new ArrayList<Object>();
		String sql = Q_COUNT + fromWhere(filter, params);
		// The count comes back as a Number and is narrowed to long.
		return ((Number) value(sql, params.toArray())).longValue();
	}

	public DisciplinaData findDisciplina(Long cdDiscip) throws SQLException {
		// Reads the row without the HasFuc column.
		return first(DATA_OBJECT_CLASS, "select cd_discip CdDiscip, ds_discip CdDiscipForm, cd_instituic CdInstituic "
								+ "from cse.t_tbdiscip where cd_discip = ?", cdDiscip);
	}

	/**
	 * The subjects with lessons that meet the condition (on csh.t_aulas a) in the year and, when
	 * given, period, institution and class; when given, with that code or a name containing the text.
	 */
	private static String fromHorario(String aulas, Object[] aulasArgs, String cdLectivo, String cdDuracao,
			Integer cdInstituic, String cdTurma, Integer cdDiscip, String dsDiscip, List<Object> params) {
		// The year condition is always applied. aulas is a condition on alias a, inserted verbatim
		// after the optional filters, so its aulasArgs are appended after theirs.
		StringBuilder sql = new StringBuilder(
				"from cse.t_tbdiscip d where exists (select 1 from csh.t_aulas a where a.cd_discip = d.cd_discip and a.cd_lectivo = ?");
		params.add(cdLectivo);
		// Each pair holds a condition and its value; a null value skips both.
		Object[][] optional = { { " and a.cd_duracao = ?", cdDuracao }, { " and a.cd_instituic = ?", cdInstituic },
				{ " and a.cd_turma = ?", cdTurma } };
		for (Object[] o : optional) {
			if (o[1] != null) {
				sql.append(o[0]);
				params.add(o[1]);
			}
		}
		sql.append(" and ").append(aulas).append(")");
		params.addAll(java.util.Arrays.asList(aulasArgs));
		if (cdDiscip != null) {
			sql.append(" and d.cd_discip = ?");
			params.add(cdDiscip);
		}
		if (dsDiscip != null && dsDiscip.trim().length() > 0) {
			sql.append(" and upper(d.ds_discip) like upper(?)");
			params.add("%" + dsDiscip.trim() + "%");
		}
		return sql.toString();
	}

	public ArrayList<DisciplinaData> findDisciplinasHorario(String aulas, Object[] aulasArgs, String cdLectivo,
			String cdDuracao, Integer cdInstituic, String cdTurma, Integer cdDiscip, String dsDiscip, OrderByClause orderBy)
			throws SQLException {
		List<Object> params = new ArrayList<Object>();
		String sql = "select d.cd_discip CdDiscip, d.ds_discip CdDiscipForm "
				+ fromHorario(aulas, aulasArgs, cdLectivo, cdDuracao, cdInstituic, cdTurma, cdDiscip, dsDiscip, params)
				+ " order by d.cd_discip";
		return list(DATA_OBJECT_CLASS, orderBy == null ? sql : orderBy.prepareQuery(sql), params);
	}

	public long countDisciplinasHorario(String aulas, Object[] aulasArgs, String cdLectivo, String cdDuracao,
			Integer cdInstituic, String cdTurma, Integer cdDiscip, String dsDiscip) throws SQLException {
		List<Object> params = new ArrayList<Object>();
		String sql = Q_COUNT
				+ fromHorario(aulas, aulasArgs, cdLectivo, cdDuracao, cdInstituic, cdTurma, cdDiscip, dsDiscip, params);
		// Same conditions as the listing, counted without ordering.
		return ((Number) SigesStatements.value(sql, params.toArray())).longValue();
	}
}
