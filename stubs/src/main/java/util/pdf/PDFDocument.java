package util.pdf;

import java.io.File;
import java.io.IOException;

import org.apache.pdfbox.pdmodel.PDDocument;

import util.io.FileUtil;

/**
 * Stand-in for the maker's PDF document (util.pdf): a PDF that a home draws from its data, written
 * to a file named by an identifier and a file name, over PDFBox.
 */
public class PDFDocument<H extends PDFHome<D>, D> {

	/**
	 * Writes the document and answers its path: in the temporary-files folder when inTempDir;
	 * an existing file of that name is kept unless replace.
	 */
	public String createPDF(H home, D data, String identifier, String fileName, boolean inTempDir, boolean replace)
			throws IOException {
		String path = (inTempDir ? FileUtil.getTempDir() : "") + identifier + fileName;
		if (!replace && new File(path).exists()) {
			return path;
		}
		try (PDDocument document = new PDDocument()) {
			home.writePDF(document, data);
			document.save(path);
		}
		return path;
	}
}
