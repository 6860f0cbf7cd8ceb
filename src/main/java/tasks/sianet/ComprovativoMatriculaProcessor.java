package tasks.sianet;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import model.cse.dao.ComprovativoTurmasHome;
import model.sia.dao.DocumentosImprimirData;
import model.sia.dao.FichaCGDPDFHome;
import model.sia.dao.InscricaoData;
import model.sia.dao.SIAFactoryHome;
import pt.bratevex.cgd.CGDISConfigurations;
import pt.bratevex.siges.model.data.csh.ConfigCsh;
import tasks.sianet.data.SessionConfigurations;
import tasks.sianet.data.SessionMatricula;
import tasks.sianet.requirement.engine.EngineSianetConfiguration;
import tasks.sianet.requirement.engine.EngineValues;
import util.io.FileUtil;

/**
 * Makes the documents of a closed enrolment that go into its proofs: the enrolment form (the
 * matricula and its disciplines, with a duplicate when configured) and the bank's (CGD) form,
 * filled in from the model the school keeps with the matricula's documents.
 */
public class ComprovativoMatriculaProcessor {

	private final SessionMatricula matricula;
	private final SessionConfigurations configurations;
	private final HashMap<String, String> parameters;
	private final String ip;

	public ComprovativoMatriculaProcessor(SessionMatricula matricula, SessionConfigurations configurations,
			HashMap<String, String> parameters, String language, ConfigCsh configCSH, String instituicoes, String ip) {
		this.matricula = matricula;
		this.configurations = configurations;
		this.parameters = parameters;
		this.ip = ip;
	}

	/**
	 * Whether a requirement's printing phase applies to the matricula: its setting (a comma list in
	 * conf/requirements.properties) names the matricula's kind of enrolment (M, I or R).
	 */
	public static boolean faseActivaImpressao(SessionMatricula matricula, String property) {
		if (matricula == null || property == null) {
			return false;
		}
		// Reinscription comes first: a reinscription counts as R even when isTipoMatricula is
		// true.
		String tipo = matricula.isReinscricao() ? EngineValues.R.toString()
				: matricula.isTipoMatricula() ? EngineValues.M.toString() : EngineValues.I.toString();
		for (String value : property.split(EngineSianetConfiguration.VALUES_SEPARATOR)) {
			// Values are trimmed and compared ignoring case, so " m, I" names M and I.
			if (value.trim().equalsIgnoreCase(tipo)) {
				return true;
			}
		}
		return false;
	}

	/** The CGD form's setting (FICHA_CGD) applies to the matricula and names the printing phase (P). */
	static boolean fichaCGDNaImpressao(SessionMatricula matricula) {
		String property = EngineSianetConfiguration.getInstance().getProperty("FICHA_CGD");
		// property is not null here, because faseActivaImpressao answers false for null and &&
		// stops. The P test runs on the whole setting text.
		return faseActivaImpressao(matricula, property) && property.trim().toUpperCase().contains(EngineValues.P.toString());
	}

	/** The enrolment form is printed unless the configuration leaves it out. */
	public boolean imprimeFichaAluno() {
		return !configurations.isIgnorarPrenchimentoBoletimMatricula();
	}

	/** The bank's form is printed when the bank integration is on and its setting names the printing phase. */
	public boolean imprimeFichaCGD() {
		return Boolean.TRUE.equals(CGDISConfigurations.getInstance().getActive()) && fichaCGDNaImpressao(matricula);
	}

	private String fileName(String part) {
		// course_student_year_part.pdf in the temp directory, e.g. 10_2001_Y_boletim.pdf. It is
		// the same name each time for a matricula and part.
		return FileUtil.getTempDir() + matricula.getCdCurso() + "_" + matricula.getCdAluno() + "_"
				+ matricula.getCdLectivo() + "_" + part + ".pdf";
	}

	/** The enrolment form as a PDF file (its name): the matricula, the student and the disciplines enrolled in. */
	public String generateBoletimBase() throws IOException {
		List<String> lines = new ArrayList<String>();
		// With a duplicate configured, the whole form is written twice into the one file, and the
		// second copy is titled (duplicado).
		for (int copia = 0; copia < (configurations.isImprimirDuplicado() ? 2 : 1); copia++) {
			lines.add("Boletim de " + (matricula.isTipoMatricula() ? "matricula" : "inscricao")
					+ (copia == 0 ? "" : " (duplicado)"));
			lines.add("Ano lectivo " + matricula.getLectivo() + " - Curso " + matricula.getCdCurso() + " "
					+ matricula.getDescCurso());
			lines.add("Aluno " + matricula.getCdAluno() + " " + matricula.getNmAluno() + " - Identificacao "
					+ matricula.getIdentificacaoAluno());
			lines.add("Matricula " + matricula.getCdMatricula() + " - " + matricula.getDescEstado() + " - Tentativa "
					+ matricula.getTentativa() + " - " + ip);
			lines.add("");
			for (InscricaoData i : matricula.getListaInscricoesSorted()) {
				lines.add(i.getCdDuracao() + "  " + i.getCdDiscip() + " " + i.getDsDisciplina() + "  ECTS "
						+ i.getNrCreditosEur());
			}
			lines.add("");
		}
		return ComprovativoTurmasHome.writeTextPDF(fileName("boletim"), lines);
	}

	/** The bank's form filled in from its model (with the model's content read when missing), or null without a model. */
	public String generateCGDModel(DocumentosImprimirData modelo) throws SQLException, IOException {
		// A model without content is read again by its id. A null answer, or one still without
		// content, gives no form.
		if (modelo.getDocumento() == null) {
			modelo = SIAFactoryHome.getFactory().getDocumentosImprimirByMatriculaCDLectivoId(matricula.getCdLectivo(),
					matricula.getCdMatricula(), modelo.getId(), true);
		}
		if (modelo == null || modelo.getDocumento() == null) {
			return null;
		}
		HashMap<String, String> values = new HashMap<String, String>();
		// Taken from the request's PDF_CGD_NR_MEMBRO and may be null when the page sent none.
		values.put("NR_MEMBRO", parameters.get("PDF_CGD_NR_MEMBRO"));
		values.put("NR_ALUNO", String.valueOf(matricula.getCdAluno()));
		values.put("NOME", matricula.getNmAluno());
		values.put("CURSO", matricula.getDescCurso());
		values.put("IDENTIFICACAO", matricula.getIdentificacaoAluno());
		return FichaCGDPDFHome.getHome().preencherModelo(modelo.getDocumento(), values, fileName("cgd"));
	}
}
