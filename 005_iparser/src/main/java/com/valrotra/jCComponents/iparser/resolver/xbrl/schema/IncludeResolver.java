/*
 * Turns an XSD include element into an Include entity carrying its schema location as resolved by
 * the helper. It hands the resolved URI to helper.hoardURI and sets the entity on the token before
 * calling initializeXBRLToken; endToken does nothing.
 */
package com.valrotra.jCComponents.iparser.resolver.xbrl.schema;

import com.valrotra.jCComponents.iparser.resolver.xbrl.XBRLResolver;
import com.valrotra.jCComponents.pipit.process.Helper;
import com.valrotra.jCComponents.pipit.sax.Token;
import com.valrotra.jCComponents.pipit.utils.XMLException;
import com.valrotra.jCComponents.xbrldm.schema.Include;
import com.valrotra.jCComponents.xbrldmImpl.schema.IncludeImpl;

import java.net.URI;
import java.net.URISyntaxException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * IncludeResolver class resolves include element of XBRL extension file.
 * 
 */

public class IncludeResolver extends XBRLResolver {

    /**
     * Constructs a <CODE>IncludeResolver</CODE> object.
     */
    public IncludeResolver() {

    }

    /**
     * Constructs a <CODE>IncludeResolver</CODE> object.
     * 
     * @param helper
     *            an object of {@link Helper}.
     */
    public IncludeResolver(Helper helper) {
        super(helper);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void startToken(Token token, String uri, String localName,
                           String qName, Attributes atts) throws SAXException {
        Include include = new IncludeImpl("MEMORY");

        String schemaLocation = atts.getValue("schemaLocation");

        // Missing or blank locations are skipped. The blank test uses the trimmed value, while
        // resolveURI receives the string exactly as written.
        if (((schemaLocation != null) && (!"".equals(schemaLocation.trim())))) {

            URI baseResolvedSL;
            try {
                baseResolvedSL = helper.resolveURI(schemaLocation);
                include.setSchemaLocation(baseResolvedSL.toString());
                helper.hoardURI(baseResolvedSL);
            } catch (XMLException e) {
                // Either resolution failure becomes a SAXException that carries the original
                // cause.
                throw new SAXException("Invalid URL" , e);
            } catch (URISyntaxException e) {
                throw new SAXException("Invalid URL" , e);
            }

        }
        token.set(include);
        super.initializeXBRLToken(uri, localName, qName, atts, include);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void endToken(Token token, String uri, String localName, String qName)
                    throws SAXException {
    }
}
