/*
 * Reads and writes exam enrolments over JDBC; each method opens its own connection and binds its
 * arguments with SigesStatements.bind. Reads start from Q_SELECT and append optional filters,
 * putting their values into an args list in the same order; find then adds the ordering and maps
 * the rows. Writes reach one row through KEY's seven placeholders, which key() fills from a data
 * object. The bulk update and the status move each run as a single transaction.
 */
package model.sie.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import model.SigesNetDataUtil;
import model.cse.dao.SigesStatements;
import util.sql.OrderByClause;

/**
 * Oracle home of the exam enrolments (WEB_SIE.T_INSCRI_EXAMES): one row per student, season
 * (group and evaluation), subject and period, with its status (WEB_SIE.T_TBSTATUS_EXAME) and the
 * day it was made. The evaluation row of an enrolment is CSE.T_AVALUNOS.
 */
public class InscricaoExamesDiscipOracleHome extends InscricaoExamesDiscipHome {

	/**
	 * Inner joins to subject and season drop enrolments lacking either row, while the status and
	 * evaluation joins are left joins whose columns are null when absent. The where clause binds
	 * year, course and student in that order, which every args list must follow.
	 */
	private static final String Q_SELECT = "select ie.cd_lectivo as CdLectivo,"
			+ " siges.p_calc.calcanolectivo(ie.cd_lectivo) as CdLectivoFmt, ie.cd_duracao as CdDuracao,"
			+ " siges.p_calc.calcduracao(ie.cd_duracao) as CdDuracaoFmt, ie.cd_curso as CdCurso, ie.cd_aluno as CdAluno,"
			+ " ie.cd_discip as CdDiscip, d.ds_discip as CdDiscipFmt, ie.cd_gru_ava as CdGruAva, ie.cd_avalia as CdAvalia,"
			+ " e.ds_avalia as CdGruAvaFmt, ie.cd_sta_insc_exame as CdStaInscExame, s.ds_sta_insc_exam as DsStaInscExame,"
			+ " s.cd_tipo as CdTipoStatus, to_char(ie.dt_inscricao, 'DD-MM-YYYY') as DtInscricao,"
			+ " ie.justificacao as Justificacao, ie.func_recusou as FuncRecusou,"
			+ " ie.turma_inscricao_exame as TurmaInscricaoExame, ie.config_id as ConfigId, ie.cd_lect_insc as CdLectInsc,"
			+ " siges.p_calc.calcanolectivo(ie.cd_lect_insc) as CdLectInscFmt, ie.cd_dur_insc as CdDurInsc,"
			+ " e.cd_emolumento as CdEmolumento, e.cd_emol_est as CdEmolEstr, e.pode_anular as PodeAnularEpoca,"
			+ " st.ds_sta_epo as CdStaEpoFmt, av.sq_avalia as SqAvalia"
			+ " from web_sie.t_inscri_exames ie"
			+ " join cse.t_tbdiscip d on d.cd_discip = ie.cd_discip"
			+ " join cse.t_epoava e on e.cd_gru_ava = ie.cd_gru_ava and e.cd_avalia = ie.cd_avalia"
			+ " left join web_sie.t_tbstatus_exame s on s.cd_sta_insc_exam = ie.cd_sta_insc_exame"
			+ " left join cse.t_avalunos av on av.cd_lectivo = ie.cd_lectivo and av.cd_duracao = ie.cd_duracao"
			+ " and av.cd_curso = ie.cd_curso and av.cd_aluno = ie.cd_aluno and av.cd_discip = ie.cd_discip"
			+ " and av.cd_gru_ava = ie.cd_gru_ava and av.cd_avalia = ie.cd_avalia"
			+ " left join cse.t_tbsta_epo st on st.cd_sta_epo = av.cd_sta_epo"
			+ " where ie.cd_lectivo = ? and ie.cd_curso = ? and ie.cd_aluno = ?";

	/**
	 * Seven placeholders in this order: year, student, course, group, evaluation, subject, period;
	 * key() and the direct callers bind in the same order, so any change here must be made in all
	 * of them.
	 */
	private static final String KEY = " cd_lectivo = ? and cd_aluno = ? and cd_curso = ? and cd_gru_ava = ?"
			+ " and cd_avalia = ? and cd_discip = ? and cd_duracao = ?";

	private static final String Q_INSERT = "insert into web_sie.t_inscri_exames (cd_lectivo, cd_aluno, cd_curso,"
			+ " cd_gru_ava, cd_avalia, cd_discip, cd_duracao, cd_sta_insc_exame, dt_inscricao, turma_inscricao_exame,"
			+ " config_id, cd_lect_insc, cd_dur_insc) values (?, ?, ?, ?, ?, ?, ?, ?, sysdate, ?, ?, ?, ?)";

	/**
	 * Matches the enrolment date by day, since trunc drops the stored time: a row stamped 14:32 on
	 * a day matches that day's date.
	 */
	private static final String Q_DELETE = "delete from web_sie.t_inscri_exames where" + KEY
			+ " and trunc(dt_inscricao) = ?";

	/**
	 * Status, justification and refusing clerk are always overwritten, even with null, while the
	 * last four use nvl so that a null argument keeps the stored value. The seven set placeholders
	 * come before the seven of KEY.
	 */
	private static final String Q_UPDATE = "update web_sie.t_inscri_exames set cd_sta_insc_exame = ?,"
			+ " justificacao = ?, func_recusou = ?, turma_inscricao_exame = nvl(?, turma_inscricao_exame),"
			+ " config_id = nvl(?, config_id), cd_lect_insc = nvl(?, cd_lect_insc), cd_dur_insc = nvl(?, cd_dur_insc)"
			+ " where" + KEY;

	/**
	 * The origin-status condition guards the move: a row not currently at that status is left as
	 * it is, and the update counts zero.
	 */
	private static final String Q_UPDATE_STATUS = "update web_sie.t_inscri_exames set cd_sta_insc_exame = ? where"
			+ KEY + " and cd_sta_insc_exame = ?";

	/**
	 * Inserts the evaluation row only when none exists with that key, so the key is bound twice:
	 * once for the values and once for the not-exists check.
	 */
	private static final String Q_INSERT_AVALIACAO = "insert into cse.t_avalunos (cd_lectivo, cd_aluno, cd_curso,"
			+ " cd_gru_ava, cd_avalia, cd_discip, cd_duracao) select ?, ?, ?, ?, ?, ?, ? from dual where not exists"
			+ " (select 1 from cse.t_avalunos where" + KEY + ")";

	private static InscricaoExamesDiscipOracleHome instance = null;

	public static synchronized InscricaoExamesDiscipOracleHome getHome() {
		if (instance == null) {
			instance = new InscricaoExamesDiscipOracleHome();
		}
		return instance;
	}

	/**
	 * Runs one write on its own connection and returns the row count; try-with-resources closes
	 * the statement and the connection even when the write fails.
	 */
	private static int execute(String sql, Object... args) throws SQLException {
		try (Connection conn = SigesNetDataUtil.getSigesConnection();
				PreparedStatement ps = SigesStatements.bind(conn.prepareStatement(sql), args)) {
			return ps.executeUpdate();
		}
	}

	/** The key of an enrolment row as the statements above bind it. */
	private static Object[] key(InscricaoExamesDiscipData data) {
		// Parses the numeric codes from the data's text; a null or non-numeric code throws
		// NumberFormatException.
		return new Object[] { data.getCdLectivo(), Long.valueOf(data.getCdAluno()), Integer.valueOf(data.getCdCurso()),
				Integer.valueOf(data.getCdGruAva()), Integer.valueOf(data.getCdAvalia()), Long.valueOf(data.getCdDiscip()),
				data.getCdDuracao() };
	}

	private static Object[] join(Object[] first, Object... more) {
		Object[] all = new Object[first.length + more.length];
		System.arraycopy(first, 0, all, 0, first.length);
		System.arraycopy(more, 0, all, first.length, more.length);
		return all;
	}

	private ArrayList<InscricaoExamesDiscipData> find(StringBuilder sql, List<Object> args, OrderByClause orderBy)
			throws SQLException {
		// Without an OrderByClause the default order is by period, then subject name; this appends
		// to the caller's builder.
		String query = orderBy == null ? sql.append(" order by ie.cd_duracao, d.ds_discip").toString()
				: orderBy.prepareQuery(sql.toString());
		try (Connection conn = SigesNetDataUtil.getSigesConnection();
				PreparedStatement ps = SigesStatements.bind(conn.prepareStatement(query), args.toArray())) {
			return curListRowsData(ps.executeQuery(), DATA_OBJECT_CLASS);
		}
	}

	/** " and column in (?, ...)" for the values, none when there are no values. */
	private static void in(StringBuilder sql, List<Object> args, String column, Iterable<?> values) {
		// Markers and arguments are added in the same loop, so they stay aligned: values ["1",
		// "2"] append " and column in (?, ?)". No values append nothing, which leaves the column
		// unfiltered rather than matching no row.
		StringBuilder marks = new StringBuilder();
		for (Object value : values) {
			marks.append(marks.length() == 0 ? "?" : ", ?");
			args.add(value);
		}
		if (marks.length() > 0) {
			sql.append(" and ").append(column).append(" in (").append(marks).append(")");
		}
	}

	/**
	 * Every field of the rows written; an update that fails leaves all of them unwritten and its
	 * message comes back as "ERRO: ..." in the first place.
	 */
	@Override
	public String[] actualizaInscricaoExames(List<InscricaoExamesDiscipData> updateData, String anoLectivo,
			Integer cdCurso, Long cdPessoa) throws SQLException {
		// With auto-commit off, the whole list forms one transaction: either every row is updated,
		// or none is.
		try (Connection conn = SigesNetDataUtil.getSigesConnection()) {
			conn.setAutoCommit(false);
			try (PreparedStatement ps = conn.prepareStatement(Q_UPDATE)) {
				for (InscricaoExamesDiscipData data : updateData) {
					// Only a missing year is filled in, but course and student are always replaced
					// by the arguments, which changes the caller's objects.
					if (data.getCdLectivo() == null) {
						data.setCdLectivo(anoLectivo);
					}
					data.setCdCurso(String.valueOf(cdCurso));
					data.setCdAluno(String.valueOf(cdPessoa));
					// Fourteen values: Q_UPDATE's seven set values, then key(). A non-numeric
					// status throws NumberFormatException, which the catch turns into a rollback
					// and an ERRO message.
					SigesStatements.bind(ps, join(new Object[] { Integer.valueOf(data.getCdStaInscExame()), data.getJustificacao(),
							data.getFuncRecusou(), data.getTurmaInscricaoExame(), data.getConfigId(), data.getCdLectInsc(),
							data.getCdDurInsc() }, key(data)));
					// Zero rows means no enrolment has that key, and the rows already updated in
					// the loop are rolled back with it.
					if (ps.executeUpdate() == 0) {
						conn.rollback();
						return new String[] { "ERRO: n&atilde;o existe a inscri&ccedil;&atilde;o a exame de " + data.getCdDiscip() };
					}
				}
				conn.commit();
				return new String[0];
			} catch (SQLException | RuntimeException e) {
				conn.rollback();
				return new String[] { "ERRO: " + e.getMessage() };
			}
		}
	}

	@Override
	public void deleteInscricaoExames(String cdLectivo, Long cdPessoa, Integer cdCurso, Integer cdGruAva,
			Integer cdAvalia, Integer cdDiscip, String cdDuracao, Date dtInscricao) throws SQLException {
		execute(Q_DELETE, cdLectivo, cdPessoa, cdCurso, cdGruAva, cdAvalia, cdDiscip, cdDuracao,
				dtInscricao == null ? null : new java.sql.Date(dtInscricao.getTime()));
	}

	/** The valid (type V) enrolments of the season in the periods given (all when none is given). */
	@Override
	public ArrayList<InscricaoExamesDiscipData> findAllInscricaoExameFinais(String anoLectivo,
			HashMap<String, String> periodos, Integer cdCurso, Long cdPessoa, Integer cdGruAva, Integer cdAvalia)
			throws SQLException {
		// s is left-joined, so this condition also drops enrolments that have no status row.
		StringBuilder sql = new StringBuilder(Q_SELECT).append(" and s.cd_tipo = 'V'");
		List<Object> args = new ArrayList<Object>();
		args.add(anoLectivo);
		args.add(cdCurso);
		args.add(cdPessoa);
		// Only the keys of periodos are used as period codes; a null or empty map applies no
		// period filter.
		season(sql, args, periodos, cdGruAva, cdAvalia);
		return find(sql, args, null);
	}

	/**
	 * Appends each filter and its value in the same order: periods, group, evaluation; a null
	 * argument leaves that filter out.
	 */
	private static void season(StringBuilder sql, List<Object> args, HashMap<String, String> periodos,
			Integer cdGruAva, Integer cdAvalia) {
		if (periodos != null) {
			in(sql, args, "ie.cd_duracao", periodos.keySet());
		}
		if (cdGruAva != null) {
			sql.append(" and ie.cd_gru_ava = ?");
			args.add(cdGruAva);
		}
		if (cdAvalia != null) {
			sql.append(" and ie.cd_avalia = ?");
			args.add(cdAvalia);
		}
	}

	@Override
	public boolean findDisciplinaInscritaExame(String cdLectivo, String cdPeriodo, Long cdPessoa, Integer cdCurso,
			Integer cdGruAva, Integer cdAvalia, Integer cdDiscip) throws SQLException {
		// cdPeriodo goes last, into KEY's cd_duracao; the result is true when any row has that
		// key, whatever its status or date.
		return ((Number) SigesStatements.value("select count(*) from web_sie.t_inscri_exames where" + KEY, cdLectivo,
				cdPessoa, cdCurso, cdGruAva, cdAvalia, cdDiscip, cdPeriodo)).longValue() > 0;
	}

	@Override
	public ArrayList<InscricaoExamesDiscipData> findInscricaoExames(String anoLectivo, HashMap<String, String> periodos,
			Long cdPessoa, Integer cdCurso, Integer cdGruAva, Integer cdAvalia, ArrayList<String> sta_exame,
			OrderByClause orderBy) throws SQLException {
		StringBuilder sql = new StringBuilder(Q_SELECT);
		List<Object> args = new ArrayList<Object>();
		// Year, course and student follow Q_SELECT's order, although the parameters list the
		// student before the course.
		args.add(anoLectivo);
		args.add(cdCurso);
		args.add(cdPessoa);
		season(sql, args, periodos, cdGruAva, cdAvalia);
		if (sta_exame != null) {
			in(sql, args, "ie.cd_sta_insc_exame", sta_exame);
		}
		return find(sql, args, orderBy);
	}

	@Override
	public void insertInscricaoExames(String cdLectivo, Long cdPessoa, Integer cdCurso, Integer cdGruAva,
			Integer cdAvalia, Integer cdDiscip, String cdDuracao, Integer cdStaInsExam, String cdTurma, String configId)
			throws SQLException {
		// The year and period are passed twice, so they also become the year and period of
		// enrolment.
		execute(Q_INSERT, cdLectivo, cdPessoa, cdCurso, cdGruAva, cdAvalia, cdDiscip, cdDuracao, cdStaInsExam, cdTurma,
				configId, cdLectivo, cdDuracao);
	}

	@Override
	public void updateInscricaoExamesStatus(InscricaoExamesDiscipData inExame, Integer cd_Status_Origem,
			Integer cd_Status_Destin) throws SQLException {
		updateInscricaoExamesStatus(inExame, cd_Status_Origem, cd_Status_Destin, false);
	}

	/**
	 * Moves the enrolment from the origin status to the destination one; with contemAvaliacao its
	 * evaluation row (CSE.T_AVALUNOS) is written too, when it has none.
	 */
	public void updateInscricaoExamesStatus(InscricaoExamesDiscipData inExame, Integer cd_Status_Origem,
			Integer cd_Status_Destin, boolean contemAvaliacao) throws SQLException {
		// The key is built once and shared by both statements; a non-numeric code throws before
		// any connection opens.
		Object[] key = key(inExame);
		try (Connection conn = SigesNetDataUtil.getSigesConnection()) {
			conn.setAutoCommit(false);
			try (PreparedStatement ps = SigesStatements.bind(conn.prepareStatement(Q_UPDATE_STATUS),
					join(join(new Object[] { cd_Status_Destin }, key), cd_Status_Origem))) {
				// The evaluation row is written only when the status actually moved, and in the
				// same transaction, so both commit together.
				if (ps.executeUpdate() > 0 && contemAvaliacao) {
					try (PreparedStatement av = SigesStatements.bind(conn.prepareStatement(Q_INSERT_AVALIACAO), join(key, key))) {
						av.executeUpdate();
					}
				}
				conn.commit();
			} catch (SQLException e) {
				// A SQL failure in either statement undoes both before it is rethrown.
				conn.rollback();
				throw e;
			}
		}
	}
}
