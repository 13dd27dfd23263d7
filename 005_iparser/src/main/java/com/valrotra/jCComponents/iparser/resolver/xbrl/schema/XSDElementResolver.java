/*
 * Handles top-level XSD constructs such as types and attribute groups. A pattern facet whose value
 * contains an unrecognized backslash escape is rejected with a SAXParseException before anything
 * else happens. When the element has an id, an XBRLEntity carrying that id is created,
 * initialized, set on the token, and the token is marked immediate. Without an id the token is
 * left untouched.
 */
package com.valrotra.jCComponents.iparser.resolver.xbrl.schema;

import com.valrotra.jCComponents.iparser.resolver.xbrl.XBRLResolver;
import com.valrotra.jCComponents.pipit.sax.Token;
import com.valrotra.jCComponents.xbrldm.XBRLEntity;
import com.valrotra.jCComponents.xbrldmImpl.XBRLEntityImpl;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * XSDElementResolver class resolves top level XSD elements of the XBRL
 * extension file.
 * 
 */

public class XSDElementResolver extends XBRLResolver {
	
	  /**
	   * Matches a backslash followed by any character outside the listed escape letters and
	   * metacharacters. A backslash before d or before a dot passes, while a backslash before q
	   * matches and marks the pattern invalid.
	   */
	  private static final Pattern INVALID_PATTERN_FOUND = Pattern.compile("\\\\[^(n|r|t|s|S|c|C|i|I|d|D|w|W|p|P|\\\\|\\||\\.|\\-|\\^|\\?|\\*|\\+|\\{|\\}|\\(|\\)|\\[|\\])]");

    public void startToken(Token token, String uri, String localName,
                           String qName, Attributes atts) throws SAXException {
    	  if("pattern".equals(localName)&&atts.getValue("value")!=null) {
    		  String xsd_pattern = atts.getValue("value");
    		  Matcher matcher = INVALID_PATTERN_FOUND.matcher(xsd_pattern);
    		  // find succeeds on the first bad escape anywhere in the value, and the exception
    		  // carries no locator.
    		  if(matcher.find()) {
    			   String message = "invalid-escape: The given character escape is not recognized." + "dt-pattern: Value '" + xsd_pattern + "' is not a valid XML regular expression.";
                   throw new SAXParseException(message, null);
    		  }
    	  }
        if (atts.getValue("id") != null) {
            // The entity is a bare anonymous subclass of XBRLEntityImpl with only the id set
            // before initialization.
            XBRLEntity entity = new XBRLEntityImpl("MEMORY") {
            };
            entity.setId(atts.getValue("id"));
            super.initializeXBRLToken(uri, localName, qName, atts, entity);
            token.set(entity);
            token.setImmediate(true);
        }
    }

    public void endToken(Token token, String uri, String localName, String qName)
                    throws SAXException {
    }
}
