/*
 * Wraps an instance fact together with the linkbase vertice that points to it, so the pair can
 * serve as a graph vertex. Locators are compared by resolved href, falling back to the locator
 * href, and labels by role and text; every other pairing is unequal. The hash uses the resolved
 * href first, then the label's role, language and text, then the vertice position.
 */
package com.valrotra.jCComponents.network;

import com.valrotra.jCComponents.xbrldm.XBRLEntity;
import com.valrotra.jCComponents.xbrldm.instance.Fact;
import com.valrotra.jCComponents.xbrldm.linkbase.Label;
import com.valrotra.jCComponents.xbrldm.xlink.Locator;
import com.valrotra.jCComponents.xbrldm.xlink.Vertice;

public class NVerticeFact implements NVertice  {

	
	/**
	 * Built with no fact and no vertice, so its hash is 0 and it equals only itself.
	 */
	public static final NVerticeFact DUMMY_VERTICE = new NVerticeFact(null, null);
	
	private Fact fact = null;
	
	/**
	 * it can be a {@link Vertice}, a resource (label or reference) or a {@link Locator} 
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

	/**
	 * Set only by the three-argument constructor or the setter; when present, equals and hashCode
	 * use it instead of the locator href.
	 */
	private String resolvedLocatorHref = null;
	
	public NVerticeFact(Fact fact, Vertice vertice)
	{
		this.fact = fact;
		this.vertice = vertice;
	}
	
	public NVerticeFact(Fact fact, Vertice vertice, String resolvedLocatorHref)
	{
		this.fact = fact;
		this.vertice = vertice;
		this.resolvedLocatorHref = resolvedLocatorHref;
	}
	public Fact getFact() {
		return fact;
	}
	public void setFact(Fact fact) {
		this.fact = fact;
	}
	
	
	@Override
	public Vertice getVertice() {
		return vertice;
	}
	
	@Override
	public void setVertice(Vertice vertice) {
		this.vertice = vertice;	
	}
	@Override
	public boolean equals(Object obj) {
		if(!(obj instanceof NVerticeFact))
			return false;
		else if(this == obj)
			return true;
		NVerticeFact temp = (NVerticeFact) obj;
		
		if(temp.vertice instanceof Locator )
		{
			if(this.vertice instanceof Locator)
			{
				// If either side lacks a resolved href, the raw href strings of both locators are
				// compared instead.
				if(resolvedLocatorHref != null && temp.resolvedLocatorHref != null)
				{
					return resolvedLocatorHref ==  temp.resolvedLocatorHref
							|| resolvedLocatorHref.equals(temp.resolvedLocatorHref); 
				}
				else
					return ((Locator)this.vertice).getHref().equals(((Locator)temp.vertice).getHref());
			}
		}
		else if(temp.vertice instanceof Label)
		{
			if(this.vertice instanceof Label)
			{
				Label thisLabel = (Label) this.vertice;
				Label tempLabel = (Label) temp.vertice;
				// The wrapped facts are not compared, so two labels with the same role and text
				// are equal whatever fact each carries.
				return thisLabel.getRole().equals(tempLabel.getRole())
							 && thisLabel.getTextContent().equals(tempLabel.getTextContent());
			}
		}
		
		return false;
	}

	@Override
	public int hashCode() {
		// Example: a label with role r, language en and text T hashes as the string renT; a
		// non-label vertice without resolved href hashes as its line plus column.
		if(resolvedLocatorHref != null )
			return resolvedLocatorHref.hashCode();
		else if (vertice instanceof Label)
			return (((Label)vertice).getRole()  + ((Label)vertice).getXmllang() +  ((Label)vertice).getTextContent() ).hashCode();
		else if (vertice == null)
			return 0;
		else 
			return (((XBRLEntity)vertice).getLineNumber() + ((XBRLEntity)vertice).getColNumber());
	}
	

	@Override
	public String toString() {
		return ((XBRLEntity)vertice).getLineNumber() +"";
	}

	@Override
	public boolean isDimension() {
		return false;
	}
	public String getResolvedLocatorHref() {
		return resolvedLocatorHref;
	}
	public void setResolvedLocatorHref(String resolvedLocatorHref) {
		this.resolvedLocatorHref = resolvedLocatorHref;
	}
	/**
	 * Fact vertices carry no key, so callers always get null.
	 */
	@Override
	public String getKey()
	{
		return null;
	}
}
