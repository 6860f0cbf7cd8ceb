package util.pdf;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.pdfbox.io.MemoryUsageSetting;
import org.apache.pdfbox.multipdf.PDFMergerUtility;

import util.io.FileUtil;

/**
 * Stand-in for the maker's PDF manager (util.pdf): joins PDF files, in the order they are added,
 * into one final document in the temporary-files folder, over PDFBox.
 */
public class PDFManager {

	private final String identifier;
	private final List<String> pdfFileNames = new ArrayList<String>();
	private String finalDocumentName;

	public PDFManager(String identifier) {
		this.identifier = identifier;
	}

	/** A PDF file to join (a null name, a part that was not made, is left out). */
	public void addToFinalDocument(String fileName) {
		if (fileName != null && new File(fileName).isFile()) {
			pdfFileNames.add(fileName);
		}
	}

	/** Joins the files added; without any, there is no final document. */
	public void closeFinalDocument() throws IOException {
		if (pdfFileNames.isEmpty()) {
			return;
		}
		PDFMergerUtility merger = new PDFMergerUtility();
		for (String name : pdfFileNames) {
			merger.addSource(new File(name));
		}
		finalDocumentName = FileUtil.getTempDir() + identifier + "_final.pdf";
		merger.setDestinationFileName(finalDocumentName);
		merger.mergeDocuments(MemoryUsageSetting.setupMainMemoryOnly());
	}

	public List<String> getPdfFileNames() {
		return pdfFileNames;
	}

	public String getFinalDocumentName() {
		return finalDocumentName;
	}

	/** Deletes the joined parts and the final document. */
	public void terminate() {
		for (String name : pdfFileNames) {
			new File(name).delete();
		}
		if (finalDocumentName != null) {
			new File(finalDocumentName).delete();
		}
	}
}
