/*
 * Checks the wizard's hub (stage 1) and history form (stage 2). A student who has not accepted the
 * terms is sent to them (stage 3), and accepting returns through the hub to the history form with
 * plan, regime and state filled. The form's look-ups, chosen by the _AJAX_ parameter, each answer
 * an XML list that the tests read by XPath. Without a signed-in student the hub answers an error.
 */
package tasks.sianet;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ObterHistoricoTest extends SianetTestSupport {

	@Test
	public void hubSendsToTheTermsAndAcceptingThemReturnsToIt() throws Exception {
		student(10, false);
		Document doc = get(WIZARD + "1");
		assertEquals("2.SIANET.3", stage(doc));
		// termosValidados 'N' is why the hub answered the terms stage.
		assertEquals("N", nodes(doc, "/DIF/Response[@name='termosValidados']").item(0).getTextContent());

		// signed out and in again, the student carries on: the ended session's lock is free
		signOut();
		signIn("sia10");
		assertEquals("2.SIANET.3", stage(get(WIZARD + "1")));
		// accepted: the hub runs again and, past the prerequisites, answers the history form
		doc = get(WIZARD + "3&aceitar=true");
		assertEquals("2.SIANET.2", stage(doc));
		assertEquals("1", nodes(doc, "/DIF/Response[@name='planoSelect']").item(0).getTextContent());
		assertEquals("Diurno", nodes(doc, "/DIF/Response[@name='nomeRegime']").item(0).getTextContent());
		assertEquals("P", nodes(doc, "/DIF/Response[@name='estado']").item(0).getTextContent());
	}

	@Test
	public void historyFormAnswersItsAjaxLookUps() throws Exception {
		student(11, false);
		get(WIZARD + "1");
		// Every look-up goes to stage 2 with _AJAX_ naming the look-up and its own parameters
		// after it.
		String ajax = WIZARD + "2&_AJAX_=";
		NodeList ramos = nodes(get(ajax + "loadRamos&cdCurso=9701&cdPlano=1"), "/DIF/RamoList/L");
		assertEquals(2, ramos.getLength());
		assertEquals("Redes", ((Element) ramos.item(1)).getAttribute("descricao"));
		// branch 1 has disciplines in the first semester only
		NodeList periodos = nodes(get(ajax + "loadPeriodos&cdCurso=9701&cdPlano=1&cdRamo=1"), "/DIF/PeriodosList/L");
		assertEquals(1, periodos.getLength());
		assertEquals("1S", ((Element) periodos.item(0)).getAttribute("periodoId"));
		assertEquals(3, nodes(get(ajax + "loadAnosCurriculares&cdPlano=1&cdRamo=0"), "/DIF/AnosCurrList/L").getLength());
		assertEquals("1.o Ciclo", ((Element) nodes(get(ajax + "loadCiclos&cd_curso=9701&cd_plano=1&cd_ramo=0&anoSemestre=1"),
				"/DIF/CiclosList").item(0)).getAttribute("descricao"));
		assertEquals("2", ((Element) nodes(get(ajax + "loadTiposAluno&regimeEstudoParam=TP"), "/DIF/TipoAluno").item(0))
				.getAttribute("tipoAlunoId"));
		// 'duracao=1S&optSeleccionadas=2:' stores student type 2 for 1S and answers the stored
		// types' description.
		assertEquals("Trabalhador-estudante", ((Element) nodes(get(ajax + "saveAndGetTiposAluno&duracao=1S&optSeleccionadas=2:"),
				"/DIF/TiposAlunosList").item(0)).getAttribute("tiposAluno"));
	}

	@Test
	public void withoutAStudentTheHubAnswersItsError() throws Exception {
		// Signing out leaves no student in the session, so the hub cannot load the student and
		// course data.
		signOut();
		Document doc = get(WIZARD + "1");
		assertEquals("failed", doc.getDocumentElement().getAttribute("status"));
		assertEquals("Dados do aluno e curso", nodes(doc, "/DIF/Error").item(0).getTextContent());
	}
}
