/*
 * Each run deletes institution 9301's lessons and periods, then inserts two periods and three
 * lessons of subject 93011. Those lessons are T1 in each period and P1 in period 1 only. The
 * checks show how the CSH look-ups treat the class list, an empty list, an exclusion list and a
 * chosen period.
 */
package model.csh.dao;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.junit.Test;

import tasks.HostTestSupport;

/**
 * The CSH look-ups of the class choice's timetable (reached only with the PREMIUM edition): the
 * classes come as the grid lists them, "('period',discipline,'class'),...".
 */
public class TurmasHorarioTest extends HostTestSupport {

	@Test
	public void lessonsOfTheListedClassesWithoutTheExcludedOnes() throws Exception {
		siges("delete from csh.t_aulas where cd_instituic = 9301");
		siges("delete from csh.t_periodos where cd_instituic = 9301");
		// Merge on cd_discip inserts or overwrites the subject, so repeated runs do not hit a
		// duplicate key.
		siges("merge into cse.t_tbdiscip (cd_discip, ds_discip) key (cd_discip) values (93011, 'Fisica')");
		siges("insert into csh.t_periodos values (9301, '209301', '1', '1 Semestre', date '2093-09-01', date '2094-01-31'),"
				+ " (9301, '209301', '2', '2 Semestre', date '2094-02-01', date '2094-07-31')");
		siges("insert into csh.t_aulas values (930101, 9301, '209301', '1', 'S1', 93011, 'T1', null, 'Sala 1', 'T', 2, 480, 2),"
				+ " (930102, 9301, '209301', '1', 'S1', 93011, 'P1', null, 'Lab', 'P', 3, 600, 2),"
				+ " (930103, 9301, '209301', '2', 'S1', 93011, 'T1', null, 'Sala 1', 'T', 4, 480, 2)");
		CSHFactory csh = CSHFactoryHome.getFactory();
		// T1 has a lesson in both periods, and 2 rows come back.
		assertEquals(2, csh.getPeriodoHorarioByInstituicaoAnoDisciplinasTurmas(9301, "209301", "('S1',93011,'T1')").size());
		// An empty class list returns no rows.
		assertEquals(0, csh.getPeriodoHorarioByInstituicaoAnoDisciplinasTurmas(9301, "209301", "").size());

		// P1 is listed but also excluded, and only period 1 is picked, so T1's lesson in period 2
		// drops out and lesson 930101 alone remains.
		ArrayList<DetalheHorarioRefData> aulas = csh.getHorasByDisciplinasTurmas(9301, "209301",
				"('S1',93011,'T1'),('S1',93011,'P1')", "('S1',93011,'P1')", 1, "PT", false, null);
		assertEquals(1, aulas.size());
		assertEquals("930101", aulas.get(0).getNrDetalhe());
		assertEquals("T", aulas.get(0).getCdTipoAula());
		assertEquals("S1", aulas.get(0).getCdDuracao());
		// every period when none is picked
		assertEquals(3, csh.getHorasByDisciplinasTurmas(9301, "209301", "('S1',93011,'T1'),('S1',93011,'P1')", null,
				null, "PT", false, null).size());
	}
}
