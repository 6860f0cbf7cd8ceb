/*
 * Drives stage CSE-BOLETIM over two countries, two counties and one parish of district 95, and two
 * students of course 9501. The tests check the student record form, the AJAX list of counties of a
 * district and the AJAX tax-number check. Rows are deleted and inserted again before each test, so
 * every test sees the same data.
 */
package tasks.csenet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import controller.DIFServer;
import tasks.HostTestSupport;

public class BoletimMatriculaTest extends HostTestSupport {

	private static final String STAGE = "page?stage=CSE-BOLETIM";

	@Before
	public void rows() throws Exception {
		siges("delete from cse.t_alunos where cd_curso = 9501");
		siges("delete from siges.t_individuo where id_individuo in (95010001, 95010002)");
		siges("delete from siges.t_tbfreguesias where cd_distrito = '95'");
		siges("delete from siges.t_tbconcelhos where cd_distrito = '95'");
		siges("delete from siges.t_tbpaises where cd_pais in (9501, 9502)");
		siges("insert into siges.t_tbpaises (cd_pais, ds_pais, cd_iso) values (9501, 'Portugal', 'PT'), (9502, 'Espanha', 'ES')");
		siges("insert into siges.t_tbconcelhos values ('95', '02', 'Sintra'), ('95', '01', 'Cascais')");
		siges("insert into siges.t_tbfreguesias values ('95', '01', '07', 'Estoril')");
		// The parish code 950107 joins district 95, county 01 and parish 07, which is how the form
		// arrives at Estoril and Cascais rather than Sintra.
		siges("insert into siges.t_individuo (id_individuo, nm_completo, nr_contrib, cd_freguesia, ds_morada) values "
				+ "(95010001, 'Rita Ficha', '123456789', '950107', 'Rua A'), (95010002, 'Outro Aluno', null, null, null)");
		siges("insert into cse.t_alunos (cd_curso, cd_aluno, id_individuo, ds_password) values "
				+ "(9501, 95010001, 95010001, 'segredo'), (9501, 95010002, 95010002, null)");
	}

	@Test
	public void formShowsTheStudentsRecordAndFailsForAnUnknownStudent() throws Exception {
		Document doc = get(STAGE + "&cd_curso=9501&cd_aluno=95010001");
		Element ficha = (Element) nodes(doc, "/DIF/Response[@name='FichaAluno']/FichaAluno").item(0);
		assertEquals("Rita Ficha", ficha.getAttribute("nmAlunoInt"));
		assertEquals("Estoril", ficha.getAttribute("dsFreguesia"));
		assertEquals("Cascais", ficha.getAttribute("dsConcelho"));
		// The student has a stored password, yet the form's attribute is empty, so the password is
		// not sent back.
		assertEquals("", ficha.getAttribute("dsPassword"));

		doc = get(STAGE + "&cd_curso=9501&cd_aluno=95019999");
		assertEquals("failed", doc.getDocumentElement().getAttribute("status"));
		assertEquals(0, nodes(doc, "//FichaAluno").getLength());
	}

	@Test
	public void countyListOfADistrictIsAnAjaxLookUp() throws Exception {
		// Options come sorted by code: Cascais ('01') comes first although it was inserted after
		// Sintra ('02').
		NodeList options = nodes(get(STAGE + "&_AJAX_=loadCombo&combo=concelho&cdDistrito=95"), "/DIF/Combo/Option");
		assertEquals(2, options.getLength());
		assertEquals("01", ((Element) options.item(0)).getAttribute("value"));
		assertEquals("Sintra", ((Element) options.item(1)).getAttribute("descricao"));
	}

	/**
	 * Returns the raw body, because the validation answer is JSON, not XML; it overloads the
	 * inherited text(Node, String).
	 */
	private static String text(String pathAndQuery) throws Exception {
		try (InputStream in = new URL("http://127.0.0.1:" + DIFServer.port(server) + "/" + pathAndQuery).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	private static String nif(String nr, int pais) throws Exception {
		return text(STAGE + "&_AJAX_=validateNrContribuinte&nrContribuinteValidate=" + nr + "&cdPaisFiscalValidate=" + pais);
	}

	@Test
	public void portugueseTaxNumberNeedsItsMod11CheckDigit() throws Exception {
		// Mod 11 worked example for 123456789: weights 9 down to 2 on the first eight digits give
		// 9+16+21+24+25+24+21+16 = 156. 156 mod 11 = 2, and 11 - 2 = 9 matches the last digit, so
		// a final 0 fails. An empty number asks for a required value, and country 9502 is accepted
		// without this check.
		assertEquals("{\"valid\":true}", nif("123456789", 9501));
		assertTrue(nif("123456780", 9501).startsWith("{\"valid\":false"));
		assertTrue(nif("", 9501).contains("obrigat"));
		assertEquals("{\"valid\":true}", nif("X1234", 9502));
	}
}
