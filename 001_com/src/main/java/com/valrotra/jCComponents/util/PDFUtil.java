/*
 * Renders HTML or XHTML files into PDF with ITextRenderer, and merges, counts, trims or builds PDF
 * pages with the lowagie iText classes. A single shared instance is reached through get. The class
 * keeps no state, so its methods are independent, except that the path-only convertHTMLToPDF
 * writes a temporary file through the stream version.
 */
package com.valrotra.jCComponents.util;

import com.lowagie.text.DocumentException;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.PdfCopy;
import com.lowagie.text.pdf.PdfImportedPage;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;
import com.lowagie.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xhtmlrenderer.pdf.ITextRenderer;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public final class PDFUtil {
	
	/**
	 * Private, so get is the only way to reach the single instance.
	 */
	private PDFUtil()
	{
		
	}
	private static PDFUtil pdfUtilObj = new PDFUtil();
	
	public static PDFUtil get()
	{
		return pdfUtilObj;
	}

	
	/**
	 * The file path is turned into a file URL, and the renderer loads the document from that URL.
	 */
	public void convertHTMLToPDF(String inputHtmlPath,OutputStream outPdfStream) throws IOException, DocumentException {
        if(inputHtmlPath == null || outPdfStream == null)
        {
        	throw new NullPointerException("NULL Argument passed...");
        }
        OutputStream os = outPdfStream;
        try {        
        	String inputurl = new File(inputHtmlPath).toURI().toURL().toString();
        	ITextRenderer renderer = new ITextRenderer();
        	renderer.setDocument(inputurl);
        	renderer.layout();
        	renderer.createPDF(os);
        } finally {
            // The caller's stream is closed here even when rendering throws, so it cannot be
            // written to afterwards.
            os.close();
        }
    }
	
	public String convertHTMLToPDF(String inputHtmlPath) throws IOException, DocumentException 
	{
		if(inputHtmlPath == null)
    	{
    		throw new NullPointerException("NULL Argument passed...");
    	}
		String outputPDFPath= null;
		// The temporary file is not deleted here; its path is returned so the caller can read or
		// remove it.
		File outPDFFile = File.createTempFile("output-", ".pdf");
		outputPDFPath = outPDFFile.getAbsolutePath();
		Path outputNewPath = Paths.get(outputPDFPath);
		// The stream version closes this FileOutputStream when it finishes.
		convertHTMLToPDF(inputHtmlPath, new FileOutputStream(outputNewPath.toFile()));
		return outputNewPath.toString();
	}
	
	
	/**
	 * Parses the file itself with a handler that ignores warnings and errors, then renders the
	 * resulting DOM. A SAXException or ParserConfigurationException is thrown as an IOException,
	 * and in that case no PDF is written. Unlike convertHTMLToPDF, this method does not close the
	 * stream.
	 */
	public void generatePDFInException(String inputHtmlPath,OutputStream outPdfStream) throws DocumentException, IOException{
		OutputStream os = null;
    	String inputurl="";
    	try {        
    		if(inputHtmlPath != null && outPdfStream != null)
        	{
    			os = outPdfStream;
    			inputurl = new File(inputHtmlPath).toURI().toURL().toString();
    			ITextRenderer renderer = new ITextRenderer();
    			Document doc = null;
    			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    			dbf.setFeature("http://apache.org/xml/features/validation/unparsed-entity-checking", false);
    			// external entities are not resolved
    			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
    			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    			DocumentBuilder builder = dbf.newDocumentBuilder();
    			// parse problems are ignored
    			builder.setErrorHandler(new org.xml.sax.ErrorHandler() {

					@Override
					public void warning(SAXParseException exception) throws SAXException {
					}
					   
				    @Override
				    public void fatalError(SAXParseException exception) throws SAXException {
				    }
				    
				    @Override
				    public void error(SAXParseException exception) throws SAXException {
				    }
            });
    			// The URL string is used as the system id, so the parser reads the file from it.
    			doc = builder.parse(inputurl); 
    			// The URL is passed as the base against which relative resources in the document
    			// are resolved.
    			renderer.setDocument(doc, inputurl);
    			renderer.layout();
    			renderer.createPDF(os);
        	}
    		else
        	{
        		throw new NullPointerException("NULL Argument passed...");
        	}        	
    	} 
    	catch (ParserConfigurationException e) {
			throw new IOException(e);
		} catch (SAXException e) {
			throw new IOException(e);
		}
	}
	
	/**
	 * Appends every page of each file to one output document, in array order. Each reader is freed
	 * from the copy and closed before the next file is opened.
	 */
	public void pdfMerger(String[] files,OutputStream outputStream) throws DocumentException, IOException{
		com.lowagie.text.Document document = new com.lowagie.text.Document();
		PdfCopy copy = new PdfCopy(document, outputStream);
		document.open();

		for (int i = 0; i < files.length; i++) {
			// we create a reader for a certain document
			PdfReader reader = new PdfReader(files[i]);
			// we retrieve the total number of pages
			int n = reader.getNumberOfPages();
			int page = 0;
			PdfImportedPage pPdfImportedPage;
			// Page numbers start at 1, so page is incremented before use and runs from 1 to n.
			while (page < n) {
				page++;
				pPdfImportedPage = copy.getImportedPage(reader, page);
				copy.addPage(pPdfImportedPage);
			}
			copy.freeReader(reader);
			reader.close();
		}
		document.close();
	}
	
	
	/**
	 * Opens the file only to count its pages. A null path throws NullPointerException rather than
	 * returning zero.
	 */
	public int getNumberOfPagesinPdf(String filePath) throws IOException{
		int n = 0;
		if(filePath != null)
    	{
			PdfReader reader = new PdfReader(filePath);
	        n = reader.getNumberOfPages(); 
	        reader.close();
    	}
		else
    	{
    		throw new NullPointerException("NULL Argument passed...");
    	}
        return n;
	}
	
	/**
	 * Writes a landscape A4 document that holds the table from createFirstTable to the named file.
	 */
	public void createPdf(String filename) throws IOException,DocumentException { 
        com.lowagie.text.Document document = new com.lowagie.text.Document(); 
        PdfWriter.getInstance(document, new FileOutputStream(filename)); 
        // Page size and margins are set before open, so they already apply to the first page.
        document.setPageSize(PageSize.A4.rotate()); 
        // The margins are left, right, top and bottom: none at the sides and 10 points above and
        // below.
        document.setMargins(0, 0, 10, 10); 
        document.open(); 
        document.add(createFirstTable()); 
        document.newPage(); 
        document.close(); 
       } 
       
// First table uses cells with colspan and rowspan 
   private PdfPTable createFirstTable() { 
        // a table with 22 columns 
        PdfPTable table = new PdfPTable(22); 
        // The table takes 90 percent of the usable page width.
        table.setWidthPercentage(90);
        PdfPCell cell; 
        // the cell object 
        // we add a cell with colspan 21 
        cell = new PdfPCell(new Phrase("A Cell with colspan 3")); 
        cell.setColspan(21); 
        table.addCell(cell); 
        // now we add a cell with rowspan 5 
        cell = new PdfPCell(new Phrase("B Cell with rowspan 2")); 
        // The first cell spans 21 of the 22 columns, so this cell fills the last column of the
        // first row and reaches down five rows.
        cell.setRowspan(5); 
        table.addCell(cell); 

        return table; 
   }

   /**
    * Writes a copy of the source without its last page by selecting pages 1 to n-1 before
    * stamping. Any exception is caught and rethrown as an unchecked exception, so the caller sees
    * that it failed.
    */
   public void removeLastPageInPDF(String pdfSourceFile, String pdfDestinationFile)
   {
	   try{
	    PdfReader reader = new PdfReader(pdfSourceFile);
	    reader.selectPages("1-"+(reader.getNumberOfPages()-1)); //it will delete last page

	    // Closing the stamper writes the selected pages to the destination file.
	    PdfStamper stamper = new PdfStamper(reader, new FileOutputStream(pdfDestinationFile));
	    stamper.close();}
	   catch(Exception e){
		   throw new IllegalStateException(e);
	   }
   }
	
}
