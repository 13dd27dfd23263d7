/*
 * Creates the XBRL instance object when the root element starts. When the element ends, it copies
 * every namespace the helper collected onto the instance and logs the elapsed time.
 */
package com.valrotra.jCComponents.iparser.resolver.xbrl.instance;

import com.valrotra.jCComponents.iparser.resolver.xbrl.XBRLResolver;
import com.valrotra.jCComponents.pipit.process.Helper;
import com.valrotra.jCComponents.pipit.sax.Namespace;
import com.valrotra.jCComponents.pipit.sax.Token;
import com.valrotra.jCComponents.xbrldm.instance.Instance;
import com.valrotra.jCComponents.xbrldmImpl.instance.InstanceImpl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class InstanceResolver extends XBRLResolver {
    private static Logger logger = LogManager.getLogger(InstanceResolver.class);
    /**
     * Set when the resolver is constructed, not when the root element starts, so the logged time
     * includes any delay before parsing.
     */
    long start=System.currentTimeMillis();
    public InstanceResolver() {
        super();
    }

    public InstanceResolver(Helper helper) {
        super(helper);
    }

    public void startToken(Token token, String uri, String localName, String qName, Attributes atts) throws SAXException {
        Instance instance=new InstanceImpl("MEMORY");
        // Looked up by namespace, so any prefix bound to the XSI namespace works; when the
        // attribute is absent, null is stored.
        String schemaLocation=atts.getValue("http://www.w3.org/2001/XMLSchema-instance", "schemaLocation");
        instance.setSchemaLocation(schemaLocation);
        token.set(instance);
        // Resets the document-wide fact counter to 0 when the instance starts.
        helper.setDocumentProperty("factSequence",0);
        super.initializeXBRLToken(uri, localName, qName, atts,instance);
    }

    public void endToken(Token token, String uri, String localName, String qName) throws SAXException {
        Set<Namespace> set=helper.getAllNamespace();

        // Each parser namespace is converted to the model's Namespace type with its prefix and
        // URI. The list is presized to the set's size.
        List<com.valrotra.jCComponents.xml.Namespace> lst=new ArrayList<>(set.size());

        com.valrotra.jCComponents.xml.Namespace ns;
        Iterator<Namespace> itr=set.iterator();
        while(itr.hasNext()){
            Namespace temp=itr.next();
            ns=new com.valrotra.jCComponents.xml.Namespace(temp.getPrefix(),temp.getUri());
            lst.add(ns);
        }
        ((Instance)getBase().get()).setNamespace(lst);
        long end=System.currentTimeMillis();
        logger.info("Instance Resolving Time: "+(end-start)+" ms");
    }
}
