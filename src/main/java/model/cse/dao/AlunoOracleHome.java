/*
 * Reads and writes student records in an Oracle database over JDBC; each call takes its own
 * connection from SigesNetDataUtil unless one is passed in. Read queries are built from shared SQL
 * fragments: KEY, then one or more column groups, then FROM, then a where clause. Their column
 * aliases are the AlunoData property names, so curListRowsData can fill the objects. List searches
 * go through the Query builder, and its text and bind values are also wrapped in a count query, so
 * each find and its count apply the same filters. Writes bind AlunoData getters in the order of
 * the matching update column lists, with course and number last for the where clause.
 */
package model.cse.dao;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import model.SigesNetDataUtil;

import util.dateutils.DateConverter;
import util.sql.OrderByClause;

/**
 * Oracle home of the students: cse.t_alunos (the student of a course) joined to
 * siges.t_individuo (the person). Each find method reads one group of the record form (personal
 * data, contacts, information, situation, curricular data); findAluno reads them all.
 */
public class AlunoOracleHome extends AlunoHome {

	/**
	 * Single shared instance, created on the first getHome call.
	 */
	private static AlunoOracleHome instance = null;

	public static synchronized AlunoOracleHome getHome() {
		// The method is synchronized on the class, so concurrent first calls still build only one
		// instance.
		if (instance == null) {
			instance = new AlunoOracleHome();
		}
		return instance;
	}

	/**
	 * Key columns that every student query starts with; the group fragments below begin with a
	 * comma so they can follow it directly, before FROM.
	 */
	private static final String KEY = " select a.cd_curso as CdCurso, a.cd_aluno as CdAluno, a.id_individuo as IdIndividuo,"
			+ " i.nm_completo as NmAlunoInt, c.nm_curso as DsCurso ";

	/**
	 * An inner join to the person, so a student without a person row is not returned. A left join
	 * to the course, so DsCurso is null, and the row is kept, when the course is missing.
	 */
	private static final String FROM = " from cse.t_alunos a join siges.t_individuo i on i.id_individuo = a.id_individuo"
			+ " left join cse.t_cursos c on c.cd_curso = a.cd_curso ";

	/**
	 * Binds course, then number; callers pass them in that order, with the values of any extra
	 * condition after them.
	 */
	private static final String BY_ALUNO = " where a.cd_curso = ? and a.cd_aluno = ? ";

	/**
	 * Personal data, read from the person row; the columns correspond to U_PESSOAIS, which writes
	 * them back.
	 */
	private static final String PESSOAIS = ", i.dt_nascimento as DtNascimento, i.cd_sexo as CdSexo, i.cd_civil as CdCivil,"
			+ " i.cd_naciona as CdNaciona, i.cd_natural as CdNatural, i.nr_bi as NrBi, i.dt_emissao_bi as DtEmissaoBi,"
			+ " i.dt_validade_bi as DtValidadeBi, i.cd_arq_bi as CdArqBi, i.nr_contrib as NrContrib,"
			+ " i.cd_bfiscal as CdBfiscal, i.cd_pais_fiscal as CdPaisFiscal, i.nr_seg_social as NrSegurancaSocial,"
			+ " i.dt_val_vacinas as DtValVacinas ";

	/**
	 * Two addresses, the main one and a second one; cd_freguesia and cd_freguesia_fr are aliased
	 * Freguesia1 and Freguesia2, the properties contactos reads when writing back.
	 */
	private static final String CONTACTOS = ", i.ds_morada as DsMorada, i.cd_postal as CdPostal, i.cd_sub_pos as CdSubPos,"
			+ " i.cd_freguesia as Freguesia1, i.cd_pais_morada as CdPaisMorada, i.nr_telefone as NrTelefone,"
			+ " i.nr_telemovel as NrTelemovel, i.ds_email as DsEmail, i.ds_morada_fr as DsMoradaFr, i.cd_post_fr as CdPostFr,"
			+ " i.cd_sub_pos_fr as CdSubPosFr, i.cd_freguesia_fr as Freguesia2, i.cd_pais_mor_fer as CdPaisMorFer,"
			+ " i.nr_tel_fer as NrTelFer ";

	/**
	 * Family, education, profession and disability data come from the student row, not the person
	 * row, so they can differ between two courses of the same person.
	 */
	private static final String INFORMACOES = ", a.nm_pai as NmPai, a.nm_mae as NmMae, a.cd_habilit_alu as CdHabilitAlu,"
			+ " a.cd_habilit_pai as CdHabilitPai, a.cd_habilit_mae as CdHabilitMae, a.cd_profissao as CdProfissao,"
			+ " a.cd_profis_pai as CdProfisPai, a.cd_profis_mae as CdProfisMae, a.cd_sit_prof_alun as CdSitProfAlun,"
			+ " a.cd_sit_prof_pai as CdSitProfPai, a.cd_sit_prof_mae as CdSitProfMae, a.cd_grupo_prof_alu as CdGrupoProfAlu,"
			+ " a.cd_grupo_prof_pai as CdGrupoProfPai, a.cd_grupo_prof_mae as CdGrupoProfMae, a.cd_tipo_def as CdTipoDef,"
			+ " a.cd_apoio_def as CdApoioDef, a.cd_deslocado as CdDeslocado ";

	/**
	 * estado_dados is aliased EstatoDados, the AlunoData property spelling; the last three columns
	 * are read here but U_SITUACAO does not write them.
	 */
	private static final String SITUACAO = ", a.cd_situacao as CdSituacao, a.cd_proveni as CdProveni,"
			+ " a.cd_autoriz as CdAutoriz, a.estado_dados as EstatoDados, a.cd_plano as CdPlano, a.cd_ramo as CdRamo,"
			+ " a.cd_conta as CdConta ";

	private static final String CURRICULARES = ", a.cd_ensino_sec as CdEnsinoSec, a.nr_ret_secundario as NrRetSecundario,"
			+ " a.cd_pais_proveni as CdPaisProveni, a.cd_inst_habil_ant as CdInstHabilAnt,"
			+ " a.cd_cur_habil_ant as CdCurHabilAnt, a.cd_curso_prov as CdCursoProv, a.cd_dur_curso as CdDurCurso,"
			+ " a.cd_inst_trans as CdInstTrans, a.nr_cad_ens_sup as NrCadEnsSup ";

	/**
	 * Account columns, read only as part of ALL; updateUsernamePass writes them.
	 */
	private static final String CONTA = ", a.username_netpa as UsernameNetPa, a.ds_password as DsPassword ";

	/**
	 * Every column group; callers still append FROM (or DISTR_CONC_FREG) and a where clause.
	 */
	private static final String ALL = KEY + PESSOAIS + CONTACTOS + INFORMACOES + SITUACAO + CURRICULARES + CONTA;

	/**
	 * This fragment already contains FROM, so callers append only the where clause. The parish
	 * code is split by position: for code 010203, the district is 01 (chars 1-2), the county 02
	 * (3-4) and the parish 03 (5-6). Left joins keep the student when any of these look-ups has no
	 * row.
	 */
	private static final String DISTR_CONC_FREG = ", d.ds_distrito as DsDistrito, co.ds_concelho as DsConcelho,"
			+ " f.ds_freguesia as DsFreguesia " + FROM
			+ " left join siges.t_tbdistritos d on d.cd_distrito = substr(i.cd_freguesia, 1, 2)"
			+ " left join siges.t_tbconcelhos co on co.cd_distrito = substr(i.cd_freguesia, 1, 2)"
			+ " and co.cd_concelho = substr(i.cd_freguesia, 3, 2)"
			+ " left join siges.t_tbfreguesias f on f.cd_distrito = substr(i.cd_freguesia, 1, 2)"
			+ " and f.cd_concelho = substr(i.cd_freguesia, 3, 2) and f.cd_freguesia = substr(i.cd_freguesia, 5, 2)";

	/** The person alone, with no course: for the look-ups by identity card and by person id. */
	private static final String PESSOA = " select i.id_individuo as IdIndividuo, i.nm_completo as NmAlunoInt" + PESSOAIS
			+ " from siges.t_individuo i ";

	/** A query with its bind values, built filter by filter; a filter with no value is left out. */
	private static final class Query {
		/**
		 * SQL text so far; each ? in it matches the value at the same position in args.
		 */
		final StringBuilder sql = new StringBuilder();
		final List<Object> args = new ArrayList<Object>();

		Query text(String text) {
			sql.append(text);
			return this;
		}

		/**
		 * Delegates to SigesOracleHome.and, passing this query's text and values.
		 */
		Query and(String condition, Object value) {
			SigesOracleHome.and(sql, args, condition, value);
			return this;
		}

		/** " and column in (?, ...)" over a comma list; quotes around each value are taken off. */
		Query in(String column, String list, boolean negate) {
			// Example: the list "'A', 'B''C', ,x" gives A, B'C and x, producing " and column in
			// (?, ?, ?)" with those three values. A doubled quote inside quotes becomes one quote,
			// an empty item is skipped, and a lone quote (length 1) stays as it is.
			List<String> values = new ArrayList<String>();
			if (list != null) {
				for (String v : list.split(",")) {
					v = v.trim();
					if (v.length() > 1 && v.startsWith("'") && v.endsWith("'")) {
						v = v.substring(1, v.length() - 1).replace("''", "'");
					}
					if (v.length() > 0) {
						values.add(v);
					}
				}
			}
			// When no value is left, nothing is appended, so a null or empty list drops the filter
			// instead of producing "in ()".
			if (!values.isEmpty()) {
				sql.append(" and ").append(column).append(negate ? " not in (" : " in (");
				for (int i = 0; i < values.size(); i++) {
					sql.append(i == 0 ? "?" : ", ?");
				}
				sql.append(")");
				args.addAll(values);
			}
			return this;
		}
	}

	private static void bind(PreparedStatement ps, Object... args) throws SQLException {
		// Parameters are numbered from 1. Null and the empty string are both bound as a VARCHAR
		// null; any other value goes through setObject and takes its JDBC type from its Java
		// class.
		for (int i = 0; i < args.length; i++) {
			Object v = args[i];
			if (v == null || "".equals(v)) {
				ps.setNull(i + 1, Types.VARCHAR);
			} else {
				ps.setObject(i + 1, v);
			}
		}
	}

	private ArrayList<AlunoData> list(String sql, Object... args) throws SQLException {
		// Try-with-resources closes the statement and the connection once every row has been
		// mapped.
		try (Connection conn = SigesNetDataUtil.getSigesConnection(); PreparedStatement ps = conn.prepareStatement(sql)) {
			bind(ps, args);
			return curListRowsData(ps.executeQuery(), DATA_OBJECT_CLASS);
		}
	}

	private AlunoData one(String sql, Object... args) throws SQLException {
		// The first mapped row, or null when there is none; any further rows are dropped.
		ArrayList<AlunoData> rows = list(sql, args);
		return rows.isEmpty() ? null : rows.get(0);
	}

	private String value(Connection given, String sql, Object... args) throws SQLException {
		// A connection that is passed in is used and left open for the caller, for example inside
		// a transaction; otherwise one is opened here and closed in finally.
		Connection conn = given != null ? given : SigesNetDataUtil.getSigesConnection();
		try (PreparedStatement ps = conn.prepareStatement(sql)) {
			bind(ps, args);
			ResultSet rs = ps.executeQuery();
			// The first column of the first row as text, or null when there is no row.
			return rs.next() ? rs.getString(1) : null;
		} finally {
			if (given == null) {
				conn.close();
			}
		}
	}

	private long count(String sql, Object... args) throws SQLException {
		// Any query is wrapped as an inline view named count_q, so one counting path serves every
		// search.
		String n = value(null, "select count(*) from (" + sql + ") count_q", args);
		// The count comes back as text through value and is parsed here; null (no row) counts as
		// 0.
		return n == null ? 0 : Long.parseLong(n);
	}

	private ArrayList<AlunoData> list(Query q, OrderByClause orderBy) throws SQLException {
		String sql = q.sql.toString();
		// With an OrderByClause, the SQL goes through its prepareQuery and the result is run; with
		// null, the query runs unsorted.
		return list(orderBy != null ? orderBy.prepareQuery(sql) : sql, q.args.toArray());
	}

	private int update(Connection conn, String sql, Object... args) throws SQLException {
		// Uses the caller's connection and leaves it open, so several updates can share one
		// transaction; returns the number of rows changed.
		try (PreparedStatement ps = conn.prepareStatement(sql)) {
			bind(ps, args);
			return ps.executeUpdate();
		}
	}

	private int update(String sql, Object... args) throws SQLException {
		// Opens a connection for this one statement and closes it afterwards.
		try (Connection conn = SigesNetDataUtil.getSigesConnection()) {
			return update(conn, sql, args);
		}
	}

	/** A date as the homes give it (dd-MM-yyyy, time ignored) or typed as d/M/yyyy; null when empty. */
	private static java.sql.Date date(String text) throws SQLException {
		// Null, empty or blank text gives null, which bind stores as a null.
		if (text == null || text.trim().length() == 0) {
			return null;
		}
		try {
			// Keeps only what comes before the first space and turns slashes into dashes, so text
			// like "d/M/yyyy hh:mm" and "dd-MM-yyyy" both fit the one pattern d-M-yyyy.
			String day = text.trim().split(" ")[0].replace('/', '-');
			// A ParseException is rethrown as an SQLException carrying the text, so callers handle
			// a single exception type.
			return new java.sql.Date(DateConverter.stringToDate(day, "d-M-yyyy").getTime());
		} catch (ParseException e) {
			throw new SQLException("invalid date: " + text, e);
		}
	}

	// ---------------------------------------------------------------- one student

	public AlunoData findAluno(int cdCurso, long cdAluno) throws SQLException {
		// The whole record, or null when no student has that course and number.
		return one(ALL + FROM + BY_ALUNO, cdCurso, cdAluno);
	}

	/** The whole record plus the names of the district, county and parish of the address. */
	public AlunoData findAlunoWithDistrConcFreg(int cdCurso, long cdAluno) throws SQLException {
		return one(ALL + DISTR_CONC_FREG + BY_ALUNO, cdCurso, cdAluno);
	}

	public AlunoData findDadosPessoais(Integer cdCurso, Long cdAluno) throws SQLException {
		// A null course or number is bound as a null, and "= null" never holds in SQL, so no row
		// is found and the result is null.
		return one(KEY + PESSOAIS + FROM + BY_ALUNO, cdCurso, cdAluno);
	}

	public AlunoData findContactos(int cdCurso, long cdAluno) throws SQLException {
		return one(KEY + CONTACTOS + FROM + BY_ALUNO, cdCurso, cdAluno);
	}

	public AlunoData findInformacoes(int cdCurso, long cdAluno) throws SQLException {
		return one(KEY + INFORMACOES + FROM + BY_ALUNO, cdCurso, cdAluno);
	}

	public AlunoData findSituacaoAluno(int cdCurso, long cdAluno) throws SQLException {
		return one(KEY + SITUACAO + FROM + BY_ALUNO, cdCurso, cdAluno);
	}

	public AlunoData findInformacoesSituacao(int cdCurso, long cdAluno) throws SQLException {
		return one(KEY + INFORMACOES + SITUACAO + FROM + BY_ALUNO, cdCurso, cdAluno);
	}

	public AlunoData findDadosCurriculares(int cdCurso, long cdAluno) throws SQLException {
		return one(KEY + CURRICULARES + FROM + BY_ALUNO, cdCurso, cdAluno);
	}

	public String findPaisFiscalAluno(int cdCurso, long cdAluno) throws SQLException {
		// Runs on its own connection; null when there is no such student or the column is null.
		return value(null, "select i.cd_pais_fiscal" + FROM + BY_ALUNO, cdCurso, cdAluno);
	}

	/** Parish code (district, county, parish: DDCCFF) of the address; conn null opens a connection. */
	public String findCodFreguesia(int cdCurso, long cdAluno, Connection conn) throws SQLException {
		// When conn is given the query runs on it and conn stays open.
		return value(conn, "select i.cd_freguesia" + FROM + BY_ALUNO, cdCurso, cdAluno);
	}

	/** Parish code of the second (holiday) address, Freguesia2. */
	public String findCodFreguesiaIng(int cdCurso, long cdAluno, Connection conn) throws SQLException {
		return value(conn, "select i.cd_freguesia_fr" + FROM + BY_ALUNO, cdCurso, cdAluno);
	}

	/** Parish code of the place of birth. */
	public String findCodNatFreguesia(int cdCurso, long cdAluno, Connection conn) throws SQLException {
		return value(conn, "select i.cd_natural" + FROM + BY_ALUNO, cdCurso, cdAluno);
	}

	public String getMediaFinal(int cdCurso, int cdPlano, long cdAluno) throws SQLException {
		// The plan condition comes after BY_ALUNO, so the plan is bound third; the average is
		// returned as text.
		return value(null, "select a.nr_media_final" + FROM + BY_ALUNO + " and a.cd_plano = ?", cdCurso, cdAluno, cdPlano);
	}

	/** True when the password is the student's web password. */
	public boolean checkUser(int cdCurso, long cdAluno, String password) throws SQLException {
		// The password is compared inside the query; count over "select 1" gives the number of
		// matching rows, and any row means true.
		return count("select 1" + FROM + BY_ALUNO + " and a.ds_password = ?", cdCurso, cdAluno, password) > 0;
	}

	public AlunoData findAlunoByConta(int cdConta) throws SQLException {
		return one(KEY + FROM + " where a.cd_conta = ?", cdConta);
	}

	public AlunoData findAlunoByUsername(String username, String password) throws SQLException {
		// The first match only, with the KEY columns.
		return one(KEY + FROM + " where a.username_netpa = ? and a.ds_password = ?", username, password);
	}

	/** Every student record (one a course) of that Netpa user name and password. */
	public ArrayList<AlunoData> findAlunosByUsername(String username, String password) throws SQLException {
		// Sorted by course, then number.
		return list(KEY + FROM + " where a.username_netpa = ? and a.ds_password = ? order by a.cd_curso, a.cd_aluno",
				username, password);
	}

	public ArrayList<AlunoData> getAlunosByMail(String email) throws SQLException {
		// Case is ignored on both sides; returns every match, with contacts, in no set order.
		return list(KEY + CONTACTOS + FROM + " where lower(i.ds_email) = lower(?)", email);
	}

	// ---------------------------------------------------------------- the person

	public AlunoData findDadosPessoaisByNrBI(String nrBi) throws SQLException {
		// PESSOA has no where clause, so one is appended; the result holds only the person id, the
		// name and the personal data, with no course fields.
		return one(PESSOA + " where i.nr_bi = ?", nrBi);
	}

	public AlunoData findDadosPessoaisIdIdentificacao(long idIndividuo) throws SQLException {
		return one(PESSOA + " where i.id_individuo = ?", idIndividuo);
	}

	// ---------------------------------------------------------------- lists

	private static Query byCursoAlunoNome(String select, Integer cdCurso, Long cdAluno, String nome) {
		// " where 1 = 1" lets every filter begin with " and", whichever filters are left out. The
		// name becomes a case-insensitive contains: "ana" binds "%ana%". An empty or null name
		// becomes null, so that filter drops.
		return new Query().text(select + FROM + " where 1 = 1").and("a.cd_curso = ?", cdCurso).and("a.cd_aluno = ?", cdAluno)
				.and("upper(i.nm_completo) like upper(?)", nome == null || nome.length() == 0 ? null : "%" + nome + "%");
	}

	/** Students by course, number and part of the name; a filter that is null or empty is left out. */
	public ArrayList<AlunoData> findAlunos(Integer cdCurso, Long cdAluno, String nome, OrderByClause orderBy)
			throws SQLException {
		return list(byCursoAlunoNome(KEY, cdCurso, cdAluno, nome), orderBy);
	}

	public long countAlunos(Integer cdCurso, Long cdAluno, String nome) throws SQLException {
		Query q = byCursoAlunoNome(KEY, cdCurso, cdAluno, nome);
		// The same query as findAlunos, without sorting, counted through count.
		return count(q.sql.toString(), q.args.toArray());
	}

	/** As findAlunos, with the personal data; 0 for the course or the number means any. */
	public ArrayList<AlunoData> searchDadosPessoais(int cdCurso, long cdAluno, String nome, OrderByClause orderBy)
			throws SQLException {
		// 0 becomes null and drops that filter; for example, course 0, number 0 and name "ana"
		// list every student whose name contains ana.
		return list(byCursoAlunoNome(KEY + PESSOAIS, cdCurso == 0 ? null : cdCurso, cdAluno == 0 ? null : cdAluno, nome),
				orderBy);
	}

	public long countSearchDadosPessoais(int cdCurso, long cdAluno, String nome) throws SQLException {
		// Counts with the KEY columns only; the personal data add no rows, so the count matches
		// searchDadosPessoais.
		return countAlunos(cdCurso == 0 ? null : cdCurso, cdAluno == 0 ? null : cdAluno, nome);
	}

	/**
	 * The student directory: students of a course with enrolments in a year and period (and
	 * subject), in a curricular year, by part of the name and by institution.
	 */
	private static Query directorio(Integer cdCurso, String cdLectivo, String cdDuracao, Integer cdASCur,
			Integer cdDiscip, String nome, Integer cdInstituic) {
		// The institution comes from the left-joined course row, so a student whose course has no
		// row there is dropped whenever cdInstituic is given.
		Query q = byCursoAlunoNome(KEY, cdCurso, null, nome).and("c.cd_instituic = ?", cdInstituic);
		// The enrolment subquery is added only when a year, period or subject is given; otherwise
		// students with no enrolment are listed too.
		if (notEmpty(cdLectivo) || notEmpty(cdDuracao) || cdDiscip != null) {
			q.text(" and exists (select 1 from cse.t_inscri ins where ins.cd_curso = a.cd_curso and ins.cd_aluno = a.cd_aluno")
					.and("ins.cd_lectivo = ?", cdLectivo).and("ins.cd_duracao = ?", cdDuracao)
					.and("ins.cd_discip = ?", cdDiscip).text(")");
		}
		if (cdASCur != null) {
			// The curricular-year subquery also filters on cdLectivo when it is given, so the
			// curricular year is the one held in that year.
			q.text(" and exists (select 1 from cse.t_histalun h where h.cd_curso = a.cd_curso and h.cd_aluno = a.cd_aluno")
					.and("h.cd_lectivo = ?", cdLectivo).and("h.cd_a_s_cur = ?", cdASCur).text(")");
		}
		return q;
	}

	private static boolean notEmpty(String s) {
		return s != null && s.length() > 0;
	}

	public ArrayList<AlunoData> findAlunos(Integer cdCurso, String cdLectivo, String cdDuracao, Integer cdASCur,
			Integer cdDiscip, String nome, Integer cdInstituic, OrderByClause orderBy) throws SQLException {
		return list(directorio(cdCurso, cdLectivo, cdDuracao, cdASCur, cdDiscip, nome, cdInstituic), orderBy);
	}

	public long countAlunos(Integer cdCurso, String cdLectivo, String cdDuracao, Integer cdASCur, Integer cdDiscip,
			String nome, Integer cdInstituic) throws SQLException {
		Query q = directorio(cdCurso, cdLectivo, cdDuracao, cdASCur, cdDiscip, nome, cdInstituic);
		return count(q.sql.toString(), q.args.toArray());
	}

	/** Students enrolled in a subject's class (of any class type) in a year and period. */
	public ArrayList<AlunoData> findByDisciplinaturma(String cdLectivo, String cdDuracao, long cdDiscip, String cdTurma)
			throws SQLException {
		// cdTurma matches whichever class-type column holds it; results are sorted by full name.
		return list(KEY + FROM + " where exists (select 1 from cse.t_inscri ins where ins.cd_curso = a.cd_curso"
				+ " and ins.cd_aluno = a.cd_aluno and ins.cd_lectivo = ? and ins.cd_duracao = ? and ins.cd_discip = ?"
				+ " and ? in (ins.cd_turma_t, ins.cd_turma_tp, ins.cd_turma_p, ins.cd_turma_l)) order by i.nm_completo",
				cdLectivo, cdDuracao, cdDiscip, cdTurma);
	}

	/**
	 * Students of a single class: enrolled, for one of the subjects it joins, in its class of the
	 * class type it names.
	 */
	public ArrayList<AlunoData> findByTurmaUnica(String cdLectivo, String cdDuracao, String cdTipoRegime,
			String cdTurmaUnica, String cdRegime) throws SQLException {
		// decode picks the enrolment column for the class type the single class names: for type TP
		// it compares ins.cd_turma_tp with tu.cd_turma. Any other type gives null, which matches
		// nothing.
		return list(KEY + FROM + " where exists (select 1 from cse.t_inscri ins, cse.t_turmas_unicas tu"
				+ " where ins.cd_curso = a.cd_curso and ins.cd_aluno = a.cd_aluno and tu.cd_lectivo = ? and tu.cd_duracao = ?"
				+ " and tu.cd_tip_regime = ? and tu.cd_turma_unica = ? and tu.cd_regime = ?"
				+ " and ins.cd_lectivo = tu.cd_lectivo and ins.cd_duracao = tu.cd_duracao and ins.cd_discip = tu.cd_discip"
				+ " and decode(tu.cd_tip_aula, 'T', ins.cd_turma_t, 'TP', ins.cd_turma_tp, 'P', ins.cd_turma_p,"
				+ " 'L', ins.cd_turma_l) = tu.cd_turma) order by i.nm_completo",
				cdLectivo, cdDuracao, cdTipoRegime, cdTurmaUnica, cdRegime);
	}

	/**
	 * Students with exam enrolments (web_sie.t_inscri_exames) matching the filters; a null or empty
	 * filter is left out. epocasExcluir: evaluation statuses (cse.t_avalunos.cd_sta_epo) whose
	 * enrolments do not count, as a comma list of quoted values; divida "S"/"N": with or without an
	 * unpaid item on the student's account; instituicoes: a comma list of institution codes.
	 */
	private static Query comExames(String cdLectivo, String cdDuracao, Integer cdGruAva, Integer cdAvalia,
			Integer cdStatus, Integer cdCurso, Integer cdAluno, String nome, String divida, String epocasExcluir,
			Long cdDiscip, Long cdAlunoDe, Long cdAlunoA, String turma, String turmaUnica, String instituicoes) {
		// The Integer number is widened to Long for byCursoAlunoNome. cdAlunoDe and cdAlunoA bound
		// the number inclusively and each is optional: 100 and 200 keep numbers 100 to 200.
		Query q = byCursoAlunoNome(KEY, cdCurso, cdAluno == null ? null : cdAluno.longValue(), nome)
				.and("a.cd_aluno >= ?", cdAlunoDe).and("a.cd_aluno <= ?", cdAlunoA).in("c.cd_instituic", instituicoes, false);
		// Any other divida value adds no debt condition. "S" keeps students with at least one item
		// of positive debt on their account; "N" keeps those with none.
		if ("S".equals(divida) || "N".equals(divida)) {
			q.text(" and " + ("S".equals(divida) ? "" : "not ") + "exists (select 1 from cxa.t_itens_conta ic"
					+ " where ic.cd_conta = a.cd_conta and ic.vl_divida > 0)");
		}
		// This subquery is always appended, so only students with a matching exam enrolment
		// appear. All filters sit inside it, so they must hold for the same enrolment row. The
		// single-class filter is a nested exists with one bind value and drops when turmaUnica is
		// empty.
		q.text(" and exists (select 1 from web_sie.t_inscri_exames ie where ie.cd_curso = a.cd_curso and ie.cd_aluno = a.cd_aluno")
				.and("ie.cd_lectivo = ?", cdLectivo).and("ie.cd_duracao = ?", cdDuracao).and("ie.cd_gru_ava = ?", cdGruAva)
				.and("ie.cd_avalia = ?", cdAvalia).and("ie.cd_sta_insc_exame = ?", cdStatus).and("ie.cd_discip = ?", cdDiscip)
				.and("ie.turma_inscricao_exame = ?", turma)
				.and("exists (select 1 from cse.t_turmas_unicas tu where tu.cd_lectivo = ie.cd_lectivo"
						+ " and tu.cd_discip = ie.cd_discip and tu.cd_turma = ie.turma_inscricao_exame and tu.cd_turma_unica = ?)",
						turmaUnica);
		// Placed inside the enrolment subquery, before its closing parenthesis, so it can refer to
		// ie. An enrolment whose evaluation row has one of the listed statuses does not count.
		if (notEmpty(epocasExcluir)) {
			q.text(" and not exists (select 1 from cse.t_avalunos av where av.cd_lectivo = ie.cd_lectivo"
					+ " and av.cd_duracao = ie.cd_duracao and av.cd_curso = ie.cd_curso and av.cd_aluno = ie.cd_aluno"
					+ " and av.cd_discip = ie.cd_discip and av.cd_gru_ava = ie.cd_gru_ava and av.cd_avalia = ie.cd_avalia")
					.in("av.cd_sta_epo", epocasExcluir, false).text(")");
		}
		// Closes the exam enrolment subquery opened above.
		return q.text(")");
	}

	public ArrayList<AlunoData> findAlunosComExames(String cdLectivo, String cdDuracao, Integer cdGruAva,
			Integer cdAvalia, Integer cdStatus, Integer cdCurso, Integer cdAluno, String nome, String divida,
			String epocasExcluir, Long cdDiscip, Long cdAlunoDe, Long cdAlunoA, String turma, String turmaUnica,
			String instituicoes, OrderByClause orderBy) throws SQLException {
		return list(comExames(cdLectivo, cdDuracao, cdGruAva, cdAvalia, cdStatus, cdCurso, cdAluno, nome, divida,
				epocasExcluir, cdDiscip, cdAlunoDe, cdAlunoA, turma, turmaUnica, instituicoes), orderBy);
	}

	public Integer countAlunosComExames(String cdLectivo, String cdDuracao, Integer cdGruAva, Integer cdAvalia,
			Integer cdStatus, Integer cdCurso, Integer cdAluno, String nome, String divida, String epocasExcluir,
			Long cdDiscip, Long cdAlunoDe, Long cdAlunoA, String turma, String turmaUnica, String instituicoes)
			throws SQLException {
		Query q = comExames(cdLectivo, cdDuracao, cdGruAva, cdAvalia, cdStatus, cdCurso, cdAluno, nome, divida,
				epocasExcluir, cdDiscip, cdAlunoDe, cdAlunoA, turma, turmaUnica, instituicoes);
		// The long count is narrowed to int for this method's Integer result.
		return (int) count(q.sql.toString(), q.args.toArray());
	}

	/** Students with grade-review requests made from inicio to the day of fim, by state and "grade changed". */
	private static Query pedidosRevisao(Timestamp inicio, Timestamp fim, Integer cdEstado, Boolean ntAlterada) {
		// inicio is compared with the full timestamp, fim with the request's day: trunc drops the
		// time, so with fim at midnight, a request made later that day still counts. ntAlterada
		// true binds "S", false binds "N", and null drops the filter.
		return new Query().text(KEY + FROM + " where exists (select 1 from web_cse.t_pedidos_revisao p"
				+ " where p.cd_curso = a.cd_curso and p.cd_aluno = a.cd_aluno").and("p.dt_pedido >= ?", inicio)
				.and("trunc(p.dt_pedido) <= ?", fim).and("p.cd_estado = ?", cdEstado)
				.and("p.nt_alterada = ?", ntAlterada == null ? null : ntAlterada.booleanValue() ? "S" : "N").text(")");
	}

	public ArrayList<AlunoData> findAllAlunosPedidosRevisao(Timestamp inicio, Timestamp fim, Integer cdEstado,
			Boolean ntAlterada, OrderByClause orderBy) throws SQLException {
		return list(pedidosRevisao(inicio, fim, cdEstado, ntAlterada), orderBy);
	}

	public long countAlunosPedidosRevisao(Timestamp inicio, Timestamp fim, Integer cdEstado, Boolean ntAlterada)
			throws SQLException {
		Query q = pedidosRevisao(inicio, fim, cdEstado, ntAlterada);
		return count(q.sql.toString(), q.args.toArray());
	}

	// ---------------------------------------------------------------- addresses cut short

	/** The students' addresses cut short (SigesOracleHome.MORADA_TRUNCADA), each once. */
	public ArrayList<AlunoData> findAllTruncatedMoradas() throws SQLException {
		// MORADA_TRUNCADA is an SQL expression taken from SigesOracleHome and used as the DsMorada
		// column. distinct with order by 1 gives each shortened address once, sorted; students
		// with no address are left out.
		return list("select distinct " + SigesOracleHome.MORADA_TRUNCADA + " as DsMorada" + FROM
				+ " where i.ds_morada is not null order by 1");
	}

	/** The student's address cut short. */
	public AlunoData findTruncatedMoradaByAluno(long cdAluno, int cdCurso) throws SQLException {
		// The parameters come number first, but they are bound course first to match BY_ALUNO.
		return one("select " + SigesOracleHome.MORADA_TRUNCADA + " as DsMorada" + FROM + BY_ALUNO, cdCurso, cdAluno);
	}

	// ---------------------------------------------------------------- photograph

	/** The photograph, or the one waiting for approval when pendente; null when there is none. */
	public byte[] findFotografia(int cdCurso, long cdAluno, boolean pendente) throws SQLException {
		// The column is chosen in the SQL text, not bound, because a column name cannot be a bind
		// value.
		try (Connection conn = SigesNetDataUtil.getSigesConnection();
				PreparedStatement ps = conn.prepareStatement("select " + (pendente ? "i.fotografia_pend" : "i.fotografia")
						+ FROM + BY_ALUNO)) {
			bind(ps, cdCurso, cdAluno);
			ResultSet rs = ps.executeQuery();
			// getBytes gives null for a null column, so the result is also null when the student
			// exists but that column is empty.
			return rs.next() ? rs.getBytes(1) : null;
		}
	}

	public boolean hasPendingFotografia(int cdCurso, long cdAluno) throws SQLException {
		// True only when both the pending image is set and the state is P.
		return count("select 1" + FROM + BY_ALUNO + " and i.fotografia_pend is not null and i.estado_fotografia = 'P'",
				cdCurso, cdAluno) > 0;
	}

	/** Stores a new photograph: as the one waiting for approval (state P) when pendente. */
	public void updateFotografia(int cdCurso, long cdAluno, InputStream fotografia, boolean pendente) throws SQLException {
		try (Connection conn = SigesNetDataUtil.getSigesConnection();
				PreparedStatement ps = conn.prepareStatement("update siges.t_individuo set "
						+ (pendente ? "fotografia_pend = ?, estado_fotografia = 'P'" : "fotografia = ?")
						+ " where id_individuo = (select a.id_individuo from cse.t_alunos a where a.cd_curso = ? and a.cd_aluno = ?)")) {
			// The whole stream is read into memory and bound as bytes; the stream is not closed
			// here, so the caller keeps ownership. When pendente is false, the photograph state is
			// left unchanged.
			ps.setBytes(1, fotografia.readAllBytes());
			ps.setInt(2, cdCurso);
			ps.setLong(3, cdAluno);
			// The person row is found through the student; when no student matches, the subquery
			// yields no row and nothing is updated, with no error.
			ps.executeUpdate();
		} catch (IOException e) {
			// Read failures become SQLException, the only checked exception this method declares.
			throw new SQLException("cannot read the photograph", e);
		}
	}

	public void deleteFotografiaPendente(int cdCurso, long cdAluno) throws SQLException {
		// Clears both the pending image and the state, so hasPendingFotografia then returns false.
		update("update siges.t_individuo set fotografia_pend = null, estado_fotografia = null where id_individuo ="
				+ " (select a.id_individuo from cse.t_alunos a where a.cd_curso = ? and a.cd_aluno = ?)", cdCurso, cdAluno);
	}

	/** Sets the state of a person's photograph (P waiting, A approved, R refused). */
	public void updateFotografiaState(String idIndividuo, String estado) throws SQLException {
		// The state is bound first, then the person id, as text through setObject.
		update("update siges.t_individuo set estado_fotografia = ? where id_individuo = ?", estado, idIndividuo);
	}

	// ---------------------------------------------------------------- writes

	private static final String U_PESSOAIS = "dt_nascimento = ?, cd_sexo = ?, cd_civil = ?, cd_naciona = ?, cd_natural = ?,"
			+ " nr_bi = ?, dt_emissao_bi = ?, dt_validade_bi = ?, cd_arq_bi = ?, nr_contrib = ?, cd_bfiscal = ?,"
			+ " cd_pais_fiscal = ?, nr_seg_social = ?, dt_val_vacinas = ?";

	/**
	 * The column order must match contactos(), since binding is by position: 14 columns, 14
	 * values.
	 */
	private static final String U_CONTACTOS = "ds_morada = ?, cd_postal = ?, cd_sub_pos = ?, cd_freguesia = ?,"
			+ " cd_pais_morada = ?, nr_telefone = ?, nr_telemovel = ?, ds_email = ?, ds_morada_fr = ?, cd_post_fr = ?,"
			+ " cd_sub_pos_fr = ?, cd_freguesia_fr = ?, cd_pais_mor_fer = ?, nr_tel_fer = ?";

	/**
	 * 17 columns, matching informacoes() position by position.
	 */
	private static final String U_INFORMACOES = "nm_pai = ?, nm_mae = ?, cd_habilit_alu = ?, cd_habilit_pai = ?,"
			+ " cd_habilit_mae = ?, cd_profissao = ?, cd_profis_pai = ?, cd_profis_mae = ?, cd_sit_prof_alun = ?,"
			+ " cd_sit_prof_pai = ?, cd_sit_prof_mae = ?, cd_grupo_prof_alu = ?, cd_grupo_prof_pai = ?,"
			+ " cd_grupo_prof_mae = ?, cd_tipo_def = ?, cd_apoio_def = ?, cd_deslocado = ?";

	/**
	 * Only four of the SITUACAO columns are written; plan, branch and account stay as they are.
	 */
	private static final String U_SITUACAO = "cd_situacao = ?, cd_proveni = ?, cd_autoriz = ?, estado_dados = ?";

	/**
	 * 9 columns, matching curriculares() position by position.
	 */
	private static final String U_CURRICULARES = "cd_ensino_sec = ?, nr_ret_secundario = ?, cd_pais_proveni = ?,"
			+ " cd_inst_habil_ant = ?, cd_cur_habil_ant = ?, cd_curso_prov = ?, cd_dur_curso = ?, cd_inst_trans = ?,"
			+ " nr_cad_ens_sup = ?";

	/**
	 * Finds the person row through the student, so a write here also changes what every other
	 * course of the same person reads.
	 */
	private static final String WHERE_INDIVIDUO = " where id_individuo = (select a.id_individuo from cse.t_alunos a"
			+ " where a.cd_curso = ? and a.cd_aluno = ?)";

	private static final String WHERE_ALUNO = " where cd_curso = ? and cd_aluno = ?";

	/**
	 * Dates are parsed here, so a bad date throws before any statement runs; the 14 values follow
	 * the U_PESSOAIS order.
	 */
	private static Object[] pessoais(AlunoData a) throws SQLException {
		return new Object[] { date(a.getDtNascimento()), a.getCdSexo(), a.getCdCivil(), a.getCdNaciona(),
				a.getCdNatural(), a.getNrBi(), date(a.getDtEmissaoBi()), date(a.getDtValidadeBi()), a.getCdArqBi(),
				a.getNrContrib(), a.getCdBfiscal(), a.getCdPaisFiscal(), a.getNrSegurancaSocial(),
				date(a.getDtValVacinas()) };
	}

	/**
	 * Freguesia1 and Freguesia2 are written to cd_freguesia and cd_freguesia_fr.
	 */
	private static Object[] contactos(AlunoData a) {
		return new Object[] { a.getDsMorada(), a.getCdPostal(), a.getCdSubPos(), a.getFreguesia1(), a.getCdPaisMorada(),
				a.getNrTelefone(), a.getNrTelemovel(), a.getDsEmail(), a.getDsMoradaFr(), a.getCdPostFr(),
				a.getCdSubPosFr(), a.getFreguesia2(), a.getCdPaisMorFer(), a.getNrTelFer() };
	}

	private static Object[] informacoes(AlunoData a) {
		return new Object[] { a.getNmPai(), a.getNmMae(), a.getCdHabilitAlu(), a.getCdHabilitPai(), a.getCdHabilitMae(),
				a.getCdProfissao(), a.getCdProfisPai(), a.getCdProfisMae(), a.getCdSitProfAlun(), a.getCdSitProfPai(),
				a.getCdSitProfMae(), a.getCdGrupoProfAlu(), a.getCdGrupoProfPai(), a.getCdGrupoProfMae(),
				a.getCdTipoDef(), a.getCdApoioDef(), a.getCdDeslocado() };
	}

	/**
	 * EstatoDados is written to estado_dados.
	 */
	private static Object[] situacao(AlunoData a) {
		return new Object[] { a.getCdSituacao(), a.getCdProveni(), a.getCdAutoriz(), a.getEstatoDados() };
	}

	private static Object[] curriculares(AlunoData a) {
		return new Object[] { a.getCdEnsinoSec(), a.getNrRetSecundario(), a.getCdPaisProveni(), a.getCdInstHabilAnt(),
				a.getCdCurHabilAnt(), a.getCdCursoProv(), a.getCdDurCurso(), a.getCdInstTrans(), a.getNrCadEnsSup() };
	}

	/** The values followed by the student's course and number. */
	private static Object[] withKey(AlunoData a, Object[]... groups) {
		// Groups are joined in the order given, which must be the order of the update's column
		// lists. The two key values go last, course before number, to bind the where clause.
		List<Object> args = new ArrayList<Object>();
		for (Object[] g : groups) {
			args.addAll(java.util.Arrays.asList(g));
		}
		args.add(a.getCdCurso());
		args.add(a.getCdAluno());
		return args.toArray();
	}

	/** Writes the whole record form, the person and the student, in one transaction. */
	public void updateAllAlunoData(AlunoData a) throws SQLException {
		try (Connection conn = SigesNetDataUtil.getSigesConnection()) {
			// Auto-commit is off, so both updates form one transaction: either both rows change
			// or, on an SQLException, neither does.
			conn.setAutoCommit(false);
			try {
				// Person row first: personal columns, then contact columns, then course and
				// number.
				update(conn, "update siges.t_individuo set " + U_PESSOAIS + ", " + U_CONTACTOS + WHERE_INDIVIDUO,
						withKey(a, pessoais(a), contactos(a)));
				// Student row: information, situation and curricular columns, then course and
				// number.
				update(conn, "update cse.t_alunos set " + U_INFORMACOES + ", " + U_SITUACAO + ", " + U_CURRICULARES
						+ WHERE_ALUNO, withKey(a, informacoes(a), situacao(a), curriculares(a)));
				conn.commit();
			} catch (SQLException e) {
				// Rolls back, then rethrows so the caller sees the original error;
				// try-with-resources then closes the connection.
				conn.rollback();
				throw e;
			}
		}
	}

	/** Writes the addresses, phones and e-mail; the address is then no longer marked as cut short. */
	public void updateContactos(AlunoData a) throws SQLException {
		// A single update on its own connection, with no transaction around it.
		update("update siges.t_individuo set " + U_CONTACTOS + WHERE_INDIVIDUO, withKey(a, contactos(a)));
	}

	public void updateInformacoes(AlunoData a) throws SQLException {
		update("update cse.t_alunos set " + U_INFORMACOES + WHERE_ALUNO, withKey(a, informacoes(a)));
	}

	public void updateSituacaoAluno(AlunoData a) throws SQLException {
		update("update cse.t_alunos set " + U_SITUACAO + WHERE_ALUNO, withKey(a, situacao(a)));
	}

	public void updatePaisFiscal(Integer cdCurso, Long cdAluno, String cdPaisFiscal) throws SQLException {
		// The value is bound first, then course and number for WHERE_INDIVIDUO.
		update("update siges.t_individuo set cd_pais_fiscal = ?" + WHERE_INDIVIDUO, cdPaisFiscal, cdCurso, cdAluno);
	}

	public void updateUsernamePass(Integer cdCurso, Long cdAluno, String username, String password) throws SQLException {
		// Writes the student row of that course only, not the person row.
		update("update cse.t_alunos set username_netpa = ?, ds_password = ?" + WHERE_ALUNO, username, password, cdCurso,
				cdAluno);
	}

	/** The dynamic groups' items of the students. */
	private static final java.util.Map<String, String> GROUP_ITEMS = java.util.Map.of("CD_CURSO", "a.cd_curso",
			"CD_ALUNO", "a.cd_aluno");

	/**
	 * The students (course and number) who meet one of the dynamic group's sets; only the given
	 * student when cdCurso and cdAluno are given.
	 */
	public ArrayList<AlunoData> findAlunosDynamicGroup(Integer cdCurso, Long cdAluno,
			java.util.HashMap<String, java.util.HashSet<tasks.sigesadmin.dynamicGroups.DynamicItemInfo>> sets)
			throws SQLException {
		// Bind values in the order of the ? marks in the final SQL: the condition's values first,
		// then course and number.
		List<Object> args = new ArrayList<Object>();
		// Only course and number are selected, so the other AlunoData properties are not read. The
		// where text comes from DynamicGroupFilter.condition, which receives the sets, the
		// item-to-column map GROUP_ITEMS, args and the three group ids.
		String sql = "select a.cd_curso as CdCurso, a.cd_aluno as CdAluno from cse.t_alunos a where "
				+ model.sigesadmin.dao.DynamicGroupFilter.condition(sets, GROUP_ITEMS, args,
						tasks.SigesNetGroupConstants.GroupsIds.ALUNOS_GROUPID,
						tasks.SigesNetGroupConstants.GroupsIds.ALUMNI_GROUPID,
						tasks.SigesNetGroupConstants.GroupsIds.ALUNOS_LECCIONAMENTO_GROUPID);
		if (cdCurso != null) {
			// Narrows the result to one student; course and number are appended after the
			// condition's values.
			sql += " and a.cd_curso = ? and a.cd_aluno = ?";
			args.add(cdCurso);
			args.add(cdAluno);
		}
		// Binding uses SigesStatements.bind instead of the local bind; rows are sorted by course,
		// then number.
		try (Connection conn = SigesNetDataUtil.getSigesConnection();
				PreparedStatement prepStat = SigesStatements.bind(conn.prepareStatement(sql + " order by 1, 2"), args)) {
			return curListRowsData(prepStat.executeQuery(), DATA_OBJECT_CLASS);
		}
	}
}
