/*
 * Stores the attributes of one XLink arc as named entries in the entity store inherited from
 * XBRLEntityImpl. Each setter writes its value under a fixed key, and the matching getter reads
 * that same key back, so the two key strings must stay identical. The numeric and boolean getters
 * cast the stored entry to String and parse it, so they depend on the store handing those values
 * back as text.
 */
package com.valrotra.jCComponents.xbrldmImpl.xlink;

import com.valrotra.jCComponents.xbrldm.linkbase.LinkbaseType;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.xlink.Arcs;
import com.valrotra.jCComponents.xbrldmImpl.XBRLEntityImpl;

/**
 * ArcsImpl keeps the attributes of an XLink arc in its entity store
 */
public class ArcsImpl extends XBRLEntityImpl implements Arcs {
	
	/**
	 * Constructor for ArcsImpl backed by the given entity store
	 */
	public ArcsImpl(EntityStore entityStore) {
		super(entityStore);
	}
	
	/**
	 * Constructor for ArcsImpl using the given store type
	 */
	public ArcsImpl(String unique) {
		super(unique);
	}
	
	/**
	 * A missing "order" entry gives null. Otherwise the entry is cast to String and parsed, so
	 * "2.5" gives 2.5, and non-numeric text throws NumberFormatException.
	 */
	@Override
	public Double getOrder() {
		return entityStore.get("order") == null ? null : Double.valueOf(entityStore.get("order"));
	}
	
	@Override
	public void setOrder(Double order) {
		entityStore.set("order",order);
	}
	
	/**
	 * Order of the arc, 1 when no order is set
	 */
	@Override
	public double getOrderEquivalent(){
		// Unlike getOrder, this never returns null, so the result can be used in arithmetic
		// without a check; a stored "3" yields 3.0.
		return getOrder() == null ? 1d : getOrder().doubleValue();
	}
	
	@Override
	public String getArcRole() {
		return entityStore.get("arcrole");
	}
	
	@Override
	public void setArcRole(String arcRole) {
		entityStore.set("arcrole",arcRole);
	}

	@Override
	public String getFrom() {
		return entityStore.get("from");
	}

	@Override
	public void setFrom(String from) {
		entityStore.set("from",from);
	}

	@Override
	public String getTo() {
		return entityStore.get("to");
	}

	@Override
	public void setTo(String to) {
		entityStore.set("to",to);
	}

	@Override
	public String getType() {
		return entityStore.get("type");
	}

	@Override
	public void setType(String type) {
		entityStore.set("type",type);
	}

	/**
	 * An unset priority gives the default 0; otherwise the stored text is parsed, so "0" gives 0.
	 */
	@Override
	public int getPriority() {
		return entityStore.get("priority") == null ? 0 : Integer.parseInt(entityStore.get("priority"));
	}

	@Override
	public void setPriority(int priority) {
		entityStore.set("priority",priority);
	}

	@Override
	public String getTitle() {
		return entityStore.get("title");
	}

	@Override
	public void setTitle(String title) {
		entityStore.set("title",title);
		
	}

	@Override
	public String getUse() {
		return entityStore.get("use");
	}

	@Override
	public void setUse(String use) {
		entityStore.set("use",use);
	}

	/**
	 * Show and actuate use the "xlink:"-prefixed keys, while the other keys here are unprefixed;
	 * SimpleImpl uses the same two keys.
	 */
	@Override
	public String getShow() {
		return entityStore.get("xlink:show");
	}

	@Override
	public void setShow(String show) {
		entityStore.set("xlink:show",show);
	}

	@Override
	public String getActuate() {
		return entityStore.get("xlink:actuate");
	}

	@Override
	public void setActuate(String actuate) {
		entityStore.set("xlink:actuate",actuate);
	}

	@Override
	public String getExtendedLinkRole() {
		return entityStore.get("extendedLinkRole");
	}

	@Override
	public void setExtendedLinkRole(String extendedLinkRole) {
		entityStore.set("extendedLinkRole",extendedLinkRole);
	}

	@Override
	public String getExtendedId() {
		return entityStore.get("extendedLinkId");
	}

	@Override
	public void setExtendedId(String id) {
		entityStore.set("extendedLinkId",id);
	}

	@Override
	public String getWeight() {
		return entityStore.get("weight");
	}

	@Override
	public void setWeight(String weight) {
		entityStore.set("weight",weight);
	}

	@Override
	public String getContextElement() {
		return entityStore.get("contextElement");
	}

	@Override
	public void setContextElement(String contextElement) {
		entityStore.set("contextElement",contextElement);
	}

	@Override
	public String getTargetRole() {
		return entityStore.get("targetRole");
	}

	@Override
	public void setTargetRole(String targetRole) {
		entityStore.set("targetRole",targetRole);
	}

	@Override
	public String getPreferredLabel() {
		return entityStore.get("preferredLabel");
	}

	@Override
	public void setPreferredLabel(String label) {
		entityStore.set("preferredLabel",label);
	}

	/**
	 * Boolean.parseBoolean returns true only for "true" in any letter case, so an unset or other
	 * value reads as false; isUsable behaves the same way.
	 */
	@Override
	public boolean isClosed() {
		return Boolean.parseBoolean(entityStore.get("closed"));
	}

	@Override
	public void setClosed(boolean closed) {
		entityStore.set("closed",closed);
	}

	@Override
	public boolean isUsable() {
		return Boolean.parseBoolean(entityStore.get("usable"));
	}

	@Override
	public void setUsable(boolean usable) {
		entityStore.set("usable",usable);
	}

	/**
	 * The key is the plural "cyclesAllowed", and its value is returned as raw text without
	 * parsing.
	 */
	@Override
	public String getCycleAllowed() {
		return entityStore.get("cyclesAllowed");
	}

	@Override
	public void setCycleAllowed(String cycle) {
		entityStore.set("cyclesAllowed",cycle);
	}

	/**
	 * The link type goes in as a LinkbaseType object but comes back by passing the stored String
	 * to LinkbaseType.getValueOf, under the "extendedLink" key shared by every xlink entity here.
	 */
	@Override
	public LinkbaseType getLinkType() {
		return LinkbaseType.getValueOf(entityStore.get("extendedLink"));
	}

	@Override
	public void setLinkType(LinkbaseType linkType) {
		entityStore.set("extendedLink",linkType);
	}
}
