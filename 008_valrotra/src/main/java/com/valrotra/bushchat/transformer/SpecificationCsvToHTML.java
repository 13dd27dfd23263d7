/*
 * Builds an HTML error report folder from delimited formula error files. convertToHtml checks its
 * arguments, creates SPECIFICATION/html/html beside the first input file and opens the shared side
 * menu abstract.html. It then calls generateErrorFileAndSetSidePanel once per specification to
 * write that specification's error table and append its menu entries, closes the menu, and copies
 * the static css, js, home page and image resources. The menu writer is shared across calls, so
 * the menu entries appear in specification order.
 */
package com.valrotra.bushchat.transformer;

import com.valrotra.bushchat.transformer.utility.CsvToFormulaEntityConvertor;
import com.valrotra.bushchat.transformer.utility.CsvToFormulaEntityConvertorImpl;
import com.valrotra.bushchat.transformer.utility.CsvToHtmlConvertor;
import com.valrotra.bushchat.transformer.utility.CsvToHtmlConvertorImpl;
import com.valrotra.bushchat.transformer.utility.FileUtils;
import com.valrotra.bushchat.transformer.utility.FormulaErrorCsvRowMapper;
import com.valrotra.bushchat.transformer.utility.HtmlConfigReader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.HashSet;
import java.util.Set;

public class SpecificationCsvToHTML {

	
	private static final String CSS_FILE_NAME = "template.css";
	private static final String JS_FILE_NAME = "template.js";
	private static final String SPECIFICATION_HOME_FILE_NAME = "errorHome.html";
	private static final String MENU_FILE_NAME = "abstract.html";

	/**
	 * Appends to sideOut but never closes it, since the caller owns it; the report file is
	 * overwritten. Converting and writing rows is delegated to the two convertors.
	 */
	public static void generateErrorFileAndSetSidePanel(String specification, String path, File outputFolder, String outFileName, Writer sideOut, CsvToHtmlConvertor csvHtmlConv, CsvToFormulaEntityConvertor imp) throws Exception{

		Set<String> errorIds = new HashSet<String>();

		File out = new File(outputFolder, outFileName);
		File f = new File(path);
		
		FileWriter fw = null;
		BufferedReader br = null;
		FileReader fr = null;

		try {
			//Add specification header in side menu
			csvHtmlConv.addSpecificationInMenu(sideOut,specification,outFileName);

			fr = new FileReader(f);
			br=new BufferedReader(fr);
			fw = new FileWriter(out,false);
			//Add files css and js reference that required for html error file
			csvHtmlConv.addCssFileTag(fw);
			csvHtmlConv.addJsFileTag(fw);

			//Add table tags to show error details
			csvHtmlConv.addTable(fw);
			csvHtmlConv.addTableHeaderForFormulaError(fw);

			String line=null;
			while((line=br.readLine())!=null){ //read all rows of error file
				// Convert one row of error file into html row
				FormulaErrorCsvRowMapper formulaErrMapper =  imp.getFormulaErrorCsvRowMapper(line);
				csvHtmlConv.convertFormulaErrCsvRowMapperToTableRow(formulaErrMapper, fw);
				// add error id in side menu one time only for one error
				if(errorIds.add(formulaErrMapper.getErrorCode())){
					csvHtmlConv.convertSideMenuForFormulaErrCsvRowMapper(formulaErrMapper, sideOut);
				}
			}

			//Add html tags to end the side menu of current error file
			csvHtmlConv.addEndSpecSubMenu(sideOut);

			//Add html tags to end the table of current error file
			csvHtmlConv.addEndTable(fw);
		} catch (FileNotFoundException e) {
			// A missing input file is rethrown as IOException, after the menu heading for this
			// specification has already been written.
			throw new IOException(e);
		} finally{
			if (fw != null) {
				fw.close();
			}
			if (fr != null) {
				fr.close();
			}
		}

	}

	/**
	 * Create output folder named SPECIFICATION parallel to input error folder and create html report for each error file in it
	 * Also create the side panel abstract.html and copy below files into the output folder
	 * errorHome.html
	 * template.js
	 * template.css
	 * index.png
	 */
	@SuppressWarnings("unused")
	public static void convertToHtml( final String[] paths,
			final String[] specs, final String delimiter) throws Exception {

		if(paths==null){
			// Null arrays and a length mismatch are rejected before any folder or file is created.
			throw new Exception("paths in null");
		}
		if(specs==null){
			throw new Exception("specs in null");
		}

		if(paths.length!=specs.length){
			throw new Exception("Paths and Specs specified is not same in lenght.");
		}

		// Empty arrays pass validation but produce no output at all.
		if ( paths.length>0 && specs.length>0) {

			HtmlConfigReader config = new HtmlConfigReader("",delimiter,"");
				CsvToFormulaEntityConvertor imp = new CsvToFormulaEntityConvertorImpl(config);
			CsvToHtmlConvertor csvHtmlConv = new CsvToHtmlConvertorImpl(config);

			File f = new File(paths[0]);

			// All output goes beside the first path only; a bare file name has a null parent, and
			// the folder is then resolved against the working directory.
			File parentFolder =  f.getParentFile();
			File outputFolder = new File(parentFolder, "SPECIFICATION");
			if(!outputFolder.exists()){
				outputFolder.mkdir();
			}
			File htmlFolder = new File(outputFolder,"html/html");
			
			if(!htmlFolder.exists()){
				htmlFolder.mkdirs();
			}
			
			File abstractHtml = new File(htmlFolder, MENU_FILE_NAME);
			// Opened without append, so an earlier menu is replaced.
			FileWriter sideOut = new FileWriter(abstractHtml,false);
			try {
			
			//Add files css and js reference that required for html menu file
			csvHtmlConv.addCssFileTag(sideOut);
			csvHtmlConv.addJsFileTag(sideOut);
			sideOut.write("<div class=\"menu\">");
			sideOut.write("<ul>");
			for(int i=0 ; i < specs.length; i++){
				// A null specification is skipped together with its path; any exception from a
				// file propagates and stops the remaining files.
				if(specs[i]!=null){
					//Method that create html error report for each error file
					generateErrorFileAndSetSidePanel(specs[i], paths[i],htmlFolder, new StringBuilder(specs[i]).append("Error.html").toString()
							, sideOut, csvHtmlConv, imp);
				}
			}
			sideOut.write("</ul>");
			sideOut.write("</div>");
			sideOut.flush();
			} finally {
			sideOut.close();
			}

			//Copy required files on correct place
			FileUtils.copyFileToFolder("html/css", CSS_FILE_NAME, outputFolder);
			FileUtils.copyFileToFolder("html/js", JS_FILE_NAME, outputFolder);
			FileUtils.copyFileToFolder("html",SPECIFICATION_HOME_FILE_NAME, outputFolder,false);
			FileUtils.copyFileToFolder("html/image","index.png" , outputFolder);
			
		}
	}
}
