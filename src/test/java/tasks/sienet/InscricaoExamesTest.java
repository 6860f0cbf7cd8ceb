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
 * year 999901, season 95-1: three subjects, one whose exam is past the enrolment deadline, and a
 * rule that subject 95012 breaks.
 */
public class InscricaoExamesTest extends HostTestSupport {

	private static final String YEAR = "&cdLectivo=999901";
	private static final String SEASON = YEAR + "&codGruAva=95-1";

	private static final String[] ROWS = {
			"siges.t_individuo (id_individuo, nm_completo) values (950001, 'Aluna dos Exames')",
			"cse.t_alunos (cd_curso, cd_aluno, id_individuo) values (9501, 950001, 950001)", "cse.t_periodos values ('999901', 'S1', sysdate - 60, sysdate + 60)",
			"cse.t_tbdiscip (cd_discip, ds_discip) values (95011, 'Analise')",
			"cse.t_tbdiscip (cd_discip, ds_discip) values (95012, 'Algebra')",
			"cse.t_tbdiscip (cd_discip, ds_discip) values (95013, 'Fisica')",
			"cse.t_epoava (cd_gru_ava, cd_avalia, ds_avalia, cd_validacao_web, cd_emolumento)"
					+ " values (95, 1, 'Epoca de recurso', 'S', 9501)",
			"cxa.t_emolumentos (cd_emolumento, ds_emolumento, vl_emolumento) values (9501, 'Exame de recurso', 12.5)",
			"web_sie.t_tbstatus_exame values (1, 'Pendente', 'P')",
			"web_sie.t_regras_exame values (9501, 'Algebra sem exame de recurso', 'D', 95, 1, 95012, 0)" };

	@Before
	public void rows() throws Exception {
		signOut();
		signIn("alunosie");
		siges("delete from cse.t_periodos where cd_lectivo = '999901'");
		siges("delete from cse.t_tbdiscip where cd_discip between 95011 and 95013");
		siges("delete from cse.t_epoava where cd_gru_ava = 95");
		siges("delete from cse.t_avaturma where cd_gru_ava = 95");
		siges("delete from web_sie.t_tbstatus_exame where cd_sta_insc_exam = 1 or cd_tipo = 'P'");
		siges("delete from cxa.t_emolumentos where cd_emolumento = 9501");
		siges("delete from siges.t_individuo where id_individuo = 950001");
		siges("delete from web_sie.t_regras_exame where cd_regra = 9501");
		for (String table : new String[] { "cse.t_alunos", "cse.t_inscri", "web_sie.t_inscri_exames", "cse.t_avalunos" }) {
			siges("delete from " + table + " where cd_curso = 9501");
		}
		for (String row : ROWS) {
			siges("insert into " + row);
		}
		for (int discip = 95011; discip <= 95013; discip++) {
			siges("insert into cse.t_inscri (cd_lectivo, cd_duracao, cd_curso, cd_aluno, cd_discip) values ('999901', 'S1', 9501, 950001, ?)",
					discip);
			// 95013's exam is tomorrow: inside the 48 business hours before it, enrolment is closed
			siges("insert into cse.t_avaturma values ('999901', 'S1', ?, 'T1', 95, 1, trunc(sysdate) + "
					+ (discip == 95013 ? 1 : 30) + ", 100, trunc(sysdate) - 5, trunc(sysdate) + 5)", discip);
		}
	}

	/** The student's exam enrolments in the year, as "discip:status" in subject order. */
	private static String enrolments() throws Exception {
		StringBuilder rows = new StringBuilder();
		try (Connection conn = SigesNetDataUtil.getSigesConnection();
				ResultSet rs = conn.createStatement().executeQuery("select cd_discip, cd_sta_insc_exame from"
						+ " web_sie.t_inscri_exames where cd_curso = 9501 and cd_aluno = 950001 order by cd_discip")) {
			while (rs.next()) {
				rows.append(rs.getLong(1)).append(':').append(rs.getInt(2)).append(' ');
			}
		}
		return rows.toString().trim();
	}

	@Test
	public void seasonListsItsOpenSubjectsWithTheFeeAndHidesThosePastTheDeadline() throws Exception {
		Document doc = get("page?stage=SIE-ESCOLHER" + YEAR);
		assertEquals("1", text(doc, "/DIF/Response[@name='totalEpocas']"));
		assertEquals("95-1", text(doc, "/DIF/Response[@name='epocasAvaliacao']/SelectInputValues/Option/@value"));
		doc = get("page?stage=SIE-ESCOLHER&_AJAX_=loadDisciplinas" + SEASON);
		assertEquals("12.5", text(doc, "/DIF/Epoca/@vlEmolumento"));
		assertEquals("2", text(doc, "/DIF/Disciplinas/@count"));
		assertEquals(2, nodes(doc, "/DIF/Disciplinas/Disciplina").getLength());
		assertEquals("95012-999901-S1", text(doc, "/DIF/Disciplinas/Disciplina[1]/@cdDiscip"));
		assertEquals("95011-999901-S1", text(doc, "/DIF/Disciplinas/Disciplina[2]/@cdDiscip"));
		assertEquals("N", text(doc, "/DIF/Disciplinas/Disciplina[2]/@inscrita"));
	}

	@Test
	public void insertingEnrolsTheOfferedSubjectsAndTheReceiptListsOnlyThem() throws Exception {
		// 95099 is not offered in the season: it is refused and must not stay among the subjects enrolled
		Document doc = get("page?stage=SIE-INSERIR" + SEASON + "&check1=95011-999901-S1&check2=95099-999901-S1");
		assertEquals("6.SIE.4", text(doc, "/DIF/@stage"));
		assertEquals("95011:1", enrolments());
		assertEquals("95011,", text(doc, "/DIF/Response[@name='disciplinasImprimir']"));
		String rows = "/DIF/Response[@name='InscricoesExames']/Datatable/Rows/Row";
		assertEquals(1, nodes(doc, rows).getLength());
		assertEquals("Analise", text(doc, rows + "/Column[@id='discip']"));
		assertEquals("Pendente", text(doc, rows + "/Column[@id='status']"));
	}

	@Test
	public void receiptInPrintModeIsAPdfWithTheStudentsNumber() throws Exception {
		siges("insert into web_sie.t_inscri_exames (cd_lectivo, cd_duracao, cd_curso, cd_aluno, cd_discip, cd_gru_ava,"
				+ " cd_avalia, cd_sta_insc_exame, dt_inscricao) values ('999901', 'S1', 9501, 950001, 95011, 95, 1, 1, sysdate)");
		byte[] pdf;
		try (InputStream in = new URL("http://127.0.0.1:" + DIFServer.port(server)
				+ "/page?stage=SIE-COMPROV&print=true&codGruAva=95&codAvalia=1" + YEAR).openStream()) {
			pdf = in.readAllBytes();
		}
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
		String today = new java.text.SimpleDateFormat("dd-MM-yyyy").format(new java.util.Date());
		String one = "&cdDuracao=S1&cdGruAva=95&cdAvalia=1&dtInscricao=" + today + YEAR + "&cdDiscip=";
		Document doc = get("page?stage=SIE-ELIMINAR&accao=remover" + one + "95011");
		assertEquals("6.SIE.1", text(doc, "/DIF/@stage"));
		get("page?stage=SIE-ELIMINAR&accao=anular" + one + "95012");
		assertEquals("95012:3", enrolments());
	}

	@Test
	public void validationRunsTheRulesInTheBackgroundAndNamesTheBrokenOne() throws Exception {
		Document doc = get("page?stage=SIE-VALIDAR" + SEASON + "&check1=95011-999901-S1&check2=95012-999901-S1");
		assertEquals("false", text(doc, "/DIF/Response[@name='RegrasValidas']"));
		assertEquals("ISS_PROCESS_EXAMS_IDENDIFIER.999901.9501.950001", text(doc, "/DIF/ISS/@processName"));
		String status = "";
		for (int i = 0; i < 50 && !"FINISHED".equals(status); i++) {
			Thread.sleep(100);
			status = text(get("page?stage=SIE-VALIDAR&_AJAX_=checkISSFinalizeFromAjax" + SEASON), "/DIF/ISS/@status");
		}
		assertEquals("FINISHED", status);
		doc = get("page?stage=SIE-VALIDAR" + SEASON);
		assertEquals(1, nodes(doc, "/DIF/RegrasInvalidas/Regras").getLength());
		assertEquals("Algebra sem exame de recurso", text(doc, "/DIF/RegrasInvalidas/Regras/@dsRegra"));
		assertEquals("95012", text(doc, "/DIF/RegrasInvalidas/Regras/@cdDiscip"));
		assertEquals("1", text(doc, "/DIF/RegrasInvalidas/Regras/@valor"));
		assertEquals("false", text(doc, "/DIF/Response[@name='RegrasValidas']"));
	}

	@Test
	public void validationAndInsertionWithoutASeasonAnswerThePagesError() throws Exception {
		for (String stage : new String[] { "SIE-VALIDAR", "SIE-INSERIR" }) {
			Document doc = get("page?stage=" + stage + YEAR + "&check1=95011-999901-S1");
			assertEquals("failed", text(doc, "/DIF/@status"));
			assertTrue(text(doc, "/DIF/Error").contains("possivel calcular o C"));
		}
		assertEquals("", enrolments());
	}
}
