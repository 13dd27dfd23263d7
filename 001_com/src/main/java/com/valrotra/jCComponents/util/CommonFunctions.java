/*
 * Static helpers that fill numbered placeholders in message templates, round BigDecimals to a
 * number of significant digits, check text against an allowed character set and parse XML text
 * into DOM documents. The XML helpers share one namespace-aware factory with external entities and
 * external DTD loading turned off. They also share one lazily created DocumentBuilder, and callers
 * lock it while they parse.
 */
package com.valrotra.jCComponents.util;

import java.io.IOException;
import java.io.StringReader;
import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class CommonFunctions {

    /**
     * Replaces each {i} in the template with msgDataSet[i]; for example {"x","y"} turns "{0} and
     * {1}" into "x and y". Null entries become empty strings, and quoteReplacement keeps any $ or
     * \ in the data literal.
     */
    public static String replaceIndices(String[] msgDataSet, String errorMsgTemplate) {
        int idx = 0;
        for (String data : msgDataSet) {
            data = (data == null) ? "" : data;
            String pattern = "\\{" + idx + "\\}";
            errorMsgTemplate = errorMsgTemplate.replaceAll(pattern, Matcher.quoteReplacement(data));
            idx++;
        }

        return errorMsgTemplate;
    }
    
    private static final BigDecimal ZERO = new BigDecimal("0");
    /**
     * Rounds to precision significant digits by running the rounding twice, because the first pass
     * can carry into a new digit. With two digits and half-up rounding, 9.96 first becomes 10.0
     * (three digits), and the second pass turns that into 10.
     */
    public static final BigDecimal convertPrecision(BigDecimal bd, int precision, int roundingMode) {
        BigDecimal bd1 = convertPrecision_sub(bd, precision, roundingMode);
        return convertPrecision_sub(bd1, precision, roundingMode);
    }
    /**
     * Moves the point right to get the digits as an integer and counts them. It then rounds those
     * digits as the fraction 0.ddd to precision places and shifts the point back by the original
     * scale minus the digit count.
     */
    private static final BigDecimal convertPrecision_sub(BigDecimal bd, int precision, int roundingMode) {

        int currentdecimals = bd.scale();
        BigDecimal bd1 = bd.movePointRight(bd.scale());

        // Zero has no digits to count, so it is returned with precision - 1 decimal places, for
        // example 0.00 for precision 3.
        if (bd1.equals(ZERO)){
        	if(precision > 0){
        		bd1 = ZERO.setScale(precision -1, roundingMode);
        	}
        	else{
        		bd1 = ZERO;
        	}
            return bd1;
        }
        else{
	        if (bd1.signum() >= 0) {
	            int currentPrecision = bd1.toString().length();
	            currentdecimals -= currentPrecision;
	            bd1 = bd1.movePointLeft(currentPrecision);
	        }
	        else {
	            // One is subtracted for the minus sign in the string form, so only the digits are
	            // counted.
	            int currentPrecision = bd1.toString().length() - 1;
	            currentdecimals -= currentPrecision;
	            bd1 = bd1.movePointLeft(currentPrecision);
	        }
	
	        bd1 = bd1.setScale(precision, roundingMode);
	
	        bd1 = bd1.movePointLeft(currentdecimals);
	        return bd1;
        }
    }
    
    
    /**
     * Returns true only when every character is in the allowed set, because the pattern is
     * anchored at both ends; the star also makes an empty string pass.
     */
    public static  final boolean edgar_Valid_Character(String resultword) {

    	String REGEX = "^[a-zA-Z0-9`~!@#\\$%&\\*\\(\\)\\.\\-\\+\\{\\}\\[\\]\\|:;\"'\u00e2\u20ac\u02dc\u00e2\u20ac\u2122\u00e2\u20ac\u0153\u00e2\u20ac\ufffd\u00e2\u20ac\u201d<>,\\/_\\?=\\s\\\\]*$";
    	Pattern p = Pattern.compile(REGEX);

    	Matcher m = p.matcher(resultword);
    	if (m.find()) 
    	{
    		return true;
    	}
    	else
    	{
			return false;
    	}
    }
    
    public static void main(String[] arg) throws ParserConfigurationException, SAXException, IOException {
        BigDecimal bd = new BigDecimal(".0000E01");
        System.out.println(bd.setScale(9, 4));
    }

    private static DocumentBuilderFactory DBF = DocumentBuilderFactory.newInstance();
    
    static {

        // These settings apply to every builder made from this factory, and the static block runs
        // before db can be created, so they are in place on first use.
        DBF.setNamespaceAware(true);
        // external entities and DTDs are not resolved while parsing fragments
        try {
            DBF.setFeature("http://xml.org/sax/features/external-general-entities", false);
            DBF.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            DBF.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        } catch (ParserConfigurationException e) {
            // A feature the parser refuses makes class loading fail, rather than leaving the
            // factory partly configured.
            throw new ExceptionInInitializerError(e);
        }
    }
    
    
    private static volatile DocumentBuilder db = null;
    
    /**
     * Creates the shared builder on first use, checking again inside the class lock so that only
     * one builder is ever made.
     */
    private static DocumentBuilder getDocumentBuilder() throws ParserConfigurationException
    {
    	if(db == null)
    	{
    		synchronized(CommonFunctions.class)
    		{
    			if(db == null)
    			{
    				db = DBF.newDocumentBuilder();
    			}
    		}
    	}
    	return db;
    }
    
    /**
     * Null gives false and an empty string gives true. One character that fails the char check
     * rejects the whole string.
     */
    public static boolean isAsciiPrintable(String str) {
        if (str == null) {
            return false;
        }
        int sz = str.length();
        for (int i = 0; i < sz; i++) {
            if (isAsciiPrintable(str.charAt(i)) == false) {
                return false;
            }
        }
        return true;
    }
    
    public static boolean isAsciiPrintable(char ch) {
        // The range 32 to 126 runs from space to tilde; tab and carriage return are rejected.
        return ch >= 32 && ch < 127 || ch== '\u00A0' || ch== '\n'; // also accepts non-breaking spaces and the new-line char
    }

    /**
     * Parses the whole string as one standalone XML document. The lock on the shared builder is
     * held for the whole parse, because one DocumentBuilder must not parse two inputs at once.
     */
    public static Document getDocumentFragment(String fragment) throws ParserConfigurationException, SAXException, IOException {
    	DocumentBuilder db = getDocumentBuilder();
    	synchronized(db)
    	{
	        InputSource is = new InputSource();
	        is.setCharacterStream(new StringReader(fragment));
	        return db.parse(is);
    	}
    }
    
    public static boolean getBoolean(Object o){
    	// Any object whose toString is "true", in any letter case, gives true; null and every
    	// other value give false.
    	return o == null ? false : Boolean.valueOf(o.toString()).booleanValue();
    }
}
