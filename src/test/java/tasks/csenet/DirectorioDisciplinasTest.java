/*
 * Drives the subject directory stage CSE-DIRDISC over two departments, two periods of year 209900
 * and five subjects, each with one class T1. The tests check paging, sorting and the filters by
 * period, course, teacher, name and department, reading the listed row ids in page order through
 * ids.
 */
package tasks.csenet;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import tasks.HostTestSupport;

public class DirectorioDisciplinasTest extends HostTestSupport {

	private static final String ROWS = "/DIF/Response[@name='directorioDisciplinas']/Datatable/Rows/Row";

	@Before
	public void rows() throws Exception {
		for (String table : new String[] { "cse.t_turma", "csd.t_doc_turma", "cse.t_tbdiscip" }) {
			siges("delete from " + table + " where cd_discip between 990001 and 990009");
		}
		siges("delete from siges.t_tbdepart where cd_depart in (9901, 9902)");
		siges("delete from cse.t_periodos where cd_lectivo = '209900'");
		siges("insert into cse.t_periodos values ('209900', 'S1', date '2099-09-01', date '2100-01-31')");
		siges("insert into cse.t_periodos values ('209900', 'S2', date '2100-02-01', date '2100-07-31')");
		siges("insert into siges.t_tbdepart values (9901, 'Dep A', 9901)");
		siges("insert into siges.t_tbdepart values (9902, 'Dep B', 9902)");
		// Columns are subject code, name, institution, department, active flag, period and course.
		// Department 9901 belongs to institution 9901 and department 9902 to institution 9902, so
		// Calculo has a department from the other institution, and Economia is inactive.
		Object[][] discip = { { 990001, "Algebra", 9901, 9901, "S", "S1", 9901 },
				{ 990002, "Biologia", 9901, 9901, "S", "S2", 9901 }, { 990003, "Calculo", 9901, 9902, "S", "S1", 9902 },
				{ 990004, "Direito", 9902, 9902, "S", "S1", 9901 }, { 990005, "Economia", 9901, 9901, "N", "S1", 9901 } };
		for (Object[] d : discip) {
			siges("insert into cse.t_tbdiscip (cd_discip, ds_discip, cd_instituic, cd_depart, cd_activa) values (?, ?, ?, ?, ?)", d[0], d[1], d[2], d[3], d[4]);
			siges("insert into cse.t_turma (cd_lectivo, cd_duracao, cd_discip, cd_turma, cd_curso) values ('209900', ?, ?, 'T1', ?)", d[5], d[0], d[6]);
		}
		// Teacher 9901 is linked only to Biologia's class, which the teacher filter below relies
		// on.
		siges("insert into csd.t_doc_turma values ('209900', 'S2', 990002, 'T1', 9901)");
	}

	private static String ids(Document doc) throws Exception {
		NodeList rows = nodes(doc, ROWS + "/@id");
		StringBuilder ids = new StringBuilder();
		for (int i = 0; i < rows.getLength(); i++) {
			ids.append(i == 0 ? "" : ",").append(rows.item(i).getNodeValue());
		}
		return ids.toString();
	}

	@Test
	public void listsTheActiveSubjectsOfTheInstitutionPagedAndSortedByName() throws Exception {
		// Institution 9901 has three active subjects (Algebra, Biologia, Calculo). With two per
		// page, sorted by name descending, page 1 is Calculo and Biologia, and there are two
		// pages.
		Document doc = get("page?stage=CSE-DIRDISC&cdLectivo=209900&cdInstituic=9901&NUM_PAGS=2"
				+ "&directorioDisciplinas_pageCounter=1&directorioDisciplinas_FORM_descricao=DESC");
		assertEquals("990003,990002", ids(doc));
		assertEquals("2", nodes(doc, "//Datatable/@totalPages").item(0).getNodeValue());
		assertEquals("Calculo", nodes(doc, ROWS + "[1]/Column[@id='descricao']").item(0).getTextContent());
		assertEquals(0, nodes(doc, "//Header[@id='fuc']").getLength());
		// The second period entry is S1, shown with its description rather than its code.
		assertEquals("1\u00ba Semestre", nodes(doc, "/DIF/Periodos/L[2]/@descDuracao").item(0).getNodeValue());
	}

	@Test
	public void filtersNarrowTheList() throws Exception {
		// Period S1 with course 9901 keeps Algebra and Direito: Calculo's class is in course 9902
		// and Economia is inactive. They are sorted by code ascending.
		assertEquals("990001,990004", ids(get("page?stage=CSE-DIRDISC&cdLectivo=209900&cdDuracao=S1&cod_curso=9901"
				+ "&directorioDisciplinas_FORM_cdDiscip=ASC")));
		assertEquals("990002", ids(get("page?stage=CSE-DIRDISC&cdLectivo=209900&cdDocente=9901")));
		// The lower-case "alg" still finds Algebra.
		assertEquals("990001", ids(get("page?stage=CSE-DIRDISC&cdLectivo=209900&dsDiscip=alg")));
		// a department fixes its institution: Calculo (department B, institution A) drops out
		assertEquals("990004", ids(get("page?stage=CSE-DIRDISC&cdLectivo=209900&cdDepart=9902")));
	}
}
