/*
 * Seeds rules, credits and lookup rows for one course and one student once for the class, then
 * checks what several data homes read back. The first test reads cycles, items and limits. The
 * second sets the student's credits, year by year, against those limits. The last covers exam
 * place, qualitative grades and review types.
 */
package model.cse.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;

import tasks.HostTestSupport;

/** The queries of the CSE homes that no page reaches, on rows made here. */
public class HomesReachedByNoJobTest extends HostTestSupport {

	/**
	 * Student number used in every enrolment and history row and passed to each per-student query.
	 */
	private static final long ALUNO = 922000001L;

	@BeforeClass
	public static void rows() throws Exception {
		// These tables are emptied whole, so the counts and orderings asserted below see only the
		// rows inserted here.
		for (String t : new String[] { "cse.t_tbitens_fcur", "cse.t_controlo_fcur", "cse.t_tblocalexame",
				"cse.t_tbqualita", "web_cse.t_tbtipos_revisao" }) {
			siges("delete from " + t);
		}
		// Only course 9220 rows are removed, leaving other courses' data in place while letting
		// the class run again.
		siges("delete from cse.t_plandis where cd_curso = 9220");
		siges("delete from cse.t_inscri where cd_curso = 9220");
		siges("delete from cse.t_histalun where cd_curso = 9220");
		siges("insert into cse.t_tbitens_fcur values (1, 'ECTS minimos', 'MIN'), (2, 'ECTS maximos na disciplina', 'MAX')");
		// Cycle 1 gets three rules: two for item 1 with values 10 and 20, and one for item 2 with
		// value 5 naming subject 922001. Cycle 2 gets one, so two cycles in all.
		siges("insert into cse.t_controlo_fcur values (9220, 1, 0, '1', 1, 1, 10, null), (9220, 1, 0, '1', 1, 2, 20, null), "
				+ "(9220, 1, 0, '1', 2, 1, 5, 922001), (9220, 1, 0, '2', 1, 1, 60, null)");
		siges("insert into cse.t_plandis (cd_curso, cd_plano, cd_ramo, cd_discip, nr_cre_eur) values "
				+ "(9220, 1, 0, 922001, 6), (9220, 1, 0, 922002, 30)");
		// 6 ECTS in 2023/24 and 30 in 2024/25, so a cutoff of 202324 counts 6 and a cutoff of
		// 202425 counts 36.
		siges("insert into cse.t_inscri (cd_lectivo, cd_curso, cd_aluno, cd_discip, nr_nota_fim) values "
				+ "('202324', 9220, ?, 922001, 12), ('202425', 9220, ?, 922002, 14)", ALUNO, ALUNO);
		siges("insert into cse.t_tblocalexame (cd_local, cd_pais) values (7, 620)");
		// Only 2024/25 has a history row, so only that year finds an exam place.
		siges("insert into cse.t_histalun (cd_lectivo, cd_curso, cd_aluno, cd_local) values ('202425', 9220, ?, 7)", ALUNO);
		// Codes go in descending order, so the assertions check the order of the list read back,
		// not the insert order.
		siges("insert into cse.t_tbqualita values (2, 'Bom'), (1, 'Suficiente')");
		siges("insert into web_cse.t_tbtipos_revisao values (1, 'Revisao de prova', 301), (2, 'Recurso', 302)");
	}

	@Test
	public void controloFCursoCiclosItemsAndLimits() throws Exception {
		ControloFCursoOracleHome home = ControloFCursoOracleHome.getHome();
		assertEquals(2, home.countCiclos(9220, 1, null));
		ArrayList<ControloFCursoData> ciclos = home.findAllCiclos(9220, 1, null);
		assertEquals("1", ciclos.get(0).getCdCiclo());
		assertEquals("2\u00ba Ciclo", ciclos.get(1).getCdCicloForm());
		// The last two arguments pick item 1 with second key 2, the row valued 20; no cycle-1 row
		// has key 3, hence the null below.
		assertEquals("20", home.findControloFCursoById(9220, 1, null, "1", 1, 2).getVlValor());
		assertNull(home.findControloFCursoById(9220, 1, null, "1", 1, 3));
		ArrayList<ControloFCursoData> itens = home.findRegrasTCursoByCiclo(9220, 1, null, "1");
		// All three cycle-1 rows come back, each joined to its item's description and type.
		assertEquals(3, itens.size());
		for (ControloFCursoData item : itens) {
			boolean min = "1".equals(item.getCdItem());
			// Both item-1 rows expect 30, equal to 10 + 20 of that item's two rows; the item-2 row
			// expects its own 5.
			assertEquals(min ? "30" : "5", item.getCdLimite());
			assertEquals(min ? "ECTS minimos" : "ECTS maximos na disciplina", item.getCdItemForm());
			assertEquals(min ? "MIN" : "MAX", item.getCdTipo());
		}
	}

	@Test
	public void controloFCursoStudentValuesAgainstTheLimits() throws Exception {
		ControloFCursoOracleHome home = ControloFCursoOracleHome.getHome();
		// Up to 2024/25 the student has 36 ECTS: item 1 (at least 30) is met; item 2 (subject 922001, at most 5) is not.
		for (ControloFCursoData item : home.findRegrasTCursoAlunoByCiclo(ALUNO, 9220, 1, null, "1", "1", "202425")) {
			boolean min = "1".equals(item.getCdItem());
			// Item 2 reads 6 because subject 922001 carries 6 ECTS, above its limit of 5, so it is
			// invalid and scores 0.
			assertEquals(min ? "36" : "6", item.getCdValorAluno());
			assertEquals(min ? "S" : "N", item.getCdValido());
			// 36 of 30 credits reads 100 rather than 120.
			assertEquals(min ? "100" : "0", item.getCdMedia());
		}
		// Up to 2023/24 only 6 of the 30 ECTS: 20% done.
		for (ControloFCursoData item : home.findRegrasTCursoAlunoByCiclo(ALUNO, 9220, 1, null, "1", "1", "202324")) {
			assertEquals("N", item.getCdValido());
			// 6 of 30 gives 20; item 2 stays at 0 since its 6 ECTS are still over 5.
			assertEquals("1".equals(item.getCdItem()) ? "20" : "0", item.getCdMedia());
		}
		// the whole cycle, over every year: item 2 is not met
		assertFalse(home.validarItemsCiclo(ALUNO, 9220, 1, null, "1"));
	}

	@Test
	public void localExameQualitativasAndTiposRevisao() throws Exception {
		LocalExameData local = LocalExameOracleHome.getHome().findByAluno("202425", 9220, ALUNO);
		assertEquals("7", local.getCdLocal());
		assertEquals("620", local.getCdPais());
		// No history row for 2023/24, so the home answers null.
		assertNull(LocalExameOracleHome.getHome().findByAluno("202324", 9220, ALUNO));

		ArrayList<QualitativaData> qualitativas = QualitativaOracleHome.getHome().findAllQualitativa();
		// Code 1 comes first although it was inserted second.
		assertEquals("Suficiente", qualitativas.get(0).getDsQualitativa());
		assertEquals("2", qualitativas.get(1).getCdQualitativa());

		assertEquals(2, TiposRevisaoOracleHome.getHome().findAll().size());
		TiposRevisaoData recurso = TiposRevisaoOracleHome.getHome().findById(2);
		assertEquals("Recurso", recurso.getDsTipo());
		assertEquals("302", recurso.getCdEmolume());
		// An unknown code gives null rather than an empty object.
		assertNull(TiposRevisaoOracleHome.getHome().findById(3));
	}
}
