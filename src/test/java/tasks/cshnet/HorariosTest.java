package tasks.cshnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.HostTestSupport;

/**
 * The timetable pages on one institution's timetable (weekdays, 08:00-12:00 in 1-hour cells): a
 * teacher's Algebra T1 on Mondays 08:00 (2 cells) and Physics P2 on Wednesdays 10:00, in period
 * P1 of 2019/20, with a student of course 8145 enrolled in both and a single class TU1 made of
 * them; dated lessons in the weeks of 7 and 14 October 2019, the Monday of the first with a summary.
 */
public class HorariosTest extends HostTestSupport {

	static final String ANO = "&cdLectivo=201920&cdInstituic=8101";

	@BeforeClass
	public static void rows() throws Exception {
		for (String t : new String[] { "csh.t_config_inst", "csh.t_dias_semana", "csh.t_periodos", "csh.t_aulas" }) {
			siges("delete from " + t + " where cd_instituic = 8101");
		}
		siges("delete from csh.t_ocupacoes where campo_referencia = 8101");
		siges("delete from csh.t_config_csh");
		siges("insert into csh.t_config_csh values ('N')");
		siges("merge into siges.t_lectivo key (cd_lectivo) values ('201920', date '2019-09-01', date '2020-08-31')");
		siges("merge into siges.t_tbinstituic (cd_instituic, ds_instituic) key (cd_instituic) values (8101, 'Escola CSH')");
		siges("insert into csh.t_config_inst values (8101, '201920', 60, 480, 720, 8101)");
		siges("insert into csh.t_dias_semana values (8101, '201920', 2, 'Segunda'), (8101, '201920', 3, 'Terca'), "
				+ "(8101, '201920', 4, 'Quarta'), (8101, '201920', 5, 'Quinta'), (8101, '201920', 6, 'Sexta')");
		siges("insert into csh.t_periodos values (8101, '201920', 'P1', '1 Semestre', date '2019-09-01', date '2020-01-31'), "
				+ "(8101, '201920', 'P2', '2 Semestre', date '2020-02-01', date '2020-07-31')");
		siges("merge into csh.t_tbtipo_aula key (cd_tipo_aula) values ('T', 'Teorica', 'S'), ('P', 'Pratica', 'S')");
		siges("merge into cse.t_tbdiscip (cd_discip, ds_discip, cd_instituic, cd_depart) key (cd_discip) values "
				+ "(81011, 'Algebra CSH', 8101, 81), (81012, 'Fisica CSH', 8101, 81)");
		siges("merge into siges.t_individuo (id_individuo, nm_completo) key (id_individuo) values "
				+ "(81017001, 'Ana Docente'), (81019001, 'Rui Aluno')");
		siges("merge into csp.t_funcionarios (cd_funcionario, id_individuo, nm_abreviado, cd_depart) key (cd_funcionario) "
				+ "values (8170, 81017001, 'A. Docente', 81)");
		siges("insert into csh.t_aulas values (810101, 8101, '201920', 'P1', 'S1', 81011, 'T1', 8170, 'Sala 1', 'T', 2, 480, 2), "
				+ "(810102, 8101, '201920', 'P1', 'S1', 81012, 'P2', 8170, null, 'P', 4, 600, 1), "
				+ "(810103, 8101, '201920', 'P2', 'S2', 81011, 'T1', 8170, null, 'T', 6, 480, 1)");
		siges("insert into csh.t_ocupacoes (nr_ocupacao, nr_detalhe, campo_referencia, dt_ocupacao, cd_sumario) values "
				+ "(1, 810101, 8101, date '2019-10-07', 5001), (2, 810102, 8101, date '2019-10-09', null), "
				+ "(3, 810101, 8101, date '2019-10-14', null), (4, 810102, 8101, date '2019-10-16', null)");
		siges("delete from cse.t_inscri where cd_curso = 8145");
		siges("insert into cse.t_inscri (cd_lectivo, cd_duracao, cd_curso, cd_aluno, cd_discip, cd_turma_t, cd_turma_p) "
				+ "values ('201920', 'S1', 8145, 81019001, 81011, 'T1', null), ('201920', 'S1', 8145, 81019001, 81012, null, 'P2')");
		siges("merge into cse.t_cursos (cd_curso, nm_curso, cd_instituic) key (cd_curso) values (8145, 'Curso CSH', 8101)");
		siges("merge into cse.t_alunos (cd_curso, cd_aluno, id_individuo) key (cd_curso, cd_aluno) values (8145, 81019001, 81019001)");
		siges("delete from cse.t_histalun where cd_curso = 8145");
		siges("insert into cse.t_histalun (cd_lectivo, cd_curso, cd_aluno, cd_plano, cd_ramo) values ('201920', 8145, 81019001, 1, 0)");
		siges("delete from cse.t_turmas_unicas where cd_curso = 8145");
		siges("insert into cse.t_turmas_unicas (cd_lectivo, cd_turma_unica, cd_curso, cd_discip, cd_turma) values "
				+ "('201920', 'TU1', 8145, 81011, 'T1'), ('201920', 'TU1', 8145, 81012, 'P2')");
		siges("merge into cse.t_planos (cd_curso, cd_plano, nm_plano, cd_activo, cd_publico) key (cd_curso, cd_plano) "
				+ "values (8145, 1, 'Plano CSH', 'S', 'S')");
		siges("merge into cse.t_ramos (cd_curso, cd_plano, cd_ramo, nm_ramo, cd_activo, cd_publico) key (cd_curso, cd_plano, cd_ramo) "
				+ "values (8145, 1, 0, 'Tronco comum', 'S', 'S')");
		siges("delete from cse.t_turma where cd_curso = 8145");
		siges("insert into cse.t_turma (cd_lectivo, cd_duracao, cd_discip, cd_turma, cd_curso) values ('201920', 'S1', 81011, 'T1', 8145)");
	}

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
		assertEquals(2, nodes(doc, "/DIF/HorarioAluno/Cells/Cell").getLength());
		Element algebra = cell(doc, "HorarioAluno", "2", "480");
		assertEquals("2", algebra.getAttribute("cells"));
		assertEquals("Algebra CSH", detail(algebra, "7"));
		assertEquals("Fisica CSH", detail(cell(doc, "HorarioAluno", "4", "600"), "7"));
		assertEquals(4, nodes(doc, "/DIF/HorarioAluno/Hours/Hour").getLength());
		// enrolled in S1 only: not in Algebra T1's S2 lesson of the 2nd semester
		doc = get("page?stage=CSH-ALUNO&cd_curso=8145&cd_aluno=81019001&tipoHorario=R&periodoHorario=P2" + ANO);
		assertEquals(0, nodes(doc, "/DIF/HorarioAluno/Cells/Cell").getLength());
		// the lesson's link opens its subject's page, which goes on to the subject's timetable
		doc = get(detailOf(algebra, "7").getAttribute("url"));
		assertEquals("3.HORDISC.1", doc.getDocumentElement().getAttribute("stage"));
		assertEquals("81011", ((Element) nodes(doc, "/DIF/CodDiscip").item(0)).getAttribute("V"));

		doc = get("page?stage=CSH-ALUNO&cd_aluno=81019001&tipoHorario=R" + ANO);
		assertEquals("failed", doc.getDocumentElement().getAttribute("status"));
	}

	@Test
	public void teacherWeekShowsItsLessonsAndTheSummaryLinkOnlyWithoutASummary() throws Exception {
		Document doc = get("page?stage=CSH-DOCENTE&cd_funcionario=8170&tipoHorario=S&dtInicial=07-10-2019" + ANO);
		assertEquals(2, nodes(doc, "/DIF/HorarioDocente/Cells/Cell").getLength());
		assertEquals("07-10-2019", ((Element) nodes(doc, "/DIF/HorarioDocente/Days/Day[@id='2']").item(0)).getAttribute("date"));
		assertEquals("false", ((Element) nodes(doc, "/DIF/HorarioDocente").item(0)).getAttribute("showPrev"));
		assertEquals("true", ((Element) nodes(doc, "/DIF/HorarioDocente").item(0)).getAttribute("showNext"));
		assertEquals(null, detail(cell(doc, "HorarioDocente", "2", "480"), "11"));
		Element fisica = cell(doc, "HorarioDocente", "4", "600");
		String url = detailOf(fisica, "11").getAttribute("url");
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
}
