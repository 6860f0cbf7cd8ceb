package tasks.sianet;

import static org.junit.Assert.assertEquals;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import model.cse.dao.SigesStatements;
import modules.requirements.implementation.sianet.ul.inqueritos.RequirementImpl;

public class ResumoPreRequisitosTest extends SianetTestSupport {

	private static String requirement(Document doc, String name) throws Exception {
		return ((Element) nodes(doc, "/DIF/Requirements/requirement[@name='" + name + "']").item(0)).getAttribute("isvalid");
	}

	private static long passed(long aluno) throws Exception {
		return SigesStatements.count("select 1 from sia_optico.t_pre_requisitos_mat r join sia_optico.t_matriculas m"
				+ " on m.nr_matricula = r.nr_matricula and m.cd_lectivo = r.cd_lectivo where m.cd_aluno = ?"
				+ " and m.validou_pre_req = 'S'", aluno);
	}

	@Test
	public void mandatorySurveyHoldsTheStudentUntilItIsAnswered() throws Exception {
		student(20, true);
		get(WIZARD + "1");
		Document doc = get(WIZARD + "3&aceitar=true");
		// the hub sent on to the prerequisites: the ComQuest survey fails, the UL survey passes
		assertEquals("2.SIANET.4", stage(doc));
		assertEquals("false", ((Element) nodes(doc, "/DIF/Requirements").item(0)).getAttribute("allValid"));
		assertEquals("false", requirement(doc, "INQUERITOS_COMQUEST_VALIDACAO"));
		assertEquals("true", requirement(doc, "INQUERITOS_SATISFACAO_UL_VALIDACAO"));
		assertEquals(0, passed(9700020));

		siges("update comquest.t_inqueritos_aluno set respondido = 'S' where cd_aluno = 9700020");
		doc = get(WIZARD + "4");
		assertEquals("2.SIANET.2", stage(doc));
		assertEquals(2, passed(9700020));
	}

	/**
	 * Only mandatory ComQuest surveys hold the student (the two checks' results were swapped); the
	 * UL survey is asked for each student (the first answer served them all).
	 */
	@Test
	public void pendingSurveyThatIsNotMandatoryDoesNotHold() throws Exception {
		student(21, false);
		get(WIZARD + "1");
		assertEquals("2.SIANET.2", stage(get(WIZARD + "3&aceitar=true")));
		assertEquals(2, passed(9700021));

		student(12, false);
		siges("update inqueritos_ul.t_estado_inquerito set preenchido = 'N' where cd_aluno = 9700012");
		get(WIZARD + "1");
		Document doc = get(WIZARD + "3&aceitar=true");
		assertEquals("2.SIANET.4", stage(doc));
		assertEquals("false", requirement(doc, "INQUERITOS_SATISFACAO_UL_VALIDACAO"));
		siges("update inqueritos_ul.t_estado_inquerito set preenchido = 'S' where cd_aluno = 9700012");
		assertEquals("2.SIANET.2", stage(get(WIZARD + "4")));
	}

	/**
	 * Survey services that take the connection and never answer count as unreachable, and the
	 * prerequisites page still answers (it waited for them without end).
	 */
	@Test
	public void surveyServicesThatNeverAnswerCountAsUnreachable() throws Exception {
		student(16, false);
		String ul = RequirementImpl.URL_INQUERITOS_UL;
		// listens but never accepts: the connection is made, and no answer ever comes
		try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
			String url = "http://127.0.0.1:" + silent.getLocalPort() + "/";
			System.setProperty("comquest.url", url);
			RequirementImpl.URL_INQUERITOS_UL = url;
			get(WIZARD + "1");
			Document doc = Executors.newSingleThreadExecutor().submit(() -> get(WIZARD + "3&aceitar=true"))
					.get(60, TimeUnit.SECONDS);
			assertEquals("2.SIANET.4", stage(doc));
			assertEquals("false", requirement(doc, "INQUERITOS_COMQUEST_VALIDACAO"));
			assertEquals("false", requirement(doc, "INQUERITOS_SATISFACAO_UL_VALIDACAO"));
		} finally {
			System.clearProperty("comquest.url");
			RequirementImpl.URL_INQUERITOS_UL = ul;
		}
	}
}
