/*
 * Builds a subject, an evaluation season, three grade sheets and four alert subscriptions for one
 * user on one mail channel, then triggers the host's alert round with GET /alerts. Each test
 * creates events, either as rows in the SIGES alert table through event or through alert detail
 * rows in the repository. It then runs a round, checking the XML report and the mail files written
 * into a per-test temp folder named by the mail.folder system property. rows calls clear first, so
 * leftovers from an aborted run cannot break the inserts, and clear also runs after each test.
 */
package tasks.alertas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.Document;

import model.SigesNetDataUtil;
import tasks.HostTestSupport;
import util.dateutils.DateConverter;

/**
 * The alert logics as the host's alert dispatch runs them (GET /alerts): grade sheets 9611 (near its
 * deadline), 9612 (expired) and 9613 (just created) of subject 9601; the docente (user 201) is
 * subscribed to alerts 9611-9614 on a validated mail channel.
 */
public class AlertDispatchTest extends HostTestSupport {

	private static final String LND = "tasks.alertas.lnd.";
	private File mailFolder;

	@Before
	public void rows() throws Exception {
		clear();
		// A fresh empty folder for each test lets roundWithOneMail expect exactly one file after
		// one round.
		mailFolder = Files.createTempDirectory("alr-mail").toFile();
		System.setProperty("mail.folder", mailFolder.getPath());
		siges("insert into cse.t_tbdiscip (cd_discip, ds_discip) values (9601, 'Algebra')");
		siges("insert into cse.t_epoava (cd_gru_ava, cd_avalia, ds_avalia) values (96, 1, 'Normal')");
		// Sheet dates come from day, relative to now, so the days-left and date texts checked
		// below stay the same whatever day the test runs: 9611 ends in three days, 9612 ended
		// yesterday, 9613 opens in two days and expires in twenty.
		siges("insert into lnd.t_pautas values (9611, '202425', 'S1', 9601, 'T1', 96, 1, 1, 1, null, ?)", day(3));
		siges("insert into lnd.t_pautas values (9612, '202425', 'S2', 9601, null, null, null, 1, 3, null, ?)", day(-1));
		siges("insert into lnd.t_pautas values (9613, '202425', 'S1', 9601, 'T2', null, null, 1, 1, ?, ?)", day(2),
				day(20));
		// Alert ids are paired with the classes by index: i = 0 gives alert 9611 with
		// AproxDtExpiracaoPauta, and i = 3 gives alert 9614 with SumarioExpirou.
		String[] classes = { LND + "AproxDtExpiracaoPauta", LND + "LancamentoPautaExpirou", LND + "PautaLancada",
				"tasks.alertas.smd.SumarioExpirou" };
		for (int i = 0; i < classes.length; i++) {
			pg("insert into msg.alert values (?, ?, 96, ?)", 9611 + i, "a" + (9611 + i), classes[i]);
			pg("insert into msg.subscription values (201, ?, 1)", 9611 + i);
		}
		pg("insert into msg.userchannel values (201, 1, 'docente@example.org', 'S')");
	}

	@After
	public void clear() throws Exception {
		// The subscription test creates this trigger; if it were left behind, it would fire on
		// sheet updates in later tests.
		siges("drop trigger if exists lnd.alert_9612_update");
		siges("delete from siges.t_sigesalerts where alertid between 9611 and 9614");
		siges("delete from lnd.t_pautas where cd_pauta between 9611 and 9613");
		siges("delete from cse.t_tbdiscip where cd_discip = 9601");
		siges("delete from csh.t_aulas where nr_detalhe = 9601");
		siges("delete from csh.t_ocupacoes where nr_detalhe = 9601");
		siges("delete from p_alerts.t_sumarios_expirados where alertid = 9614");
		siges("delete from csp.t_funcionarios where cd_funcionario = 9601");
		siges("delete from siges.t_individuo where id_individuo = 9601");
		// Cleared so that the extra staff mail is only sent in the test that sets this property.
		System.clearProperty("alertas.smd.sumarioExpirou.emailFuncionario");
		siges("delete from cse.t_epoava where cd_gru_ava = 96");
		for (String t : new String[] { "alert", "subscription", "alertdetail" }) {
			pg("delete from msg." + t + " where alertid between 9611 and 9614");
		}
		pg("delete from msg.userchannel where userid = 201");
	}

	private static Date day(int fromToday) {
		return DateConverter.addDays(new Date(), fromToday);
	}

	/**
	 * Inserts one pending event for the sheet with the given code, storing that sheet's ROWID so
	 * the alert logic can find it again; if no sheet has the code, nothing is inserted. The fixed
	 * timestamp becomes the creation date shown in the created-sheet subject.
	 */
	private static void event(int alertId, int pauta, int typeId) throws Exception {
		siges("insert into siges.t_sigesalerts select siges.seq_sigesalerts.nextval, 'F',"
				+ " timestamp '2025-03-04 10:20:30', 'LND.T_PAUTAS', ROWID, ?, ?, null from lnd.t_pautas where cd_pauta = ?",
				alertId, typeId, pauta);
	}

	/** Runs a round and gives the text of the one mail it writes. */
	private String roundWithOneMail() throws Exception {
		// Besides the report's count of one mail, the folder must hold exactly one file, so a
		// second mail written but not counted would also fail here.
		Document doc = get("alerts");
		assertEquals("1", nodes(doc, "/AlertDispatch/Event/@mails").item(0).getNodeValue());
		File[] mails = mailFolder.listFiles();
		assertEquals(1, mails.length);
		String mail = new String(Files.readAllBytes(mails[0].toPath()), StandardCharsets.UTF_8);
		assertTrue(mail.startsWith("To: docente@example.org\r\n"));
		return mail;
	}

	@Test
	public void gradeSheetNearItsDeadlineTellsTheDaysLeft() throws Exception {
		event(9611, 9611, 1);
		String mail = roundWithOneMail();
		assertTrue(mail.contains("Subject: Prazo de lan\u00e7amento de pauta a terminar\r\n"));
		assertTrue(mail, mail.contains("pauta de 9601 - Algebra (1\u00ba Semestre) com turma T1 e &eacute;poca de"
				+ " avalia&ccedil;&atilde;o Normal termina dentro de 3 dias."));
		// A second round reports no events at all, which shows the event handled above is not
		// picked up again.
		assertEquals(0, get("alerts").getElementsByTagName("Event").getLength());
	}

	@Test
	public void expiredGradeSheetNamesTheSubjectAndPeriod() throws Exception {
		event(9612, 9612, 1);
		String mail = roundWithOneMail();
		assertTrue(mail.contains("Subject: Prazo de lan\u00e7amento de pauta expirado\r\n"));
		assertTrue(mail, mail.contains("Expirou o prazo de lan&ccedil;amento da pauta de 9601 - Algebra (2\u00ba Semestre)."));
	}

	@Test
	public void createdGradeSheetTellsWhenItOpensAndExpires() throws Exception {
		event(9613, 9613, 1);
		String mail = roundWithOneMail();
		assertTrue(mail.contains("Subject: Pauta criada em 04-03-2025\r\n"));
		SimpleDateFormat f = new SimpleDateFormat("dd-MM-yyyy");
		assertTrue(mail, mail.contains("A pauta de 9601 - Algebra com turma T2 (1\u00ba Semestre) encontra-se dispon&iacute;vel"
				+ " para lan&ccedil;amento em " + f.format(day(2)) + " e expira em " + f.format(day(20)) + "."));
	}

	@Test
	public void subscriptionHooksCreateTheTriggerOnceAndDropItWithTheLastSubscription() throws Exception {
		// Removes the seeded subscription so the subscribe request below is the first for alert
		// 9612 and is the one that creates the trigger.
		pg("delete from msg.subscription where alertid = 9612");
		signIn("docente");
		try {
			get("alerts?action=subscribe&alertId=9612&channelId=1");
			assertTrue(triggerExists("ALERT_9612_UPDATE"));
			// the trigger's validation lets only a change to the expired situation (3) through
			siges("update lnd.t_pautas set cd_situacao = 2 where cd_pauta = 9611");
			siges("update lnd.t_pautas set cd_situacao = 3 where cd_pauta = 9611");
			String mail = roundWithOneMail();
			assertTrue(mail, mail.contains("da pauta de 9601 - Algebra / T1 / Normal (1\u00ba Semestre)."));
			get("alerts?action=subscribe&alertId=9612&channelId=2");
			get("alerts?action=unsubscribe&alertId=9612&channelId=1");
			// The subscription on channel 2 keeps the trigger alive after channel 1 is dropped;
			// only removing the last subscription drops it.
			assertTrue(triggerExists("ALERT_9612_UPDATE"));
			get("alerts?action=unsubscribe&alertId=9612&channelId=2");
			assertFalse(triggerExists("ALERT_9612_UPDATE"));
		} finally {
			signOut();
		}
	}

	@Test
	public void detailQueryKeepsOnlyTheUsersItFindsAndAFailedAlertStaysUnprocessed() throws Exception {
		// The query adds one to the sheet's teacher code, so it names someone other than the
		// subscriber, and the round reports zero mails.
		pg("insert into msg.alertdetail values (9611, 'detail_query',"
				+ " 'select cd_docente + 1 as cd_docente from lnd.t_pautas where rowid = ?')");
		event(9611, 9611, 1);
		assertEquals("0", nodes(get("alerts"), "/AlertDispatch/Event/@mails").item(0).getNodeValue());
		event(9612, 9612, 1);
		// A rowid of '-1' matches no sheet, so processing this event fails with a "no row" error.
		siges("update siges.t_sigesalerts set tablerowid = '-1' where alertid = 9612");
		// The same error appears in both rounds, because a failed event stays unprocessed and is
		// tried again each round.
		for (int round = 0; round < 2; round++) {
			Document doc = get("alerts");
			assertTrue(nodes(doc, "/AlertDispatch/Event[@alertId='9612']/@error").item(0).getNodeValue()
					.contains("no row"));
		}
	}

	@Test
	public void alertFunctionPutsInTheTimeBasedEventsOfSheetsNearTheirDeadline() throws Exception {
		// No event row is inserted here: the function with value 5 finds sheet 9611, three days
		// from its deadline, and the second round reports no events, so the same sheet is not
		// added twice.
		pg("insert into msg.alertdetail values (9611, 'function', 'aprox_dt_expiracao_pauta'), (9611, 'function_value', '5')");
		assertEquals("1", nodes(get("alerts"), "/AlertDispatch/Event[@alertId='9611']/@mails").item(0).getNodeValue());
		assertEquals(0, get("alerts").getElementsByTagName("Event").getLength());
	}

	@Test
	public void expiredSummaryNamesTheLessonAndAlsoMailsTheStaffAddressWithTheTeacher() throws Exception {
		// The lesson has two occupations: one whose deadline has already passed and one that
		// expires in two days. The expected body names only the first one's date.
		siges("insert into csh.t_aulas (nr_detalhe, cd_lectivo, cd_discip, cd_turma, cd_docente, hora_inicio)"
				+ " values (9601, '202425', 9601, 'T1', 9601, 600)");
		siges("insert into csh.t_ocupacoes (nr_ocupacao, nr_detalhe, campo_referencia, dt_ocupacao, dt_expiracao)"
				+ " values (2, 9601, 7, date '2025-03-10', date '2025-03-12'), (3, 9601, 7, date '2025-03-17', ?)", day(2));
		siges("insert into siges.t_individuo (id_individuo, nm_completo) values (9601, 'Ana Lima')");
		siges("insert into csp.t_funcionarios (cd_funcionario, id_individuo) values (9601, 9601)");
		pg("insert into msg.alertdetail values (9614, 'function', 'sumario_expirou')");
		// This property adds a copy to a staff address. The report still counts one mail while the
		// folder holds two files, so the copy is not counted in the mails attribute.
		System.setProperty("alertas.smd.sumarioExpirou.emailFuncionario", "secretaria@example.org");
		Document doc = get("alerts");
		assertEquals("1", nodes(doc, "/AlertDispatch/Event/@mails").item(0).getNodeValue());
		assertEquals(2, mailFolder.listFiles().length);
		String all = "";
		for (File f : mailFolder.listFiles()) {
			all += new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
		}
		// The lesson start is written as stored (600), not as a clock time.
		String body = "Expirou o prazo do sum&aacute;rio da aula de 9601 - Algebra, turma T1, de 10-03-2025 &agrave;s 600.";
		assertTrue(all, all.contains("To: docente@example.org\r\nSubject: Prazo de sum\u00e1rio expirado\r\n"));
		assertTrue(all, all.contains(body + "\r\n"));
		assertTrue(all, all.contains("To: secretaria@example.org\r\n"));
		// The staff copy adds the teacher's name and code, found through csp.t_funcionarios and
		// siges.t_individuo.
		assertTrue(all, all.contains(body + " Docente: Ana Lima (9601)."));
		assertEquals(0, get("alerts").getElementsByTagName("Event").getLength());
	}

	/**
	 * True only when exactly one trigger with this exact name is listed in information_schema.
	 */
	private static boolean triggerExists(String name) throws Exception {
		try (Connection c = SigesNetDataUtil.getSigesConnection();
				ResultSet rs = c.createStatement()
						.executeQuery("select count(*) from information_schema.triggers where trigger_name = '" + name + "'")) {
			rs.next();
			return rs.getInt(1) == 1;
		}
	}
}
