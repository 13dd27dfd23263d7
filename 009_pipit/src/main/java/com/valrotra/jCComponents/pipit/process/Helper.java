package com.valrotra.jCComponents.pipit.process;

import com.valrotra.jCComponents.grammar.GrammarStore;
import com.valrotra.jCComponents.pipit.sax.Namespace;
import com.valrotra.jCComponents.pipit.sax.NamespaceRegistry;
import com.valrotra.jCComponents.pipit.sax.ValueNamespaceGroup;
import com.valrotra.jCComponents.pipit.sax.parser.BaseResolver;
import com.valrotra.jCComponents.pipit.sax.parser.Position;
import com.valrotra.jCComponents.pipit.sax.parser.XMLLangStack;
import com.valrotra.jCComponents.pipit.sax.parser.XPointerResolver;
import com.valrotra.jCComponents.pipit.utils.NoIngredientFoundException;
import com.valrotra.jCComponents.pipit.utils.XMLException;
import com.valrotra.jCComponents.xp.IXBRLBookKeeping;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Set;

import javax.xml.namespace.QName;

/**
 * 
 * Helper interface contains list of methods helper classes
 */
public interface Helper {
    /**
     * hoardURI adds a backlog of items to be processed next. In case where the
     * request is part of higher object processing and the cononicalization
     * takes place before actual fragment processing, hoardURI help us hoard the
     * backlog of higher object.
     * 
     * @param uri
     *            backlog of several URI(s) as URI object.
     */
    public void hoardURI(URI uri) throws XMLException;

    /**
     * resolve the reference against the base of the current document.
     * 
     * @param reference
     * @return resolved URI
     */
    public URI resolveURI(String reference) throws URISyntaxException;

    /**
     * set the baseResolver to resolve the URI reference passed as argument.
     * 
     * @param baseResolver
     */
    public void setBaseResolver(BaseResolver baseResolver);

    /**
     * is a realtime pointer to the current processing post in the context of a
     * file.
     * 
     * @return position in the context of a file.
     */
    public Position getPosition();

    /**
     * is set after the parsing event is over, usually a call done by
     * BaseResolver implementation
     * 
     */
    public void setPosition(Position position);

    /**
     * Backward Compatibility code
     */
    @Deprecated
    public Ingredient getIngredient();

    /**
     * An ingredient is basically part of the curent processing element. This
     * can be a web Page Object or a part of it called Fragment. In overall
     * getIngredient and setIngredient helps us co-ordinate the processing of
     * multipart objects.
     * 
     * @param i
     */
    @Deprecated
    public void setIngredient(Ingredient i) throws NoIngredientFoundException;

    /**
     * Find all the namespace declared in the scope of the root element.
     * 
     * @return Set of Namespace.
     */
    public Set<Namespace> getAllNamespace();

    public void setNamespaceRegistry(NamespaceRegistry namespaceReg);

    public NamespaceRegistry getNamespaceRegistry();

    /**
     * set any arbitrary property, usually set by the library for the entire
     * duration of the document.
     * 
     * @param key
     * @param value
     */
    public void setDocumentProperty(Object key, Object value);

    /**
     * get the Object set by the user for attribute ID.
     * 
     * @param key
     */
    public Object getDocumentProperty(Object key);

    /**
     * flush the entire property list maintained by the helper class.
     * 
     */
    public void flushDocumentProperties();

    /**
     * 
     * @param grammarStore
     */
    public void setGrammarStore(GrammarStore grammarStore);

    /**
     * 
     * @return grammarStore
     */
    public GrammarStore getGrammarStore();

    /**
     * 
     * @return string
     */
    public String getActiveXmlLang();

    /**
     * 
     * @param xmlLangStack
     */
    public void setActiveXmlLangStack(XMLLangStack xmlLangStack);

    public ValueNamespaceGroup getNameSpaceURI(String name);

    public QName getQName(String name);

    /**
     * 
     * @throws IOException
     * @throws XMLException
     */
    public void updateGrammar() throws IOException, XMLException;

    /**
     * 
     * @return XPointer
     * 
     */
    public String getXpointer();

    /**
     * 
     * @param xPointerResolver
     */
    public void setXPointerResolver(XPointerResolver xPointerResolver);

    public void addQnameConcept(QName concept, QName Qname_Type);

    public QName getQnameType(QName concpet);

    public IXBRLBookKeeping getIXBRLBookKeeping(String id);

    public QName getRoot();

    public void setRoot(QName root);
}
