package util.pdf;

import java.io.IOException;

import org.apache.pdfbox.pdmodel.PDDocument;

/** Stand-in for the maker's PDF home contract (util.pdf): a home that draws its data into a PDF. */
public interface PDFHome<D> {

	/** Adds the data's pages to the document. */
	void writePDF(PDDocument document, D data) throws IOException;
}
