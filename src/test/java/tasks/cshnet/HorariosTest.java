package tasks.cshnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.CookieHandler;
import java.net.CookieManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.HostTestSupport;

/**
 * The timetable pages on one institution's timetable (weekdays, 08:00-12:00 in 1-hour cells): a
 * teacher's Algebra T1 on Mondays 08:00 (2 cells) and Physics P2 on Wednesdays 10:00, in period
 * P1 of 2019/20, with a student of course 8145 enrolled in both and a single class TU1 made of
 * them; dated lessons in the weeks of 7 and 14 October 2019, the Monday of the first with a summary
 * (src/test/resources/cshnet/rows.sql).
 */
public class HorariosTest extends HostTestSupport {

	/**
	 * Appended to every URL: year 2019/20 at institution 8101.
	 */
	static final String ANO = "&cdLectivo=201920&cdInstituic=8101";

	/**
	 * Loaded once for the whole class, so no test here may change these rows.
	 */
	@BeforeClass
	public static void rows() throws Exception {
		sigesScript("/cshnet/rows.sql");
	}

	/**
	 * day and hour are compared as strings: day "2" is Monday, "4" Wednesday, "6" Friday; hour is
	 * minutes from midnight, so 480 is 08:00 and 600 is 10:00. Null when no cell matches.
	 */
	static Element cell(Document doc, String grid, String day, String hour) throws Exception {
		return (Element) nodes(doc, "/DIF/" + grid + "/Cells/Cell[@day='" + day + "' and @hour='" + hour + "']").item(0);
	}

	static Element detailOf(Element cell, String id) throws Exception {
		return (Element) nodes(cell, "Detail[@id='" + id + "']").item(0);
	}

	static String detail(Element cell, String id) throws Exception {
		return text(cell, "Detail[@id='" + id + "']");
	}

	@Test
	public void studentReferenceTimetableHasBothLessonsInTheirCells() throws Exception {
		Document doc = get("page?stage=CSH-ALUNO&cd_curso=8145&cd_aluno=81019001&tipoHorario=R" + ANO);
		// Algebra's two hours make one Cell with cells="2", not two cells.
		assertEquals(2, nodes(doc, "/DIF/HorarioAluno/Cells/Cell").getLength());
		Element algebra = cell(doc, "HorarioAluno", "2", "480");
		assertEquals("2", algebra.getAttribute("cells"));
		assertEquals("Algebra CSH", detail(algebra, "7"));
		assertEquals("Fisica CSH", detail(cell(doc, "HorarioAluno", "4", "600"), "7"));
		// 08:00 to 12:00 in 1-hour cells gives 4 hours.
		assertEquals(4, nodes(doc, "/DIF/HorarioAluno/Hours/Hour").getLength());
		// enrolled in S1 only: not in Algebra T1's S2 lesson of the 2nd semester
		doc = get("page?stage=CSH-ALUNO&cd_curso=8145&cd_aluno=81019001&tipoHorario=R&periodoHorario=P2" + ANO);
		assertEquals(0, nodes(doc, "/DIF/HorarioAluno/Cells/Cell").getLength());
		// the lesson's link opens its subject's page, which goes on to the subject's timetable
		doc = get(detailOf(algebra, "7").getAttribute("url"));
		assertEquals("3.HORDISC.1", doc.getDocumentElement().getAttribute("stage"));
		assertEquals("81011", ((Element) nodes(doc, "/DIF/CodDiscip").item(0)).getAttribute("V"));

		// Without cd_curso the student page fails.
		doc = get("page?stage=CSH-ALUNO&cd_aluno=81019001&tipoHorario=R" + ANO);
		assertEquals("failed", doc.getDocumentElement().getAttribute("status"));
	}

	@Test
	public void teacherWeekShowsItsLessonsAndTheSummaryLinkOnlyWithoutASummary() throws Exception {
		Document doc = get("page?stage=CSH-DOCENTE&cd_funcionario=8170&tipoHorario=S&dtInicial=07-10-2019" + ANO);
		assertEquals(2, nodes(doc, "/DIF/HorarioDocente/Cells/Cell").getLength());
		assertEquals("07-10-2019", ((Element) nodes(doc, "/DIF/HorarioDocente/Days/Day[@id='2']").item(0)).getAttribute("date"));
		// The dated lessons are only in the weeks of 7 and 14 October, so from the first week only
		// a next week is offered.
		assertEquals("false", ((Element) nodes(doc, "/DIF/HorarioDocente").item(0)).getAttribute("showPrev"));
		assertEquals("true", ((Element) nodes(doc, "/DIF/HorarioDocente").item(0)).getAttribute("showNext"));
		// The Monday lesson already has a summary, so it gets no summary link.
		assertEquals(null, detail(cell(doc, "HorarioDocente", "2", "480"), "11"));
		Element fisica = cell(doc, "HorarioDocente", "4", "600");
		String url = detailOf(fisica, "11").getAttribute("url");
		// The Wednesday of that week is 09-10-2019.
		assertTrue(url, url.startsWith("page?stage=ListarAulas&dtOcupacao=09-10-2019&campoReferencia=8101&nrDetalhe=810102&nrOcupacao=2"));
	}

	@Test
	public void singleClassAndSubjectTimetables() throws Exception {
		Document doc = get("page?stage=CSH-TURMA&turmaUnica=TU1&cdCursoTurma=8145&tipoHorario=R" + ANO);
		assertEquals(2, nodes(doc, "/DIF/HorarioTurmaUnica/Cells/Cell").getLength());
		assertEquals("Ana Docente", detail(cell(doc, "HorarioTurmaUnica", "4", "600"), "8"));
		// the class, its course and the kind of timetable are kept in the session for the next request
		doc = get("page?stage=CSH-TURMA" + ANO);
		assertEquals(2, nodes(doc, "/DIF/HorarioTurmaUnica/Cells/Cell").getLength());
		// a period picked in the filter (2nd semester: Algebra T1 on Fridays only)
		doc = get("page?stage=CSH-TURMA&periodoHorario=P2" + ANO);
		assertEquals(1, nodes(doc, "/DIF/HorarioTurmaUnica/Cells/Cell[@day='6']").getLength());

		doc = get("page?stage=CSE-PAGDISCIP&cd_discip=81011&cod_curso=8145&cd_plano=1&cd_ramo=0" + ANO);
		assertEquals(1, nodes(doc, "/DIF/HorarioDisciplina/Cells/Cell").getLength());
		assertEquals("T1", detail(cell(doc, "HorarioDisciplina", "2", "480"), "8"));
		assertEquals("Algebra CSH", ((Element) nodes(doc, "/DIF/DescDiscip").item(0)).getAttribute("V"));
		assertTrue(nodes(doc, "//InformationHeader/Information").getLength() > 0);
		doc = get("page?stage=CSE-PAGDISCIP&cd_discip=81011&cod_curso=8145&cd_plano=1&cd_ramo=0&periodoHorario=P2" + ANO);
		assertEquals(1, nodes(doc, "/DIF/HorarioDisciplina/Cells/Cell[@day='6']").getLength());
	}

	@Test
	public void filterPanelListsTheTeachersInstitutionsYearsAndPeriods() throws Exception {
		Document doc = get("page?stage=CSH-FILTRO&cd_funcionario=8170&tipoHorario=R" + ANO);
		assertEquals("8101", ((Element) nodes(doc, "/DIF/Instituicoes/I").item(0)).getAttribute("CodInstituicao"));
		assertEquals("201920", ((Element) nodes(doc, "/DIF/AnosLectivos/A").item(0)).getAttribute("CodLectivo"));
		assertEquals("P1", ((Element) nodes(doc, "//Response[@name='PeriodoHorario']//Option").item(0)).getAttribute("value"));
	}

	/** The filter panel of a new session that names no institution takes the default one. */
	@Test
	public void filterPanelWithoutAnInstitutionTakesTheDefaultOne() throws Exception {
		// A new cookie store starts a new session, so no institution chosen by an earlier test is
		// remembered.
		CookieHandler.setDefault(new CookieManager());
		Document doc = get("page?stage=CSH-FILTRO&cd_funcionario=8170&tipoHorario=R&cdLectivo=201920");
		assertEquals("8101", text(doc, "/DIF/Instituicoes/I/@CodInstituicao"));
		assertEquals("201920", text(doc, "/DIF/AnosLectivos/A/@CodLectivo"));
	}
}
