/*
 * Root linkbase entity carrying an id, a set of linkbase kinds and the namespace declarations that
 * belong to it.
 */
package com.valrotra.jCComponents.xbrldm.linkbase;

import com.valrotra.jCComponents.xbrldm.XBRLEntity;
import com.valrotra.jCComponents.xml.Namespace;

import java.util.List;
import java.util.Set;

public interface Linkbase extends XBRLEntity {

	@Override
    public String getId();    
	@Override
    public void setId(String id);
    
    
    /**
     * Because this is a Set, a single linkbase can be marked with several LinkbaseType values at
     * once, each one at most once.
     */
    public Set<LinkbaseType> getLinkbaseType();
    public void setLinkbaseType(Set<LinkbaseType> linkbaseTypes);

    public List<Namespace> getNamespace();
	public void setNamespace(List<Namespace> namespace);
}
