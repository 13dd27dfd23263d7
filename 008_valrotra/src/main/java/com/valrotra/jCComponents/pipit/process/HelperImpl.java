/*
 * Holds the per-document state a processing step needs and hands URI queueing and grammar updates
 * to the Driver given at construction. The base resolver, position, ingredient, namespace registry
 * and grammar store are plain fields set from outside, and document properties live in a map that
 * flushDocumentProperties empties. Relative paths resolve against the current base, and prefixed
 * names resolve through the namespace registry. setBaseResolver and setNamespaceRegistry must
 * therefore be called before resolveURI, getAllNamespace, getNameSpaceURI or getQName, or those
 * calls dereference a null field.
 */
package com.valrotra.jCComponents.pipit.process;

import com.valrotra.jCComponents.grammar.GrammarStore;
import com.valrotra.jCComponents.pipit.sax.Namespace;
import com.valrotra.jCComponents.pipit.sax.NamespaceRegistry;
import com.valrotra.jCComponents.pipit.sax.ValueNamespaceGroup;
import com.valrotra.jCComponents.pipit.sax.parser.BaseResolver;
import com.valrotra.jCComponents.pipit.sax.parser.Position;
import com.valrotra.jCComponents.pipit.utils.NoIngredientFoundException;
import com.valrotra.jCComponents.pipit.utils.XMLException;
import com.valrotra.jCComponents.util.URLHandler;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.xml.namespace.QName;

public class HelperImpl implements Helper {

	private Driver driver = null;

	public HelperImpl(Driver driver) {
		this.driver = driver;
		property = new HashMap<Object, Object>();
	}

	@Override
	public void hoardURI(URI uri) throws XMLException {
		// Nothing is stored here; the URI goes straight to the driver's queue.
		driver.enqueue(uri);

	}

	@Override
	public URI resolveURI(String filePath) throws URISyntaxException {
		// The path is first passed through URLHandler.uriHandler and then resolved against
		// whatever base the resolver reports at call time, so the result follows the document
		// currently being read.
		return baseResolver.getBase().resolve(URLHandler.uriHandler(filePath));
	}

	/**
	 * Private data-members
	 */
	private BaseResolver baseResolver = null;
	private Position position;
	private Ingredient ingredient = null;
	private NamespaceRegistry namespaceReg = null;
	private Namespace namespace = null;
	private Map<Object, Object> property = null;
	private GrammarStore grammarStore = null;

	/**
	 * Getters and PUblic setters
	 */
	@Override
	public void setBaseResolver(BaseResolver baseResolver) {
		this.baseResolver = baseResolver;
	}

	@Override
	public Position getPosition() {
		return this.position;
	}

	@Override
	public void setPosition(Position position) {
		this.position = position;

	}

	@Override
	public Ingredient getIngredient() {
		return this.ingredient;
	}

	@Override
	public void setIngredient(Ingredient ingredient)
			throws NoIngredientFoundException {
		// A null ingredient is rejected with an exception, so once one has been set the field is
		// never reset to null through this method.
		if (ingredient == null)
			throw new NoIngredientFoundException();
		else
			this.ingredient = ingredient;
	}

	@Override
	public Set<Namespace> getAllNamespace() {
		return this.namespaceReg.getAllNamespace();
	}

	@Override
	public void setNamespaceRegistry(NamespaceRegistry namespaceReg) {
		this.namespaceReg = namespaceReg;

	}

	@Override
	public void setDocumentProperty(Object id, Object value) {
		this.property.put(id, value);

	}

	@Override
	public Object getDocumentProperty(Object id) {
		return this.property.get(id);
	}

	@Override
	public void flushDocumentProperties() {
		this.property.clear();

	}

	@Override
	public GrammarStore getGrammarStore() {
		return this.grammarStore;
	}

	@Override
	public void setGrammarStore(GrammarStore grammarstore) {
		this.grammarStore = grammarstore;
	}

	@Override
	public ValueNamespaceGroup getNameSpaceURI(String value) {
		if (value == null)
			return null;

		// Splits on every colon: "a:b" looks up prefix "a" and yields value "b", while a value
		// with no colon is paired with the default namespace URI.
		String arr[] = value.split("\\:");
		if (arr.length == 1) {
			return new ValueNamespaceGroup(
					namespaceReg.getNamespaceURI(null), value);
		} else {
			return new ValueNamespaceGroup(
					namespaceReg.getNamespaceURI(arr[0]), arr[1]);
		}

	}

	@Override
	public QName getQName(String qname) {
		// Null, empty or whitespace-only input yields null rather than a QName.
		if ((qname == null) || (qname.trim().length() == 0)) {
			return null;
		}

		// The limit of 2 keeps everything after the first colon as the local part, so "a:b:c"
		// gives prefix "a" and local part "b:c"; an unbound prefix gives a null namespace URI.
		String arr[] = qname.split("\\:", 2);
		if (arr.length == 1) {
			return new QName(namespaceReg.getNamespaceURI(null), arr[0]);
		} else {
			return new QName(namespaceReg.getNamespaceURI(arr[0]), arr[1], arr[0]);
		}
	}

	@Override
	public void updateGrammar() throws IOException, XMLException {
		this.driver.updateGrammar();
	}

	@Override
	public NamespaceRegistry getNamespaceRegistry() {
		return this.namespaceReg;
	}

}
