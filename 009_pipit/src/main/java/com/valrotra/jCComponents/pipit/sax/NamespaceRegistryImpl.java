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

    private Map<String, List<String>> map = null;

    /**
     * stack to store default namespace
     */
    private Deque<String> defaultNamespaceStack = null;

    /**
     * stack to keep track of scoped prefixes
     */
    private Deque<Namespace> namespaceStack = null;

    /**
     * set of default namespace uri
     */
    private Set<String> defaultNamespaceUri = null;

    public NamespaceRegistryImpl() {
        this.map = new HashMap<>(5);
        this.defaultNamespaceStack = new ArrayDeque<>(3);
        this.namespaceStack = new ArrayDeque<>(10);
        this.defaultNamespaceUri = new HashSet<>(3);
    }

    /**
     * get the most recently binded {@code Namespace} object identified by the provided {@code prefix}.
     *
     * @param prefix
     * @return
     */
    @Override
    public Namespace getNamespace(String prefix) {
        if (prefix == null) {
            return new Namespace(prefix, defaultNamespaceStack.peekFirst());
        }
        List<String> uriList = this.map.get(prefix);
        if (uriList != null && !uriList.isEmpty()) {
            return new Namespace(prefix, uriList.get(uriList.size() - 1));
        }
        return null;

    }

    /**
     * get the namespace uri bound to the provided {@code prefix} in the current scope, else the
     * most recently bound one.
     *
     * @param prefix
     * @return
     */
    @Override
    public String getNamespaceURI(String prefix) {
        if (prefix == null) {
            return this.defaultNamespaceStack.peekFirst();
        }
        // the binding in scope wins; the stack holds the innermost first
        for (Namespace namespace : this.namespaceStack) {
            if (prefix.equals(namespace.getPrefix())) {
                return namespace.getUri();
            }
        }
        List<String> uriList = this.map.get(prefix);
        if (uriList != null && !uriList.isEmpty()) {
            return uriList.get(uriList.size() - 1);
        }
        return null;
    }

    /**
     * Store {@code prefix} against {@code uri} in the internal collections.
     */
    @Override
    public void startPrefixMapping(String prefix, String uri) throws SAXException {

        if (prefix != null && !"".equals(prefix)) {
            this.namespaceStack.push(new Namespace(prefix, uri));
            if (this.map.containsKey(prefix)) {
                List<String> uriList = this.map.get(prefix);
                for(String s : uriList){
                    if(s.equals(uri)){
                        return;
                    }
                }
                uriList.add(uri);

            } else {
                List<String> uriList = new ArrayList<>(1);
                uriList.add(uri);
                this.map.put(prefix, uriList);
            }
        } else {
            // default namespace
            this.defaultNamespaceStack.push(uri);
        }

    }

    @Override
    public void endPrefixMapping(String prefix) throws SAXException {
        if ((prefix == null || "".equals(prefix)) && !this.defaultNamespaceStack.isEmpty()) {
            this.defaultNamespaceUri.add(this.defaultNamespaceStack.pop());
        } else if (prefix != null) {
            this.namespaceStack.pop();
        }
    }

    @Override
    public Set<Namespace> getAllNamespace() {
        Set<Namespace> set = new HashSet<>(5);
        for (Map.Entry<String, List<String>> me : this.map.entrySet()) {
            for (String uri : me.getValue()) {
                set.add(new Namespace(me.getKey(), uri));
            }
        }

        for (String uri : this.defaultNamespaceUri) {
            set.add(new Namespace(null, uri));
        }

        return set;
    }

    @Override
    public Set<Namespace> getScopedNamespace() {
        Set<Namespace> set = new HashSet<>(5);
        for (Namespace namespace : namespaceStack) {
            set.add(namespace);
        }

        if (!this.defaultNamespaceStack.isEmpty()) {
            set.add(new Namespace(null, this.defaultNamespaceStack.peek()));
        }

        return set;
    }

}
