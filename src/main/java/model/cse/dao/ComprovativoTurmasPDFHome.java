package model.cse.dao;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;

/**
 * The class-enrolment proof drawn directly as a PDF (the form used before the report template):
 * the header of the student's year and one line for each enrolment with its classes.
 */
public class ComprovativoTurmasPDFHome extends ComprovativoTurmasHome {

	/**
	 * The single shared instance; it keeps no state.
	 */
	private static final ComprovativoTurmasPDFHome HOME = new ComprovativoTurmasPDFHome();

	public static ComprovativoTurmasPDFHome getHome() {
		return HOME;
	}

	@Override
	public void writePDF(PDDocument document, ComprovativoTurmasData data) throws IOException {
		List<String> lines = new ArrayList<String>();
		lines.add(data.getTitulo());
		// The original has no suffix.
		lines.add("Comprovativo de inscricao em turmas" + (data.isOriginal() ? "" : " (duplicado)"));
		lines.add("Curso: " + data.getCdCurso() + " - " + data.getDescCurso());
		lines.add("Plano: " + data.getPlano() + " - " + data.getDsPlano() + "   Ramo: " + data.getRamo() + " - "
				+ data.getDsRamo() + "   Ano curricular: " + data.getAno());
		lines.add("Aluno: " + data.getCdAluno() + " - " + data.getNmAluno());
		lines.add("Tipo de aluno: " + data.getTipoAluno());
		// A blank line separates the header from the enrolments.
		lines.add("");
		for (InscricaoData i : data.getInscricoes()) {
			// The ECTS appear only when the flag is set and the value is non-null. Other null
			// fields print as "null".
			lines.add(i.getCdDuracao() + "  " + i.getCdDiscip() + " " + i.getDsDiscip() + "  " + i.getTurmas()
					+ (data.isApresentaEctsMaeModular() && i.getNrCreEurMae() != null ? "  ECTS " + i.getNrCreEurMae() : ""));
		}
		addTextPages(document, lines);
	}
}
