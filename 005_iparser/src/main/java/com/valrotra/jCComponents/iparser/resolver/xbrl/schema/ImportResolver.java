/*
 * Turns an XSD import element into an Import entity that records its namespace and, when one is
 * given, its schema location as resolved by the helper. The resolved URI is also handed to
 * helper.hoardURI. The entity is then set on the token and passed to initializeXBRLToken, while
 * endToken does nothing.
 */
package com.valrotra.jCComponents.iparser.resolver.xbrl.schema;

import com.valrotra.jCComponents.iparser.resolver.xbrl.XBRLResolver;
import com.valrotra.jCComponents.pipit.process.Helper;
import com.valrotra.jCComponents.pipit.sax.Token;
import com.valrotra.jCComponents.pipit.utils.XMLException;
import com.valrotra.jCComponents.xbrldm.schema.Import;
import com.valrotra.jCComponents.xbrldmImpl.schema.ImportImpl;

import java.net.URI;
import java.net.URISyntaxException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * ImportResolver class resolves import element of XBRL extension file.
 * 
 */

public class ImportResolver extends XBRLResolver {

    /**
     * Constructs a <CODE>ImportResolver</CODE> object.
     */
    public ImportResolver() {

    }

    /**
     * Constructs a <CODE>ImportResolver</CODE> object.
     * 
     * @param helper
     *            an object of {@link Helper}.
     */
    public ImportResolver(Helper helper) {
        super(helper);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void startToken(Token token, String uri, String localName,
                           String qName, Attributes atts) throws SAXException {
        Import impl = new ImportImpl("MEMORY");

        String schemaLocation = atts.getValue("schemaLocation");
        // An absent namespace attribute is stored as an empty string rather than null.
        impl.setNamespace((atts.getValue("namespace") == null)
                ? ""
                : atts.getValue("namespace"));
       
            // A missing or blank schemaLocation leaves the location unset and passes nothing to
            // the helper. Otherwise the trimmed value is resolved, so surrounding whitespace never
            // reaches resolveURI.
            if ((schemaLocation != null)
                && (!"".equals(schemaLocation.trim()))) {

                URI baseResolvedSL;
                try {
                    baseResolvedSL = helper.resolveURI(schemaLocation.trim());
                    impl.setSchemaLocation(baseResolvedSL.toString());
                    helper.hoardURI(baseResolvedSL);
                } catch (XMLException e) {
                    // Both kinds of resolution failure are rethrown as a SAXException with the
                    // cause attached, which ends handling of this element.
                    throw new SAXException("Invalid URL" , e);
                } catch (URISyntaxException e) {
                    throw new SAXException("Invalid URL" , e);
                }
            }
        
        token.set(impl);
        super.initializeXBRLToken(uri, localName, qName, atts,
                impl);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void endToken(Token token, String uri, String localName, String qName)
                    throws SAXException {
    }
}
