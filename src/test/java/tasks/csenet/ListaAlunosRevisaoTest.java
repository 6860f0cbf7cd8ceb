/*
 * Drives the review-request list stage CSE-REVISAO over three requests of course 9901, dated 2, 3
 * and 20 days ago, in a school year that spans today. alunos collects the listed student codes
 * into a sorted set, so comparisons do not depend on row order. window builds the start and end
 * date fields from day offsets.
 */
package tasks.csenet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import tasks.HostTestSupport;

public class ListaAlunosRevisaoTest extends HostTestSupport {

	private static final long DAY = 24L * 3600 * 1000;

	@Before
	public void rows() throws Exception {
		siges("delete from web_cse.t_pedidos_revisao where cd_curso = 9901");
		siges("delete from cse.t_alunos where cd_curso = 9901");
		siges("delete from siges.t_individuo where id_individuo between 990001 and 990003");
		siges("delete from cse.t_cursos where cd_curso = 9901");
		siges("delete from web_cse.t_tbestados_revisao where cd_estado in (91, 92)");
		siges("delete from siges.t_lectivo where cd_lectivo = '199900'");
		// The year runs from 300 days ago to 300 days ahead, so every request date falls inside
		// it.
		siges("insert into siges.t_lectivo values ('199900', sysdate - 300, sysdate + 300)");
		siges("insert into web_cse.t_tbestados_revisao values (91, 'Pendente')");
		siges("insert into web_cse.t_tbestados_revisao values (92, 'Deferido')");
		siges("insert into cse.t_cursos (cd_curso, nm_curso) values (9901, 'Curso R')");
		// Each entry holds the student, the name, the state, the number of days ago and the
		// grade-changed flag: Ana is pending from 2 days ago with a changed grade, Bruno is
		// granted from 3 days ago without one, and Carla is pending from 20 days ago with one.
		Object[][] pedidos = { { 990001, "Ana", 91, 2, "S" }, { 990002, "Bruno", 92, 3, "N" }, { 990003, "Carla", 91, 20, "S" } };
		for (Object[] p : pedidos) {
			siges("insert into siges.t_individuo (id_individuo, nm_completo) values (?, ?)", p[0], p[1]);
			siges("insert into cse.t_alunos (cd_curso, cd_aluno, id_individuo) values (9901, ?, ?)", p[0], p[0]);
			siges("insert into web_cse.t_pedidos_revisao (cd_lectivo, cd_curso, cd_aluno, cd_estado, dt_pedido, nt_alterada) "
					+ "values ('199900', 9901, ?, ?, ?, ?)", p[0], p[2],
					new Timestamp(System.currentTimeMillis() - (Integer) p[3] * DAY), p[4]);
		}
	}

	private static Set<String> alunos(Document doc) throws Exception {
		NodeList ids = nodes(doc, "//Response[@name='AlunosRevisaoNotas']//Row/Attribute[@name='cdAluno']/@value");
		Set<String> set = new TreeSet<String>();
		for (int i = 0; i < ids.getLength(); i++) {
			set.add(ids.item(i).getNodeValue());
		}
		return set;
	}

	/**
	 * Both bounds are counted back from now. A negative toDaysAgo gives a future day, so
	 * window(30, -1) covers all three requests, including today's edge.
	 */
	private static String window(int fromDaysAgo, int toDaysAgo) {
		long now = System.currentTimeMillis();
		String[] from = new SimpleDateFormat("dd-MM-yyyy").format(new Date(now - fromDaysAgo * DAY)).split("-");
		String[] to = new SimpleDateFormat("dd-MM-yyyy").format(new Date(now - toDaysAgo * DAY)).split("-");
		return "&InitDate_dia=" + from[0] + "&InitDate_mes=" + from[1] + "&InitDate_ano=" + from[2] + "&EndDate_dia="
				+ to[0] + "&EndDate_mes=" + to[1] + "&EndDate_ano=" + to[2];
	}

	/**
	 * Signed out and with no dates, the list covers the last seven days: Ana (2 days) and Bruno
	 * (3) are in, Carla (20) is out, and the start date reported is today minus 7.
	 */
	@Test
	public void withoutDatesListsTheRequestsOfTheLastSevenDays() throws Exception {
		signOut();
		Document doc = get("page?stage=CSE-REVISAO");
		Set<String> alunos = alunos(doc);
		assertTrue(alunos.contains("990001") && alunos.contains("990002"));
		assertTrue(!alunos.contains("990003"));
		assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(new Date(System.currentTimeMillis() - 7 * DAY)),
				nodes(doc, "/DIF/TaskAtributes/@dataInicio").item(0).getNodeValue());
		assertEquals(1, nodes(doc, "/DIF/Estados/L[@codEstado='91' and @descEstado='Pendente']").getLength());
	}

	@Test
	public void stateGradeChangedAndDatesNarrowTheList() throws Exception {
		// The pending and changed filters give Ana and Carla, the not-changed filter gives Bruno,
		// and the window from 25 to 10 days ago keeps only Carla.
		assertEquals("[990001, 990003]", alunos(get("page?stage=CSE-REVISAO&cdEstado=91&ntAlterada=S" + window(30, -1))).toString());
		assertEquals("[990002]", alunos(get("page?stage=CSE-REVISAO&ntAlterada=N" + window(30, -1))).toString());
		assertEquals("[990003]", alunos(get("page?stage=CSE-REVISAO&cdEstado=91" + window(25, 10))).toString());
		// The two pending requests at one per page give two pages, the second holding one student.
		Document page2 = get("page?stage=CSE-REVISAO&cdEstado=91&NUM_PAGS=1&AlunosRevisaoNotas_pageCounter=2" + window(30, -1));
		assertEquals(1, alunos(page2).size());
		assertEquals("2", nodes(page2, "//Datatable/@totalPages").item(0).getNodeValue());
	}
}
