package model.cse.dao;

import java.io.IOException;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;

import util.pdf.PDFHome;

/**
 * The home that draws a class-enrolment proof as a PDF; it also writes the plain text pages
 * (one line a row, A4, as many pages as the lines take) that the enrolment documents use.
 */
public abstract class ComprovativoTurmasHome implements PDFHome<ComprovativoTurmasData> {

	private static final float MARGIN = 50;
	private static final float LEADING = 14;

	/** Adds pages with the lines to the document. */
	public static void addTextPages(PDDocument document, List<String> lines) throws IOException {
		// The index is shared across pages, so each page starts at the first line the previous
		// page did not draw.
		int i = 0;
		// do-while: an empty list still adds one blank page.
		do {
			PDPage page = new PDPage(PDRectangle.A4);
			document.addPage(page);
			try (PDPageContentStream out = new PDPageContentStream(document, page)) {
				out.beginText();
				out.setFont(PDType1Font.HELVETICA, 10);
				out.setLeading(LEADING);
				out.newLineAtOffset(MARGIN, PDRectangle.A4.getHeight() - MARGIN);
				// On A4, 841.89 pt high, y runs from 791.89 down while above 50 in 14 pt steps,
				// which gives 53 lines a page.
				for (float y = PDRectangle.A4.getHeight() - MARGIN; i < lines.size() && y > MARGIN; y -= LEADING, i++) {
					out.showText(latin1(lines.get(i)));
					out.newLine();
				}
				out.endText();
			}
		} while (i < lines.size());
	}

	/** Writes a PDF of the lines to the file and answers its name. */
	public static String writeTextPDF(String fileName, List<String> lines) throws IOException {
		// The document is closed even when adding pages or saving throws.
		try (PDDocument document = new PDDocument()) {
			addTextPages(document, lines);
			document.save(fileName);
		}
		return fileName;
	}

	/** The text in the characters the standard font draws (others as '?'); null as blank. */
	private static String latin1(String text) {
		StringBuilder s = new StringBuilder();
		for (char c : (text == null ? "" : text).toCharArray()) {
			// Control characters and anything above 255 become '?', so showText is not asked to
			// draw them.
			s.append(c >= 32 && c <= 255 ? c : '?');
		}
		return s.toString();
	}
}
