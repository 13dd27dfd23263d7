/*
 * Turns delimiter-separated validation output into XML documents, built wholly in memory and then
 * written in one go. getOutputXML groups formula results by the file named in each Header line,
 * using getUniqueFileName to find the groups. It then rescans the CSV once per file and nests the
 * assertion, result, var and value elements under it. getErrorXML reads error CSVs, uses
 * getUniqueErrorCode to find the distinct codes, rescans each file once per code, and emits one
 * Error block per severity. Both methods log failures instead of throwing them, and write nothing
 * if one occurs before the output step.
 */
package com.valrotra.bushchat.transformer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Scanner;
import java.util.Set;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.log4j.Logger;

public class DefaultFormulaOUTCsvToXmlConversion
{
    /**
     * Plain names are element tags. Constants that begin with a space and end in "=" are attribute
     * fragments: callers append one directly after a tag name and follow it with a quoted value.
     */
    private final static String ErrorDetail = "ErrorDetail";
    private final static String ErrorDescription = "ErrorDescription";
    private final static String Description = "Description";
    private final static String ElementName = "ElementName";
    private final static String ElementNameAttribute1 = " linenumber=";
    private final static String ElementNameAttribute2 = " column=";
    private final static String ErrorCount = "ErrorCount";
    private final static String WarningCount = "WarningCount";

    private final static String filename = "filename";
    private final static String filenameAttribute1 = " name=";

    private final static String Error = "Error";
    private final static String ErrorAttribute1 = " code=";
    private final static String ErrorAttribute2 = " Type=";

    private final static String FormulaResult = "FormulaResult";
    private final static String Header = "Header";
    private final static String Footer = "Footer";

    private final static String assertion = "assertion";
    private final static String id = " id=";
    private final static String label = " label=";
    private final static String type = " type=";
    private final static String expression = " expression=";
    private final static String precondition = " precondition=";

    private final static String result = "result";
    /**
     * The trailing space yields value= "x", which XML still accepts because whitespace is allowed
     * after the equals sign.
     */
    private final static String valueAttr = " value= ";
    private final static String preconditionResult = " preconditionResult= ";

    private final static String summary = "summary";
    private final static String trueCount = " trueCount=";
    private final static String falseCount = " falseCount=";
    private final static String notevaluated = " notevaluated=";
    private final static String total = " total=";

    private final static String var = "var";
    private final static String value = "value";
    private final static String contextRef = " contextref=";
    private final static String factname = " factname=";
    private final static String reportvalue = " reportvalue=";
    private final static String unit = " unit=";
    private final static String decimal = " decimal=";

    private final static String message = "message";

    private final static String fallbackvalue = " fallbackvalue=";
    private static final Logger LOGGER = Logger.getLogger(DefaultFormulaOUTCsvToXmlConversion.class);

    /**
     * Collects the first column of every line into a set. A null file gives an empty set, and a
     * missing or unreadable file is logged and also gives an empty set. The delimiter is a regular
     * expression, since String.split is used.
     */
    private static Set<String> getUniqueErrorCode(File file, String deliminator)
    {
        Scanner sc = null;
        String[] row = null;
        Set<String> errorCode = new HashSet<String>();

        try
        {
            if (file != null)
            {

                sc = new Scanner(file);
                while (sc.hasNextLine())
                {
                    // The limit of 6 keeps any delimiters inside the trailing message column. With
                    // "," the line E100,E,12,4,x,bad, value gives row[5] = "bad, value".
                    row = sc.nextLine().split(deliminator, 6);
                    errorCode.add(row[0]);
                }
                // Returning from inside try still runs the finally block, so the scanner is closed
                // on every path.
                return errorCode;
            }
        }
        catch (FileNotFoundException e)
        {

            LOGGER.error(e, e);
        }

        catch (Exception e)
        {

            LOGGER.error(e, e);
        }

        finally
        {
            if (sc != null)
            {
                sc.close();
            }
        }

        return errorCode;
    }

    /**
     * Collects column 6 of Header lines only. Because a HashSet is used, the file groups in the
     * XML follow set iteration order, not the order they appear in the CSV.
     */
    private static Set<String> getUniqueFileName(File file, String deliminator)
    {
        Scanner sc = null;
        String[] row = null;
        Set<String> fileName = new HashSet<String>();

        try
        {

            if (file != null)
            {

                sc = new Scanner(file);
                while (sc.hasNextLine())
                {
                    // The limit of 7 keeps a file name that contains the delimiter whole in
                    // row[6].
                    row = sc.nextLine().split(deliminator, 7);
                    if (row[0].equals(Header))
                    {

                        // A Header line with fewer than seven columns throws here. The generic
                        // catch logs it, and the names gathered before that point are returned.
                        fileName.add(row[6]);
                    }
                }
                return fileName;
            }
        }
        catch (FileNotFoundException e)
        {

            LOGGER.error(e, e);
        }
        catch (Exception e)
        {

            LOGGER.error(e, e);
        }

        finally
        {
            if (sc != null)
            {
                sc.close();
            }
        }

        return fileName;
    }

    /**
     * Builds FormulaError.xml inside outputXMLFilePath. For each distinct file name the whole CSV
     * is scanned again. A matching Header opens an assertion, each following non-Footer line
     * becomes a numbered result, and the Footer adds a summary and closes the assertion.
     */
    public static void getOutputXML(String outputFilePath, String outputXMLFilePath, String deliminator)
    {
        Scanner outputFileSc = null;
        FileOutputStream os = null;
        StringBuilder mainXML = new StringBuilder();
        StringBuilder resultXML = null;
        String fileName = null;
        File outputFileLoc = null;
        // Result ids restart at 1 for each assertion, so ids are only unique within one assertion.
        int resultCount = 1;
        String[] row = null;
        String[][] mainString = null;
        try
        {
            mainXML.append("<?xml version='1.0' encoding='utf-8'?>");
            mainXML.append("<" + ErrorDetail + ">");
            mainXML.append("<" + FormulaResult + ">");
            File outputFile = new File(outputFilePath);
            // Must run before the main loop, because it fixes which file groups exist and in what
            // order they are written.
            Set<String> uniqueFileName = getUniqueFileName(outputFile, deliminator);

            if (outputFile != null && outputFile.exists() && uniqueFileName != null)
            {
                for (String filePath : uniqueFileName)
                {
                    // flag is 1 only between a Header for the current file and its Footer. Result
                    // lines of other files' assertions pass by with flag 0 and are skipped.
                    int flag = 0;
                    resultXML = new StringBuilder();
                    mainXML.append(new StringBuilder().append("<").append(filename).append(filenameAttribute1)
                                .append("\"").append(filePath).append("\"").append(">").toString());
                    // A fresh scanner rereads the CSV from the start for every file group, so the
                    // cost grows as file count times line count.
                    if (outputFileSc != null)
                    {
                        outputFileSc.close();
                    }
                    outputFileSc = new Scanner(outputFile);
                    while (outputFileSc.hasNextLine())
                    {
                        String str = outputFileSc.nextLine();
                        // This split has no limit, so a delimiter inside the message column
                        // shifts every later column.
                        row = str.split(deliminator);

                        if (row[0].equals(Header))
                        {
                            // Split as getUniqueFileName does, so row[6] is the same file name.
                            row = str.split(deliminator, 7);
                            // Header layout: row[1] type, row[2] id, row[3] label, row[4]
                            // expression, row[5] precondition, row[6] file name. The id, label,
                            // expression and precondition go through escapeXml.
                            if (row[6].equals(filePath))
                            {
                                resultCount = 1;
                                flag = 1;
                                mainXML.append(new StringBuilder("<").append(assertion).append(id).append("\"")
                                            .append(StringEscapeUtils.escapeXml(row[2])).append("\"").append(label)
                                            .append("\"").append(StringEscapeUtils.escapeXml(row[3]))
                                            .append("\"").append(type).append("\"").append(row[1]).append("\"")
                                            .append(expression).append("\"")
                                            .append(StringEscapeUtils.escapeXml(row[4])).append("\"")
                                            .append(precondition).append("\"")
                                            .append(StringEscapeUtils.escapeXml(row[5])).append("\"").append(">")
                                            .toString());
                            }
                        }
                        else if (!row[0].equals(Footer) && flag == 1)
                        {
                            // Result line layout: row[0] precondition result, row[1] value, row[2]
                            // message, and row[3] onward one column per variable.
                            mainXML.append(new StringBuilder("<").append(result).append(id).append("\"")
                                        .append(resultCount).append("\"").append(preconditionResult).append("\"")
                                        .append(row[0]).append("\"").append(valueAttr).append("\"").append(row[1])
                                        .append("\"").append(">").toString());
                            mainXML.append(new StringBuilder("<").append(message).append(">")
                                        .append(StringEscapeUtils.escapeXml(row[2])).append("</").append(message)
                                        .append(">").toString());

                            for (int i = 3; i < row.length; i++)
                            {

                                // A bracketed variable column looks like "X"[f;c;u;p;q;v].
                                // Splitting on "[" gives "X" and f;c;u;p;q;v]. The name is the
                                // text between the first pair of quotes, so X.
                                if (row[i].contains("["))
                                {
                                    String[] variableName = row[i].split("\\[");
                                    mainXML.append(new StringBuilder("<").append(var).append(" name=\"")
                                                .append(variableName[0].split("\"")[1]).append("\"").append(">")
                                                .toString());
                                    for (int j = 1; j < variableName.length; j++)
                                    {
                                        // A group with several parts needs at least six. For
                                        // f;c;u;p;q;v] the result is factname f, contextref c,
                                        // unit u and reportvalue v with the "]" removed, while
                                        // parts 3 and 4 are not written. Fewer than six parts
                                        // throws an index exception, the whole conversion stops,
                                        // and no file is written.
                                        String[] variableDetails = variableName[j].split("\\;");
                                        if (variableDetails.length > 1)
                                        {
                                            mainXML.append(new StringBuilder("<").append(value).append(factname)
                                                        .append("\"").append(variableDetails[0]).append("\"")
                                                        .append(contextRef).append("\"").append(variableDetails[1])
                                                        .append("\"").append(reportvalue).append("\"")
                                                        .append(variableDetails[5].split("\\]")[0]).append("\"")
                                                        .append(unit).append("\"").append(variableDetails[2])
                                                        .append("\"").append("/>").toString());
                                        }
                                        else
                                        {
                                            // A group with no ";", for example 5], becomes a value
                                            // element with fallbackvalue "5".
                                            mainXML.append(new StringBuilder("<").append(value).append(fallbackvalue)
                                                        .append("\"").append(variableDetails[0].split("\\]")[0])
                                                        .append("\"").append("/>").toString());
                                        }
                                    }
                                    mainXML.append(new StringBuilder("</").append(var).append(">").toString());
                                }
                                else
                                {
                                    // A column without "[" becomes an empty var element whose name
                                    // is the raw column text, written as-is.
                                    mainXML.append(new StringBuilder("<").append(var).append(" name=\"")
                                                .append(row[i]).append("\"").append(">").toString());
                                    mainXML.append(new StringBuilder("</").append(var).append(">").toString());

                                }
                            }

                            mainXML.append(new StringBuilder("</").append(result).append(">").toString());
                            resultCount++;
                        }
                        else if (row[0].equals(Footer) && flag == 1)
                        {

                            // The total adds the true, false and not-evaluated counts in
                            // row[1..3]. For 4,1,2 the total is 7, although only trueCount and
                            // falseCount are written as attributes. A non-numeric count throws,
                            // and nothing is written.
                            int Total = Integer.parseInt(row[1]) + Integer.parseInt(row[2]) + Integer.parseInt(row[3]);
                            mainXML.append(new StringBuilder("<").append(summary).append(trueCount)
                                        .append("\"").append(row[1]).append("\"").append(falseCount).append("\"")
                                        .append(row[2]).append("\"").append(total).append("\"").append(Total)
                                        .append("\"").append("></").append(summary).append(">").toString());

                            // Clearing the flag stops lines after the Footer from attaching to
                            // this assertion until the next matching Header.
                            flag = 0;
                            mainXML.append(new StringBuilder("</").append(assertion).append(">").toString());
                        }

                    }
                    // The filename element is closed even when no assertion matched it, which
                    // leaves an empty group.
                    mainXML.append(new StringBuilder("</").append(filename).append(">").toString());
                }
                mainXML.append(new StringBuilder("</").append(FormulaResult).append(">").toString());
                mainXML.append(new StringBuilder("</").append(ErrorDetail).append(">").toString());
                // outputXMLFilePath is treated as a folder, and the output name is always
                // FormulaError.xml, so an existing file of that name is overwritten.
                outputFileLoc = new File(new StringBuilder().append(outputXMLFilePath).append("/")
                            .append("FormulaError.xml").toString());
                os = new FileOutputStream(outputFileLoc);
                // The whole document is written in one call. Because an exception skips this
                // point, a failure leaves either no output file or the previous one.
                os.write(mainXML.toString().getBytes("UTF-8"));
                os.flush();
                os.close();
            }
        }
        catch (FileNotFoundException e)
        {
            LOGGER.error(e, e);
        }
        catch (IOException e)
        {
            LOGGER.error(e, e);
        }
        catch (Exception e)
        {
            LOGGER.error(e, e);
        }
        finally
        {
            // Earlier scanners are closed when replaced; the last one is closed here.
            if (os != null)
            {
                try
                {
                    os.close();
                }
                catch (IOException e)
                {
                    LOGGER.error(e, e);
                }
            }
            os = null;
            mainXML = null;
            if (outputFileSc != null)
            {
                outputFileSc.close();
                outputFileSc = null;
            }
        }

    }

    /**
     * Writes one XML document for all given error files to errorXMLFilePath, which is a full file
     * path. Each file gets an element named after its base name, holding one Error element per
     * code and severity. The method returns null on every path, and failures are logged.
     */
    public static String getErrorXML(List<String> errorFileList, String errorXMLFilePath, String deliminator)
    {

        Scanner errorFileSc = null;
        FileOutputStream os = null;
        File errorFile = null;
        StringBuilder mainXML = new StringBuilder();
        StringBuilder warningXML = null;
        StringBuilder errorXML = null;
        String fileName = null;
        File outputErrorFile = null;
        // Both counters build up across all files and are never reset, so the final ErrorCount and
        // WarningCount elements are totals over every file.
        int errorCount = 0;
        int warningCount = 0;
        int warningflag = 0;
        int errorflag = 0;
        String[] row = null;
        try
        {
            mainXML.append("<" + ErrorDetail + ">");
            for (String errorFile1 : errorFileList)
            {
                errorFile = new File(errorFile1);
                fileName = errorFile.getName();
                // The element name is the text before the first '.'. For report.err.csv that is
                // report. A name with no '.' makes indexOf return -1 and substring throw, which
                // the catch logs, and then no output is written.
                String Name = fileName.substring(0, fileName.indexOf('.'));
                Set<String> errorWarningErrorCode = getUniqueErrorCode(errorFile, deliminator);

                mainXML.append(new StringBuilder().append("<").append(Name).append(">").toString());
                mainXML.append(new StringBuilder().append("<").append(filename).append(filenameAttribute1)
                            .append("\"").append(fileName).append("\"").append(">").toString());

                if (errorFile != null && errorWarningErrorCode != null)
                {
                    for (String errorCode : errorWarningErrorCode)
                    {
                        errorXML = new StringBuilder();
                        warningXML = new StringBuilder();
                        // Each code rescans the file from the start, so every row is read once per
                        // distinct code.
                        if (errorFileSc != null)
                        {
                            errorFileSc.close();
                        }
                        errorFileSc = new Scanner(errorFile);
                        while (errorFileSc.hasNextLine())
                        {
                            String str = errorFileSc.nextLine();
                            // The limit of 6 keeps delimiters inside the message column. Rows that
                            // split into fewer than six columns are skipped by the length check.
                            row = str.split(deliminator, 6);

                            if (row.length == 6)
                            {
                                if (row[0].equals(errorCode))
                                {
                                    // Row layout: row[0] code, row[1] severity, row[2] line
                                    // number, row[3] column, row[5] message text. row[4] is not
                                    // written. Severities other than E and W are counted nowhere.
                                    if (row[1].equals("E"))
                                    {
                                        errorflag = 1;
                                        errorCount++;
                                        errorXML.append(new StringBuilder("<").append(ElementName)
                                                    .append(ElementNameAttribute1).append("\"").append(row[2])
                                                    .append("\"").append(ElementNameAttribute2).append("\"")
                                                    .append(row[3]).append("\">")
                                                    .append(StringEscapeUtils.escapeXml(row[5])).append("</")
                                                    .append(ElementName).append(">").toString());
                                    }
                                    else if (row[1].equals("W"))
                                    {
                                        warningflag = 1;
                                        warningCount++;
                                        warningXML.append(new StringBuilder().append("<").append(ElementName)
                                                    .append(ElementNameAttribute1).append("\"").append(row[2])
                                                    .append("\"").append(ElementNameAttribute2).append("\"")
                                                    .append(row[3]).append("\">")
                                                    .append(StringEscapeUtils.escapeXml(row[5])).append("</")
                                                    .append(ElementName).append(">").toString());
                                    }
                                }
                            }
                        }
                        row = null;
                        // The flag makes an Error element appear only when the code has at least
                        // one E row. It is reset after use, so it does not carry over to the next
                        // code.
                        if (errorflag == 1)
                        {
                            mainXML.append(new StringBuilder().append("<").append(Error).append(ErrorAttribute1)
                                        .append("\"").append(errorCode).append("\"").append(ErrorAttribute2)
                                        .append("\"").append("Error").append("\"").append(">").toString());
                            mainXML.append(new StringBuilder().append("<").append(ErrorDescription).append(">")
                                        .toString());
                            mainXML.append(new StringBuilder().append("<").append(Description).append(">")
                                        .append("These are Errors...").append("</").append(Description).append(">")
                                        .toString());

                            mainXML.append(errorXML);
                            mainXML.append(new StringBuilder().append("</").append(ErrorDescription).append(">")
                                        .toString());
                            mainXML.append(new StringBuilder().append("</").append(Error).append(">").toString());
                            errorXML = null;
                            errorflag = 0;
                        }

                        // A code that has both severities yields two Error elements for the same
                        // code, the error block first and then the warning block.
                        if (warningflag == 1)
                        {
                            mainXML.append(new StringBuilder().append("<").append(Error).append(ErrorAttribute1)
                                        .append("\"").append(errorCode).append("\"").append(ErrorAttribute2)
                                        .append("\"").append("Warning").append("\"").append(">").toString());
                            mainXML.append(new StringBuilder().append("<").append(ErrorDescription).append(">")
                                        .toString());
                            mainXML.append(new StringBuilder().append("<").append(Description).append(">")
                                        .append(" These are Warnings...").append("</").append(Description)
                                        .append(">").toString());
                            mainXML.append(warningXML);
                            mainXML.append(new StringBuilder().append("</").append(ErrorDescription).append(">")
                                        .toString());
                            mainXML.append(new StringBuilder().append("</").append(Error).append(">").toString());
                            warningXML = null;
                            warningflag = 0;
                        }
                    }

                }
                mainXML.append(new StringBuilder().append("</").append(filename).append(">").toString());
                mainXML.append(new StringBuilder().append("</").append(Name).append(">").toString());
            }
            // The counts come after the last file element and before the root element is closed.
            mainXML.append(new StringBuilder().append("<").append(ErrorCount).append(">").append(errorCount)
                        .append("</").append(ErrorCount).append(">").toString());
            mainXML.append(new StringBuilder().append("<").append(WarningCount).append(">").append(warningCount)
                        .append("</").append(WarningCount).append(">").toString());
            mainXML.append(new StringBuilder().append("</").append(ErrorDetail).append(">").toString());
            // Unlike getOutputXML, no XML declaration is written, and the path given is used as
            // the file itself, not as a folder.
            outputErrorFile = new File(errorXMLFilePath);
            os = new FileOutputStream(outputErrorFile);
            os.write(mainXML.toString().getBytes("UTF-8"));
            os.flush();
            os.close();

            // A successful run also returns null, so callers cannot tell success from failure by
            // the return value.
            return null;
        }
        catch (FileNotFoundException e)
        {
            LOGGER.error(e, e);
        }
        catch (IOException e)
        {
            LOGGER.error(e, e);
        }
        catch (Exception e)
        {
            LOGGER.error(e, e);
        }
        finally
        {
            if (os != null)
            {
                try
                {
                    os.close();
                }
                catch (IOException e)
                {
                    LOGGER.error(e, e);
                }
            }
            os = null;
            errorXML = null;
            if (errorFileSc != null)
            {
                errorFileSc.close();
                errorFileSc = null;
            }
        }

        return null;
    }
}
