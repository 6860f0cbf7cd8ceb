package model.sia.dao;

import java.io.IOException;
import java.io.InputStream;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.interactive.form.PDAcroForm;
import org.apache.pdfbox.pdmodel.interactive.form.PDField;

/**
 * Reads the answers of a student form (a PDF with form fields) that the student filled: each
 * field of FichaAlunoNoSigesData is read from the form field of the same name.
 */
public class FichaAlunoNoSigesPDFHome {

	private static final FichaAlunoNoSigesPDFHome HOME = new FichaAlunoNoSigesPDFHome();

	public static FichaAlunoNoSigesPDFHome getHome() {
		return HOME;
	}

	public FichaAlunoNoSigesData getDadosFromPDF(InputStream pdf, Long cdMatricula, String cdLectivo) throws IOException {
		FichaAlunoNoSigesData data = new FichaAlunoNoSigesData();
		try (PDDocument doc = PDDocument.load(pdf)) {
			// A PDF with no form gives an all-empty result rather than an error.
			PDAcroForm form = doc.getDocumentCatalog().getAcroForm();
			if (form != null) {
				// Each name is a form field and, capitalised, a setter: "bolseiro" calls
				// setBolseiro. A name with no such setter throws IllegalStateException.
				String[] names = { "apoioLingPort", "apoioLingPortDesc", "palopTimor", "palopTimorDesc", "bolseiro",
						"acordo", "acordoDesc", "acordoPais", "acordoPaisDesc" };
				for (String name : names) {
					PDField field = form.getField(name);
					// A field missing from the form leaves its empty default.
					if (field != null) {
						try {
							FichaAlunoNoSigesData.class.getMethod("set" + Character.toUpperCase(name.charAt(0))
									+ name.substring(1), String.class).invoke(data, field.getValueAsString());
						} catch (ReflectiveOperationException e) {
							throw new IllegalStateException(e);
						}
					}
				}
			}
		}
		return data;
	}
}
