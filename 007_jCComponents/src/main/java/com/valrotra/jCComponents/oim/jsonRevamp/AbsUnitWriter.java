/*
 * Writes a fact's unit as "unit":"text" with no leading comma, building the text from the unit's
 * plain measures and from any divide element. Measures in a group are joined by *, a group of more
 * than one is parenthesised, and a divide puts / between numerator and denominator. For example,
 * numerator x over denominator y and z gives "x/(y*z)".
 */
package com.valrotra.jCComponents.oim.jsonRevamp;

import com.valrotra.jCComponents.oim.generationRequest.RequestParam;
import com.valrotra.jCComponents.xbrldm.instance.Unit;
import com.valrotra.jCComponents.xbrldm.xml.QName;

import java.io.BufferedWriter;
import java.util.List;
import java.util.Map;

public abstract class AbsUnitWriter extends AbsOIMJSONEntityWriter{
	
	protected final Unit unit;
	
	AbsUnitWriter(Unit unit, BufferedWriter bw, RequestParam requestParam, Map<String,Object> helper){
		super(bw, requestParam, helper);
		this.unit = unit;
	}
	
	@Override
	public void startEntity() throws Exception {
		// do nothing
	}

	protected void writePartialFraction(List<QName> measuresList, StringBuilder unitValue){
		if(measuresList.size() > 1) {
			unitValue.append("(");
		}
		
		int c = 0;
		// The counter c puts * only between measures and never after the last one.
		for(QName qName : measuresList) {
			c++;
			unitValue.append(qName.qname());
			if(c != measuresList.size()) {
				unitValue.append("*");
			}
		}
		
		if(measuresList.size() > 1) {
			unitValue.append(")");
		}
	}

	@Override
	public void writeBody() throws Exception {
		StringBuilder unitValue = new StringBuilder();
		
		// A unit with neither measures nor a divide writes an empty string value.
		if(unit.getMeasure() != null && !(unit.getMeasure().isEmpty())) {
			List<QName> measuresList = unit.getMeasure();
			writePartialFraction(measuresList, unitValue);
		}
		
		// if unit has fraction then 
		if(unit.getDivide() != null) {
			
			// When plain measures were also written, the numerator text follows them directly with
			// no separator.
			if(!unit.getDivide().getNumerator().getMeasure().isEmpty()) {
				List<QName> measuresList = unit.getDivide().getNumerator().getMeasure();
				writePartialFraction(measuresList, unitValue);//write numerator
			}
			
			unitValue.append("/");
			
			if(!unit.getDivide().getDenominator().getMeasure().isEmpty()) {
				List<QName> measuresList = unit.getDivide().getDenominator().getMeasure();
				writePartialFraction(measuresList, unitValue);//write denominator
			}
		}
		bw.write(QUOTE);
		// write unit name
		bw.write("unit");
		bw.write(QUOTE);
		
		bw.write(COLON);
		
		// write unit value
		bw.write(QUOTE);
		bw.write(unitValue.toString());
		bw.write(QUOTE);
	}

	@Override
	public void endEntity() throws Exception {
		//do nothing
	}
}
