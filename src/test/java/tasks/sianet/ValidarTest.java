package tasks.sianet;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** The validation (stage 10) of the pre-enrolments: Fisica requires Algebra, which the student has not passed. */
public class ValidarTest extends SianetTestSupport {

	/** Saves the ticked disciplines of the first semester and waits for the background validation. */
	private static void saveAndValidate(String ticks) throws Exception {
		get(WIZARD + "5&periodoId=1S");
		get(WIZARD + "5&periodoId=1S&Normais=" + ticks);
		get(WIZARD + "6&gravarPreInscricoes=true");
		// At most 50 polls 100 ms apart, about 5 seconds. A validation still running then is left
		// for the assertions to catch.
		for (int i = 0; i < 50 && !"FINISHED".equals(((Element) nodes(get(WIZARD + "10&_AJAX_=checkSiaProcess"),
				"/DIF/ISS").item(0)).getAttribute("status")); i++) {
			Thread.sleep(100);
		}
	}

	@Test
	public void validationNamesTheBrokenRuleAndPassesWithoutIt() throws Exception {
		student(24, false);
		get(WIZARD + "1");
		get(WIZARD + "3&aceitar=true");
		// URL-encoded "970104.x=1;970105.x=1": both disciplines ticked.
		saveAndValidate("970104.x%3D1%3B970105.x%3D1");
		Document doc = get(WIZARD + "10");
		Element validacao = (Element) nodes(doc, "//VALINSCRI/Duracao[@id='1S']/Validacao").item(0);
		assertEquals("N", validacao.getAttribute("PREC"));
		Element regra = (Element) nodes(doc, "//RegrasDisciplinas/RegraDisciplina").item(0);
		assertEquals("970105", regra.getAttribute("disciplina"));
		assertEquals("false", nodes(doc, "/DIF/Response[@name='isRegrasValidas']").item(0).getTextContent());
		Element precedencia = (Element) nodes(get(WIZARD + "10&_AJAX_=loadValidationDescription&keyid=PREC&duracaoid=1S"),
				"/DIF/PrecedenciasList/Precedencia").item(0);
		assertEquals("Algebra", precedencia.getAttribute("dsDiscipPre"));

		// without Fisica the validation passes and the wizard goes on to finalising (stage 12, then its end page 13)
		saveAndValidate("970105.x%3D0");
		assertEquals("2.SIANET.13", stage(get(WIZARD + "10")));
	}
}
