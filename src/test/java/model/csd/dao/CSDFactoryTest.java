/*
 * Builds one set of fixture rows before all tests, for school year '209331', subject 93311 in
 * department 10 and teacher 9331. Teacher 9331 has classes T1 and T2. Class T1 has course 45, two
 * enrolled students and a timetable lesson with occupation 1. Class T2 has a grading row. The
 * tests then read these rows through CSDFactory and follow one summary from preparation to
 * removal, checking its link to the CSH lesson on the way.
 */
package model.csd.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.sql.Connection;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

import model.SigesNetDataUtil;
import model.csh.dao.CSHFactoryHome;
import tasks.smdnet.DisciplinaTurma;

/**
 * The summaries' factory (reached by no job in the tree): a teacher's subject classes with their
 * filters, and a lesson summary from its preparation to its removal, linked to its timetable lesson.
 */
public class CSDFactoryTest {

	/**
	 * A single factory instance is shared by both tests.
	 */
	private static final CSDFactory CSD = CSDFactoryHome.getFactory();

	@BeforeClass
	public static void rows() throws Exception {
		// Try-with-resources closes the statement and the connection once the fixture is written.
		try (Connection c = SigesNetDataUtil.getSigesConnection(); Statement st = c.createStatement()) {
			// The deletes come first so that every run starts from the same rows. t_config_csd is
			// emptied completely, which leaves the single row inserted below as its only content.
			for (String sql : new String[] { "delete from csd.t_doc_turma where cd_lectivo = '209331'",
					"delete from csd.t_sumarios where cd_lectivo = '209331'", "delete from csd.t_config_csd",
					"delete from cse.t_turma where cd_lectivo = '209331'",
					"delete from cse.t_pautas where cd_lectivo = '209331'",
					"delete from cse.t_inscri where cd_lectivo = '209331'",
					"delete from cse.t_tbdiscip where cd_discip = 93311", "delete from csh.t_aulas where nr_detalhe = 93311",
					"delete from csh.t_ocupacoes where nr_detalhe = 93311",
					"insert into cse.t_tbdiscip (cd_discip, ds_discip, cd_depart) values (93311, 'Algebra', 10)",
					"insert into csd.t_doc_turma values ('209331', 'S1', 93311, 'T1', 9331), ('209331', 'S1', 93311, 'T2', 9331)",
					"insert into cse.t_turma (cd_lectivo, cd_duracao, cd_discip, cd_turma, cd_curso) values ('209331', 'S1', 93311, 'T1', 45)",
					"insert into cse.t_pautas (cd_lectivo, cd_duracao, cd_gru_ava, cd_avalia, cd_discip, cd_turma)"
							+ " values ('209331', 'S1', 1, 2, 93311, 'T2')",
					"insert into cse.t_inscri (cd_lectivo, cd_duracao, cd_curso, cd_aluno, cd_discip, cd_turma_t, cd_turma_p)"
							+ " values ('209331', 'S1', 45, 1, 93311, 'T1', null), ('209331', 'S1', 45, 2, 93311, null, 'T1')",
					"insert into csd.t_config_csd values (5)",
					"insert into csh.t_aulas (nr_detalhe, cd_lectivo, cd_discip, cd_turma, cd_docente) values (93311, '209331', 93311, 'T1', 9331)",
					"insert into csh.t_ocupacoes (nr_ocupacao, nr_detalhe, campo_referencia, dt_ocupacao)"
							+ " values (1, 93311, 1, date '2093-10-10')" }) {
				// The statements run in array order, so every insert follows the deletes.
				st.execute(sql);
			}
		}
	}

	@Test
	public void theTeachersSubjectClassesByDepartmentSeasonAndCourse() throws Exception {
		// Department 10 matches the subject's cd_depart and counts both classes. Department 11
		// matches nothing.
		assertEquals(2, CSD.countDisciplinas(9331, "209331", "S1", null, null, 10, null, null));
		assertEquals(0, CSD.countDisciplinas(9331, "209331", "S1", null, null, 11, null, null));
		// Arguments 1 and 2 match the grading row (cd_gru_ava 1, cd_avalia 2), which exists only
		// for T2.
		assertEquals("T2", CSD.getListaDisciplinas(9331, "209331", "S1", 1, 2, null, null, null, null).get(0).getCdTurma());
		// Course 45 appears only on T1's t_turma row.
		assertEquals("T1", CSD.getListaDisciplinas(9331, "209331", "S1", null, null, null, null, 45, null).get(0).getCdTurma());
		// Both classes come back from the teacher's rows in t_doc_turma.
		assertEquals(2, CSD.getTurmas(9331, "209331", "S1").size());
	}

	@Test
	public void aSummaryIsPreparedNumberedLinkedToItsLessonExtendedAndRemoved() throws Exception {
		// The first summary of T1 gets lesson number 1. The total of 2 students matches the two
		// enrolments on T1, one as theory class and one as practical class.
		SumariosAulasData s = CSD.preparaSumario("209331", "S1", 1, "T1", 93311L, 9331, "10-10-2093", "09:00");
		assertEquals(Arrays.asList("1", "2", "15-10-2093"), Arrays.asList(s.getNrAula(), s.getTotalAlunos(), s.getDtLimite()));
		s.setDsSumario("Matrizes");
		// The DisciplinaTurma carries detail 93311 and occupation 1, which names the timetable
		// lesson that the new summary is attached to.
		Integer cd = CSD.insertSumarioAula(s, new ArrayList<DisciplinaTurma>(Arrays.asList(new DisciplinaTurma("93311", "T1",
				"93311", "1"))), 9331, 1, "10-10-2093");
		// Reading that lesson back from CSH returns the new summary's code, which shows that the
		// insert wrote the link.
		assertEquals(cd.toString(), CSHFactoryHome.getFactory().getDetalheAula(9331, 1, "10-10-2093", "93311", "T1", null, "1")
				.getCdSumario());
		// With one summary stored, preparing the next week's lesson numbers it 2.
		assertEquals("2", CSD.preparaSumario("209331", "S1", 1, "T1", 93311L, 9331, "17-10-2093", "09:00").getNrAula());
		// Employee 7 and a reason are stored with the new limit. The read below checks the limit,
		// the employee and the state 2 set on the next line.
		CSD.extenderDataLimiteSumario(cd, 7, Timestamp.valueOf("2093-10-30 00:00:00"), "doença");
		CSD.updateEstadoSumario(cd, 2);
		SumariosAulasData read = CSD.getSumarioAula(cd.toString());
		assertEquals(Arrays.asList("Matrizes", "30-10-2093", "7", "2"),
				Arrays.asList(read.getDsSumario(), read.getDtLimite(), read.getCdFuncionario(), read.getCdStatusSumario()));
		CSD.removeSumario(cd);
		// Once the summary is removed, the lookup returns null.
		assertNull(CSD.getSumarioAula(cd));
	}
}
