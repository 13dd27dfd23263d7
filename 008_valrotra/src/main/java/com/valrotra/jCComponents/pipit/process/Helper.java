package com.valrotra.jCComponents.pipit.process;

import com.valrotra.jCComponents.grammar.GrammarStore;
import com.valrotra.jCComponents.pipit.sax.Namespace;
import com.valrotra.jCComponents.pipit.sax.NamespaceRegistry;
import com.valrotra.jCComponents.pipit.sax.ValueNamespaceGroup;
import com.valrotra.jCComponents.pipit.sax.parser.BaseResolver;
import com.valrotra.jCComponents.pipit.sax.parser.Position;
import com.valrotra.jCComponents.pipit.utils.NoIngredientFoundException;
import com.valrotra.jCComponents.pipit.utils.XMLException;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Set;

import javax.xml.namespace.QName;

/**
 * Interface for {@link Helper} functions.
 *
 */
public interface Helper {

    /**
     * Add the URI to the driver queue
     * @see Driver
     * @param uri
     * @throws XMLException 
     */
    public void hoardURI(URI uri) throws XMLException;

    /**
     * Resolves the given URI string.
     * @param uri
     * @return the resolved URI
     * @throws URISyntaxException
     */
    public URI resolveURI(String uri) throws URISyntaxException;

    /**
     * Sets the new base resolver for the document {@link BaseResolver}.
     * @param resolver
     */
    public void setBaseResolver(BaseResolver resolver);

    /**
     * returns the position.
     * @return position
     */
    public Position getPosition();

    /**
     * Sets the position.
     * @param position
     */
    public void setPosition(Position position);

    /**
     * Provides the current ingredient.
     * @return
     */
    @Deprecated
    public Ingredient getIngredient();

    /**
     * Sets the ingredient.
     * @param ingredient
     * @throws NoIngredientFoundException 
     */
    @Deprecated
    public void setIngredient(Ingredient ingredient) throws NoIngredientFoundException;

    /**
     * {@link Helper} provides access to all the NameSpace related methods.
     * Returns {@link Set} from the current namespace context to the root.
     * @return
     */
    public Set<Namespace> getAllNamespace();

    /**
     * {@link Helper} provides access to all the NameSpace related methods.
     * Sets the current {@link NamespaceRegistry}.
     * @param registry
     */
    public void setNamespaceRegistry(NamespaceRegistry registry);

    /**
     * {@link Helper} provides access to all the NameSpace related methods.
     * Returns current {@link NamespaceRegistry}.
     * @return
     */
    public NamespaceRegistry getNamespaceRegistry();
    
    /**
     * Adds a new property to the current document.
     * @param key
     * @param value
     */
    public void setDocumentProperty(Object key, Object value);

    /**
     * Provides the property associated with the given key.
     * @param key
     */
    public Object getDocumentProperty(Object key);
    
    /**
     * Flushes all the document properties.
     */
    public void flushDocumentProperties();
    

    /**
     * Sets the grammar store.
     * @param store
     */
    public void setGrammarStore(GrammarStore store);
    
    /**
     * Gets the grammar store.
     * @return
     */
    public GrammarStore getGrammarStore();

    /**
     * Provides the {@link ValueNamespaceGroup} for the given namespace <code>nsURI</code> URI.
     * @param nsURI (namespace URI)
     * @return
     */
    public abstract ValueNamespaceGroup getNameSpaceURI(String nsURI);

    /**
     * 
     * @param qName qualified name
     * @return {@link QName} for given qualified name.
     */
    public abstract QName getQName(String qName);

    /**
     * Updates the grammar of the current document.
     */
    public void updateGrammar() throws IOException, XMLException;
}
