/*
 * Linkbase entity whose types go into the entity store under "type" and whose namespaces sit in a
 * field. getLinkbaseType accepts the stored value either as a Set or as that set's string form,
 * and parses the string form back into LinkbaseType values.
 */
package com.valrotra.jCComponents.xbrldmImpl.linkbase;

import com.valrotra.jCComponents.xbrldm.linkbase.Linkbase;
import com.valrotra.jCComponents.xbrldm.linkbase.LinkbaseType;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldmImpl.XBRLEntityImpl;
import com.valrotra.jCComponents.xml.Namespace;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LinkbaseImpl extends XBRLEntityImpl implements Linkbase {

	private List<Namespace> namespaces = null;

	public LinkbaseImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public LinkbaseImpl(String storeType) {
		super(storeType);
	}

	public Set<LinkbaseType> getLinkbaseType() {
		Object o = entityStore.getObject("type");
		if(o!=null){
			if(o instanceof Set ){
				return (Set) o;
			}
			// stored as the set's string form, e.g. "[a, b]"
			String[] sArr = o.toString().substring(1,o.toString().length()-1).split(",");
			Set<LinkbaseType> lbSet = new HashSet<LinkbaseType>(sArr.length);
			for(String s: sArr){
				lbSet.add(LinkbaseType.getValueOf(s.trim()));
			}
			return lbSet;
			
		}else{
			// With nothing stored, the result is an empty immutable set rather than null.
			return Collections.emptySet();
		}
	}

	public void setLinkbaseType(Set<LinkbaseType> linkbaseType) {
		entityStore.set("type", linkbaseType);
	}

	public List<Namespace> getNamespace() {
		return namespaces;
	}

	public void setNamespace(List<Namespace> namespace) {
		namespaces = namespace;
	}
}
