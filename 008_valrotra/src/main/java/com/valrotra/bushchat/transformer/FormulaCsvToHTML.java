/*
 * Builds an HTML report from a formula CSV in FORMULA/html/html beside the input file. It writes
 * an abstract.html menu, then one page for each Header…Footer block, whose rows are turned into
 * table rows through CsvRowMapper. A menu entry is added only after its page is finished. Lines
 * outside blocks are ignored. Template stylesheet, script, home page and image are copied into
 * FORMULA afterwards.
 */
package com.valrotra.bushchat.transformer;

import com.valrotra.bushchat.transformer.utility.CsvRowMapper;
import com.valrotra.bushchat.transformer.utility.CsvToFormulaEntityConvertorImpl;
import com.valrotra.bushchat.transformer.utility.CsvToHtmlConvertorImpl;
import com.valrotra.bushchat.transformer.utility.FileUtils;
import com.valrotra.bushchat.transformer.utility.HtmlConfigReader;
import com.valrotra.bushchat.transformer.utility.VAMapper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

public class FormulaCsvToHTML
{
    private static final String CSS_FILE_NAME          = "template.css";
    private static final String JS_FILE_NAME           = "template.js";
    private static final String FORMULA_HOME_FILE_NAME = "formulaHome.html";
    private static final String MENU_FILE_NAME         = "abstract.html";

    /**
     * Writes the page for one mapper as <vaName>.html into outputFolder, wrapping any IOException.
     * A path that is not a directory gets a RuntimeException and no file is created.
     */
    public static void createVAHTMLFile(File outputFolder, VAMapper vam, CsvToHtmlConvertorImpl csvHtmlConv) throws IOException
    {

        if (outputFolder.isDirectory())
        {
            File f = null;
            FileWriter fw = null;
            try
            {
                f = new File(outputFolder, vam.getVaName() + ".html");
                fw = new FileWriter(f);
                csvHtmlConv.convertCsvVAMapperToTable(vam, fw);
            }
            catch (IOException exp)
            {
                throw new IOException(exp);
            }
            finally
            {
                if (fw != null)
                {
                    fw.flush();
                    fw.close();
                }
            }

        }

        else
        {
            throw new RuntimeException("OutPut Folder is not directory");
        }

    }

    public static void convertToHtml(String path, String delimiter, String reportVA) throws Exception
    {
        // The same config is shared by the row parser and the HTML converter, so both use one
        // delimiter and one reportVA.
        HtmlConfigReader config = new HtmlConfigReader("", delimiter, reportVA);
        CsvToFormulaEntityConvertorImpl imp = new CsvToFormulaEntityConvertorImpl(config);
        CsvToHtmlConvertorImpl csvHtmlConv = new CsvToHtmlConvertorImpl(config);

        File f = new File(path);
        File parentFolder = f.getParentFile();
        FileWriter fw = null;
        BufferedReader br = null;
        
        File outputFolder = new File(parentFolder, "FORMULA");
        File htmlFolder = null;

        // Both branches end with html/html in place. mkdirs creates the nested path in one call
        // whether or not FORMULA already existed.
        if (!outputFolder.exists())
        {
            outputFolder.mkdir();
            htmlFolder = new File(outputFolder, "html/html");
            if(!htmlFolder.exists())
            {
            	htmlFolder.mkdirs();
        	}
		}
		else
		{
			htmlFolder = new File(outputFolder, "html/html");
			if(!htmlFolder.exists())
            {
				htmlFolder.mkdirs();
			}
        }

        try
        {
            File abstractHtml = new File(htmlFolder, MENU_FILE_NAME);
            fw = new FileWriter(abstractHtml, false);
            csvHtmlConv.addCssFileTag(fw);
            csvHtmlConv.addJsFileTag(fw);
            fw.write("<div><div class=\"menu\">");
            fw.write("<ul>");
            br = new BufferedReader(new FileReader(f));
            String str1 = null;
            // The running id is added to page names, so two blocks with the VA name X become
            // X0.html and X1.html and do not overwrite each other.
            int id = 0;
            while ((str1 = br.readLine()) != null)
            {
                String header = null;
                String footer = null;
                // A new counter is made for each outer line, and every row mapper in a block
                // receives this same AtomicInteger instance.
                AtomicInteger count = new AtomicInteger();

                if (str1.startsWith("Header"))
                {
                    File vaFile = null;
                    FileWriter vaWriter = null;
                    header = str1;
                    VAMapper mapper = new VAMapper();
                    mapper.setID(String.valueOf(id));
                    imp.setVAMapperWithHeader(header, mapper);

                    try
                    {
                        vaFile = new File(htmlFolder, mapper.getVaName()+mapper.getID() + ".html");
                        id++;
                        vaWriter = new FileWriter(vaFile, false);
                        csvHtmlConv.addCssFileTag(vaWriter);
                        csvHtmlConv.addJsFileTag(vaWriter);
                        csvHtmlConv.addTable(vaWriter);
                        String r = null;

                        // The inner loop reads from the same reader, so once the Footer is found
                        // the outer loop carries on after the block. A block without a Footer runs
                        // to end of file, and no end-of-table markup is written for it.
                        while ((r = br.readLine()) != null)
                        {
                            if (r.startsWith("Footer"))
                            {
                                footer = r;
                                count.set(0);
                                imp.setVAMapperWithFooter(footer, mapper);
                                csvHtmlConv.addEndTable(vaWriter);
                                break;
                            }
                            CsvRowMapper rowM = imp.getCsvRowMapper(r);
                            rowM.setId(count);
                            csvHtmlConv.convertCsvRowMapperToTable(rowM, vaWriter, reportVA);
                        }
                    }
                    catch (IOException exp)
                    {
                        throw new IOException(exp);
                    }
                    finally
                    {
                        if (vaWriter != null)
                        {
                            vaWriter.flush();
                            vaWriter.close();
                        }
                    }

                    // The menu entry is written after the Footer has filled in the mapper, so the
                    // entry can use the footer data.
                    csvHtmlConv.convertSideMenuForVA(mapper, fw, reportVA);
                }             

            }
           
           fw.write("</ul></div></div>");

        }
        catch(Exception exp)
        {
            // Any failure is wrapped and rethrown after the finally block closes the reader and
            // the menu writer.
            throw new Exception(exp);
        }
        finally
        {
            if (br != null)
            {
                br.close();
            }
            if (fw != null)
            {
                fw.flush();
                fw.close();
            }
            
        }  

        // Copy template.css File
        FileUtils.copyFileToFolder("html/css", CSS_FILE_NAME, outputFolder);
        
        // Copy template.js File
        FileUtils.copyFileToFolder("html/js", JS_FILE_NAME, outputFolder);

        // Copy Formulahome Html
        FileUtils.copyFileToFolder("html", FORMULA_HOME_FILE_NAME, outputFolder, false);
        
        // The assets are copied only when every page was written, because an exception above
        // leaves the method before this point.
        FileUtils.copyFileToFolder("html/image", "index.png", outputFolder);
    }

}
