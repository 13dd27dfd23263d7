/*
 * Command-line entry point that chooses a converter from the first argument. "sp" passes two
 * comma-split lists and a fourth value to SpecificationCsvToHTML, and "fr" passes a CSV path and a
 * delimiter to FormulaCsvToHTML.
 */
package com.valrotra.bushchat.transformer;

import org.apache.log4j.Logger;

public class BushchatTrans
{

    private static final Logger LOGGER = Logger.getLogger(BushchatTrans.class);

    public static void main(String[] args)
    {
        try
        {
            if ("sp".equalsIgnoreCase(args[0]))
            {
                SpecificationCsvToHTML.convertToHtml(args[1].split(","), args[2].split(","), args[3]);
            }
            else if ("fr".equalsIgnoreCase(args[0]))
            {
                // With exactly three arguments the report selector defaults to "all". Any
                // exception, including a missing argument, is logged and not rethrown.
                if (args.length == 3)
                {
                    FormulaCsvToHTML.convertToHtml(args[1], args[2], "all");
                }
                else
                {
                    FormulaCsvToHTML.convertToHtml(args[1], args[2], args[3]);
                }
            }

        }

        catch (Exception e)
        {
            LOGGER.error(e, e);
        }
    }

}
