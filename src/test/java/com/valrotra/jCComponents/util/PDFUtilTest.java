/*
 * Converts small XHTML files to PDF with PDFUtil, then checks the extracted text, page counts,
 * merging, and removal of the last page. html writes a body into a full XHTML page in the temp
 * folder and returns the file's path.
 */
package com.valrotra.jCComponents.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

class PDFUtilTest {

	@TempDir
	Path dir;

	private String html(String name, String body) throws Exception {
		Path file = dir.resolve(name);
		Files.writeString(file, "<html xmlns=\"http://www.w3.org/1999/xhtml\"><body>" + body + "</body></html>");
		return file.toString();
	}

	@Test
	void convertsMergesAndTrims() throws Exception {
		PDFUtil pdf = PDFUtil.get();
		String one = pdf.convertHTMLToPDF(html("one.html", "<p>Balance sheet</p>"));
		PdfReader reader = new PdfReader(one);
		// All whitespace is stripped before the check, so line breaks or spacing in the extracted
		// text do not matter.
		assertTrue(new PdfTextExtractor(reader).getTextFromPage(1).replaceAll("\\s+", "").contains("Balancesheet"));
		reader.close();

		String two = pdf.convertHTMLToPDF(html("two.html",
				"<p>first</p><p style=\"page-break-before: always\">second</p>"));
		// The page-break style puts the second paragraph on its own page.
		assertEquals(2, pdf.getNumberOfPagesinPdf(two));

		String merged = dir.resolve("merged.pdf").toString();
		try (FileOutputStream out = new FileOutputStream(merged)) {
			pdf.pdfMerger(new String[] { one, two }, out);
		}
		// One page plus two pages gives three.
		assertEquals(3, pdf.getNumberOfPagesinPdf(merged));

		String trimmed = dir.resolve("trimmed.pdf").toString();
		// Three pages minus the last one leaves two.
		pdf.removeLastPageInPDF(merged, trimmed);
		assertEquals(2, pdf.getNumberOfPagesinPdf(trimmed));

		String broken = html("broken.html", "<p>unclosed");
		// An unclosed paragraph is not well-formed XHTML, and generation is expected to throw
		// IOException.
		assertThrows(IOException.class, () -> pdf.generatePDFInException(broken, new ByteArrayOutputStream()));
	}
}
