package model.sia.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;

import model.SigesNetDataUtil;
import model.cse.dao.SigesStatements;

/**
 * Processes an enrolment attempt in one transaction: the pre-enrolments of the matricula
 * (sia_optico.t_inscri) to insert, confirm, annul and delete, the student types and single classes
 * of the pre-history, the chosen classes, a new attempt (sia_optico.t_tentativas) and, at the end
 * of the enrolment, the matricula's state; and validates the pre-enrolments of a period.
 */
public class ProcessarInscricaoOracleHome extends SIABaseOracleHome {

	private static final ProcessarInscricaoOracleHome HOME = new ProcessarInscricaoOracleHome();

	public static ProcessarInscricaoOracleHome getHome() {
		return HOME;
	}

	private static Object n(String value) {
		return value == null || value.isEmpty() ? null : value;
	}

	private static void run(Connection c, String sql, Object... args) throws SQLException {
		try (PreparedStatement ps = SigesStatements.bind(c.prepareStatement(sql), args)) {
			ps.executeUpdate();
		}
	}

	private static final String W_INSCRI = " where cd_lectivo = ? and nr_matricula = ? and cd_duracao = ? and cd_discip = ?";

	public ProcessarInscricaoData processarInscricao(String cdLectivo, Integer cdMatricula, Integer tentativa,
			ArrayList<InscricaoData> inscreve, ArrayList<InscricaoData> confirma, ArrayList<InscricaoData> anula,
			ArrayList<InscricaoData> apaga, ArrayList<TipoAlunoData> tipoAlunoInc, ArrayList<TipoAlunoData> tipoAlunoExc,
			ArrayList<TurmaUnicaPreHistData> turmaUnicaInc, String opcaoInc, ArrayList<TurmaUnicaPreHistData> turmaUnicaExc,
			PreHistoricoData preHistorico, String turmasMelhoria, Boolean fimInscricao, String ipPc,
			Boolean isReinscricao) throws SQLException {
		ProcessarInscricaoData result = new ProcessarInscricaoData();
		try (Connection c = SigesNetDataUtil.getSigesConnection()) {
			c.setAutoCommit(false);
			try {
				Object[] mat = { cdLectivo, cdMatricula };
				String who = "(select cd_curso from sia_optico.t_matriculas where cd_lectivo = ? and nr_matricula = ?),"
						+ " (select cd_aluno from sia_optico.t_matriculas where cd_lectivo = ? and nr_matricula = ?)";
				for (InscricaoData i : inscreve == null ? new ArrayList<InscricaoData>() : inscreve) {
					run(c, "insert into sia_optico.t_inscri (cd_lectivo, nr_matricula, cd_duracao, cd_discip, cd_discip_mae,"
							+ " cd_curso, cd_plano, cd_ramo, cd_grupo, cd_a_s_cur, cd_tip_ins, cd_pendente, cd_estado, nr_tentativa)"
							+ " values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, 'P', 'I', ?)", cdLectivo, cdMatricula, i.getCdDuracao(),
							i.getCdDiscip(), n(i.getCdDisciplinaMae()), n(i.getCdCursoDisciplina()), n(i.getCdPlanoDisciplina()),
							n(i.getCdRamoDisciplina()), n(i.getCdGrupo()), n(i.getAnoSemestreCurricular()),
							n(i.getCdTipoInscricao()), tentativa);
				}
				for (InscricaoData i : confirma == null ? new ArrayList<InscricaoData>() : confirma) {
					run(c, "update sia_optico.t_inscri set cd_pendente = 'N'" + W_INSCRI, cdLectivo, cdMatricula,
							i.getCdDuracao(), i.getCdDiscip());
				}
				for (InscricaoData i : anula == null ? new ArrayList<InscricaoData>() : anula) {
					run(c, "update sia_optico.t_inscri set cd_estado = 'A'" + W_INSCRI, cdLectivo, cdMatricula,
							i.getCdDuracao(), i.getCdDiscip());
				}
				for (InscricaoData i : apaga == null ? new ArrayList<InscricaoData>() : apaga) {
					run(c, "delete from sia_optico.t_inscri" + W_INSCRI, cdLectivo, cdMatricula, i.getCdDuracao(),
							i.getCdDiscip());
				}
				for (TipoAlunoData t : tipoAlunoExc == null ? new ArrayList<TipoAlunoData>() : tipoAlunoExc) {
					run(c, "delete from sia_optico.t_tipos_aluno where cd_lectivo = ? and cd_duracao = ? and cd_tip_alu = ?"
							+ " and (cd_curso, cd_aluno) = (select cd_curso, cd_aluno from sia_optico.t_matriculas"
							+ " where cd_lectivo = ? and nr_matricula = ?)", cdLectivo, t.getCdDuracao(), t.getCdTipoAluno(),
							cdLectivo, cdMatricula);
				}
				for (TipoAlunoData t : tipoAlunoInc == null ? new ArrayList<TipoAlunoData>() : tipoAlunoInc) {
					run(c, "insert into sia_optico.t_tipos_aluno (cd_lectivo, cd_curso, cd_aluno, cd_duracao, cd_tip_alu)"
							+ " values (?, " + who + ", ?, ?)", cdLectivo, mat[0], mat[1], mat[0], mat[1], t.getCdDuracao(),
							t.getCdTipoAluno());
				}
				for (TurmaUnicaPreHistData t : turmaUnicaExc == null ? new ArrayList<TurmaUnicaPreHistData>() : turmaUnicaExc) {
					run(c, "delete from sia_optico.t_turmas_unicas where cd_lectivo = ? and cd_duracao = ? and cd_turma_unica = ?"
							+ " and (cd_curso, cd_aluno) = (select cd_curso, cd_aluno from sia_optico.t_matriculas"
							+ " where cd_lectivo = ? and nr_matricula = ?)", cdLectivo, t.getCdDuracao(), t.getTurmaUnica(),
							cdLectivo, cdMatricula);
				}
				for (TurmaUnicaPreHistData t : turmaUnicaInc == null ? new ArrayList<TurmaUnicaPreHistData>() : turmaUnicaInc) {
					run(c, "insert into sia_optico.t_turmas_unicas (cd_lectivo, cd_curso, cd_aluno, cd_duracao, cd_turma_unica,"
							+ " prioridade) values (?, " + who + ", ?, ?, 1)", cdLectivo, mat[0], mat[1], mat[0], mat[1],
							t.getCdDuracao(), t.getTurmaUnica());
				}
				if (preHistorico != null) {
					run(c, "update sia_optico.t_pre_historico set ciclo = ?, cd_a_s_cur = ?, cd_acesso = ?, cd_plano = ?,"
							+ " cd_ramo = ?, cd_regime = ?, cd_regime_estudo = ? where cd_lectivo = ? and nr_matricula = ?",
							n(preHistorico.getCiclo()), n(preHistorico.getCdAnoSemestreCurso()), n(preHistorico.getCdAcesso()),
							n(preHistorico.getCdPlano()), n(preHistorico.getCdRamo()), n(preHistorico.getCdRegime()),
							n(preHistorico.getCdRegimeEstudo()), cdLectivo, cdMatricula);
				}
				// Classes: "DUR;DISC;T;TP;P;L;E;O;C;S" for each discipline, joined by "-".
				if (turmasMelhoria != null && !turmasMelhoria.isEmpty()) {
					for (String turma : turmasMelhoria.split("-")) {
						String[] t = (turma + " ").split(";");
						if (t.length >= 10) {
							run(c, "update sia_optico.t_inscri set cd_turma_t = ?, cd_turma_tp = ?, cd_turma_p = ?,"
									+ " cd_turma_l = ?, cd_turma_e = ?, cd_turma_o = ?, cd_turma_c = ?, cd_turma_s = ?" + W_INSCRI,
									n(t[2].trim()), n(t[3].trim()), n(t[4].trim()), n(t[5].trim()), n(t[6].trim()),
									n(t[7].trim()), n(t[8].trim()), n(t[9].trim()), cdLectivo, cdMatricula, t[0].trim(),
									t[1].trim());
						}
					}
				}
				boolean nova = tentativa == null || tentativa.intValue() == 0;
				if (nova) {
					run(c, "update sia_optico.t_matriculas set nr_tentativa = nr_tentativa + 1 where cd_lectivo = ?"
							+ " and nr_matricula = ?", cdLectivo, cdMatricula);
					run(c, "insert into sia_optico.t_tentativas (cd_lectivo, nr_matricula, nr_tentativa, dt_tentativa,"
							+ " cd_programa, ip) select cd_lectivo, nr_matricula, nr_tentativa, sysdate, 'SIANET', ?"
							+ " from sia_optico.t_matriculas where cd_lectivo = ? and nr_matricula = ?", ipPc, cdLectivo,
							cdMatricula);
				}
				if (Boolean.TRUE.equals(fimInscricao)) {
					run(c, "update sia_optico.t_matriculas set cd_estado = 'F', dt_estado = sysdate where cd_lectivo = ?"
							+ " and nr_matricula = ?", cdLectivo, cdMatricula);
					// the closed enrolment becomes the student's year in CSE: its history row and its
					// enrolments (not annulled) with their classes
					run(c, "insert into cse.t_histalun (cd_lectivo, cd_curso, cd_aluno, cd_a_s_cur, cd_plano, cd_ramo,"
							+ " cd_regime, cd_acesso) select p.cd_lectivo, p.cd_curso, p.cd_aluno, p.cd_a_s_cur, p.cd_plano,"
							+ " p.cd_ramo, p.cd_regime, p.cd_acesso from sia_optico.t_pre_historico p where p.cd_lectivo = ?"
							+ " and p.nr_matricula = ? and not exists (select 1 from cse.t_histalun h where h.cd_lectivo ="
							+ " p.cd_lectivo and h.cd_curso = p.cd_curso and h.cd_aluno = p.cd_aluno)", cdLectivo, cdMatricula);
					run(c, "delete from cse.t_inscri where (cd_lectivo, cd_curso, cd_aluno) = (select cd_lectivo, cd_curso,"
							+ " cd_aluno from sia_optico.t_matriculas where cd_lectivo = ? and nr_matricula = ?)", cdLectivo,
							cdMatricula);
					run(c, "insert into cse.t_inscri (cd_lectivo, cd_duracao, cd_curso, cd_aluno, cd_discip, cd_turma_t,"
							+ " cd_turma_tp, cd_turma_p, cd_turma_l, cd_turma_e, cd_turma_o, cd_turma_c, cd_turma_s)"
							+ " select s.cd_lectivo, s.cd_duracao, m.cd_curso, m.cd_aluno, s.cd_discip, s.cd_turma_t,"
							+ " s.cd_turma_tp, s.cd_turma_p, s.cd_turma_l, s.cd_turma_e, s.cd_turma_o, s.cd_turma_c, s.cd_turma_s"
							+ " from sia_optico.t_inscri s join sia_optico.t_matriculas m on m.cd_lectivo = s.cd_lectivo"
							+ " and m.nr_matricula = s.nr_matricula where s.cd_lectivo = ? and s.nr_matricula = ?"
							+ " and nvl(s.cd_estado, 'I') <> 'A'", cdLectivo, cdMatricula);
				}
				c.commit();
				result.setTentativaCriada(nova);
			} catch (SQLException e) {
				c.rollback();
				result.setErrors(e.getMessage());
			}
		}
		return result;
	}

	/**
	 * The reasons the matricula's pre-enrolments of the period are not valid: disciplines taken
	 * without passing what they require (cse.t_precedencias), ";"-joined; "" when valid.
	 */
	public String validarInscricao(String cdLectivo, Long cdMatricula, String cdDuracao, Integer cdCurso, Long cdAluno,
			boolean validaMelhoriaFinal, boolean excluirNovas, boolean comMelhoriasAvisoAprovExclusao)
			throws SQLException {
		StringBuilder erros = new StringBuilder();
		for (InscricaoData d : list(InscricaoData.class, "select distinct s.cd_discip as CdDiscip from sia_optico.t_inscri s"
				+ " join cse.t_precedencias r on r.cd_curso = s.cd_curso and r.cd_plano = s.cd_plano"
				+ " and r.cd_ramo = s.cd_ramo and r.cd_discip = s.cd_discip where s.cd_lectivo = ? and s.nr_matricula = ?"
				+ " and s.cd_duracao = ? and nvl(s.cd_estado, 'I') <> 'A' and not exists (select 1 from cse.t_inscri i"
				+ " where i.cd_curso = ? and i.cd_aluno = ? and i.cd_discip = r.cd_discip_prec and i.nr_nota_fim >= 10)"
				+ " order by 1", cdLectivo, cdMatricula, cdDuracao, cdCurso, cdAluno)) {
			erros.append(erros.length() == 0 ? "" : ";").append("PREC:").append(d.getCdDiscip());
		}
		return erros.toString();
	}
}
