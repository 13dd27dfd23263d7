/*
 * Carries per-parse context between the driver and the parser components. hoardURI and
 * updateGrammar forward to the Driver given at construction. The base resolver, position,
 * namespace registry, xml:lang stack, XPointer resolver and root are set by other components and
 * read back, and each reader dereferences its field directly, so the setter must run first.
 * DriverImpl makes one helper per driver and passes it to every content handler, so the property
 * map and the concept map outlive a single document; flushDocumentProperties clears only the
 * property map.
 */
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
import com.valrotra.jCComponents.util.URLHandler;
import com.valrotra.jCComponents.xp.IXBRLBookKeeping;
import com.valrotra.jCComponents.xp.IXBRLBookKeepingManager;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.xml.namespace.QName;

public class HelperImpl implements Helper {
    private Driver driver = null;
    private BaseResolver baseResolver = null;
    private XMLLangStack xmlLangStack = null;
    private Position position;
    private Ingredient ingredient = null;
    private NamespaceRegistry namespaceReg = null;
    private Namespace namespace = null;
    private Map<Object, Object> property = null;
    private GrammarStore grammarStore = null;
    private XPointerResolver xPointerResolver = null;
    private Map<QName, QName> qnameConceptSet = null;
    private QName root;
    private final IXBRLBookKeepingManager bookKeepingManager;

    public HelperImpl(Driver driver, IXBRLBookKeepingManager bookKeepingManager) {
        this.bookKeepingManager = bookKeepingManager;
        this.driver = driver;
        property = new HashMap<Object, Object>();
    }

    /**
     * Hands the URI to the driver, which may push it ahead of everything already waiting and link
     * it to the current document in its graph.
     */
    public void hoardURI(URI uri) throws XMLException {
        driver.enqueue(uri);
    }

    /**
     * URLHandler.uriHandler turns the argument into a URI, which is then resolved against the base
     * that the current BaseResolver reports.
     */
    public URI resolveURI(String argument) throws URISyntaxException {
        return baseResolver.getBase().resolve(URLHandler.uriHandler(argument));
    }

    public void setBaseResolver(BaseResolver baseResolver) {
        this.baseResolver = baseResolver;
    }

    public Position getPosition() {
        return position;
    }

    public void setPosition(Position position) {
        this.position = position;
    }

    public Ingredient getIngredient() {
        return ingredient;
    }

    /**
     * Rejects null, so getIngredient returns null only before the first successful set.
     */
    public void setIngredient(Ingredient ingredient) throws NoIngredientFoundException {
        if (ingredient == null) {
            throw new NoIngredientFoundException();
        }
        this.ingredient = ingredient;
    }

    public Set<Namespace> getAllNamespace() {
        return namespaceReg.getAllNamespace();
    }

    public void setNamespaceRegistry(NamespaceRegistry namespaceReg) {
        this.namespaceReg = namespaceReg;
    }

    public void setDocumentProperty(Object key , Object value) {
        property.put(key, value);
    }

    public Object getDocumentProperty(Object key) {
        return property.get(key);
    }

    public void flushDocumentProperties() {
        property.clear();
    }

    public GrammarStore getGrammarStore() {
        return grammarStore;
    }

    public void setGrammarStore(GrammarStore grammarStore) {
        this.grammarStore = grammarStore;
    }

    @Override
    public ValueNamespaceGroup getNameSpaceURI(String qName) {
        if (qName == null) {
            return null;
        }
        // Split without a limit: "a:b:c" uses prefix a and local name b and drops c. A name with
        // no colon is looked up in the default namespace through getNamespaceURI(null).
        String[] strName = qName.split("\\:");
        if (strName.length == 1) {
            return new ValueNamespaceGroup(namespaceReg.getNamespaceURI(null), qName);
        }
        return new ValueNamespaceGroup(namespaceReg.getNamespaceURI(strName[0]), strName[1]);
    }

    @Override
    public QName getQName(String qName) {
        if (qName == null || qName.trim().length() == 0)
            return null;
        String[] strName = qName.split("\\:", 2);
        if (strName.length == 1) {
            return new QName(namespaceReg.getNamespaceURI(null), strName[0]);
        }
        return new QName(namespaceReg.getNamespaceURI(strName[0]), strName[1], strName[0]);
    }

    public NamespaceRegistry getNamespaceRegistry() {
        return namespaceReg;
    }

    @Override
    public void updateGrammar() throws IOException, XMLException {
        driver.updateGrammar();
    }

    @Override
    public String getXpointer() {

        return this.xPointerResolver.getXPointer();
    }

    @Override
    public void setXPointerResolver(XPointerResolver xPointerResolver) {
        this.xPointerResolver = xPointerResolver;
    }

    @Override
    public void addQnameConcept(QName concept, QName qnameType) {
        // The map is created on first use, so getQnameType returns null for every concept until
        // something is added; a later add for the same concept replaces its type.
        if (qnameConceptSet == null)
            qnameConceptSet = new HashMap<QName, QName>();
        qnameConceptSet.put(concept, qnameType);
    }

    @Override
    public QName getQnameType(QName concept) {
        return (this.qnameConceptSet != null) ? this.qnameConceptSet.get(concept) : null;
    }

    @Override
    public IXBRLBookKeeping getIXBRLBookKeeping(String publicId) {
        // The lookup goes to the book-keeping manager passed at construction.
        return bookKeepingManager.getIXBRLBookKeeping(publicId);
    }

    @Override
    public QName getRoot() {
        return root;
    }

    @Override
    public void setRoot(QName root) {
        this.root = root;
    }

    @Override
    public String getActiveXmlLang() {

        return xmlLangStack.getActiveXMLLang();
    }

    @Override
    public void setActiveXmlLangStack(XMLLangStack xmlLangStack) {
        this.xmlLangStack = xmlLangStack;

    }
}
