package tasks.sianet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The class choice: year 202425, period 1S; Programacao (970101) with a theory class T1 and a full
 * practical class P1, Redes (970103) with T1 and a practical class P1 of course 9701 (places
 * exclusive to their course) and P2 of another course.
 */
public class EscolhaTurmasTest extends SianetTestSupport {

	/**
	 * The pop-up's stage is appended: 1 lists the classes and 2 saves one.
	 */
	private static final String PICK = "DIFTasks?_AP_=2&_SR_=INDSP&_ST_=";

	private static void turmas() throws Exception {
		siges("delete from cse.t_turma where cd_discip in (970101, 970103)");
		// Programacao P1 is full (20 of 20). Redes P1 belongs to course 9701 and P2 to 9702. With
		// exclusive places (set below), P2 is not offered to course 9701 students.
		siges("insert into cse.t_turma (cd_lectivo, cd_duracao, cd_discip, cd_turma, cd_curso, cd_tipologia, nr_max_alu,"
				+ " nr_alu_ins) values ('202425', '1S', 970101, 'T1', null, 'T', 30, 10),"
				+ " ('202425', '1S', 970101, 'P1', null, 'P', 20, 20), ('202425', '1S', 970103, 'T1', null, 'T', null, 0),"
				+ " ('202425', '1S', 970103, 'P1', 9701, 'P', 20, 5), ('202425', '1S', 970103, 'P2', 9702, 'P', 20, 0)");
		// The table is emptied so that the single inserted row holds the configuration.
		siges("delete from cse.t_cse_configuracoes");
		siges("insert into cse.t_cse_configuracoes (vagas_exclusivas) values ('S')");
		siges("update sia_optico.t_configuracoes set trancarTurmasAtrib = 'N'");
	}

	/** Student n's matricula, made by the hub, with Programacao and Redes pre-enrolled. */
	private static void preInscrito(int n) throws Exception {
		turmas();
		student(n, false);
		get(WIZARD + "1");
		// The student code is 9700000 + n, e.g. 9700027 for n = 27. Old pre-enrolments are removed
		// so that exactly the two below exist.
		siges("delete from sia_optico.t_inscri where nr_matricula in (select nr_matricula from sia_optico.t_matriculas"
				+ " where cd_aluno = ?)", 9700000L + n);
		// The union with dual yields one row per discipline for each matricula of the student:
		// 970101 on branch 0 and 970103 on branch 1.
		siges("insert into sia_optico.t_inscri (cd_lectivo, nr_matricula, cd_duracao, cd_discip, cd_curso, cd_plano, cd_ramo,"
				+ " cd_a_s_cur, cd_tip_ins, cd_pendente, cd_estado) select cd_lectivo, nr_matricula, '1S', d.cd, 9701, 1, d.ramo,"
				+ " 1, '1', 'P', 'I' from sia_optico.t_matriculas, (select 970101 cd, 0 ramo from dual union all"
				+ " select 970103, 1 from dual) d where cd_aluno = ?", 9700000L + n);
		get(WIZARD + "3&aceitar=true&limpaSessao=true");
	}

	private static Element row(Document doc, String discip) throws Exception {
		// Only the first row carrying that cdDiscip attribute is returned.
		return (Element) nodes(doc, "/DIF/Response[@name='EscolhaTurmas']//Row[Attribute[@name='cdDiscip' and @value='" + discip + "']]").item(0);
	}

	private static String cell(Document doc, String discip, String topologia) throws Exception {
		// The answer is "cssClass|text", e.g. "colunas|T1". Callers split it with "\\|" because a
		// bare "|" is regex alternation.
		return ((Element) nodes(row(doc, discip), "Column[@id='" + topologia + "']").item(0)).getAttribute("cssClass")
				+ "|" + nodes(row(doc, discip), "Column[@id='" + topologia + "']").item(0).getTextContent();
	}

	/** The pop-up's list for the grid row's discipline and kind, as the row's attributes ask for it. */
	private static Document pick(Document grid, String discip, String topologia) throws Exception {
		// Each named attribute of the grid row is copied into the query in this order, so the list
		// is asked for exactly as the row asks for it.
		StringBuilder url = new StringBuilder(PICK + "1&topologia=" + topologia);
		for (String a : new String[] { "cdDiscip", "cdLectivo", "cdDuracao", "cd_aluno", "cd_curso", "cdRegime",
				"anoSemestre", "planoDis", "ramoDis", "cursoDis", "modoPreInscricao" }) {
			url.append('&').append(a).append('=').append(
					((Element) nodes(row(grid, discip), "Attribute[@name='" + a + "']").item(0)).getAttribute("value"));
		}
		return get(url.toString());
	}

	/** The pop-up's save, from the pop-up opened for student n. */
	private static Document choose(int n, String discip, String topologia, String turma, int grid) throws Exception {
		// The code is built as "97000" + n, which gives the right student only for two-digit n.
		// For n = 28 it gives 9700028, but n = 5 would give 970005.
		return get(PICK + "2&cd_aluno=97000" + n + "&cd_curso=9701&cdDiscip=" + discip + "&cdDuracao=1S&topologia=" + topologia + "&cdTurma=" + turma
				+ "&originalStage=" + grid);
	}

	@Test
	public void gridOfThePreEnrolledDisciplinesMarksTheFullClassWithoutTimetable() throws Exception {
		preInscrito(27);
		Document doc = get(WIZARD + "17&cd_aluno=9700027&cd_curso=9701");
		assertEquals("Programacao", nodes(row(doc, "970101"), "Column[@id='DISCIPLINA']").item(0).getTextContent());
		assertEquals("colunas escolher", cell(doc, "970101", "T").split("\\|")[0]);
		// the only practical class of Programacao is full; Redes has no laboratory class
		assertEquals("colunas indisponivel", cell(doc, "970101", "P").split("\\|")[0]);
		assertEquals("colunas|&nbsp;", cell(doc, "970103", "L"));
		// the edition gate stays closed: no timetable, no abbreviation column
		assertEquals("F", nodes(doc, "/DIF/Response[@name='sianetHorarios']").item(0).getTextContent());
		assertEquals(0, nodes(doc, "//Header[@id='DISCIPLINA_ABREV']").getLength());
		assertEquals(0, nodes(doc, "/DIF/Response[@name='ListaPeriodos']").getLength());

		// Ajax updateTurma keeps a class in the session's grid
		text(WIZARD + "17&_AJAX_=updateTurma&cdDuracao=1S&topologia=T&cd_discip=970103&cdTurma=T1&PERMITIR_SOBREPOSICAO=true");
		doc = get(WIZARD + "17&cd_aluno=9700027&cd_curso=9701&carregaDados=true");
		assertEquals("colunas|T1", cell(doc, "970103", "T"));
	}

	@Test
	public void popUpListsTheClassesOfTheCourseAndItsSaveReturnsToTheGrid() throws Exception {
		preInscrito(28);
		Document grid = get(WIZARD + "17&cd_aluno=9700028&cd_curso=9701");
		Document doc = pick(grid, "970103", "P");
		assertEquals("Redes", nodes(doc, "/DIF/Response[@name='Disciplina']").item(0).getTextContent());
		// P2 is kept for course 9702
		assertEquals(1, nodes(doc, "//Row/Attribute[@name='cdTurma']").getLength());
		assertEquals("P1", ((Element) nodes(doc, "//Row/Attribute[@name='cdTurma']").item(0)).getAttribute("value"));
		// full classes are not offered
		assertEquals(0, nodes(pick(grid, "970101", "P"), "//Row/Attribute[@name='cdTurma']").getLength());

		doc = choose(28, "970103", "P", "P1", 17);
		// The save returns to the stage named in originalStage.
		assertEquals("2.INDSP.17", stage(doc));
		assertEquals("colunas|P1", cell(doc, "970103", "P"));
	}

	@Test
	public void savingTheGridWritesTheClassesAndGoesToFinalising() throws Exception {
		preInscrito(29);
		get(WIZARD + "17&cd_aluno=9700029&cd_curso=9701");
		// Programacao has no class chosen yet: back to the grid, which names it
		Document doc = get(WIZARD + "18&cd_aluno=9700029&cd_curso=9701");
		assertEquals("2.SIANET.17", stage(doc));
		assertTrue(nodes(doc, "/DIF/Response[@name='disciplinasSemTurma']").item(0).getTextContent()
				.contains("[970101] Programacao"));

		choose(29, "970101", "T", "T1", 17);
		choose(29, "970103", "P", "P1", 17);
		// finalising (12) closes the matricula and goes on to the end page (13)
		assertEquals("2.SIANET.13", stage(get(WIZARD + "18")));
		// Classes read as T;TP;P, so "T1;;" is a theory class only.
		assertEquals("T1;;", classes(9700029L, 970101));
		assertEquals(";;P1", classes(9700029L, 970103));
	}

	@Test
	public void enrolledStudentGetsTheSameGridAndIsSentThroughThePrerequisites() throws Exception {
		turmas();
		student(26, false);
		siges("insert into cse.t_histalun (cd_lectivo, cd_curso, cd_aluno, cd_a_s_cur, cd_plano, cd_ramo, cd_regime)"
				+ " values ('202425', 9701, 9700026, 1, 1, 0, '1')");
		siges("delete from cse.t_inscri where cd_aluno = 9700026");
		siges("insert into cse.t_inscri (cd_lectivo, cd_duracao, cd_curso, cd_aluno, cd_discip, cd_turma_t) values"
				+ " ('202425', '1S', 9701, 9700026, 970101, 'T1'), ('202425', '1S', 9701, 9700026, 970103, null)");
		Document doc = get(WIZARD + "20&cd_aluno=9700026&cd_curso=9701");
		assertEquals("2.SIANET.20", stage(doc));
		assertEquals("colunas|T1", cell(doc, "970101", "T"));
		assertEquals("colunas indisponivel", cell(doc, "970101", "P").split("\\|")[0]);
		assertEquals("colunas escolher", cell(doc, "970103", "P").split("\\|")[0]);
		assertEquals("N", ((Element) nodes(row(doc, "970103"), "Attribute[@name='modoPreInscricao']").item(0)).getAttribute("value"));

		// The property is set only inside the try and cleared in finally, so no other test sees
		// it.
		System.setProperty("sia.preRequisitosAtivoTurmasInscri", "true");
		try {
			// no matricula yet: it is made, the prerequisites (stage 4) pass and record it, and back to the grid
			assertEquals("2.SIANET.20", stage(get(WIZARD + "20&cd_aluno=9700026&cd_curso=9701")));
			// The matricula now exists, in state E with its prerequisites marked validated (S).
			assertEquals("E;S", value("select cd_estado || ';' || validou_pre_req from sia_optico.t_matriculas"
					+ " where cd_aluno = ?", 9700026L));
		} finally {
			System.clearProperty("sia.preRequisitosAtivoTurmasInscri");
		}
	}

	/** The T, TP and P classes written for the student's pre-enrolment. */
	private static String classes(long aluno, long discip) throws Exception {
		return value("select nvl(s.cd_turma_t, '') || ';' || nvl(s.cd_turma_tp, '') || ';' || nvl(s.cd_turma_p, '')"
				+ " from sia_optico.t_inscri s join sia_optico.t_matriculas m on m.nr_matricula = s.nr_matricula"
				+ " where m.cd_aluno = ? and s.cd_discip = ?", aluno, discip);
	}

	/**
	 * Returns the first column of the first row. The query must return a row, since rs.next() is
	 * not checked.
	 */
	private static String value(String sql, Object... args) throws Exception {
		try (java.sql.Connection c = model.SigesNetDataUtil.getSigesConnection();
				java.sql.PreparedStatement ps = c.prepareStatement(sql)) {
			for (int i = 0; i < args.length; i++) {
				ps.setObject(i + 1, args[i]);
			}
			try (java.sql.ResultSet rs = ps.executeQuery()) {
				rs.next();
				return rs.getString(1);
			}
		}
	}

	/** The text of an answer (the Ajax methods that answer a String). */
	private static String text(String path) throws Exception {
		// This reads the raw body as UTF-8 rather than parsing it as XML, because Ajax methods
		// answer text.
		try (java.io.InputStream in = new java.net.URL("http://127.0.0.1:" + controller.DIFServer.port(server) + "/" + path)
				.openStream()) {
			return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
		}
	}


	/** The grid reached with no matricula in the session answers the page's message. */
	@Test
	public void gridWithoutMatriculaAnswersThePagesMessage() throws Exception {
		// The hub (stage 1) is never visited here, so the session holds no matricula.
		student(14, false);
		Document doc = get(WIZARD + "17&cd_aluno=9700014&cd_curso=9701");
		assertEquals("Nao foi possivel obter os dados da matricula!", text(doc, "/DIF/Error"));
	}
}
