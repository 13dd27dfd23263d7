/*
 * Rewrites a formula output CSV in place so that each bracketed variable value sits in its own
 * spreadsheet cell. Lines that begin with NA, TRUE or FALSE keep their first three columns. Each
 * later column is cut into the text before its first "[" and its bracketed groups. The groups are
 * then stacked into follow-on rows, as many as the largest group count. All other lines are copied
 * unchanged, and the whole result is held in memory before the same file is overwritten.
 */
package com.valrotra.bushchat.transformer;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

/**
 * Manipulates the formula output CSV so that it can be opened as an Excel sheet.
 */
public class FormulaCsvTOExcel
{

    private static final Logger LOGGER = Logger.getLogger(FormulaCsvTOExcel.class);

    public static void convertToCsv(String path) throws Exception
    {
        convertToCsv(path, ",");

    }

    public static void convertToCsv(String path, String delimiter) throws Exception

    {
        // A null delimiter falls back to a comma. Note that the delimiter acts as a regular
        // expression when splitting but is written literally.
        delimiter = delimiter == null ? "," : delimiter;

        long startTime = System.currentTimeMillis();
        StringBuilder mainString = new StringBuilder();
        String thisLine;
        String start = "[";
        // The reluctant match finds each bracket group on its own, and group(0) keeps the
        // brackets. For x[a;b][c] the prefix is x and the groups are [a;b] and [c].
        Pattern pattern = Pattern.compile("\\[(.*?)\\]");
        // open the input file for reading

        FileReader fis = new FileReader(new File(path));
        BufferedReader myInput = new BufferedReader(fis);
        try
        {
        while ((thisLine = myInput.readLine()) != null)
        {
            int max = 0;
            if (thisLine.startsWith("NA") || thisLine.startsWith("TRUE") || thisLine.startsWith("FALSE"))
            {

                List<List> storeddata = new ArrayList<List>();
                String[] strarr = thisLine.split(delimiter);

                // Result lines need at least three columns, otherwise an index exception
                // propagates to the caller before anything is written.
                for (int i = 0; i < 3; i++)
                {
                    mainString.append(strarr[i]);
                    mainString.append(delimiter);
                }

                for (int i = 3; i < strarr.length; i++)
                {
                    String prevString = null;
                    int count = 0;
                    List<String> tempdata = new ArrayList<String>();

                    if (strarr[i].contains(start))
                    {
                        prevString = strarr[i].substring(0, strarr[i].indexOf(start));
                        String endString = strarr[i].substring(strarr[i].indexOf(start));

                        Matcher matcher = pattern.matcher(endString);
                        while (matcher.find())
                        {
                            count++;
                            tempdata.add(matcher.group(0));
                        }

                    }
                    else
                    {
                        // A column with no bracket gets a single blank placeholder but keeps count
                        // at 0, so it never raises max.
                        prevString = strarr[i];
                        tempdata.add(" ");
                    }

                    storeddata.add(tempdata);

                    mainString.append(prevString + delimiter);
                    if (count > max)
                    {
                        max = count;

                    }

                }
                mainString.append("\n");

                // one extra line per bracketed value, padded under the first three columns
                for (int i = 0; i < max; i++)
                {
                    // Three blank cells pad each follow-on row so the values line up under column
                    // four onward. For TRUE,v,m,"A"[1][2],"B"[3] the main line is
                    // TRUE,v,m,"A","B", and the extra rows are , , ,[1],[3], and , , ,[2], ,
                    mainString.append(delimiter + " " + delimiter + " " + delimiter);
                    for (List<String> data : storeddata)
                    {
                        if (data.size() > i)
                        {
                            mainString.append(data.get(i));
                            mainString.append(delimiter);
                        }
                        else
                        {
                            mainString.append(" ");
                            mainString.append(delimiter);
                        }
                    }
                    mainString.append("\n");

                }

            }
            else
            {
                mainString.append(thisLine);
                mainString.append("\n");

            }

        }
        }
        finally
        {
            /* close the stream */
            myInput.close();
        }
        // The reader is closed before this point, so the same path can be reopened and truncated
        // for the rewrite.
        BufferedWriter bwr = new BufferedWriter(new FileWriter(new File(path)));
        bwr.write(mainString.toString());
        bwr.flush();
        bwr.close();
        if (LOGGER.isDebugEnabled())
        {
            LOGGER.debug("file writing is completed");
        }

    }

}
