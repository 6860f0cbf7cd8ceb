/*
 * Drives the self-registration wizard over HTTP stage by stage, on SIGES and repository rows made
 * once for the class, with mail written as files to a temporary folder. questions() takes a
 * student through stages 2 and 3, moradas() reads the addresses stage 3 offers, and
 * activationCodes() reads the stored activation codes back from the repository. Some tests swap
 * the default CookieHandler between two CookieManager objects to act as two browser sessions of
 * one person. fresh() signs out and clears the stored activations before each test.
 */
package tasks.sigesadmin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import controller.DIFServer;
import model.dao.DataUtil;
import tasks.HostTestSupport;

/** The self-registration stages as a new student meets them, on rows the test makes. */
public class AutoRegistoTest extends HostTestSupport {

	/**
	 * The stage number is appended to this prefix.
	 */
	private static final String AR = "DIFTasks?_AP_=1&_SR_=AUTOREG&_ST_=";
	/**
	 * Folder that receives each sent mail as a file; tests count and read its files.
	 */
	private static File mail;

	@BeforeClass
	public static void rows() throws Exception {
		// Pointing mail.folder at a new temporary folder lets the tests read the mails sent.
		mail = Files.createTempDirectory("armail").toFile();
		System.setProperty("mail.folder", mail.getPath());
		// Deleting first lets the class rerun over rows a failed run left behind.
		siges("delete from cse.t_alunos where cd_aluno between 97000001 and 97000009");
		siges("delete from siges.t_individuo where id_individuo in (97001, 97003)");
		String person = "insert into siges.t_individuo (id_individuo, nm_completo, nr_contrib, dt_nascimento, ds_email,"
				+ " ds_morada) values (?, ?, ?, date '1990-05-04', ?, ?)";
		siges(person, 97001, "Marta Sofia Reis", "123456789", "marta@example.org", "Rua das Flores 12, 3 Esq");
		siges(person, 97003, "Joao Pedro Lima", "987654321", "joao@example.org", "Avenida Central 3, Lisboa");
		// Person 97001 gets two student records, in courses 9701 and 9702, under one user name,
		// which makes stage 2 list the repeated records; 97003 has one.
		String aluno = "insert into cse.t_alunos (cd_curso, cd_aluno, id_individuo, username_netpa, ds_password) values (?, ?, ?, ?, ?)";
		siges(aluno, 9701, 97000001, 97001, "marta", "segredo");
		siges(aluno, 9702, 97000002, 97001, "marta", "segredo");
		siges(aluno, 9701, 97000003, 97003, "joao", "segredo");
		pg("delete from sigesadmin.loginformulas where groupid in (3, 6, 7)");
		// Group 3's formula builds the login from the student code, e.g. student 97000003 gives
		// al97000003, as the account test expects.
		pg("insert into sigesadmin.loginformulas values (3, 'Alunos', 'al${cd_aluno}', 'NEW', 'true')");
		// Together with group 3 these make the three groups the profile stage offers.
		pg("insert into sigesadmin.loginformulas values (6, 'Funcionarios', null, 'NEW', 'false'), (7, 'Docentes', null, 'NEW', 'false')");
		pg("delete from sigesadmin.registrationquestions where groupid in (3, 6, 7)");
		// Question id, group, question code and priority H or L: students are asked NIF first,
		// then birth date or phone, and teachers only NIF.
		String question = "insert into sigesadmin.registrationquestions values (?, ?, ?, ?)";
		pg(question, "NIF", 3, 1001, "H");
		pg(question, "DTNASCIMENTO", 3, 1002, "L");
		pg(question, "TELEFONE", 3, 1003, "L");
		pg(question, "NIF", 7, 1001, "H");
		// a teacher, staff member 97100, with a class in a period that runs today
		siges("delete from csp.t_funcionarios where cd_funcionario = 97100");
		siges("delete from siges.t_individuo where id_individuo = 97100");
		siges(person, 97100, "Ana Lopes", "111222333", "ana@example.org", "Largo do Rato 1, Lisboa");
		siges("insert into csp.t_funcionarios (cd_funcionario, id_individuo, activo, cd_docente, username_netpa, ds_password)"
				+ " values (97100, 97100, 'S', 'S', 'anad', 'segredo')");
		siges("delete from cse.t_periodos where cd_lectivo = '209899'");
		// The period runs from nine days before to nine days after the moment the test runs, so
		// the teacher's class falls in a current period on any day.
		long day = 24L * 3600 * 1000, now = System.currentTimeMillis();
		siges("insert into cse.t_periodos values ('209899', 'S1', ?, ?)", new java.sql.Date(now - 9 * day),
				new java.sql.Date(now + 9 * day));
		siges("insert into csd.t_doc_turma values ('209899', 'S1', 101, 'T1', 97100)");
	}

	@AfterClass
	public static void noMail() {
		// Clears the property so later test classes do not write mail to this folder.
		System.clearProperty("mail.folder");
	}

	@Before
	public void fresh() throws Exception {
		signOut();
		// The pattern matches student codes 97000001 to 97000009, so activationCodes() starts each
		// test empty.
		pg("delete from sigesadmin.activationregistrations where cd_aluno like '970000%'");
	}

	/** Stages 2 and 3: the user name and password of the student of that course, with one question asked. */
	private static Document questions(String codigo) throws Exception {
		// The first request signs in with one profile and one question; when codigo is given, a
		// second request picks one of the repeated records by course and student code.
		Document doc = get(AR + "2&usernm=marta&passwd=segredo&perfis=3&AUTOREG_N_PERGUNTAS=1");
		// A null codigo returns the table of repeated records without choosing.
		return codigo == null ? doc : get(AR + "2&AUTOREG_N_PERGUNTAS=1&codigo=" + codigo);
	}

	/** The addresses that stage 3 offers, as shown. */
	private static List<String> moradas(Document doc) throws Exception {
		List<String> shown = new ArrayList<String>();
		// The entry whose Id is a single space is left out.
		NodeList lines = nodes(doc, "//List_MORADA/L[@Id!=' ']/@Desc");
		for (int i = 0; i < lines.getLength(); i++) {
			shown.add(lines.item(i).getTextContent());
		}
		return shown;
	}

	private static List<String> activationCodes() throws Exception {
		List<String> codes = new ArrayList<String>();
		// Try-with-resources closes the result set and the connection even when a read fails.
		try (Connection c = DataUtil.getRepositoryConnection(); ResultSet rs = c.createStatement().executeQuery(
				"select activacaoid from sigesadmin.activationregistrations where cd_aluno like '970000%'")) {
			while (rs.next()) {
				codes.add(rs.getString(1));
			}
		}
		return codes;
	}

	@Test
	public void theProfileStageOffersTheGroupsWithAFormulaAndItsAjaxGivesTheFormula() throws Exception {
		Document doc = get(AR + "1");
		assertEquals("Alunos", text(doc, "//SelectablePerfis/L[@groupId='3']/@groupName"));
		// Three groups have a formula row: 3, 6 and 7.
		assertEquals(3, nodes(doc, "//SelectablePerfis/L").getLength());
		assertEquals("true", text(doc, "//Response[@name='permiteAutoRegistoAlunos']"));
		assertEquals("NEW", text(get(AR + "1&_AJAX_=loadFormulaOptions&group_id=3"), "//Formula/@formulaNewUsers"));
	}

	@Test
	public void severalStudentRecordsGiveTheTableAndTheChosenOneGetsTheQuestions() throws Exception {
		Document doc = questions(null);
		assertEquals("2", text(doc, "//UtilizadoresRepetidos/@count"));
		assertEquals("9702.97000002", text(doc, "//UtilizadoresRepetidos/L[2]/@codigo"));
		assertEquals("N", text(doc, "//Response[@name='naoExiste']"));
		// A code matching none of her records answers naoExiste S.
		assertEquals("S", text(get(AR + "2&codigo=1.2"), "//Response[@name='naoExiste']"));

		doc = questions("9701.97000001");
		assertEquals("1.AUTOREG.3", doc.getDocumentElement().getAttribute("stage"));
		assertEquals("NIF", text(doc, "//HighPriorityQuestions/L/@questionId"));
		// the phone is not in the record: only the birth date is asked of the low-priority questions
		assertEquals("DTNASCIMENTO", text(doc, "//LowPriorityQuestions[@count='1']/L/@questionId"));
		// her own address once among the others' (Joao's too), each once and cut to 20 characters
		List<String> moradas = moradas(doc);
		assertEquals(1, Collections.frequency(moradas, "Rua das Flores 12, 3..."));
		assertEquals(1, Collections.frequency(moradas, "Avenida Central 3, L..."));
		assertEquals(new HashSet<String>(moradas).size(), moradas.size());
		for (String m : moradas) {
			// Twenty characters plus "..." give at most 23.
			assertTrue(m, m.endsWith("...") && m.length() <= 23);
		}
	}

	@Test
	public void theMailStageStoresTheCodeAndMailsItAndAStartedProcessGetsTheSameCodeAgain() throws Exception {
		// The default manager is the first session; a new manager starts a second one, and both
		// reach stage 3 for the same record.
		CookieManager first = (CookieManager) CookieHandler.getDefault();
		questions("9701.97000001");
		CookieManager second = new CookieManager();
		CookieHandler.setDefault(second);
		questions("9701.97000001");

		// The registration base address, percent-encoded so it travels as one query value; the
		// mails must carry a link to stage 6.
		String base = "http%3A%2F%2F127.0.0.1%2FDIFTasks%3F_AP_%3D1%26_SR_%3DAUTOREG%26_ST_%3D6";
		// an e-mail other than the one in SIGES goes back to the questions, and nothing is stored
		assertEquals("1.AUTOREG.3", get(AR + "4&dsemail=outro@example.org&AUTOREG_URL_BASE_REGISTO=" + base)
				.getDocumentElement().getAttribute("stage"));
		// The refused address stores no activation.
		assertEquals(0, activationCodes().size());
		CookieHandler.setDefault(first);
		// Counting before the mail stage lets the assertion below ignore mails sent earlier in the
		// class.
		int before = mail.list().length;
		get(AR + "4&dsemail=marta@example.org&AUTOREG_URL_BASE_REGISTO=" + base);
		List<String> codes = activationCodes();
		assertEquals(1, codes.size());
		// One code of ten characters for the one record.
		assertEquals(10, codes.get(0).length());
		// the started process's code goes to the address stored with it, not to the one asked now
		CookieHandler.setDefault(second);
		get(AR + "4&dsemail=outro@example.org&AUTOREG_URL_BASE_REGISTO=" + base);
		CookieHandler.setDefault(first);

		// The second session stores no new code, yet one more mail is sent: two in all, each to
		// the person's SIGES address and each carrying the one stored code.
		assertEquals(codes, activationCodes());
		File[] mails = mail.listFiles();
		assertEquals(before + 2, mails.length);
		for (File f : mails) {
			String m = new String(Files.readAllBytes(f.toPath()), "UTF-8");
			assertTrue(m.contains("To: marta@example.org") && m.contains("_ST_=6&VALCOD=" + codes.get(0)));
		}
	}

	@Test
	public void theAccountStageCreatesALoginThatSignsInAndASecondRunIsRefused() throws Exception {
		// A single record skips the table and goes straight to the questions.
		Document doc = get(AR + "2&usernm=joao&passwd=segredo&perfis=3&AUTOREG_N_PERGUNTAS=1");
		assertEquals("NIF", text(doc, "//HighPriorityQuestions/L/@questionId"));
		// Stage 5 creates the account: the login from group 3's formula and a password of eight
		// characters.
		doc = get(AR + "5");
		assertEquals("al97000003", text(doc, "//TaskAtributes/@utilizador"));
		String password = text(doc, "//TaskAtributes/@password");
		assertEquals(8, password.length());

		// Signing in on /login with the new login and password must answer 200.
		HttpURLConnection login = (HttpURLConnection) new URL("http://127.0.0.1:" + DIFServer.port(server)
				+ "/login?login=al97000003&password=" + password).openConnection();
		assertEquals(200, login.getResponseCode());

		signOut();
		doc = get(AR + "2&usernm=joao&passwd=segredo&perfis=3&AUTOREG_N_PERGUNTAS=1");
		// Once registered, the same request falls back to stage 1 with the alert
		// ALLREADYREGISTERED.
		assertEquals("1.AUTOREG.1", doc.getDocumentElement().getAttribute("stage"));
		assertEquals("ALLREADYREGISTERED", text(doc, "//Alert/@id"));
	}

	@Test
	public void aTeacherRegistersAsATeacherWhileTeachingAndNeverAsStaff() throws Exception {
		// The teacher is refused as staff (profile 6) with FUNCIONARIOINTEGRITYERROR but accepted
		// as teacher (profile 7).
		assertEquals("FUNCIONARIOINTEGRITYERROR", text(get(AR + "2&usernm=anad&passwd=segredo&perfis=6"), "//Alert/@id"));
		Document doc = get(AR + "2&usernm=anad&passwd=segredo&perfis=7");
		assertEquals("NIF", text(doc, "//HighPriorityQuestions/L/@questionId"));
		// the one employee with an address: her own alone
		assertEquals(Arrays.asList("Largo do Rato 1, Lis..."), moradas(doc));
		// Without a class in the current period she is no longer an active teacher, and the stage
		// answers DOCENTENOTACTIVEANOLECTIVOPERIODO.
		siges("delete from csd.t_doc_turma where cd_docente = 97100");
		signOut();
		assertEquals("DOCENTENOTACTIVEANOLECTIVOPERIODO",
				text(get(AR + "2&usernm=anad&passwd=segredo&perfis=7"), "//Alert/@id"));
		// The class is put back, since the rows are made once for the whole class of tests.
		siges("insert into csd.t_doc_turma values ('209899', 'S1', 101, 'T1', 97100)");
	}

	@Test
	public void withoutAQuestionCountAllTheLowPriorityQuestionsAreAsked() throws Exception {
		get(AR + "2&usernm=marta&passwd=segredo&perfis=3");
		Document doc = get(AR + "2&codigo=9701.97000001");
		assertEquals("DTNASCIMENTO", text(doc, "//LowPriorityQuestions[@count='1']/L/@questionId"));
	}

	@Test
	public void theMailStageOfAPersonRegisteredMeanwhileAnswersItsError() throws Exception {
		// The second session reaches stage 3 first; the first then completes stage 5, registering
		// the person, and the second's mail stage finds no pending activation and answers this
		// error.
		CookieManager first = (CookieManager) CookieHandler.getDefault();
		CookieManager second = new CookieManager();
		CookieHandler.setDefault(second);
		questions("9702.97000002");
		CookieHandler.setDefault(first);
		questions("9702.97000002");
		get(AR + "5");
		CookieHandler.setDefault(second);
		Document doc = get(AR + "4&dsemail=marta@example.org&AUTOREG_URL_BASE_REGISTO=x");
		CookieHandler.setDefault(first);
		assertEquals("Nao existe registo de activacao pendente para este utilizador.", text(doc, "/DIF/Error"));
	}
}
