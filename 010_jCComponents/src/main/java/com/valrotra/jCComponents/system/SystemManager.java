/*
 * Contract for two-way system id and identifier lookup, URI resolution against a registered base,
 * and pattern-filtered taxonomy sources.
 */
package com.valrotra.jCComponents.system;

import com.valrotra.jCComponents.datastructure.Source;

import java.net.URI;
import java.util.Set;

public interface SystemManager {

    public void registerSystemId(String systemId, String identifier);

    public String getSystemId(String identifier);

    public String getIdentifier(String systemId);

    public URI resolveURI(String systemId, String baseId);
    
    public Set<Source> getExtendedTaxonomy(String[] type);
}
