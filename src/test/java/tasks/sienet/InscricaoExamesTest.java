/*
 * Each test signs in as the student and reloads the SQL rows, then drives the exam enrolment pages
 * over HTTP. It checks both the XML answer and the rows left in the enrolment table. Choosing a
 * season lists its subjects. Inserting writes enrolments and shows a receipt. Removing or
 * annulling changes existing rows. Validating starts a background rule check whose status is
 * polled until it finishes. One test signs in as staff to read the result, and one fetches the
 * receipt as raw PDF bytes.
 */
package tasks.sienet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.net.URL;
import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.Document;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import controller.DIFServer;
import model.SigesNetDataUtil;
import tasks.HostTestSupport;

/**
 * The student's exam enrolment (service 6.SIE) for student 950001 of course 9501 (user alunosie) in
 * year 999901, with the rows of src/test/resources/sienet/rows.sql: season 95-1 with three subjects,
 * one whose exam is past the enrolment deadline, and a rule that subject 95012 breaks; season 95-2
 * with Analise's classes T1 and T2.
 */
public class InscricaoExamesTest extends HostTestSupport {

	/**
	 * Year parameter appended to the page URLs.
	 */
	private static final String YEAR = "&cdLectivo=999901";
	/**
	 * Season 95-1; rows inserted for it carry group 95 and evaluation 1, and the 95-2 enrolment
	 * later reads back with evaluation 2.
	 */
	private static final String SEASON = YEAR + "&codGruAva=95-1";

	@Before
	public void rows() throws Exception {
		// Signing out first drops any session a staff test left behind.
		signOut();
		signIn("alunosie");
		// Rows are reloaded after signing in, so each test starts from the same data.
		sigesScript("/sienet/rows.sql");
	}

	/** The student's exam enrolments in the year, as "discip:status" in subject order. */
	private static String enrolments() throws Exception {
		StringBuilder rows = new StringBuilder();
		// Filters by course and student only, not by year.
		try (Connection conn = SigesNetDataUtil.getSigesConnection();
				ResultSet rs = conn.createStatement().executeQuery("select cd_discip, cd_sta_insc_exame from"
						+ " web_sie.t_inscri_exames where cd_curso = 9501 and cd_aluno = 950001 order by cd_discip")) {
			while (rs.next()) {
				// Each row becomes "discip:status " and the trim drops the last space; no rows
				// give an empty string.
				rows.append(rs.getLong(1)).append(':').append(rs.getInt(2)).append(' ');
			}
		}
		return rows.toString().trim();
	}

	@Test
	public void seasonListsItsOpenSubjectsWithTheFeeAndHidesThosePastTheDeadline() throws Exception {
		Document doc = get("page?stage=SIE-ESCOLHER" + YEAR);
		// Both seasons are counted.
		assertEquals("2", text(doc, "/DIF/Response[@name='totalEpocas']"));
		assertEquals("95-1", text(doc, "/DIF/Response[@name='epocasAvaliacao']/SelectInputValues/Option/@value"));
		doc = get("page?stage=SIE-ESCOLHER&_AJAX_=loadDisciplinas" + SEASON);
		// The season's fee as a decimal.
		assertEquals("12.5", text(doc, "/DIF/Epoca/@vlEmolumento"));
		// The season has three subjects, but the one past its enrolment deadline is left out,
		// leaving 2.
		assertEquals("2", text(doc, "/DIF/Disciplinas/@count"));
		assertEquals(2, nodes(doc, "/DIF/Disciplinas/Disciplina").getLength());
		// A subject key is subject-year-duration; 95012 is listed before 95011.
		assertEquals("95012-999901-S1", text(doc, "/DIF/Disciplinas/Disciplina[1]/@cdDiscip"));
		assertEquals("95011-999901-S1", text(doc, "/DIF/Disciplinas/Disciplina[2]/@cdDiscip"));
		// 95011 has no enrolment yet, and season 95-1 offers no class choice.
		assertEquals("N", text(doc, "/DIF/Disciplinas/Disciplina[2]/@inscrita"));
		assertEquals("N", text(doc, "/DIF/Disciplinas/Disciplina[2]/@podeEscolherTurmas"));
		// season 95-2 lets the student pick one of Analise's classes: "class|exam day|period|its description"
		doc = get("page?stage=SIE-ESCOLHER&_AJAX_=loadDisciplinas" + YEAR + "&codGruAva=95-2");
		assertEquals("S", text(doc, "/DIF/Disciplinas/Disciplina/@podeEscolherTurmas"));
		String turmas = text(doc, "/DIF/Disciplinas/Disciplina/@turmas");
		// Exam dates vary, so only their dd/mm/yyyy shape is matched; both classes give period S1.
		assertTrue(turmas, turmas.matches("T1\\|../../....\\|S1\\|1\u00ba Semestre;T2\\|../../....\\|S1\\|1\u00ba Semestre"));
	}

	@Test
	public void insertingEnrolsTheOfferedSubjectsAndTheReceiptListsOnlyThem() throws Exception {
		// an earlier pending enrolment of the season (Algebra) is not on this receipt
		siges("insert into web_sie.t_inscri_exames (cd_lectivo, cd_duracao, cd_curso, cd_aluno, cd_discip, cd_gru_ava,"
				+ " cd_avalia, cd_sta_insc_exame, dt_inscricao) values ('999901', 'S1', 9501, 950001, 95012, 95, 1, 1, sysdate)");
		// 95099 is not offered in the season: it is refused and must not stay among the subjects enrolled
		Document doc = get("page?stage=SIE-INSERIR" + SEASON + "&check1=95011-999901-S1&check2=95099-999901-S1");
		// The receipt stage.
		assertEquals("6.SIE.4", text(doc, "/DIF/@stage"));
		// 95011 is added with status 1 beside the earlier 95012, and 95099 leaves no row.
		assertEquals("95011:1 95012:1", enrolments());
		// Lists only the subject enrolled by this request, with a trailing comma.
		assertEquals("95011,", text(doc, "/DIF/Response[@name='disciplinasImprimir']"));
		String rows = "/DIF/Response[@name='InscricoesExames']/Datatable/Rows/Row";
		// The receipt shows just 95011, Analise, as Pendente, not the earlier 95012 row.
		assertEquals(1, nodes(doc, rows).getLength());
		assertEquals("Analise", text(doc, rows + "/Column[@id='discip']"));
		assertEquals("Pendente", text(doc, rows + "/Column[@id='status']"));
		// season 95-2 has no web validation: a valid enrolment in the class picked, with its evaluation,
		// as the staff's page reads it
		get("page?stage=SIE-INSERIR" + YEAR + "&codGruAva=95-2&check1=95011-999901-S1&combo_95011-999901-S1=T2_S1");
		// The staff user reads the result; the list page is loaded before the student's page in
		// the same session.
		signOut();
		signIn("funcsie");
		get("page?stage=SIE-GESTAO" + YEAR + "&NUM_PAGS=10");
		doc = get("page?stage=SIE-GESTALUNO&cdCurso=9501&cdAluno=950001");
		// The 95-2 enrolment carries evaluation 2, which tells it apart from the 95-1 row.
		String valid = "/DIF/InscricoesExames/inscricao[@cdAvalia='2']/";
		assertEquals("Analise", text(doc, valid + "@discip"));
		assertEquals("T2", text(doc, valid + "@turma"));
		// Inscrito, not Pendente, since 95-2 skips the web validation.
		assertEquals("Inscrito", text(doc, valid + "@status"));
	}

	@Test
	public void receiptInPrintModeIsAPdfWithTheStudentsNumber() throws Exception {
		// One pending enrolment in 95011, Analise, for the receipt to list.
		siges("insert into web_sie.t_inscri_exames (cd_lectivo, cd_duracao, cd_curso, cd_aluno, cd_discip, cd_gru_ava,"
				+ " cd_avalia, cd_sta_insc_exame, dt_inscricao) values ('999901', 'S1', 9501, 950001, 95011, 95, 1, 1, sysdate)");
		byte[] pdf;
		// Read directly, not through get, because print mode answers PDF bytes rather than XML.
		try (InputStream in = new URL("http://127.0.0.1:" + DIFServer.port(server)
				+ "/page?stage=SIE-COMPROV&print=true&codGruAva=95&codAvalia=1" + YEAR).openStream()) {
			pdf = in.readAllBytes();
		}
		// Only the first page's text is checked.
		String text = new PdfTextExtractor(new PdfReader(pdf)).getTextFromPage(1);
		assertTrue(text, text.contains("Aluno 950001"));
		assertTrue(text, text.contains("Analise"));
	}

	@Test
	public void removingDeletesTheEnrolmentAndAnnullingMarksIt() throws Exception {
		for (int discip = 95011; discip <= 95012; discip++) {
			siges("insert into web_sie.t_inscri_exames (cd_lectivo, cd_duracao, cd_curso, cd_aluno, cd_discip, cd_gru_ava,"
					+ " cd_avalia, cd_sta_insc_exame, dt_inscricao) values ('999901', 'S1', 9501, 950001, ?, 95, 1, 1, sysdate)",
					discip);
		}
		// The rows take sysdate, so today's date in dd-MM-yyyy identifies them in the request.
		String today = new java.text.SimpleDateFormat("dd-MM-yyyy").format(new java.util.Date());
		// The fields that name one enrolment; each call appends the subject code.
		String one = "&cdDuracao=S1&cdGruAva=95&cdAvalia=1&dtInscricao=" + today + YEAR + "&cdDiscip=";
		Document doc = get("page?stage=SIE-ELIMINAR&accao=remover" + one + "95011");
		// Removing returns to the first stage.
		assertEquals("6.SIE.1", text(doc, "/DIF/@stage"));
		get("page?stage=SIE-ELIMINAR&accao=anular" + one + "95012");
		// 95011's row is gone, and 95012 stays with status 3.
		assertEquals("95012:3", enrolments());
	}

	@Test
	public void validationRunsTheRulesInTheBackgroundAndNamesTheBrokenOne() throws Exception {
		Document doc = get("page?stage=SIE-VALIDAR" + SEASON + "&check1=95011-999901-S1&check2=95012-999901-S1");
		// Before the background check has run, the rules are not valid.
		assertEquals("false", text(doc, "/DIF/Response[@name='RegrasValidas']"));
		// The process name joins a fixed prefix with year, course and student.
		assertEquals("ISS_PROCESS_EXAMS_IDENDIFIER.999901.9501.950001", text(doc, "/DIF/ISS/@processName"));
		String status = "";
		// Polls at most 50 times, 100 ms apart, so about 5 seconds before the assertion fails.
		for (int i = 0; i < 50 && !"FINISHED".equals(status); i++) {
			Thread.sleep(100);
			status = text(get("page?stage=SIE-VALIDAR&_AJAX_=checkISSFinalizeFromAjax" + SEASON), "/DIF/ISS/@status");
		}
		assertEquals("FINISHED", status);
		doc = get("page?stage=SIE-VALIDAR" + SEASON);
		// Only the rule that 95012 breaks is reported, with value 1.
		assertEquals(1, nodes(doc, "/DIF/RegrasInvalidas/Regras").getLength());
		assertEquals("Algebra sem exame de recurso", text(doc, "/DIF/RegrasInvalidas/Regras/@dsRegra"));
		assertEquals("95012", text(doc, "/DIF/RegrasInvalidas/Regras/@cdDiscip"));
		assertEquals("1", text(doc, "/DIF/RegrasInvalidas/Regras/@valor"));
		// Still false after the check, since a rule is broken.
		assertEquals("false", text(doc, "/DIF/Response[@name='RegrasValidas']"));
	}

	@Test
	public void validationAndInsertionWithoutASeasonAnswerThePagesError() throws Exception {
		for (String stage : new String[] { "SIE-VALIDAR", "SIE-INSERIR" }) {
			// No codGruAva is sent, so the season cannot be worked out.
			Document doc = get("page?stage=" + stage + YEAR + "&check1=95011-999901-S1");
			assertEquals("failed", text(doc, "/DIF/@status"));
			assertTrue(text(doc, "/DIF/Error").contains("possivel calcular o C"));
		}
		// Neither stage wrote an enrolment.
		assertEquals("", enrolments());
	}
}
