/*
 * Builds one institution, two degrees, course 9401 with three plans (the third not public), two
 * branches of plan 1, areas, subjects, enrolments and evaluation rows, and one student, 940001.
 * The tests then walk the course page and its sub-pages. rows signs out and re-creates all of this
 * before each test, so every test starts anonymous. student opens a signed-in session for the
 * tests that need the student's view, and each DIFTasks request follows a visit to the entry page
 * in the same session.
 */
package tasks.csenet;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.Document;

import tasks.HostTestSupport;

/** The course page and its sub-pages, on course 9401 with student 940001 (user alunocurso). */
public class PaginaCursoTest extends HostTestSupport {

	private static final String ENTRY = "page?stage=CSE-PAGCURSO&cod_curso=9401";
	private static final String STUDENT = "&cd_curso=9401&cd_aluno=940001";

	/**
	 * Each string is the body of an insert statement: rows puts "insert into " in front of it.
	 */
	private static final String[] ROWS = {
			"siges.t_tbinstituic (cd_instituic, ds_instituic, ds_inst_abr) values (9401, 'Instituto de Teste', 'IT')",
			"cse.t_tbgraus values (941, 'Licenciatura')", "cse.t_tbgraus values (942, 'Mestrado')",
			"cse.t_cursos (cd_curso, nm_curso, nm_cur_abr, cd_instituic, cd_grau, cd_grau_oficial, home_page) "
					+ "values (9401, 'Engenharia de Teste', 'ET', 9401, 942, 941, 'http://localhost/et')",
			"cse.t_planos (cd_curso, cd_plano, nm_plano, cd_publico) values (9401, 1, 'Plano 2020', 'S')",
			"cse.t_planos (cd_curso, cd_plano, nm_plano, cd_publico) values (9401, 2, 'Plano 2024', 'S')",
			"cse.t_planos (cd_curso, cd_plano, nm_plano, cd_publico) values (9401, 3, 'Plano antigo', 'N')",
			"cse.t_ramos (cd_curso, cd_plano, cd_ramo, nm_ramo, cd_publico) values (9401, 1, 0, 'Tronco comum', 'S')",
			"cse.t_ramos (cd_curso, cd_plano, cd_ramo, nm_ramo, cd_publico) values (9401, 1, 1, 'Ramo A', 'S')",
			"cse.t_alunos (cd_curso, cd_aluno, cd_plano, cd_ramo) values (9401, 940001, 1, 1)",
			"cse.t_histalun (cd_lectivo, cd_curso, cd_aluno, cd_a_s_cur) values ('202223', 9401, 940001, 1)",
			"cse.t_histalun (cd_lectivo, cd_curso, cd_aluno, cd_a_s_cur) values ('202324', 9401, 940001, 2)",
			"cse.t_tbareas values (9401, 'Matematica')", "cse.t_tbareas values (9402, 'Informatica')",
			"cse.t_planarea values (9401, 1, 0, 9401, '1', 30, 60, 'S')",
			"cse.t_planarea values (9401, 1, 1, 9402, '1', 20, 40, 'N')",
			"cse.t_planarea values (9401, 1, 1, 9401, '2', 10, 20, 'S')",
			"cse.t_tbdiscip (cd_discip, ds_discip) values (94011, 'Calculo')",
			"cse.t_tbdiscip (cd_discip, ds_discip) values (94012, 'Algebra')",
			"cse.t_tbdiscip (cd_discip, ds_discip) values (94013, 'Programacao')",
			"cse.t_plandis (cd_curso, cd_plano, cd_ramo, cd_discip, cd_area, cd_a_s_cur, cd_duracao, nr_cre_eur, cd_tip_dis) values (9401, 1, 0, 94011, 9401, 1, 'S1', 6, 'O')",
			"cse.t_plandis (cd_curso, cd_plano, cd_ramo, cd_discip, cd_area, cd_a_s_cur, cd_duracao, nr_cre_eur, cd_tip_dis) values (9401, 1, 0, 94012, 9401, 1, 'S2', 6, 'O')",
			"cse.t_plandis (cd_curso, cd_plano, cd_ramo, cd_discip, cd_area, cd_a_s_cur, cd_duracao, nr_cre_eur, cd_tip_dis) values (9401, 1, 1, 94013, 9402, 2, 'S1', 7.5, 'P')",
			"cse.t_inscri (cd_lectivo, cd_duracao, cd_curso, cd_aluno, cd_discip, nr_nota_fim, cd_turma_t) "
					+ "values ('202324', 'S1', 9401, 940001, 94011, 14, 'T1')",
			"cse.t_inscri (cd_lectivo, cd_duracao, cd_curso, cd_aluno, cd_discip, nr_nota_fim) "
					+ "values ('202324', 'S2', 9401, 940001, 94012, 8)",
			"cse.t_inscri (cd_lectivo, cd_duracao, cd_curso, cd_aluno, cd_discip, nr_nota_fim) "
					+ "values ('202324', 'S1', 9401, 940001, 94013, 12)",
			"cse.t_controlo_items values (9401, 1, 0, 'TR', 1, 'S1')", "cse.t_controlo_items values (9401, 1, 0, 'TR', 1, 'S2')",
			"cse.t_controlo_items values (9401, 1, 1, 'TR', 2, 'S1')", "cse.t_controlo_items values (9401, 1, 0, 'XX', 3, 'A')",
			"cse.t_epoava (cd_gru_ava, cd_avalia, ds_avalia, dias_antes_exame_inicio, dias_antes_exame_fim) values (94, 1, 'Epoca normal', 10, 2)",
			"cse.t_avaturma values ('202324', 'S1', 94011, 'T1', 94, 1, date '2024-01-20', 50, null, null)",
			"cse.t_avaturma values ('202324', 'S1', 94011, 'T2', 94, 1, date '2024-01-22', 50, null, null)",
			"cse.t_avaturma values ('202324', 'S2', 94012, 'T1', 94, 1, date '2024-06-10', 100, date '2024-05-01', date '2024-05-20')",
			"cse.t_tbsta_epo (cd_sta_epo, ds_sta_epo) values (94, 'Aprovado')",
			"cse.t_avalunos (cd_lectivo, cd_duracao, cd_curso, cd_aluno, cd_discip, cd_gru_ava, cd_avalia, cd_sta_epo, nr_avalia) "
					+ "values ('202324', 'S1', 9401, 940001, 94011, 94, 1, 94, 14)",
			"cse.t_pautas (cd_lectivo, cd_duracao, cd_gru_ava, cd_avalia, cd_discip) values ('202324', 'S1', 94, 1, 94011)" };

	@Before
	public void rows() throws Exception {
		signOut();
		siges("delete from siges.t_tbinstituic where cd_instituic = 9401");
		siges("delete from cse.t_tbgraus where cd_grau in (941, 942)");
		siges("delete from cse.t_tbareas where cd_area in (9401, 9402)");
		siges("delete from cse.t_tbdiscip where cd_discip between 94011 and 94013");
		siges("delete from cse.t_tbsta_epo where cd_sta_epo = 94");
		siges("delete from cse.t_epoava where cd_gru_ava = 94");
		siges("delete from cse.t_avaturma where cd_gru_ava = 94");
		siges("delete from cse.t_pautas where cd_gru_ava = 94");
		// Every table keyed by course is cleared by cd_curso = 9401 before the inserts.
		for (String table : new String[] { "cse.t_cursos", "cse.t_planos", "cse.t_ramos", "cse.t_alunos", "cse.t_histalun",
				"cse.t_planarea", "cse.t_plandis", "cse.t_inscri", "cse.t_controlo_items", "cse.t_avalunos",
				"cse.t_tot_ects_areas" }) {
			siges("delete from " + table + " where cd_curso = 9401");
		}
		for (String row : ROWS) {
			siges("insert into " + row);
		}
	}

	/** A new session, signed in as the student. */
	private static void student() throws Exception {
		signOut();
		signIn("alunocurso");
	}

	private static String info(Document doc, String id) throws Exception {
		return text(doc, "//InformationHeader/Information[@id='" + id + "']");
	}

	@Test
	public void entryTakesTheStudentsPlanAndBranchElseTheFirstAndShowsTheCourseHeader() throws Exception {
		Document doc = get(ENTRY);
		assertEquals("3.108.1", text(doc, "/DIF/@stage"));
		assertEquals("Plano 2020", info(doc, "INFO_PLANO"));
		assertEquals("Tronco comum", info(doc, "INFO_RAMO"));
		student();
		doc = get(ENTRY + STUDENT);
		assertEquals("Ramo A", info(doc, "INFO_RAMO"));
		assertEquals("1", text(doc, "//Information[@id='INFO_RAMO']/@code"));
	}

	@Test
	public void courseHeaderNamesCourseDegreeInstitutionAndBranchCount() throws Exception {
		Document doc = get(ENTRY + "&cd_plano=1&cd_ramo=1");
		assertEquals("Engenharia de Teste", info(doc, "INFO_CURSO"));
		assertEquals("ET", info(doc, "INFO_ABREV_CURSO"));
		// The course's degree 942 (Mestrado) goes in the parentheses after the official degree 941
		// (Licenciatura).
		assertEquals("Licenciatura (com possibilidade de Mestrado)", info(doc, "INFO_GRAU"));
		assertEquals("Instituto de Teste", info(doc, "INFO_INSTITUIC"));
		// Two, because plan 1 has branches 0 and 1.
		assertEquals("2", text(doc, "/DIF/Response[@name='numRamosCurso']"));
		assertEquals("http://localhost/et", text(doc, "/DIF/Response[@name='curHomepage']"));
	}

	@Test
	public void areasShowThePlansTotalsAndTheStudentsEctsFromTheStoredProcedures() throws Exception {
		String table = "/DIF/Response[@name='AreaCientificas']/Datatable/Rows/";
		Document doc = get(ENTRY + "&cd_plano=1&cd_ramo=0&ctx_redirect=areasCientificasCurso");
		assertEquals("3.111.1", text(doc, "/DIF/@stage"));
		assertEquals("1\u00ba Ciclo", text(doc, table + "Separator[1]"));
		// Matematica on plan 1, branch 0 holds Calculo and Algebra: 2 subjects and 6 + 6 = 12
		// credits.
		assertEquals("2", text(doc, table + "Row[Column='Matematica']/Column[@id='totalDisc']"));
		assertEquals("12", text(doc, table + "Row[Column='Matematica']/Column[@id='totalCred']"));
		student();
		doc = get(ENTRY + STUDENT + "&ctx_redirect=areasCientificasCurso");
		// The student's view has one row per plan 1 area entry (three in ROWS). In row 2,
		// Programacao, passed with 12, gives 7.5 ECTS of the 20 needed: 37.5%, shown as 37%. In
		// row 3, Calculo's 6 ECTS of 10 give 60%, while Algebra, with 8, adds nothing.
		assertEquals(3, nodes(doc, table + "Row").getLength());
		assertEquals("7.5", text(doc, table + "Row[2]/Column[@id='totalECTS']"));
		assertEquals("37%", text(doc, table + "Row[2]/Column[@id='percentagemConclusao']"));
		assertEquals("60%", text(doc, table + "Row[3]/Column[@id='percentagemConclusao']"));
	}

	@Test
	public void comingBackToTheCoursePageReturnsToTheLastSubPage() throws Exception {
		get(ENTRY + "&ctx_redirect=areasCientificasCurso");
		// The entry page alone now answers with the sub-page's stage, because the session
		// remembers the last sub-page.
		assertEquals("3.111.1", text(get(ENTRY), "/DIF/@stage"));
	}

	@Test
	public void transitionRulesGiveThePlansFirstYearAndTheStudentsLastYear() throws Exception {
		student();
		get(ENTRY + STUDENT);
		Document doc = get("DIFTasks?_AP_=3&_SR_=115&_ST_=1&TIPO_APP=TR");
		assertEquals("3", text(doc, "/DIF/FirstAno/L/@count"));
		assertEquals("S1", text(doc, "/DIF/FirstAno/L/@duracao"));
		assertEquals("2023/24", text(doc, "/DIF/FirstAno/L/@anoLect"));
		assertEquals("2", text(doc, "/DIF/FirstAno/L/@anoAluno"));
	}

	@Test
	public void evaluationsListTheSeasonByClassWithTheStudentsGrade() throws Exception {
		student();
		get(ENTRY + STUDENT);
		Document doc = get("DIFTasks?_AP_=3&_SR_=AVCUR&_ST_=1&cdGruAva=94&cdAvalia=1&cdLectivo=202324");
		String rows = "/DIF/Response[@name='ListaAvaliacoesCurso']/Datatable/Rows/Row";
		// Calculo has classes T1 and T2 in this season, so two classes and three rows in all,
		// counting Algebra's second-semester sheet.
		assertEquals("2", text(doc, "/DIF/Turmas/@total"));
		assertEquals(3, nodes(doc, rows).getLength());
		assertEquals("DE 01-05-2024 a 20-05-2024", text(doc, rows + "[1]/Column[@id='dtInscricao']"));
		// Only the row of class T1, the student's class for Calculo in t_inscri, carries the grade
		// 14 from t_avalunos, shown as a link. The T2 row has no grade column.
		assertEquals("14", text(doc, rows + "[2]/Column[@id='notaAvalia']"));
		assertEquals("true", text(doc, rows + "[2]/Column[@id='notaAvalia']/@link"));
		assertEquals("DE 10-01-2024 a 22-01-2024", text(doc, rows + "[2]/Column[@id='dtInscricao']"));
		assertEquals(0, nodes(doc, rows + "[3]/Column[@id='notaAvalia']").getLength());
	}
}
