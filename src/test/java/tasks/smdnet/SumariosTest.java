/*
 * Tests the summaries' pages and the absence job on lessons built in SIGES once for the class.
 * rows() resets the timetable configuration, clears the rows of institution 8102, upserts three
 * disciplines and inserts their lessons, their dated occurrences and one enrolment. One test lists
 * the subjects of a teacher and of a student; the other starts an absence job over October and
 * polls it until it ends, then reads the occurrences back from the database.
 */
package tasks.smdnet;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import model.SigesNetDataUtil;
import tasks.HostTestSupport;

/**
 * The summaries' pages on a teacher's lessons of two subjects in period S1 of 2019/20: dated lessons
 * on 7 October (with a summary), 14 and 16 October and 20 November 2019 (without); a student
 * enrolled in the first subject.
 */
public class SumariosTest extends HostTestSupport {

	@BeforeClass
	public static void rows() throws Exception {
		// Emptying the table before inserting leaves exactly one configuration row.
		siges("delete from csh.t_config_csh");
		siges("insert into csh.t_config_csh values ('N')");
		siges("delete from csh.t_aulas where cd_instituic = 8102");
		siges("delete from csh.t_ocupacoes where campo_referencia = 8102");
		// Merge by cd_discip updates the disciplines when they exist, so reruns do not clash.
		siges("merge into cse.t_tbdiscip (cd_discip, ds_discip, cd_instituic, cd_depart) key (cd_discip) values "
				+ "(82011, 'Algebra SMD', 8102, 82), (82012, 'Fisica SMD', 8102, 82), (82013, 'Quimica SMD', 8102, 82)");
		// Lessons 820101 and 820102 belong to teacher 8270 (disciplines 82011 and 82012), 820103
		// to teacher 8271, so 8270 teaches two subjects.
		siges("insert into csh.t_aulas (nr_detalhe, cd_instituic, cd_lectivo, id_periodo, cd_duracao, cd_discip, cd_turma, "
				+ "cd_docente, dia_semana, hora_inicio, total_celulas) values (820101, 8102, '201920', 'P1', 'S1', 82011, 'T1', 8270, 2, 480, 2), "
				+ "(820102, 8102, '201920', 'P1', 'S1', 82012, 'P1', 8270, 4, 600, 1), (820103, 8102, '201920', 'P1', 'S1', 82013, 'T1', 8271, 3, 600, 1)");
		// Only occurrence 21 has a summary; 22 and 23 fall in October without one, 24 in November.
		siges("insert into csh.t_ocupacoes (nr_ocupacao, nr_detalhe, campo_referencia, dt_ocupacao, cd_sumario) values "
				+ "(21, 820101, 8102, date '2019-10-07', 6001), (22, 820101, 8102, date '2019-10-14', null), "
				+ "(23, 820102, 8102, date '2019-10-16', null), (24, 820102, 8102, date '2019-11-20', null)");
		siges("delete from cse.t_inscri where cd_curso = 8245");
		siges("insert into cse.t_inscri (cd_lectivo, cd_duracao, cd_curso, cd_aluno, cd_discip, cd_turma_t) "
				+ "values ('201920', 'S1', 8245, 82019001, 82011, 'T1')");
	}

	@Test
	public void subjectListOfATeacherAndOfAStudent() throws Exception {
		String list = "page?stage=SMD-LISTDISC&anoLectivo=201920&periodo=S1&NUM_PAGS=10&pageCounter=1";
		Document doc = get(list + "&cdDocente=8270");
		// Teacher 8270's two subjects, 82011 first and then 82012.
		assertEquals("2", ((Element) nodes(doc, "/DIF/Disciplinas").item(0)).getAttribute("count"));
		assertEquals("82011", ((Element) nodes(doc, "/DIF/Disciplinas/L").item(0)).getAttribute("cdDiscip"));
		assertEquals("Fisica SMD", ((Element) nodes(doc, "/DIF/Disciplinas/L").item(1)).getAttribute("cdDiscipFmt"));

		// The student is enrolled only in 82011.
		doc = get(list + "&cd_aluno=82019001&cd_curso=8245");
		assertEquals(1, nodes(doc, "/DIF/Disciplinas/L").getLength());
		assertEquals("82011", ((Element) nodes(doc, "/DIF/Disciplinas/L").item(0)).getAttribute("cdDiscip"));
	}

	@Test
	public void absenceJobMarksTheLessonsWithoutASummaryInTheRange() throws Exception {
		get("DIFTasks?_AP_=3&_SR_=HORDOC&_ST_=1&cd_funcionario=8270&tipoHorario=R&cdLectivo=201920&cdInstituic=8102");
		String faltas = "DIFTasks?_AP_=5&_SR_=FALTAS&_ST_=1&titProcesso=Faltas&descProcesso=Outubro&anoLectivo=201920"
				+ "&periodo=S1&cdDocente=8270&cd_funcionario=8270&cdEstado=2&texto=Falta+docente&cdTurma=&cdDepart=&cdDiscip="
				+ "&initDate_dia=01&initDate_mes=10&initDate_ano=2019&endDate_dia=31&endDate_mes=10&endDate_ano=2019";
		// Without TIME_TO_AFTER_EXPIRE the job request fails.
		assertEquals("failed", get(faltas).getDocumentElement().getAttribute("status"));

		Element job = (Element) nodes(get(faltas + "&TIME_TO_AFTER_EXPIRE=600"), "/DIF/Job").item(0);
		// Two occurrences to process: of October's 21, 22 and 23 only 22 and 23 lack a summary,
		// and 24 is outside the range.
		assertEquals("2", job.getAttribute("total"));
		// Polls at most 50 times, 100 ms apart, about five seconds.
		for (int i = 0; i < 50 && !"success".equals(job.getAttribute("state")); i++) {
			Thread.sleep(100);
			job = (Element) nodes(get("DIFTasks?_AP_=2&_SR_=144&_ST_=1"), "/DIF/Job").item(0);
		}
		assertEquals("success", job.getAttribute("state"));
		assertEquals("2", job.getAttribute("processed"));
		try (Connection c = SigesNetDataUtil.getSigesConnection(); ResultSet rs = c.createStatement().executeQuery(
				"select nr_ocupacao, cd_sta_falta, ds_falta, cd_func_falta from csh.t_ocupacoes where campo_referencia = 8102 order by 1")) {
			String rows = "";
			while (rs.next()) {
				rows += rs.getInt(1) + ":" + rs.getString(2) + ":" + rs.getString(3) + ":" + rs.getString(4) + " ";
			}
			// Only 22 and 23 get absence status 2, the text and the teacher; 21 and 24 stay
			// untouched.
			assertEquals("21:null:null:null 22:2:Falta docente:8270 23:2:Falta docente:8270 24:null:null:null ", rows);
		}
	}
}
