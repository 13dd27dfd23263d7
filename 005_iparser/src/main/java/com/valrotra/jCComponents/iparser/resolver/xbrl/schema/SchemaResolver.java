/*
 * Handles the root schema element of an XBRL taxonomy file. startToken refreshes the helper's
 * grammar and requires a targetNamespace. It stores that value as the document property
 * ConceptResolver later reads, then builds a Schema entity with the remaining plain attributes.
 * endToken runs when the schema element closes and copies every namespace the helper has collected
 * into the Schema held by getBase().
 */
package com.valrotra.jCComponents.iparser.resolver.xbrl.schema;

import com.valrotra.jCComponents.iparser.resolver.xbrl.XBRLResolver;
import com.valrotra.jCComponents.pipit.process.Helper;
import com.valrotra.jCComponents.pipit.sax.Namespace;
import com.valrotra.jCComponents.pipit.sax.Token;
import com.valrotra.jCComponents.xbrldm.schema.OtherAttribute;
import com.valrotra.jCComponents.xbrldm.schema.Schema;
import com.valrotra.jCComponents.xbrldmImpl.schema.OtherAttributeImpl;
import com.valrotra.jCComponents.xbrldmImpl.schema.SchemaImpl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * SchemaResolver class resolves schema element of XBRL extension file.
 */
public class SchemaResolver extends XBRLResolver {

    /**
     * Records grammar update failures, which are not allowed to stop parsing.
     */
    private static final Logger logger = LogManager.getLogger(SchemaResolver.class);
    /**
     * Constructs a <CODE>SchemaResolver</CODE> object.
     */
    public SchemaResolver() {

    }

    /**
     * Constructs a <CODE>SchemaResolver</CODE> object.
     * 
     * @param helper
     *            an object of {@link Helper}.
     */
    public SchemaResolver(Helper helper) {
        super(helper);
    }

    /**
     * {@inheritDoc}
     */
    public void startToken(Token token, String uri, String localName,
                           String qName, Attributes atts) throws SAXException {
        try {
            // Runs before any attribute is read. An exception here is only logged, so the schema
            // is still processed with whatever grammar the helper already holds.
            helper.updateGrammar();
        } catch (Exception e) {
            logger.error(e,e);
        }

        String targetNamespaceStr = atts.getValue("targetNamespace");

      
            // A schema without a targetNamespace is rejected, since element handling later depends
            // on the stored property.
            if (targetNamespaceStr == null) {
                throw new SAXException(
                        "Schema without targetNamespace not supported");
            }
        

        helper.setDocumentProperty("targetNamespace", targetNamespaceStr);
        Schema schema = new SchemaImpl("MEMORY");
        schema.setTargetNamespace(targetNamespaceStr);

        token.set(schema);
        List<OtherAttribute> otherAttributeList = new ArrayList<OtherAttribute>(5);
        OtherAttribute attribute = null;
        // Keeps every attribute except targetNamespace and those whose value contains "://". For
        // example, xml:lang with value en is kept with prefix xml, while an attribute whose value
        // is an absolute URL is dropped.
        for (int i = 0; i < atts.getLength(); i++) {
            if (!atts.getLocalName(i).equals("targetNamespace")
                            && !atts.getValue(i).contains("://")) {

                if (otherAttributeList == null) {
                    otherAttributeList = new ArrayList<>(
                                    atts.getLength());
                }

                attribute = new OtherAttributeImpl("MEMORY");
                attribute.setLocalPart(atts.getLocalName(i));
                attribute.setNamespaceURI(atts.getURI(i));
                attribute.setType(atts.getType(i));
                attribute.setValue(atts.getValue(i));

                // The prefix is taken from the qualified name only when it has exactly one colon;
                // an unprefixed name leaves the prefix unset.
                String[] arr = atts.getQName(i).split("\\:");
                if (arr.length == 2)
                    attribute.setPrefix(arr[0]);

                otherAttributeList.add(attribute);
                // The list is attached once the first attribute qualifies, so a schema with no
                // qualifying attribute gets no list.
                schema.setOtherAttributeList(otherAttributeList);
            }
        }
        super.initializeXBRLToken(uri, localName, qName, atts, schema);
    }

    /**
     * {@inheritDoc}
     */
    public void endToken(Token token, String uri, String localName, String qName)
                    throws SAXException {
        // The cast at the end requires the object held by getBase() to be a Schema. The namespace
        // set is read here, when the schema element closes, rather than at its start.
        Set<Namespace> set = helper.getAllNamespace();
        List<com.valrotra.jCComponents.xml.Namespace> lst = new ArrayList<com.valrotra.jCComponents.xml.Namespace>(
                        set.size());
        Iterator<Namespace> itr = set.iterator();
        while (itr.hasNext()) {
            Namespace temp = itr.next();
            com.valrotra.jCComponents.xml.Namespace ns = new com.valrotra.jCComponents.xml.Namespace(
                            temp.getPrefix(),temp.getUri());
            lst.add(ns);
        }
        ((Schema) getBase().get()).setNamespace(lst);
    }
}
