/*
 * DocumentoOracleHome is one shared instance reached through getHome. Its reads start from Q_DOC:
 * most append " and ..." conditions, with arguments added to a list in placeholder order. Some
 * first rewrite parts of Q_DOC with String.replace to add a column or a join. Counts and lists
 * with the same filters build the same SQL, so a count matches the rows it pages. Writes turn
 * DocumentoData's text into numbers with number and decimal.
 */
package model.cxa.dao;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import model.SigesNetDataUtil;
import model.csp.dao.FuncionarioData;
import model.cxa.DocumentoData;

import util.sql.OrderByClause;

/**
 * The documents that can be requested (cxa.t_documentos; type D diploma, S course notes), their
 * group, and the courses they are offered to (cxa.t_doc_cursos, with the course's employee in
 * charge; a document with no course rows is offered to every course).
 */
public class DocumentoOracleHome extends CxaOracleHome<DocumentoData> {

	/**
	 * The query ends in "where 1 = 1" so any filter can start with " and ". Other methods replace
	 * the pieces " from ", " where 1 = 1" and "d.cd_funcionario CodFuncionario", so changing them
	 * here breaks those methods. replace hits every occurrence, so a second " from " added here
	 * would be rewritten too.
	 */
	private static final String Q_DOC = "select d.cd_documento CodDocumento, d.ds_documento Descricao, d.cd_grupo CodGrupo, "
			+ "g.ds_grupo DescricaoGrupo, d.cd_tipo_documento CodTipoDocumento, d.vl_documento Valor, "
			+ DESC + "(d.vl_documento) DescValor, d.cd_moeda CodMoeda, d.cd_funcionario CodFuncionario, d.cd_activo Activo "
			+ "from cxa.t_documentos d left join cxa.t_grupos_doc g on g.cd_grupo = d.cd_grupo where 1 = 1";
	/**
	 * The single placeholder is the course. Example: a document with course rows only for courses
	 * 10 and 20 is not listed for course 30, while a document with no course rows is listed for
	 * all three. Inactive documents are never listed.
	 */
	private static final String FOR_CURSO = " and d.cd_activo = 'S' and (not exists (select 1 from cxa.t_doc_cursos dc "
			+ "where dc.cd_documento = d.cd_documento) or exists (select 1 from cxa.t_doc_cursos dc "
			+ "where dc.cd_documento = d.cd_documento and dc.cd_curso = ?))";
	/**
	 * Documents without a group have a null nr_ordem from the left join, and Oracle's ascending
	 * sort puts them last.
	 */
	private static final String BY_GRUPO = " order by g.nr_ordem, g.ds_grupo, d.ds_documento";
	/**
	 * The course sits in the join condition rather than the where, so the document row survives
	 * when the course has no row. max collapses the rows to one value, and nvl falls back to the
	 * document's own employee. Bind the course first, then the document.
	 */
	private static final String Q_FUNCIONARIO = "select f.cd_funcionario CodFunc, i.nm_completo Nome from csp.t_funcionarios f "
			+ "left join siges.t_individuo i on i.id_individuo = f.id_individuo where f.cd_funcionario = (select "
			+ "nvl(max(dc.cd_funcionario), max(d.cd_funcionario)) from cxa.t_documentos d left join cxa.t_doc_cursos dc "
			+ "on dc.cd_documento = d.cd_documento and dc.cd_curso = ? where d.cd_documento = ?)";

	private static final DocumentoOracleHome instance = new DocumentoOracleHome();

	private DocumentoOracleHome() {
		super(DocumentoData.class);
	}

	public static DocumentoOracleHome getHome() {
		return instance;
	}

	/** codTipoDocumento null: every type. */
	private static String byTipo(List<Object> args, String codTipoDocumento, String descricao) {
		StringBuilder sql = new StringBuilder(Q_DOC);
		and(sql, args, "d.cd_tipo_documento = ?", codTipoDocumento);
		and(sql, args, "upper(d.ds_documento) like '%' || upper(?) || '%'", descricao);
		return sql.toString();
	}

	public long countAllDocumentos(String codTipoDocumento) throws SQLException {
		List<Object> args = new ArrayList<Object>();
		return count(byTipo(args, codTipoDocumento, null), args);
	}

	public ArrayList<DocumentoData> findAllDocumentos(OrderByClause orderBy, String codTipoDocumento) throws SQLException {
		List<Object> args = new ArrayList<Object>();
		return list(byTipo(args, codTipoDocumento, null), orderBy, args);
	}

	public long countDocumentosByDescricao(String descricao, String codTipoDocumento) throws SQLException {
		List<Object> args = new ArrayList<Object>();
		return count(byTipo(args, codTipoDocumento, descricao == null ? "" : descricao), args);
	}

	public ArrayList<DocumentoData> findDocumentosByDescricao(String descricao, OrderByClause orderBy,
			String codTipoDocumento) throws SQLException {
		List<Object> args = new ArrayList<Object>();
		return list(byTipo(args, codTipoDocumento, descricao == null ? "" : descricao), orderBy, args);
	}

	/** The active documents offered to the course, by group. */
	public ArrayList<DocumentoData> findAllDocumentosOrderByGrupo(Integer codCurso) throws SQLException {
		return list(Q_DOC + FOR_CURSO + BY_GRUPO, codCurso);
	}

	public ArrayList<DocumentoData> findAllDocumentosOrderByGrupo(Integer codCurso, String tipoDocumento)
			throws SQLException {
		// The type's placeholder comes before FOR_CURSO's, which is why tipoDocumento is passed
		// before codCurso.
		return list(Q_DOC + " and d.cd_tipo_documento = ?" + FOR_CURSO + BY_GRUPO, tipoDocumento, codCurso);
	}

	/** The course notes of the subjects the student is enrolled in (of one subject when given), by group. */
	public ArrayList<DocumentoData> findAllSebentasOrderByGrupo(Integer codCurso, Long codAluno, Integer codDisciplina)
			throws SQLException {
		List<Object> args = new ArrayList<Object>();
		args.add(codCurso);
		args.add(codAluno);
		// The rewrite adds the subject column and replaces "where 1 = 1" with the sebentas join
		// and the enrolment subquery. That subquery's two placeholders precede the optional
		// subject one, which is why course and student go into args first. A document linked to
		// several of the student's subjects appears once per subject.
		StringBuilder sql = new StringBuilder(Q_DOC.replace(" from ", ", s.cd_discip CodDisciplina from ").replace(
				" where 1 = 1", " join cxa.t_sebentas s on s.cd_documento = d.cd_documento where d.cd_activo = 'S' "
						+ "and s.cd_discip in (select cd_discip from cse.t_inscri where cd_curso = ? and cd_aluno = ?)"));
		and(sql, args, "s.cd_discip = ?", codDisciplina);
		return list(sql + BY_GRUPO, args.toArray());
	}

	public ArrayList<DocumentoData> findDocumentos(String codTipoDocumento, Integer codCurso) throws SQLException {
		return list(Q_DOC + " and d.cd_tipo_documento = ?" + FOR_CURSO + " order by d.ds_documento", codTipoDocumento,
				codCurso);
	}

	/** The document as offered to the course (with the course's employee in charge). */
	public DocumentoData findDocumento(Integer codDocumento, Integer codCurso, String codTipoDocumento)
			throws SQLException {
		List<Object> args = new ArrayList<Object>();
		args.add(codCurso);
		args.add(codDocumento);
		// The rewritten column's subquery holds the first placeholder, so the course is added
		// before the document. A type that does not match gives null from one.
		StringBuilder sql = new StringBuilder(Q_DOC.replace("d.cd_funcionario CodFuncionario", "nvl((select max(dc.cd_funcionario) "
				+ "from cxa.t_doc_cursos dc where dc.cd_documento = d.cd_documento and dc.cd_curso = ?), d.cd_funcionario) "
				+ "CodFuncionario") + " and d.cd_documento = ?");
		and(sql, args, "d.cd_tipo_documento = ?", codTipoDocumento);
		return one(sql.toString(), args.toArray());
	}

	/** The employee in charge of the document for the course (the document's own when the course has none). */
	public FuncionarioData findFuncionario(Integer codDocumento, Integer codCurso) throws SQLException {
		// An anonymous subclass of the abstract base lets one read FuncionarioData rows; the
		// course comes first, matching Q_FUNCIONARIO's placeholders.
		return new CxaOracleHome<FuncionarioData>(FuncionarioData.class) {
		}.one(Q_FUNCIONARIO, codCurso, codDocumento);
	}

	/** The average number of days from request to conclusion of the document's concluded requests (0 when none). */
	public long getMediaTempoConclusao(Integer codDocumento) throws SQLException {
		try (Connection conn = SigesNetDataUtil.getSigesConnection();
				java.sql.PreparedStatement ps = model.cse.dao.SigesStatements.bind(conn.prepareStatement(
						"select dt_requisicao, dt_conclusao from cxa.t_requisicoes where cd_documento = ? "
								+ "and dt_conclusao is not null and dt_requisicao is not null"), codDocumento);
				java.sql.ResultSet rs = ps.executeQuery()) {
			long days = 0;
			int n = 0;
			for (; rs.next(); n++) {
				// Only calendar days count: a request made at 23:00 and concluded at 01:00 the
				// next day counts as 1 day.
				days += java.time.temporal.ChronoUnit.DAYS.between(rs.getTimestamp(1).toLocalDateTime().toLocalDate(),
						rs.getTimestamp(2).toLocalDateTime().toLocalDate());
			}
			// Example: requests taking 2, 3 and 5 days give 10 / 3 = 3.33, which rounds to 3;
			// requests taking 1 and 2 days give 1.5, which rounds to 2.
			return n == 0 ? 0 : Math.round((double) days / n);
		}
	}

	public void deleteDocumento(Integer codDocumento) throws SQLException {
		update("delete from cxa.t_documentos where cd_documento = ?", codDocumento);
	}

	/** Returns the new document's code (the next one). */
	public Integer insertDocumento(DocumentoData d) throws SQLException {
		try (Connection conn = SigesNetDataUtil.getSigesConnection()) {
			long cod = next(conn, "cd_documento", "cxa.t_documentos");
			update(conn, "insert into cxa.t_documentos (cd_documento, ds_documento, cd_grupo, cd_tipo_documento, "
					+ "vl_documento, cd_moeda, cd_funcionario, cd_activo) values (?, ?, ?, ?, ?, ?, ?, ?)", cod,
					d.getDescricao(), number(d.getCodGrupo()), d.getCodTipoDocumento(), decimal(d.getValor()),
					number(d.getCodMoeda()), number(d.getCodFuncionario()), d.getActivo());
			return Integer.valueOf((int) cod);
		}
	}

	public void updateDocumento(DocumentoData d) throws SQLException {
		// An empty document code becomes null, and since "= null" is never true in SQL, the update
		// then changes no row.
		update("update cxa.t_documentos set ds_documento = ?, cd_grupo = ?, cd_tipo_documento = ?, vl_documento = ?, "
				+ "cd_moeda = ?, cd_funcionario = ?, cd_activo = ? where cd_documento = ?", d.getDescricao(),
				number(d.getCodGrupo()), d.getCodTipoDocumento(), decimal(d.getValor()), number(d.getCodMoeda()),
				number(d.getCodFuncionario()), d.getActivo(), number(d.getCodDocumento()));
	}
}
