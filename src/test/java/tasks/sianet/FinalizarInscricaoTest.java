package tasks.sianet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.AfterClass;
import org.junit.Test;
import org.w3c.dom.Document;

import controller.DIFServer;
import model.SigesNetDataUtil;
import tasks.sianet.requirement.engine.EngineSianetConfiguration;

/**
 * The wizard's end: a student whose pre-enrolment (two disciplines with their classes) passed
 * validation reaches stage 12, which closes the enrolment and stores its joined proof, and the
 * end page (13); then the class-enrolment proof.
 */
public class FinalizarInscricaoTest extends SianetTestSupport {

	/** A pre-enrolled matricula of 202425 (terms and prerequisites passed) for student 97000n. */
	private static void preInscrito(int n) throws Exception {
		student(n, false);
		long aluno = 9700000 + n;
		siges("MERGE INTO sia_optico.t_tbestados KEY (cd_estado) VALUES ('F', 'Finalizada')");
		siges("UPDATE sia_optico.t_configuracoes SET ignorarPrenchBoletimMatr = 'N', imprimirRefMB = 'S',"
				+ " escTurmasImpComprovativo = 'S', escTurmasImpComprovativoDup = 'S', escTurmasImpPlanoPag = 'S'");
		siges("DELETE FROM sia_optico.t_inscri WHERE nr_matricula = ?", aluno);
		siges("DELETE FROM sia_optico.t_pre_historico WHERE cd_aluno = ?", aluno);
		siges("DELETE FROM cse.t_inscri WHERE cd_aluno = ?", aluno);
		siges("DELETE FROM cse.t_documentos_aluno WHERE cd_aluno = ?", aluno);
		siges("INSERT INTO sia_optico.t_matriculas (cd_lectivo, nr_matricula, cd_curso, cd_aluno, periodo, cd_estado,"
				+ " dt_estado, reinscricao, nr_tentativa, validou_termos, validou_pre_req)"
				+ " VALUES ('202425', ?, 9701, ?, '', 'P', sysdate, 'N', 1, 'S', 'S')", aluno, aluno);
		siges("INSERT INTO sia_optico.t_pre_historico (id_pre_historico, cd_lectivo, cd_curso, cd_aluno, nr_matricula,"
				+ " ciclo, cd_a_s_cur, cd_plano, cd_ramo, cd_regime, cd_periocidade)"
				+ " VALUES (?, '202425', 9701, ?, ?, '1', 1, 1, 0, '1', 'S')", aluno, aluno, aluno);
		siges("INSERT INTO sia_optico.t_inscri (cd_lectivo, nr_matricula, cd_duracao, cd_discip, cd_curso, cd_plano,"
				+ " cd_ramo, cd_a_s_cur, cd_pendente, cd_estado, nr_tentativa, cd_turma_t, cd_turma_p) VALUES"
				+ " ('202425', ?, '1S', 970101, 9701, 1, 0, 1, 'N', 'I', 1, 'T1', 'P2'),"
				+ " ('202425', ?, '2S', 970102, 9701, 1, 0, 1, 'N', 'I', 1, 'T3', NULL)", aluno, aluno);
		siges("DELETE FROM cxa.t_ref_mb WHERE cd_aluno = ?", aluno);
		siges("INSERT INTO cxa.t_ref_mb VALUES (9701, ?, 123456789, 697, DATE '2099-12-31')", aluno);
	}

	@AfterClass
	public static void bankOff() {
		System.clearProperty("cgd.active");
		EngineSianetConfiguration.getInstance().setProperty("FICHA_CGD", "disable");
	}

	private static String text(byte[] pdf) throws Exception {
		try (PDDocument doc = PDDocument.load(pdf)) {
			return new PDFTextStripper().getText(doc);
		}
	}

	private static byte[] bytes(String pathAndQuery) throws Exception {
		HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + DIFServer.port(server) + "/"
				+ pathAndQuery).openConnection();
		assertEquals("application/pdf", http.getContentType());
		try (InputStream in = http.getInputStream()) {
			return in.readAllBytes();
		}
	}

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

		// the class-enrolment proof of the closed year
		String turmas = text(bytes("page?stage=SIA-COMPROV-T&cd_aluno=9700027&cd_curso=9701"));
		assertTrue(turmas, turmas.contains("Aluno 9700027"));
		assertTrue(turmas, turmas.contains("970101 Programacao  T T1 P P2"));
		assertTrue(turmas, turmas.contains("Referencia 123456789"));
	}

	@Test
	public void theEndPageShowsTheBankSendThatFailsAndTheOneThatSucceeds() throws Exception {
		System.setProperty("cgd.active", "true");
		EngineSianetConfiguration.getInstance().setProperty("FICHA_CGD", "enable,M,I,P");
		siges("MERGE INTO cgd.t_consentimentos KEY (id_individuo) VALUES ('97001', 'S')");
		preInscrito(28);
		siges("DELETE FROM cgd.t_ies_alunos WHERE cd_aluno = 9700028");
		siges("INSERT INTO cgd.t_ies_alunos VALUES ('202425', 9701, 9700028, 'ERRO_NIF')");
		Document doc = get(WIZARD + "12");
		assertEquals("true", nodes(doc, "/DIF/Response[@name='showCGDWSResult']").item(0).getTextContent());
		assertEquals("false", nodes(doc, "/DIF/Response[@name='envioDadosWSCGDSuccess']").item(0).getTextContent());

		siges("UPDATE cgd.t_ies_alunos SET resultado = 'OK' WHERE cd_aluno = 9700028");
		// made again, the proof goes to the end page, which sends the student's data again
		doc = get(WIZARD + "12&reGerarDocumentos=true");
		assertEquals("true", nodes(doc, "/DIF/Response[@name='envioDadosWSCGDSuccess']").item(0).getTextContent());
		assertEquals("true", nodes(doc, "/DIF/Response[@name='imprimeComprovativoCGD']").item(0).getTextContent());
		siges("DELETE FROM cgd.t_consentimentos WHERE id_individuo = '97001'");
	}
}
