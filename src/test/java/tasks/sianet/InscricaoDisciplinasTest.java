/*
 * Walks a signed-in student through the wizard's discipline tabs over HTTP: the hub (stage 1),
 * accepting the terms (stage 3), the normal tab (stage 5), another course's extracurricular tab
 * (SIA-DISC-X), and the confirmation (stage 6). Ticks are sent as a Normais or ExtraCurriculares
 * parameter of URL-encoded 'discipline.x=1' pairs joined by ';'. The session keeps the ticks
 * between requests, which each test reads back from the tab's table rows. Saves at stage 6 are
 * checked in the database through SigesStatements.
 */
package tasks.sianet;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import model.cse.dao.SigesStatements;

/** The discipline tabs (stage 5, SIA-DISC-X) and the confirmation (stage 6) of a student past the prerequisites. */
public class InscricaoDisciplinasTest extends SianetTestSupport {

	private static String rows(Document doc, String table) throws Exception {
		// Reads one tab's rows, given by the Response name such as Normais or Melhorias.
		NodeList rows = nodes(doc, "/DIF/Response[@name='" + table + "']/DifFilteringTable/Row");
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < rows.getLength(); i++) {
			Element row = (Element) rows.item(i);
			// Keeps the part of each row id before the first dot and stars the selected rows, so
			// rows 970104.x (selected) and 970105.x give '970104* 970105'.
			s.append(row.getAttribute("id").split("\\.")[0]).append(row.getAttribute("selected").equals("true") ? "*" : "")
					.append(' ');
		}
		return s.toString().trim();
	}

	@Test
	public void tabsListTheDisciplinesAndKeepTheTicks() throws Exception {
		student(22, false);
		// 970103 was passed in 202324 with 12, so it is offered under Melhorias rather than
		// Normais.
		siges("insert into cse.t_inscri (cd_lectivo, cd_duracao, cd_curso, cd_aluno, cd_discip, nr_nota_fim)"
				+ " values ('202324', '1S', 9701, 9700022, 970103, 12)");
		get(WIZARD + "1");
		get(WIZARD + "3&aceitar=true");
		Document doc = get(WIZARD + "5&periodoId=1S");
		assertEquals("970104 970105 970101", rows(doc, "Normais"));
		// the discipline passed the year before may be improved
		assertEquals("970103", rows(doc, "Melhorias"));
		// %3D is '=' and %3B is ';', so the parameter decodes to '970104.x=1;970101.x=1'.
		doc = get(WIZARD + "5&periodoId=1S&Normais=970104.x%3D1%3B970101.x%3D1");
		assertEquals("970104* 970105 970101*", rows(doc, "Normais"));
		// Plan 1, branch 0 of course 9702 offers that course's disciplines as extracurricular.
		doc = get("page?stage=SIA-DISC-X&periodoId=1S&cdCurso=9702&cdPlano=1&cdRamo=0");
		assertEquals("970201", rows(doc, "ExtraCurriculares"));
		doc = get("page?stage=SIA-DISC-X&periodoId=1S&cdCurso=9702&cdPlano=1&cdRamo=0&ExtraCurriculares=970201.x%3D1");
		assertEquals("970201*", rows(doc, "ExtraCurriculares"));
		// unticked again: no longer kept
		assertEquals("970104* 970105 970101", rows(get(WIZARD + "5&periodoId=1S&Normais=970101.x%3D0"), "Normais"));
	}

	@Test
	public void confirmationShowsThePendingChangesAndSavesThem() throws Exception {
		student(23, false);
		get(WIZARD + "1");
		get(WIZARD + "3&aceitar=true");
		get(WIZARD + "5&periodoId=1S");
		get(WIZARD + "5&periodoId=1S&Normais=970104.x%3D1%3B970105.x%3D1");
		get("page?stage=SIA-DISC-X&periodoId=1S&cdCurso=9702&cdPlano=1&cdRamo=0");
		get("page?stage=SIA-DISC-X&periodoId=1S&cdCurso=9702&cdPlano=1&cdRamo=0&ExtraCurriculares=970201.x%3D1");
		Document doc = get(WIZARD + "6");
		// Three ticks (970104, 970105 and extracurricular 970201) show as three rows to insert,
		// whose ECTS sum to 13.5.
		assertEquals(3, nodes(doc, "//Datatable/Rows/Row[Column[@id='ACCAO']='${TOINSERT}']").getLength());
		assertEquals("13.5", nodes(doc, "/DIF/Response[@name='ectsInscritosGlobal']").item(0).getTextContent());
		// saved in one call, then on to the validation (stage 10)
		assertEquals("2.SIANET.10", stage(get(WIZARD + "6&gravarPreInscricoes=true")));
		assertEquals(3, SigesStatements.count("select 1 from sia_optico.t_inscri s join sia_optico.t_matriculas m"
				+ " on m.nr_matricula = s.nr_matricula and m.cd_lectivo = s.cd_lectivo where m.cd_aluno = 9700023"
				+ " and s.cd_pendente = 'P'"));
		// The extracurricular row is saved with cd_tip_ins '4'.
		assertEquals(1, SigesStatements.count("select 1 from sia_optico.t_inscri s join sia_optico.t_matriculas m"
				+ " on m.nr_matricula = s.nr_matricula and m.cd_lectivo = s.cd_lectivo where m.cd_aluno = 9700023"
				+ " and s.cd_tip_ins = '4' and s.cd_discip = 970201"));
	}

	/** A discipline ticked twice (as normal and as extracurricular) is refused with the page's message. */
	@Test
	public void disciplineTakenTwiceAnswersThePagesMessage() throws Exception {
		student(25, false);
		get(WIZARD + "1");
		get(WIZARD + "3&aceitar=true");
		get(WIZARD + "5&periodoId=1S");
		get(WIZARD + "5&periodoId=1S&Normais=970101.x%3D1");
		get("page?stage=SIA-DISC-X&periodoId=1S&cdCurso=9701&cdPlano=1&cdRamo=0");
		get("page?stage=SIA-DISC-X&periodoId=1S&cdCurso=9701&cdPlano=1&cdRamo=0&ExtraCurriculares=970101.x%3D1");
		// The same discipline as both normal and extracurricular makes the save fail: the stage
		// stays at 6 with the duplicate message, and nothing is written.
		Document doc = get(WIZARD + "6&gravarPreInscricoes=true");
		assertEquals("2.SIANET.6", stage(doc));
		assertEquals("[970101] Programacao (1S) -", nodes(doc, "/DIF/Response[@name='error']").item(0).getTextContent().trim());
		assertEquals("true", nodes(doc, "/DIF/Response[@name='erroMensagensDuplicadas']").item(0).getTextContent());
		assertEquals(0, SigesStatements.count("select 1 from sia_optico.t_inscri s join sia_optico.t_matriculas m"
				+ " on m.nr_matricula = s.nr_matricula and m.cd_lectivo = s.cd_lectivo where m.cd_aluno = 9700025"));
	}

	/** An extracurricular discipline with no ECTS in its plan is saved and the matricula read again. */
	@Test
	public void aDisciplineWithoutECTSIsSaved() throws Exception {
		student(15, false);
		// The plan's ECTS is cleared only for this test; the finally block restores 5, since other
		// tests count 970201's credits.
		siges("update cse.t_plandis set nr_cre_eur = null where cd_curso = 9702 and cd_discip = 970201");
		try {
			get(WIZARD + "1");
			get(WIZARD + "3&aceitar=true");
			get(WIZARD + "5&periodoId=1S");
			get(WIZARD + "5&periodoId=1S&Normais=970104.x%3D1");
			get("page?stage=SIA-DISC-X&periodoId=1S&cdCurso=9702&cdPlano=1&cdRamo=0");
			get("page?stage=SIA-DISC-X&periodoId=1S&cdCurso=9702&cdPlano=1&cdRamo=0&ExtraCurriculares=970201.x%3D1");
			assertEquals("2.SIANET.10", stage(get(WIZARD + "6&gravarPreInscricoes=true")));
		} finally {
			siges("update cse.t_plandis set nr_cre_eur = 5 where cd_curso = 9702 and cd_discip = 970201");
		}
	}

	/** A discipline of another course's plan in which the student is already enrolled shows that state. */
	@Test
	public void definitiveExtracurricularKeepsItsState() throws Exception {
		student(13, false);
		siges("delete from cse.t_inscri where cd_aluno = 9700013");
		// A definitive 202425 enrolment in 970201 under course 9701 makes that discipline's row in
		// the 9702 tab show the definitive state.
		siges("insert into cse.t_inscri (cd_lectivo, cd_duracao, cd_curso, cd_aluno, cd_discip)"
				+ " values ('202425', '1S', 9701, 9700013, 970201)");
		get(WIZARD + "1");
		get(WIZARD + "3&aceitar=true");
		get(WIZARD + "5&periodoId=1S");
		Document doc = get("page?stage=SIA-DISC-X&periodoId=1S&cdCurso=9702&cdPlano=1&cdRamo=0");
		assertEquals("${DEFINITIVA_FORA_SISTEMA}", text(doc, "//Row/Column[@name='ESTADO']"));
	}
}
