package model.sia.dao;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.interactive.form.PDAcroForm;
import org.apache.pdfbox.pdmodel.interactive.form.PDField;

/**
 * The bank's (CGD) form: a PDF model with form fields, kept among the matricula's documents under
 * the id MODELO, filled in with the student's values (each in the field of its name).
 */
public class FichaCGDPDFHome {

	public static final String MODELO = "MODELO_FICHA_CGD";

	private static final FichaCGDPDFHome HOME = new FichaCGDPDFHome();

	public static FichaCGDPDFHome getHome() {
		return HOME;
	}

	/** Writes the model with the values in its fields to the file and answers its name. */
	public String preencherModelo(InputStream modelo, Map<String, String> values, String fileName) throws IOException {
		try (PDDocument doc = PDDocument.load(modelo)) {
			PDAcroForm form = doc.getDocumentCatalog().getAcroForm();
			// With no form, the model is saved unchanged.
			if (form != null) {
				for (Map.Entry<String, String> v : values.entrySet()) {
					PDField field = form.getField(v.getKey());
					// Keys without a matching field, and null values, are skipped; those fields
					// keep what the model holds.
					if (field != null && v.getValue() != null) {
						field.setValue(v.getValue());
					}
				}
			}
			// Written to the named file; the model stream is only read.
			doc.save(fileName);
		}
		return fileName;
	}
}
