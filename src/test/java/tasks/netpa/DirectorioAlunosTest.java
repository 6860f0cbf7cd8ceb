/*
 * Tests the NETPA-DIRALUNOS student directory: its list, sort order, paging and filters. Before
 * each test, rows() removes and recreates two courses in separate institutions and four people.
 * Each person is a student of one course with one enrolment row and one history row. The helper
 * rows(query) returns the listed row ids, comma-joined in page order.
 */
package tasks.netpa;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import tasks.HostTestSupport;

public class DirectorioAlunosTest extends HostTestSupport {

	@Before
	public void rows() throws Exception {
		// Enrolments and history go before the students, and the people and courses are removed
		// after them.
		for (String table : new String[] { "cse.t_inscri", "cse.t_histalun", "cse.t_alunos" }) {
			siges("delete from " + table + " where cd_curso in (9911, 9912)");
		}
		siges("delete from siges.t_individuo where id_individuo between 990011 and 990014");
		siges("delete from cse.t_cursos where cd_curso in (9911, 9912)");
		siges("insert into cse.t_cursos (cd_curso, nm_curso, cd_instituic) values (9911, 'Curso A', 9911)");
		siges("insert into cse.t_cursos (cd_curso, nm_curso, cd_instituic) values (9912, 'Curso B', 9912)");
		// The fields are the id (used as both individual and student number), name, course, year,
		// duration, discipline and curricular year. Only Duarte is in year 209800, and only Carla
		// is in course 9912.
		Object[][] alunos = { { 990011, "Ana Dir", 9911, "209900", "S1", 990101, 1 },
				{ 990012, "Bruno Dir", 9911, "209900", "S2", 990102, 2 }, { 990013, "Carla Dir", 9912, "209900", "S1", 990101, 1 },
				{ 990014, "Duarte Dir", 9911, "209800", "S1", 990101, 1 } };
		for (Object[] a : alunos) {
			siges("insert into siges.t_individuo (id_individuo, nm_completo) values (?, ?)", a[0], a[1]);
			siges("insert into cse.t_alunos (cd_curso, cd_aluno, id_individuo) values (?, ?, ?)", a[2], a[0], a[0]);
			siges("insert into cse.t_inscri (cd_lectivo, cd_duracao, cd_curso, cd_aluno, cd_discip) values (?, ?, ?, ?, ?)",
					a[3], a[4], a[2], a[0], a[5]);
			siges("insert into cse.t_histalun (cd_lectivo, cd_curso, cd_aluno, cd_a_s_cur) values (?, ?, ?, ?)", a[3], a[2],
					a[0], a[6]);
		}
	}

	/**
	 * Row ids have the form course-student, such as 9911-990011.
	 */
	private static String rows(String query) throws Exception {
		NodeList ids = nodes(get("page?stage=NETPA-DIRALUNOS&" + query), "//Response[@name='Alunos']//Row/@id");
		StringBuilder list = new StringBuilder();
		for (int i = 0; i < ids.getLength(); i++) {
			list.append(i == 0 ? "" : ",").append(ids.item(i).getNodeValue());
		}
		return list.toString();
	}

	@Test
	public void listsTheStudentsOfTheYearAndInstitutionInTheAskedOrder() throws Exception {
		// Year 209900 in institution 9911 leaves Ana and Bruno. Sorting the names in descending
		// order puts Bruno first.
		assertEquals("9911-990012,9911-990011", rows("cdLectivo=209900&cdInstituic=9911&Alunos_FORM_nomeAluno=DESC"));
		// NUM_PAGS=1 gives one row per page. In ascending order Ana is on page 1, so page 2 holds
		// Bruno out of 2 pages.
		Document page2 = get("page?stage=NETPA-DIRALUNOS&cdLectivo=209900&cdInstituic=9911&Alunos_FORM_nomeAluno=ASC"
				+ "&NUM_PAGS=1&Alunos_pageCounter=2");
		assertEquals("9911-990012", nodes(page2, "//Response[@name='Alunos']//Row/@id").item(0).getNodeValue());
		assertEquals("2", nodes(page2, "//Datatable/@totalPages").item(0).getNodeValue());
	}

	@Test
	public void filtersNarrowTheList() throws Exception {
		// S1 together with "dir" in 209900 matches Ana and Carla, since Bruno is S2 and Duarte is
		// in 209800. They are sorted by student number.
		assertEquals("9911-990011,9912-990013", rows("cdLectivo=209900&cdDuracao=S1&nomeAluno=dir&Alunos_FORM_cdAluno=ASC"));
		assertEquals("9911-990012", rows("cdLectivo=209900&cdASCur=2&nomeAluno=dir"));
		// Ana and Carla both take discipline 990101 in 209900, and course 9912 leaves only Carla.
		assertEquals("9912-990013", rows("cdLectivo=209900&cdDiscip=990101&cod_curso=9912"));
		// "duarte" matches "Duarte Dir", so the name filter ignores case.
		assertEquals("9911-990014", rows("cdLectivo=209800&nomeAluno=duarte"));
	}
}
