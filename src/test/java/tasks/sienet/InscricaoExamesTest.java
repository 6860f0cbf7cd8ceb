package tasks.sienet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.Document;

import tasks.HostTestSupport;

/**
 * The student's exam enrolment (service 6.SIE) for student 950001 of course 9501 (user alunosie) in
 * year 999901, season 95-1: three subjects, one whose exam is past the enrolment deadline, and a
 * rule that subject 95012 breaks.
 */
public class InscricaoExamesTest extends HostTestSupport {

	private static final String YEAR = "&cdLectivo=999901";
	private static final String SEASON = YEAR + "&codGruAva=95-1";

	private static final String[] ROWS = { "cse.t_periodos values ('999901', 'S1', sysdate - 60, sysdate + 60)",
			"cse.t_tbdiscip (cd_discip, ds_discip) values (95011, 'Analise')",
			"cse.t_tbdiscip (cd_discip, ds_discip) values (95012, 'Algebra')",
			"cse.t_tbdiscip (cd_discip, ds_discip) values (95013, 'Fisica')",
			"cse.t_epoava (cd_gru_ava, cd_avalia, ds_avalia, cd_validacao_web) values (95, 1, 'Epoca de recurso', 'S')",
			"web_sie.t_tbstatus_exame values (951, 'Pendente', 'P')",
			"web_sie.t_regras_exame values (9501, 'Algebra sem exame de recurso', 'D', 95, 1, 95012, 0)" };

	@Before
	public void rows() throws Exception {
		signOut();
		signIn("alunosie");
		siges("delete from cse.t_periodos where cd_lectivo = '999901'");
		siges("delete from cse.t_tbdiscip where cd_discip between 95011 and 95013");
		siges("delete from cse.t_epoava where cd_gru_ava = 95");
		siges("delete from cse.t_avaturma where cd_gru_ava = 95");
		siges("delete from web_sie.t_tbstatus_exame where cd_sta_insc_exam = 951");
		siges("delete from web_sie.t_regras_exame where cd_regra = 9501");
		for (String table : new String[] { "cse.t_inscri", "web_sie.t_inscri_exames", "cse.t_avalunos" }) {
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

	private static String text(Document doc, String xpath) throws Exception {
		return nodes(doc, xpath).item(0).getTextContent();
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
	public void validationWithoutASeasonAnswersThePagesError() throws Exception {
		Document doc = get("page?stage=SIE-VALIDAR" + YEAR + "&check1=95011-999901-S1");
		assertEquals("failed", text(doc, "/DIF/@status"));
		assertTrue(text(doc, "/DIF/Error").contains("possivel calcular o C"));
	}
}
