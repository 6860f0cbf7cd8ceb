package tasks.sianet;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import model.cse.dao.SigesStatements;

public class ResumoPreRequisitosTest extends SianetTestSupport {

	/**
	 * The isvalid attribute of the named requirement. A name not in the answer ends in a
	 * NullPointerException.
	 */
	private static String requirement(Document doc, String name) throws Exception {
		return ((Element) nodes(doc, "/DIF/Requirements/requirement[@name='" + name + "']").item(0)).getAttribute("isvalid");
	}

	/**
	 * Prerequisite rows stored for those of the student's enrolments marked as having passed them.
	 * The join matches on both the enrolment number and the year.
	 */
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
		// Nothing is stored while any requirement fails.
		assertEquals(0, passed(9700020));

		// Answering the survey in its table is enough; stage 4 checks again when called.
		siges("update comquest.t_inqueritos_aluno set respondido = 'S' where cd_aluno = 9700020");
		doc = get(WIZARD + "4");
		assertEquals("2.SIANET.2", stage(doc));
		// Two rows once both checks pass.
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

		// The UL survey is marked as not filled for this student only.
		student(12, false);
		siges("update inqueritos_ul.t_estado_inquerito set preenchido = 'N' where cd_aluno = 9700012");
		get(WIZARD + "1");
		Document doc = get(WIZARD + "3&aceitar=true");
		assertEquals("2.SIANET.4", stage(doc));
		assertEquals("false", requirement(doc, "INQUERITOS_SATISFACAO_UL_VALIDACAO"));
		siges("update inqueritos_ul.t_estado_inquerito set preenchido = 'S' where cd_aluno = 9700012");
		assertEquals("2.SIANET.2", stage(get(WIZARD + "4")));
	}
}
