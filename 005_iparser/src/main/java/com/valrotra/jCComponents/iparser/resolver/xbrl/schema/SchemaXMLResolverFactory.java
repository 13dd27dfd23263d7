/*
 * Chooses which resolver class handles an element of a schema document using its local name alone;
 * the uri, qName and attributes are not consulted. Schema, element or redefine, import, include
 * and appinfo each map to their own resolver. The six top-level XSD constructs in
 * TOP_LEVEL_XSD_ELEMENTS share XSDElementResolver, and any other name yields null.
 */
package com.valrotra.jCComponents.iparser.resolver.xbrl.schema;

import com.valrotra.jCComponents.pipit.resolver.Resolver;

import java.util.HashSet;
import java.util.Set;

import org.xml.sax.Attributes;

public class SchemaXMLResolverFactory {

    /**
     * Local names routed to XSDElementResolver; filled once in the static block and not changed
     * anywhere else in this class.
     */
    private static final Set<String> TOP_LEVEL_XSD_ELEMENTS = new HashSet<String>(
            6);
    static {
        TOP_LEVEL_XSD_ELEMENTS.add("attribute");
        TOP_LEVEL_XSD_ELEMENTS.add("attributeGroup");
        TOP_LEVEL_XSD_ELEMENTS.add("complexType");
        TOP_LEVEL_XSD_ELEMENTS.add("group");
        TOP_LEVEL_XSD_ELEMENTS.add("notation");
        TOP_LEVEL_XSD_ELEMENTS.add("simpleType");
    }

    private void ResolverFactory() {
    }

    public static Class<? extends Resolver> getInstance(String uri,
                                                        String localName,
                                                        String qName,
                                                        Attributes atts) {

        // Stays null for any local name that matches none of the branches, which tells the caller
        // that no resolver exists for it.
        Class<? extends Resolver> resolver = null;

        if (localName.equals("schema")) {
            resolver = SchemaResolver.class;
        } else if (localName.equals("element")
                || localName.equals("redefine")) {
            resolver = ConceptResolver.class;

        } else if (localName.equals("import")) {
            resolver = ImportResolver.class;
        } else if (localName.equals("include")) {
            resolver = IncludeResolver.class;
        } else if (localName.equals("appinfo")) {
            resolver = AppInfoResolver.class;
        } else if (TOP_LEVEL_XSD_ELEMENTS.contains(localName)) {
            resolver = XSDElementResolver.class;
        }
        return resolver;
    }

}
