package model.cse.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import model.SigesNetDataUtil;

/**
 * The classes of the disciplines (cse.t_turma: kind of class cd_tipologia T, TP, P, L, E, O, C or
 * S, places nr_max_alu, students enrolled nr_alu_ins; a class with a course is kept for that course
 * when the CSE setting vagas_exclusivas is S) and the classes a student holds.
 */
public class TurmaOracleHome extends TurmaHome {

	/**
	 * One shared instance. The class keeps no state, and each query opens its own connection.
	 */
	private static final TurmaOracleHome HOME = new TurmaOracleHome();

	/** The kinds of class, in the order of the class string (T;TP;P;L;E;O;C;S). */
	private static final String[] TIPOLOGIAS = { "T", "TP", "P", "L", "E", "O", "C", "S" };

	/**
	 * Ends with where 1 = 1 so every filter can be appended as " and ...".
	 */
	private static final String Q_TURMA = "select t.cd_lectivo " + FIELD_CD_LECTIVO + ", t.cd_duracao " + FIELD_CD_DURACAO
			+ ", t.cd_discip " + FIELD_CD_DISCIP + ", t.cd_turma " + FIELD_CD_TURMA + ", t.cd_curso " + FIELD_CD_CURSO
			+ ", t.cd_a_s_cur " + FIELD_CD_A_S_CUR + ", t.nr_max_alu " + FIELD_NR_MAX_ALU + ", t.nr_min_alu " + FIELD_NR_MIN_ALU
			+ ", t.nr_alu_ins " + FIELD_NR_ALU_INS + ", t.cd_regime " + FIELD_CD_REGIME + ", d.ds_discip " + FIELD_DS_DISCIP
			+ ", d.ds_abrev " + FIELD_DS_DISCIP_ABREV
			+ " from cse.t_turma t left join cse.t_tbdiscip d on d.cd_discip = t.cd_discip where 1 = 1";

	/** The class has a free place. */
	private static final String COM_VAGAS = " and (t.nr_max_alu is null or nvl(t.nr_alu_ins, 0) < t.nr_max_alu)";

	/** The class is open to the course (the first ?): with exclusive places, a class of another course is not. */
	private static final String DO_CURSO = " and (t.cd_curso is null or t.cd_curso = ? or nvl((select max(c.vagas_exclusivas)"
			+ " from cse.t_cse_configuracoes c), 'N') <> 'S')";

	/**
	 * For the kind of class (the ? of the kind): the student's class; else _TI when the
	 * discipline has no class of that kind, _TD when one of them has a place, _VI when all are full.
	 */
	private static final String TURMA_OU_ESTADO = "nvl(x.cd_turma_%1$s, (select case when count(*) = 0 then '_TI'"
			+ " when sum(case when t.nr_max_alu is null or nvl(t.nr_alu_ins, 0) < t.nr_max_alu then 1 else 0 end) > 0"
			+ " then '_TD' else '_VI' end from cse.t_turma t where t.cd_lectivo = x.cd_lectivo and t.cd_duracao = x.cd_duracao"
			+ " and t.cd_discip = x.cd_discip and t.cd_tipologia = '%2$s'" + DO_CURSO.replace("?", "x.cd_curso") + "))";

	public static TurmaOracleHome getHome() {
		return HOME;
	}

	private ArrayList<TurmaData> list(String sql, List<Object> args) throws SQLException {
		try (Connection conn = SigesNetDataUtil.getSigesConnection();
				PreparedStatement ps = SigesStatements.bind(conn.prepareStatement(sql), args.toArray())) {
			return curListRowsData(ps.executeQuery(), DATA_OBJECT_CLASS);
		}
	}

	/** The kind's column suffix (t, tp, ...), or an error for a kind there is none of. */
	private static String coluna(String tipologia) throws SQLException {
		// Only the eight kinds of TIPOLOGIAS pass, matched case-sensitively: "TP" gives "tp",
		// while "tp" or null throws. The result becomes part of a column name, so nothing else
		// reaches the SQL text.
		if (!Arrays.asList(TIPOLOGIAS).contains(tipologia)) {
			throw new SQLException("no kind of class " + tipologia);
		}
		return tipologia.toLowerCase();
	}

	/**
	 * Moves the period's enrolments (cse.t_inscri) of the kind of class TipoInscricao from class
	 * TurmaAntiga to TurmaNova.
	 */
	@Override
	public void processarTurmasInscricao(String TipoInscricao, Integer TurmaAntiga, Long TurmaNova,
			String PeriodoTratamento) throws SQLException {
		// The column comes from the kind: TP gives cd_turma_tp. Both class codes are bound as
		// their String.valueOf forms.
		String c = "cd_turma_" + coluna(TipoInscricao);
		try (Connection conn = SigesNetDataUtil.getSigesConnection();
				PreparedStatement ps = SigesStatements.bind(conn.prepareStatement("update cse.t_inscri set " + c
						+ " = ? where cd_duracao = ? and " + c + " = ?"), String.valueOf(TurmaNova), PeriodoTratamento,
						String.valueOf(TurmaAntiga))) {
			// Every matching row of the period moves, across all students and disciplines. The
			// updated count is not returned.
			ps.executeUpdate();
		}
	}

	/**
	 * The classes with places of the discipline in the year and period (CdDuracao), of the kinds in
	 * TipoTurmas (comma list; all when empty), open to the course (CdCurso). The other filters of
	 * the signature are not used here.
	 */
	@Override
	public ArrayList<TurmaData> findTurmasVagasDisciplina(String CdCurso, String AnoLectivo, Long CdAlu,
			String CdTrimestre, String SoProg, String TInscricao, Integer CdDiscip, Long CdInscr, String DescCursoTur,
			String CdDuracao, String Caderneta, String SoAnoNormal, String Seleccao, String Perm, String TipoTurmas,
			String UnicaApenas, String BuscaVagas, String TurmaPratica, String TurmaTeorica, String TurmaLaboratorio,
			Integer CdASCur, Integer Pvez, String NomeCurso) throws SQLException {
		// BuscaVagas is fixed to "S", so only classes with a place come back. CdDuracao is passed
		// in the CdTrimestre position.
		return findTurmasDisciplina(AnoLectivo, CdCurso, CdAlu, CdDiscip, CdInscr, CdDuracao, SoProg, TInscricao, null,
				CdASCur, Pvez, null, null, Caderneta, TipoTurmas, "S", NomeCurso);
	}

	/**
	 * The classes of the discipline in the year and period (CdTrimestre), of the kinds in TipoTurmas
	 * (comma list; all when empty), open to the course (CdCurso, when given), only those with a
	 * place when BuscaVagas is S, of the curricular year CdASCur when given; by class code. The
	 * other filters of the signature are not used here.
	 */
	@Override
	public ArrayList<TurmaData> findTurmasDisciplina(String AnoLectivo, String CdCurso, Long CdAlu, Integer CdDiscip,
			Long CdInscr, String CdTrimestre, String SoProg, String TInscricao, Integer CdDuracao, Integer CdASCur,
			Integer Pvez, Integer Count, Long CdInscr2, String Caderneta, String TipoTurmas, String BuscaVagas,
			String NomeCurso) throws SQLException {
		// Year and discipline are always filtered. args grows in the same order as the conditions
		// appended below.
		StringBuilder sql = new StringBuilder(Q_TURMA + " and t.cd_lectivo = ? and t.cd_discip = ?");
		List<Object> args = new ArrayList<Object>(Arrays.asList(AnoLectivo, CdDiscip));
		// A null period gives every period of the year.
		if (CdTrimestre != null) {
			sql.append(" and t.cd_duracao = ?");
			args.add(CdTrimestre);
		}
		// "T, TP" gives in (?, ?) bound to T and TP. Items are trimmed, so an empty item between
		// commas binds the empty string.
		if (TipoTurmas != null && TipoTurmas.trim().length() > 0) {
			sql.append(" and t.cd_tipologia in (");
			String[] tipos = TipoTurmas.split(",");
			for (int i = 0; i < tipos.length; i++) {
				sql.append(i == 0 ? "?" : ", ?");
				args.add(tipos[i].trim());
			}
			sql.append(")");
		}
		// DO_CURSO has one placeholder, the course. When vagas_exclusivas is not S, a class of any
		// course passes.
		if (CdCurso != null && CdCurso.length() > 0) {
			sql.append(DO_CURSO);
			args.add(CdCurso);
		}
		if ("S".equals(BuscaVagas)) {
			sql.append(COM_VAGAS);
		}
		if (CdASCur != null) {
			// A class with no curricular year is open to every year.
			sql.append(" and (t.cd_a_s_cur is null or t.cd_a_s_cur = ?)");
			args.add(CdASCur);
		}
		return list(sql.append(" order by t.cd_turma").toString(), args);
	}

	/** The classes of the discipline in the year and period (CdTrimestre) named Campo, open to the course. */
	@Override
	public ArrayList<TurmaData> findByTurmaUnica(String Campo, String AnoLectivo, String CdCurso, String CdDiscip,
			String CdTrimestre) throws SQLException {
		// The course condition is always applied here, so CdCurso is bound last, to DO_CURSO's
		// placeholder.
		return list(Q_TURMA + " and t.cd_turma = ? and t.cd_lectivo = ? and t.cd_discip = ? and t.cd_duracao = ?" + DO_CURSO
				+ " order by t.cd_turma", Arrays.<Object> asList(Campo, AnoLectivo, CdDiscip, CdTrimestre, CdCurso));
	}

	/**
	 * The student's classes of the year, a "DURACAO;DISCIPLINA;T;TP;P;L;E;O;C;S" string for each
	 * enrolment: of the pre-enrolments (sia_optico.t_inscri of the student's matricula) when
	 * TipoTurmas is S, else of the definitive enrolments (cse.t_inscri); each kind holds the class
	 * the student has, or _TI, _TD or _VI (no class of that kind, choose one, all full).
	 */
	@Override
	public ArrayList<String> validaTurmasInscricao(String CdDiscip, Integer CdCurso, Long TurmaApagar,
			String TipoTurmas) throws SQLException {
		// Builds a single concatenated column: period and discipline, then one value per kind in
		// TIPOLOGIAS order. With class 4 of kind T and no TP class, it reads
		// DURACAO;DISCIPLINA;4;_TI;...
		StringBuilder sql = new StringBuilder("select x.cd_duracao");
		sql.append(" || ';' || x.cd_discip");
		for (String tipologia : TIPOLOGIAS) {
			// %1$s picks the enrolment's column (cd_turma_t), and %2$s the kind matched against
			// cd_tipologia ('T').
			sql.append(" || ';' || ").append(String.format(TURMA_OU_ESTADO, tipologia.toLowerCase(), tipologia));
		}
		// Pre-enrolments in state 'A' are left out, and the student is taken from the matricula.
		if ("S".equals(TipoTurmas)) {
			sql.append(" from (select s.*, m.cd_aluno from sia_optico.t_inscri s join sia_optico.t_matriculas m"
					+ " on m.cd_lectivo = s.cd_lectivo and m.nr_matricula = s.nr_matricula where nvl(s.cd_estado, 'I') <> 'A'"
					+ " and m.cd_curso = ?) x");
		} else {
			sql.append(" from (select * from cse.t_inscri where cd_curso = ?) x");
		}
		sql.append(" where x.cd_lectivo = ? and x.cd_aluno = ? order by x.cd_duracao, x.cd_discip");
		try (Connection conn = SigesNetDataUtil.getSigesConnection();
				PreparedStatement ps = SigesStatements.bind(conn.prepareStatement(sql.toString()), CdCurso, CdDiscip,
						TurmaApagar);
				java.sql.ResultSet rs = ps.executeQuery()) {
			ArrayList<String> turmas = new ArrayList<String>();
			while (rs.next()) {
				turmas.add(rs.getString(1));
			}
			return turmas;
		}
	}
}
