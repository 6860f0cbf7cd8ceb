/*
 * Tests the staff's exam-enrolment search and student pages over HTTP, on SIGES rows rebuilt
 * before each test. rows() signs in as the employee, deletes every row the fixture could have
 * left, then inserts the enrolment statuses, the people, students and enrolments of STUDENTS, and
 * the ROWS. students() runs the search with extra query parameters and returns the student codes
 * found, sorted, and codes() reads the statuses a list offers. Searches share the session, so a
 * filter kept by one search affects the next within the same test.
 */
package tasks.sienet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import tasks.HostTestSupport;

/**
 * The staff's exam-enrolment pages, signed in as funcsie (employee 96001 of institution 9601), in year 999902: students 960001 (pending), 960002 (validated, evaluated with the
 * public status 96), 960003 (pending, in debt) of course 9601, and 960004 (pending) of course 9602 of
 * institution 9602.
 */
public class GestaoInscricaoExamesTest extends HostTestSupport {

	/**
	 * Tests append filters to this query, and one swaps NUM_PAGS=10 for 2 to force a second page.
	 */
	private static final String SEARCH = "page?stage=SIE-GESTAO&cdLectivo=999902&NUM_PAGS=10";

	/**
	 * Each entry is the tail of an insert statement, completed with "insert into " in rows(); the
	 * year and period span today through sysdate offsets, and the two account items give 960002 a
	 * zero debt linked to evaluation 96002 and 960003 a debt of 50.
	 */
	private static final String[] ROWS = { "siges.t_lectivo values ('999902', sysdate - 100, sysdate + 100)",
			"cse.t_periodos values ('999902', 'S1', sysdate - 60, sysdate + 60)",
			"siges.t_tbinstituic (cd_instituic, ds_instituic) values (9601, 'Escola A')",
			"siges.t_tbinstituic (cd_instituic, ds_instituic) values (9602, 'Escola B')",
			"cse.t_cursos (cd_curso, nm_curso, cd_instituic) values (9601, 'Curso A', 9601)",
			"cse.t_cursos (cd_curso, nm_curso, cd_instituic) values (9602, 'Curso B', 9602)",
			"csp.t_funcionarios (cd_funcionario, id_individuo, cd_instituic) values (96001, 96000, 9601)",
			"cse.t_tbdiscip (cd_discip, ds_discip) values (96011, 'Quimica')",
			"cse.t_epoava (cd_gru_ava, cd_avalia, ds_avalia, cd_emolumento) values (96, 1, 'Epoca especial', 9601)",
			"cxa.t_emolumentos (cd_emolumento, ds_emolumento, vl_emolumento) values (9601, 'Exame especial', 20)",
			"cse.t_tbsta_epo (cd_sta_epo, ds_sta_epo, cd_publico) values (96, 'Aprovado', 'S')",
			"cse.t_avalunos (cd_lectivo, cd_duracao, cd_curso, cd_aluno, cd_discip, cd_gru_ava, cd_avalia, cd_sta_epo, sq_avalia)"
					+ " values ('999902', 'S1', 9601, 960002, 96011, 96, 1, 96, 96002)",
			"cxa.t_itens_conta (id_item, cd_conta, vl_divida, id_origem) values (1, 960002, 0, 96002)",
			"cxa.t_itens_conta (id_item, cd_conta, vl_divida) values (1, 960003, 50)" };

	/** status of each student's enrolment: 960001 pending, 960002 validated, 960003 pending, 960004 pending */
	private static final int[][] STUDENTS = { { 9601, 960001, 1 }, { 9601, 960002, 5 }, { 9601, 960003, 1 },
			{ 9602, 960004, 1 } };

	@Before
	public void rows() throws Exception {
		// Signing out and in again gives each test a fresh session, so a status kept by an earlier
		// search does not carry over.
		signOut();
		signIn("funcsie");
		// Deleting first lets the test rerun after a failed run, since the inserts below would
		// clash with rows left behind.
		siges("delete from siges.t_lectivo where cd_lectivo = '999902'");
		siges("delete from cse.t_periodos where cd_lectivo = '999902'");
		siges("delete from siges.t_tbinstituic where cd_instituic in (9601, 9602)");
		siges("delete from cse.t_cursos where cd_curso in (9601, 9602)");
		siges("delete from csp.t_funcionarios where cd_funcionario = 96001");
		siges("delete from cse.t_tbdiscip where cd_discip = 96011");
		siges("delete from cse.t_epoava where cd_gru_ava = 96");
		siges("delete from cxa.t_emolumentos where cd_emolumento = 9601");
		siges("delete from cse.t_tbsta_epo where cd_sta_epo = 96");
		// The range covers all four students' accounts, because each student's account code is the
		// student number.
		siges("delete from cxa.t_itens_conta where cd_conta between 960001 and 960004");
		// The range removes the students' people and 96000 the employee's own.
		siges("delete from siges.t_individuo where id_individuo between 960000 and 960004 or id_individuo = 96000");
		for (String table : new String[] { "cse.t_alunos", "cse.t_avalunos", "web_sie.t_inscri_exames" }) {
			siges("delete from " + table + " where cd_curso in (9601, 9602)");
		}
		// Rows are removed both by code and by type, so a leftover status of type P or V under
		// another code goes too.
		siges("delete from web_sie.t_tbstatus_exame where cd_sta_insc_exam in (1, 3, 4, 5) or cd_tipo in ('P', 'V')");
		// Code, name and type letter of each enrolment status; STUDENTS uses 1 and 5, and one test
		// adds an enrolment with 3.
		for (Object[] status : new Object[][] { { 1, "Pendente", "P" }, { 3, "Anulada", "A" }, { 4, "Recusada", "R" },
				{ 5, "Validada", "V" } }) {
			siges("insert into web_sie.t_tbstatus_exame values (?, ?, ?)", status);
		}
		siges("insert into siges.t_individuo (id_individuo, nm_completo) values (96000, 'Funcionaria')");
		// For each student the person, student and account share the student number, and every
		// enrolment is discipline 96011, season 96/1 in S1 of 999902 with the status from
		// STUDENTS.
		for (int[] s : STUDENTS) {
			siges("insert into siges.t_individuo (id_individuo, nm_completo) values (?, ?)", s[1], "Aluno " + s[1]);
			siges("insert into cse.t_alunos (cd_curso, cd_aluno, id_individuo, cd_conta) values (?, ?, ?, ?)", s[0], s[1],
					s[1], s[1]);
			siges("insert into web_sie.t_inscri_exames (cd_lectivo, cd_duracao, cd_curso, cd_aluno, cd_discip, cd_gru_ava,"
					+ " cd_avalia, cd_sta_insc_exame, dt_inscricao, cd_lect_insc) values ('999902', 'S1', ?, ?, 96011, 96, 1, ?,"
					+ " sysdate, '999902')", s[0], s[1], s[2]);
		}
		for (String row : ROWS) {
			siges("insert into " + row);
		}
	}

	/** The students of the search's page, sorted. */
	private static List<String> students(String query) throws Exception {
		// The code of each row of the response AlunoComInscricoes; sorting below keeps the
		// assertions independent of the page's order.
		NodeList rows = nodes(get(SEARCH + query),
				"/DIF/Response[@name='AlunoComInscricoes']/Datatable/Rows/Row/Attribute[@name='codAluno']/@value");
		List<String> found = new ArrayList<String>();
		for (int i = 0; i < rows.getLength(); i++) {
			found.add(rows.item(i).getNodeValue());
		}
		Collections.sort(found);
		return found;
	}

	@Test
	public void searchFindsTheEmployeesInstitutionsStudentsByStatusDebtAndNumberRange() throws Exception {
		// Student 960004 never appears: its course 9602 belongs to institution 9602, not the
		// employee's 9601.
		assertEquals("[960001, 960002, 960003]", students("").toString());
		// Only 960003 owes money (50); the item of 960002 owes 0.
		assertEquals("[960003]", students("&divida=S").toString());
		assertEquals("[960002, 960003]", students("&codigoAlunoDe=960002&codigoAlunoA=960003").toString());
		// Three students at two a page give two rows and totalPages 2.
		Document doc = get(SEARCH.replace("NUM_PAGS=10", "NUM_PAGS=2"));
		assertEquals(2, nodes(doc, "/DIF/Response[@name='AlunoComInscricoes']/Datatable/Rows/Row").getLength());
		assertEquals("2", text(doc, "/DIF/Response[@name='AlunoComInscricoes']/Datatable/@totalPages"));
		// the status searched is kept in the session for the next searches
		assertEquals("[960002]", students("&cdStaInscri=5").toString());
		assertEquals("[960002]", students("").toString());
	}

	@Test
	public void aSeasonStatusLeftOutDropsItsStudents() throws Exception {
		// 96 is the public status of 960002's evaluation, so leaving it out keeps only the pending
		// students 960001 and 960003.
		assertEquals("[960001, 960003]", students("&statusEpoca=96").toString());
	}

	@Test
	public void searchWithNoYearLoadedAnswersThePagesMessage() throws Exception {
		// With no year row at all the search answers status failed and the page's message.
		siges("delete from siges.t_lectivo");
		Document doc = get(SEARCH);
		assertEquals("failed", text(doc, "/DIF/@status"));
		assertTrue(text(doc, "/DIF/Error").contains("existem anos lectivos configurados"));
	}

	@Test
	public void studentsPageListsTheEnrolmentsWithTheirFeeAndTheStatusesTheyMayMoveTo() throws Exception {
		// An extra S2 enrolment of 960002 with status 3 puts an annulled enrolment next to the
		// validated one.
		siges("insert into web_sie.t_inscri_exames (cd_lectivo, cd_duracao, cd_curso, cd_aluno, cd_discip, cd_gru_ava,"
				+ " cd_avalia, cd_sta_insc_exame, dt_inscricao, cd_lect_insc) values ('999902', 'S2', 9601, 960002, 96011, 96,"
				+ " 1, 3, sysdate, '999902')");
		get(SEARCH);
		Document doc = get("page?stage=SIE-GESTALUNO&cdCurso=9601&cdAluno=960002");
		assertEquals("Aluno 960002", text(doc, "/DIF/Response[@name='nmAluno']"));
		String validated = "/DIF/InscricoesExames/inscricao[@cdStatus='5']/";
		// Fee name and value come from emolument 9601 of season 96/1, and itemCC 1 is the account
		// item whose origin 96002 is the evaluation.
		assertEquals("Exame especial", text(doc, validated + "@emolumento"));
		assertEquals("20", text(doc, validated + "@valor"));
		assertEquals("1", text(doc, validated + "@itemCC"));
		assertEquals("Aprovado", text(doc, validated + "@status"));
		// evaluated with a fee item, and annulled by the student: neither may change status
		assertEquals("false", text(doc, validated + "@canChangeStatus"));
		assertEquals("false", text(doc, "/DIF/InscricoesExames/inscricao[@cdStatus='3']/@canChangeStatus"));
		// A pending enrolment (1) may move to 1, 4 or 5, a validated one (5) to 1, 3 or 5.
		assertEquals("1 4 5", codes(doc, "StatusInscricaoExames1"));
		assertEquals("1 3 5", codes(doc, "StatusInscricaoExames5"));
	}

	/**
	 * Joins the cdStatus of each sta of the named list in document order, one space apart; an
	 * absent list gives an empty string.
	 */
	private static String codes(Document doc, String list) throws Exception {
		NodeList sta = nodes(doc, "/DIF/" + list + "/sta/@cdStatus");
		StringBuilder codes = new StringBuilder();
		for (int i = 0; i < sta.getLength(); i++) {
			codes.append(i > 0 ? " " : "").append(sta.item(i).getNodeValue());
		}
		return codes.toString();
	}
}
