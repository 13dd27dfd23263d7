/*
 * Tracks SAX prefix mappings while a document is parsed. Default namespaces sit on their own
 * stack, and prefixed mappings go on a scope stack. Each prefix also keeps a list of every
 * distinct URI bound to it, and endPrefixMapping never removes anything from these lists. A URI
 * lookup returns the binding in scope, else the most recently added distinct URI.
 * Default URIs whose scope ended are moved into a set so getAllNamespace can still report them.
 */
package com.valrotra.jCComponents.pipit.sax;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.xml.sax.SAXException;

public class NamespaceRegistryImpl implements NamespaceRegistry {

	public NamespaceRegistryImpl() {
		map = new HashMap<String, List<String>>(5);
		defaultNamespaceStack = new ArrayDeque<String>(3);
		namespaceStack = new ArrayDeque<Namespace>(10);
		defaultNamespaceUri = new HashSet<String>(3);
	}

	private Map<String, List<String>> map = null;
	private Deque<String> defaultNamespaceStack = null;
	private Deque<Namespace> namespaceStack = null;
	private Set<String> defaultNamespaceUri = null;

	@Override
	public Namespace getNamespace(String alias) {
		// A null alias means the innermost default namespace; with none declared, peekFirst gives
		// null and the Namespace carries a null URI.
		if (alias == null)
			return new Namespace(alias, defaultNamespaceStack.peekFirst());

		List<String> uriList = map.get(alias);

		return ((uriList == null) || (uriList.isEmpty())) ? null
				: (new Namespace(alias, uriList.get(uriList.size() - 1)));
	}

	@Override
	public String getNamespaceURI(String alias) {
		if (alias == null) {
			return defaultNamespaceStack.peekFirst();
		}
		// The binding in scope wins; the stack holds the innermost first.
		for (Namespace namespace : namespaceStack) {
			if (alias.equals(namespace.getPrefix())) {
				return namespace.getUri();
			}
		}

		List<String> uriList = map.get(alias);

		return ((uriList == null) || (uriList.isEmpty())) ? null
				: uriList.get(uriList.size() - 1);
	}

	@Override
	public void startPrefixMapping(String prefix, String uri)
			throws SAXException {
		if ((prefix == null) || (prefix.length() == 0)) {
			// A null or empty prefix declares a default namespace rather than a prefixed one.
			defaultNamespaceStack.push(uri);
		} else {
			// The scope entry is pushed before the duplicate check, so every start has a matching
			// entry for endPrefixMapping to pop, even when the URI is not added to the list.
			namespaceStack.push(new Namespace(prefix, uri));
			if (map.containsKey(prefix)) {
				List<String> uriList = map.get(prefix);

				for (String s : uriList) {
					// A URI already bound to this prefix is not added again: binding p to A, then
					// B, then A leaves the list [A, B], so lookups of p return B.
					if (s.equals(uri)) {

						// same mappings are ignored.
						return;
					}
				}

				uriList.add(uri);
			} else {
				List<String> uriList = new ArrayList<String>(1);
				uriList.add(uri);

				map.put(prefix, uriList);
			}
		}
	}

	@Override
	public void endPrefixMapping(String prefix) throws SAXException {
		// The default stack is popped only when it is non-empty, and the popped URI is kept for
		// getAllNamespace.
		if (((prefix == null) || (prefix.length() == 0))
				&& !defaultNamespaceStack.isEmpty()) {
			defaultNamespaceUri.add(defaultNamespaceStack.pop());
		} else if (prefix != null) {
			// The top entry is popped whatever prefix was named, which relies on SAX ending
			// mappings in reverse order of their starts.
			namespaceStack.pop();

		}
	}

	@Override
	public Set<Namespace> getAllNamespace() {
		Set<Namespace> set = new HashSet<Namespace>(5);
		for (Map.Entry<String, List<String>> me : map.entrySet()) {
			for (String uri : me.getValue()) {
				set.add(new Namespace(me.getKey(), uri));
			}

		}

		// Only default URIs whose scope has already ended appear here; one still on the stack is
		// not listed.
		for (String uri : defaultNamespaceUri) {
			set.add(new Namespace(null, uri));
		}
		return set;
	}

	@Override
	public Set<Namespace> getScopedNamespace() {
		Set<Namespace> set = new HashSet<Namespace>(5);
		for (Namespace namespace : namespaceStack) {
			set.add(namespace);
		}

		// Only the innermost default namespace is in scope, so just the top of its stack is added.
		if (!defaultNamespaceStack.isEmpty()) {
			set.add(new Namespace(null, defaultNamespaceStack.peek()));
		}

		return set;
	}

}
