/*
 * Drives the wizard's last stage against seeded rows. preInscrito builds a matricula that has
 * passed terms and prerequisites, with two disciplines, their classes and a payment reference, and
 * clears the documents a previous run stored. Each test then calls stage 12 over HTTP and checks
 * three things: the XML answer, the joined PDF read back from sia_optico.t_documentos_imprimir,
 * and that PDF's text or form fields through PDFBox. The bank-form test switches on a system
 * property and the engine configuration, and asShipped resets both after the class. The last test
 * calls processarInscricao directly.
 */
package tasks.sianet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDResources;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationWidget;
import org.apache.pdfbox.pdmodel.interactive.form.PDAcroForm;
import org.apache.pdfbox.pdmodel.interactive.form.PDTextField;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.AfterClass;
import org.junit.Test;
import org.w3c.dom.Document;

import controller.DIFServer;
import model.SigesNetDataUtil;
import model.cse.dao.SigesStatements;
import model.sia.dao.SIAFactoryHome;
import tasks.sianet.requirement.engine.EngineSianetConfiguration;

/**
 * The wizard's end: a student whose pre-enrolment (two disciplines with their classes) passed
 * validation reaches stage 12, which closes the enrolment and stores its joined proof, and the
 * end page (13); then the class-enrolment proof.
 */
public class FinalizarInscricaoTest extends SianetTestSupport {

	/** A pre-enrolled matricula of 202425 (terms and prerequisites passed) for student 97000n. */
	private static void preInscrito(int n) throws Exception {
		// student() resets the matricula and prerequisite rows and signs in as sia<n>, so the
		// deletes below clear only what it leaves, such as stored documents and pre-history, which
		// stage 12 or a previous run may have written.
		student(n, false);
		// Student and matricula share one number: n = 27 gives 9700027, bound to both nr_matricula
		// and cd_aluno below.
		long aluno = 9700000 + n;
		// MERGE keeps the 'F' state present without failing when it already exists; the proof
		// prints its description, as the 'Finalizada' assertion shows.
		siges("MERGE INTO sia_optico.t_tbestados KEY (cd_estado) VALUES ('F', 'Finalizada')");
		// Sets the configuration flags behind what the proofs print; with imprimirRefMB at 'S',
		// the payment reference below appears as 'Referencia 123456789'.
		siges("UPDATE sia_optico.t_configuracoes SET ignorarPrenchBoletimMatr = 'N', imprimirRefMB = 'S',"
				+ " escTurmasImpComprovativo = 'S', escTurmasImpComprovativoDup = 'S', escTurmasImpPlanoPag = 'S'");
		siges("DELETE FROM sia_optico.t_inscri WHERE nr_matricula = ?", aluno);
		siges("DELETE FROM sia_optico.t_pre_historico WHERE cd_aluno = ?", aluno);
		siges("DELETE FROM cse.t_inscri WHERE cd_aluno = ?", aluno);
		siges("DELETE FROM cse.t_documentos_aluno WHERE cd_aluno = ?", aluno);
		siges("DELETE FROM sia_optico.t_documentos_imprimir WHERE nr_matricula = ?", aluno);
		// State 'P' with validou_termos and validou_pre_req at 'S' lets stage 12 run at once;
		// nr_tentativa starts at 1, which the third test sees become 2.
		siges("INSERT INTO sia_optico.t_matriculas (cd_lectivo, nr_matricula, cd_curso, cd_aluno, periodo, cd_estado,"
				+ " dt_estado, reinscricao, nr_tentativa, validou_termos, validou_pre_req)"
				+ " VALUES ('202425', ?, 9701, ?, '', 'P', sysdate, 'N', 1, 'S', 'S')", aluno, aluno);
		siges("INSERT INTO sia_optico.t_pre_historico (id_pre_historico, cd_lectivo, cd_curso, cd_aluno, nr_matricula,"
				+ " ciclo, cd_a_s_cur, cd_plano, cd_ramo, cd_regime, cd_periocidade)"
				+ " VALUES (?, '202425', 9701, ?, ?, '1', 1, 1, 0, '1', 'S')", aluno, aluno, aluno);
		// Discipline 970101 in 1S has classes T1 and P2, and 970102 in 2S has only T3; the class
		// proof prints the first as 'T T1 P P2'.
		siges("INSERT INTO sia_optico.t_inscri (cd_lectivo, nr_matricula, cd_duracao, cd_discip, cd_curso, cd_plano,"
				+ " cd_ramo, cd_a_s_cur, cd_pendente, cd_estado, nr_tentativa, cd_turma_t, cd_turma_p) VALUES"
				+ " ('202425', ?, '1S', 970101, 9701, 1, 0, 1, 'N', 'I', 1, 'T1', 'P2'),"
				+ " ('202425', ?, '2S', 970102, 9701, 1, 0, 1, 'N', 'I', 1, 'T3', NULL)", aluno, aluno);
		siges("DELETE FROM cxa.t_ref_mb WHERE cd_aluno = ?", aluno);
		// The reference is dated far ahead so it is still valid on any run day.
		siges("INSERT INTO cxa.t_ref_mb VALUES (9701, ?, 123456789, 697, DATE '2099-12-31')", aluno);
	}

	/**
	 * System properties and the engine configuration singleton outlive this class, so the
	 * bank-form switches and course 9701's institution are put back for later test classes.
	 */
	@AfterClass
	public static void asShipped() throws Exception {
		System.clearProperty("cgd.active");
		EngineSianetConfiguration.getInstance().setProperty("FICHA_CGD", "disable");
		siges("UPDATE cse.t_cursos SET cd_instituic = NULL WHERE cd_curso = 9701");
	}

	/** The bank's form model: a page with the text fields NR_MEMBRO and NR_ALUNO. */
	private static byte[] modeloCGD() throws Exception {
		try (PDDocument doc = new PDDocument(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
			PDPage page = new PDPage();
			doc.addPage(page);
			PDAcroForm form = new PDAcroForm(doc);
			doc.getDocumentCatalog().setAcroForm(form);
			PDResources resources = new PDResources();
			// The default appearance names the font 'Helv', so the default resources must map that
			// name to a font; '0 Tf' asks for an automatic font size.
			resources.put(COSName.getPDFName("Helv"), PDType1Font.HELVETICA);
			form.setDefaultResources(resources);
			form.setDefaultAppearance("/Helv 0 Tf 0 g");
			for (String name : new String[] { "NR_MEMBRO", "NR_ALUNO" }) {
				PDTextField field = new PDTextField(form);
				field.setPartialName(name);
				PDAnnotationWidget widget = field.getWidgets().get(0);
				// The field is added to the form only after its rectangle is set, so NR_MEMBRO
				// sits at y = 700 (size 0) and NR_ALUNO at y = 670 (size 1).
				widget.setRectangle(new PDRectangle(50, 700 - 30 * form.getFields().size(), 200, 20));
				widget.setPage(page);
				// The widget goes into the page's annotations and the field into the form's list,
				// so the saved form has both and getField finds them later.
				page.getAnnotations().add(widget);
				form.getFields().add(field);
			}
			doc.save(out);
			return out.toByteArray();
		}
	}

	private static String text(byte[] pdf) throws Exception {
		try (PDDocument doc = PDDocument.load(pdf)) {
			return new PDFTextStripper().getText(doc);
		}
	}

	private static byte[] bytes(String pathAndQuery) throws Exception {
		// Reads a binary page from the embedded server on loopback, within the session that signIn
		// opened.
		HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + DIFServer.port(server) + "/"
				+ pathAndQuery).openConnection();
		// The content type is checked before reading, so an XML error answer fails here instead of
		// inside PDFBox.
		assertEquals("application/pdf", http.getContentType());
		try (InputStream in = http.getInputStream()) {
			return in.readAllBytes();
		}
	}

	/**
	 * Only the final joined proof counts (id JOINED_DOCUMENT, final 'S'); with none it returns
	 * null, and loading that then fails the test.
	 */
	private static byte[] storedDocument(long aluno) throws Exception {
		try (Connection c = SigesNetDataUtil.getSigesConnection();
				PreparedStatement ps = c.prepareStatement("select d.documento from sia_optico.t_documentos_imprimir d"
						+ " where d.nr_matricula = ? and d.id = 'JOINED_DOCUMENT' and d.final = 'S'")) {
			ps.setLong(1, aluno);
			try (ResultSet rs = ps.executeQuery()) {
				return rs.next() ? rs.getBytes(1) : null;
			}
		}
	}

	@Test
	public void finalisingClosesTheEnrolmentStoresItsProofAndShowsTheEndPage() throws Exception {
		preInscrito(27);
		// a timetable period of the school with the lesson of class T1 of Programacao
		siges("MERGE INTO siges.t_tbinstituic (cd_instituic, ds_instituic) KEY (cd_instituic) VALUES (97, 'Escola 97')");
		siges("UPDATE cse.t_cursos SET cd_instituic = 97 WHERE cd_curso = 9701");
		siges("UPDATE sia_optico.t_configuracoes SET impressaoHorario = 'S'");
		siges("DELETE FROM csh.t_periodos WHERE cd_instituic = 97");
		siges("INSERT INTO csh.t_periodos VALUES (97, '202425', 'S1', '1.o Semestre', DATE '2024-09-01', DATE '2025-01-31')");
		siges("DELETE FROM csh.t_aulas WHERE nr_detalhe = 9727");
		// hora_inicio 540 is in minutes (540 / 60 = 9), which the proof shows as '09:00' on 'Dia
		// 2'.
		siges("INSERT INTO csh.t_aulas (nr_detalhe, cd_instituic, cd_lectivo, id_periodo, cd_duracao, cd_discip, cd_turma,"
				+ " ds_sala, dia_semana, hora_inicio, total_celulas) VALUES (9727, 97, '202425', 'S1', '1S', 970101, 'T1',"
				+ " 'Sala 1', 2, 540, 2)");
		// Stage 12 closes the enrolment and hands on to 13; stage() reads the stage that answered
		// after the redirections.
		Document doc = get(WIZARD + "12");
		assertEquals("2.SIANET.13", stage(doc));
		assertEquals("F", nodes(doc, "/DIF/Response[@name='cdEstado']").item(0).getTextContent());
		assertEquals("S", nodes(doc, "/DIF/Response[@name='imprimeComprovativoInscricao']").item(0).getTextContent());
		assertEquals("false", nodes(doc, "/DIF/Response[@name='showCGDWSResult']").item(0).getTextContent());
		// the enrolment form with both disciplines, and the payment reference
		String proof = text(storedDocument(9700027));
		assertTrue(proof, proof.contains("Matricula 9700027 - Finalizada"));
		assertTrue(proof, proof.contains("970102 Bases de Dados"));
		assertTrue(proof, proof.contains("Referencia 123456789"));
		assertTrue(proof, proof.contains("Dia 2  09:00  970101 Programacao  turma T1  Sala 1"));

		// the class-enrolment proof of the closed year, in a new session
		signOut();
		signIn("sia27");
		String turmas = text(bytes("page?stage=SIA-COMPROV-T&cd_aluno=9700027&cd_curso=9701"));
		assertTrue(turmas, turmas.contains("Aluno 9700027"));
		assertTrue(turmas, turmas.contains("970101 Programacao  T T1 P P2"));
		assertTrue(turmas, turmas.contains("Referencia 123456789"));
		// and the hub after it, in that session: the closed matricula, not a locker error
		assertEquals("F", text(get(WIZARD + "1"), "/DIF/Response[@name='estado']"));
	}

	@Test
	public void theBankFormJoinsTheProofAndTheEndPageShowsTheBankSendThatFailsAndTheOneThatSucceeds() throws Exception {
		// Both switches must be on for stage 12 to fill and join the bank form.
		System.setProperty("cgd.active", "true");
		EngineSianetConfiguration.getInstance().setProperty("FICHA_CGD", "enable,M,I,P");
		// The consent is keyed by individual 97001, the one student() gives every test student, so
		// it is deleted at the end.
		siges("MERGE INTO cgd.t_consentimentos KEY (id_individuo) VALUES ('97001', 'S')");
		preInscrito(28);
		siges("DELETE FROM cgd.t_ies_alunos WHERE cd_aluno = 9700028");
		// A stored result of 'ERRO_NIF' makes the first send report failure; it becomes 'OK'
		// further down.
		siges("INSERT INTO cgd.t_ies_alunos VALUES ('202425', 9701, 9700028, 'ERRO_NIF')");
		// The blank model is stored as a non-final document of the matricula, which stage 12 reads
		// and fills.
		siges("INSERT INTO sia_optico.t_documentos_imprimir (cd_lectivo, nr_matricula, id, cd_documento, documento, final)"
				+ " VALUES ('202425', 9700028, 'MODELO_FICHA_CGD', 'CGD', ?, 'N')", modeloCGD());
		// Request parameters starting with PDF_CGD_ fill the matching field, so
		// PDF_CGD_NR_MEMBRO=555 becomes NR_MEMBRO; NR_ALUNO gets the student number.
		Document doc = get(WIZARD + "12&PDF_CGD_NR_MEMBRO=555");
		// the bank's form, filled in, joins the proof
		try (PDDocument proof = PDDocument.load(storedDocument(9700028))) {
			assertEquals("555", proof.getDocumentCatalog().getAcroForm().getField("NR_MEMBRO").getValueAsString());
			assertEquals("9700028", proof.getDocumentCatalog().getAcroForm().getField("NR_ALUNO").getValueAsString());
		}
		assertEquals("true", nodes(doc, "/DIF/Response[@name='showCGDWSResult']").item(0).getTextContent());
		assertEquals("false", nodes(doc, "/DIF/Response[@name='envioDadosWSCGDSuccess']").item(0).getTextContent());

		siges("UPDATE cgd.t_ies_alunos SET resultado = 'OK' WHERE cd_aluno = 9700028");
		// made again, the proof goes to the end page, which sends the student's data again
		doc = get(WIZARD + "12&reGerarDocumentos=true");
		assertEquals("true", nodes(doc, "/DIF/Response[@name='envioDadosWSCGDSuccess']").item(0).getTextContent());
		assertEquals("true", nodes(doc, "/DIF/Response[@name='imprimeComprovativoCGD']").item(0).getTextContent());
		siges("DELETE FROM cgd.t_consentimentos WHERE id_individuo = '97001'");
	}

	/** processarInscricao's 15th value: a save with classes (and no pre-history) asks for an attempt; only the call without changes closes. */
	@Test
	public void aClassSaveAsksForAnAttemptAndOnlyTheCallWithoutChangesCloses() throws Exception {
		preInscrito(19);
		// The 14th argument is a class change for 970101 in 1S to T2; with classes and no
		// pre-history the save creates a new attempt.
		assertTrue(SIAFactoryHome.getFactory().processarInscricao("202425", 9700019, 1, null, null, null, null, null, null,
				null, null, null, null, "1S;970101;T2;;;;;;;", Boolean.TRUE, "127.0.0.1", false).getTentativaCriada());
		// The matricula stays 'P', the class is now T2 and the attempt count went from 1 to 2.
		assertEquals("P T2 2", SigesStatements.value("select m.cd_estado || ' ' || i.cd_turma_t || ' ' || m.nr_tentativa"
				+ " from sia_optico.t_matriculas m join sia_optico.t_inscri i on i.nr_matricula = m.nr_matricula"
				+ " where m.nr_matricula = 9700019 and i.cd_discip = 970101"));
		// The same call with no class string and no changes creates no attempt and closes the
		// matricula to 'F'.
		assertFalse(SIAFactoryHome.getFactory().processarInscricao("202425", 9700019, 2, null, null, null, null, null, null,
				null, null, null, null, null, Boolean.TRUE, "127.0.0.1", false).getTentativaCriada());
		assertEquals("F", SigesStatements.value("select cd_estado from sia_optico.t_matriculas where nr_matricula = 9700019"));
	}
}
