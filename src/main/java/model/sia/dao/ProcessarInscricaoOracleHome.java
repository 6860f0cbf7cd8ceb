/*
 * Writes and checks a matricula's enrolment in the SIA tables and, when the enrolment is closed,
 * copies it into CSE. processarInscricao works on one connection with auto-commit off. It refuses
 * repeated disciplines before writing anything, then applies the lists, the pre-history and the
 * class string in a fixed order, and ends by either recording a new attempt or closing the
 * matricula. A single commit covers every step, and any SQLException rolls them all back into the
 * returned errors text. Every t_inscri statement picks its rows through W_INSCRI. validarInscricao
 * only reads: it asks RegrasInscricaoOracleHome for each rule and encodes the answers as text.
 */
package model.sia.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;

import model.SigesNetDataUtil;
import model.cse.dao.ControloItemsData;
import model.cse.dao.PrecedenciasData;
import model.cse.dao.RegrasInscricaoOracleHome;
import model.cse.dao.SigesStatements;

/**
 * Processes an enrolment attempt in one transaction: the pre-enrolments of the matricula (each of
 * the kind its callers give as the discipline type: 1 normal, 3 improvement, 4 extracurricular)
 * (sia_optico.t_inscri) to insert, confirm, annul and delete, the student types and single classes
 * of the pre-history, the chosen classes, a new attempt (sia_optico.t_tentativas) when one is asked for,
 * and, for the finalising call, the matricula closed (state F) and copied to CSE; and validates the
 * pre-enrolments of a period.
 */
public class ProcessarInscricaoOracleHome extends SIABaseOracleHome {

	/**
	 * One shared instance; this class keeps no per-call state in fields.
	 */
	private static final ProcessarInscricaoOracleHome HOME = new ProcessarInscricaoOracleHome();

	public static ProcessarInscricaoOracleHome getHome() {
		return HOME;
	}

	/**
	 * Empty and null text both bind as SQL NULL, so a blank field of a data object clears its
	 * column.
	 */
	private static Object nullIfEmpty(String value) {
		return value == null || value.isEmpty() ? null : value;
	}

	/**
	 * Binds args to the placeholders in order and runs one statement. The affected row count is
	 * ignored, so an update or delete that matches nothing is not an error. The statement is
	 * closed even when execution throws.
	 */
	private static void run(Connection c, String sql, Object... args) throws SQLException {
		try (PreparedStatement ps = SigesStatements.bind(c.prepareStatement(sql), args)) {
			ps.executeUpdate();
		}
	}

	/**
	 * Four placeholders, bound after any SET values in this order: period, matricula number,
	 * duration, discipline.
	 */
	private static final String W_INSCRI = " where cd_lectivo = ? and nr_matricula = ? and cd_duracao = ? and cd_discip = ?";

	/**
	 * Null lists are read as empty. On success errors stays "". An SQLException raised while
	 * getting the connection, or raised by a rollback, leaves the method instead of landing in
	 * errors.
	 */
	public ProcessarInscricaoData processarInscricao(String cdLectivo, Integer cdMatricula, Integer tentativa,
			ArrayList<InscricaoData> inscreve, ArrayList<InscricaoData> confirma, ArrayList<InscricaoData> anula,
			ArrayList<InscricaoData> apaga, ArrayList<TipoAlunoData> tipoAlunoInc, ArrayList<TipoAlunoData> tipoAlunoExc,
			ArrayList<TurmaUnicaPreHistData> turmaUnicaInc, String opcaoInc, ArrayList<TurmaUnicaPreHistData> turmaUnicaExc,
			PreHistoricoData preHistorico, String turmasMelhoria, Boolean fimInscricao, String ipPc,
			Boolean isReinscricao) throws SQLException {
		ProcessarInscricaoData result = new ProcessarInscricaoData();
		try (Connection c = SigesNetDataUtil.getSigesConnection()) {
			// Without this each run would commit on its own, and a failure halfway through would
			// leave part of the enrolment written.
			c.setAutoCommit(false);
			try {
				// Period and matricula, bound once for each of the two subselects in who.
				Object[] mat = { cdLectivo, cdMatricula };
				// Two scalar subselects that give the matricula's course and student; spliced into
				// the inserts below, they add four placeholders.
				String who = "(select cd_curso from sia_optico.t_matriculas where cd_lectivo = ? and nr_matricula = ?),"
						+ " (select cd_aluno from sia_optico.t_matriculas where cd_lectivo = ? and nr_matricula = ?)";
				// A discipline taken twice in the period (twice in this attempt, or again beside one the
				// matricula holds) is refused: "ERROR_DISNOR-period,discipline,course,plan,branch".
				java.util.Set<String> vistas = new java.util.HashSet<String>();
				// The check runs before any write, so a refused list leaves the database
				// untouched. Annulled rows (A) do not count, and a null state counts as I.
				// Example: two entries with duration 1 and discipline 200 both give the key
				// "1.200", so the second add returns false.
				for (InscricaoData i : inscreve == null ? new ArrayList<InscricaoData>() : inscreve) {
					boolean naMatricula = ((Number) SigesStatements.value("select count(*) from sia_optico.t_inscri"
							+ W_INSCRI + " and nvl(cd_estado, 'I') <> 'A'", cdLectivo, cdMatricula, i.getCdDuracao(),
							i.getCdDiscip())).longValue() > 0;
					if (!vistas.add(i.getCdDuracao() + "." + i.getCdDiscip()) || naMatricula) {
						// Nothing has been written yet; the rollback only ends the transaction
						// before the early return, and tentativaCriada stays false.
						c.rollback();
						result.setErrors("ERROR_DISNOR-" + i.getCdDuracao() + "," + i.getCdDiscip() + ","
								+ i.getCdCursoDisciplina() + "," + i.getCdPlanoDisciplina() + "," + i.getCdRamoDisciplina());
						return result;
					}
				}
				for (InscricaoData i : inscreve == null ? new ArrayList<InscricaoData>() : inscreve) {
					run(c, "insert into sia_optico.t_inscri (cd_lectivo, nr_matricula, cd_duracao, cd_discip, cd_discip_mae,"
							+ " cd_curso, cd_plano, cd_ramo, cd_grupo, cd_a_s_cur, cd_tip_ins, cd_pendente, cd_estado, nr_tentativa)"
							+ " values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, 'P', 'I', ?)", cdLectivo, cdMatricula, i.getCdDuracao(),
							i.getCdDiscip(), nullIfEmpty(i.getCdDisciplinaMae()), nullIfEmpty(i.getCdCursoDisciplina()), nullIfEmpty(i.getCdPlanoDisciplina()),
							nullIfEmpty(i.getCdRamoDisciplina()), nullIfEmpty(i.getCdGrupo()), nullIfEmpty(i.getAnoSemestreCurricular()),
							nullIfEmpty(i.getCdTipoDisciplina()), tentativa);
				}
				// Confirming sets the pending flag to N and keeps the row.
				for (InscricaoData i : confirma == null ? new ArrayList<InscricaoData>() : confirma) {
					run(c, "update sia_optico.t_inscri set cd_pendente = 'N'" + W_INSCRI, cdLectivo, cdMatricula,
							i.getCdDuracao(), i.getCdDiscip());
				}
				// Annulling keeps the row but marks it A. The duplicate check, validarInscricao's
				// count and the copy to CSE all leave A rows out.
				for (InscricaoData i : anula == null ? new ArrayList<InscricaoData>() : anula) {
					run(c, "update sia_optico.t_inscri set cd_estado = 'A'" + W_INSCRI, cdLectivo, cdMatricula,
							i.getCdDuracao(), i.getCdDiscip());
				}
				// Removes the row outright, unlike the annulment above.
				for (InscricaoData i : apaga == null ? new ArrayList<InscricaoData>() : apaga) {
					run(c, "delete from sia_optico.t_inscri" + W_INSCRI, cdLectivo, cdMatricula, i.getCdDuracao(),
							i.getCdDiscip());
				}
				// Removals run before additions, so a type both removed and added in one call ends
				// up present. The row-value subselect finds the course and student through the
				// matricula.
				for (TipoAlunoData t : tipoAlunoExc == null ? new ArrayList<TipoAlunoData>() : tipoAlunoExc) {
					run(c, "delete from sia_optico.t_tipos_aluno where cd_lectivo = ? and cd_duracao = ? and cd_tip_alu = ?"
							+ " and (cd_curso, cd_aluno) = (select cd_curso, cd_aluno from sia_optico.t_matriculas"
							+ " where cd_lectivo = ? and nr_matricula = ?)", cdLectivo, t.getCdDuracao(), t.getCdTipoAluno(),
							cdLectivo, cdMatricula);
				}
				// Bind order follows the SQL: the period, then period and matricula for the course
				// subselect, the same pair again for the student subselect, then duration and
				// type.
				for (TipoAlunoData t : tipoAlunoInc == null ? new ArrayList<TipoAlunoData>() : tipoAlunoInc) {
					run(c, "insert into sia_optico.t_tipos_aluno (cd_lectivo, cd_curso, cd_aluno, cd_duracao, cd_tip_alu)"
							+ " values (?, " + who + ", ?, ?)", cdLectivo, mat[0], mat[1], mat[0], mat[1], t.getCdDuracao(),
							t.getCdTipoAluno());
				}
				// As with student types, single classes are removed before they are added.
				for (TurmaUnicaPreHistData t : turmaUnicaExc == null ? new ArrayList<TurmaUnicaPreHistData>() : turmaUnicaExc) {
					run(c, "delete from sia_optico.t_turmas_unicas where cd_lectivo = ? and cd_duracao = ? and cd_turma_unica = ?"
							+ " and (cd_curso, cd_aluno) = (select cd_curso, cd_aluno from sia_optico.t_matriculas"
							+ " where cd_lectivo = ? and nr_matricula = ?)", cdLectivo, t.getCdDuracao(), t.getTurmaUnica(),
							cdLectivo, cdMatricula);
				}
				// Each added single class gets priority 1.
				for (TurmaUnicaPreHistData t : turmaUnicaInc == null ? new ArrayList<TurmaUnicaPreHistData>() : turmaUnicaInc) {
					run(c, "insert into sia_optico.t_turmas_unicas (cd_lectivo, cd_curso, cd_aluno, cd_duracao, cd_turma_unica,"
							+ " prioridade) values (?, " + who + ", ?, ?, 1)", cdLectivo, mat[0], mat[1], mat[0], mat[1],
							t.getCdDuracao(), t.getTurmaUnica());
				}
				// A null pre-history leaves the row unchanged; in a given one, blank fields clear
				// their columns.
				if (preHistorico != null) {
					run(c, "update sia_optico.t_pre_historico set ciclo = ?, cd_a_s_cur = ?, cd_acesso = ?, cd_plano = ?,"
							+ " cd_ramo = ?, cd_regime = ?, cd_regime_estudo = ? where cd_lectivo = ? and nr_matricula = ?",
							nullIfEmpty(preHistorico.getCiclo()), nullIfEmpty(preHistorico.getCdAnoSemestreCurso()), nullIfEmpty(preHistorico.getCdAcesso()),
							nullIfEmpty(preHistorico.getCdPlano()), nullIfEmpty(preHistorico.getCdRamo()), nullIfEmpty(preHistorico.getCdRegime()),
							nullIfEmpty(preHistorico.getCdRegimeEstudo()), cdLectivo, cdMatricula);
				}
				// Classes: "DUR;DISC;T;TP;P;L;E;O;C;S" for each discipline, joined by "-".
				if (turmasMelhoria != null && !turmasMelhoria.isEmpty()) {
					// A null or empty string skips the loop. Each "-" piece updates one t_inscri
					// row, and a piece with fewer than ten fields is skipped without error.
					for (String turma : turmasMelhoria.split("-")) {
						// Java's split drops trailing empty strings, so the appended space keeps
						// the last field. "1;200;T1;;;;;;;" splits into 3 parts, while
						// "1;200;T1;;;;;;; " splits into 10. trim then turns the space back into
						// an empty value, which binds as NULL.
						String[] t = (turma + " ").split(";");
						if (t.length >= 10) {
							// Fields 2 to 9 fill the class columns in the order T, TP, P, L, E, O,
							// C, S; fields 0 and 1 are the duration and discipline for W_INSCRI.
							run(c, "update sia_optico.t_inscri set cd_turma_t = ?, cd_turma_tp = ?, cd_turma_p = ?,"
									+ " cd_turma_l = ?, cd_turma_e = ?, cd_turma_o = ?, cd_turma_c = ?, cd_turma_s = ?" + W_INSCRI,
									nullIfEmpty(t[2].trim()), nullIfEmpty(t[3].trim()), nullIfEmpty(t[4].trim()), nullIfEmpty(t[5].trim()), nullIfEmpty(t[6].trim()),
									nullIfEmpty(t[7].trim()), nullIfEmpty(t[8].trim()), nullIfEmpty(t[9].trim()), cdLectivo, cdMatricula, t[0].trim(),
									t[1].trim());
						}
					}
				}
				// The 15th value: the wizard's saves (Confirmar, GravaTurmasPreInscri) pass whether a new
				// attempt is due; the finalising call, which carries no changes (no lists, no
				// pre-history, no classes), closes the enrolment.
				boolean fecha = Boolean.TRUE.equals(fimInscricao) && inscreve == null && preHistorico == null
						&& turmasMelhoria == null;
				// nova and fecha never both hold; when fimInscricao is false or null, neither
				// does.
				boolean nova = Boolean.TRUE.equals(fimInscricao) && !fecha;
				if (nova) {
					// The count is raised first, so the insert-select below copies the new attempt
					// number into t_tentativas.
					run(c, "update sia_optico.t_matriculas set nr_tentativa = nr_tentativa + 1 where cd_lectivo = ?"
							+ " and nr_matricula = ?", cdLectivo, cdMatricula);
					// Stamps the attempt with the database time, the program SIANET and the
					// caller's ip.
					run(c, "insert into sia_optico.t_tentativas (cd_lectivo, nr_matricula, nr_tentativa, dt_tentativa,"
							+ " cd_programa, ip) select cd_lectivo, nr_matricula, nr_tentativa, sysdate, 'SIANET', ?"
							+ " from sia_optico.t_matriculas where cd_lectivo = ? and nr_matricula = ?", ipPc, cdLectivo,
							cdMatricula);
				}
				// State F, stamped with the database time, marks the matricula closed.
				if (fecha) {
					run(c, "update sia_optico.t_matriculas set cd_estado = 'F', dt_estado = sysdate where cd_lectivo = ?"
							+ " and nr_matricula = ?", cdLectivo, cdMatricula);
					// the closed enrolment becomes the student's year in CSE: its history row and its
					// enrolments (not annulled) with their classes
					run(c, "insert into cse.t_histalun (cd_lectivo, cd_curso, cd_aluno, cd_a_s_cur, cd_plano, cd_ramo,"
							+ " cd_regime, cd_acesso) select p.cd_lectivo, p.cd_curso, p.cd_aluno, p.cd_a_s_cur, p.cd_plano,"
							+ " p.cd_ramo, p.cd_regime, p.cd_acesso from sia_optico.t_pre_historico p where p.cd_lectivo = ?"
							+ " and p.nr_matricula = ? and not exists (select 1 from cse.t_histalun h where h.cd_lectivo ="
							+ " p.cd_lectivo and h.cd_curso = p.cd_curso and h.cd_aluno = p.cd_aluno)", cdLectivo, cdMatricula);
					// The history row above is inserted only when none exists for the period,
					// course and student. All of the student's CSE enrolments for the period are
					// then deleted, so the insert below replaces them rather than adding
					// duplicates.
					run(c, "delete from cse.t_inscri where (cd_lectivo, cd_curso, cd_aluno) = (select cd_lectivo, cd_curso,"
							+ " cd_aluno from sia_optico.t_matriculas where cd_lectivo = ? and nr_matricula = ?)", cdLectivo,
							cdMatricula);
					// Copies each non-annulled SIA row of the matricula with its classes; as in
					// the duplicate check, a null state counts as I.
					run(c, "insert into cse.t_inscri (cd_lectivo, cd_duracao, cd_curso, cd_aluno, cd_discip, cd_turma_t,"
							+ " cd_turma_tp, cd_turma_p, cd_turma_l, cd_turma_e, cd_turma_o, cd_turma_c, cd_turma_s)"
							+ " select s.cd_lectivo, s.cd_duracao, m.cd_curso, m.cd_aluno, s.cd_discip, s.cd_turma_t,"
							+ " s.cd_turma_tp, s.cd_turma_p, s.cd_turma_l, s.cd_turma_e, s.cd_turma_o, s.cd_turma_c, s.cd_turma_s"
							+ " from sia_optico.t_inscri s join sia_optico.t_matriculas m on m.cd_lectivo = s.cd_lectivo"
							+ " and m.nr_matricula = s.nr_matricula where s.cd_lectivo = ? and s.nr_matricula = ?"
							+ " and nvl(s.cd_estado, 'I') <> 'A'", cdLectivo, cdMatricula);
				}
				// One commit covers everything, from the list changes to the CSE copy.
				c.commit();
				// Set only after a successful commit, so any failure reports false.
				result.setTentativaCriada(nova);
			} catch (SQLException e) {
				// Undoes every step done so far. The driver's message becomes the errors text,
				// which reads "" if the message is null.
				c.rollback();
				result.setErrors(e.getMessage());
			}
		}
		return result;
	}

	/**
	 * Validates the matricula's pre-enrolments of the period (null when it has none there), in the
	 * text SiaResult reads: the checks AANT (obligatory disciplines of earlier years left out), RAMO
	 * (of the common branch), PDISC (prescribed disciplines), PANOS (years), PREC (precedences), S or
	 * N; then each MAX/MIN control item of the year and period against the period's ECTS
	 * ("R001-01=S"), and each discipline that breaks a precedence ("D:group:discipline:option:course:plan:branch:PREC").
	 */
	public String validarInscricao(String cdLectivo, Long cdMatricula, String cdDuracao, Integer cdCurso, Long cdAluno,
			boolean validaMelhoriaFinal, boolean excluirNovas, boolean comMelhoriasAvisoAprovExclusao)
			throws SQLException {
		// With no non-annulled pre-enrolment in the period there is nothing to validate, so
		// callers get null instead of text.
		if (((Number) value("select count(*) from sia_optico.t_inscri where cd_lectivo = ? and nr_matricula = ?"
				+ " and cd_duracao = ? and nvl(cd_estado, 'I') <> 'A'", cdLectivo, cdMatricula, cdDuracao)).longValue() == 0) {
			return null;
		}
		// The pre-history row must exist, and its plan, branch and year must read as whole numbers
		// for the Integer.valueOf calls below.
		PreHistoricoData ph = first(PreHistoricoData.class, "select cd_plano as CdPlano, cd_ramo as CdRamo,"
				+ " cd_a_s_cur as CdAnoSemestreCurso from sia_optico.t_pre_historico where cd_lectivo = ? and nr_matricula = ?",
				cdLectivo, cdMatricula);
		Integer plano = Integer.valueOf(ph.getCdPlano());
		Integer ramo = Integer.valueOf(ph.getCdRamo());
		Integer ano = Integer.valueOf(ph.getCdAnoSemestreCurso());
		RegrasInscricaoOracleHome regras = RegrasInscricaoOracleHome.getHome();
		// Fetched once and used twice: for the PREC flag and for the per-discipline entries at the
		// end.
		ArrayList<PrecedenciasData> precedencias = regras.findPrecedenciasInvalidas(cdLectivo, cdDuracao, cdCurso, plano,
				ramo, cdAluno, null);
		StringBuilder text = new StringBuilder();
		// Each rule reads S when its finder returns an empty list and N otherwise.
		text.append("AANT=").append(regras.findObrigAnosAnteriores(cdMatricula, cdAluno, cdCurso, plano, ramo, cdLectivo,
				cdDuracao, ano).isEmpty() ? "S" : "N");
		text.append(";RAMO=").append(regras.findObrigRamoComum(cdMatricula, cdAluno, cdCurso, plano, ano, cdLectivo)
				.isEmpty() ? "S" : "N");
		text.append(";PDISC=").append(regras.findPrescricoes(cdMatricula, cdAluno, cdCurso, plano, ramo, cdLectivo,
				cdDuracao).isEmpty() ? "S" : "N");
		// PANOS is always written as S; no check is made for it.
		text.append(";PANOS=S;PREC=").append(precedencias.isEmpty() ? "S" : "N");
		// Only MAX and MIN items are compared; other item types add nothing. Example: a MAX item 7
		// at index 2 with limit 30 and a student value of 36 gives 36 <= 30, which is false, so
		// "|R007-02=N" is appended. A value equal to the limit passes for both MAX and MIN.
		for (ControloItemsData item : regras.findControloItemByAnoPeriodo(cdCurso, plano, ramo, ano, cdDuracao).values()) {
			if ("MAX".equals(item.getCdTipoItem()) || "MIN".equals(item.getCdTipoItem())) {
				ControloItemsData aluno = regras.findValorItemAluno(cdLectivo, cdDuracao, cdAluno, cdCurso, plano, ramo, ano,
						Integer.valueOf(item.getCdItem()), Integer.valueOf(item.getNrIndex()));
				double ref = Double.parseDouble(item.getVlValor());
				double valor = Double.parseDouble(aluno.getCdValorAluno());
				boolean ok = "MAX".equals(item.getCdTipoItem()) ? valor <= ref : valor >= ref;
				text.append(String.format("|R%03d-%02d=%s", Integer.valueOf(item.getCdItem()),
						Integer.valueOf(item.getNrIndex()), ok ? "S" : "N"));
			}
		}
		// Only consecutive repeats of a discipline are collapsed, so a discipline appears once
		// only if the list keeps its precedences together.
		String last = null;
		for (PrecedenciasData p : precedencias) {
			if (!p.getCdDiscip().equals(last)) {
				// Group and option are left empty, which gives the doubled colons. A full result
				// with course 5, plan 1 and branch 0 could read
				// "AANT=S;RAMO=S;PDISC=N;PANOS=S;PREC=N|R007-02=N|D::200::5:1:0:PREC".
				text.append("|D::").append(p.getCdDiscip()).append("::").append(cdCurso).append(':').append(plano)
						.append(':').append(ramo).append(":PREC");
				last = p.getCdDiscip();
			}
		}
		return text.toString();
	}
}
