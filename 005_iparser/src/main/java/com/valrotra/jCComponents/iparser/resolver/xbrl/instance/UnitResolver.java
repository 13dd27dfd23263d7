/*
 * Builds a Unit from SAX events, with its optional divide, numerator and denominator children,
 * collects their measures, and derives a 64-bit FNV-1a key from the unit's content. startToken
 * creates the entity for each structural element and hangs it off the Unit from getBase().
 * Measures are read in endToken, once their text is available. When the unit closes, the sorted
 * measure keys are appended to limitedPKey and the result is hashed. Because the keys are sorted,
 * the document order of measures does not change the key.
 */
package com.valrotra.jCComponents.iparser.resolver.xbrl.instance;

import com.valrotra.jCComponents.iparser.resolver.xbrl.XBRLResolver;
import com.valrotra.jCComponents.pipit.process.Helper;
import com.valrotra.jCComponents.pipit.sax.Token;
import com.valrotra.jCComponents.xbrldm.XBRLEntity;
import com.valrotra.jCComponents.xbrldm.instance.Denominator;
import com.valrotra.jCComponents.xbrldm.instance.Divide;
import com.valrotra.jCComponents.xbrldm.instance.HasMeasure;
import com.valrotra.jCComponents.xbrldm.instance.Numerator;
import com.valrotra.jCComponents.xbrldm.instance.Unit;
import com.valrotra.jCComponents.xbrldm.xml.QName;
import com.valrotra.jCComponents.xbrldmImpl.instance.DenominatorImpl;
import com.valrotra.jCComponents.xbrldmImpl.instance.DivideImpl;
import com.valrotra.jCComponents.xbrldmImpl.instance.NumeratorImpl;
import com.valrotra.jCComponents.xbrldmImpl.instance.UnitImpl;
import com.valrotra.jCComponents.xml.QNameImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.melmetro.util.hash.FNV;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class UnitResolver extends XBRLResolver{

	/**
	 * Gets "1" for each unitNumerator and "2" for each unitDenominator as they start, then the
	 * sorted measure keys at unit end. For example, a divide with numerator a:x and denominator b:y
	 * hashes "12" + "2nsBy" + "nsAx" when "2nsBy" sorts first.
	 */
	private StringBuilder limitedPKey= new StringBuilder("");
	/**
	 * Namespace URI concatenated with local part for every measure, prefixed with "2" inside a
	 * unitDenominator, in document order until sorted at unit end.
	 */
	private List<String> measurePKeyList = new ArrayList<String>(4); // for measure elements
	
	public UnitResolver() {}
	public UnitResolver(Helper helper) {super(helper);}
	
	@Override
	public void startToken(Token token, String uri, String localName, String qName, Attributes atts) throws SAXException {
		// Define the unit or the unit child
		if("unit".equals(localName)) 
		{
			Unit unit = new UnitImpl("MEMORY");
			unit.setId(atts.getValue("id"));
			token.set(unit);
		}
		else if("divide".equals(localName)) {
			Divide divide = new DivideImpl("MEMORY");
			((Unit)getBase().get()).setDivide(divide);
			token.set(divide);
		}
		else if("unitNumerator".equals(localName)) {
			Numerator numerator = new NumeratorImpl("MEMORY");
			((Unit)getBase().get()).getDivide().setNumerator(numerator);
			token.set(numerator);
			limitedPKey.append("1");
		}
		else if("unitDenominator".equals(localName)) {
			Denominator denominator = new DenominatorImpl("MEMORY");
			((Unit)getBase().get()).getDivide().setDenominator(denominator);
			token.set(denominator);
			limitedPKey.append("2");
		}
		else if("measure".equalsIgnoreCase(localName)){
			// measures are handled when the element ends
			return;
		}
		// Measures have already returned. For names not handled above the token may hold nothing,
		// so unwrap gives null and initialization is skipped.
		XBRLEntity xbrlToken = (XBRLEntity) unwrap(token);
		if(xbrlToken != null)
		{
			super.initializeXBRLToken(uri, localName, qName, atts, xbrlToken);
		}
	}
	
	@Override
	public void endToken(Token token, String uri, String localName, String qName) throws SAXException {
		if("measure".equals(localName))
		{
			// The parent is the Unit itself for a simple unit, or a numerator or denominator
			// inside a divide. Only a parent that implements HasMeasure receives the measure.
			Object o = unwrap(getParent(token));
			if(o instanceof HasMeasure)
			{	
				HasMeasure measure = (HasMeasure)o;// from the elements like unitNumerator, unitDenominator
				List<QName> measureLst = measure.getMeasure();	//Getting measure list
				// A missing list is created here and stored back through setMeasure below.
				if(measureLst == null)
				{
					measureLst = new ArrayList<>(1);
				}
				// getValue() is the measure's text, a prefixed name resolved through the helper's
				// namespace bindings.
				javax.xml.namespace.QName jQName = helper.getQName(getValue());
				
				measureLst.add(new QNameImpl(jQName.getNamespaceURI(), jQName.getLocalPart(), jQName.getPrefix()));
				measurePKeyList.add((o instanceof Denominator ? "2" : "")+jQName.getNamespaceURI()+jQName.getLocalPart());
				measure.setMeasure(measureLst);
			}
		}
		else if("divide".equals(localName)){
			Divide divide = (Divide)token.get();
			divide.setUniqueCode(divide.getLineNumber()+""+divide.getColNumber());
		}
		else if("unit".equals(localName)){
			// Sorting makes the key independent of measure order.
			Collections.sort(measurePKeyList);
			for(String m:measurePKeyList){
				limitedPKey.append(m);
			}	
			((Unit)getBase().get()).setLimitedPKey(FNV.getFNV1a64(limitedPKey.toString()));
		}
	}	
}
