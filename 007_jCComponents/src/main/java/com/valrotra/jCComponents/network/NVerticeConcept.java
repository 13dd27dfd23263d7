package com.valrotra.jCComponents.network;

import com.valrotra.jCComponents.xbrldm.XBRLEntity;
import com.valrotra.jCComponents.xbrldm.linkbase.Label;
import com.valrotra.jCComponents.xbrldm.schema.Concept;
import com.valrotra.jCComponents.xbrldm.xlink.Locator;
import com.valrotra.jCComponents.xbrldm.xlink.Resource;
import com.valrotra.jCComponents.xbrldm.xlink.Vertice;
import com.valrotra.jCComponents.xbrldm.xml.QName;
import com.valrotra.jCComponents.xbrldmImpl.schema.ConceptImpl;
import com.valrotra.jCComponents.xbrldmImpl.xlink.LocatorImpl;
import com.valrotra.jCComponents.xml.QNameImpl;

public class NVerticeConcept implements NVertice {

	/**
     * Uses {@link #qName} first, then the entity, then the label content or the resolved locator
     * href, and finally the line and column position of the vertice.
     */
	@Override
	public int hashCode() {
		return qName != null? qName.hashCode(): xbrlEntity!= null? xbrlEntity.hashCode():
			vertice instanceof Label ? (((Label)vertice).getRole()  + ((Label)vertice).getXmllang() +  ((Label)vertice).getTextContent() ).hashCode(): 
			vertice instanceof Locator && resolvedLocatorHref != null ? resolvedLocatorHref.hashCode():
			vertice == null ? 0 : (((XBRLEntity)vertice).getLineNumber() + ((XBRLEntity)vertice).getColNumber())
	;
	}
	
	public static final NVerticeConcept EMPTY_NVERTICE = new NVerticeConcept(null, null, "A:B:C");
	
	/**
	 * Concept of the vertice; null when the vertice was built from an {@link XBRLEntity}.
	 * For comparison, if Labels have same key, same role and same textContent, the vertices are considered to be equal
	 */
	private Concept concept = null;
	
	/**
	 * it can be a {@link Vertice}, a {@link Resource} (label or reference) or a {@link Locator} 
	 */
	private Vertice vertice = null;
	
	private boolean hasDuplicate =false; 
	
	@Override
	public boolean isHasDuplicate() {
		return hasDuplicate;
	}

	@Override
	public void setHasDuplicate(boolean hasDuplicate) {
		this.hasDuplicate = hasDuplicate;
	}

	private String resolvedLocatorHref = null;
	
	private QName qName = null;
	
	private XBRLEntity xbrlEntity = null;
	

	public NVerticeConcept(Concept concept, Vertice vertice, String resolvedLocatorHref)throws IllegalArgumentException
	{
		if(vertice  instanceof Locator && resolvedLocatorHref == null)
			throw new IllegalArgumentException("If vertice is locator, ResolvedLocatorHref cannot be null");
		
		this.concept = concept;
		this.vertice = vertice;
		this.resolvedLocatorHref = resolvedLocatorHref;
		if(concept != null)
			this.qName = new QNameImpl(concept.getTargetNamespace(), concept.getName(), null); // built without prefix
	}
	public NVerticeConcept(QName qName, Vertice vertice)throws IllegalArgumentException
	{
		if(vertice  instanceof Locator && qName == null)
			throw new IllegalArgumentException("If vertice is locator, QName for concept cannot be null");
		
		this.qName = qName;
		if(qName != null)
		{
			this.concept = new ConceptImpl("MEMORY");
			this.concept.setName(qName.getLocalpart());
			this.concept.setTargetNamespace(qName.getUri());
		}
		this.vertice = vertice;
	}
	
	public NVerticeConcept(XBRLEntity xbrlEntity, Vertice vertice, String resolvedLocatorHref)throws IllegalArgumentException
	{
		if(vertice  instanceof Locator && resolvedLocatorHref == null)
			throw new IllegalArgumentException("If vertice is locator, ResolvedLocatorHref cannot be null");
		
		this.vertice = vertice;
		this.resolvedLocatorHref = resolvedLocatorHref;
		this.xbrlEntity = xbrlEntity;
	   
	}
	public Concept getConcept() {
		return concept;
	}
	public void setConcept(Concept concept) {
		this.concept = concept;
	}
	
	/**
	 * @return key built from the concept, else from the entity, else from the vertice; null if none is set
	 */
	@Override
	public String getKey()
	{
		String key = null;
		if(concept != null) key = concept.getId() + concept.getLocalNamespace() ;
		else if(xbrlEntity != null) key = xbrlEntity.getUniqueCode() + xbrlEntity.getGroupIdentifier();
		else if(vertice != null) key = vertice.getUniqueCode() + vertice.getGroupIdentifier();
		return key;
	}
	
	@Override
	public Vertice getVertice() {
		return vertice;
	}
	
	@Override
	public void setVertice(Vertice vertice) {
		this.vertice = vertice;	
	}
	public String getResolvedLocatorHref() {
		return resolvedLocatorHref;
	}
	public void setResolvedLocatorHref(String resolvedLocatorHref) {
		this.resolvedLocatorHref = resolvedLocatorHref;
	}
	
	@Override
	public boolean equals(Object obj) {
		if(this == obj)
			return true;
		if(!(obj instanceof NVerticeConcept))
			return false;
		
		NVerticeConcept temp = (NVerticeConcept) obj;
		if(temp.vertice instanceof Locator )
		{
			if(this.vertice instanceof Locator )
			{
				if(this.qName !=null && temp.qName != null)
				{
					return qName.equals(temp.qName) && vertice.getExtendedLinkRole().equals(temp.vertice.getExtendedLinkRole());
				}
				else if(xbrlEntity != null && temp.xbrlEntity != null)
				{
					return xbrlEntity.getGroupIdentifier().equals(temp.xbrlEntity.getGroupIdentifier()) 
							&& xbrlEntity.getId().equals(temp.xbrlEntity.getId()) && vertice.getExtendedLinkRole().equals(temp.vertice.getExtendedLinkRole());
				}
				else if(resolvedLocatorHref != null && temp.resolvedLocatorHref != null)
				{
					return resolvedLocatorHref.equals(temp.resolvedLocatorHref) && vertice.getExtendedLinkRole().equals(temp.vertice.getExtendedLinkRole());
				}
			}
		}
		else if(temp.vertice instanceof Label)
		{
			if(this.vertice instanceof Label)
			{
				Label thisLabel = (Label) this.vertice;
				Label tempLabel = (Label) temp.vertice;
				return this.getKey().equals(temp.getKey())
						&& thisLabel.getRole().equals(tempLabel.getRole())
							 && thisLabel.getTextContent().equals(tempLabel.getTextContent());
			}
		}
		else if(temp.vertice instanceof Resource)
		{
			if(this.vertice instanceof Resource)
			{				
				return temp.vertice.equals(this.vertice); 
			}
		}
		return false;
	}
	


	@Override
	public String toString() {
		return ((XBRLEntity)vertice).getLineNumber() +"_"+vertice.getLabel();
	}
	
	@Override
	public boolean isDimension() {
		if(concept != null)
		{	
			return "dimensionItem".equals(concept.getBaseSubstitutionGroup());
		}
		else
			return false;
	}
	
	/**
	 * @param elr extended link role for the new locator
	 * @return a new {@link NVerticeConcept} with the same concept and href, on a new locator carrying the given elr
	 */
	public NVerticeConcept equivalent(String elr)
	{
		if(vertice instanceof Resource)
			throw new UnsupportedOperationException("Invalid cloning for resource vertex.");

		Vertice v = null;
		v = new LocatorImpl("");
		v.setExtendedLinkRole(elr);
		// a vertice built from a QName has no resolved href, so its clone is built from the QName
		if(this.resolvedLocatorHref == null)
		{
			NVerticeConcept clone = new NVerticeConcept(this.qName, v);
			clone.setConcept(this.concept);
			return clone;
		}
		return new NVerticeConcept(this.concept, v, this.resolvedLocatorHref);
	}
	public QName getQName() {
		return qName;
	}
}
